/*
 * Pairs a two-field query bean (an int app_type and a lang string) with an inner Resp that carries
 * an int code, a message and a string array. Resp is an inner class, so it is created from a
 * TicketTitleBean instance.
 */
package cn.sylato.bean.json.sobot;

public class TicketTitleBean {

    int app_type;
    String lang;

    public int getApp_type() {
        return app_type;
    }

    public String getLang() {
        return lang;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public class Resp {

        private int code;
        /**
         * getData returns the stored array itself, not a copy, so writing to one of its elements
         * changes what later callers see. It is null until set.
         */
        private String[] data;
        private String msg;

        public int getCode() {
            return code;
        }

        public String[] getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(String[] data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
