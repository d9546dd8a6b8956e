/*
 * Holds one bean used in both directions. The outer fields (token, id, page, action, account,
 * email) form a request, and msg plus data carry the reply. Data nests a page of Friend entries,
 * each with ShareDevices that may hold ShareZjDevice children. Result is a separate reply shape
 * that lists users by account and name. Every member is a plain field with a getter and setter
 * that checks and converts nothing, so unset object fields read as null and ints as 0.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Request of the friend list (and of adding, inviting or removing a friend), and its reply: a page of friends with the devices shared with each.
 */
public class FriendJsonBean {
    private String token;
    /**
     * id is an int, so it stays 0 until set, while the String fields stay null. Code reading it
     * cannot tell an unset id from a deliberate 0.
     */
    private int id;
    /**
     * page is a String here, but the reply's Count.page is an int. Asking for the next page after
     * a reply needs a conversion such as String.valueOf(count.getPage() + 1), e.g. page 2 becomes
     * "3".
     */
    private String page;
    private String action;
    private String account;
    private String email;
    private String msg;
    /**
     * data stays null until a reply fills it, so check getData() and then getList() before walking
     * the friends.
     */
    private Data data;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public static class Data {
        private List<Friend> list;
        private Count count;

        public List<Friend> getList() {
            return list;
        }

        public void setList(List<Friend> list) {
            this.list = list;
        }

        public Count getCount() {
            return count;
        }

        public void setCount(Count count) {
            this.count = count;
        }

        /**
         * Count gives the current page and the total page count. For example, page 2 with pages 3
         * leaves one more page to fetch, and page equal to pages means the last page has been
         * reached.
         */
        public static class Count {
            private int page;
            private int pages;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }
        }
    }

    /**
     * Friend is an inner, non-static class, unlike its sibling types. Code that builds one
     * directly needs an enclosing bean first, as in bean.new Friend().
     */
    public class Friend {
        private int id;
        private String uuid;
        private String friend_uid;
        private String friend_account;
        private String friend_user_name;
        /**
         * Each entry is a ShareDevices. The list stays null if never set, so treat null the same
         * as an empty list before looping.
         */
        private List<ShareDevices> share_devices;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getFriend_uid() {
            return friend_uid;
        }

        public void setFriend_uid(String friend_uid) {
            this.friend_uid = friend_uid;
        }

        public String getFriend_account() {
            return friend_account;
        }

        public void setFriend_account(String friend_account) {
            this.friend_account = friend_account;
        }

        public String getFriend_user_name() {
            return friend_user_name;
        }

        public void setFriend_user_name(String friend_user_name) {
            this.friend_user_name = friend_user_name;
        }

        public List<ShareDevices> getShare_devices() {
            return share_devices;
        }

        public void setShare_devices(List<ShareDevices> share_devices) {
            this.share_devices = share_devices;
        }
    }

    /**
     * ShareDevices is static, so it can be built on its own without an enclosing FriendJsonBean,
     * unlike Friend.
     */
    public static class ShareDevices {
        private int id;
        private String uuid;
        private String device_uid;
        private String name;
        private int status;
        private int is_orig;
        /**
         * zj_children_devices is public and also has a getter and setter. It can be read or
         * replaced directly, and both routes reach the same list.
         */
        public List<ShareZjDevice> zj_children_devices;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_orig() {
            return is_orig;
        }

        public void setIs_orig(int is_orig) {
            this.is_orig = is_orig;
        }

        public List<ShareZjDevice> getZj_children_devices() {
            return zj_children_devices;
        }

        public void setZj_children_devices(List<ShareZjDevice> zj_children_devices) {
            this.zj_children_devices = zj_children_devices;
        }
    }

    /**
     * Each ShareZjDevice under a ShareDevices entry holds only a uid and a name, both null until
     * set.
     */
    public static class ShareZjDevice {
        private String device_uid;
        private String name;

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Result reuses neither Data nor Friend. Its users list carries only an account and a name per
     * user, so it is read separately from the friend page.
     */
    public static class Result {
        private String msg;
        private DataBean data;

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

        public static class DataBean {
            private List<UsersBean> users;

            public List<UsersBean> getUsers() {
                return users;
            }

            public void setUsers(List<UsersBean> users) {
                this.users = users;
            }

            public static class UsersBean {
                private String account;
                private String name;

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
