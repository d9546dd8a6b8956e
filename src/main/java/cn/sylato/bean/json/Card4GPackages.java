/*
 * The outer class is the request: session token, user uid, device_uid and the SIM iccid, each a
 * string set by its setter. Order has no fields, and Resp holds the reply shapes, where
 * PackagesBean describes one plan.
 */
package cn.sylato.bean.json;

/**
 * Request of the data plans a SIM card can buy, and Order that buys one.
 */
public class Card4GPackages {
    private String token;
    private String uid;
    private String device_uid;
    private String iccid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * Order is a non-static inner class, so Java code can only create it through an outer
     * instance, as in new Card4GPackages().new Order().
     */
    public class Order {
    }

    /**
     * Resp and DataBean declare no fields of their own and only scope PackagesBean, which is
     * static and so can be created on its own.
     */
    public static class Resp {

        public static class DataBean {

            public static class PackagesBean {
                private String name;
                /**
                 * price and original_price are strings, so showing a discount or comparing them
                 * needs parsing first, and currency is kept apart from both.
                 */
                private String price;
                private String original_price;
                private String currency;
                private String note;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public void setOriginal_price(String original_price) {
                    this.original_price = original_price;
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }
            }
        }
    }
}
