/*
 * Serializable holder of lang, token, uid, currency, service_ident and an int sp_id, with a nested
 * Resp made of an int code, a msg and a DataBean. DataBean carries order identifiers, a creation
 * time, amounts and a pay_way list, plus a list of DetailsBean lines, each with its own currency,
 * CNY and USD amounts, day count and service_ident. Resp, DataBean and DetailsBean are each
 * non-static inner classes, so they are built in a chain: upgradeOrder.new Resp(), then resp.new
 * DataBean(), then data.new DetailsBean(). Serializing a DetailsBean therefore also writes every
 * enclosing object up to the UpgradeOrder.
 */
package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so one is derived from the class shape; changing any member
 * breaks reading of earlier serialized forms.
 */
public class UpgradeOrder implements Serializable {
    private String lang;
    private String token;
    private String uid;
    private String currency;
    private String service_ident;

    public String getCurrency() {
        return currency;
    }

    public String getLang() {
        return lang;
    }

    public String getService_ident() {
        return service_ident;
    }

    public int getSp_id() {
        return sp_id;
    }

    /**
     * sp_id is a primitive int, so an UpgradeOrder that was never given one reports 0 rather than
     * null.
     */
    private int sp_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setService_ident(String service_ident) {
        this.service_ident = service_ident;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Inner class: a Resp keeps a reference to the UpgradeOrder used to create it, so it cannot be
     * built without one, and serializing it also writes that UpgradeOrder, token included.
     */
    public class Resp implements Serializable{

        /**
         * code is a primitive int and reads 0 when unset; data and msg stay null until set.
         */
        private int code;
        private DataBean data;
        private String msg;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Inner class of Resp, itself inner; it implements Serializable, so a Resp with non-null
         * data can be serialized.
         */
        public class DataBean implements Serializable {

            /**
             * app, createtime, id and os_type are ints with no constants or checks here, so any
             * value is accepted and unset ones read 0.
             */
            private int app;
            private int createtime;
            private String currency;
            private int id;
            private String order_id;
            private int os_type;
            private String ps_name;
            private String trade_no;
            /**
             * uid, user_uuid and uuid are three separate strings; none is derived from another in
             * this class.
             */
            private String uid;
            private String user_uuid;
            private String uuid;
            private String subject;
            /**
             * amount, amount_cny and amount_usd are stored independently, and nothing here
             * converts between them or checks that they agree; setAmount(10) leaves amount_cny at
             * 0.
             */
            private double amount;
            private double amount_cny;
            private double amount_usd;
            /**
             * pay_way and details are stored and returned as the caller's list references, so
             * edits to a returned list show up in this DataBean.
             */
            private List<String> pay_way;
            private List<DetailsBean> details;

            public int getApp() {
                return app;
            }

            public int getCreatetime() {
                return createtime;
            }

            public String getCurrency() {
                return currency;
            }

            public int getId() {
                return id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getOs_type() {
                return os_type;
            }

            public String getPs_name() {
                return ps_name;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public String getUid() {
                return uid;
            }

            public String getUser_uuid() {
                return user_uuid;
            }

            public String getUuid() {
                return uuid;
            }

            public String getSubject() {
                return subject;
            }

            public double getAmount() {
                return amount;
            }

            public double getAmount_cny() {
                return amount_cny;
            }

            public double getAmount_usd() {
                return amount_usd;
            }

            public List<String> getPay_way() {
                return pay_way;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setApp(int app) {
                this.app = app;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOs_type(int os_type) {
                this.os_type = os_type;
            }

            public void setPs_name(String ps_name) {
                this.ps_name = ps_name;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUser_uuid(String user_uuid) {
                this.user_uuid = user_uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setAmount_cny(double amount_cny) {
                this.amount_cny = amount_cny;
            }

            public void setAmount_usd(double amount_usd) {
                this.amount_usd = amount_usd;
            }

            public void setPay_way(List<String> pay_way) {
                this.pay_way = pay_way;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * One detail line, an inner class of DataBean created as data.new DetailsBean(); its
             * currency field is separate from the enclosing DataBean's currency.
             */
            public class DetailsBean implements Serializable {

                private double amount_cny;
                private double amount_usd;
                private String currency;
                /**
                 * daynum is all lower-case, so its accessors are getDaynum and setDaynum, unlike
                 * dayNum in Order.OrderDetails.
                 */
                private int daynum;
                /**
                 * oid is a plain int, and nothing here ties it to the enclosing DataBean's id or
                 * order_id.
                 */
                private int oid;
                private String service_ident;

                public double getAmount_cny() {
                    return amount_cny;
                }

                public double getAmount_usd() {
                    return amount_usd;
                }

                public String getCurrency() {
                    return currency;
                }

                public int getDaynum() {
                    return daynum;
                }

                public int getOid() {
                    return oid;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public void setAmount_cny(double amount_cny) {
                    this.amount_cny = amount_cny;
                }

                public void setAmount_usd(double amount_usd) {
                    this.amount_usd = amount_usd;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setDaynum(int daynum) {
                    this.daynum = daynum;
                }

                public void setOid(int oid) {
                    this.oid = oid;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }
            }
        }
    }
}
