/*
 * Adds headers and an md5sum checksum to outgoing requests according to their ManagerType tag.
 * UPLOAD requests get JSON headers and DOWNLOAD requests get binary headers, while requests with
 * any other tag or no tag pass through unchanged. The checksum is the MD5 hex of the UTF-8 body
 * with a fixed salt appended and every escaped slash \/ turned back into /.
 */
package com.torleren.ble

import android.content.Context
import com.torleren.lpa.utils.md5Hex
import com.torleren.monitor.http.service.model.request.ManagerType
import com.torleren.monitor.util.LogUtil
import kotlin.text.Charsets
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class SignatureInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = when (request.tag(ManagerType::class.java)) {
            ManagerType.UPLOAD -> request.newBuilder()
                .header("Accept", "*/*")
                .header("Content-Type", "application/json; charset=utf-8")
                .apply {
                    // The body is copied into an okio Buffer so it can be read as text. A null
                    // body and a read failure both count as an empty string, so a request without
                    // a body still gets a checksum of the salt alone. Example: body {"u":"a\/b"}
                    // is hashed as {"u":"a/b"} followed by the salt.
                    val content = request.body.let {
                        if (it != null) {
                            try {
                                val buffer = Buffer()
                                it.writeTo(buffer)
                                buffer.readString(Charsets.UTF_8)
                            } catch (e: Exception) {
                                LogUtil.e("Http", "body2String error: ", e)
                                null
                            }
                        } else {
                            null
                        } ?: ""
                    }.plus("YOUR_MD5_SALT").replace("\\/", "/")
                    header("md5sum", content.md5Hex())
                }
            ManagerType.DOWNLOAD -> {
                val requestBuilder = request.newBuilder()
                // requestBuilder.headers replaces every existing header with this set, so only
                // HOST, Accept, Content-Type and md5sum reach the server for downloads.
                val headers = Headers.Builder()
                    .set("HOST", "${request.url.host}:${request.url.port}")
                    .set("Accept", "application/octet-stream")
                    .set("Content-Type", "application/json")
                val content = request.body.let {
                    if (it != null) {
                        try {
                            val buffer = Buffer()
                            it.writeTo(buffer)
                            buffer.readString(Charsets.UTF_8)
                        } catch (e: Exception) {
                            LogUtil.e("Http", "body2String error: ", e)
                            null
                        }
                    } else {
                        null
                    } ?: ""
                }.plus("YOUR_MD5_SALT").replace("\\/", "/")
                headers.set("md5sum", content.md5Hex())
                requestBuilder.headers(headers.build())
            }
            else -> request.newBuilder()
        }
        return chain.proceed(builder.build())
    }
}
