#!/usr/bin/env python3
"""Writes the bundled map of a small part of Liverpool's centre into src/main/assets/maps/:

- liverpool.map: a mapsforge binary map file (format version 3), one sub-file with base zoom 14
  for zoom levels 0 to 21, holding the streets, buildings, a park and the POIs below;
- liverpool.db: the address and POI database that MapDbQueries reads, covering the same area;

and puts their total size into the string app_total_map_size. The geometry is drawn by hand
(approximate), nothing is fetched. Run from the project's root: python3 tools/make_map_data.py
"""
import math
import os
import re
import sqlite3
import struct

MAPS = 'src/main/assets/maps'
BASE_ZOOM, MIN_ZOOM, MAX_ZOOM = 14, 0, 21
MIN_LAT, MIN_LON, MAX_LAT, MAX_LON = 53.3995, -2.9930, 53.4100, -2.9740
START = (53.4050, -2.9840)
START_ZOOM = 15
MAP_DATE = 1767225600000  # 2026-01-01

# name, highway, town, nodes (lat, lon)
STREETS = [
    ('Church Street', 'pedestrian', [(53.40432, -2.98770), (53.40470, -2.98400), (53.40500, -2.98130)]),
    ('Lord Street', 'pedestrian', [(53.40470, -2.99140), (53.40432, -2.98770)]),
    ('Bold Street', 'pedestrian', [(53.40480, -2.98040), (53.40300, -2.97800), (53.40140, -2.97580)]),
    ('Hanover Street', 'secondary', [(53.40380, -2.98790), (53.40260, -2.98390), (53.40180, -2.98130)]),
    ('Ranelagh Street', 'primary', [(53.40500, -2.98130), (53.40560, -2.97930)]),
    ('Lime Street', 'primary', [(53.40950, -2.98080), (53.40760, -2.97940), (53.40560, -2.97930)]),
    ('Renshaw Street', 'primary', [(53.40560, -2.97930), (53.40300, -2.97650), (53.40150, -2.97520)]),
    ('Dale Street', 'secondary', [(53.40720, -2.99160), (53.40790, -2.98700), (53.40850, -2.98300)]),
    ('Castle Street', 'secondary', [(53.40720, -2.99160), (53.40470, -2.99140)]),
    ('Whitechapel', 'secondary', [(53.40730, -2.98820), (53.40560, -2.98780), (53.40432, -2.98770)]),
    ('Paradise Street', 'pedestrian', [(53.40420, -2.98840), (53.40200, -2.98870)]),
    ('Victoria Street', 'secondary', [(53.40640, -2.99060), (53.40700, -2.98600), (53.40760, -2.98260)]),
    ('Seel Street', 'residential', [(53.40300, -2.98320), (53.40180, -2.97880)]),
    ('Wood Street', 'residential', [(53.40380, -2.98140), (53.40230, -2.97760)]),
    ('Duke Street', 'secondary', [(53.40200, -2.98750), (53.40050, -2.98100), (53.40000, -2.97900)]),
]
# street, house number, (lat, lon)
BUILDINGS = [
    ('Bold Street', '1', (53.40465, -2.98005)),
    ('Bold Street', '12', (53.40405, -2.97935)),
    ('Bold Street', '25', (53.40330, -2.97830)),
    ('Bold Street', '48', (53.40245, -2.97715)),
    ('Bold Street', '70', (53.40170, -2.97620)),
    ('Church Street', '5', (53.40450, -2.98660)),
    ('Church Street', '32', (53.40482, -2.98280)),
    ('Lord Street', '10', (53.40462, -2.99020)),
]
PARK = ('Chavasse Park', [(53.40330, -2.98980), (53.40330, -2.98880), (53.40260, -2.98880),
                          (53.40260, -2.98980), (53.40330, -2.98980)])
