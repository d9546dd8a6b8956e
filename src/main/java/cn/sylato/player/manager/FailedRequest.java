/*
 * Holds one failed API call as its method name and JSON request body, which
 * PlayerFailedRequestManager stores and replays.
 */
package cn.sylato.player.manager;

public class FailedRequest {
    String methodName;   // API 方法名称
    String requestParam; // 请求参数（JSON 字符串）

    public FailedRequest(String methodName, String requestParam) {
        this.methodName = methodName;
        this.requestParam = requestParam;
    }

}
