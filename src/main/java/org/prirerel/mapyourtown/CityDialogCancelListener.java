/*
 * Handles the Cancel button of the city search dialog by clearing the activity's cityDialogOpen
 * flag, so the dialog can be opened again, and dismissing it.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class CityDialogCancelListener implements DialogInterface.OnClickListener {

    private final CitySearchClickListener searchListener;

    CityDialogCancelListener( CitySearchClickListener cityClickListener )
    {
        super();
        searchListener = cityClickListener;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        searchListener.menuListener.mainActivity.cityDialogOpen = false;
        dialog.dismiss();
    }
}