# id, icon, names per language
POI_TYPES = [
    (1, 'poi_restaurant', {'en': 'Restaurant', 'de': 'Restaurant', 'fr': 'Restaurant'}, 'amenity=restaurant'),
    (2, 'poi_cafe', {'en': 'Cafe', 'de': 'Café', 'fr': 'Café'}, 'amenity=cafe'),
    (3, 'poi_pharmacy', {'en': 'Pharmacy', 'de': 'Apotheke', 'fr': 'Pharmacie'}, 'amenity=pharmacy'),
    (4, 'poi_museum', {'en': 'Museum', 'fr': 'Musée'}, 'tourism=museum'),
    (5, 'poi_fuel', {'en': 'Fuel', 'de': 'Tankstelle', 'fr': 'Station-service'}, 'amenity=fuel'),
]
# type id, name, (lat, lon)
POIS = [
    (1, 'The Bold Kitchen', (53.40350, -2.97870)),
    (1, 'Hanover Grill', (53.40300, -2.98500)),
    (1, 'Castle Bistro', (53.40600, -2.99120)),
    (2, 'Church Street Coffee', (53.40460, -2.98500)),
    (2, 'Seel Cafe', (53.40250, -2.98150)),
    (3, 'Lord Street Pharmacy', (53.40455, -2.98980)),
    (3, 'Renshaw Chemist', (53.40400, -2.97770)),
    (4, 'Bluecoat Gallery', (53.40400, -2.98600)),
]
# id, name, population, (lat, lon)
CITIES = [
    (1, 'Liverpool', 486100, (53.40550, -2.98300)),
    (2, 'Bootle', 51400, (53.44600, -2.98900)),
    (3, 'Birkenhead', 88800, (53.39000, -3.02300)),
    (4, 'Wallasey', 60300, (53.42300, -3.06500)),
]
# streets of the database beyond those drawn: city id, name, town, (lat, lon)
OTHER_STREETS = [
    (1, 'Stanley Road', 'Bootle', (53.44500, -2.98800)),
    (2, 'Stanley Road', 'Bootle', (53.44500, -2.98800)),
    (3, 'Grange Road', 'Birkenhead', (53.39000, -3.02200)),
]


def vbe_u(value):
    out = bytearray()
    while value >= 0x80:
        out.append((value & 0x7f) | 0x80)
        value >>= 7
    out.append(value)
    return bytes(out)


def vbe_s(value):
    negative, value = value < 0, abs(value)
    out = bytearray()
    while value >= 0x40:
        out.append((value & 0x7f) | 0x80)
        value >>= 7
    out.append(value | (0x40 if negative else 0))
    return bytes(out)


def string(text):
    data = text.encode('utf-8')
    return vbe_u(len(data)) + data


def micro(degrees):
    return int(round(degrees * 1e6))


def lon_to_tile_x(lon, zoom):
    return min(int(math.floor((lon + 180) / 360 * (1 << zoom))), (1 << zoom) - 1)


def lat_to_tile_y(lat, zoom):
    sin_lat = math.sin(math.radians(lat))
    y = 0.5 - math.log((1 + sin_lat) / (1 - sin_lat)) / (4 * math.pi)
    return min(int(math.floor(y * (1 << zoom))), (1 << zoom) - 1)


def tile_x_to_lon(x, zoom):
    return x / (1 << zoom) * 360 - 180


def tile_y_to_lat(y, zoom):
    return 90 - 360 * math.atan(math.exp(-(0.5 - y / (1 << zoom)) * 2 * math.pi)) / math.pi


def building_outline(lat, lon):
    d_lat, d_lon = 0.00007, 0.00011  # about 8 m by 7 m
    return [(lat + d_lat, lon - d_lon), (lat + d_lat, lon + d_lon), (lat - d_lat, lon + d_lon),
            (lat - d_lat, lon - d_lon), (lat + d_lat, lon - d_lon)]


