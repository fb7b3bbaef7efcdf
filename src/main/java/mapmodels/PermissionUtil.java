/*
 * The storage permission that the splash needs before it installs the maps.
 */
package mapmodels;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Answers for the external storage write permission and turns a permission request's results into
 * one verdict.
 */
public class PermissionUtil {

    public static boolean hasStoragePermission(Context context) {
        return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The verdict starts true only if there is at least one result, so an empty grantResults gives
     * false. Each result must be granted, so {GRANTED, DENIED} ends false.
     */
    public static Result checkResults(String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return new Result(granted);
    }

    public static class Result {
        private final boolean granted;

        Result(boolean granted) {
            this.granted = granted;
        }

        public boolean isGranted() {
            return granted;
        }
    }
}
