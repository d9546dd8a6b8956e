/*
 * Holds a stored-file record: an id, a URL, an expiry value, and bucket, object key and provider
 * strings. Besides the accessors it overrides toString to print every field.
 */
package cn.sylato.bean.result;

public class ResultGuestImFile {
    private String bucket;
    private String cloud_provider;
    /**
     * Integer rather than int, so an unset expiry reads null and stays distinct from 0.
     */
    private Integer expired_at_utc;
    private String file_id;
    private String file_url;
    private String obj_key;

    public String getBucket() {
        return bucket;
    }

    public String getCloud_provider() {
        return cloud_provider;
    }

    public Integer getExpired_at_utc() {
        return expired_at_utc;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getObj_key() {
        return obj_key;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCloud_provider(String cloud_provider) {
        this.cloud_provider = cloud_provider;
    }

    public void setExpired_at_utc(Integer expired_at_utc) {
        this.expired_at_utc = expired_at_utc;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setObj_key(String obj_key) {
        this.obj_key = obj_key;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in an order unlike the field order. String fields print
        // inside single quotes even when null, and the expiry prints bare. For example, file_id
        // "f1" with everything else unset gives ResultGuestImFile{file_id='f1', file_url='null',
        // expired_at_utc=null, bucket='null', obj_key='null', cloud_provider='null'}.
        return "ResultGuestImFile{" +
                "file_id='" + file_id + '\'' +
                ", file_url='" + file_url + '\'' +
                ", expired_at_utc=" + expired_at_utc +
                ", bucket='" + bucket + '\'' +
                ", obj_key='" + obj_key + '\'' +
                ", cloud_provider='" + cloud_provider + '\'' +
                '}';
    }

}
