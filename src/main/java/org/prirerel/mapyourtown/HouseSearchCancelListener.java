/*
 * Clears the activity's buildingDialogOpen flag when the building search dialog is cancelled, for
 * example by the back key.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class HouseSearchCancelListener implements DialogInterface.OnCancelListener
{
    final HouseSearchClickListener outer;

    HouseSearchCancelListener(HouseSearchClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        outer.activity.buildingDialogOpen = false;
    }
}
