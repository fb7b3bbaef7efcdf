/*
 * Opens the building search dialog for the street already chosen. A text field sits above a result
 * list, and the list is first filled with up to the first fifty buildings of that street. One
 * results list is shared by the adapter, HouseItemClickListener and HouseSearchTextWatcher. The
 * watcher refills it in place on each keystroke, and the click listener reads the picked row from
 * it. The buildingDialogOpen flag on the activity blocks a second dialog. It is cleared again by
 * the cancel, dismiss-button and item-click listeners.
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

class HouseSearchClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button buildingButton;
    final Button toMapButton;

    HouseSearchClickListener(MainActivity activity, Button buildingButton, Button toMapButton)
    {
        this.activity = activity;
        this.buildingButton = buildingButton;
        this.toMapButton = toMapButton;
    }

    @Override
    public void onClick(View view) {
        // don't open a second search dialog while one is showing
        if (activity.buildingDialogOpen) return;

        // The cancel listener is set on the builder before show(), so the dialog it creates
        // carries it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // reset the open flag when the dialog is cancelled
        builder.setOnCancelListener(new HouseSearchCancelListener(this));
        // The flag is set before the dialog is built, so the guard above blocks repeat clicks from
        // here on.
        activity.buildingDialogOpen = true;

        EditText searchTextField = new EditText(activity);
        // list view with a custom style
        int attr = 0;
        try {
            attr = ResourceLookup.getAttrId("customListViewStyle");
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // If the style attribute is not found, attr stays 0 and the list is built with no default
        // style attribute.
        ListView resultListView = new ListView(activity, null, attr);

        try {
            searchTextField.setHint(activity.getResources().getString(ResourceLookup.getStringId("search_building_hint")));
            // The search icon sits at the left of the field; HouseSearchTextWatcher removes it on
            // the first text change.
            searchTextField.setCompoundDrawablesWithIntrinsicBounds(ResourceLookup.getDrawableId("discoverseed_larg1"), 0, 0, 0);
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        // An empty filter in First50 mode gives the initial rows; activity.selectedStreet must be
        // set, since its id is read here without a null check.
        ArrayList<AddressEntry> results = MapDbQueries.search(activity, activity.getMapDir(),
                activity.searchMap.mapName, AddressLevel.House, SearchMode.First50, activity.selectedStreet.id, "");

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // first set text field, then list result
        layout.addView(searchTextField);
        layout.addView(resultListView);
        builder.setView(layout);
        // results is the same list object handed to both listeners below, so all three see each
        // refill.
        resultListView.setAdapter(new AddressListAdapter(activity, results));

        // react on result list clicks
        resultListView.setOnItemClickListener(new HouseItemClickListener(this, results));

        // react on text entered
        searchTextField.addTextChangedListener(new HouseSearchTextWatcher(this, searchTextField, results, resultListView));
        // cancel button closes the dialog
        String cancel = null;
        try {
            cancel = activity.getResources().getString(ResourceLookup.getStringId("cancel"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // cancel stays null if the string lookup failed; the button still gets
        // HouseSearchDismissListener.
        builder.setNegativeButton(cancel, new HouseSearchDismissListener(this));

        // The shown dialog is kept on the activity so HouseItemClickListener can dismiss it after
        // a pick.
        activity.buildingDialog = builder.show();
    }
}
