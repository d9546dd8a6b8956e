/*
 * Abstract class, not an interface, whose onFinish delivers an error code and a result.
 */
package cn.sylato.callback;

public abstract class ServerResultCallback {
    public abstract void onFinish(int errCode, String result);
}
