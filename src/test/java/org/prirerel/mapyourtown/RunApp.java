package org.prirerel.mapyourtown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.map.layer.Layer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app as a user runs it, with Robolectric as the device. Run it with
 * mvn -q test -Dtest=RunApp -Drobolectric.graphicsMode=NATIVE (the test run leaves it out). It
 * starts the launcher's activity, gives the storage room (the device's part), lets the map install,
 * presses Go-map and shows the map screen, printing what the screens show and saving
 * target/map-screen.png where Robolectric's graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Device.setUp();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherActivity =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcherActivity, launcher).setup().get();
        System.out.println("Splash (" + launcherActivity.getSimpleName() + "): "
                + text(splash, "textLoading") + " | " + text(splash, "about_ver"));

        View goMap = Device.view(splash, "btnGoMap");
        Device.waitFor(() -> goMap.getVisibility() == View.VISIBLE);
        System.out.println("Splash: progress " + text(splash, "textView1") + ", maps installed in "
                + mapmodels.AppStore.load(splash).mapsPath + ", button \"" + ((TextView) goMap).getText() + "\"");
        goMap.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity map = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        System.out.println("Map screen: " + map.getTitle() + ", menu: " + menu.getItem(0).getTitle() + ", "
                + menu.getItem(1).getTitle());
        System.out.println("Map screen: map " + map.getMapDir() + map.currentMap.mapName + ".map, area "
                + map.mapDataStore.boundingBox() + ", centre " + map.mapView.getModel().mapViewPosition.getCenter()
                + ", zoom " + map.mapView.getModel().mapViewPosition.getZoomLevel());
        for (Layer layer : map.layerManagers.get(0).getLayers()) {
            System.out.println("Map screen: layer " + layer.getClass().getSimpleName());
        }

        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("Map screen: no screenshot, Robolectric's graphics draw nothing in legacy mode");
            map.finish();
            return;
        }
        // the map's tiles are drawn on the map's own threads; a draw takes in the frame they finished
        View screen = map.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 2; frame++) {
            long until = System.currentTimeMillis() + 3000;
            Device.waitFor(() -> System.currentTimeMillis() > until);
            screen.draw(new Canvas(shot));
        }
        File png = new File("target/map-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Map screen: screenshot " + png.getAbsolutePath());
        map.finish();
    }

    private static String text(Activity activity, String id) throws Exception {
        return ((TextView) Device.view(activity, id)).getText().toString();
    }
}