def write_map(path):
    poi_tags = [t[3] for t in POI_TYPES]
    way_tags = ['highway=primary', 'highway=secondary', 'highway=residential', 'highway=pedestrian',
                'building=yes', 'leisure=park']
    # (tag ids, name, house number, nodes)
    ways = [([way_tags.index('highway=' + kind)], name, None, nodes) for name, kind, nodes in STREETS]
    ways += [([way_tags.index('building=yes')], None, number, building_outline(*point))
             for _, number, point in BUILDINGS]
    ways.append(([way_tags.index('leisure=park')], PARK[0], None, PARK[1]))
    pois = [([poi_tags.index(POI_TYPES[type_id - 1][3])], name, point) for type_id, name, point in POIS]

    left, right = lon_to_tile_x(MIN_LON, BASE_ZOOM), lon_to_tile_x(MAX_LON, BASE_ZOOM)
    top, bottom = lat_to_tile_y(MAX_LAT, BASE_ZOOM), lat_to_tile_y(MIN_LAT, BASE_ZOOM)
    blocks = []
    for tile_y in range(top, bottom + 1):
        for tile_x in range(left, right + 1):
            tile_lat, tile_lon = tile_y_to_lat(tile_y, BASE_ZOOM), tile_x_to_lon(tile_x, BASE_ZOOM)
            south, east = tile_y_to_lat(tile_y + 1, BASE_ZOOM), tile_x_to_lon(tile_x + 1, BASE_ZOOM)
            poi_data = b''
            poi_count = 0
            for tags, name, (lat, lon) in pois:
                if lon_to_tile_x(lon, BASE_ZOOM) == tile_x and lat_to_tile_y(lat, BASE_ZOOM) == tile_y:
                    poi_count += 1
                    poi_data += vbe_s(micro(lat - tile_lat)) + vbe_s(micro(lon - tile_lon))
                    poi_data += bytes([(5 << 4) | len(tags)]) + b''.join(vbe_u(t) for t in tags)
                    poi_data += bytes([0x80]) + string(name)
            way_data = b''
            way_count = 0
            for tags, name, number, nodes in ways:
                lats, lons = [n[0] for n in nodes], [n[1] for n in nodes]
                if max(lats) < south or min(lats) > tile_lat or max(lons) < tile_lon or min(lons) > east:
                    continue
                way_count += 1
                features = (0x80 if name else 0) | (0x40 if number else 0)
                body = struct.pack('>H', 0xffff) + bytes([(5 << 4) | len(tags)])
                body += b''.join(vbe_u(t) for t in tags) + bytes([features])
                body += (string(name) if name else b'') + (string(number) if number else b'')
                body += vbe_u(1) + vbe_u(len(nodes))
                previous = (micro(tile_lat), micro(tile_lon))
                for i, (lat, lon) in enumerate(nodes):
                    point = (micro(lat), micro(lon))
                    if i == 0:
                        body += vbe_s(micro(lat - tile_lat)) + vbe_s(micro(lon - tile_lon))
                    else:
                        body += vbe_s(point[0] - previous[0]) + vbe_s(point[1] - previous[1])
                    previous = point
                way_data += vbe_u(len(body)) + body
            zoom_table = vbe_u(poi_count) + vbe_u(way_count)
            zoom_table += (vbe_u(0) + vbe_u(0)) * (MAX_ZOOM - MIN_ZOOM)
            blocks.append(zoom_table + vbe_u(len(poi_data)) + poi_data + way_data)

    index = b''
    offset = 5 * len(blocks)
    for block in blocks:
        index += offset.to_bytes(5, 'big')
        offset += len(block)
    sub_file = index + b''.join(blocks)

    def header(sub_file_start):
        h = struct.pack('>i', 3) + struct.pack('>q', 0) + struct.pack('>q', MAP_DATE)
        h += struct.pack('>iiii', micro(MIN_LAT), micro(MIN_LON), micro(MAX_LAT), micro(MAX_LON))
        h += struct.pack('>h', 256) + string('Mercator')
        h += bytes([0x40 | 0x20 | 0x04]) + struct.pack('>ii', micro(START[0]), micro(START[1]))
        h += bytes([START_ZOOM]) + string('tools/make_map_data.py')
        h += struct.pack('>h', len(poi_tags)) + b''.join(string(t) for t in poi_tags)
        h += struct.pack('>h', len(way_tags)) + b''.join(string(t) for t in way_tags)
        h += bytes([1, BASE_ZOOM, MIN_ZOOM, MAX_ZOOM]) + struct.pack('>qq', sub_file_start, len(sub_file))
        return h

    remaining = header(0)
    start = 20 + 4 + len(remaining)
    remaining = header(start)
    data = b'mapsforge binary OSM' + struct.pack('>i', len(remaining)) + remaining + sub_file
    data = data[:28] + struct.pack('>q', len(data)) + data[36:]
    with open(path, 'wb') as f:
        f.write(data)


