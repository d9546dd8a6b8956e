package com.sylato.serverapi.type;

/**
 * A reply read first with its data left untyped, since the server sends "" instead of an object
 * when there is no data; the typed reading follows only when there is some.
 */
public class TempReplyModel<T> {
    public int code;
    public String msg;
    public Object data;
}
