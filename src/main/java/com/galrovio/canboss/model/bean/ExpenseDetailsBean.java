package com.galrovio.canboss.model.bean;

/**
 * One expense record of an account item: what it was (name), the store, the day (yyyy-MM-dd) and
 * the amount.
 */
public class ExpenseDetailsBean {

    private String name;
    private String storeName;
    private String date;
    private double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
