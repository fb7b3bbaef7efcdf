/*
 * Handles a pick in the building search list: it closes the dialog, stores the chosen entry as the
 * activity's selectedBuilding, shows its name on the building button and reveals the map button.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import model.AddressEntry;

class HouseItemClickListener implements AdapterView.OnItemClickListener
{
    final HouseSearchClickListener outer;
    final ArrayList<AddressEntry> results;

    HouseItemClickListener(HouseSearchClickListener outer, ArrayList<AddressEntry> results)
    {
        this.outer = outer;
        this.results = results;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // dismiss() does not fire the cancel listener, so the open flag has to be cleared here or
        // later clicks would be ignored.
        outer.activity.buildingDialogOpen = false;

        outer.activity.buildingDialog.dismiss();

        // position indexes the same list the adapter shows, which HouseSearchTextWatcher refills
        // in place as the user types.
        AddressEntry address = results.get(position);
        outer.activity.selectedBuilding = address;
        // set the address button text
        outer.buildingButton.setText(address.name);
        outer.toMapButton.setVisibility(View.VISIBLE);
        // Emptying the shared list after the pick leaves the next dialog to start from its own
        // fresh query.
        results.clear();
    }
}
