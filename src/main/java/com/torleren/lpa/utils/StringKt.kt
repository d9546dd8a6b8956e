/*
 * Groups string and JSON helpers. One configured Gson instance backs every JSON conversion, and
 * conversion errors become null.
 */
package com.torleren.lpa.utils

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.torleren.lpa.model.RTResultCode
import com.torleren.ble.CloudMessage
import com.torleren.ble.MapTypeAdapter
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * HTML escaping is off, so characters such as < and = are written literally. CloudMessage and
 * Map<String, Any> use their own adapters.
 */
val gson = GsonBuilder()
    .disableHtmlEscaping()
    .registerTypeAdapter(CloudMessage::class.java, CloudMessage.ADAPTER)
    .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, MapTypeAdapter())
    .create()

/**
 * Bytes are joined with no separator, so [10, -1] becomes "0aff".
 */
fun ByteArray.bytesToHex(): String {
    return joinToString(separator = "", transform = ByteHexFormatter::formatHex)
}

fun String.isRapduFrame(): Boolean {
    return startsWith("\$RAPDU") && endsWith("\r\n")
}

fun String.md5Hex(): String {
    if (isEmpty()) {
        return ""
    }
    val sb: StringBuilder = StringBuilder()
    try {
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        md.update(toByteArray())
        for (b in md.digest()) {
            // Adding 0x100 to the unsigned byte forces three hex digits, and substring(1) keeps
            // the leading zero: 10 gives 266, then "10a", then "0a".
            sb.append((b.toUByte().toInt() + 0x100).toString(16).substring(1))
        }
    } catch (e: NoSuchAlgorithmException) {
    }
    return sb.toString().uppercase()
}

fun toJson(any: Any?): String? {
    if (any == null) {
        return null
    }
    return try {
        gson.toJson(any)
    } catch (e: Exception) {
        null
    }
}

fun <T> fromJsonClass(t: Class<T>, json: String?): T? {
    return try {
        gson.fromJson(json, t)
    } catch (e: Exception) {
        null
    }
}

fun fromJsonType(json: String?, type: Type): Any? {
    return try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}

fun getMsgByCode(resultCode: Int): String{
    // The first enum entry with a matching code wins. An unknown code falls back to RT_ERROR's
    // message.
    RTResultCode.values().forEach{
        if(resultCode == it.code){
            return it.msg
        }
    }
    return RTResultCode.RT_ERROR.msg
}

/**
 * This extension has the same JVM signature as the top-level toJson(Any?), so it needs its own JVM
 * name. The same holds for getMsgByCode below.
 */
@JvmName("toJsonOf")
fun Any?.toJson(): String? = toJson(this)

@JvmName("msgOfCode")
fun Int.getMsgByCode(): String = getMsgByCode(this)

// Returns the first quoted value after the first colon, or an empty string.
fun String.extractQuoted(): String {
    // With no colon, substringAfter returns the whole string. The lazy regex then takes the first
    // quoted pair, so name: "a" "b" gives a.
    val textInColon = substringAfter(":")
    val regex = Regex(""".*?"(.*?)".*""")
    val match = regex.find(textInColon)
    return match?.groupValues?.get(1) ?: ""
}
