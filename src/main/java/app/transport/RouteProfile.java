/*
 * Three route profiles, each carrying a lowercase text label in label.
 */
package app.transport;

public enum RouteProfile {
    CAR("car"),
    BIKE("bike"),
    FOOT("foot");

    public final String label;

    RouteProfile(String label){
        this.label = label;
    }
}
