/*
 * Pairs a five-field bean (region code, iOS flag, language, product type, uid) with a nested Resp
 * tree. Resp holds a code, a message and a DataBean. DataBean holds device entries, a free-service
 * flag and tip, and two lists of service groups. Each group holds products keyed by a day count,
 * and each product holds price and subscription details. Every nested type is an inner, non-static
 * class, so each instance is bound to an instance of the class around it.
 */
package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * Its own state is only the five private fields below; the nested types are reached through their
 * own instances, not through any field here.
 */
public class SubscriptionServiceList implements Serializable {
    private String country_region_code;
    /**
     * Defaults to false when never set; bean-style introspection maps the getter isIs_ios to a
     * property named is_ios.
     */
    private boolean is_ios;
    private String lang;
    private String product_type;
    private String uid;

    public String getCountry_region_code() {
        return country_region_code;
    }

    public String getLang() {
        return lang;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isIs_ios() {
        return is_ios;
    }

    public void setCountry_region_code(String country_region_code) {
        this.country_region_code = country_region_code;
    }

    public void setIs_ios(boolean is_ios) {
        this.is_ios = is_ios;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Inner, non-static class: creating one needs an enclosing SubscriptionServiceList, written as
     * outer.new Resp(), and each Resp keeps a hidden reference to that object. Because it
     * implements Serializable, serializing a Resp also writes the enclosing instance through that
     * reference.
     */
    public class Resp implements Serializable {
        /**
         * Int status code, 0 until set; nothing here compares it with a success value, so its
         * meaning is left to callers.
         */
        private int code;
        /**
         * Null until setData is called; reaching a price means a null check at each level of a
         * chain such as
         * getData().getService_list().get(0).getProducts().get(0).getProduct_details().
         */
        private DataBean data;
        private String message;

        public int getCode() {
            return this.code;
        }

        public DataBean getData() {
            return this.data;
        }

        public String getMessage() {
            return this.message;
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
         * Holds the reply payload. Like every class nested under Resp it is inner, so an instance
         * needs a Resp, written as resp.new DataBean(), and through it also reaches the outer
         * SubscriptionServiceList.
         */
        public class DataBean {
            /**
             * Device entries, each pairing a device id with a boolean flag; null until set.
             */
            private List<DevicePropListBean> device_prop_list;
            /**
             * The tip and the flag below are set independently, and nothing ties them together, so
             * a tip can be present while has_free_service is false.
             */
            private String free_service_tip;
            private boolean has_free_service;
            /**
             * The two group lists have matching fields but separate types, ServiceListBean and
             * UpgradeServiceListBean, so code written for one cannot take the other without
             * converting it.
             */
            private List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> service_list;
            private List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean> upgrade_service_list;

            /**
             * Getters in this class return the held list reference, not a copy, so changes made
             * through the result change this bean.
             */
            public List<DevicePropListBean> getDevice_prop_list() {
                return this.device_prop_list;
            }

            public String getFree_service_tip() {
                return this.free_service_tip;
            }

            public List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> getService_list() {
                return this.service_list;
            }

            public List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean> getUpgrade_service_list() {
                return this.upgrade_service_list;
            }

            public boolean isHas_free_service() {
                return this.has_free_service;
            }

            public void setDevice_prop_list(List<DevicePropListBean> device_prop_list) {
                this.device_prop_list = device_prop_list;
            }

            public void setFree_service_tip(String free_service_tip) {
                this.free_service_tip = free_service_tip;
            }

            public void setHas_free_service(boolean has_free_service) {
                this.has_free_service = has_free_service;
            }

            public void setService_list(List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> service_list) {
                this.service_list = service_list;
            }

            public void setUpgrade_service_list(List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean> upgrade_service_list) {
                this.upgrade_service_list = upgrade_service_list;
            }

            /**
             * One device entry: a device id string and a boolean that is false when never set;
             * introspection names the boolean property is_capable_bird.
             */
            public class DevicePropListBean {
                private String device_id;
                private boolean is_capable_bird;

                public String getDevice_id() {
                    return this.device_id;
                }

                public boolean isIs_capable_bird() {
                    return this.is_capable_bird;
                }

                public void setDevice_id(String device_id) {
                    this.device_id = device_id;
                }

                public void setIs_capable_bird(boolean is_capable_bird) {
                    this.is_capable_bird = is_capable_bird;
                }
            }

            /**
             * A service group: desc, ident and name strings plus a list of products. ident is
             * stored as given, with no uniqueness check, so two groups in one list can share it.
             */
            public class ServiceListBean {
                private String desc;
                private String ident;
                private String name;
                private List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean> products;

                public String getDesc() {
                    return this.desc;
                }

                public String getIdent() {
                    return this.ident;
                }

                public String getName() {
                    return this.name;
                }

                public List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean> getProducts() {
                    return this.products;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setIdent(String ident) {
                    this.ident = ident;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProducts(List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean> products) {
                    this.products = products;
                }

                /**
                 * One product option under a day count, holding that option's detail entries; the
                 * list may hold several entries, none, or be null when never set.
                 */
                public class ProductsBean {
                    /**
                     * Plain int, 0 when never set; nothing here checks that it is positive or that
                     * it agrees with subscription_month in the details.
                     */
                    private int days;
                    private List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> product_details;

                    public int getDays() {
                        return this.days;
                    }

                    public List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> getProduct_details() {
                        return this.product_details;
                    }

                    public void setDays(int days) {
                        this.days = days;
                    }

                    public void setProduct_details(List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> product_details) {
                        this.product_details = product_details;
                    }

                    /**
                     * One priced entry. ProductDetailsBeanX under the upgrade groups has the same
                     * nine fields but is a distinct type.
                     */
                    public class ProductDetailsBean {
                        /**
                         * Kept as text, unlike the float amounts in Products and the double
                         * amounts in Upgrade, so arithmetic needs a parse first, e.g. new
                         * BigDecimal(getAmount()) turns "9.99" into 9.99; a null or malformed
                         * string makes that parse throw.
                         */
                        private String amount;
                        /**
                         * Channel names as strings; null until set, and the getter hands back this
                         * same list.
                         */
                        private List<String> android_subscription_pay_channels;
                        private String currency;
                        /**
                         * iap_pid and the id below are separate string identifiers; neither is
                         * validated or tied to the other here.
                         */
                        private String iap_pid;
                        private String id;
                        /**
                         * Defaults to false and is stored apart from the three ints below, so a
                         * false flag can sit next to non-zero month or level values.
                         */
                        private boolean is_subscription;
                        /**
                         * These three ints default to 0 and enforce no range, so negative values
                         * are kept as given.
                         */
                        private int number_of_subscription_devices;
                        private int subscription_level;
                        private int subscription_month;

                        public String getAmount() {
                            return this.amount;
                        }

                        public List<String> getAndroid_subscription_pay_channels() {
                            return this.android_subscription_pay_channels;
                        }

                        public String getCurrency() {
                            return this.currency;
                        }

                        public String getIap_pid() {
                            return this.iap_pid;
                        }

                        public String getId() {
                            return this.id;
                        }

                        public int getNumber_of_subscription_devices() {
                            return this.number_of_subscription_devices;
                        }

                        public int getSubscription_level() {
                            return this.subscription_level;
                        }

                        public int getSubscription_month() {
                            return this.subscription_month;
                        }

                        public boolean isIs_subscription() {
                            return this.is_subscription;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        public void setAndroid_subscription_pay_channels(List<String> android_subscription_pay_channels) {
                            this.android_subscription_pay_channels = android_subscription_pay_channels;
                        }

                        public void setCurrency(String currency) {
                            this.currency = currency;
                        }

                        public void setIap_pid(String iap_pid) {
                            this.iap_pid = iap_pid;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setIs_subscription(boolean is_subscription) {
                            this.is_subscription = is_subscription;
                        }

                        public void setNumber_of_subscription_devices(int number_of_subscription_devices) {
                            this.number_of_subscription_devices = number_of_subscription_devices;
                        }

                        public void setSubscription_level(int subscription_level) {
                            this.subscription_level = subscription_level;
                        }

                        public void setSubscription_month(int subscription_month) {
                            this.subscription_month = subscription_month;
                        }
                    }
                }
            }

            /**
             * Same shape as ServiceListBean, but with its own product types ProductsBeanX and
             * ProductDetailsBeanX; nothing links the two trees, so a change to one type's fields
             * leaves the other unchanged.
             */
            public class UpgradeServiceListBean {
                private String desc;
                private String ident;
                private String name;
                /**
                 * Null until setProducts is called; the getter returns this same list.
                 */
                private List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX> products;

                public String getDesc() {
                    return this.desc;
                }

                public String getIdent() {
                    return this.ident;
                }

                public String getName() {
                    return this.name;
                }

                public List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX> getProducts() {
                    return this.products;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setIdent(String ident) {
                    this.ident = ident;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProducts(List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX> products) {
                    this.products = products;
                }

                /**
                 * Mirrors ProductsBean with a day count and its detail entries; as an inner class
                 * it needs an UpgradeServiceListBean instance to exist.
                 */
                public class ProductsBeanX {
                    /**
                     * 0 when never set; it is not checked against subscription_month in the
                     * details.
                     */
                    private int days;
                    private List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX> product_details;

                    public int getDays() {
                        return this.days;
                    }

                    public List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX> getProduct_details() {
                        return this.product_details;
                    }

                    public void setDays(int days) {
                        this.days = days;
                    }

                    public void setProduct_details(List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX> product_details) {
                        this.product_details = product_details;
                    }

                    /**
                     * Mirrors ProductDetailsBean field for field, with the same nine names and
                     * types.
                     */
                    public class ProductDetailsBeanX {
                        /**
                         * Text amount, as in ProductDetailsBean, so it must be parsed before any
                         * arithmetic.
                         */
                        private String amount;
                        private List<String> android_subscription_pay_channels;
                        private String currency;
                        private String iap_pid;
                        private String id;
                        /**
                         * This flag and the three ints below default to false and 0, so an unset
                         * entry cannot be told apart from one set to false or 0.
                         */
                        private boolean is_subscription;
                        private int number_of_subscription_devices;
                        private int subscription_level;
                        private int subscription_month;

                        public String getAmount() {
                            return this.amount;
                        }

                        public List<String> getAndroid_subscription_pay_channels() {
                            return this.android_subscription_pay_channels;
                        }

                        public String getCurrency() {
                            return this.currency;
                        }

                        public String getIap_pid() {
                            return this.iap_pid;
                        }

                        public String getId() {
                            return this.id;
                        }

                        public int getNumber_of_subscription_devices() {
                            return this.number_of_subscription_devices;
                        }

                        public int getSubscription_level() {
                            return this.subscription_level;
                        }

                        public int getSubscription_month() {
                            return this.subscription_month;
                        }

                        public boolean isIs_subscription() {
                            return this.is_subscription;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        public void setAndroid_subscription_pay_channels(List<String> android_subscription_pay_channels) {
                            this.android_subscription_pay_channels = android_subscription_pay_channels;
                        }

                        public void setCurrency(String currency) {
                            this.currency = currency;
                        }

                        public void setIap_pid(String iap_pid) {
                            this.iap_pid = iap_pid;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setIs_subscription(boolean is_subscription) {
                            this.is_subscription = is_subscription;
                        }

                        public void setNumber_of_subscription_devices(int number_of_subscription_devices) {
                            this.number_of_subscription_devices = number_of_subscription_devices;
                        }

                        public void setSubscription_level(int subscription_level) {
                            this.subscription_level = subscription_level;
                        }

                        public void setSubscription_month(int subscription_month) {
                            this.subscription_month = subscription_month;
                        }
                    }
                }
            }
        }
    }
}
