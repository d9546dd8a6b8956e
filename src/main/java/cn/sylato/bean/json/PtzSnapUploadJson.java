/*
 * Sends a list of ItemsBean entries, each naming a bucket, cloud provider, device uid, object name
 * and ptz index. It receives a Resp of code, message and a DataBean whose ptz_snaps list holds
 * PtzSnapsBean entries. PtzSnapsBean keeps those five item fields and adds expired_second, obj_key
 * and snap_url. These types repeat the ones in PtzSnapDownloadJson with the same names but are
 * separate classes, so a list from one cannot be assigned to the other. All methods are
 * single-field getters and setters.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class PtzSnapUploadJson implements Serializable {

    /**
     * Null until setItems is called. The list is stored and returned by reference, so adding to
     * the list from getItems changes this bean's items.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Non-static, so it needs an existing PtzSnapUploadJson (upload.new Resp()) and keeps a
     * reference to it, which Java serialization follows when a Resp is written.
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

        public class DataBean implements Serializable{
            private List<PtzSnapsBean> ptz_snaps;

            public List<PtzSnapsBean> getPtz_snaps() {
                return ptz_snaps;
            }

            public void setPtz_snaps(List<PtzSnapsBean> ptz_snaps) {
                this.ptz_snaps = ptz_snaps;
            }

            /**
             * Three levels deep: creating one takes data.new PtzSnapsBean() on a DataBean that was
             * itself made from a Resp.
             */
            public class PtzSnapsBean implements Serializable{

                private String bucket;
                private String cloud_provider;
                private String device_uid;
                /**
                 * expired_second appears only in the response entry; the request item carries no
                 * such field.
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

    /**
     * Unlike Resp, this one is static, so it can be created with new PtzSnapUploadJson.ItemsBean()
     * and holds no reference to an enclosing object. That lets a list of items be built before any
     * PtzSnapUploadJson exists.
     */
    public static class ItemsBean implements Serializable{

        private String bucket;
        private String cloud_provider;
        private String device_uid;
        private String name;
        /**
         * An int, so an item whose index is never set reads 0.
         */
        private int ptz_index;

        public String getBucket() {
            return bucket;
        }

        public String getCloud_provider() {
            return cloud_provider;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public String getName() {
            return name;
        }

        public int getPtz_index() {
            return ptz_index;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setPtz_index(int ptz_index) {
            this.ptz_index = ptz_index;
        }
    }
}
