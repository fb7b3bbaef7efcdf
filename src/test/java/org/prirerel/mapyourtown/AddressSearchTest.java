/*
 * Drives MainActivity's address search form under Robolectric. Before each test, the map is opened
 * through Device, the options menu is built, the form is picked from the Search menu, and its
 * buttons are fetched. The tests then click buttons and list rows as a user would and check button
 * texts, enablement, the activity's selected fields, the map's centre and zoom, and the history
 * that AppStore reads back. The helpers work on the latest AlertDialog, whose view is expected to
 * hold an EditText at child 0 and the results ListView at child 1.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.model.IMapViewPosition;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ResourceLookup;
import mapmodels.AppStore;
import model.AddressEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {
    private MainActivity map;
    private RoboMenu menu;
    private Dialog form;
    private Button city;
    private Button street;
    private Button building;
    private Button toMap;

    @Before
    public void openForm() throws Exception {
        Device.setUp();
        map = Device.openMap();
        menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        search(1);
        // The form is taken to be the newest dialog, which is the one opened by picking entry 1.
        form = ShadowDialog.getLatestDialog();
        city = (Button) form.findViewById(ResourceLookup.getViewId("CityButton"));
        street = (Button) form.findViewById(ResourceLookup.getViewId("StreetButton"));
        building = (Button) form.findViewById(ResourceLookup.getViewId("BuildingButton"));
        toMap = (Button) form.findViewById(ResourceLookup.getViewId("ToMapButton"));
    }

    @After
    public void closeMap() {
        Device.tearDown();
    }

    /** Opens the Search menu and picks its entry. */
    private void search(int entry) {
        map.onOptionsItemSelected(menu.getItem(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    private String text(String name) throws Exception {
        return map.getString(ResourceLookup.getStringId(name));
    }

    /**
     * Clicking a step's button opens an AlertDialog; its custom view holds the filter box and the
     * results.
     */
    private ViewGroup openList(Button step) {
        step.performClick();
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * Reads the names from the adapter rather than from drawn rows, so every entry counts whatever
     * the list's height.
     */
    private static List<String> names(ViewGroup list) {
        ListView results = (ListView) list.getChildAt(1);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            names.add(((AddressEntry) results.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /**
     * The assertions that follow run straight away, so the form is expected to refilter as soon as
     * the text changes.
     */
    private static void type(ViewGroup list, String text) {
        ((EditText) list.getChildAt(0)).setText(text);
    }

    /**
     * Clicks a row by its position in the adapter, found from the entry's name.
     */
    private static void pick(ViewGroup list, String name) {
        shadowOf((ListView) list.getChildAt(1)).performItemClick(names(list).indexOf(name));
    }

    private void chooseBoldStreet(String number) {
        pick(openList(street), "Bold Street");
        pick(openList(building), number);
    }

    /**
     * Both the centre and the zoom must match exactly.
     */
    private void assertCentredOn(AddressEntry place, int zoom) {
        IMapViewPosition position = map.mapView.getModel().mapViewPosition;
        assertEquals(new LatLong(place.latitude, place.longitude), position.getCenter());
        assertEquals(zoom, position.getZoomLevel());
    }

    /**
     * One typed letter matches the start of a name, while two letters match anywhere: "b" keeps
     * Birkenhead and Bootle, and "ll" keeps only Wallasey, since Liverpool has no double l.
     * Opening the city list already puts the street button back to its prompt.
     */
    @Test
    public void theFormStartsAtTheMainCityAndTypingFiltersTheCities() throws Exception {
        assertEquals("Liverpool", city.getText().toString());
        assertTrue(street.isEnabled());
        assertFalse(building.isEnabled());
        assertEquals(View.VISIBLE, toMap.getVisibility());

        ViewGroup cities = openList(city);
        assertEquals(Arrays.asList("Birkenhead", "Bootle", "Liverpool", "Wallasey"), names(cities));
        assertEquals(text("choose_street"), street.getText().toString());
        type(cities, "b");
        assertEquals(Arrays.asList("Birkenhead", "Bootle"), names(cities));
        type(cities, "ll");
        assertEquals(Arrays.asList("Wallasey"), names(cities));
        pick(cities, "Wallasey");
        assertEquals("Wallasey", city.getText().toString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(map.cityDialogOpen);
    }

    /**
     * Streets of another town show that town in brackets. Hanover Street leaves the building step
     * disabled, while Bold Street enables it. Typing "2" keeps 25 but not 12, since one letter
     * matches the start only.
     */
    @Test
    public void streetsShowAnotherTownAndOnlyStreetsWithBuildingsOfferThem() throws Exception {
        ViewGroup streets = openList(street);
        assertTrue(names(streets).contains("Stanley Road (Bootle)"));
        type(streets, "h");
        assertEquals(Arrays.asList("Hanover Street"), names(streets));
        pick(streets, "Hanover Street");
        assertEquals("Hanover Street", street.getText().toString());
        assertFalse(building.isEnabled());

        pick(openList(street), "Bold Street");
        assertTrue(building.isEnabled());
        ViewGroup buildings = openList(building);
        assertEquals(Arrays.asList("1", "12", "25", "48", "70"), names(buildings));
        type(buildings, "2");
        assertEquals(Arrays.asList("25"), names(buildings));
        pick(buildings, "25");
        assertEquals("25", building.getText().toString());
    }

    /**
     * Each reset clears its own step and the steps after it. Resetting the building keeps the
     * street; resetting the street disables the building step but keeps the city; resetting the
     * city disables the street step and hides To-map.
     */
    @Test
    public void eachResetClearsItsStepAndTheStepsAfterIt() throws Exception {
        chooseBoldStreet("12");
        form.findViewById(ResourceLookup.getViewId("ResetBuilding")).performClick();
        assertNull(map.selectedBuilding);
        assertEquals(text("choose_building"), building.getText().toString());
        assertEquals("Bold Street", street.getText().toString());

        chooseBoldStreet("12");
        form.findViewById(ResourceLookup.getViewId("ResetStreet")).performClick();
        assertNull(map.selectedStreet);
        assertEquals(text("choose_street"), street.getText().toString());
        assertFalse(building.isEnabled());
        assertEquals("Liverpool", city.getText().toString());

        form.findViewById(ResourceLookup.getViewId("ResetCity")).performClick();
        assertNull(map.selectedCity);
        assertEquals(text("choose_city"), city.getText().toString());
        assertFalse(street.isEnabled());
        assertEquals(View.INVISIBLE, toMap.getVisibility());
    }

    /**
     * A new AppStore.load reads the history back from the preferences, so the place must have been
     * stored, not just kept in memory.
     */
    @Test
    public void toMapCentresOnTheBuildingWithARemovableMarkerAndHistoryReturnsThere() throws Exception {
        chooseBoldStreet("12");
        AddressEntry house = map.selectedBuilding;
        toMap.performClick();
        assertFalse(form.isShowing());
        assertCentredOn(house, 18);
        assertEquals("Bold Street, 12", AppStore.load(map).places.get(0).getName());

        PlaceMarker marker = null;
        // The loop keeps the last PlaceMarker found among the layers.
        for (Layer layer : map.layerManagers.get(0).getLayers()) {
            if (layer instanceof PlaceMarker) {
                marker = (PlaceMarker) layer;
            }
        }
        Point at = map.mapView.getMapViewProjection().toPixels(marker.getLatLong());
        // Shifts the tap by the marker's vertical offset, so it lands on the drawn bitmap rather
        // than on the point itself.
        Point tap = new Point(at.x, at.y + marker.getVerticalOffset());
        marker.onTap(marker.getLatLong(), at, tap);
        assertFalse(map.layerManagers.get(0).getLayers().contains(marker));

        // The centre is moved away first, so the history pick has to move it back.
        map.mapView.getModel().mapViewPosition.setCenter(new LatLong(53.409, -2.990));
        search(0);
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bold Street, 12", shadowOf(history).getItems()[0].toString());
        shadowOf(history).clickOnItem(0);
        assertEquals(new LatLong(house.latitude, house.longitude), map.mapView.getModel().mapViewPosition.getCenter());
    }

    /**
     * A city is centred at zoom 12 and a street at zoom 17. The history lists Hanover Street
     * before Liverpool because each new place is inserted at index 0.
     */
    @Test
    public void toMapOnACityOrAStreetCentresThereAndHistoryListsTheNewestFirst() throws Exception {
        // The form opens with the main city already picked, so To-map works before any choice is
        // made.
        AddressEntry liverpool = map.selectedCity;
        toMap.performClick();
        assertCentredOn(liverpool, 12);

        // To-map closed the form, so it is opened again from the Search menu.
        search(1);
        pick(openList(street), "Hanover Street");
        AddressEntry hanover = map.selectedStreet;
        toMap.performClick();
        assertCentredOn(hanover, 17);

        search(0);
        CharSequence[] places = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals("Hanover Street", places[0].toString());
        assertEquals("Liverpool", places[1].toString());
    }

    /**
     * Cancel closes the form and clears both the city and the street chosen so far.
     */
    @Test
    public void cancelClearsTheChoice() throws Exception {
        pick(openList(street), "Bold Street");
        form.findViewById(ResourceLookup.getViewId("CancelButton")).performClick();
        assertFalse(form.isShowing());
        assertNull(map.selectedCity);
        assertNull(map.selectedStreet);
    }
}
