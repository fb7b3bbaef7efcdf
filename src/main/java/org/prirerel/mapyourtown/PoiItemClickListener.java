/*
 * Turns a tap in the POI category list into a nearby search: the tapped label is mapped back to
 * its POI type id by name and passed to searchNearbyPois.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/** Execute when a POI entry is clicked */
class PoiItemClickListener implements DialogInterface.OnClickListener {

    private final SearchMenuClickListener menuListener;
    private final String[] items;

    PoiItemClickListener( SearchMenuClickListener menuListener, String[] items )
    {
        super();
        this.menuListener = menuListener;
        this.items = items;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        if ( menuListener.mainActivity.poiTypes != null ) {
            String chosenPoiName = items[which];
            int typeId = 0;
            // Scans every type without stopping, so if two types share a name the last one's id is
            // used.
            for ( int i = 0; i < menuListener.mainActivity.poiTypes.size(); i++ ) {
                if ( menuListener.mainActivity.poiTypes.get( i ).name.equals( chosenPoiName ) ) {
                    typeId = menuListener.mainActivity.poiTypes.get( i ).typeId;
                }
            }
            // 0 means no name matched, and then no search runs.
            if ( typeId != 0 ) {
                menuListener.mainActivity.searchNearbyPois( typeId );
            }
        }
    }
}
