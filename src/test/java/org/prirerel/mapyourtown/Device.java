package org.prirerel.mapyourtown;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.ResourceLookup;

import static org.robolectric.Shadows.shadowOf;

/** Does the device's part for the tests: a mounted primary storage with room, time passing. */
final class Device {
    static final int MB_BLOCKS = 256; // ShadowStatFs blocks are 4096 bytes

    static File root;
    static File primary;
    private static ActivityController<MainActivity> mapScreen;

    static void setUp() throws IOException {
        root = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "device").toFile();
        primary = new File(root, "storage/emulated/0");
        primary.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(primary.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        room(primary, 8000, 2000);
    }

    static void room(File volume, int totalMb, int freeMb) {
        ShadowStatFs.registerStats(volume.getPath(), totalMb * MB_BLOCKS, freeMb * MB_BLOCKS, freeMb * MB_BLOCKS);
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 30 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static View view(Activity activity, String id) throws ResourceLookup.ResourceNotFoundException {
        return activity.findViewById(ResourceLookup.getViewId(id));
    }

    /** Starts the splash and waits until it shows Go-map. */
    static GettingStartedActivity startUntilGoMap() throws Exception {
        GettingStartedActivity splash = Robolectric.setupActivity(GettingStartedActivity.class);
        View goMap = view(splash, "btnGoMap");
        waitFor(() -> goMap.getVisibility() == View.VISIBLE);
        return splash;
    }

    /** Starts the app from the launcher, waits for Go-map and presses it. */
    static MainActivity openMap() throws Exception {
        GettingStartedActivity splash = startUntilGoMap();
        view(splash, "btnGoMap").performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        mapScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mapScreen.get();
    }

    /** Closes the map screen, whose map threads would outlive the test. */
    static void tearDown() {
        if (mapScreen != null) {
            mapScreen.pause().stop().destroy();
            mapScreen = null;
        }
    }
}
