/*
 * Clears the whole city, street and building selection held by the activity in one click and
 * returns the buttons to their starting look. The city button shows its prompt, the street and
 * building buttons are disabled, dimmed and show their prompts, and the map button is hidden. Each
 * level runs in its own try block, so a resource missing for one button only skips that button's
 * text or color. The other steps and the field resets still happen.
 */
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
    final Button toMapButton;

    ClearSelectionClickListener(MainActivity activity, Button cityButton, Button streetButton, Button buildingButton, Button toMapButton)
    {
        this.activity = activity;
        this.cityButton = cityButton;
        this.streetButton = streetButton;
        this.buildingButton = buildingButton;
        this.toMapButton = toMapButton;
    }

    @Override
    public void onClick(View view) {
        activity.selectedCity = null;
        try {
            cityButton.setText(ResourceLookup.getStringId("choose_city"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.selectedStreet = null;
        streetButton.setEnabled(false);
        try {
            // The dark color marks the disabled button as unavailable; getColor takes the color id
            // that ResourceLookup finds by name.
            streetButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            streetButton.setText(ResourceLookup.getStringId("choose_street"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        activity.selectedBuilding = null;
        buildingButton.setEnabled(false);
        try {
            buildingButton.setTextColor(activity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            buildingButton.setText(ResourceLookup.getStringId("choose_building"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // INVISIBLE keeps the button's space in the layout, so the other buttons do not move.
        toMapButton.setVisibility(View.INVISIBLE);
    }
}
