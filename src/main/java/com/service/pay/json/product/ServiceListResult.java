/*
 * Groups one service-list reply: a code string, an int current_cloud, a free_service string, an
 * Order, a list of ServiceList entries and an Upgrade. Fields are public, and the accessors only
 * pass references in and out, with no checks and no copying.
 */
package com.service.pay.json.product;

import com.service.pay.json.order.Order;

import java.io.Serializable;
import java.util.List;

public class ServiceListResult implements Serializable {
    public String code;
    public int current_cloud;
    public String free_service;
    public Order order;
    public List<ServiceList> service_list;
    public Upgrade upgrade;

    public String getCode() {
        return code;
    }

    public int getCurrent_cloud() {
        return current_cloud;
    }

    public String getFree_service() {
        return free_service;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object; it is
     * null until set.
     */
    public List<ServiceList> getService_list() {
        return service_list;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent_cloud(int current_cloud) {
        this.current_cloud = current_cloud;
    }

    public void setFree_service(String free_service) {
        this.free_service = free_service;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setService_list(List<ServiceList> service_list) {
        this.service_list = service_list;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }
}
