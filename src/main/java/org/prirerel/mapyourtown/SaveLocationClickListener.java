/*
 * Moves the map to the chosen address and stores it as a saved place with kind 1. Before that, if
 * the map that was searched is not the one on screen, it swaps in a new map layer at the same
 * position in the layer stack. It then refreshes the favorite markers. The most specific choice
 * decides the branch and zoom: a building (zoom 18) also gets a text-balloon PlaceMarker, a street
 * gets zoom 17, and a city alone gets zoom 12. With nothing chosen, only the dialog close and any
 * map swap take place.
 */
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
        // The dialog is closed before any map work, so it is gone even if a later step throws.
        dialog.dismiss();
        MapPosition mapPosition;
        TextView label;
        PlaceMarker marker;
        if (!activity.searchMap.mapName.equals(activity.currentMap.mapName))
        {
            // switch map layer for destination
            int index = activity.layerManagers.get(0).getLayers().indexOf(activity.mapLayer);

            // The old layer is removed and the new one is added back at the same index, so layers
            // above it, such as markers, still draw on top.
            activity.layerManagers.get(0).getLayers().remove(activity.mapLayer);
            // Tiles cached for the previous map would otherwise be reused for the new map layer.
            activity.purgeTileCache();
            activity.mapLayer = activity.createMapLayer(activity.tileCache, activity.mapPositions.get(0), activity.mapDataStore,
                    activity.getRenderTheme(), false, true);
            activity.layerManagers.get(0).getLayers().add(index, activity.mapLayer);

            // set new current map info
            activity.currentMap = activity.searchMap;
            // if map is changed add again favorite markers
            activity.refreshFavoriteMarkers();
        }
        // The building check comes first, so a building wins over a street or city. A null street
        // leads to the city branch; otherwise the street branch runs.
        if (activity.selectedBuilding != null)
        {
            // check for building marker favorite
            mapPosition = new MapPosition(new LatLong(activity.selectedBuilding.latitude, activity.selectedBuilding.longitude), (byte) 18);
            // The view is moved before the marker is built; the marker then takes its point from
            // this same MapPosition.
            activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);

            label = new TextView(activity);
            try {
                BitmapUtil.setBackground(label, activity.getResources().getDrawable(ResourceLookup.getDrawableId("balloon_overlay_unfocused")));
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }
            label.setGravity(Gravity.CENTER);
            label.setMaxEms(20);
            label.setTextSize(15);
            label.setTextColor(Color.BLACK);
            // The balloon text joins street and building, for example "Main St, 12";
            // selectedStreet must be non-null whenever a building is chosen.
            label.setText(activity.selectedStreet.name + ", " + activity.selectedBuilding.name);
            // The previous balloon bitmap gives up the activity's reference before the field is
            // replaced, and the new one takes a reference so it stays valid while markers draw it.
            if (activity.markerBitmap != null)
                activity.markerBitmap.decrementRefCount();
            activity.markerBitmap = BitmapUtil.createBitmap(activity, label);
            activity.markerBitmap.incrementRefCount();

            // A vertical offset of minus half the height lifts the bitmap so its bottom edge sits
            // on the point: for a 40-pixel-high balloon the offset is -20.
            marker = new PlaceMarker(this, mapPosition.latLong, activity.markerBitmap, 0, -activity.markerBitmap.getHeight() / 2);

            activity.layerManagers.get(0).getLayers().add(marker);

            // save street and building marker favorite
            SavedPlace buildingPlace = new SavedPlace();
            buildingPlace.setName(activity.selectedStreet.name + ", " + activity.selectedBuilding.name);
            buildingPlace.setLatitude(activity.selectedBuilding.latitude);
            buildingPlace.setLongitude(activity.selectedBuilding.longitude);
            // The timestamp uses the device's local time in the form year-month-day
            // hour:minute:second.
            buildingPlace.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            buildingPlace.setKind(1);
            activity.appStore.save(activity, buildingPlace);
        }
        else if (activity.selectedStreet == null)
        {
            // check for city marker favorite
            if (activity.selectedCity != null)
            {
                // The city branch saves the place but adds no marker; a null city here leaves the
                // map where it is and saves nothing.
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
            // A street selection without a building moves the map and saves the street, with no
            // marker added.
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
