/*
 * Groups two request shapes, Alexa and AlexaUst, and gives each its own nested Resp and DataBean
 * for the reply. The outer class has no fields and serves only as a container. Every nested class
 * is an inner class, so building a reply object by hand takes a chain of instances, as in new
 * AlexaJsonBean().new Alexa().new Resp(). Alexa holds a device id, an is_bound int and a token,
 * AlexaUst holds only a device id and a token, and their replies carry different data.
 */
package cn.sylato.bean.json;

public class AlexaJsonBean {
    /**
     * is_bound is an int rather than a boolean, so it is written and read as a number, and it
     * reads 0 when never set.
     */
    public class Alexa {
        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setIs_bound(int is_bound) {
            this.is_bound = is_bound;
        }

        public void setToken(String token) {
            this.token = token;
        }

        private  String device_uid;

        private  int is_bound;

        private  String token;

        public String getDevice_uid() {
            return device_uid;
        }

        public int getIs_bound() {
            return is_bound;
        }

        public String getToken() {
            return token;
        }

        /**
         * Reply envelope with code, msg and data. Its text field is msg, not message as in
         * ActivateServerBean.Resp, so the two envelopes do not read the same keys and cannot stand
         * in for each other.
         */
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

            public class DataBean {

                public void setAlexa_id(String alexa_id) {
                    this.alexa_id = alexa_id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTimestamp_end(int timestamp_end) {
                    this.timestamp_end = timestamp_end;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                private String alexa_id;

                private int status;

                /**
                 * status and timestamp_end are ints, so an unset value reads 0. timestamp_end
                 * keeps whatever number it is given, with no unit conversion here.
                 */
                private int timestamp_end;

                private String uid;

                public String getAlexa_id() {
                    return alexa_id;
                }

                public int getStatus() {
                    return status;
                }

                public int getTimestamp_end() {
                    return timestamp_end;
                }

                public String getUid() {
                    return uid;
                }
            }
        }
    }

    /**
     * Holds only the device id and token, with no bound flag. Its Resp is a separate class from
     * Alexa.Resp even though both have code, msg and data, because their DataBean types differ.
     */
    public class AlexaUst {

        private  String device_uid;

        private  String token;

        public String getDevice_uid() {
            return device_uid;
        }

        public String getToken() {
            return token;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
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

            public class DataBean {

                /**
                 * alexa_status is an int that sits in the same object as device_uid, so one reply
                 * object ties the state to a single device id.
                 */
                private int alexa_status;

                private String device_uid;

                public int getAlexa_status() {
                    return alexa_status;
                }

                public String getDevice_uid() {
                    return device_uid;
                }
                public void setAlexa_status(int alexa_status) {
                    this.alexa_status = alexa_status;
                }

                public void setDevice_uid(String device_uid) {
                    this.device_uid = device_uid;
                }
            }
        }
    }
}
