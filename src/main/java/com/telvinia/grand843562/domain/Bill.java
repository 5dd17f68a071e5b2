/*
 * Holds one page of a bill: the bill number, the page number and the lines on that page.
 */
package com.telvinia.grand843562.domain;

import java.util.ArrayList;

/**
 * One page of a bill's lines.
 */
public class Bill {

    String billNo;
    /**
     * The page number is kept as text, so parse it before comparing or sorting it as a number.
     */
    String pageNumber;
    ArrayList<BillItem> bill;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public ArrayList<BillItem> getBill() {
        return bill;
    }

    public void setBill(ArrayList<BillItem> bill) {
        this.bill = bill;
    }
}
