package cn.sylato.bean.json;

/**
 * Requests of the cloud recordings: the list of them, and deleting some of one device.
 */
public class CloudSaveListJsonBean {

    public static class CloudList {
    }

    public static class DeleteCloud {
        private String device_uid;
        private String[] uuid;

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String[] getUuid() {
            return uuid;
        }

        public void setUuid(String[] uuid) {
            this.uuid = uuid;
        }
    }
}
