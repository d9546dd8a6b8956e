/*
 * Mutable bus event holding a status, two integer counters totalRag and currRag, an AT command
 * string and a request id. All are stored as given by the constructor and exposed through public
 * fields and accessors.
 */
package cn.sylato.mv.data.busevent;

public class BleSendRedTeaCardEvent {

    public int status;
    public int totalRag;
    public int currRag;
    public String atCmd;
    public int requestId;

    /**
     * Arguments map in order to status, totalRag, currRag, atCmd and requestId. No check ties
     * currRag to totalRag, so any pair of values is accepted.
     */
    public BleSendRedTeaCardEvent(int status, int totalRag, int currRag, String atCmd, int requestId) {
        this.status = status;
        this.totalRag = totalRag;
        this.currRag = currRag;
        this.atCmd = atCmd;
        this.requestId = requestId;
    }

    public String getAtCmd() {
        return atCmd;
    }

    public int getCurrRag() {
        return currRag;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalRag() {
        return totalRag;
    }

    public void setAtCmd(String atCmd) {
        this.atCmd = atCmd;
    }

    public void setCurrRag(int currRag) {
        this.currRag = currRag;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalRag(int totalRag) {
        this.totalRag = totalRag;
    }

    @Override
    public String toString() {
        // atCmd is printed in quotes and the numbers bare, so a null command shows as
        // atCmd='null'.
        return "BleSendRedTeaCardEvent{" +
                "status=" + status +
                ", totalRag=" + totalRag +
                ", currRag=" + currRag +
                ", atCmd='" + atCmd + '\'' +
                ", requestId=" + requestId +
                '}';
    }



}
