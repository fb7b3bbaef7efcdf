/*
 * Drives the map screen's location overlay with fixes and satellite status fed through
 * Robolectric's shadow LocationManager. Updates arrive through the looper and the app's threads,
 * so tests poll the overlay's getters with Device.waitFor. Each test opens the map via
 * Device.setUp and Device.openMap, and closes it in closeMap so the map threads do not outlive it.
 * Fixes are built by MapScreenTest.fix and relabelled here with a provider and a timestamp.
 */
package org.prirerel.mapyourtown;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RobolectricTestRunner;

import app.util.ResourceLookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationOverlayTest {
    private MainActivity map;
    private LocationOverlay overlay;
    private LocationManager locations;

    @Before
    public void openMap() throws Exception {
        Device.setUp();
        map = Device.openMap();
        overlay = map.locationOverlay;
        locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void closeMap() {
        Device.tearDown();
    }

    /**
     * Gives a fix at the same spot with a chosen provider, time in ms and accuracy in metres, so
     * only those three differ between compared fixes.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location fix = MapScreenTest.fix(53.4040, -2.9862, accuracy);
        fix.setProvider(provider);
        fix.setTime(time);
        return fix;
    }

    @Test
    public void theBetterFixIsTheMuchNewerOrTheMoreAccurateOrTheNewerOfTheSameProvider() {
        // Each case is compared against best (gps, 100 s, 20 m). A fix 70 s newer wins even at 500
        // m, and one 70 s older loses even at 5 m. A fix 10 s older wins at 10 m. A fix 10 s newer
        // at 150 m wins only from the same provider, and at 200 m it loses even from gps.
        Location best = fix("gps", 100_000, 20f);
        assertSame(best, overlay.chooseBetterLocation(best, null));
        Location muchNewer = fix("network", 170_000, 500f);
        assertSame(muchNewer, overlay.chooseBetterLocation(muchNewer, best));
        assertSame(best, overlay.chooseBetterLocation(fix("gps", 30_000, 5f), best));
        Location moreAccurate = fix("network", 90_000, 10f);
        assertSame(moreAccurate, overlay.chooseBetterLocation(moreAccurate, best));
        Location newerSameProvider = fix("gps", 110_000, 150f);
        assertSame(newerSameProvider, overlay.chooseBetterLocation(newerSameProvider, best));
        assertSame(best, overlay.chooseBetterLocation(fix("network", 110_000, 150f), best));
        assertSame(best, overlay.chooseBetterLocation(fix("gps", 110_000, 200f), best));
    }

    @Test
    public void onlyAnAccurateFixInsideTheMapIsCentred() {
        // The first fix comes before enableLocation(true), and the second is only 30 m accurate.
        // After both, the centre must still be where the map opened.
        LatLong start = map.mapView.getModel().mapViewPosition.getCenter();
        shadowOf(locations).simulateLocation(MapScreenTest.fix(53.4300, -2.9500, 5f));
        Device.waitFor(() -> overlay.getLatitude() == 53.4300);
        overlay.enableLocation(true);
        shadowOf(locations).simulateLocation(MapScreenTest.fix(53.4040, -2.9862, 30f));
        Device.waitFor(() -> overlay.getLatitude() == 53.4040);
        assertEquals(start, map.mapView.getModel().mapViewPosition.getCenter());
    }

    @Test
    public void gpsStatusSatellitesAndSpeedFollowTheFixesUntilTheMapScreenCloses() throws Exception {
        // Before tracking is switched on, the status text reads Disabled.
        assertEquals(map.getString(ResourceLookup.getStringId("gpsinfo_Status_Disabled")), overlay.getGpsStatusText());
        overlay.setTrackingEnabled(true);
        GnssStatus.Builder sky = new GnssStatus.Builder();
        // Six satellites are added, and only the first four are flagged as used in the fix, so the
        // overlay should report 6 and 4.
        for (int i = 1; i <= 6; i++) {
            sky.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, i <= 4, false, 0f, false, 0f);
        }
        shadowOf(locations).simulateGnssStatus(sky.build());
        Device.waitFor(() -> overlay.getSatelliteCount() == 6);
        assertEquals(4, overlay.getSatellitesInFix());

        Location moving = MapScreenTest.fix(53.4040, -2.9862, 8f);
        moving.setSpeed(10f);
        shadowOf(locations).simulateLocation(moving);
        // 10 m/s × 3.6 = 36 km/h. With 8 m accuracy the status is Good, and a later 60 m fix turns
        // it Bad.
        Device.waitFor(() -> overlay.getSpeedKmh() == 36);
        assertEquals(map.getString(ResourceLookup.getStringId("gpsinfo_Status_Good")), overlay.getGpsStatusText());
        shadowOf(locations).simulateLocation(MapScreenTest.fix(53.4041, -2.9862, 60f));
        Device.waitFor(() -> overlay.getLatitude() == 53.4041);
        assertEquals(map.getString(ResourceLookup.getStringId("gpsinfo_Status_Bad")), overlay.getGpsStatusText());

        // After the map screen closes, an empty status must leave the count at 6, so the overlay
        // no longer listens. Idling the main looper first runs anything still queued.
        Device.tearDown();
        shadowOf(locations).simulateGnssStatus(new GnssStatus.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, overlay.getSatelliteCount());
    }
}
