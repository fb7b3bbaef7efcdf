/*
 * Draws a bitmap centred on a geographic position and rotated about that point by a set angle.
 * LocationOverlay writes position and rotation directly, and draw projects the position to pixels
 * at the zoom level being drawn.
 */
package org.prirerel.mapyourtown;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rectangle;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.overlay.Marker;

class RotatedMarker extends Marker {


    protected float rotation = 0.0f;
    protected float pivotY = 0.0f;
    protected float pivotX = 0.0f;
    /**
     * Draw reads this field, so it must be kept in step with the base marker's location.
     */
    protected LatLong position;
    private Bitmap icon;
    private int iconOffsetX;
    private int iconOffsetY;

    public RotatedMarker(LatLong latLong, Bitmap bitmap, int viewOffsetX, int viewOffsetY) {
        super(latLong, bitmap, viewOffsetX, viewOffsetY);
        this.position = latLong;
        this.icon = bitmap;
        this.iconOffsetX = viewOffsetX;
        this.iconOffsetY = viewOffsetY;
    }

    /**
     * Skips drawing when the icon's rectangle misses the canvas; the canvas state is saved and
     * restored around the rotation so later drawing is not rotated.
     */
    public synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint) {

        if (!(this.position == null || this.icon == null)) {
            long mapSize = MercatorProjection.getMapSize(zoomLevel, this.displayModel.getTileSize());
            double pixelX = MercatorProjection.longitudeToPixelX(this.position.longitude, mapSize);
            double pixelY = MercatorProjection.latitudeToPixelY(this.position.latitude, mapSize);
            int halfBitmapWidth = this.icon.getWidth() / 2;
            int halfBitmapHeight = this.icon.getHeight() / 2;
            // Centres the bitmap: a 32x32 icon at pixel (500, 300), with top-left (400, 200) and
            // zero offsets, gets left 84 and top 84.
            int left = (int) (pixelX - topLeftPoint.x - halfBitmapWidth + this.iconOffsetX);
            int top = (int) (pixelY - topLeftPoint.y - halfBitmapHeight + this.iconOffsetY);
            if (new Rectangle(0.0d, 0.0d, canvas.getWidth(), canvas.getHeight()).intersects(new Rectangle(left, top, this.icon.getWidth() + left, this.icon.getHeight() + top))) {
                android.graphics.Canvas canvasOrig = AndroidGraphicFactory.getCanvas(canvas);
                canvasOrig.save();
                this.pivotX = canvas.getWidth() / 2.0f;
                this.pivotY = canvas.getHeight() / 2.0f;
                // Rotate around the marker's own position on screen
                canvasOrig.rotate(this.rotation, (float) (pixelX - topLeftPoint.x), (float) (pixelY - topLeftPoint.y));
                canvas.drawBitmap(this.icon, left, top);
                canvasOrig.restore();
            }
        }
    }
}
