/*
 * Handles the street dialog's cancel button: it clears streetDialogOpen and closes the dialog. The
 * flag must be cleared here because dismiss() does not fire the cancel listener.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class StreetSearchDismissListener implements DialogInterface.OnClickListener
{
    final StreetSearchClickListener outer;

    StreetSearchDismissListener(StreetSearchClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.activity.streetDialogOpen = false;
        dialogInterface.dismiss();
    }
}
