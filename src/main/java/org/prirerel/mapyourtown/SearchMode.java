/*
 * How MapDbQueries.search filters names: First50 takes the first 50 with no filter, ByOneLetter
 * the names that start with the text, All the names that contain it.
 */
package org.prirerel.mapyourtown;

enum SearchMode {
    First50,
    All,
    ByOneLetter
}
