/*
 * Re-runs the building search for the selected street on every text change and shows the new rows.
 * It empties the list shared with HouseItemClickListener, fills it from a ByOneLetter query on the
 * trimmed text and sets a fresh adapter. Unlike StreetSearchTextWatcher, it uses the same mode
 * whatever the text length.
 */
package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import model.AddressEntry;
import model.AddressListAdapter;

class HouseSearchTextWatcher implements TextWatcher
{
    final HouseSearchClickListener outer;
    final EditText searchField;
    final ArrayList results;
    final ListView resultList;

    HouseSearchTextWatcher(HouseSearchClickListener outer, EditText searchField, ArrayList results, ListView resultList)
    {
        this.outer = outer;
        this.searchField = searchField;
        this.results = results;
        this.resultList = resultList;
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The search icon is removed on the first change and stays removed even if the field is
        // emptied again.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The activity keeps the raw, untrimmed length of the field, which can differ from the
        // length of the text used in the query.
        outer.activity.searchTextLength = searchField.getText().length();

        // change listview rows after each entered/deleted character
        results.clear();
        ArrayList<AddressEntry> buildings = MapDbQueries.search(outer.activity, outer.activity.getMapDir(),
                outer.activity.searchMap.mapName, AddressLevel.House, SearchMode.ByOneLetter, outer.activity.selectedStreet.id, searchField.getText().toString().trim());
        // Rows are copied into the existing list rather than swapping the reference, because
        // HouseItemClickListener holds this same list object.
        for (int i = 0; i < buildings.size(); i++) {
            results.add(buildings.get(i));
        }
        buildings.clear();

        // A new adapter is set on each change instead of notifying the old one.
        resultList.setAdapter(new AddressListAdapter(outer.activity, results));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
