/*
 * Two key strings under which the monthly and yearly prices are stored.
 */
package com.app.whatsweb.utils;

public interface PriceKeys {
    String MONTHLY_PRICE = "monthly_price";
    String YEARLY_PRICE = "yearly_price";
}
