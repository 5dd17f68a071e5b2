/*
 * Type codes tagging each earnings list item, read through getType.
 */
package com.telvinia.grand843562.utilities;

public interface EarningsItemTypes {

    public static final int TYPE_EARNING = 1, TYPE_TOTAL = 2, TYPE_DATE=0;
    int getType();

}
