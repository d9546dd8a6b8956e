/*
 * Mutable bus event pairing a status code with an IMEI string. Both are set in the constructor and
 * can be replaced through setters.
 */
package cn.sylato.mv.data.busevent;

public class BleSendRedTeaImeiEvent {

    public int status;
    public String imei;

    public BleSendRedTeaImeiEvent(int status, String imei) {
        this.status = status;
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public int getStatus() {
        return status;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public String toString() {
        // The imei is printed inside single quotes, so a null value shows as imei='null'.
        return "BleSendRedTeaImeiEvent{" +
                "status=" + status +
                ", imei='" + imei + '\'' +
                '}';
    }



}
