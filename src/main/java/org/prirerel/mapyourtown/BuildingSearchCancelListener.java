/*
 * Clears the activity's cityDialogOpen flag when the dialog this listener is attached to is
 * cancelled, so the next click can open that dialog again.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class BuildingSearchCancelListener implements DialogInterface.OnCancelListener
{
    final MainActivity activity;

    BuildingSearchCancelListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cityDialogOpen = false;
    }
}
