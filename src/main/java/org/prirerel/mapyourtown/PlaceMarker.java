/*
 * A map marker for a saved place that is removed from the map when tapped. It also takes long
 * presses that land on its bitmap, so those do not reach the layers below.
 */
package org.prirerel.mapyourtown;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.overlay.Marker;

class PlaceMarker extends Marker
{
    final SaveLocationClickListener outer;

    PlaceMarker(SaveLocationClickListener outer, LatLong latLong, Bitmap bitmap, int horizontalOffset, int verticalOffset) {
        super(latLong, bitmap, horizontalOffset, verticalOffset);
        this.outer = outer;
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point thisXY, Point tapXY)
    {
        // contains() tests whether the touch point falls inside this marker's bitmap drawn at
        // thisXY.
        if (contains(thisXY, tapXY))
        {
            // consume long presses on the marker
            return true;
        }

        return false;
    }

    @Override
    public boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY)
    {
        // The marker is removed from the layers of the first layer manager, the same list
        // SaveLocationClickListener adds it to.
        if (contains(layerXY, tapXY))
        {
            // tapping the marker removes it from the map
            outer.activity.layerManagers.get(0).getLayers().remove(this);
        }

        // False is returned even after removal, so the tap is not reported as handled and can
        // still reach other layers.
        return false;
    }
}
