/*
 * Tracks the device position from the platform GPS and network providers and, when Google Play
 * services is available, from the fused provider. It draws that position on a mapsforge map as a
 * rotated marker inside an accuracy circle. Each fix passes through onLocationChanged, which
 * stores per-provider values, may keep only the better fix, updates accuracy, speed and marker
 * state under the object lock, may pan the map and notifies the hosting Context. Satellite counts
 * come from a GnssStatus callback on API 24 and later, or from GpsStatus events before that.
 */
package org.prirerel.mapyourtown;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedList;
import java.util.List;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.overlay.Circle;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;

import app.util.ResourceLookup;

public class LocationOverlay extends Layer
        implements LocationListener,
        com.google.android.gms.location.LocationListener,
        ResultCallback<Status>,
        GpsStatus.Listener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    private static final byte MAX_ACCURACY_ZOOM = 10;
    /**
     * Default for timeThreshold: a fix more than 60000 ms newer or older than the current best
     * wins or loses outright in chooseBetterLocation.
     */
    private static final long TIME_THRESHOLD = 60000;
    static final String TAG = "LocationOverlay";
    private static final GraphicFactory GRAPHIC_FACTORY = AndroidGraphicFactory.INSTANCE;
    /**
     * Gates drawing; connectClient and startLocationUpdates set it, and stopLocationUpdates clears
     * it before removing platform updates.
     */
    private boolean active;
    private boolean autoCenter;
    /**
     * One-shot request from enableLocation to pan to the next fix; onLocationChanged clears it on
     * the first fix that reaches the centering step.
     */
    private boolean centerOnFix;
    /**
     * Null until the first fix or the fused last location arrives; chooseBetterLocation treats a
     * null best as "take the new one".
     */
    private Location bestLocation;
    private final Circle accuracyCircle;
    private final RotatedMarker locationMarker;
    private double latitude;
    private double longitude;
    /**
     * Registered only on API 24 (N) and later; older devices use this object as a
     * GpsStatus.Listener instead.
     */
    GnssStatus.Callback gnssCallback;
    private boolean trackingEnabled;
    /**
     * Set by onConnectionSuspended so that the next onConnected reports the reconnection to the
     * listener exactly once.
     */
    private boolean connectionSuspended;
    private boolean gpsFix;
    /**
     * getGpsStatusText uses this to choose a quality label instead of the no-fix label.
     */
    private boolean hasUsedSatellites;
    private long lastFixTime;
    private float currentAccuracy;
    private final byte zoomLevel;
    private float minDistance;
    private long minTime;
    private final MapViewPosition mapPosition;
    private final LocationManager locationManager;
    /**
     * Holds up to 10 of the most recent accuracy values in metres, fed by addAccuracySample; their
     * mean is kept in averageAccuracy.
     */
    private List<Float> accuracyHistory;
    private double gpsLatitude;
    private double gpsLongitude;
    private float gpsAccuracy;
    private double networkLatitude;
    private double networkLongitude;
    private float networkAccuracy;
    private double fusedLatitude;
    private double fusedLongitude;
    private float fusedAccuracy;
    private int satelliteCount;
    private int satellitesInFix;
    private float averageAccuracy;
    private int speedKmh;
    private Location lastKnownLocation;
    /**
     * Fused request intervals in milliseconds, set to 500 desired and 250 fastest by the
     * constructor.
     */
    private long updateInterval, fastestInterval;
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;

    Context context;
    private FusedLocationProviderApi fusedLocationApi;
    private LocationOverlayListener listener;
    private long staleLocationAge;
    private long timeThreshold;
    private MapFile mapFile;
    /**
     * When true, onLocationChanged runs each fix through chooseBetterLocation instead of accepting
     * it as is; the constructor sets it to true.
     */
    private boolean filterLocations;
    /**
     * Both start from the constructor arguments; the constructor forces the platform providers on
     * when Play services is unusable.
     */
    private boolean useFusedProvider;
    private boolean systemFallback;

    /**
     * The marker and circle start with no position, so nothing is placed on the map until the
     * first fix arrives.
     */
    public LocationOverlay(Context context, MapViewPosition mapViewPosition, Bitmap bitmap, Paint circleFill, Paint circleStroke, boolean fused, boolean systemGPS, MapFile mapFile) {
        zoomLevel = MAX_ACCURACY_ZOOM;
        minDistance = 0.0f;
        minTime = 0;
        accuracyHistory = new LinkedList<Float>();
        gpsLatitude = 0.0;
        gpsLongitude = 0.0;
        gpsAccuracy = 0.0f;
        networkLatitude = 0.0;
        networkLongitude = 0.0;
        networkAccuracy = 0.0f;
        fusedLatitude = 0.0;
        fusedLongitude = 0.0;
        fusedAccuracy = 0.0f;
        satelliteCount = 0;
        satellitesInFix = 0;
        averageAccuracy = 0.0f;
        speedKmh = 0;
        updateInterval = 500;
        fastestInterval = 250;
        fusedLocationApi = LocationServices.FusedLocationApi;
        staleLocationAge = 120000;
        timeThreshold = TIME_THRESHOLD;
        this.mapFile = mapFile;
        this.useFusedProvider = fused;
        this.systemFallback = systemGPS;
        this.context = context;
        // If the fused provider was requested but Play services is not usable, switch to the
        // platform providers so that enableLocation still starts updates.
        if (useFusedProvider && (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS)) {
            useFusedProvider = false;
            systemFallback = true;

        }
        this.filterLocations = true;
        try {
            // The hosting Context must implement the listener; otherwise a ClassCastException
            // naming the context is thrown.
            this.listener = (LocationOverlayListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LocationOverlayListener");
        }
        this.mapPosition = mapViewPosition;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationMarker = new RotatedMarker(null, bitmap, 0, 0);
        this.accuracyCircle = new Circle(null, 0.0f, circleFill, circleStroke);
        // Uses the original fused argument; initGoogleApiClient checks Play services again and
        // leaves apiClient null when it is unavailable.
        if (fused) {
            initGoogleApiClient();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback = new GnssStatus.Callback() {
                public void onSatelliteStatusChanged(GnssStatus status) {
                    // Counting runs only while tracking is enabled; when it is disabled, the
                    // previous counts stay in place.
                    if (locationManager != null && trackingEnabled) {
                        int usedInFixCount = 0;
                        int count = status.getSatelliteCount();
                        for (int i = 0; i < count; i++) {
                            // For example, 12 reported satellites with 7 used in the fix give
                            // satelliteCount 12 and satellitesInFix 7, and mark a fix.
                            if (status.usedInFix(i)) {
                                usedInFixCount += 1;
                                hasUsedSatellites = true;
                                gpsFix = true;
                            }
                        }

                        satelliteCount = count;
                        satellitesInFix = usedInFixCount;
                        listener.onSatellitesUpdated();
                    }

                }
            };
            locationManager.registerGnssStatusCallback(gnssCallback);
        } else {
            locationManager.addGpsStatusListener(LocationOverlay.this);
        }


    }

    public LocationOverlay(Context context, MapViewPosition mapViewPosition, Bitmap bitmap, MapFile mapFile) {
        // Defaults: a translucent blue fill and stroke, the fused provider requested, and no
        // forced platform fallback.
        this(context, mapViewPosition, bitmap, createFillPaint(), createStrokePaint(), true, false, mapFile);

    }

    private static Paint createFillPaint() {
        // An ARGB alpha of 48 out of 255 keeps the fill mostly see-through; the stroke uses alpha
        // 160 and width 2.
        return createPaint(GRAPHIC_FACTORY.createColor(48, 0, 0, 255), 0, Style.FILL);
    }

    private static Paint createStrokePaint() {
        return createPaint(GRAPHIC_FACTORY.createColor(160, 0, 0, 255), 2, Style.STROKE);
    }

    private static Paint createPaint(int color, int strokeWidth, Style style) {
        Paint paint = GRAPHIC_FACTORY.createPaint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Only latitude and longitude carry over; altitude, accuracy and the other fields are dropped.
     */
    public static LatLong toLatLong(Location location) {
        return new LatLong(location.getLatitude(), location.getLongitude());
    }

    /**
     * Two nulls count as equal, and a single null counts as different.
     */
    private boolean stringsEqual(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    // Keeps a rolling average over the last 10 accuracy samples.
    private void addAccuracySample(float accuracy) {
        this.accuracyHistory.add(accuracy);
        if (this.accuracyHistory.size() > 10) {
            this.accuracyHistory.remove(0);
        }
        // The list is never empty here because a sample was just added; for example, samples 5, 10
        // and 15 give averageAccuracy 10.
        float value = 0.0f;
        for (Float sample : this.accuracyHistory) {
            value += sample;
        }
        this.averageAccuracy = value / this.accuracyHistory.size();
    }

    /**
     * Receives the result of the fused requestLocationUpdates call. Only success, cancellation and
     * interruption are logged; results with a resolution and other failures return without
     * logging.
     */
    public void onResult(Status status) {
        String message = TAG;
        if (status.isSuccess()) {
            message = "Success!";
        } else if (status.hasResolution()) {
            return;
        } else {
            if (status.isCanceled()) {
                message = "Canceled";
            } else if (status.isInterrupted()) {
                message = "Interrupted";
            } else {
                return;
            }
        }
        Log.v(TAG, message);
    }

    /**
     * Stops first so this listener is not registered twice, then subscribes every enabled "gps" or
     * "network" provider with the current minTime and minDistance. Returns false, and leaves
     * active false, when neither is enabled.
     */
    private synchronized boolean startLocationUpdates() {
        boolean started = false;
        synchronized (this) {
            stopLocationUpdates();
            // Reconnects the fused client that stopLocationUpdates has just disconnected.
            connectClient();
            for (String provider : this.locationManager.getProviders(true)) {
                if ("gps".equals(provider) || "network".equals(provider)) {
                    this.locationManager.requestLocationUpdates(provider, this.minTime, this.minDistance, this);
                    started = true;
                }
            }
            this.active = started;
        }
        return started;
    }

    /**
     * Takes effect only at the next startLocationUpdates; existing subscriptions keep the old
     * value.
     */
    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * Milliseconds; like setMinDistance, this is applied at the next startLocationUpdates.
     */
    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * When true, every fix that passes the map-bounds and accuracy checks in onLocationChanged
     * pans the map.
     */
    public synchronized void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;

    }

    /**
     * Enables satellite counting, accuracy sampling, speed updates and the onSatellitesUpdated
     * notifications that go with them.
     */
    public synchronized void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * Starts an asynchronous connect only when a client exists and is idle, so repeated calls do
     * not stack connects; onConnected then subscribes to fused updates. The overlay is marked
     * active even when there is no client.
     */
    protected void connectClient() {
        if (this.apiClient != null && !this.apiClient.isConnected() && !this.apiClient.isConnecting()) {
            this.apiClient.connect();

        }

        this.active = true;
    }

    /**
     * Removes fused updates before disconnecting, and swallows exceptions from either call so
     * shutdown continues; active is cleared only when a client exists.
     */
    protected void disconnectClient() {
        if (this.apiClient != null) {
            if (this.apiClient.isConnected()) {
                try {
                    this.fusedLocationApi.removeLocationUpdates(this.apiClient, this);
                    this.apiClient.disconnect();
                } catch (Exception e) {
                }
            }
            this.active = false;
        }
    }

    /**
     * Draws the circle first so that the marker lies on top of it.
     */
    public synchronized void draw(BoundingBox boundingBox, byte drawZoomLevel, Canvas canvas, Point topLeftPoint) {
        if (this.active) {
            this.accuracyCircle.draw(boundingBox, drawZoomLevel, canvas, topLeftPoint);
            this.locationMarker.draw(boundingBox, drawZoomLevel, canvas, topLeftPoint);
        }
    }


    /**
     * Platform updates are removed only while active, but disconnectClient runs on every call.
     */
    public synchronized void stopLocationUpdates() {
        if (this.active) {
            this.active = false;
            this.locationManager.removeUpdates(this);
        }
        disconnectClient();
    }

    /**
     * Returns false only when the platform providers are required and none of them could be
     * started. The marker and circle receive this layer's display model here, which their draw
     * code uses.
     */
    public synchronized boolean enableLocation(boolean centerAtFirstLocation) {
        connectClient();
        // When only the fused provider is in use, the platform start is skipped and enabling
        // succeeds.
        if (this.systemFallback && !startLocationUpdates()) {
            return false;
        }
        this.centerOnFix = centerAtFirstLocation;
        this.accuracyCircle.setDisplayModel(this.displayModel);
        this.locationMarker.setDisplayModel(this.displayModel);
        return true;
    }


    // Picks the more reliable of two fixes based on age, accuracy radius and provider.
    protected Location chooseBetterLocation(Location newLocation, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return newLocation;
        }
        if (newLocation == null) {
            return currentBestLocation;
        }
        try {
            // With a timeThreshold of 60000, a fix 70 s later wins outright and one 70 s earlier
            // loses outright; within one minute either way, the accuracy rules below decide.
            long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > this.timeThreshold;
            boolean isSignificantlyOlder = timeDelta < (-this.timeThreshold);
            boolean isNewer = timeDelta > 0;
            if (isSignificantlyNewer) {
                return newLocation;
            }
            if (isSignificantlyOlder) {
                return currentBestLocation;
            }
            // Accuracy radii in metres, with the difference truncated to an int; a positive delta
            // means the new fix is worse. For example, 20 m against 12 m gives 8, so the new fix
            // still wins if it is newer and from the same provider. 12.7 m against 12.0 m gives 0,
            // so it counts as equally accurate.
            int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
            boolean isLessAccurate = accuracyDelta > 0;
            boolean isMoreAccurate = accuracyDelta < 0;
            boolean isSignificantlyLessAccurate = accuracyDelta > 160;
            boolean isFromSameProvider = stringsEqual(newLocation.getProvider(), currentBestLocation.getProvider());
            // Any smaller radius wins regardless of age or provider.
            if (isMoreAccurate) {
                return newLocation;
            }
            if (isNewer && !isLessAccurate) {
                return newLocation;
            }
            if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                return newLocation;
            }
            return currentBestLocation;
        } catch (Exception e) {
            return newLocation;
        }
    }

    /**
     * Labels are resolved by name on each call. The first name that cannot be found leaves that
     * label and all later ones null, so the result can be null.
     */
    public String getGpsStatusText() {
        String gpsStatus_NoFix = null;
        String gpsStatus_Good = null;
        String gpsStatus_Fair = null;
        String gpsStatus_Bad = null;
        String gpsStatus_Unusable = null;
        String gpsStatus_Disabled = null;

        try {
            gpsStatus_Disabled = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Disabled"));
            gpsStatus_NoFix = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Fix"));
            gpsStatus_Good = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Good"));
            gpsStatus_Fair = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Fair"));
            gpsStatus_Bad = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Bad"));
            gpsStatus_Unusable = this.context.getResources().getString(ResourceLookup.getStringId("gpsinfo_Status_Unusable"));

        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        // When no fix has been seen, or after GPS stops on the older API, the disabled label is
        // returned.
        if (!this.gpsFix) {
            return gpsStatus_Disabled;
        }
        // Requires recently used satellites or at least four in the fix. Thresholds on
        // currentAccuracy in metres: 8 gives good, 25 fair, 80 bad and 150 unusable; a fix without
        // accuracy stores 0, which falls into good.
        if (this.hasUsedSatellites || this.satellitesInFix > 3) {
            if (this.currentAccuracy <= 10.0f) {
                return gpsStatus_Good;
            }
            if (this.currentAccuracy <= 30.0f) {
                return gpsStatus_Fair;
            }
            if (this.currentAccuracy <= 100.0f) {
                return gpsStatus_Bad;
            }
            return gpsStatus_Unusable;
        }
        return gpsStatus_NoFix;
    }

    /**
     * Reads the platform cache directly, independent of this overlay's best fix; returns null when
     * no GPS fix is cached.
     */
    public synchronized Location getLastGpsLocation() {

        if (this.locationManager != null) {
            return this.locationManager.getLastKnownLocation("gps");
        }
        return null;
    }

    /**
     * Clears an earlier suspension and tells the listener, subscribes to fused updates with the
     * request built in initGoogleApiClient, and seeds the position and status fields from the
     * fused last location. The marker is not moved here.
     */
    public void onConnected(Bundle bundle) {
        if (this.connectionSuspended) {
            this.connectionSuspended = false;
            this.listener.onConnectionChanged(false);
        }
        try {
            // A failed subscription is ignored; when a result does arrive, it goes to onResult.
            this.fusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this).setResultCallback(this);

        } catch (Exception e2) {
        }

        Location l = this.fusedLocationApi.getLastLocation(this.apiClient);
        if (l != null) {
            this.bestLocation = l;
            this.latitude = this.bestLocation.getLatitude();
            this.longitude = this.bestLocation.getLongitude();
            this.lastFixTime = this.bestLocation.getTime();
            this.currentAccuracy = this.bestLocation.getAccuracy();
            this.lastKnownLocation = this.bestLocation;
            this.fusedAccuracy = l.getAccuracy();
            this.fusedLatitude = l.getLatitude();
            this.fusedLongitude = l.getLongitude();
        }


    }

    /**
     * Reports a non-suspended state to the listener; no reconnect is attempted here.
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {
        this.connectionSuspended = false;
        this.listener.onConnectionChanged(false);
    }

    public void onConnectionSuspended(int cause) {
        this.connectionSuspended = true;
        this.listener.onConnectionChanged(true);
    }

    /**
     * Releases only the marker and the satellite listener registered in the constructor; location
     * updates must be stopped separately with stopLocationUpdates.
     */
    public void onDestroy() {
        this.locationMarker.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        } else {
            locationManager.removeGpsStatusListener(LocationOverlay.this);
        }
    }

    /**
     * Used before API 24. Start and stop events reach the listener even while tracking is off, but
     * the satellite recount runs only while tracking is enabled.
     */
    public void onGpsStatusChanged(int event) {
        if (this.locationManager != null && (event == GpsStatus.GPS_EVENT_STARTED || event == GpsStatus.GPS_EVENT_STOPPED)) {
            this.listener.onGpsEvent();
        }
        if (this.locationManager != null && this.trackingEnabled) {
            int satCount = 0;
            int fixSatCount = 0;
            GpsStatus status = this.locationManager.getGpsStatus(null);
            // Other event types return before the recount, so the counts and the listener stay
            // untouched.
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    this.gpsFix = true;
                    this.hasUsedSatellites = false;
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    this.gpsFix = false;
                    this.hasUsedSatellites = false;
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    this.gpsFix = true;
                    this.hasUsedSatellites = true;
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    this.gpsFix = true;
                    // Satellites count as used only if the last fix is under 10000 ms old; for
                    // example, a fix 12 s ago makes this false, and getGpsStatusText then relies
                    // on satellitesInFix being above 3.
                    this.hasUsedSatellites = System.currentTimeMillis() - this.lastFixTime < 10000;
                    break;
                default:
                    return;
            }
            for (GpsSatellite sat : status.getSatellites()) {
                satCount++;
                if (sat.usedInFix()) {
                    fixSatCount++;
                }
            }
            this.satelliteCount = satCount;
            this.satellitesInFix = fixSatCount;
            this.listener.onSatellitesUpdated();

        }
    }

    public void onLocationChanged(Location location) {
        if (location != null) {
            // Per-provider copies are kept whether or not the fix becomes the best one, and a
            // missing accuracy is stored as 0. "fused" is matched without regard to case; "gps"
            // and "network" are matched exactly.
            if ("fused".equalsIgnoreCase(location.getProvider())) {
                this.fusedLatitude = location.getLatitude();
                this.fusedLongitude = location.getLongitude();
                if (location.hasAccuracy()) {
                    this.fusedAccuracy = location.getAccuracy();
                } else {
                    this.fusedAccuracy = 0.0f;
                }
            } else if ("gps".equals(location.getProvider())) {
                this.gpsLatitude = location.getLatitude();
                this.gpsLongitude = location.getLongitude();
                if (location.hasAccuracy()) {
                    this.gpsAccuracy = location.getAccuracy();
                } else {
                    this.gpsAccuracy = 0.0f;
                }
            } else if ("network".equals(location.getProvider())) {
                this.networkLatitude = location.getLatitude();
                this.networkLongitude = location.getLongitude();
                if (location.hasAccuracy()) {
                    this.networkAccuracy = location.getAccuracy();
                } else {
                    this.networkAccuracy = 0.0f;
                }
            }

            // With filtering on, a rejected fix leaves bestLocation unchanged, but its
            // per-provider values above are still recorded.
            if (this.filterLocations) {
                this.bestLocation = chooseBetterLocation(location, this.bestLocation);
            } else {
                this.bestLocation = location;
            }

            try {
                this.lastFixTime = this.bestLocation.getTime();
                this.latitude = this.bestLocation.getLatitude();
                this.longitude = this.bestLocation.getLongitude();
                if (this.bestLocation.hasAccuracy()) {
                    if (this.trackingEnabled) {
                        // The sample is the incoming fix's accuracy rather than the best fix's, so
                        // rejected fixes still feed the average.
                        addAccuracySample(location.getAccuracy());
                    }
                    this.currentAccuracy = this.bestLocation.getAccuracy();
                } else {
                    this.currentAccuracy = 0.0f;
                }
            } catch (Exception e) {
                this.bestLocation = location;
            }

            if (this.trackingEnabled) {
                this.speedKmh = 0;
                if (this.bestLocation.hasSpeed()) {
                    // Converts metres per second to whole km/h, truncated: 4.2 m/s gives 15.12,
                    // which is stored as 15.
                    this.speedKmh = (int) ((this.bestLocation.getSpeed() * 3600.0f) / 1000.0f);
                } else {
                    this.speedKmh = 0;
                }
                this.listener.onSatellitesUpdated();
            }
            // The marker and circle are updated under the same lock that draw holds, so draw
            // cannot run between these updates.
            synchronized (this) {
                LatLong latLong = toLatLong(this.bestLocation);
                this.locationMarker.setLatLong(latLong);
                // Also set because RotatedMarker.draw reads its own position field rather than the
                // base marker's location.
                this.locationMarker.position = latLong;
                if (this.bestLocation.hasBearing()) {
                    // A fixed -45 degree offset is added to the bearing, so a bearing of 90 gives
                    // a rotation of 45; without a bearing, the previous rotation is kept.
                    this.locationMarker.rotation = (-45.0f) + this.bestLocation.getBearing();
                }
                this.accuracyCircle.setLatLong(latLong);

                // The radius in metres is capped at 40: an accuracy of 12 draws 12, while 55 or a
                // missing accuracy (0) draws 40.
                if (this.bestLocation.getAccuracy() != 0.0f) {
                    if (this.bestLocation.getAccuracy() < 40.0f) {
                        this.accuracyCircle.setRadius(this.bestLocation.getAccuracy());
                    } else {
                        this.accuracyCircle.setRadius(40.0f);
                    }
                } else {
                    this.accuracyCircle.setRadius(40.0f);
                }
                // Pans only if the fix lies inside the map file's bounding box and its accuracy is
                // under 25 m; centerOnFix is cleared even when the pan is skipped.
                if (this.centerOnFix || this.autoCenter) {
                    this.centerOnFix = false;
                    if (this.mapFile.getMapFileInfo().boundingBox.contains(latLong) && this.bestLocation.getAccuracy() < 25.0f) {
                        this.mapPosition.animateTo(latLong);
                    }
                }
                requestRedraw();
            }
            // The listener receives the best fix, which is the earlier one if the new fix was
            // rejected.
            this.listener.onLocationChanged(this.bestLocation);
        }
    }

    /**
     * Re-subscribes to whichever providers are now enabled, and reconnects the fused client as a
     * side effect.
     */
    public void onProviderDisabled(String provider) {
        startLocationUpdates();
        this.listener.onProviderDisabled(provider);
    }

    public void onProviderEnabled(String provider) {
        startLocationUpdates();
        this.listener.onProviderEnabled(provider);
    }

    /**
     * Only logs; the messages mention GPS whatever the provider is.
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                Log.d(TAG, "Location Status Changed: GPS Out of Service");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                Log.d(TAG, "Location Status Changed: GPS Temporarily Unavailable");
                break;
            case LocationProvider.AVAILABLE:
                Log.d(TAG, "Status Changed: GPS Available");
                break;
        }
    }

    public synchronized Location getLastNetworkLocation() {

        if (this.locationManager != null) {
            return this.locationManager.getLastKnownLocation("network");
        }
        return null;
    }

    public synchronized double getLatitude() {
        return this.latitude;
    }

    public synchronized double getLongitude() {
        return this.longitude;

    }

    public synchronized int getSatelliteCount() {

        return this.satelliteCount;
    }

    public synchronized int getSatellitesInFix() {
        return this.satellitesInFix;
    }

    public synchronized int getSpeedKmh() {
        return this.speedKmh;
    }

    /**
     * Builds the high-accuracy request and the client only when Play services is available. The
     * client is created once and reused, while the request is rebuilt on each call. Nothing
     * connects here; connectClient does that.
     */
    public void initGoogleApiClient() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS) {
            this.locationRequest = LocationRequest.create();
            this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            this.locationRequest.setInterval(this.updateInterval);
            this.locationRequest.setFastestInterval(this.fastestInterval);
            if (this.apiClient == null) {
                this.apiClient = new GoogleApiClient.Builder(this.context).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            }
        }

    }

    public synchronized boolean isGpsEnabled() {

        if (this.locationManager != null) {
            return this.locationManager.isProviderEnabled("gps");
        }
        return false;
    }

    public synchronized boolean isNetworkEnabled() {

        if (this.locationManager != null) {
            return this.locationManager.isProviderEnabled("network");
        }
        return false;
    }

    /**
     * Implemented by the Context passed to the constructor; onSatellitesUpdated also fires after
     * each fix while tracking is enabled, covering speed changes.
     */
    public interface LocationOverlayListener {
        void onConnectionChanged(boolean suspended);

        void onGpsEvent();

        void onLocationChanged(Location location);

        void onProviderDisabled(String provider);

        void onProviderEnabled(String provider);

        void onSatellitesUpdated();
    }
}
