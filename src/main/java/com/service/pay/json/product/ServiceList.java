package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * One service of the service list reply, with the products that buy it.
 */
public class ServiceList implements Serializable {
    List<Products> products;

    public List<Products> getProducts() {
        return products;
    }
}
