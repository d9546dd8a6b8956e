/*
 * Mutable, Serializable record for an order: identifiers, device and uid lists, token and
 * language, an embedded Payload, and an OrderData block whose details list holds OrderDetails
 * entries. All access goes through getters and setters that store and return references as given,
 * with no checks or copying. OrderData and OrderDetails are non-static inner classes, so each
 * instance is tied to an enclosing Order and is created as order.new OrderData(). The sp_ids list
 * is reachable through two accessor pairs, and sp_id is a separate int.
 */
package com.service.pay.json.order;

import com.service.pay.json.Payload;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{
 /**
  * Every field except bird_device_ids has package access, so other classes in this package can set
  * it directly; none is initialised, so a new Order holds null references, false and 0.
  */
 String aid;
    private List<String> bird_device_ids;
 String code;
 String currency;
 OrderData data;
 String device_uid;
  String icc_id;
 String lang;
 String msg;
 String pay_time;
 Payload payload;
 String product_category;
 List<String> sp_ids;
 String status;
 String token;
 String uid;
 List<String> uids;
 /**
  * iap is a primitive boolean, so an Order whose setIap was never called reports false rather than
  * an unknown state.
  */
 boolean iap;

    public String getAid() {
        return aid;
    }
    public List<String> getBird_device_ids() {
        return bird_device_ids;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public OrderData getData() {
        return data;
    }

    public String getDevice_uid() {
        return device_uid;
    }

   public String getIcc_id() {
        return icc_id;
    }

    public String getLang() {
        return lang;
    }

    public String getMsg() {
        return msg;
    }

    public String getPay_time() {
        return pay_time;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getProduct_category() {
        return product_category;
    }

    /**
     * getSpIds and getSp_ids return the same sp_ids field; JavaBeans naming turns them into two
     * properties, spIds and sp_ids, that always hold the same list.
     */
    public List<String> getSpIds() {
        return sp_ids;
    }
    /**
     * sp_id is an int independent of the sp_ids list: setting one leaves the other unchanged, and
     * it reads 0 until setSp_id is called.
     */
    int sp_id;
    public int getSp_id() {
        return sp_id;
    }

    public List<String> getSp_ids() {
        return sp_ids;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getUids() {
        return uids;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection names the property iap.
     */
    public boolean isIap() {
        return iap;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
    public void setBird_device_ids(List<String> bird_device_ids) {
        this.bird_device_ids = bird_device_ids;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setIap(boolean iap) {
        this.iap = iap;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    /**
     * setSpIds and setSp_ids both overwrite sp_ids, so the last call wins; for example
     * setSp_ids(a) followed by setSpIds(b) leaves both getters returning b.
     */
    public void setSpIds(List<String> sp_ids) {
        this.sp_ids = sp_ids;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setSp_ids(List<String> sp_ids) {
        this.sp_ids = sp_ids;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /**
     * Block of order amounts and metadata. Being a non-static inner class, it can only be
     * constructed through an existing Order and keeps a hidden reference to that Order.
     */
    public class OrderData {

        int aid;
        /**
         * amount, amount_cny and amount_usd are stored independently; nothing in this class
         * converts between them or checks that they agree, so setAmount(10) leaves amount_cny at
         * 0.
         */
        double amount;

        double amount_cny;
        double amount_usd;
        int create_time;
        String currency;

        /**
         * details is private while its siblings have package access, so it is reachable only
         * through getDetails and setDetails, which pass the list reference through unchanged.
         */
        private List<OrderDetails> details;
        int id;
        String order_id;
        int pay_type;
        String status;
        String subject;
        String uid;

        public int getAid() {
            return aid;
        }

        public double getAmount() {
            return amount;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getCurrency() {
            return currency;
        }

        public List<OrderDetails> getDetails() {
            return details;
        }

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public String getUid() {
            return uid;
        }

        /**
         * The stem after get is lower-case, yet JavaBeans introspection still derives the property
         * amount_cny, the same name a getAmount_cny spelling would give.
         */
        public double getamount_cny() {
            return amount_cny;
        }

        public double getamount_usd() {
            return amount_usd;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDetails(List<OrderDetails> details) {
            this.details = details;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setamount_cny(double amount_cny) {
            this.amount_cny = amount_cny;
        }

        public void setamount_usd(double amount_usd) {
            this.amount_usd = amount_usd;
        }
    }

    /**
     * One line of an order's details, holding a day count, an id, service identifiers and per-line
     * CNY and USD amounts. It is also an inner class of Order, so it is created from an Order
     * instance, not from the OrderData whose list holds it.
     */
    public class OrderDetails {

        /**
         * dayNum is an int and reads 0 when never set, so a stored 0 cannot be told apart from an
         * absent value.
         */
        int dayNum;
        String id;
        String order_id;
        String service_ident;
        String service_name;
        double amount_cny;
        double amount_usd;


        public int getDayNum() {
            return dayNum;
        }

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getService_ident() {
            return service_ident;
        }

        public String getService_name() {
            return service_name;
        }

        public double getamount_cny() {
            return amount_cny;
        }

        public double getamount_usd() {
            return amount_usd;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setService_ident(String service_ident) {
            this.service_ident = service_ident;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public void setamount_cny(double amount_cny) {
            this.amount_cny = amount_cny;
        }

        public void setamount_usd(double amount_usd) {
            this.amount_usd = amount_usd;
        }
    }

}
