/*
 * Holds a response as a three-level tree of getter/setter beans: an outer result with a code and
 * message, an item with counts, and a list of per-agent records. Each nested class is an inner
 * (non-static) class, so a Resp needs an AgentBean instance, an ItemBean needs a Resp and an
 * AdminListBean needs an ItemBean. No method checks or derives anything. Each getter returns
 * exactly what its setter last stored, list references included. Unset fields stay null or 0.
 */
package cn.sylato.bean.json.sobot;

import java.util.List;

/**
 * Declares no fields and serves only as the enclosing scope for Resp, yet an instance of it is
 * needed to build one, as in new AgentBean().new Resp().
 */
public class AgentBean {
    /**
     * ret_code and ret_msg are strings, so codes are compared as text. getItem() returns null
     * until setItem is called, so callers must null-check it before reading counts.
     */
    public class Resp {

        private ItemBean item;
        private String ret_code;
        private String ret_msg;

        public ItemBean getItem() {
            return item;
        }

        public String getRet_code() {
            return ret_code;
        }

        public String getRet_msg() {
            return ret_msg;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public void setRet_code(String ret_code) {
            this.ret_code = ret_code;
        }

        public void setRet_msg(String ret_msg) {
            this.ret_msg = ret_msg;
        }

        /**
         * The sizes are primitive ints, so a size that was never set reads 0, the same as a real
         * zero. admin_size is stored on its own, and nothing here keeps it equal to
         * admin_list.size().
         */
        public class ItemBean {

            /**
             * setAdmin_list keeps the caller's list and getAdmin_list returns that same reference,
             * so a change made through either is seen by both.
             */
            private List<AdminListBean> admin_list;
            private int admin_size;
            private int online_user_size;
            private int robot_user_size;
            private int wait_user_size;

            public List<AdminListBean> getAdmin_list() {
                return admin_list;
            }

            public int getAdmin_size() {
                return admin_size;
            }

            public int getOnline_user_size() {
                return online_user_size;
            }

            public int getRobot_user_size() {
                return robot_user_size;
            }

            public int getWait_user_size() {
                return wait_user_size;
            }

            public void setAdmin_list(List<AdminListBean> admin_list) {
                this.admin_list = admin_list;
            }

            public void setAdmin_size(int admin_size) {
                this.admin_size = admin_size;
            }

            public void setOnline_user_size(int online_user_size) {
                this.online_user_size = online_user_size;
            }

            public void setRobot_user_size(int robot_user_size) {
                this.robot_user_size = robot_user_size;
            }

            public void setWait_user_size(int wait_user_size) {
                this.wait_user_size = wait_user_size;
            }

            /**
             * One agent's record. Creating one needs an enclosing ItemBean, as in item.new
             * AdminListBean().
             */
            public class AdminListBean {

                private String agent_email;
                private String agent_face;
                private String agent_name;
                private String agent_nick;
                private String agentid;
                /**
                 * count and max_count are separate ints that nothing compares, so a count above
                 * max_count is stored as given.
                 */
                private int count;
                /**
                 * group_name and groupid are independent lists. Nothing pairs them by index or
                 * checks that their sizes match, so a caller that reads them side by side must
                 * check the lengths itself.
                 */
                private List<String> group_name;
                private List<String> groupid;
                private int max_count;
                private String remark;
                private String service_no;
                /**
                 * status and status_code are two separate ints with no mapping between them here.
                 * Both read 0 when unset.
                 */
                private int status;
                private int status_code;
                /**
                 * Kept as a raw string, with no parsing or format check.
                 */
                private String status_time;

                public String getAgent_email() {
                    return agent_email;
                }

                public String getAgent_face() {
                    return agent_face;
                }

                public String getAgent_name() {
                    return agent_name;
                }

                public String getAgent_nick() {
                    return agent_nick;
                }

                public String getAgentid() {
                    return agentid;
                }

                public int getCount() {
                    return count;
                }

                public List<String> getGroup_name() {
                    return group_name;
                }

                public List<String> getGroupid() {
                    return groupid;
                }

                public int getMax_count() {
                    return max_count;
                }

                public String getRemark() {
                    return remark;
                }

                public String getService_no() {
                    return service_no;
                }

                public int getStatus() {
                    return status;
                }

                public int getStatus_code() {
                    return status_code;
                }

                public String getStatus_time() {
                    return status_time;
                }

                public void setAgent_email(String agent_email) {
                    this.agent_email = agent_email;
                }

                public void setAgent_face(String agent_face) {
                    this.agent_face = agent_face;
                }

                public void setAgent_name(String agent_name) {
                    this.agent_name = agent_name;
                }

                public void setAgent_nick(String agent_nick) {
                    this.agent_nick = agent_nick;
                }

                public void setAgentid(String agentid) {
                    this.agentid = agentid;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setGroup_name(List<String> group_name) {
                    this.group_name = group_name;
                }

                public void setGroupid(List<String> groupid) {
                    this.groupid = groupid;
                }

                public void setMax_count(int max_count) {
                    this.max_count = max_count;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setService_no(String service_no) {
                    this.service_no = service_no;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setStatus_code(int status_code) {
                    this.status_code = status_code;
                }

                public void setStatus_time(String status_time) {
                    this.status_time = status_time;
                }
            }
        }
    }
}
