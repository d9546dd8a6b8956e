/*
 * Builds the support-contacts request from the app, a language and a list of device uids. The
 * reply is read through Resp, whose data holds one default contact set and a list of per-product
 * sets. Each contact set has the same three strings: comment, email and mobile. Everything is a
 * plain field with a getter and setter, and nothing here merges the default set with the product
 * sets.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Request of the customer support contacts, and the reply: the default ones and those of each product.
 */
public class SupportInfo {
    private String app;
    private String lang;
    /**
     * The uids of the devices whose product contacts are wanted.
     */
    private List<String> uid;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getUid() {
        return uid;
    }

    /**
     * The list passed in is stored as given, not copied, so later changes to the caller's list
     * show up in this request.
     */
    public void setUid(List<String> uid) {
        this.uid = uid;
    }

    public static class Resp {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * default_support_info is a single object, while device_products is a list. Either one
             * stays null until set, so check both before reading.
             */
            private DefaultSupportInfoBean default_support_info;
            /**
             * device_products keeps the order the list has. Nothing here matches an entry back to
             * a uid from the request.
             */
            private List<DeviceProductsBean> device_products;

            public DefaultSupportInfoBean getDefault_support_info() {
                return default_support_info;
            }

            public void setDefault_support_info(DefaultSupportInfoBean default_support_info) {
                this.default_support_info = default_support_info;
            }

            public List<DeviceProductsBean> getDevice_products() {
                return device_products;
            }

            public void setDevice_products(List<DeviceProductsBean> device_products) {
                this.device_products = device_products;
            }

            /**
             * DefaultSupportInfoBean and DeviceProductsBean have the same three fields but are
             * separate types, so one cannot be passed where the other is expected. Copying between
             * them takes a setter call per field.
             */
            public static class DefaultSupportInfoBean {
                private String comment;
                private String email;
                private String mobile;

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }

            public static class DeviceProductsBean {
                private String comment;
                private String email;
                private String mobile;

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }
        }
    }
}
