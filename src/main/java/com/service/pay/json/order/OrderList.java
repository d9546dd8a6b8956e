/*
 * Serializable envelope for a list of orders: an int code, a message, and a DataBean whose infos
 * list holds one InfosBean per order. Each InfosBean pairs an OrderBaseInfoBean of amounts,
 * currency, timestamps, payment flags and identifiers with a list of ProductsBean, and each
 * product carries its own list of ProductPricesBean. DataBean, InfosBean and OrderBaseInfoBean are
 * static nested classes, while ProductsBean and ProductPricesBean are inner classes, so a product
 * needs an InfosBean instance and a price needs a ProductsBean instance to be created. All access
 * goes through plain getters and setters without validation or copying.
 */
package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from each class's shape; adding, removing or renaming a member changes it, and data serialized
 * before the change will not read back.
 */
public class OrderList implements Serializable{

    /**
     * code is a primitive int, so an OrderList that never set it reads 0; data and message stay
     * null until set.
     */
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created on its own with new OrderList.DataBean() and holds
     * no link to any OrderList.
     */
    public static class DataBean implements Serializable {
        /**
         * infos is stored and returned as the caller's list reference; when never set it stays
         * null rather than empty, so code iterating it has to handle null.
         */
        private List<InfosBean> infos;

        public List<InfosBean> getInfos() {
            return infos;
        }

        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }

        /**
         * One order entry. It is static, so it is created without an enclosing DataBean, and it
         * serves as the required enclosing instance for ProductsBean.
         */
        public static class InfosBean implements Serializable {

            private OrderBaseInfoBean order_base_info;
            private List<ProductsBean> products;

