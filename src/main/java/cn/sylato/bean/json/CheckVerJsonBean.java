/*
 * Models version checks with one request shape and two reply formats. The outer bean is the
 * request: device id, product id, pkid, token, zone id, and the host, wifi and 4G version strings.
 * Result is a single-file reply whose Data describes one file. ResultV3 nests a ResultBean that
 * holds separate HostBean, WifiBean and _$4GBean entries, each with the same nine fields. Gson
 * maps fields by name, so SerializedName supplies the two keys that start with a digit, 4g_version
 * and 4G, which cannot be Java identifiers.
 */
package cn.sylato.bean.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckVerJsonBean {
    String device_uid;
    /**
     * product_id and zone_id are ints, so an unset one is written as 0 rather than left out.
     */
    int product_id;
    String pkid;
    String token;
    String wifi_version;

    /**
     * The version setters and getters store and return the string unchanged, and nothing checks
     * its format.
     */
    public void setWifi_version(String wifi_version) {
        this.wifi_version = wifi_version;
    }

    public String getWifi_version() {
        return wifi_version;

    }

    public String getVersion_4g() {
        return version_4g;
    }

    public void setVersion_4g(String version_4g) {
        this.version_4g = version_4g;
    }

    /**
     * The JSON key is 4g_version; without this annotation Gson would use version_4g. The field can
     * be renamed freely as long as the annotation stays.
     */
    @SerializedName("4g_version")
    String version_4g;
    String host_version;
    int zone_id;

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setHost_version(String host_version) {
        this.host_version = host_version;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getHost_version() {
        return host_version;
    }

    public String getPkid() {
        return pkid;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getToken() {
        return token;
    }

    public int getZone_id() {
        return zone_id;
    }

    /**
     * Single-file reply: code and msg give the outcome, and data describes one file. Like the
     * request's fields, these are package-private, so same-package code can bypass the accessors.
     */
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

        /**
         * The accessors for file_type, file_size and filename use lower-case names such as
         * getfile_size, not the getFile_size form HostBean uses, so calling code must use these
         * exact names.
         */
        public class Data {
            int file_type;
            /**
             * file_size is an int, so it holds at most 2147483647.
             */
            int file_size;
            String version;
            String filename;
            /**
             * md5 is kept as the text given, and nothing here checks its length or compares it
             * with a file.
             */
            String md5;
            /**
             * is_required is a boolean, so a reply without it reads false.
             */
            boolean is_required;
            String dsc;

            public boolean isIs_required() {
                return is_required;
            }

            public void setIs_required(boolean is_required) {
                this.is_required = is_required;
            }

            public String getDsc() {
                return dsc;
            }

            public void setDsc(String dsc) {
                this.dsc = dsc;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public int getfile_size() {
                return file_size;
            }

            public void setfile_size(int file_size) {
                this.file_size = file_size;
            }

            public int getfile_type() {
                return file_type;
            }

            public void setfile_type(int file_type) {
                this.file_type = file_type;
            }

            public String getfilename() {
                return filename;
            }

            public void setfilename(String filename) {
                this.filename = filename;
            }


        }
    }
    /**
     * Reply form whose JSON has a result object holding the host, wifi and 4G entries. result and
     * each entry stay null when absent, so callers check each one before use.
     */
    public class ResultV3 implements Serializable{

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public class ResultBean implements Serializable {

            private HostBean host;
            private WifiBean wifi;
            /**
             * The JSON key is 4G. The field name _$4G is a legal Java identifier, and this
             * annotation is what makes Gson match the key 4G to it.
             */
            @SerializedName("4G")
            private _$4GBean _$4G;

            /**
             * getHost, getWifi and get_$4G each return the stored object, not a copy, so edits
             * made through them change this ResultBean.
             */
            public HostBean getHost() {
                return host;
            }

            public void setHost(HostBean host) {
                this.host = host;
            }

            public WifiBean getWifi() {
                return wifi;
            }

            public void setWifi(WifiBean wifi) {
                this.wifi = wifi;
            }

            public _$4GBean get_$4G() {
                return _$4G;
            }

            public void set_$4G(_$4GBean _$4G) {
                this._$4G = _$4G;
            }

            /**
             * HostBean, WifiBean and _$4GBean declare the same nine fields with the same types and
             * accessors but are unrelated types. Code handling all three has to repeat itself or
             * copy fields across, and a change to one shape must be made to all three to keep them
             * alike.
             */
            public class HostBean implements Serializable {

                private int file_type;
                private int file_size;
                /**
                 * is_required and is_newer_verison are booleans, so an absent key reads as false.
                 */
                private boolean is_required;
                private String version;
                private String filename;
                /**
                 * Gson matches this field to the key is_newer_verison exactly as spelled, so
                 * renaming it changes the key read unless a SerializedName keeps the old one.
                 */
                private boolean is_newer_verison;
                private String md5;
                /**
                 * type is a separate int beside file_type, and nothing here relates the two.
                 */
                private int type;
                private String dsc;

                public int getFile_type() {
                    return file_type;
                }

                public void setFile_type(int file_type) {
                    this.file_type = file_type;
                }

                public int getFile_size() {
                    return file_size;
                }

                public void setFile_size(int file_size) {
                    this.file_size = file_size;
                }

                public boolean isIs_required() {
                    return is_required;
                }

                public void setIs_required(boolean is_required) {
                    this.is_required = is_required;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public boolean isIs_newer_verison() {
                    return is_newer_verison;
                }

                public void setIs_newer_verison(boolean is_newer_verison) {
                    this.is_newer_verison = is_newer_verison;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getDsc() {
                    return dsc;
                }

                public void setDsc(String dsc) {
                    this.dsc = dsc;
                }
            }

            /**
             * Same shape as HostBean, filled from the wifi key.
             */
            public class WifiBean implements Serializable {

                private int file_type;
                private int file_size;
                private boolean is_required;
                private String version;
                private String filename;
                private boolean is_newer_verison;
                private String md5;
                private int type;
                private String dsc;

                public int getFile_type() {
                    return file_type;
                }

                public void setFile_type(int file_type) {
                    this.file_type = file_type;
                }

                public int getFile_size() {
                    return file_size;
                }

                public void setFile_size(int file_size) {
                    this.file_size = file_size;
                }

                public boolean isIs_required() {
                    return is_required;
                }

                public void setIs_required(boolean is_required) {
                    this.is_required = is_required;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public boolean isIs_newer_verison() {
                    return is_newer_verison;
                }

                public void setIs_newer_verison(boolean is_newer_verison) {
                    this.is_newer_verison = is_newer_verison;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getDsc() {
                    return dsc;
                }

                public void setDsc(String dsc) {
                    this.dsc = dsc;
                }
            }

            /**
             * Same shape again, filled from the 4G key through the annotation on _$4G in
             * ResultBean.
             */
            public class _$4GBean implements Serializable {

                private int file_type;
                private int file_size;
                private boolean is_required;
                private String version;
                private String filename;
                private boolean is_newer_verison;
                private String md5;
                private int type;
                private String dsc;

                public int getFile_type() {
                    return file_type;
                }

                public void setFile_type(int file_type) {
                    this.file_type = file_type;
                }

                public int getFile_size() {
                    return file_size;
                }

                public void setFile_size(int file_size) {
                    this.file_size = file_size;
                }

                public boolean isIs_required() {
                    return is_required;
                }

                public void setIs_required(boolean is_required) {
                    this.is_required = is_required;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public boolean isIs_newer_verison() {
                    return is_newer_verison;
                }

                public void setIs_newer_verison(boolean is_newer_verison) {
                    this.is_newer_verison = is_newer_verison;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getDsc() {
                    return dsc;
                }

                public void setDsc(String dsc) {
                    this.dsc = dsc;
                }
            }
        }
    }
}
