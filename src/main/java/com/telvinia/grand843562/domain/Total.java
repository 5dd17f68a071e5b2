package com.telvinia.grand843562.domain;

import com.telvinia.grand843562.utilities.EarningsItemTypes;

/**
 * The day total row of the earnings list.
 */
public class Total implements EarningsItemTypes {

    String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int getType() {
        return TYPE_TOTAL;
    }
}
