/*
 * Handles the building dialog's cancel button: it clears buildingDialogOpen and closes the dialog.
 * Clearing the flag is needed because dismiss() does not run the cancel listener.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class HouseSearchDismissListener implements DialogInterface.OnClickListener
{
    final HouseSearchClickListener outer;

    HouseSearchDismissListener(HouseSearchClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.activity.buildingDialogOpen = false;
        dialogInterface.dismiss();
    }
}
