/*
 * Shows a splash screen that makes sure the offline map files bundled under the "maps" assets are
 * present in the configured maps directory before MainActivity opens. startLoading picks one of
 * two paths. If the first map file exists and the stored maps version matches the bundled one, it
 * waits a fixed delay. Otherwise a background thread checks free space, copies the missing assets
 * while a timer drives updateProgress from the shared bytesCopied counter, and then records the
 * new version. openMapDirectly decides whether the activity opens MainActivity by itself or shows
 * a button that opens the map and then an interstitial ad.
 */
package org.prirerel.mapyourtown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import mapmodels.AppStore;
import mapmodels.PermissionUtil;
import app.util.StorageUtil;
import app.util.ResourceLookup;

/**
 * Entry activity whose onCreate binds the splash views and calls startLoading; the permission
 * callbacks call startLoading again once storage access is granted.
 */
public class GettingStartedActivity extends Activity {

    /**
     * Milliseconds the splash stays up on the fast path, when no copy is needed, before the button
     * appears or MainActivity opens.
     */
    private final int splashDelay = 3000;
    private TextView versionText;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView loadingLabel;
    /**
     * Running total of asset bytes written by the copy thread; updateProgress reads it on the main
     * thread. It is volatile so each timer tick sees the latest count.
     */
    public volatile long bytesCopied;
    /**
     * Created when the activity is constructed on the main thread, so work posted here touches
     * views on the UI thread even when posted from the copy thread or the Timer.
     */
    private Handler handler = new Handler();
    /**
     * Free space in the maps directory in megabytes; -1 means unknown, and then the free-space
     * warning is skipped.
     */
    private float existingSizeMb = -1;
    /**
     * Total bundled map size in megabytes, parsed from a string resource; -1 means unknown or
     * unparsable.
     */
    private float totalSizeMb = -1;
    private Button goMapButton;
    private String mapDirectory;
    private AppStore mapSettings;
    private InterstitialAd interstitialAd;
    /**
     * 0 means that once loading finishes the user gets goMapButton, which also shows the
     * interstitial. 1 means MainActivity opens automatically. It is set to 1 when ads are removed,
     * on an emulator, or when the disabledADS preference is true.
     */
    private int openMapDirectly = 0;
    boolean pending = false;

