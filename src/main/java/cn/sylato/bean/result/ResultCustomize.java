/*
 * Holds a result made of three strings: data, description and extension. Beside it sit two static
 * nested holders, Type and AssignAgent, which no field of the outer class refers to. Each is a
 * plain accessor bean with no checks, so unset fields read null or false.
 */
package cn.sylato.bean.result;

public class ResultCustomize {
    private String data;
    private String description;
    private String extension;

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Static, so it is created without a ResultCustomize instance.
     */
    public static class Type {
        /**
         * Typed Object, so it can hold any value. Callers must test and cast it before use, and
         * getContent returns it unchanged.
         */
        private Object content;
        private boolean is_ui_display;
        private String type;

        public Object getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        /**
         * The is-prefixed getter isIs_ui_display loses one is under JavaBeans introspection, which
         * reports the property as is_ui_display.
         */
        public boolean isIs_ui_display() {
            return is_ui_display;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setIs_ui_display(boolean is_ui_display) {
            this.is_ui_display = is_ui_display;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Static, so it is built on its own. nickname and userID are unchecked strings, null until
     * set.
     */
    public static class AssignAgent{
        private String nickname;
        private String userID;

        public String getNickname() {
            return nickname;
        }

        public String getUserID() {
            return userID;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
