/*
 * Describes a file that a guest sends in an IM instance, by content type and file extension.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutGuestImFileRequest {
    public String content_type;             //请参考标准http协议的Content-Type
    public String file_ext;                 //文件后缀名
    public String im_instance;              //im实例
}
