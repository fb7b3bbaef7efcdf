/*
 * Handles a tap on an entry in the city search dialog: it stores the tapped AddressEntry as the
 * activity's selected city, closes the dialog and unlocks the street step of the address form.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import model.AddressEntry;
import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final CitySearchClickListener searchListener;
    private final ArrayList<AddressEntry> cities;

    CityItemClickListener( CitySearchClickListener cityClickListener, ArrayList<AddressEntry> allCities )
    {
        super();
        searchListener = cityClickListener;
        cities = allCities;
    }

    public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        // Clearing this flag lets CitySearchClickListener open a new city dialog later; it was set
        // true when this dialog was shown.
        searchListener.menuListener.mainActivity.cityDialogOpen = false;
        searchListener.menuListener.mainActivity.cityDialog.dismiss();
        // The list is the one shared with the adapter and CityTextWatcher, so position indexes the
        // entries currently shown.
        searchListener.menuListener.mainActivity.selectedCity =
                cities.get( position );
        searchListener.cityButton
                .setText( searchListener.menuListener.mainActivity.selectedCity.name );
        searchListener.streetButton.setEnabled( true );
        try {
            searchListener.streetButton.setTextColor( searchListener.menuListener.mainActivity
                    .getResources()
                    .getColor( ResourceLookup.getColorId( "white" ) ) );
        } catch ( ResourceNotFoundException e ) {
            e.printStackTrace();
        }
        searchListener.toMapButton.setVisibility( View.VISIBLE );
        // The shared list is emptied once the choice is stored, since the dialog that displayed it
        // is already dismissed.
        cities.clear();
    }
}
