package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import ResourceIds.StringIds;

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
        activity.selectedStreet = null;
        try {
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
    }
}
