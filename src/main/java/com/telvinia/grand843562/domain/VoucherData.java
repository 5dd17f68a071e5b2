/*
 * Keeps a voucher's number, balance amount and total redemption amount as strings, with one getter
 * and setter each. No value is parsed or checked, so nothing ties the balance to the total, and
 * each field starts as null.
 */
package com.telvinia.grand843562.domain;

public class VoucherData {

    String voucherNumber, balanceAmount, totalRedemptionAmount;


    public String getVoucherNumber()
    {
        return voucherNumber;
    }


    public void setVoucherNumber(String voucherNumber)
    {
        this.voucherNumber = voucherNumber;
    }


    public String getBalanceAmount()
    {
        return balanceAmount;
    }


    public void setBalanceAmount(String balanceAmount)
    {
        this.balanceAmount = balanceAmount;
    }


    public String getTotalRedemptionAmount()
    {
        return totalRedemptionAmount;
    }


    public void setTotalRedemptionAmount(String totalRedemptionAmount)
    {
        this.totalRedemptionAmount = totalRedemptionAmount;
    }


}
