/*
 * Stand-in for a style constant of the chart library, under the name that the app's build gives
 * it (the library is not served); a slice renderer keeps it.
 */
package f1;

public enum a_2 {
    f
}
