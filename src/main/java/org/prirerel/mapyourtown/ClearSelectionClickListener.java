package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import ResourceIds.StringIds;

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
            cityButton.setText(StringIds.getStringId("choose_city"));
        } catch (StringIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.selectedStreet = null;
        streetButton.setEnabled(false);
        try {
            streetButton.setTextColor(activity.getResources().getColor(StringIds.getColorId("button_pressed_dark")));
            streetButton.setText(StringIds.getStringId("choose_street"));
        } catch (StringIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.nearestPoi = null;
        buildingButton.setEnabled(false);
        try {
            buildingButton.setTextColor(activity.getResources().getColor(StringIds.getColorId("button_pressed_dark")));
            buildingButton.setText(StringIds.getStringId("choose_building"));
        } catch (StringIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        removeButton.setVisibility(View.INVISIBLE);
    }
}
