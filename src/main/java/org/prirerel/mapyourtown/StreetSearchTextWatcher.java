/*
 * Re-runs the street search in the chosen city on every text change and shows the new rows. It
 * empties the shared results list and picks a query mode by text length: ByOneLetter below two
 * characters and All from two on. It then copies the rows in, adds the city suffix where the city
 * differs and sets a fresh adapter. StreetItemClickListener reads picks from the same list object,
 * so it is refilled rather than replaced.
 */
package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import model.AddressEntry;
import model.AddressListAdapter;

class StreetSearchTextWatcher implements TextWatcher
{
    final StreetSearchClickListener outer;
    final EditText searchField;
    final ArrayList<AddressEntry> results;
    final ListView resultList;

    StreetSearchTextWatcher(StreetSearchClickListener outer, EditText searchField, ArrayList<AddressEntry> results, ListView resultList)
    {
        this.outer = outer;
        this.searchField = searchField;
        this.results = results;
        this.resultList = resultList;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The search icon is dropped on the first change and is not restored if the field becomes
        // empty.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The raw length, spaces included, is stored on the activity.
        outer.activity.searchTextLength = searchField.getText().length();

        // change listview rows after each entered/deleted character
        results.clear();

        // search all matches once two or more characters were entered
        ArrayList<AddressEntry> streets;
        // The length test uses the untrimmed text while the query uses trimmed text: typing "a "
        // has length 2 and so runs an All search for "a".
        if (searchField.getText().toString().length() >= 2)
        {
            streets = MapDbQueries.search(outer.activity, outer.activity.getMapDir(),
                    outer.activity.searchMap.mapName, AddressLevel.Street, SearchMode.All, outer.activity.selectedCity.id, searchField.getText().toString().trim());
        }
        else
        {
            streets = MapDbQueries.search(outer.activity, outer.activity.getMapDir(),
                    outer.activity.searchMap.mapName, AddressLevel.Street, SearchMode.ByOneLetter, outer.activity.selectedCity.id, searchField.getText().toString().trim());
        }

        // Copying into the existing list keeps StreetItemClickListener's reference valid.
        for (int i = 0; i < streets.size(); i++) {
            results.add(streets.get(i));
        }
        streets.clear();

        // append the city when it differs from the selected one
        for (AddressEntry addressEntry : results)
        {
            // The suffix is added to the freshly queried entries, as in StreetSearchClickListener,
            // for example "Main St (Shelby)"; entries with an empty city are left alone.
            if (!addressEntry.city.equals(outer.activity.selectedCity.name) && addressEntry.city.length() > 0)
            {
                addressEntry.name += " (" + addressEntry.city + ")";
            }
        }

        // A new adapter is set on each change rather than notifying the old one.
        resultList.setAdapter(new AddressListAdapter(outer.activity, results));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
