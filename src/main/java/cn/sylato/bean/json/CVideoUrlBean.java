/*
 * Pairs a video URL request with its reply. The outer bean carries the request fields:
 * cloud_provider both as a string and as an int, endpoint, bucket name, uid, image and guid. Resp
 * and its DataBean return a code and message plus video_url, an expired_second count, and guid and
 * cloud_provider once more. All three classes are Serializable and the nested ones are inner
 * classes, so serializing a DataBean also writes the Resp and the CVideoUrlBean it is attached to.
 */
package cn.sylato.bean.json;

import java.io.Serializable;

public class CVideoUrlBean implements Serializable {
    /**
     * cloud_provider and cloud_provider_int are set independently, and nothing here keeps them
     * consistent, so each must be set on its own.
     */
    private String cloud_provider;
    private int cloud_provider_int;
    private String endpoint;
    private String bucket_name;
    private String uid;
    private String image;
    private String guid;

    public String getBucket_name() {
        return bucket_name;
    }

    public String getCloud_provider() {
        return cloud_provider;
    }

    public int getCloud_provider_int() {
        return cloud_provider_int;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getGuid() {
        return guid;
    }

    public String getImage() {
        return image;
    }

    public String getUid() {
        return uid;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setCloud_provider(String cloud_provider) {
        this.cloud_provider = cloud_provider;
    }

    public void setCloud_provider_int(int cloud_provider_int) {
        this.cloud_provider_int = cloud_provider_int;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public class Resp implements Serializable {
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
            private String cloud_provider;
            private int expired_second;
            /**
             * guid appears in both the request and this reply, so a reply can be compared with the
             * request it answers by this value.
             */
            private String guid;
            private String video_url;

            public String getCloud_provider() {
                return cloud_provider;
            }

            public int getExpired_second() {
                return expired_second;
            }

            public String getGuid() {
                return guid;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setCloud_provider(String cloud_provider) {
                this.cloud_provider = cloud_provider;
            }

            public void setExpired_second(int expired_second) {
                this.expired_second = expired_second;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
