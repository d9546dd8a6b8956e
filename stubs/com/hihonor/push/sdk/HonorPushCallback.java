// Stand-in for the Honor push SDK (com.hihonor.mcs:push is not served; push is not rebuilt).
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
