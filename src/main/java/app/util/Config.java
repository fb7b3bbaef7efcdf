/*
 * Global switch read by Logger; setting logEnabled to false silences its verbose output.
 */
package app.util;

public class Config {
	public static boolean logEnabled = true;
}
