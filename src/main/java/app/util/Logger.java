/*
 * Formats and logs a verbose message only while Config.logEnabled is true, so disabled logging
 * skips the formatting too.
 */
package app.util;

import android.util.Log;

public class Logger {
	public static void logVerbose(String message, Object...params) {
		if(Config.logEnabled) {
			Log.v("TownOfflineMap", String.format(message, params));
		}
	}
}
