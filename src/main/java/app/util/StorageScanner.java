/*
 * Builds a list of storage volumes. The primary external storage comes first, if it is mounted. A
 * removable card follows, found through getExternalFilesDirs on API 19 and later or, if that finds
 * nothing usable, by probing a fixed list of common mount paths. setContext must be called before
 * scanVolumes, since every step reads the context for resources and refreshing. Each candidate is
 * kept only if isMounted reports true, and it is refreshed with the context before being added.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class StorageScanner {
  /**
   * scanVolumes dereferences this without a null check, so it must be set first.
   */
  private Context context;
  /**
   * Created on the first scan and only cleared on later ones, so a caller holding an earlier
   * returned list sees it emptied and refilled by the next scan.
   */
  private ArrayList<StorageVolume> volumes;
  /**
   * Reassigned only when the primary storage is mounted and its label resolves, so after a failed
   * scan it still holds the volume from an earlier one.
   */
  private StorageVolume currentVolume;

  private void addVolume(StorageVolume volume) {
    volumes.add(volume);
  }

  /**
   * Walks the app-specific dirs, skips null and emulated entries, and turns each remaining dir
   * into the root of its volume by cutting off the Android/data part; the last such dir wins, and
   * it returns an empty string if none qualifies.
   */
  @TargetApi(19) // to be safe, we wrap it with SDK_INT check;
  private String findExternalSdPath(Context context) {
    String extSdPath = "";
    File[] dirs = context.getExternalFilesDirs(null);
    if (dirs != null && dirs.length > 0) {
      for (File dir : dirs) {
        // Entries are null for storage that is not currently available.
        if (dir == null) continue;
        // Paths containing emulated belong to the primary shared storage, which scanVolumes adds
        // separately.
        if (dir.getAbsolutePath().contains("emulated")) continue;
        String rawSdcardPath = dir.getParent(); // Returns the app's directory under /Android/data/
        // For dir /storage/X/Android/data/pkg/files the parent is /storage/X/Android/data/pkg, the
        // substring from just after the slash is Android/data/pkg, and removing it leaves
        // /storage/X/; if the parent lacks /Android/data/, lastIndexOf gives -1, the substring is
        // the whole path, and the result is empty.
        extSdPath = rawSdcardPath.replace(rawSdcardPath.substring(rawSdcardPath.lastIndexOf("/Android/data/") + 1), "");
      }
    }
    return extSdPath;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Returns the primary volume first, then any card volumes in the order found.
   */
  public ArrayList<StorageVolume> scanVolumes() {
    if (volumes == null) {
      volumes = new ArrayList<StorageVolume>();
    } else {
      volumes.clear();
    }

    // Stays null if the label lookup fails, and then card volumes are created with a null label.
    String ext_label = null;

    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        // The root gets a trailing separator, matching the form findExternalSdPath returns.
        currentVolume = new StorageVolume(context.getResources().getString(ResourceLookup.getStringId("storage_external")), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, null, null);
        currentVolume.refresh(context);
        addVolume(currentVolume);
      }
    } catch (ResourceLookup.ResourceNotFoundException e) {
      // A missing label string stops the primary volume from being created at all, since the
      // exception is thrown before the constructor runs.
      e.printStackTrace();
    }

    // Set only by the getExternalFilesDirs path; while it stays false, the fixed path list is
    // probed instead.
    boolean externalSdFound = false;

    try {
      ext_label = context.getResources().getString(ResourceLookup.getStringId("storage_card"));
    } catch (ResourceLookup.ResourceNotFoundException e) {
      e.printStackTrace();
    }

    // Try to find by using Android's getExternalFilesDirs()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String sdPath = findExternalSdPath(context);
      if (!TextUtils.isEmpty(sdPath)) {
        StorageVolume volume = new StorageVolume(ext_label, sdPath, "", "");
        // A non-empty path is still dropped unless isMounted confirms it.
        if (volume.isMounted()) {
          volume.refresh(context);
          addVolume(volume);
          externalSdFound = true;
        }
      }
    }

    // Try to find by using popular paths
    if (!externalSdFound) {
      //Some general sdcard alternative
      StorageVolume volume = new StorageVolume(ext_label, "/storage/sdcard/", "", "");
      // Every candidate below is probed independently and each mounted one is added, so the list
      // can hold several card entries; none is compared against the primary volume.
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard1/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard2/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/external_sd/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/external_sd1/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/external_sd2/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/ext_sd/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/extSdCard/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard-ext/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard1-ext/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard2-ext/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sd/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sd1/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sd2/", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/sdcard0/external_sdcard", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/mnt/extsdcard", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/mnt/sdcard/external_sd", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/mnt/media_rw/sdcard1", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/removable/microsd", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/mnt/emmc", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/storage/removable/sdcard1", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/data/sdext", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/data/sdext2", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/data/sdext3", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/data/sdext4", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/sdcard1", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      volume = new StorageVolume(ext_label, "/sdcard2", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }

      // Last probe; the probe order above fixes the order of card entries in the result.
      volume = new StorageVolume(ext_label, "/storage/microsd", "", "");
      if (volume.isMounted()) {
        volume.refresh(context);
        addVolume(volume);
      }
    }

    // Returns the shared field itself, not a copy.
    return volumes;
  }
}
