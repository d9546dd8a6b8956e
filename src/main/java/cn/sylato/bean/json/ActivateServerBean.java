/*
 * Models an activation exchange. The outer bean holds an activation code and a device id. The
 * nested Resp and Resp.DataBean hold the reply's status code, message and service details.
 */
package cn.sylato.bean.json;

import java.io.Serializable;

public class ActivateServerBean implements Serializable {
    
    private String activate_code;
    private String device_uid;
    
    public ActivateServerBean() {
    }

    public String getActivate_code() {
        return activate_code;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public void setActivate_code(String activate_code) {
        this.activate_code = activate_code;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    /**
     * Resp is an inner class, not a static one, so creating it with new needs an
     * ActivateServerBean first, as in bean.new Resp(). Java serialization of a Resp also writes
     * that enclosing bean through its hidden reference to it.
     */
    public class Resp implements Serializable {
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

        public class DataBean implements Serializable {
            
            /**
             * An int, so when no value has been set it reads 0 rather than null, unlike
             * service_ident.
             */
            private int service_days;
            
            private String service_ident;
            
            public int getService_days() {
                return service_days;
            }
            
            public String getService_ident() {
                return service_ident;
            }
            
            public void setService_days(int service_days) {
                this.service_days = service_days;
            }
            
            public void setService_ident(String service_ident) {
                this.service_ident = service_ident;
            }
        }
    }
}
