/*
 * Runs the place search under a German locale. Setup opens the map, picks search from the menu and
 * then its third entry, leaving the category dialog as the latest dialog. Tests read the localized
 * category rows, list one category's places and centre on one of them, and check the message shown
 * for an empty category.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ResourceLookup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class PoiSearchTest {
    private MainActivity map;
    private AlertDialog categories;

    @Before
    public void openCategories() throws Exception {
        Device.setUp();
        map = Device.openMap();
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        map.onOptionsItemSelected(menu.getItem(0));
        // Entry 2 of the search dialog is place search (SearchPOI).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        categories = ShadowAlertDialog.getLatestAlertDialog();
    }

    @After
    public void closeMap() {
        Device.tearDown();
    }

    @Test
    public void theCategoriesShowTheirIconsAndTheirNamesInTheDeviceLanguage() {
        ListAdapter rows = categories.getListView().getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = (TextView) rows.getView(i, null, categories.getListView());
            names.add(row.getText().toString());
            // Each row is a TextView carrying its icon as the left compound drawable.
            assertNotNull(row.getCompoundDrawables()[0]);
        }
        // the museum has no German name
        assertEquals(Arrays.asList("Restaurant", "Café", "Apotheke", "Museum", "Tankstelle"), names);
    }

    @Test
    public void aCategoryListsItsPoisNearestToTheMapCentreFirstAndThePickedOneIsCentred() {
        shadowOf(categories).clickOnItem(0);
        AlertDialog pois = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] names = shadowOf(pois).getItems();
        // Restaurants come ordered by distance from the map centre. Picking the second one centres
        // the map exactly on its coordinates.
        assertArrayEquals(new CharSequence[]{"Hanover Grill", "The Bold Kitchen", "Castle Bistro"}, names);

        shadowOf(pois).clickOnItem(1);
        assertEquals(new LatLong(53.40350, -2.97870), map.mapView.getModel().mapViewPosition.getCenter());
    }

    @Test
    public void aCategoryWithNoPoiNearbySaysSo() throws Exception {
        // Row 4 is petrol stations, which have no place nearby, so a message dialog appears
        // instead of a list.
        shadowOf(categories).clickOnItem(4);
        assertEquals(map.getString(ResourceLookup.getStringId("search_not_found")),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
