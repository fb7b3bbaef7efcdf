/*
 * Drops the activity's chosen city and street, then closes the given dialog. selectedBuilding and
 * all button texts are left unchanged.
 */
package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.view.View;

class DismissSelectionClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Dialog dialog;

    DismissSelectionClickListener(MainActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.selectedCity = null;
        activity.selectedStreet = null;
        dialog.dismiss();
    }
}
