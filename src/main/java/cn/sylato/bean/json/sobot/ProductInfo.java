/*
 * Pairs a bean of three request strings with an inner Resp bean that holds the reply fields. Both
 * are plain holders whose getters return what the setters stored. Resp is an inner class, so it is
 * built from a ProductInfo instance, as in info.new Resp().
 */
package cn.sylato.bean.json.sobot;

public class ProductInfo {
    /**
     * Package-private fields, so code in the same package can read and write them without the
     * setters.
     */
    String device_uid;
    String product_id;
    String token;

    public String getDevice_uid() {
        return device_uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getToken() {
        return token;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public class Resp {

        /**
         * An int that reads 0 when unset, while the two id strings read null.
         */
        int function;
        String group_id;
        String ticket_id;

        public int getFunction() {
            return function;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public void setFunction(int function) {
            this.function = function;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }
    }
}
