/*
 * Models an app configuration reply. Resp is the code, msg and data envelope. DataBean holds the
 * settings: a list of cnpay strings, link and id strings, boolean flags, and two nested groups,
 * FirmwareVerCheckBean and FreqPirBattery. The nested classes are inner classes, so each one needs
 * its enclosing instance when it is created with new. No field is initialized, so absent booleans
 * stay false, ints stay 0, and objects and lists stay null.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class AppConfigJsonBean {

    public AppConfigJsonBean() {
    }

    /**
     * Reply envelope. code and msg describe the outcome, and data holds the settings; data stays
     * null until it is set.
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

        public class DataBean implements Serializable {

            /**
             * A list of strings, kept in the order given. It is null rather than empty when never
             * set, since nothing initializes it.
             */
            private List<String> cnpay;

            private String bird_wiki_url;

            private String facebook_icamplus_profile_id;

            private String facebook_binding_cmd;

            private FirmwareVerCheckBean firmware_ver_check;

            /**
             * Every boolean here defaults to false, so a reply that omits one of them reads the
             * same as one that sends false.
             */
            private boolean not_appraisal_alert;

            private FreqPirBattery freq_pir_battery;

            private boolean feature_show_tip_4g_charge;

            public boolean isFeature_show_tip_4g_charge() {
                return feature_show_tip_4g_charge;
            }

            public void setFeature_show_tip_4g_charge(boolean feature_show_tip_4g_charge) {
                this.feature_show_tip_4g_charge = feature_show_tip_4g_charge;
            }

        public FreqPirBattery getFreq_pir_battery() {
            return freq_pir_battery;
        }

        public void setFreq_pir_battery(FreqPirBattery freq_pir_battery) {
            this.freq_pir_battery = freq_pir_battery;
        }

        public boolean isNot_appraisal_alert() {
                return not_appraisal_alert;
            }

            public void setNot_appraisal_alert(boolean not_appraisal_alert) {
                this.not_appraisal_alert = not_appraisal_alert;
            }

            public List<String> getCnpay() {
                return cnpay;
            }

            public void setCnpay(List<String> cnpay) {
                this.cnpay = cnpay;
            }

            public String getBird_wiki_url() {
                return bird_wiki_url;
            }

            public void setBird_wiki_url(String bird_wiki_url) {
                this.bird_wiki_url = bird_wiki_url;
            }

            public String getFacebook_icamplus_profile_id() {
                return facebook_icamplus_profile_id;
            }

            public FirmwareVerCheckBean getFirmware_ver_check() {
                return firmware_ver_check;
            }

            public void setFirmware_ver_check(FirmwareVerCheckBean firmware_ver_check) {
                this.firmware_ver_check = firmware_ver_check;
            }

            public void setFacebook_icamplus_profile_id(String facebook_icamplus_profile_id) {
                this.facebook_icamplus_profile_id = facebook_icamplus_profile_id;
            }

            public String getFacebook_binding_cmd() {
                return facebook_binding_cmd;
            }

            public void setFacebook_binding_cmd(String facebook_binding_cmd) {
                this.facebook_binding_cmd = facebook_binding_cmd;
            }

            public class FirmwareVerCheckBean {

                /**
                 * Whole seconds as an int. It reads 0 when absent, so code that uses it as an
                 * interval needs to guard against zero.
                 */
                private int query_period_sec;

                /**
                 * A JSON array of string arrays; for example, [["a","b"],["c"]] becomes a list
                 * holding two lists. Nothing here checks the length of the inner lists, so they
                 * may differ.
                 */
                private List<List<String>> version_range;

                public int getQuery_period_sec() {
                    return query_period_sec;
                }

                public void setQuery_period_sec(int query_period_sec) {
                    this.query_period_sec = query_period_sec;
                }

                public List<List<String>> getVersion_range() {
                    return version_range;
                }

                public void setVersion_range(List<List<String>> version_range) {
                    this.version_range = version_range;
                }
            }

            /**
             * info and warn have package access rather than private, so other classes in
             * cn.sylato.bean.json can set them directly and bypass the setters.
             */
            public class FreqPirBattery {

                int info;
                int warn;

                public int getInfo() {
                    return info;
                }

                public void setInfo(int info) {
                    this.info = info;
                }

                public int getWarn() {
                    return warn;
                }

                public void setWarn(int warn) {
                    this.warn = warn;
                }
            }
        }
    }
}
