/*
 * Holds one bill line: serial number, product, quantity and units, all as text.
 */
package com.telvinia.grand843562.domain;

/**
 * One line of a bill.
 */
public class BillItem {

    String slNumber;
    String product;
    /**
     * Quantity and units are separate strings; nothing here parses or joins them, so any display
     * must join them itself.
     */
    String quantity;
    String units;

    public String getSlNumber() {
        return slNumber;
    }

    public void setSlNumber(String slNumber) {
        this.slNumber = slNumber;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