    /**
     * Called once per second by the copy thread's Timer. It posts to the main-thread handler
     * because the Timer thread cannot touch views.
     */
    private void updateProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // bytesCopied is turned into megabytes and divided by totalSizeMb. For example,
                // 100 MB copied of a 200 MB total gives 100 * 100 / 200 = 50, shown as "50 / 100".
                int percentage = (int) (((double) bytesCopied / (1024 * 1024)) * 100 / (double) totalSizeMb);
                progressBar.setProgress(percentage);
                progressText.setText(percentage+" / 100");
                // Past 93 percent the copy counts as nearly done. Each tick above that threshold
                // queues another 3-second delayed swap that hides the progress widgets and shows
                // goMapButton.
                if(percentage > 93) {
                    Handler mhandler = new Handler();
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setVisibility(View.INVISIBLE);
                            loadingLabel.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            goMapButton.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                }

            }
        });
    }

    /**
     * Explains that storage permission is needed and offers only two choices, app settings or
     * exit. setCancelable(false) stops the user from dismissing it without choosing.
     */
    private void showPermissionDialog() {
        try {
            // Joins the app name, the permission titles and a message formatted with the app name
            // into one body string; any lookup or build exception is caught below and no dialog
            // appears.
            String message = getResources().getString(ResourceLookup.getStringId("app_name")) + " " + getResources().getString(ResourceLookup.getStringId("onboarding_detail_permissions_title")) + "  " + getResources().getString(ResourceLookup.getStringId("onboarding_detail_permissions_storage_title")) + ". " + getResources().getString(ResourceLookup.getStringId("onboarding_storage_permissions_message"), getResources().getString(ResourceLookup.getStringId("app_name")));
            new AlertDialog.Builder(this)
                    .setIcon(ResourceLookup.getDrawableId("mapof"))
                    .setTitle(ResourceLookup.getStringId("onboarding_storage_permissions_title"))
                    .setMessage(message)
                    .setPositiveButton(ResourceLookup.getStringId("action_settings"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's system details page, where the user can grant
                            // storage permission by hand.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            // Request code 5555 is the one onActivityResult checks before it
                            // re-checks the permission and either restarts loading or shows this
                            // dialog again.
                            startActivityForResult(intent, 5555);
                        }
                    }).setNegativeButton(ResourceLookup.getStringId("dialog_exit"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    // Ends the process after finishing the activity, so the app does not go on
                    // without storage access.
                    System.exit(0);
                }
            }).setCancelable(false).show();
        } catch (Exception e) {

        }
    }

    /**
     * Decides whether the bundled maps must be copied, sets openMapDirectly, and starts either the
     * delayed fast path or the copy thread. It runs from onCreate and again after permission is
     * granted.
     */
    private void startLoading() {

        AssetManager assetManager = getAssets();
        try {

            // goMapButton and loadingLabel are looked up here rather than in onCreate; the click
            // listener below and both paths use them.
            goMapButton = findViewById(ResourceLookup.getViewId("btnGoMap"));
            loadingLabel = findViewById(ResourceLookup.getViewId("textLoading"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // Finishes the splash, opens the map, and shows the interstitial over it only if one has
        // loaded by then. A load failure or a missing ad leaves interstitialAd null, so the click
        // just opens the map.
        goMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GettingStartedActivity.this, MainActivity.class);
                finish();
                startActivity(intent);
                if (interstitialAd != null) {
                    interstitialAd.show(GettingStartedActivity.this);
                }
            }
        });
        // Settings are loaded only once per activity instance; later calls, such as after a
        // permission grant, reuse the same AppStore.
        if(mapSettings == null)
            mapSettings = AppStore.load(GettingStartedActivity.this);
        // The ad is requested early so it has the whole splash and copy time to load before
        // goMapButton is pressed.
        if(!mapSettings.adsRemoved) {
            try {
                loadInterstitialAd();
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            openMapDirectly =1;
        }


        if(TownMapApplication.isEmulator())
            openMapDirectly = 1;

        if(openMapDirectly==0) {
            // Only checked while openMapDirectly is still 0, because an ads-removed setting or an
            // emulator already chose direct opening.
            if(areAdsDisabled(this))
                openMapDirectly = 1;

        }

        // mapMissing and versionUnchanged together choose the path at the end: only when the map
        // exists and the version is unchanged does the fast splash path run.
        boolean mapMissing = false;
        boolean versionUnchanged = true;
        try {

            mapDirectory = String.valueOf(mapSettings.mapsPath);
            // When application starts, copy assets to the internal storage
            String[] files = assetManager.list("maps");

            if (files != null) {
                // The loop stops at the first entry that is neither "graph" nor a name containing
                // "_sea". For example, with entries graph, region_sea and region, only region is
                // tested, and if it is absent mapMissing becomes true.
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i];

                    File outFile = new File(mapDirectory, fileName);

                    // only the first map file is checked
                    if (!fileName.equals("graph") && !fileName.contains("_sea")) {
                        if (!outFile.exists()) {
                            mapMissing = true;
                            break;
                        }
                        break;
                    }
                }
            }
            // The version is compared only when the map file is present, because a missing map
            // already forces a copy.
            if(!mapMissing) {
                String version = null;
                try {
                    version = getResources().getString(ResourceLookup.getStringId("version_maps"));
                } catch (ResourceLookup.ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(version)) {
                    String oldVersion = mapSettings.mapsVersion;

                    // A stored version that is empty, such as on first install with files already
                    // in place, counts as unchanged. Only two non-empty versions that differ
                    // trigger a wipe and re-copy.
                    if (!TextUtils.isEmpty(oldVersion)) {
                        if (!oldVersion.equals(version)) {
                            versionUnchanged = false;
                        }
                    }
                }
            }
            // A changed version clears the maps directory so every asset is copied fresh, because
            // the copy loop skips files that already exist. A subdirectory named "cache" is kept.
            if (!versionUnchanged) {
                File destDir = new File(mapDirectory);
                if (destDir.exists()) {
                    for (File file : destDir.listFiles()) {
                        if (file.isDirectory() && file.getName().equals("cache")) {
                            continue;
                        }
                        deleteRecursively(file);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        // Fast path: the maps are in place and current, so only the version label is set before
        // the delayed hand-off.
        if (!mapMissing && versionUnchanged) {

            String pkg = getPackageName();
            String versionName = "?";
            PackageInfo pInfo;
            try {
                // The progress bar is hidden on this path because nothing will be copied.
                progressBar = findViewById(ResourceLookup.getViewId("progressBar1"));

                if(progressBar!=null)
                    progressBar.setVisibility(View.INVISIBLE);
                versionText = findViewById(ResourceLookup.getViewId("about_ver"));
                ImageView logo =  findViewById(ResourceLookup.getViewId("about_logo_icon"));
                logo.setBackgroundResource(ResourceLookup.getDrawableId("mapof_about"));

                try {
                    pInfo = getPackageManager().getPackageInfo(pkg, 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (versionText != null) {
                    try {
                        versionText.setText(getResources().getString(ResourceLookup.getStringId("app_version")) + versionName);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (ResourceLookup.ResourceNotFoundException e) {
                e.printStackTrace();
            }

            // After splashDelay, either shows goMapButton, so the user passes through the ad path,
            // or goes straight to MainActivity when openMapDirectly is 1.
            Handler mhandler = new Handler();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Going to Profile Data");
                    if(openMapDirectly==0){
                        loadingLabel.setVisibility(View.INVISIBLE);
                        goMapButton.setVisibility(View.VISIBLE);
                    }else{
                        Intent intent = new Intent(GettingStartedActivity.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                    }


                }
            }, splashDelay);

        } else {
            // Copy path: versionText comes from onCreate here, because only the fast path looks it
            // up again.
            String pkg = getPackageName();
            String versionName = "?";
            PackageInfo pInfo;
            try {
                pInfo = getPackageManager().getPackageInfo(pkg, 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (versionText != null) {
                try {
                    versionText.setText(getResources().getString(ResourceLookup.getStringId("app_version")) + versionName);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (ResourceLookup.ResourceNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Background thread, so file I/O stays off the UI thread. It declares its own
            // mapSettings and mapDirectory, which start null and hide the activity's fields, so
            // run loads a separate AppStore and saves the maps version through that instance.
            Thread thread = new Thread() {
                private AppStore mapSettings;
                private String mapDirectory;

                @Override
                public void run() {
                    if(mapSettings == null)
                        mapSettings = AppStore.load(GettingStartedActivity.this);
                    mapDirectory = String.valueOf(mapSettings.mapsPath);
                    File fileDir = new File(mapDirectory);
                    // Creates the maps directory and any missing parents before free space is
                    // measured on it.
                    fileDir.mkdirs();

                    //checkFreeSpace
                    if (StorageUtil.getAvailableBytes(fileDir) != -1) {
                        existingSizeMb = (float) StorageUtil.getAvailableBytes(fileDir) / (1024 * 1024);
                    }

                    String mapSize = null;
                    try {
                        mapSize = getResources().getString(ResourceLookup.getStringId("app_total_map_size"));
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }


                    if (!TextUtils.isEmpty(mapSize)) {
                        try {

                            // The resource holds a byte count; for example, "524288000" becomes
                            // 500 MB.
                            float sizeBytes = Float.parseFloat(mapSize);

                            totalSizeMb = sizeBytes / (1024 * 1024);


                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }

                    AssetManager assetManager = getAssets();
                    boolean copyFailed = false;
                    try {
                        String[] files = assetManager.list("maps");
                        // Lists the graph subfolder separately because its files are copied into
                        // their own directory inside the maps path.
                        String[] gFiles = assetManager.list("maps"+File.separator+"graph");
                        if (files != null) {
                            // Runs only when both sizes are known and the maps need more megabytes
                            // than are free. It posts a blocking warning whose only button
                            // finishes the activity and returns before any file is written.
                            if (existingSizeMb != -1 && totalSizeMb != -1 && totalSizeMb > existingSizeMb) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String warningContent = null;
                                        String warningTitle = null;
                                        String exitTxt = null;
                                        try {
                                            warningContent = getResources().getString(ResourceLookup.getStringId("storage_enough_memory"));
                                            warningTitle = getResources().getString(ResourceLookup.getStringId("warning"));
                                            exitTxt = getResources().getString(ResourceLookup.getStringId("exit"));
                                        } catch (ResourceLookup.ResourceNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(GettingStartedActivity.this);
                                        builder.setMessage(warningContent);
                                        builder.setTitle(warningTitle);

                                        builder.setPositiveButton(exitTxt, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }
                                });
                                // nothing was copied: no maps version, no map screen
                                return;
                            } else {

                                // The progress timer starts only when both progress widgets were
                                // found; updateProgress dereferences them.
                                if (progressBar != null && progressText != null) {
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Update the progress bar data
                                            updateProgress();
                                            // The timer stops once the activity is finishing, for
                                            // example after the map opens or the user exits.
                                            if (isFinishing())
                                                timer.cancel();
                                        }
                                    }, 0, 1000);
                                }

                                // Copy the file
                                File mapsDir = new File(mapDirectory);
                                if (!mapsDir.exists()) {
                                    mapsDir.mkdir();
                                }
                                // The graph target path is built by string concatenation onto
                                // mapDirectory and created ahead of the loop so graph files have a
                                // place to land.
                                File graphCreate = new File(mapDirectory+"graph");

                                if (!graphCreate.exists()) {
                                    graphCreate.mkdirs();
                                }
                                for (int i = 0; i < files.length; i++) {
                                    String fileName = files[i];

                                    File outFile = new File(mapDirectory, fileName);
                                    // The decision depends on what exists on disk at the
                                    // destination path, not on the asset entry: when that path is
                                    // a directory, the graph assets are copied into it; otherwise
                                    // the entry is copied as one file.
                                    if(outFile.isDirectory()){
                                        if(gFiles!=null && gFiles.length!=0){
                                            for (int j = 0; j < gFiles.length; j++) {
                                                String gFileName = gFiles[j];
                                                File graphFile = new File(mapDirectory+"graph", gFileName);
                                                // Existing graph files are skipped, so an
                                                // interrupted copy resumes with only the missing
                                                // ones. A version change has already wiped the
                                                // directory, so everything is copied again.
                                                if (!graphFile.exists()) {
                                                    graphFile.createNewFile();
                                                    if (graphFile.canWrite()) {
                                                        InputStream in = null;
                                                        OutputStream out = null;

                                                        try {
                                                            in = assetManager.open("maps"+File.separator+"graph"+File.separator+gFileName);

                                                            out = new FileOutputStream(graphFile);

                                                            byte[] buffer = new byte[1024];
                                                            int read;
                                                            // Copies in 1 KB chunks and adds each chunk's length
                                                            // to bytesCopied, which is the only input
                                                            // updateProgress uses to show progress.
                                                            while ((read = in.read(buffer)) != -1) {
                                                                bytesCopied += read;
                                                                out.write(buffer, 0, read);
                                                            }
                                                        } catch (IOException e) {
                                                            Log.e("tag", "Failed to copy asset file: " + fileName, e);
                                                            // A failed copy deletes the partial file, so the
                                                            // next launch sees it as absent and copies it again;
                                                            // copyFailed keeps the version from being saved.
                                                            graphFile.delete();
                                                            copyFailed = true;
                                                        } finally {
                                                            // Each stream is closed on its own; a close failure
                                                            // is ignored so the other stream still closes and
                                                            // the loop moves on.
                                                            if (in != null) {
                                                                try {
                                                                    in.close();
                                                                } catch (IOException e) {
                                                                    // NOOP
                                                                }
                                                            }
                                                            if (out != null) {
                                                                try {
                                                                    out.close();
                                                                } catch (IOException e) {
                                                                    // NOOP
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }else{
                                        // A top-level map file is copied only if it is absent.
                                        // This skip is what lets a relaunch finish an interrupted
                                        // copy.
                                        if (!outFile.exists()) {
                                            outFile.createNewFile();
                                            if (outFile.canWrite()) {
                                                InputStream in = null;
                                                OutputStream out = null;

                                                try {
                                                    in = assetManager.open("maps"+File.separator+fileName);

                                                    out = new FileOutputStream(outFile);

                                                    byte[] buffer = new byte[1024];
                                                    int read;
                                                    while ((read = in.read(buffer)) != -1) {
                                                        // Same chunked copy as for graph files, feeding the
                                                        // same shared counter.
                                                        bytesCopied += read;
                                                        out.write(buffer, 0, read);
                                                    }
                                                } catch (IOException e) {
                                                    // As with graph files, the partial output is removed
                                                    // and the failure is remembered for the version
                                                    // step.
                                                    Log.e("tag", "Failed to copy asset file: " + fileName, e);
                                                    outFile.delete();
                                                    copyFailed = true;
                                                } finally {
                                                    if (in != null) {
                                                        try {
                                                            in.close();
                                                        } catch (IOException e) {
                                                            // NOOP
                                                        }
                                                    }
                                                    if (out != null) {
                                                        try {
                                                            out.close();
                                                        } catch (IOException e) {
                                                            // NOOP
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                            }

                            // The bundled maps version is read again so it can be saved as the
                            // stored version after a successful copy; the next launch compares
                            // against it.
                            String version = null;
                            try {
                                version = getResources().getString(ResourceLookup.getStringId("version_maps"));
                            } catch (ResourceLookup.ResourceNotFoundException e) {
                                e.printStackTrace();
                            }
                            // a failed copy leaves the stored version as it was, so that a changed version copies again
                            if (!copyFailed) {
                                mapSettings.mapsVersion = version;
                                mapSettings.save(GettingStartedActivity.this);
                            }
                            // Only the direct mode hands over here. In the button mode,
                            // updateProgress reveals goMapButton once the progress passes 93
                            // percent.
                            if(openMapDirectly == 1) {
                                Intent intent = new Intent(GettingStartedActivity.this, MainActivity.class);
                                finish();
                                startActivity(intent);
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();


        }


    }

    /**
     * True only when the disabledADS key is set to true in the app's private preferences; an
     * absent key reads as false.
     */
    public static boolean areAdsDisabled(Context context) {
        return getPrefs(context).getBoolean("disabledADS", false);
    }
    /**
     * Opens a private preferences file by fixed name, so areAdsDisabled and other callers with any
     * Context read the same store.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("MYTOWNOFFLINEMAP", Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5555) {
            // The user may have changed nothing in settings, so permission is checked again.
            // Loading starts only if access is now granted; otherwise the dialog returns.
            if (PermissionUtil.hasStoragePermission(this)) {
                startLoading();
            } else {
                showPermissionDialog();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResourceLookup.getLayoutId("splash_activity"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        try {
            versionText = findViewById(ResourceLookup.getViewId("about_ver"));
            progressBar = findViewById(ResourceLookup.getViewId("progressBar1"));
            progressText = findViewById(ResourceLookup.getViewId("textView1"));
            ImageView logo =  findViewById(ResourceLookup.getViewId("about_logo_icon"));
            // Lookup failures are logged and skipped, so the activity still starts with whatever
            // views were found.
            logo.setBackgroundResource(ResourceLookup.getDrawableId("mapof_about"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        startLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, is ignored, so neither
        // loading nor the dialog starts.
        if (grantResults.length == 0) {
            return;
        }
        if (PermissionUtil.checkResults(permissions, grantResults).isGranted()) {
            startLoading();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Deletes a directory's children depth-first before the directory itself, because a directory
     * must be empty to be deleted. Plain files are deleted directly.
     */
    void deleteRecursively(File file) {

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files)
                deleteRecursively(child);
        }

        file.delete();
    }

    /**
     * Requests an interstitial using the ad unit id from string resources. The callbacks fill
     * interstitialAd, which goMapButton's click shows.
     */
    void loadInterstitialAd() throws ResourceLookup.ResourceNotFoundException {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(ResourceLookup.getStringId("ad_unit_id")), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad is stored only once loaded; until then interstitialAd stays null
                        // and the map opens without an ad.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Cleared after dismissal so the same ad object is never
                                        // shown a second time.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Cleared on a show failure too, leaving nothing to retry.
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });

    }
}
