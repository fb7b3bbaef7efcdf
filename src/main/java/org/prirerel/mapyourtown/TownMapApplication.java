/*
 * Application subclass that keeps a static reference to itself and to the application context, and
 * offers static helpers for probing writable folders, listing external file folders and detecting
 * emulators. The constructor records the instance, and onCreate stores the context only once.
 * getAppContext therefore returns null until onCreate has run, and getAppPackage would throw a
 * NullPointerException before then.
 */
package org.prirerel.mapyourtown;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TownMapApplication  extends Application {
    public static final String LOG_TAG = TownMapApplication.class.getSimpleName();
    private static Context appContext;
    private static TownMapApplication instance;

    public TownMapApplication() {
        instance = this;
    }

    /**
     * Tests a folder by creating a temporary file in it. Any failure leaves tempFile null and
     * gives false, while a successful probe deletes the file and returns true.
     */
    public static boolean isWritable(File path) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile("temp", null, path);
        } catch (Exception e) {
        }
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
            return true;
        }
        return false;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppPackage() {
        return appContext.getPackageName();
    }

    /**
     * Looks up getExternalFilesDirs through reflection on API 19 and above, passing a new empty
     * String as the type. Below API 19, or when any reflective step fails, it returns null, so
     * callers must handle null.
     */
    public static File[] listExternalDirs(Context context) {
        File[] result = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Method method = Context.class.getMethod("getExternalFilesDirs", new Class[]{String.class});
                result = (File[]) method.invoke(context, new Object[]{new String()});
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return result;
    }

    /**
     * Returns true on the first matching fingerprint, model or manufacturer marker. Otherwise it
     * requires both BRAND and DEVICE to start with "generic"; a BRAND of "generic" with a DEVICE
     * of "x" falls through to the PRODUCT check.
     */
    public static boolean isEmulator() {
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")) return true;

        boolean ret = false;
        ret |= Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic");
        if(ret) return true;
        ret |= "google_sdk".equals(Build.PRODUCT);
        return ret;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        j0.a_2.l(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is assigned only once, so a later onCreate keeps the first stored context.
        if(appContext == null) {
            appContext = getApplicationContext();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
