/*
 * Formats amounts as currency in the default locale with at most two decimals.
 */
package com.dorronor.shbstaff.utils;

import java.text.NumberFormat;

public class MoneyFormatter {

    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    static {
        // Applied once to the shared instance; for example 3.456 rounds to 3.46 before the
        // locale's currency symbol is added.
        currencyFormat.setMaximumFractionDigits(2);
    }

    public static String format(double money) {
        return currencyFormat.format(money);
    }

}