def write_db(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript('''
        CREATE TABLE android_metadata (locale TEXT);
        CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT NOT NULL, population INTEGER, lat REAL, lon REAL);
        CREATE TABLE street (id INTEGER PRIMARY KEY, city_id INTEGER NOT NULL, name TEXT NOT NULL, town TEXT,
                             lat REAL, lon REAL);
        CREATE TABLE building (id INTEGER PRIMARY KEY, street_id INTEGER NOT NULL, number TEXT NOT NULL,
                               lat REAL, lon REAL);
        CREATE TABLE poi_type (id INTEGER PRIMARY KEY, icon TEXT NOT NULL);
        CREATE TABLE poi_type_name (type_id INTEGER NOT NULL, lang TEXT NOT NULL, name TEXT NOT NULL);
        CREATE TABLE poi (id INTEGER PRIMARY KEY, type_id INTEGER NOT NULL, name TEXT NOT NULL, lat REAL, lon REAL);
        CREATE INDEX street_city ON street (city_id);
        CREATE INDEX building_street ON building (street_id);
        CREATE INDEX poi_type_id ON poi (type_id);
    ''')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('en_US',))
    db.executemany('INSERT INTO city VALUES (?, ?, ?, ?, ?)', [(i, n, p, lat, lon) for i, n, p, (lat, lon) in CITIES])
    street_ids = {}
    for name, _, nodes in STREETS:
        middle = nodes[len(nodes) // 2]
        cursor = db.execute('INSERT INTO street (city_id, name, town, lat, lon) VALUES (1, ?, ?, ?, ?)',
                            (name, 'Liverpool', middle[0], middle[1]))
        street_ids[name] = cursor.lastrowid
    for city_id, name, town, (lat, lon) in OTHER_STREETS:
        db.execute('INSERT INTO street (city_id, name, town, lat, lon) VALUES (?, ?, ?, ?, ?)',
                   (city_id, name, town, lat, lon))
    db.executemany('INSERT INTO building (street_id, number, lat, lon) VALUES (?, ?, ?, ?)',
                   [(street_ids[street], number, lat, lon) for street, number, (lat, lon) in BUILDINGS])
    for type_id, icon, names, _ in POI_TYPES:
        db.execute('INSERT INTO poi_type VALUES (?, ?)', (type_id, icon))
        db.executemany('INSERT INTO poi_type_name VALUES (?, ?, ?)', [(type_id, l, n) for l, n in names.items()])
    db.executemany('INSERT INTO poi (type_id, name, lat, lon) VALUES (?, ?, ?, ?)',
                   [(t, n, lat, lon) for t, n, (lat, lon) in POIS])
    db.commit()
    db.execute('VACUUM')
    db.close()


def main():
    os.makedirs(MAPS, exist_ok=True)
    write_map(os.path.join(MAPS, 'liverpool.map'))
    write_db(os.path.join(MAPS, 'liverpool.db'))
    total = sum(os.path.getsize(os.path.join(MAPS, f)) for f in os.listdir(MAPS))
    strings = 'src/main/res/values/strings.xml'
    text = open(strings, encoding='utf-8').read()
    text = re.sub(r'(<string name="app_total_map_size">)\d*(</string>)', r'\g<1>%d\g<2>' % total, text)
    open(strings, 'w', encoding='utf-8').write(text)
    print('maps: %d bytes' % total)


if __name__ == '__main__':
    main()
