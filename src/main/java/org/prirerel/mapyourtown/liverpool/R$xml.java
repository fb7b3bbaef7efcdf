/*
 * Four int identifiers, 2131820544 to 2131820547, numbered by name order, not declaration order.
 */
package org.prirerel.mapyourtown.liverpool;

public final class R$xml {
    public static final int preferences = 2131820547;
    public static final int app_tracker = 2131820544;

    public static final int global_tracker = 2131820546;

    public static final int ecommerce_tracker = 2131820545;

    private R$xml() {}
}
