/*
 * The map screen: the current map (the first map file in the maps folder, with the address
 * database of the same name) drawn by a tile renderer layer, the user's position from
 * LocationOverlay and a marker for each saved place. Its menu opens the search dialog, handled by
 * SearchMenuClickListener, and the settings.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.LayerManager;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.model.IMapViewPosition;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;
import mapmodels.AppStore;
import model.AddressEntry;
import model.PoiType;
import model.SavedPlace;

/**
 * The map screen itself receives LocationOverlay's callbacks; all of them are empty below.
 */
public class MainActivity extends Activity implements LocationOverlay.LocationOverlayListener {

    private static final int MENU_SEARCH = 1;
    private static final int MENU_SETTINGS = 2;

    /**
     * Only mapName and name are set, both to the base name of the first file ending in ".map" in
     * appStore.dbFiles: "liverpool.map" gives "liverpool", whose database is "liverpool.db".
     */
    AddressEntry currentMap;
    // the map the address search runs in
    AddressEntry searchMap;
    /**
     * The current picks of the address search; AddressSearchTest expects each reset and Cancel to
     * set them back to null.
     */
    AddressEntry selectedCity;
    AddressEntry selectedStreet;
    AddressEntry selectedBuilding;
    ArrayList<PoiType> poiTypes;
    int searchTextLength;
    // each set while its search dialog is open
    boolean cityDialogOpen;
    boolean streetDialogOpen;
    boolean buildingDialogOpen;
    AlertDialog cityDialog;
    AlertDialog streetDialog;
    AlertDialog buildingDialog;
    /**
     * Index 0 of each list is the MapView's own layer manager and position; the layers and markers
     * here all go through index 0.
     */
    final List<LayerManager> layerManagers = new ArrayList<LayerManager>();
    final List<MapViewPosition> mapPositions = new ArrayList<MapViewPosition>();
    TileRendererLayer mapLayer;
    TileCache tileCache;
    MapDataStore mapDataStore;
    MapView mapView;
    Bitmap markerBitmap;
    AppStore appStore;
    LocationOverlay locationOverlay;
    /**
     * The markers added by the last refreshFavoriteMarkers call, kept so the next call removes
     * exactly these from the layers.
     */
    private final List<Marker> favoriteMarkers = new ArrayList<Marker>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mapsforge graphic factory must exist before any mapsforge bitmap or MapView is made,
        // so this comes first.
        AndroidGraphicFactory.createInstance(getApplication());
        // Loaded before the map is chosen, since the map is found by scanning appStore.dbFiles.
        appStore = AppStore.load(this);

        currentMap = new AddressEntry();
        // Order is whatever File.listFiles returned in AppStore.load, so with several map files
        // the first one found wins, not the first by name.
        for (AppStore.FileEntry file : appStore.dbFiles) {
            if (file.name.endsWith(".map")) {
                currentMap.mapName = file.name.substring(0, file.name.length() - ".map".length());
                currentMap.name = currentMap.mapName;
                break;
            }
        }

        mapView = new MapView(this);
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(true);
        setContentView(mapView);

        // The tile cache is sized from the display's tile size with a screen ratio of 1 and the
        // frame buffer's overdraw factor.
        tileCache = AndroidUtil.createTileCache(this, "mapcache", mapView.getModel().displayModel.getTileSize(),
                1f, mapView.getModel().frameBufferModel.getOverdrawFactor());
        // mapsPath already ends with a separator, so the file name is appended directly.
        MapFile mapFile = new MapFile(new File(getMapDir() + currentMap.mapName + ".map"));
        mapDataStore = mapFile;
        layerManagers.add(mapView.getLayerManager());
        // The model exposes the position as an interface; the cast gives the concrete type that
        // mapPositions holds.
        mapPositions.add((MapViewPosition) mapView.getModel().mapViewPosition);
        mapLayer = createMapLayer(tileCache, mapPositions.get(0), mapDataStore, getRenderTheme(), false, true);
        // The map layer is added first, so the layers added after it draw above it.
        layerManagers.get(0).getLayers().add(mapLayer);

        LatLong start = mapFile.startPosition();
        // Falls back to the centre of the file's bounding box when the map header names no start
        // position, and to zoom 15 when it names no start zoom.
        mapView.setCenter(start != null ? start : mapFile.boundingBox().getCenterPoint());
        Byte startZoom = mapFile.startZoomLevel();
        mapView.setZoomLevel(startZoom != null ? startZoom : (byte) 15);

        // If the position drawable can't be found, the screen runs without a position overlay and
        // locationOverlay stays null.
        try {
            Bitmap position = AndroidGraphicFactory.convertToBitmap(
                    getResources().getDrawable(ResourceLookup.getDrawableId("my_position")));
            locationOverlay = new LocationOverlay(this, mapPositions.get(0), position, mapFile);
            layerManagers.get(0).getLayers().add(locationOverlay);
            locationOverlay.enableLocation(true);
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // Markers are added after the position overlay, so they draw above it.
        refreshFavoriteMarkers();
    }

    @Override
    protected void onDestroy() {
        // Null when the drawable lookup in onCreate failed.
        if (locationOverlay != null) {
            locationOverlay.stopLocationUpdates();
        }
        // Releases the map view's layers and caches before the activity goes.
        mapView.destroyAll();
        super.onDestroy();
    }

