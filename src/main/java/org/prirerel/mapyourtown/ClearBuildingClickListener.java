/*
 * Resets only the building part of the address selection: a click drops the activity's
 * selectedBuilding and puts the building button back to its prompt text.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import app.util.ResourceLookup;

class ClearBuildingClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button buildingButton;

    ClearBuildingClickListener(MainActivity activity, Button buildingButton)
    {
        this.activity = activity;
        this.buildingButton = buildingButton;
    }

    @Override
    public void onClick(View view) {
        activity.selectedBuilding = null;
        try {
            // setText takes the string resource id found by name; if the lookup fails, the button
            // keeps the old building name while selectedBuilding is already null.
            buildingButton.setText(ResourceLookup.getStringId("choose_building"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
    }
}
