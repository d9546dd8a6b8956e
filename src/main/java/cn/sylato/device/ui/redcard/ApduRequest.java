/*
 * Holds one outstanding APDU exchange: the request id, the command text, the future that receives
 * the reply, and its creation time in epoch milliseconds.
 */
package cn.sylato.device.ui.redcard;

import java.util.concurrent.CompletableFuture;

public class ApduRequest {
    public int requestId;
    public String apdu;
    public CompletableFuture<String> future;  // 存储异步请求的 Future
    public long createTime;

    public ApduRequest(int requestId, String apdu, CompletableFuture<String> future) {
        this.requestId = requestId;
        this.apdu = apdu;
        this.future = future;
        this.createTime = System.currentTimeMillis();
    }
}
