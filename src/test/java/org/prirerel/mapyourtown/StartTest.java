/*
 * Tests the splash screen's first-run install of the bundled map into the folder AppStore names,
 * its version check on later starts, the low-storage warning, the storage-permission round trip,
 * and the shortcut taken when ads are off. Device.setUp gives each test a fresh mounted volume
 * with 2000 MB free. installedBytes measures the installed .map and .db files against
 * app_total_map_size. The install runs in the background, so tests wait on the Go-map button, a
 * dialog or a file before asserting.
 */
package org.prirerel.mapyourtown;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.util.ResourceLookup;
import mapmodels.AppStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File maps;

    @Before
    public void device() throws Exception {
        Device.setUp();
        maps = new File(AppStore.load(app).mapsPath);
    }

    private String text(String name) throws Exception {
        return app.getString(ResourceLookup.getStringId(name));
    }

    /**
     * A missing file counts as 0 bytes, so a partial install shows up as a smaller total.
     */
    private long installedBytes() {
        return new File(maps, "liverpool.map").length() + new File(maps, "liverpool.db").length();
    }

    @Test
    public void firstStartInstallsTheMapThenGoMapOpensTheMapScreen() throws Exception {
        GettingStartedActivity splash = Robolectric.setupActivity(GettingStartedActivity.class);
        View goMap = Device.view(splash, "btnGoMap");
        // Go-map stays invisible until the install finishes, and the progress then reads 100 /
        // 100.
        assertEquals(View.INVISIBLE, goMap.getVisibility());
        Device.waitFor(() -> goMap.getVisibility() == View.VISIBLE);

        assertEquals("100 / 100", ((TextView) Device.view(splash, "textView1")).getText().toString());
        // app_total_map_size is a string resource parsed as a byte count. The saved maps version
        // must equal version_maps.
        assertEquals(Long.parseLong(text("app_total_map_size")), installedBytes());
        assertEquals(text("version_maps"), AppStore.load(app).mapsVersion);
        goMap.performClick();
        // Go-map finishes the splash and starts MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsCopyNothingAndShowTheVersion() throws Exception {
        Device.startUntilGoMap();
        File map = new File(maps, "liverpool.map");
        // The map is overwritten with 3 bytes before the second start. It must still hold 3 bytes
        // afterwards, so a matching maps version skips copying.
        try (FileOutputStream out = new FileOutputStream(map)) {
            out.write(new byte[]{1, 2, 3});
        }

        GettingStartedActivity again = Device.startUntilGoMap();
        assertEquals(text("app_version") + "1.0", ((TextView) Device.view(again, "about_ver")).getText().toString());
        assertEquals(3, map.length());
    }

    @Test
    public void aChangedMapsVersionDeletesTheOldMapsButTheCacheAndCopiesAgain() throws Exception {
        Device.startUntilGoMap();
        AppStore store = AppStore.load(app);
        // Setting the stored version to "0" forces a reinstall. old.map must go, the tile in the
        // cache folder must stay, and the bundled files must be copied again.
        store.mapsVersion = "0";
        store.save(app);
        File old = new File(maps, "old.map");
        old.createNewFile();
        File tile = new File(maps, "cache/tile.png");
        tile.getParentFile().mkdirs();
        tile.createNewFile();

        Device.startUntilGoMap();
        assertFalse(old.exists());
        assertTrue(tile.exists());
        assertEquals(Long.parseLong(text("app_total_map_size")), installedBytes());
        assertEquals(text("version_maps"), AppStore.load(app).mapsVersion);
    }

    @Test
    public void tooLittleRoomForTheFirstInstallWarnsWithExit() throws Exception {
        // Registers 0 MB free for the maps folder's own path. The splash must then show the
        // enough-memory warning with an Exit button, finish when it is pressed, and install
        // nothing.
        Device.room(maps, 8000, 0);
        GettingStartedActivity splash = Robolectric.setupActivity(GettingStartedActivity.class);
        Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text("storage_enough_memory"), shadowOf(warning).getMessage().toString());
        assertEquals(text("exit"), warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(splash::isFinishing);
        assertFalse(new File(maps, "liverpool.map").exists());
        assertNull(AppStore.load(app).mapsVersion);
    }

    @Test
    public void permissionResultsLoadWhenGrantedAndElseAskAgain() throws Exception {
        GettingStartedActivity splash = Device.startUntilGoMap();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // A denied result for request code 1 opens the storage-permission dialog. Returning with
        // code 5555 while still denied leaves that dialog showing.
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(text("onboarding_storage_permissions_title"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        splash.onActivityResult(5555, 0, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Deleting the .db file shows whether loading ran. Either a granted result, or code 5555
        // after the permission is granted, must bring the file back.
        new File(maps, "liverpool.db").delete();
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Device.waitFor(() -> new File(maps, "liverpool.db").exists());

        new File(maps, "liverpool.db").delete();
        shadowOf(splash.getApplication()).grantPermissions(storage);
        splash.onActivityResult(5555, 0, null);
        Device.waitFor(() -> new File(maps, "liverpool.db").exists());
    }

    @Test
    public void withAdsDisabledTheSplashGoesStraightOnToTheMapScreen() throws Exception {
        // With disabledADS set in the splash's preferences, no button press is needed:
        // MainActivity is started and the splash finishes on its own.
        GettingStartedActivity.getPrefs(app).edit().putBoolean("disabledADS", true).commit();
        GettingStartedActivity splash = Robolectric.setupActivity(GettingStartedActivity.class);
        Device.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
