package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import model.SavedPlace;
import app.util.ResourceLookup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;

class SaveLocationClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final Dialog dialog;

    SaveLocationClickListener(MainActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MapPosition mapPosition;
        TextView textView1;
        PlaceMarker marker1;
        if (!activity.searchMap.mapName.equals(activity.currentMap.mapName))
        {
            // switch map layer for destination
            int index = activity.layerManagers.get(0).getLayers().indexOf(activity.mapLayer);

            activity.layerManagers.get(0).getLayers().remove(activity.mapLayer);
            activity.purgeTileCache();
            activity.mapLayer = activity.createMapLayer(activity.tileCache, activity.mapPositions.get(0), activity.mapDataStore,
                    activity.getRenderTheme(), false, true);
            activity.layerManagers.get(0).getLayers().add(index, activity.mapLayer);

            // set new current map info
            activity.currentMap = activity.searchMap;
            // if map is changed add again favorite markers
            activity.refreshFavoriteMarkers();
        }
        if (activity.selectedBuilding != null)
        {
            // check for building marker favorite
            mapPosition = new MapPosition(new LatLong(activity.selectedBuilding.latitude, activity.selectedBuilding.longitude), (byte) 18);
            activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);

            textView1 = new TextView(activity);
            try {
                BitmapUtil.setBackground(textView1, activity.getResources().getDrawable(ResourceLookup.getDrawableId("balloon_overlay_unfocused")));
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }
            textView1.setGravity(Gravity.CENTER);
            textView1.setMaxEms(20);
            textView1.setTextSize(15);
            textView1.setTextColor(Color.BLACK);
            textView1.setText(activity.selectedStreet.name + ", " + activity.selectedBuilding.name);
            if (activity.markerBitmap != null)
                activity.markerBitmap.decrementRefCount();
            activity.markerBitmap = BitmapUtil.createBitmap(activity, textView1);
            activity.markerBitmap.incrementRefCount();

            marker1 = new PlaceMarker(this, mapPosition.latLong, activity.markerBitmap, 0, -activity.markerBitmap.getHeight() / 2);

            activity.layerManagers.get(0).getLayers().add(marker1);

            // save street and building marker favorite
            SavedPlace place1 = new SavedPlace();
            place1.setName(activity.selectedStreet.name + ", " + activity.selectedBuilding.name);
            place1.setLatitude(activity.selectedBuilding.latitude);
            place1.setLongitude(activity.selectedBuilding.longitude);
            place1.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            place1.setKind(1);
            activity.appStore.save(activity, place1);
        }
        else if (activity.selectedStreet == null)
        {
            // check for city marker favorite
            if (activity.selectedCity != null)
            {
                mapPosition = new MapPosition(new LatLong(activity.selectedCity.latitude, activity.selectedCity.longitude), (byte) 12);

                // save city marker
                SavedPlace city = new SavedPlace();
                city.setName(activity.selectedCity.name);
                city.setLatitude(activity.selectedCity.latitude);
                city.setLongitude(activity.selectedCity.longitude);
                city.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                city.setKind(1);
                activity.appStore.save(activity, city);

                activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);
            }
        }
        else
        {
            // check for street marker favorite
            mapPosition = new MapPosition(new LatLong(activity.selectedStreet.latitude, activity.selectedStreet.longitude), (byte) 17);
            activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);

            SavedPlace place = new SavedPlace();
            place.setName(activity.selectedStreet.name);
            place.setLatitude(activity.selectedStreet.latitude);
            place.setLongitude(activity.selectedStreet.longitude);
            place.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            place.setKind(1);

            activity.appStore.save(activity, place);
        }
    }
}
