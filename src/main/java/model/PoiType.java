/*
 * A POI category of the map's database: its id, its name in one language and the name of its
 * icon drawable.
 */
package model;

public class PoiType {
    public int typeId;
    public String name;
    public String iconName;
}
