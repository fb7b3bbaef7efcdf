/*
 * Opens the map screen through the splash with Device.openMap and checks what it shows: the
 * bundled map layer under primary storage, the location overlay, how a GPS fix moves the map, and
 * what the options menu opens. Each test gets a fresh map screen and closes it afterwards. The
 * static fix helper is also used by LocationOverlayTest.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.ResourceLookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private MainActivity map;

    @Before
    public void openMap() throws Exception {
        Device.setUp();
        map = Device.openMap();
    }

    @After
    public void closeMap() {
        Device.tearDown();
    }

    /**
     * Builds a GPS fix stamped with the current wall-clock time in milliseconds.
     */
    static Location fix(double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void theMapScreenDrawsTheBundledMapCentredInItsArea() {
        // The map layer sits in the first layer manager and reads the same store as the screen's
        // mapDataStore. Maps live in the mapyourtown folder of the primary volume.
        assertTrue(map.layerManagers.get(0).getLayers().contains(map.mapLayer));
        assertEquals(map.mapDataStore, map.mapLayer.getMapDataStore());
        assertEquals(Device.primary.getPath() + "/mapyourtown/", map.getMapDir());
        assertEquals("liverpool", map.currentMap.mapName);
        LatLong center = map.mapView.getModel().mapViewPosition.getCenter();
        // Whatever centre the screen picks, it must lie inside the bundled map's bounding box.
        assertTrue(map.mapDataStore.boundingBox().contains(center));
        assertTrue(map.layerManagers.get(0).getLayers().contains(map.locationOverlay));
    }

    @Test
    public void aGpsFixInTheMapMovesThePositionThereAndCentresTheMap() {
        LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // The fix is handled off the test thread, so the centre is polled with a tolerance instead
        // of being read at once.
        shadowOf(locations).simulateLocation(fix(53.4040, -2.9862, 8f));
        Device.waitFor(() -> Math.abs(map.mapView.getModel().mapViewPosition.getCenter().latitude - 53.4040) < 1e-6);

        assertEquals(-2.9862, map.mapView.getModel().mapViewPosition.getCenter().longitude, 1e-6);
        assertEquals(53.4040, map.locationOverlay.getLatitude(), 1e-9);
        assertEquals(-2.9862, map.locationOverlay.getLongitude(), 1e-9);
    }

    @Test
    public void searchOffersHistoryAddressAndPlacesAndSettingsOpenTheSettings() throws Exception {
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        // Menu item 0 is search, and its dialog lists history, street search and place search in
        // that order. Item 1 is settings and starts QuickPrefsActivity.
        map.onOptionsItemSelected(menu.getItem(0));
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter entries = search.getListView().getAdapter();
        assertEquals(3, entries.getCount());
        assertEquals(map.getString(ResourceLookup.getStringId("history")), entries.getItem(0));
        assertEquals(map.getString(ResourceLookup.getStringId("SearchStreet")), entries.getItem(1));
        assertEquals(map.getString(ResourceLookup.getStringId("SearchPOI")), entries.getItem(2));
        String history = map.getString(ResourceLookup.getStringId("history"));
        // new String gives an equal but distinct copy of the history label, so the listener must
        // match the pick by content to open the history dialog.
        new SearchMenuClickListener(map, new String[]{new String(history)}).onClick(search, 0);
        assertEquals(history, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        map.onOptionsItemSelected(menu.getItem(1));
        assertEquals(QuickPrefsActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}
