/*
 * Opens the street search dialog for the chosen city. It first clears any chosen building, then
 * lists up to the first fifty streets of that city with an empty filter. Streets whose city
 * differs from the selected one get the city name in brackets. The results list is shared with
 * StreetItemClickListener and StreetSearchTextWatcher, which refill and read it in place. The
 * activity's streetDialogOpen flag blocks a second dialog while one is showing.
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

class StreetSearchClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button buildingButton;
    final Button streetButton;
    final Button toMapButton;

    StreetSearchClickListener(MainActivity activity, Button buildingButton, Button streetButton, Button toMapButton)
    {
        this.activity = activity;
        this.buildingButton = buildingButton;
        this.streetButton = streetButton;
        this.toMapButton = toMapButton;
    }

    @Override
    public void onClick(View view) {
        // don't open a second search dialog while one is showing
        if (activity.streetDialogOpen) return;

        // Opening a new street search drops the building, since it belonged to the previous
        // street; the building button's enabled state and color are not changed here.
        activity.selectedBuilding = null;
        try {
            buildingButton.setText(ResourceLookup.getStringId("choose_building"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // reset the open flag when the dialog is cancelled
        builder.setOnCancelListener(new StreetSearchCancelListener(this));
        // The flag is set before the dialog is shown, so the guard above stops a double tap from
        // stacking dialogs.
        activity.streetDialogOpen = true;

        EditText searchTextField = new EditText(activity);
        // list view with a custom style
        int attr = 0;
        try {
            attr = ResourceLookup.getAttrId("customListViewStyle");
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // If the style attribute is not found, attr stays 0 and the list has no default style
        // attribute.
        ListView resultListView = new ListView(activity, null, attr);

        try {
            searchTextField.setHint(activity.getResources().getString(ResourceLookup.getStringId("search_street_hint")));
            // The search icon stays at the left of the field until StreetSearchTextWatcher clears
            // it on the first change.
            searchTextField.setCompoundDrawablesWithIntrinsicBounds(ResourceLookup.getDrawableId("discoverseed_larg1"), 0, 0, 0);
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // activity.selectedCity must be set, since its id and name are read here without a null
        // check.
        ArrayList<AddressEntry> results = MapDbQueries.search(activity, activity.getMapDir(),
                activity.searchMap.mapName, AddressLevel.Street, SearchMode.First50, activity.selectedCity.id, "");

        // append the city when it differs from the selected one
        for (AddressEntry addressEntry : results)
        {
            // The name is changed in place: with selected city "Springfield", an entry "Main St"
            // in city "Shelby" becomes "Main St (Shelby)". An entry with an empty city keeps its
            // plain name.
            if (!addressEntry.city.equals(activity.selectedCity.name) && addressEntry.city.length() > 0)
            {
                addressEntry.name += " (" + addressEntry.city + ")";
            }
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // first set text field, then list result
        layout.addView(searchTextField);
        layout.addView(resultListView);
        builder.setView(layout);
        // The adapter, the item listener and the text watcher all get this same list object.
        resultListView.setAdapter(new AddressListAdapter(activity, results));

        // react on result list clicks
        resultListView.setOnItemClickListener(new StreetItemClickListener(this, results));

        // react on text entered
        searchTextField.addTextChangedListener(new StreetSearchTextWatcher(this, searchTextField, results, resultListView));
        // cancel button closes the dialog
        String cancel = null;
        try {
            cancel = activity.getResources().getString(ResourceLookup.getStringId("cancel"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // cancel is null if the string lookup failed; the button is still set with
        // StreetSearchDismissListener.
        builder.setNegativeButton(cancel, new StreetSearchDismissListener(this));

        // The dialog is kept on the activity so StreetItemClickListener can dismiss it.
        activity.streetDialog = builder.show();
    }
}
