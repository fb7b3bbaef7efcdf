/*
 * The steps of the address search: cities, the streets of a city, the buildings of a street.
 */
package org.prirerel.mapyourtown;

enum AddressLevel {
    City,
    Street,
    House
}
