/*
 * Dispatches the choice made in the activity's search menu to one of three flows: the history
 * dialog, a step-by-step address form (city, street, building) or a list of POI categories. The
 * menu entry is matched against string resources resolved on each click. The address form is a
 * dialog whose buttons get listeners holding the activity (the city one through this object), with
 * its fields holding the current selection (selectedCity, selectedStreet, searchMap). The form's
 * initial state is rebuilt from those fields, so a form reopened later shows the earlier choice.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;

import model.AddressEntry;
import org.prirerel.mapyourtown.MainActivity.PoiListAdapter;
import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;

class SearchMenuClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so the form and POI listeners reach the activity and its selection state
     * through this object.
     */
    final MainActivity mainActivity;
    private final String[] items;

    SearchMenuClickListener( MainActivity main, String[] items )
    {
        super();
        this.mainActivity = main;
        this.items = items;
    }

    public void onClick( DialogInterface dialogInterface, int i )
    {
        // Each label lookup falls back to null when its resource id is missing; the failure is
        // only logged.
        String searchStreet;
        try {
            searchStreet =
                    mainActivity.getResources().getString(
                            ResourceLookup.getStringId( "SearchStreet" ) );
        } catch ( ResourceNotFoundException e ) {
            searchStreet = null;
            e.printStackTrace();
        }
        String history;
        try {
            history =
                    mainActivity.getResources().getString( ResourceLookup.getStringId( "history" ) );
        } catch ( ResourceNotFoundException e ) {
            history = null;
            e.printStackTrace();
        }

        // The history branch does not return, so the street and POI comparisons below still run
        // for the same item.
        if ( items[i].equals( history ) ) {
            mainActivity.showHistoryDialog();
        }

        String searchPOI;
        try {
            searchPOI =
                    mainActivity.getResources().getString( ResourceLookup.getStringId( "SearchPOI" ) );
        } catch ( ResourceNotFoundException e2 ) {
            searchPOI = null;
            e2.printStackTrace();
        }
        if ( items[i].equals( searchStreet ) ) {
            Dialog addressDialog;
            // On API 21 and later the dialog uses the platform Material light alert theme; older
            // versions get the default dialog theme.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                addressDialog = new Dialog( mainActivity, android.R.style.Theme_Material_Light_Dialog_Alert );
            } else {
                addressDialog = new Dialog( mainActivity );
            }
            try {
                addressDialog.setTitle( mainActivity.getResources().getString(
                        ResourceLookup.getStringId( "SearchStreet" ) ) );
                addressDialog.setContentView( ResourceLookup.getLayoutId( "search_address" ) );
            } catch ( ResourceNotFoundException e4 ) {
                e4.printStackTrace();
            }

            int cityButtonId = 0;
            int streetButtonId = 0;
            int buildingButtonId = 0;
            int cancelButtonId = 0;
            int toMapButtonId = 0;
            int resetCityId = 0;
            int resetStreetId = 0;
            int resetBuildingId = 0;
            // All lookups share one try block, so if one fails the ids after it stay 0.
            try {
                cityButtonId = ResourceLookup.getViewId( "CityButton" );
                streetButtonId = ResourceLookup.getViewId( "StreetButton" );
                buildingButtonId = ResourceLookup.getViewId( "BuildingButton" );
                cancelButtonId = ResourceLookup.getViewId( "CancelButton" );
                toMapButtonId = ResourceLookup.getViewId( "ToMapButton" );
                resetCityId = ResourceLookup.getViewId( "ResetCity" );
                resetStreetId = ResourceLookup.getViewId( "ResetStreet" );
                resetBuildingId = ResourceLookup.getViewId( "ResetBuilding" );
            } catch ( ResourceNotFoundException e3 ) {
                e3.printStackTrace();
            }

            final Button closeButton = addressDialog.findViewById( cancelButtonId );
            final Button cityButton = addressDialog.findViewById( cityButtonId );
            final Button streetButton = addressDialog.findViewById( streetButtonId );
            final Button buildingButton = addressDialog.findViewById( buildingButtonId );
            final Button toMapButton = addressDialog.findViewById( toMapButtonId );
            final ImageButton resetCity = addressDialog.findViewById( resetCityId );
            final ImageButton resetStreet = addressDialog.findViewById( resetStreetId );
            final ImageButton resetBuilding =
                    addressDialog.findViewById( resetBuildingId );

            // The city reset listener receives every step button, the street one the street and
            // building buttons, and the building one only its own button.
            resetCity.setOnClickListener( new ClearSelectionClickListener( mainActivity, cityButton,
                    streetButton, buildingButton, toMapButton ) );
            resetStreet.setOnClickListener( new ClearStreetClickListener( mainActivity, streetButton,
                    buildingButton ) );
            resetBuilding.setOnClickListener( new ClearBuildingClickListener( mainActivity, buildingButton ) );

            // All three steps start disabled and dimmed; only the city step is re-enabled below,
            // after the map is known.
            cityButton.setEnabled( false );
            try {
                cityButton.setTextColor( mainActivity.getResources().getColor(
                        ResourceLookup.getColorId( "button_pressed_dark" ) ) );
            } catch ( ResourceNotFoundException e ) {
                e.printStackTrace();
            }

            streetButton.setEnabled( false );
            try {
                streetButton.setTextColor( mainActivity.getResources().getColor(
                        ResourceLookup.getColorId( "button_pressed_dark" ) ) );
            } catch ( ResourceNotFoundException e ) {
                e.printStackTrace();
            }

            buildingButton.setEnabled( false );
            try {
                buildingButton.setTextColor( mainActivity.getResources().getColor(
                        ResourceLookup.getColorId( "button_pressed_dark" ) ) );
            } catch ( ResourceNotFoundException e ) {
                e.printStackTrace();
            }

            toMapButton.setOnClickListener( new SaveLocationClickListener( mainActivity, addressDialog ) );

            // A fresh entry naming the current map; the city searches and the building check below
            // read mapName from it.
            mainActivity.searchMap = new AddressEntry();
            mainActivity.searchMap.name = mainActivity.currentMap.name;
            mainActivity.searchMap.mapName = mainActivity.currentMap.mapName;
            cityButton.setEnabled( true );
            try {
                cityButton.setTextColor( mainActivity.getResources().getColor(
                        ResourceLookup.getColorId( "white" ) ) );
            } catch ( ResourceNotFoundException e1 ) {
                e1.printStackTrace();
            }

            // A city chosen earlier is shown again and unlocks the street step.
            if ( mainActivity.selectedCity != null ) {
                cityButton.setText( mainActivity.selectedCity.name );
                streetButton.setEnabled( true );
                try {
                    streetButton.setTextColor( mainActivity.getResources().getColor(
                            ResourceLookup.getColorId( "white" ) ) );
                } catch ( ResourceNotFoundException e4 ) {
                    e4.printStackTrace();
                }
                toMapButton.setVisibility( View.VISIBLE );
            } else {
                // Without an earlier choice, the first entry returned by loadTopCity is
                // preselected; if it returns nothing the street step stays disabled and the map
                // button keeps the visibility set by the layout.
                ArrayList<AddressEntry> addresses =
                        MapDbQueries.loadTopCity(
                                mainActivity.getMapDir(),
                                mainActivity.currentMap.mapName );
                if ( addresses.size() > 0 ) {
                    mainActivity.selectedCity = addresses.get( 0 );
                    cityButton.setText( mainActivity.selectedCity.name );
                    streetButton.setEnabled( true );
                    try {
                        streetButton.setTextColor( mainActivity.getResources().getColor(
                                ResourceLookup.getColorId( "white" ) ) );
                    } catch ( ResourceNotFoundException e4 ) {
                        e4.printStackTrace();
                    }
                    toMapButton.setVisibility( View.VISIBLE );
                }
            }

            // A street chosen earlier is shown again; the building step is enabled only when
            // hasBuildings reports buildings for that street id in the current map.
            if ( mainActivity.selectedStreet != null ) {
                streetButton.setText( mainActivity.selectedStreet.name );

                if ( MapDbQueries.hasBuildings( mainActivity.getMapDir(),
                        mainActivity.searchMap.mapName, mainActivity.selectedStreet.id ) ) {
                    buildingButton.setEnabled( true );
                    try {
                        buildingButton.setTextColor( mainActivity.getResources().getColor(
                                ResourceLookup.getColorId( "white" ) ) );
                    } catch ( ResourceNotFoundException e4 ) {
                        e4.printStackTrace();
                    }
                }
                toMapButton.setVisibility( View.VISIBLE );
            }
            // Listeners for the step buttons are attached only after the initial state is set, and
            // each gets the activity, which holds the shared selection.
            closeButton.setOnClickListener( new DismissSelectionClickListener( mainActivity, addressDialog ) );
            buildingButton.setOnClickListener( new HouseSearchClickListener( mainActivity, buildingButton,
                    toMapButton ) );
            streetButton.setOnClickListener( new StreetSearchClickListener( mainActivity, buildingButton,
                    streetButton, toMapButton ) );
            cityButton.setOnClickListener( new CitySearchClickListener( this, streetButton,
                    buildingButton, cityButton, toMapButton ) );
            addressDialog.show();
        }
        if ( items[i].equals( searchPOI ) ) {
            // POI types are loaded once, in the device language, and cached on the activity for
            // later menus and for PoiItemClickListener.
            if ( mainActivity.poiTypes == null ) {
                mainActivity.poiTypes =
                        MapDbQueries.loadPoiTypes( mainActivity.getMapDir(),
                                mainActivity.currentMap.mapName,
                                mainActivity.getResources().getConfiguration().locale.getLanguage() );
            }

            AlertDialog.Builder builderSingle = new AlertDialog.Builder( mainActivity );
            // types and imgid are parallel arrays: entry j holds the name and drawable id of
            // poiTypes element j.
            String[] types = new String[mainActivity.poiTypes.size()];
            Integer imgid[] = new Integer[mainActivity.poiTypes.size()];
            for ( int j = 0; j < mainActivity.poiTypes.size(); j++ ) {
                types[j] = mainActivity.poiTypes.get( j ).name;
                // getIdentifier resolves the icon name to a drawable in this package and returns 0
                // when no such drawable exists.
                imgid[j] =
                        mainActivity.getResources().getIdentifier(
                                mainActivity.poiTypes.get( j ).iconName.trim(), "drawable",
                                mainActivity.getPackageName() );
            }

            // PoiListAdapter is an inner class of MainActivity, so it is created through the
            // activity instance.
            PoiListAdapter adapter =
                    mainActivity.new PoiListAdapter( mainActivity, types, imgid );

            try {
                builderSingle.setTitle( mainActivity.getResources().getString(
                        ResourceLookup.getStringId( "Search" ) ) );
            } catch ( ResourceNotFoundException e1 ) {
                e1.printStackTrace();
            }
            // The listener gets the same names array so the tapped index can be mapped back to a
            // type id by name.
            builderSingle.setAdapter( adapter, new PoiItemClickListener( this, types ) );
            builderSingle.show();
        }
    }
}
