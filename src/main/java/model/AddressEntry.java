/*
 * One row of the address database: a city, a street or a building, or a POI. city is the town a
 * street lies in, mapName the map whose database holds the entry.
 */
package model;

public class AddressEntry {
    public int id;
    public String name;
    public String city;
    public String mapName;
    public double latitude;
    public double longitude;
}
