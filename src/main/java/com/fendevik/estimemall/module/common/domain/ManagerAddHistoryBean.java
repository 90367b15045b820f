/*
 * Holds one record of seven String fields with matching getters and setters, and is Serializable
 * so a record can travel in an Intent extra or Bundle.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;

public class ManagerAddHistoryBean implements Serializable {

    private String supplyId;
    private String good_id;
    private String price;
    private String amount;
    /**
     * Stored as given, not computed from price and amount; keeping the three consistent is up to
     * whoever sets them.
     */
    private String total_price;
    /**
     * Plain text with no date format enforced.
     */
    private String date;
    /**
     * Status is text too; the class gives no meaning to its values.
     */
    private String supply_status;

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setSupply_status(String supply_status) {
        this.supply_status = supply_status;
    }

    public String getSupply_status() {
        return supply_status;
    }

}
