/*
 * Pairs a request carrying a single device_uid with a Resp holding code, message and a DataBean.
 * The DataBean's ptz_snaps list holds PtzSnapsBean entries of bucket, cloud provider, device uid,
 * expiry seconds, name, object key, ptz index and snap url. The types nest three levels as
 * non-static inner classes, so a PtzSnapsBean needs a DataBean, which needs a Resp, which needs a
 * PtzSnapDownloadJson: json.new Resp(), resp.new DataBean(), data.new PtzSnapsBean(). Nothing here
 * computes or checks a value, and every method reads or writes one field.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class PtzSnapDownloadJson {


    /**
     * Public as well as exposed through its getter and setter, so code may assign it directly. The
     * setter does nothing beyond the assignment, so both routes give the same result.
     */
    public String device_uid;

    public String getDevice_uid() {
        return device_uid;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }


    /**
     * Resp and its nested types implement Serializable, and as inner classes each keeps a
     * reference to its enclosing instance that Java serialization follows. None declares
     * serialVersionUID, so the default one derived from the class shape changes when fields
     * change.
     */
    public class Resp implements Serializable{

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
            private List<PtzSnapsBean> ptz_snaps;

            public List<PtzSnapsBean> getPtz_snaps() {
                return ptz_snaps;
            }

            public void setPtz_snaps(List<PtzSnapsBean> ptz_snaps) {
                this.ptz_snaps = ptz_snaps;
            }

            public class PtzSnapsBean implements Serializable{

                private String bucket;
                private String cloud_provider;
                private String device_uid;
                /**
                 * An int number of seconds, 0 until set. No code here turns it into a time or
                 * compares it with the clock.
                 */
                private int expired_second;
                private String name;
                private String obj_key;
                private int ptz_index;
                private String snap_url;

                public String getBucket() {
                    return bucket;
                }

                public String getCloud_provider() {
                    return cloud_provider;
                }

                public String getDevice_uid() {
                    return device_uid;
                }

                public int getExpired_second() {
                    return expired_second;
                }

                public String getName() {
                    return name;
                }

                public String getObj_key() {
                    return obj_key;
                }

                public int getPtz_index() {
                    return ptz_index;
                }

                public String getSnap_url() {
                    return snap_url;
                }

                public void setBucket(String bucket) {
                    this.bucket = bucket;
                }

                public void setCloud_provider(String cloud_provider) {
                    this.cloud_provider = cloud_provider;
                }

                public void setDevice_uid(String device_uid) {
                    this.device_uid = device_uid;
                }

                public void setExpired_second(int expired_second) {
                    this.expired_second = expired_second;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setObj_key(String obj_key) {
                    this.obj_key = obj_key;
                }

                public void setPtz_index(int ptz_index) {
                    this.ptz_index = ptz_index;
                }

                public void setSnap_url(String snap_url) {
                    this.snap_url = snap_url;
                }
            }
        }
    }
}
