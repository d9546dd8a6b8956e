/*
 * Holds an upgrade quote: cny and usd amounts as doubles, an int day count and a service_indent
 * string, behind private fields whose accessors store and return values unchanged.
 */
package com.service.pay.json.product;

public class Upgrade {
    private double amount_cny;
    private double amount_usd;
    private int days;
    private String service_indent;

    public double getAmount_cny() {
        return amount_cny;
    }

    public double getAmount_usd() {
        return amount_usd;
    }

    public int getDays() {
        return days;
    }

    /**
     * Returns null when never set, while the numeric getters return 0.
     */
    public String getService_indent() {
        return service_indent;
    }

    public void setAmount_cny(double amount_cny) {
        this.amount_cny = amount_cny;
    }

    public void setAmount_usd(double amount_usd) {
        this.amount_usd = amount_usd;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setService_indent(String service_indent) {
        this.service_indent = service_indent;
    }
}
