/*
 * Opens the city picker when the city button of the address form is tapped. It first resets the
 * street and building steps, since they depend on the city, then shows a dialog with a filter
 * field above a list of cities from the current map. One list object is handed to the adapter,
 * CityItemClickListener and CityTextWatcher, so filtering and selection always work on the same
 * entries. The activity's cityDialogOpen flag acts as a lock while the dialog is open.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import model.AddressEntry;
import model.AddressListAdapter;
import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;

class CitySearchClickListener implements View.OnClickListener {

    /**
     * Package-visible so the other city listeners reach the activity and the form buttons through
     * this object.
     */
    final SearchMenuClickListener menuListener;
    final Button streetButton;
    private final Button buildingButton;
    final Button cityButton;
    final Button toMapButton;

    CitySearchClickListener( SearchMenuClickListener menuListener, Button streetButton,
            Button buildingButton, Button cityButton, Button toMapButton )
    {
        super();
        this.menuListener = menuListener;
        this.streetButton = streetButton;
        this.buildingButton = buildingButton;
        this.cityButton = cityButton;
        this.toMapButton = toMapButton;
    }

    public void onClick( View v )
    {
        // The flag is true while a city dialog is open, so a second tap cannot stack another
        // dialog; the cancel and item listeners set it back to false.
        if ( menuListener.mainActivity.cityDialogOpen ) {
            return;
        }
        menuListener.mainActivity.selectedStreet = null;
        try {
            streetButton.setText( ResourceLookup.getStringId( "choose_street" ) );
        } catch ( ResourceNotFoundException e ) {
            e.printStackTrace();
        }
        menuListener.mainActivity.selectedBuilding = null;
        buildingButton.setEnabled( false );
        try {
            buildingButton.setTextColor( menuListener.mainActivity.getResources().getColor(
                    ResourceLookup.getColorId( "button_pressed_dark" ) ) );
            buildingButton.setText( ResourceLookup.getStringId( "choose_building" ) );
        } catch ( ResourceNotFoundException e ) {
            e.printStackTrace();
        }

        String buttonLabel;
        AlertDialog.Builder builder = new AlertDialog.Builder( menuListener.mainActivity );
        builder.setOnCancelListener( new BuildingSearchCancelListener( menuListener.mainActivity ) );
        menuListener.mainActivity.cityDialogOpen = true;

        // Set an EditText view to get user input
        final EditText searchField = new EditText( menuListener.mainActivity );
        int listStyle;
        try {
            listStyle = ResourceLookup.getAttrId( "customListViewStyle" );
        } catch ( ResourceNotFoundException e ) {
            e.printStackTrace();
            // With 0 the ListView is built without a default style attribute.
            listStyle = 0;
        }
        final ListView list = new ListView( menuListener.mainActivity, null, listStyle );
        try {
            searchField.setHint( menuListener.mainActivity.getResources().getString(
                    ResourceLookup.getStringId( "search_city_hint" ) ) );
            searchField.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceLookup.getDrawableId( "discoverseed_larg1" ), 0, 0, 0 );
        } catch ( ResourceNotFoundException e1 ) {
            e1.printStackTrace();
        }

        // Initial contents come from the First50 mode with an empty query; mapName comes from
        // searchMap, which SearchMenuClickListener sets to the current map before this button
        // is wired.
        final ArrayList<AddressEntry> cities =
                MapDbQueries.search( menuListener.mainActivity, menuListener.mainActivity
                        .getMapDir(), menuListener.mainActivity.searchMap.mapName,
                        AddressLevel.City, SearchMode.First50, 0, "" );
        LinearLayout linearLayout = new LinearLayout( menuListener.mainActivity );
        linearLayout.setOrientation( LinearLayout.VERTICAL );
        linearLayout.addView( searchField );
        linearLayout.addView( list );
        builder.setView( linearLayout );

        list.setAdapter( new AddressListAdapter( menuListener.mainActivity, cities ) );
        list.setOnItemClickListener( new CityItemClickListener( this, cities ) );
        searchField.addTextChangedListener( new CityTextWatcher( this, searchField, cities, list ) );
        try {
            buttonLabel = menuListener.mainActivity.getResources().getString(
                    ResourceLookup.getStringId( "cancel" ) );
        } catch ( ResourceNotFoundException e ) {
            buttonLabel = null;
            e.printStackTrace();
        }
        builder.setNegativeButton( buttonLabel, new CityDialogCancelListener( this ) );
        // Kept on the activity so CityItemClickListener can dismiss this dialog once a city is
        // picked.
        menuListener.mainActivity.cityDialog = builder.show();
    }
}