            public OrderBaseInfoBean getOrder_base_info() {
                return order_base_info;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public void setOrder_base_info(OrderBaseInfoBean order_base_info) {
                this.order_base_info = order_base_info;
            }

            public void setProducts(List<ProductsBean> products) {
                this.products = products;
            }

            /**
             * Summary of one order. order_amount, amount_cny and amount_usd are three independent
             * doubles, and nothing here derives one from another.
             */
            public static class OrderBaseInfoBean implements Serializable {

                private double amount_cny;
                private double amount_usd;
                /**
                 * The utc-suffixed timestamps are ints; an unset one reads 0, which cannot be told
                 * apart from a stored 0.
                 */
                private int create_utc;
                private boolean is_paid;
                private boolean is_refunded;
                private boolean is_upgrade;
                private double order_amount;
                private String order_currency;
                private String order_id;
                private int paid_utc;
                /**
                 * pay_channel is a plain int with no constants or range check here, so any value
                 * is accepted.
                 */
                private int pay_channel;
                private int refunded_utc;
                private String ubia_pay_id;
                private String user_id;

                public double getAmount_cny() {
                    return amount_cny;
                }

                public double getAmount_usd() {
                    return amount_usd;
                }

                public int getCreate_utc() {
                    return create_utc;
                }

                public double getOrder_amount() {
                    return order_amount;
                }

                public String getOrder_currency() {
                    return order_currency;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public int getPaid_utc() {
                    return paid_utc;
                }

                public int getPay_channel() {
                    return pay_channel;
                }

                public int getRefunded_utc() {
                    return refunded_utc;
                }

                public String getUbia_pay_id() {
                    return ubia_pay_id;
                }

                public String getUser_id() {
                    return user_id;
                }

                /**
                 * The flag fields start with is_, so their getters are isIs_paid, isIs_refunded
                 * and isIs_upgrade; JavaBeans introspection turns isIs_paid into the property
                 * is_paid, matching the field name.
                 */
                public boolean isIs_paid() {
                    return is_paid;
                }

                public boolean isIs_refunded() {
                    return is_refunded;
                }

                public boolean isIs_upgrade() {
                    return is_upgrade;
                }

                public void setAmount_cny(double amount_cny) {
                    this.amount_cny = amount_cny;
                }

                public void setAmount_usd(double amount_usd) {
                    this.amount_usd = amount_usd;
                }

                public void setCreate_utc(int create_utc) {
                    this.create_utc = create_utc;
                }

                public void setIs_paid(boolean is_paid) {
                    this.is_paid = is_paid;
                }

                public void setIs_refunded(boolean is_refunded) {
                    this.is_refunded = is_refunded;
                }

                public void setIs_upgrade(boolean is_upgrade) {
                    this.is_upgrade = is_upgrade;
                }

                public void setOrder_amount(double order_amount) {
                    this.order_amount = order_amount;
                }

                public void setOrder_currency(String order_currency) {
                    this.order_currency = order_currency;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public void setPaid_utc(int paid_utc) {
                    this.paid_utc = paid_utc;
                }

                public void setPay_channel(int pay_channel) {
                    this.pay_channel = pay_channel;
                }

                public void setRefunded_utc(int refunded_utc) {
                    this.refunded_utc = refunded_utc;
                }

                public void setUbia_pay_id(String ubia_pay_id) {
                    this.ubia_pay_id = ubia_pay_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }

            /**
             * Inner (non-static) class of InfosBean: it has to be created as infos.new
             * ProductsBean(), and serializing a ProductsBean also writes the InfosBean it holds a
             * hidden reference to.
             */
            public class ProductsBean implements Serializable {

                /**
                 * apple_product_id and ubia_product_id are separate string identifiers on the same
                 * product; neither is derived from the other here.
                 */
                private String apple_product_id;
                private String category;
                /**
                 * cloud_cycle_days and days are independent ints that both read 0 when unset.
                 */
                private int cloud_cycle_days;
                private int days;
                private String icc_id;
                /**
                 * is_flow_limit and package_flow_gbytes are stored separately, so setting one does
                 * not change the other.
                 */
                private boolean is_flow_limit;
                private boolean is_subscription;
                private int package_flow_gbytes;
                private String subject;
                private String ubia_product_id;
                private List<ProductPricesBean> product_prices;
                private List<String> device_uids;

                public String getApple_product_id() {
                    return apple_product_id;
                }

                public String getCategory() {
                    return category;
                }

                public int getCloud_cycle_days() {
                    return cloud_cycle_days;
                }

                public int getDays() {
                    return days;
                }


                public String getIcc_id() {
                    return icc_id;
                }

                public int getPackage_flow_gbytes() {
                    return package_flow_gbytes;
                }

                public List<ProductPricesBean> getProduct_prices() {
                    return product_prices;
                }

                public String getSubject() {
                    return subject;
                }

                public String getUbia_product_id() {
                    return ubia_product_id;
                }

                public boolean isIs_flow_limit() {
                    return is_flow_limit;
                }

                public boolean isIs_subscription() {
                    return is_subscription;
                }

                public void setApple_product_id(String apple_product_id) {
                    this.apple_product_id = apple_product_id;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setCloud_cycle_days(int cloud_cycle_days) {
                    this.cloud_cycle_days = cloud_cycle_days;
                }

                public void setDays(int days) {
                    this.days = days;
                }

                public void setIcc_id(String icc_id) {
                    this.icc_id = icc_id;
                }

                public void setIs_flow_limit(boolean is_flow_limit) {
                    this.is_flow_limit = is_flow_limit;
                }

                public void setIs_subscription(boolean is_subscription) {
                    this.is_subscription = is_subscription;
                }

                public void setPackage_flow_gbytes(int package_flow_gbytes) {
                    this.package_flow_gbytes = package_flow_gbytes;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public void setUbia_product_id(String ubia_product_id) {
                    this.ubia_product_id = ubia_product_id;
                }

                /**
                 * The device_uids accessors pass the list reference through, so a caller editing
                 * the returned list changes this product's list.
                 */
                public List<String> getDevice_uids() {
                    return device_uids;
                }

                public void setDevice_uids(List<String> device_uids) {
                    this.device_uids = device_uids;
                }

                /**
                 * Inner class of ProductsBean: each price is created as product.new
                 * ProductPricesBean() and carries that product with it when serialized.
                 */
                public class ProductPricesBean implements Serializable {

                    /**
                     * amount is paired with this price's own currency string, independent of the
                     * order's order_currency.
                     */
                    private double amount;
                    private String currency;

                    public double getAmount() {
                        return amount;
                    }

                    public String getCurrency() {
                        return currency;
                    }

                    public void setAmount(double amount) {
                        this.amount = amount;
                    }

                    public void setCurrency(String currency) {
                        this.currency = currency;
                    }
                }
            }
        }
    }
}
