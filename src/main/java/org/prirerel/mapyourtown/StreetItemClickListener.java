/*
 * Handles a pick in the street search list. It closes the street dialog, stores the entry as the
 * activity's selectedStreet and shows its name, possibly with the city suffix, on the street
 * button. It then enables the building button only if the map database has buildings for that
 * street. If there are none, it clears any chosen building and dims that button. The map button is
 * shown either way, since a street alone is enough to go to the map.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import model.AddressEntry;
import app.util.ResourceLookup;

class StreetItemClickListener implements AdapterView.OnItemClickListener
{
    final StreetSearchClickListener outer;
    final ArrayList<AddressEntry> results;

    StreetItemClickListener(StreetSearchClickListener outer, ArrayList<AddressEntry> results)
    {
        this.outer = outer;
        this.results = results;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // dismiss() does not run StreetSearchCancelListener, so the open flag is cleared here
        // directly.
        outer.activity.streetDialogOpen = false;
        outer.activity.streetDialog.dismiss();

        // position indexes the shared list that StreetSearchTextWatcher refills in place, so it
        // matches the rows on screen.
        AddressEntry address = results.get(position);
        outer.activity.selectedStreet = address;
        // set the address button text
        outer.streetButton.setText(address.name);

        // hasBuildings is checked with the searched map's name and the new street id; the answer
        // decides whether a building can be chosen at all.
        if (MapDbQueries.hasBuildings(outer.activity.getMapDir(),
                outer.activity.searchMap.mapName, outer.activity.selectedStreet.id)) {
            outer.buildingButton.setEnabled(true);
            try {
                // White marks the building button as active again after the dark disabled color.
                outer.buildingButton.setTextColor(outer.activity.getResources().getColor(ResourceLookup.getColorId("white")));
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }
        }
        else {
            // clear an already chosen building
            outer.activity.selectedBuilding = null;
            outer.buildingButton.setEnabled(false);
            try {
                outer.buildingButton.setTextColor(outer.activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
                outer.buildingButton.setText(ResourceLookup.getStringId("choose_building"));
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }
        }
        outer.toMapButton.setVisibility(View.VISIBLE);
        // The shared list is emptied after the pick; the next dialog builds its own list.
        results.clear();
    }
}
