/*
 * Collects the sharing request and reply shapes as members of one outer class that holds no state
 * itself. Share carries who gets a device and with what permissions and role. ShareDeviceUser
 * carries a token, id, device uid and permissions, and its Result lists the accounts the device is
 * shared with. SharePermission's Result returns a code and a list of ids, and ShareDeviceInfo
 * reads back one permissions string. Every class here is inner and non-static, so each needs an
 * enclosing instance to be built in code.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Requests of device sharing (share, update or query the permissions of a share, the accounts a device is shared with) and their replies.
 */
public class ShareJsonBean {

    /**
     * Building a Share in code takes an outer instance first, as in new ShareJsonBean().new
     * Share(). The same holds for every other class in this file.
     */
    public class Share {
        private String token;
        private String account;
        private String user_id;
        private String device_uid;
        private String login_id;
        private String login_pwd;
        /**
         * permissions is a single String here and in every other permissions field of this file.
         * Nothing parses or checks it, so the text passes through exactly as given.
         */
        private String permissions;
        private String role_name;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getLogin_id() {
            return login_id;
        }

        public void setLogin_id(String login_id) {
            this.login_id = login_id;
        }

        public String getLogin_pwd() {
            return login_pwd;
        }

        public void setLogin_pwd(String login_pwd) {
            this.login_pwd = login_pwd;
        }

        public String getPermissions() {
            return permissions;
        }

        public void setPermissions(String permissions) {
            this.permissions = permissions;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }
    }

    public class ShareDeviceUser {
        private String token;
        /**
         * id is an int that reads 0 when unset, unlike the String fields, which read null.
         */
        private int id;
        private String device_uid;
        private String permissions;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getPermissions() {
            return permissions;
        }

        public void setPermissions(String permissions) {
            this.permissions = permissions;
        }

        /**
         * Result is an inner class of ShareDeviceUser, so code creating one needs a
         * ShareDeviceUser first, e.g. user.new Result(). Its Data in turn needs that Result, e.g.
         * result.new Data().
         */
        public class Result {
            private String msg;
            /**
             * data holds one Data per entry the reply lists. It stays null if never set, so check
             * it before looping.
             */
            private List<Data> data;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public List<Data> getData() {
                return data;
            }

            public void setData(List<Data> data) {
                this.data = data;
            }

            public class Data {
                private int id;
                private String device_uid;
                private String to_user_account;
                private String to_user_name;
                private String to_uuid;
                private String permissions;
                /**
                 * create_at is kept as a string with no date parsing here. to_user_account,
                 * to_user_name and to_uuid likewise pass through as text.
                 */
                private String create_at;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getDevice_uid() {
                    return device_uid;
                }

                public void setDevice_uid(String device_uid) {
                    this.device_uid = device_uid;
                }

                public String getTo_user_account() {
                    return to_user_account;
                }

                public void setTo_user_account(String to_user_account) {
                    this.to_user_account = to_user_account;
                }

                public String getTo_user_name() {
                    return to_user_name;
                }

                public void setTo_user_name(String to_user_name) {
                    this.to_user_name = to_user_name;
                }

                public String getTo_uuid() {
                    return to_uuid;
                }

                public void setTo_uuid(String to_uuid) {
                    this.to_uuid = to_uuid;
                }

                public String getPermissions() {
                    return permissions;
                }

                public void setPermissions(String permissions) {
                    this.permissions = permissions;
                }

                public String getCreate_at() {
                    return create_at;
                }

                public void setCreate_at(String create_at) {
                    this.create_at = create_at;
                }
            }
        }
    }

    public class SharePermission {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public class Result {
            /**
             * This Result has an int code, whereas ShareDeviceUser.Result has a String msg, so the
             * two replies are read differently. code reads 0 when not set.
             */
            private int code;
            private List<Data> data;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public List<Data> getData() {
                return data;
            }

            public void setData(List<Data> data) {
                this.data = data;
            }

            public class Data {
                /**
                 * Each Data here carries only an int id, which reads 0 when unset.
                 */
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }

    public class ShareDeviceInfo {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public class Data {
            /**
             * ShareDeviceInfo.Data carries just one permissions string, null when absent. Read it
             * through getData() only after checking that data is not null.
             */
            private String permissions;

            public String getPermissions() {
                return permissions;
            }

            public void setPermissions(String permissions) {
                this.permissions = permissions;
            }
        }
    }

    /**
     * VerifyShareDeviceList, UnShare and VerifyShare declare no members here.
     */
    public class VerifyShareDeviceList {
    }

    public class UnShare {
    }

    public class VerifyShare {
    }
}
