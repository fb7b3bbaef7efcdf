/*
 * Reads the address and POI database of a map, the file mapName + ".db" in the maps folder:
 * tables city, street (of a city id, with the town it lies in), building (of a street id), poi_type
 * with its names per language in poi_type_name, and poi.
 */
package org.prirerel.mapyourtown;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.AddressEntry;
import model.PoiType;

class MapDbQueries {

    private static SQLiteDatabase open(String mapDir, String mapName) {
        return SQLiteDatabase.openDatabase(mapDir + mapName + ".db", null, SQLiteDatabase.OPEN_READONLY);
    }

    private static ArrayList<AddressEntry> query(String mapDir, String mapName, String sql, String... args) {
        ArrayList<AddressEntry> entries = new ArrayList<AddressEntry>();
        SQLiteDatabase db = open(mapDir, mapName);
        try {
            Cursor cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                AddressEntry entry = new AddressEntry();
                entry.id = cursor.getInt(0);
                entry.name = cursor.getString(1);
                entry.city = cursor.getString(2);
                entry.latitude = cursor.getDouble(3);
                entry.longitude = cursor.getDouble(4);
                entry.mapName = mapName;
                entries.add(entry);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return entries;
    }

    static ArrayList<AddressEntry> search(Context context, String mapDir, String mapName, AddressLevel level,
            SearchMode mode, int parentId, String text) {
        String sql;
        ArrayList<String> args = new ArrayList<String>();
        if (level == AddressLevel.City) {
            sql = "SELECT id, name, name, lat, lon FROM city WHERE 1";
        } else if (level == AddressLevel.Street) {
            sql = "SELECT id, name, town, lat, lon FROM street WHERE city_id = ?";
            args.add(String.valueOf(parentId));
        } else {
            sql = "SELECT id, number, '', lat, lon FROM building WHERE street_id = ?";
            args.add(String.valueOf(parentId));
        }
        String nameColumn = level == AddressLevel.House ? "number" : "name";
        if (mode == SearchMode.ByOneLetter) {
            sql += " AND " + nameColumn + " LIKE ? || '%'";
            args.add(text);
        } else if (mode == SearchMode.All) {
            sql += " AND " + nameColumn + " LIKE '%' || ? || '%'";
            args.add(text);
        }
        sql += " ORDER BY " + nameColumn + " COLLATE NOCASE";
        if (mode == SearchMode.First50) {
            sql += " LIMIT 50";
        }
        return query(mapDir, mapName, sql, args.toArray(new String[0]));
    }

    /** The cities of the map, its main (most populous) city first. */
    static ArrayList<AddressEntry> loadTopCity(String mapDir, String mapName) {
        return query(mapDir, mapName, "SELECT id, name, name, lat, lon FROM city ORDER BY population DESC");
    }

    static boolean hasBuildings(String mapDir, String mapName, int streetId) {
        SQLiteDatabase db = open(mapDir, mapName);
        try {
            Cursor cursor = db.rawQuery("SELECT 1 FROM building WHERE street_id = ? LIMIT 1",
                    new String[]{String.valueOf(streetId)});
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } finally {
            db.close();
        }
    }

    /** The POI categories, named in the language given, or in English where the data has no such name. */
    static ArrayList<PoiType> loadPoiTypes(String mapDir, String mapName, String language) {
        ArrayList<PoiType> types = new ArrayList<PoiType>();
        SQLiteDatabase db = open(mapDir, mapName);
        try {
            Cursor cursor = db.rawQuery("SELECT t.id, COALESCE(l.name, e.name), t.icon FROM poi_type t"
                    + " JOIN poi_type_name e ON e.type_id = t.id AND e.lang = 'en'"
                    + " LEFT JOIN poi_type_name l ON l.type_id = t.id AND l.lang = ? ORDER BY t.id",
                    new String[]{language});
            while (cursor.moveToNext()) {
                PoiType type = new PoiType();
                type.typeId = cursor.getInt(0);
                type.name = cursor.getString(1);
                type.iconName = cursor.getString(2);
                types.add(type);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return types;
    }

    /** The 50 POIs of a category nearest to a point, nearest first. */
    static ArrayList<AddressEntry> searchNearbyPois(String mapDir, String mapName, int typeId, double latitude,
            double longitude) {
        // squares of the offsets, with the longitude shrunk by the cosine of the latitude
        double scale = Math.cos(Math.toRadians(latitude));
        return query(mapDir, mapName, "SELECT id, name, '', lat, lon FROM poi WHERE type_id = ?"
                        + " ORDER BY (lat - ?) * (lat - ?) + (lon - ?) * (lon - ?) * ? * ? LIMIT 50",
                String.valueOf(typeId), String.valueOf(latitude), String.valueOf(latitude),
                String.valueOf(longitude), String.valueOf(longitude), String.valueOf(scale), String.valueOf(scale));
    }
}
