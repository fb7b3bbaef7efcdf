/*
 * Clears the activity's streetDialogOpen flag when the street search dialog is cancelled, so the
 * street button can open it again.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class StreetSearchCancelListener implements DialogInterface.OnCancelListener
{
    final StreetSearchClickListener outer;

    StreetSearchCancelListener(StreetSearchClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        outer.activity.streetDialogOpen = false;
    }
}
