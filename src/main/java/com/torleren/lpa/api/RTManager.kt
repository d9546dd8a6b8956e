/*
 * Declares the eUICC operations an LPA offers. Every operation except init, destroy and
 * getDataChannel reports through a nullable OnResultCallback, and getDataChannel answers directly.
 */
package com.torleren.lpa.api

import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.model.ChannelType

/**
 * The eUICC operations the LPA offers; each answers through its callback.
 */
interface RTManager {
    /**
     * init and destroy take no callback, so their outcome is not reported through this interface.
     */
    fun init()

    fun destroy()

    fun cFUnOpen(onResultCallback: OnResultCallback<String>?)

    fun cFunClose(onResultCallback: OnResultCallback<String>?)

    fun disconnectDevice(onResultCallback: OnResultCallback<Unit>?)

    fun stopScanDevice(onResultCallback: OnResultCallback<Boolean>?)

    /**
     * The result is a list of strings, where enable, disable and delete give a single string.
     */
    fun downloadProfile(activationCode: String?, cc: String?, onResultCallback: OnResultCallback<List<String>>?)

    fun enableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?)

    fun disableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?)

    fun deleteProfile(iccid: String?, onResultCallback: OnResultCallback<String>?)

    fun getEid(onResultCallback: OnResultCallback<String>?)

    fun getImei(onResultCallback: OnResultCallback<String>?)

    fun getImsi(onResultCallback: OnResultCallback<String>?)

    fun getApn(onResultCallback: OnResultCallback<String>?)

    fun setApn(apn: String, onResultCallback: OnResultCallback<String>?)

    fun getProfileInfoList(onResultCallback: OnResultCallback<List<ProfileInfo>>?)

    fun resetMemory(onResultCallback: OnResultCallback<Unit>?)

    /**
     * Answers synchronously and may be null, while setDataChannel reports only through its
     * callback, with Unit as the value.
     */
    fun getDataChannel(): ChannelType?

    fun setDataChannel(channelType: ChannelType?, onResultCallback: OnResultCallback<Unit>?)
}
