/*
 * Holds one redemption entry's bill date, store name, bill number and redemption amount as strings
 * behind getters and setters. The amount is kept as text, so any arithmetic on it needs the caller
 * to parse it first, and every field starts as null.
 */
package com.telvinia.grand843562.domain;

public class Redemption {

    String billDate, storeName,billNumber, redemptionAmount;


    public String getBillDate()
    {
        return billDate;
    }


    public void setBillDate(String billDate)
    {
        this.billDate = billDate;
    }


    public String getStoreName()
    {
        return storeName;
    }


    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }


    public String getBillNumber()
    {
        return billNumber;
    }


    public void setBillNumber(String billNumber)
    {
        this.billNumber = billNumber;
    }


    public String getRedemptionAmount()
    {
        return redemptionAmount;
    }


    public void setRedemptionAmount(String redemptionAmount)
    {
        this.redemptionAmount = redemptionAmount;
    }

}
