package com.torleren.lpa.api

import com.torleren.ble.ApduChannel
import com.torleren.ble.Result2
import com.torleren.lpa.utils.bytesToHex

/**
 * The card operations of the local profile assistant. Each answers a Result2 holding the native
 * status code (0 on success) and, where the operation yields one, its data.
 */
interface ILpa {
    fun main(lpaChannelType: Int, vuiccChannel: ApduChannel, euiccChannel: ApduChannel): Result2<*>

    fun setLogParam(logLevel: Int, logMaxSize: Long): Result2<*>

    fun getEid(): Result2<*>

    fun downloadProfile(ac: String, cc: String?, serverUrl: String): Result2<*>

    fun getProfileInfoList(): Result2<*>

    fun enableProfile(iccid: String): Result2<*>

    fun disableProfile(iccid: String): Result2<*>

    fun deleteProfile(iccid: String): Result2<*>

    fun loadCustomizedData(data: ByteArray, returnResult: Boolean): Result2<*>

    fun handleNotification(): Result2<*>

    fun resetMemory(): Result2<*>

    fun bytesToHex(bytes: ByteArray): String = bytes.bytesToHex()
}
