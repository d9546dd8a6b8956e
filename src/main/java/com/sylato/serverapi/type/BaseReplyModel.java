package com.sylato.serverapi.type;

/**
 * Body of a server reply as the API sends it: {"code": 0, "msg": "...", "data": {...}}.
 */
public class BaseReplyModel<T> {
    public int code;
    public String msg;
    public T data;
}
