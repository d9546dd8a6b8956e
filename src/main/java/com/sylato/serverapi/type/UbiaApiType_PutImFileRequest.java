/*
 * Describes an IM file to upload by its content type and file extension.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutImFileRequest {
    public String content_type;           //请参考标准http协议的Content-Type
    public String file_ext;               //文件后缀名
}
