/*
 * Common failure callback that receives the API exception and the response header.
 */
package com.sylato.serverapi

interface ApiCallbackBase
{
    //失败统一监听
    fun onFailure(e: ApiException, respHeader:RespHeader)
}
