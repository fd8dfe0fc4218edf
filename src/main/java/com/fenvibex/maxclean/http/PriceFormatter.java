/*
 * Formats an int price as "Rp " plus the number with dots as thousands separators, so 10000
 * becomes "Rp 10.000" when the default locale groups with commas.
 */
package com.fenvibex.maxclean.http;

public class PriceFormatter {
    public static String formatPrice(int price) {
        // Format angka jadi "Rp 10.000"
        return "Rp " + String.format("%,d", price).replace(",", ".");
    }
}
