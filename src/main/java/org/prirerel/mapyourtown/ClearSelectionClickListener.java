package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import app.util.ResourceLookup;

class ClearSelectionClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button cityButton;
    final Button streetButton;
    final Button buildingButton;
    final Button removeButton;

    ClearSelectionClickListener(MainActivity activity, Button cityButton, Button streetButton, Button buildingButton, Button removeButton)
    {
        this.activity = activity;
        this.cityButton = cityButton;
        this.streetButton = streetButton;
        this.buildingButton = buildingButton;
        this.removeButton = removeButton;
    }

    @Override
    public void onClick(View view) {
        activity.selectedPoi = null;
        try {
            cityButton.setText(ResourceLookup.getStringId("choose_city"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.selectedStreet = null;
        streetButton.setEnabled(false);
        try {
            streetButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            streetButton.setText(ResourceLookup.getStringId("choose_street"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.nearestPoi = null;
        buildingButton.setEnabled(false);
        try {
            buildingButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            buildingButton.setText(ResourceLookup.getStringId("choose_building"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        removeButton.setVisibility(View.INVISIBLE);
    }
}
