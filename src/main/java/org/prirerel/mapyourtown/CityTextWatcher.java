/*
 * Refreshes the city list of the search dialog on every keystroke: it queries the map database for
 * cities matching the typed text and rebinds the list view to the results. It refills the same
 * list object that CityItemClickListener reads, so a tap always resolves against the latest
 * results.
 */
package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import model.AddressEntry;
import model.AddressListAdapter;

class CityTextWatcher implements TextWatcher {

    private final CitySearchClickListener searchListener;
    private final EditText searchField;
    private final ArrayList cities;
    private final ListView listView;

    CityTextWatcher( CitySearchClickListener cityClickListener, EditText searchEditText,
            ArrayList allCities, ListView cityList )
    {
        super();
        searchListener = cityClickListener;
        searchField = searchEditText;
        cities = allCities;
        listView = cityList;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        // Removes the search icon that CitySearchClickListener put into the field, once the user
        // starts typing.
        searchField.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        searchListener.menuListener.mainActivity.searchTextLength =
                searchField.getText().length();
        // The shared list is emptied first so results from the previous keystroke never mix with
        // the new ones.
        cities.clear();
        ArrayList<AddressEntry> addresses;
        // The length test uses the untrimmed text while the query uses the trimmed one; for
        // example " a" has length 2 and runs an All search for "a", while "a" alone uses
        // ByOneLetter.
        if ( searchField.getText().toString().length() >= 2 ) {
            addresses = MapDbQueries.search( searchListener.menuListener.mainActivity,
                    searchListener.menuListener.mainActivity.getMapDir(),
                    searchListener.menuListener.mainActivity.searchMap.mapName,
                    AddressLevel.City, SearchMode.All, 0, searchField.getText().toString().trim() );
        } else {
            addresses = MapDbQueries.search( searchListener.menuListener.mainActivity,
                    searchListener.menuListener.mainActivity.getMapDir(),
                    searchListener.menuListener.mainActivity.searchMap.mapName,
                    AddressLevel.City, SearchMode.ByOneLetter, 0,
                    searchField.getText().toString().trim() );
        }
        for ( int i = 0; i < addresses.size(); i++ ) {
            cities.add( addresses.get( i ) );
        }
        addresses.clear();
        listView.setAdapter( new AddressListAdapter( searchListener.menuListener.mainActivity,
                cities ) );
    }

    @Override
    public void afterTextChanged( Editable s )
    {
    }
}
