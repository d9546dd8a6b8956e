/*
 * Holds a request of device uid, token, work_mode and work_mode_cur, and a Resp of code, msg and a
 * DataBean reporting device_uid, work_mode_cur and work_mode_new. Resp is an inner class of this
 * bean and DataBean an inner class of Resp, so each needs its enclosing instance to be created.
 * Every method reads or writes one field.
 */
package cn.sylato.bean.json;

public class UConWorkModeBean {


    private String device_uid;
    private String token;
    /**
     * Both mode fields are ints that read 0 until set. No code here compares work_mode with
     * work_mode_cur or limits either to a range.
     */
    private int work_mode;
    private int work_mode_cur;

    public String getDevice_uid() {
        return device_uid;
    }

    public String getToken() {
        return token;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public int getWork_mode_cur() {
        return work_mode_cur;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    public void setWork_mode_cur(int work_mode_cur) {
        this.work_mode_cur = work_mode_cur;
    }

    public class Resp{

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

        public class DataBean {

            private String device_uid;
            private int work_mode_cur;
            /**
             * The response names its second mode work_mode_new while the request uses work_mode,
             * so copying between them must map that field by hand.
             */
            private int work_mode_new;

            public String getDevice_uid() {
                return device_uid;
            }

            public int getWork_mode_cur() {
                return work_mode_cur;
            }

            public int getWork_mode_new() {
                return work_mode_new;
            }

            public void setDevice_uid(String device_uid) {
                this.device_uid = device_uid;
            }

            public void setWork_mode_cur(int work_mode_cur) {
                this.work_mode_cur = work_mode_cur;
            }

            public void setWork_mode_new(int work_mode_new) {
                this.work_mode_new = work_mode_new;
            }
        }
    }
}
