/*
 * Clears the chosen street and the building that depends on it, leaving selectedCity and the city
 * button as they are.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import app.util.ResourceLookup;

class ClearStreetClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button streetButton;
    final Button buildingButton;

    ClearStreetClickListener(MainActivity activity, Button streetButton, Button buildingButton)
    {
        this.activity = activity;
        this.streetButton = streetButton;
        this.buildingButton = buildingButton;
    }

    @Override
    public void onClick(View view) {
        // Only the street text is reset; the street button is not disabled here, so another street
        // can be picked straight away.
        activity.selectedStreet = null;
        try {
            streetButton.setText(ResourceLookup.getStringId("choose_street"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // A building is only chosen within a street, so it is dropped as well, and its button is
        // disabled until StreetItemClickListener enables it for a street that has buildings.
        activity.selectedBuilding = null;
        buildingButton.setEnabled(false);
        try {
            buildingButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            buildingButton.setText(ResourceLookup.getStringId("choose_building"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
    }
}
