/*
 * A header row for one date in the earnings list.
 */
package com.telvinia.grand843562.domain;

import com.telvinia.grand843562.utilities.EarningsItemTypes;

/**
 * The day header row of the earnings list.
 */
public class DateDomain implements EarningsItemTypes {

    String billDate;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    @Override
    public int getType() {
        // Returns the TYPE_DATE constant inherited from EarningsItemTypes, for row-type checks.
        return TYPE_DATE;
    }
}
