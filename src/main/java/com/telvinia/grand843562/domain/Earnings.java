/*
 * Holds one earning record's bill date, store name, bill number, bill point, serial number and day
 * total, all as strings behind plain getters and setters. Through getType every instance reports
 * the TYPE_EARNING constant from EarningsItemTypes, so code holding mixed items of that interface
 * can tell this kind apart from others.
 */
package com.telvinia.grand843562.domain;

import com.telvinia.grand843562.utilities.EarningsItemTypes;

public class Earnings implements EarningsItemTypes {

    /**
     * Package-private and unset until a setter runs, so each field starts as null. Dates and
     * amounts stay raw text, and nothing parses or checks them.
     */
    String billDate,storeName,billNumber,billPoint, serialNumber,billDayTotal;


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


    public String getBillPoint() {
        return billPoint;
    }


    public void setBillPoint(String billPoint) {
        this.billPoint = billPoint;
    }


    public String getSerialNumber() {
        return serialNumber;
    }


    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getBillDayTotal() {
        return billDayTotal;
    }

    public void setBillDayTotal(String billDayTotal) {
        this.billDayTotal = billDayTotal;
    }


    /**
     * Always reports TYPE_EARNING to EarningsItemTypes, for every instance.
     */
    @Override
    public int getType() {
        return TYPE_EARNING;
    }


}
