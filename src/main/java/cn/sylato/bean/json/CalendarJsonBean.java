/*
 * Pairs a calendar request with a Result reply. The request holds a device id, a date, summer_time
 * text, a token and an int time_diff. The reply's Data repeats date and time_diff and adds an
 * array of day strings. Fields are package-private, so classes in the same package can read and
 * write them without the accessors.
 */
package cn.sylato.bean.json;

public class CalendarJsonBean {

    String device_uid;
    String date;
    /**
     * summer_time is held as a string, not a boolean, so whatever text is set is kept unchanged.
     */
    String summer_time;
    String token;
    int time_diff;

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setSummer_time(String summer_time) {
        this.summer_time = summer_time;
    }

    public void setTime_diff(int time_diff) {
        this.time_diff = time_diff;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDate() {
        return date;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getSummer_time() {
        return summer_time;
    }

    public int getTime_diff() {
        return time_diff;
    }

    public String getToken() {
        return token;
    }

    public class Result {

        int code;
        String msg;
        Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public class Data {
            String date;
            int time_diff;
            /**
             * getDays returns this array itself, not a copy, so changes a caller makes to it show
             * up in this Data.
             */
            String[] days;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getTime_diff() {
                return time_diff;
            }

            public void setTime_diff(int time_diff) {
                this.time_diff = time_diff;
            }

            public String[] getDays() {
                return days;
            }

            public void setDays(String[] days) {
                this.days = days;
            }
        }
    }
}
