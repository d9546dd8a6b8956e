/*
 * Models a SIM card lookup. The outer bean holds an ICC id and a token, and Resp wraps the reply's
 * code, msg and a DataBean describing the card. DataBean carries data_left, data_total and
 * data_used as floats, along with state, supplier, expiry both as text and as an int, and the
 * flags is_live_control, flow_unlimit and importX. Under Gson's default naming, each field matches
 * the JSON key of the same name. Renaming a field therefore changes the key it reads unless a
 * SerializedName keeps the old key, as done for importX.
 */
package cn.sylato.bean.json;

import com.google.gson.annotations.SerializedName;

public class Card4GInfo {
    private String icc_id;

    private String token;

    public String getIcc_id() {
        return icc_id;
    }

    public String getToken() {
        return token;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public class Resp {
        private int code;

        private String msg;

        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * DataBean is an inner class, so creating it with new requires a Resp, which in turn
         * requires a Card4GInfo, as in info.new Resp().new DataBean().
         */
        public class DataBean {
            private String icc_id;

            /**
             * The getter is isIs_live_control because the field name already starts with is and
             * the boolean accessor adds another. Gson reads fields, not accessors, so this name
             * does not affect the key.
             */
            private boolean is_live_control;

            private String activated_at;

            private String batch;
            private int supplier;
            private int state;
            /**
             * Floats keep about seven significant digits, so large values lose precision; for
             * example, 16777217 is stored as 16777216. data_left is its own field, not computed
             * from data_total minus data_used, so it holds exactly the value it was given.
             */
            private float data_left;
            private float data_total;
            private float data_used;
            /**
             * flow_unlimit has package access, unlike its private neighbours, so classes in this
             * package can set it without setFlow_unlimit. Gson still maps it by name.
             */
            boolean flow_unlimit;
            private int live_keep_seconds;

            /**
             * expired_at and expired_at_utc sit side by side, and nothing here derives one from
             * the other, so setting one leaves the other as it was.
             */
            private String expired_at;
            /**
             * As an int, expired_at_utc holds at most 2147483647, so the value given must fit that
             * range.
             */
            private int expired_at_utc;
            private String operator;
            private String package_url;
            // "import" is a Java keyword, so the JSON key is mapped explicitly
            @SerializedName("import")
            private boolean importX;

            public String getActivated_at() {
                return activated_at;
            }

            public String getBatch() {
                return batch;
            }

            public int getSupplier() {
                return supplier;
            }

            public int getState() {
                return state;
            }

            public float getData_used() {
                return data_used;
            }

            public float getData_left() {
                return data_left;
            }

            public float getData_total() {
                return data_total;
            }

            public boolean isFlow_unlimit() {
                return flow_unlimit;
            }

            public int getLive_keep_seconds() {
                return live_keep_seconds;
            }

            public boolean isIs_live_control() {
                return is_live_control;
            }

            public String getExpired_at() {
                return expired_at;
            }

            public int getExpired_at_utc() {
                return expired_at_utc;
            }

            public String getOperator() {
                return operator;
            }

            public String getPackage_url() {
                return package_url;
            }

            public String getIcc_id() {
                return icc_id;
            }

            public boolean isImportX() {
                return importX;
            }

            public void setActivated_at(String activated_at) {
                this.activated_at = activated_at;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public void setSupplier(int supplier) {
                this.supplier = supplier;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setData_used(float data_used) {
                this.data_used = data_used;
            }

            public void setData_left(float data_left) {
                this.data_left = data_left;
            }

            public void setData_total(float data_total) {
                this.data_total = data_total;
            }

            public void setFlow_unlimit(boolean flow_unlimit) {
                this.flow_unlimit = flow_unlimit;
            }

            public void setLive_keep_seconds(int live_keep_seconds) {
                this.live_keep_seconds = live_keep_seconds;
            }

            public void setIs_live_control(boolean is_live_control) {
                this.is_live_control = is_live_control;
            }

            public void setExpired_at(String expired_at) {
                this.expired_at = expired_at;
            }

            public void setExpired_at_utc(int expired_at_utc) {
                this.expired_at_utc = expired_at_utc;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setPackage_url(String package_url) {
                this.package_url = package_url;
            }

            public void setIcc_id(String icc_id) {
                this.icc_id = icc_id;
            }

            public void setImportX(boolean importX) {
                this.importX = importX;
            }
        }
    }
}
