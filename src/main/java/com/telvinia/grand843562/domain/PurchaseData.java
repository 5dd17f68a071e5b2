/*
 * Holds one purchase row: date, store, bill number, amount and the overall total, all as text.
 */
package com.telvinia.grand843562.domain;

/**
 * One purchase (bill) of the card holder; total is the sum over all purchases.
 */
public class PurchaseData {

    /**
     * This is the raw date string; PurchaseRecyclerAdapter formats it for the rows but passes it
     * unformatted to the bill screen.
     */
    String billDate;
    String storeName;
    String billNumber;
    String billAmount;
    /**
     * This is not what PurchaseRecyclerAdapter sends as the total extra; that extra carries
     * billAmount.
     */
    String total;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
