/*
 * Lets the user pick a storage volume and moves the app's map data onto it. On creation it loads
 * the AppStore settings, sums the current maps folder size recursively, and fills a sticky-header
 * list with StorageVolume items through PoiAdapter. Tapping a volume either shows an alert, when
 * the current path already contains that volume's path or its free space is not larger than the
 * data, or asks for confirmation. After confirmation a background thread copies and deletes the
 * database files, the data-folder files and the srtm files, then saves the new mapsPath and
 * dismisses the progress dialog on the UI thread.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import mapmodels.AppStore;
import app.util.StorageVolume;
import app.util.PoiAdapter;
import app.util.ResourceLookup;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StorageActivity extends Activity {

    AppStore storageInfo;
    StickyListHeadersListView listView;
    long storageSize = 0;
    ProgressDialog progressDialog;

    /**
     * The single button finishes the activity, so every alert raised through here also closes the
     * screen. If the "ok" string id cannot be resolved, the button label stays null.
     */
    static void showAlert(final StorageActivity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        String ok = null;
        try {
            ok = activity.getResources().getString(ResourceLookup.getStringId("ok"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        builder.setNeutralButton(ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                activity.finish();
            }
        });
        builder.create().show();
    }

    /**
     * The path is built by plain concatenation, so oldPath must end with a separator. The boolean
     * result of delete is ignored and any exception is only logged.
     */
    final void removeFile(String oldPath, String fName) {
        try {
            File removeFile = new File(oldPath + fName);
            removeFile.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Adds up file lengths, recursing into subfolders, and a missing folder counts as 0. For
     * example, a folder holding a 100-byte file and a subfolder with a 50-byte file gives 150.
     */
    private static long directorySize(File dir) {
        long result = 0;
        if (dir.exists()) {
            final File[] filesArr = dir.listFiles();
            for (int i = 0; i < filesArr.length; i++) {
                result += filesArr[i].isDirectory() ? directorySize(filesArr[i]) : filesArr[i].length();
            }
        }
        return result;
    }

    /**
     * Moves a file by copying it and then deleting the source. Both paths are concatenated with
     * fName, so each must end with a separator. Any exception is logged and swallowed, so the
     * caller goes on to the next file. A failed copy jumps past the delete, which leaves the
     * original in place.
     */
    final void moveFile(String oldPath, String fName, String newPath) {

        try {

            File dir = new File(newPath);
            // if the directory does not exists, create it
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders of the target.
                dir.mkdirs();
            }

            // The try-with-resources block closes both streams before the original file is deleted
            // below.
            try (InputStream in = new FileInputStream(oldPath + fName);
                 OutputStream out = new FileOutputStream(newPath + fName)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                out.flush();
            }
            // delete the original file
            new File(oldPath + fName).delete();
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", fileNotFoundException.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResourceLookup.getLayoutId("activity_selectstorage"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        storageInfo = AppStore.load(this);
        final String path = storageInfo.mapsPath;

        File file = new File(path);
        // The size is measured once, before any move, and each tap compares a volume's free space
        // against it.
        storageSize = directorySize(file);

        try {
            listView = findViewById(ResourceLookup.getViewId("oamStorageList"));
        } catch (ResourceLookup.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        PoiAdapter adapter = new PoiAdapter(this, storageInfo.mapsPath);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final StorageActivity activity = this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final StorageVolume volume = (StorageVolume) activity.listView.getItemAtPosition(position);
                // This is a substring test, not an equality test. If volume.path is "/a/" and
                // mapsPath is "/a/maps/", the volume counts as already selected and the alert ends
                // the activity.
                if (path.contains(volume.path)) {
                    try {
                         showAlert(activity, activity.getResources().getString(ResourceLookup.getStringId("storage_already_set")));
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The comparison is strict, so a volume whose free bytes exactly equal the data
                // size goes to the not-enough-memory branch.
                if (volume.freeBytes > storageSize) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String msg = null;
                    String title = null;
                    String ok = null;
                    String cancel = null;
                    try {
                        msg = activity.getResources().getString(ResourceLookup.getStringId("storage_move_file"));
                        title = activity.getResources().getString(ResourceLookup.getStringId("warning"));
                        ok = activity.getResources().getString(ResourceLookup.getStringId("ok"));
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    builder.setMessage(msg);
                    builder.setTitle(title);
                    // The neutral "ok" button starts the move, while the positive button, labelled
                    // cancel, only finishes the activity.
                    builder.setNeutralButton(ok, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {

                            // progressDialog is kept in a field so the UI-thread runnable below
                            // can dismiss it. Making it non-cancelable keeps the user from
                            // dismissing it while files are still moving.
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setCancelable(false);
                            try {
                                progressDialog.setMessage(activity.getResources().getString(ResourceLookup.getStringId("moving_maps")));
                            } catch (ResourceLookup.ResourceNotFoundException e) {
                                e.printStackTrace();
                            }
                            progressDialog.show();

                            final Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Database files sit directly under mapsPath and are moved to
                                    // the root of volume.path, so volume.path must end with a
                                    // separator.
                                    for (int i = 0; i < storageInfo.dbFiles.size(); i++) {

                                        moveFile(
                                                storageInfo.mapsPath, storageInfo.dbFiles.get(i).name,
                                                volume.path
                                        );
                                    }
                                    File filedir = new File(storageInfo.mapsPath + AppStore.DATA_FOLDER);
                                    // listFiles returns null when the data folder does not exist,
                                    // and the loop condition guards against that before indexing.
                                    File[] fileArray = filedir.listFiles();
                                    for (int i = 0; fileArray != null && i < fileArray.length; i++) {

                                        moveFile(
                                                storageInfo.mapsPath + AppStore.DATA_FOLDER + "/", fileArray[i].getName(),
                                                volume.path + AppStore.DATA_FOLDER + "/"
                                        );
                                    }
                                    for (int i = 0; i < storageInfo.srtmFiles.size(); i++) {

                                        moveFile(
                                                storageInfo.mapsPath + AppStore.SRTM_FOLDER + "/", storageInfo.srtmFiles.get(i).name,
                                                volume.path + AppStore.SRTM_FOLDER + "/"
                                        );
                                    }
                                    // The new path is saved only after all three loops have run.
                                    // Because moveFile swallows its errors, it is saved even if
                                    // some files failed to move.
                                    storageInfo.mapsPath = volume.path;
                                    storageInfo.save(activity);
                                    // The dialog was created on the UI thread, so dismissing it is
                                    // posted back there rather than done from the worker thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            });
                            t.start();
                        }
                    });

                    try {
                        cancel = activity.getResources().getString(ResourceLookup.getStringId("cancel"));
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    builder.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {
                            activity.finish();
                        }
                    });
                    builder.create().show();
                } else {
                    // Showing this through showAlert means that pressing ok also finishes the
                    // activity.
                    String storage_enough_memory = null;
                    try {
                        storage_enough_memory = activity.getResources().getString(ResourceLookup.getStringId("storage_enough_memory"));
                    } catch (ResourceLookup.ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    showAlert(activity, storage_enough_memory);
                }
            }
        });
    }
}
