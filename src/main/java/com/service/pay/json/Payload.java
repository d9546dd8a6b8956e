/*
 * Plain mutable holder for one payment payload: an int aid, a currency, a list of Products, a
 * PayResult, and resultStatus and uid strings. Each setter stores its argument as given and each
 * getter returns the stored reference, so a caller that keeps the products list shares it with
 * this object.
 */
package com.service.pay.json;

import com.service.pay.json.product.Products;
import com.service.pay.json.sign.PayResult;

import java.util.List;

public class Payload {

    /**
     * Fields have package access, so code in com.service.pay.json can read and write them without
     * the accessors; unset fields stay 0 or null.
     */
    int aid;
    String currency;
    List<Products> products;
    PayResult result;
    String resultStatus;
    String uid;


    public int getAid() { return aid; }

    public String getCurrency() { return currency; }

    public List<Products> getProducts() { return products; }

    public PayResult getResult() { return result; }

    public String getResultStatus() { return resultStatus; }

    public String getUid() { return uid; }

    public void setAid(int aid) { this.aid = aid; }

    public void setCurrency(String currency) { this.currency = currency; }

    public void setProducts(List<Products> products) { this.products = products; }

    public void setResult(PayResult result) { this.result = result; }

    public void setResultStatus(String resultStatus) { this.resultStatus = resultStatus; }

    public void setUid(String uid) { this.uid = uid; }


}
