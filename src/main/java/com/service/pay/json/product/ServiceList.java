package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * One service of the service list reply, with the products that buy it.
 */
public class ServiceList implements Serializable {
    String ident;
    String name;
    String desc;
    List<Products> products;

    /**
     * The service's kind, e.g. "Ucloud", "Bird" or "FaceID".
     */
    public String getIdent() {
        return ident;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<Products> getProducts() {
        return products;
    }
}
