/*
 * A place saved to the history by the address form's To-map button.
 */
package model;

/**
 * A plain holder. AppStore.save writes each field under its own JSON key and AppStore.load reads
 * each one back, so a new field must be added to both to last past a restart.
 */
public class SavedPlace {
    private String name;
    private double latitude;
    private double longitude;
    /**
     * Kept as text, exactly as stored and read back.
     */
    private String timestamp;
    private int kind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
