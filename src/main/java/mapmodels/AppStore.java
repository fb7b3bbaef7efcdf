/*
 * The app's stored state, kept in the preferences file that GettingStartedActivity.getPrefs names:
 * the maps folder (ending with a separator), the version of the installed maps and the places saved
 * for history, newest first. load also lists the files found in the maps folder and in its
 * SRTM_FOLDER, which StorageActivity moves.
 */
package mapmodels;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prirerel.mapyourtown.GettingStartedActivity;

import java.io.File;
import java.util.ArrayList;

import model.SavedPlace;

public class AppStore {
    public static final String DATA_FOLDER = "data";
    public static final String SRTM_FOLDER = "srtm";

    public String mapsPath;
    public String mapsVersion;
    // set by a purchase that removes the ads; nothing here makes one
    public boolean adsRemoved;
    public ArrayList<FileEntry> dbFiles;
    public ArrayList<FileEntry> srtmFiles;
    public ArrayList<SavedPlace> places = new ArrayList<SavedPlace>();

    public static AppStore load(Context context) {
        SharedPreferences prefs = GettingStartedActivity.getPrefs(context);
        AppStore store = new AppStore();
        store.mapsPath = prefs.getString("mapsPath",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapyourtown/");
        store.mapsVersion = prefs.getString("mapsVersion", null);
        store.dbFiles = listFiles(new File(store.mapsPath));
        store.srtmFiles = listFiles(new File(store.mapsPath + SRTM_FOLDER));
        try {
            JSONArray list = new JSONArray(prefs.getString("places", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                SavedPlace place = new SavedPlace();
                place.setName(item.getString("name"));
                place.setLatitude(item.getDouble("latitude"));
                place.setLongitude(item.getDouble("longitude"));
                place.setTimestamp(item.getString("timestamp"));
                place.setKind(item.getInt("kind"));
                store.places.add(place);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return store;
    }

    private static ArrayList<FileEntry> listFiles(File dir) {
        ArrayList<FileEntry> entries = new ArrayList<FileEntry>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    FileEntry entry = new FileEntry();
                    entry.name = file.getName();
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public void save(Context context) {
        JSONArray list = new JSONArray();
        try {
            for (SavedPlace place : places) {
                list.put(new JSONObject()
                        .put("name", place.getName())
                        .put("latitude", place.getLatitude())
                        .put("longitude", place.getLongitude())
                        .put("timestamp", place.getTimestamp())
                        .put("kind", place.getKind()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GettingStartedActivity.getPrefs(context).edit()
                .putString("mapsPath", mapsPath)
                .putString("mapsVersion", mapsVersion)
                .putString("places", list.toString())
                .commit();
    }

    /** Adds a place to the history, newest first, and stores it. */
    public void save(Context context, SavedPlace place) {
        places.add(0, place);
        save(context);
    }

    public static class FileEntry {
        public String name;
    }
}