    /**
     * Holds AppStore's mapsPath, which ends with a separator, so callers append file names to it
     * directly.
     */
    String getMapDir() {
        return appStore.mapsPath;
    }

    void purgeTileCache() {
        tileCache.purge();
    }

    /**
     * Builds a renderer layer over the given store and position and sets its theme before
     * returning it; the two flags choose transparency and label drawing.
     */
    TileRendererLayer createMapLayer(TileCache tileCache, IMapViewPosition mapViewPosition, MapDataStore mapDataStore,
            XmlRenderTheme renderTheme, boolean transparent, boolean renderLabels) {
        TileRendererLayer layer = new TileRendererLayer(tileCache, mapDataStore, mapViewPosition, transparent,
                renderLabels, true, AndroidGraphicFactory.INSTANCE);
        layer.setXmlRenderTheme(renderTheme);
        return layer;
    }

    XmlRenderTheme getRenderTheme() {
        return InternalRenderTheme.DEFAULT;
    }

    /** Puts a marker on each saved place, in place of the markers put before. */
    void refreshFavoriteMarkers() {
        // Works on the first layer manager only, like the rest of the screen.
        Layers layers = layerManagers.get(0).getLayers();
        for (Marker marker : favoriteMarkers) {
            layers.remove(marker);
        }
        favoriteMarkers.clear();
        Bitmap bitmap;
        try {
            // If the marker drawable can't be found, the old markers are already gone and no new
            // ones are added.
            bitmap = AndroidGraphicFactory.convertToBitmap(
                    getResources().getDrawable(ResourceLookup.getDrawableId("favorite_marker")));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
            return;
        }
        for (SavedPlace place : appStore.places) {
            // A vertical offset of minus half the bitmap height lifts the image so its bottom edge
            // sits on the point: a 40 px bitmap gets -20, centred 20 px above the place.
            Marker marker = new Marker(new LatLong(place.getLatitude(), place.getLongitude()), bitmap, 0,
                    -bitmap.getHeight() / 2);
            layers.add(marker);
            favoriteMarkers.add(marker);
        }
    }

    /**
     * Resolves a string resource by its name at run time; when the lookup fails, the name itself
     * is shown, so "history" would appear as it stands.
     */
    private String text(String name) {
        try {
            return getResources().getString(ResourceLookup.getStringId(name));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
            return name;
        }
    }

    /**
     * Moves only the centre; the zoom level stays as it was.
     */
    private void centerOn(double latitude, double longitude) {
        mapView.getModel().mapViewPosition.setCenter(new LatLong(latitude, longitude));
    }

    /** Lists the saved places, newest first; the one picked is centred on the map. */
    void showHistoryDialog() {
        // The dialog's indices match appStore.places, so a row picked by position maps to the same
        // place, newest first.
        final ArrayList<SavedPlace> places = appStore.places;
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = places.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(text("history"))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        centerOn(places.get(which).getLatitude(), places.get(which).getLongitude());
                    }
                })
                .setNegativeButton(text("cancel"), null)
                .show();
    }

    /** Lists the POIs of a category nearest to the map's centre; the one picked is centred on the map. */
    void searchNearbyPois(int typeId) {
        // Searches around the centre of the view, not around the user's position.
        LatLong center = mapView.getModel().mapViewPosition.getCenter();
        // Queries the database of currentMap, not searchMap.
        final ArrayList<AddressEntry> pois = MapDbQueries.searchNearbyPois(getMapDir(), currentMap.mapName, typeId,
                center.latitude, center.longitude);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(text("Search"));
        // An empty result gets a message with an OK button instead of an empty list.
        if (pois.isEmpty()) {
            builder.setMessage(text("search_not_found")).setPositiveButton(text("ok"), null).show();
            return;
        }
        String[] names = new String[pois.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pois.get(i).name;
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                centerOn(pois.get(which).latitude, pois.get(which).longitude);
            }
        }).setNegativeButton(text("cancel"), null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search is always shown in the action bar; settings, with order 1, goes after it.
        menu.add(Menu.NONE, MENU_SEARCH, 0, text("Search")).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_SETTINGS, 1, text("action_settings"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            // The order of these labels fixes each entry's index: AddressSearchTest picks 0 for
            // history and 1 for the address form.
            String[] items = {text("history"), text("SearchStreet"), text("SearchPOI")};
            new AlertDialog.Builder(this)
                    .setTitle(text("Search"))
                    .setItems(items, new SearchMenuClickListener(this, items))
                    .show();
            return true;
        }
        if (item.getItemId() == MENU_SETTINGS) {
            startActivity(new Intent(this, QuickPrefsActivity.class));
            return true;
        }
        // Any other item gets the platform's default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionChanged(boolean suspended) {
    }

    @Override
    public void onGpsEvent() {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onSatellitesUpdated() {
    }

    /** One row per POI category: its icon and its name. */
    class PoiListAdapter extends ArrayAdapter<String> {
        /**
         * Parallel to names: iconIds[i] is the drawable for names[i], so this array must be at
         * least as long as names.
         */
        private final Integer[] iconIds;

        PoiListAdapter(Context context, String[] names, Integer[] iconIds) {
            super(context, android.R.layout.simple_list_item_1, names);
            this.iconIds = iconIds;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            // Puts the icon left of the text, with a gap equal to the row's own left padding.
            row.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
            row.setCompoundDrawablePadding(row.getPaddingLeft());
            return row;
        }
    }
}
