/*
 * Plain holder of code, msg and token; with no constructor, they start as 0 and null.
 */
package cn.sylato.mv.data.busevent;

public class TokenTimeOutEvent {
    public int code;
    public String msg;
    public String token;
}
