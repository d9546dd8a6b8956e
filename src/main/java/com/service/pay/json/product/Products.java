/*
 * Holds one priced product entry as a mutable bean: four float amounts in two currencies, each
 * with an upgrade variant, plus a currency string, a day count kept as text, string id and sid,
 * and an int pid. Every field is public and also has getters and setters that only read or write
 * it, so both routes see the same state.
 */
package com.service.pay.json.product;

import java.io.Serializable;

public class Products implements Serializable {
    /**
     * Held as float, so a value such as 0.1 is stored as the nearest binary fraction, not exactly.
     */
    public float amount_cny;
    public float amount_cny_upgrade;
    public float amount_usd;
    public float amount_usd_upgrade;
    public String currency;
    /**
     * Two accessor pairs, getDayNum/setDayNum and getDay_num/setDay_num, read and write this one
     * field, so a write through either pair shows up in both getters.
     */
    public String day_num;
    public String id;
    public int pid;
    public String sid;

    public float getAmount_cny() {
        return amount_cny;
    }

    public float getAmount_cny_upgrade() {
        return amount_cny_upgrade;
    }

    public float getAmount_usd() {
        return amount_usd;
    }

    public float getAmount_usd_upgrade() {
        return amount_usd_upgrade;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDayNum() {
        return day_num;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getSid() {
        return sid;
    }

    public void setAmount_cny(float amount_cny) {
        this.amount_cny = amount_cny;
    }

    public void setAmount_cny_upgrade(float amount_cny_upgrade) {
        this.amount_cny_upgrade = amount_cny_upgrade;
    }

    public void setAmount_usd(float amount_usd) {
        this.amount_usd = amount_usd;
    }

    public void setAmount_usd_upgrade(float amount_usd_upgrade) {
        this.amount_usd_upgrade = amount_usd_upgrade;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDayNum(String day_num) {
        this.day_num = day_num;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
