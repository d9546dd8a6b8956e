/*
 * Forwards APDU commands to an eUICC over a logical channel opened on the ISD-R through
 * TelephonyUtil. The constructor selects the first ISD-R AID. Opening a channel first probes each
 * slot for one that accepts the AID, then opens the working channel in that slot.
 * LogicalChannels.channels acts as a table from the index handed to callers to the channel number
 * the card returned: it is filled on open, read on transmit and reset to 0 on close.
 */
package com.torleren.ble

import android.content.Context
import android.content.Intent
import com.torleren.lpa.model.RTResultCode
import com.torleren.monitor.util.LogUtil

/**
 * 通过ISD-R逻辑通道向eUICC转发APDU指令
 */
class EuiccChannel(context: Context) : ApduChannel, Listener {

    private val service: TelephonyUtil = TelephonyUtil.holder.getInstance(context)

    private var aidIndex = -1

    init {
        toggleAid()
    }

    override fun openChannel(): Int {
        val slot = findEsimSlot()
        return openLogicalChannel(slot)
    }

    override fun transmitApdu(data: ByteArray, channel: Int): ByteArray? {
        // The parsed command carries the caller's index as its channel; data that cannot be parsed
        // yields null before anything is sent.
        val command = CommandApdu.CommandApduParser.parse(OctetString.Factory.of(*data.copyOf(data.size)), channel)
        if (command == null) {
            return null
        } else {
            LogUtil.i(TAG, "${Thread.currentThread().name}-Command APDU: $command")
        }

        val responseApdu = try {
            val channel = command.channel
            // An index outside the valid range is sent as channel 0. For INS 0xC0 the Le field is
            // passed as the length; for every other INS the command's data length is passed.
            val resp = service.iccTransmitApduLogicalChannel2(
                if (LogicalChannels.isValidChannel(channel)) LogicalChannels.channels[channel] else 0,
                command.cla,
                command.ins,
                command.p1,
                command.p2,
                if (command.ins == 0xC0.toUByte().toInt()) command.le else command.dataLength,
                command.data.toString()
            )
            LogUtil.i(TAG, "result = $resp")
            ApduResponse.ApduResponseFactory.parse(OctetString.Factory.fromHex(resp)).also {
                LogUtil.i(TAG, "Response APDU: $it")

                // A REFERENCE_DATA_NOT_FOUND status is only announced by a local broadcast, and
                // the response is still returned to the caller.
                if (!it.isNormalOrPending() &&
                    it.sw1 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw1 &&
                    it.sw2 == StatusWord.REFERENCE_DATA_NOT_FOUND.sw2
                ) {
                    LocalBroadcasts.sendBroadcastFromKoin(
                        Intent("torleren.internal.state.reference_data_not_found_command")
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "internalProcess failed: ", e)
            null
        }

        // Any exception from the transmit or the parsing is logged and becomes a null result.
        return responseApdu?.toBytes()?.toBytes()
    }

    override fun closeChannel(channel: Int): Boolean {
        val result = findEsimSlot()
        return closeLogicalChannel(result, channel)
    }

    fun closeLogicalChannel(slot: Int, channel: Int): Boolean {
        return try {
            service.iccCloseLogicalChannel2(
                slot,
                LogicalChannels.channels.takeIf { channel in 1..MAX_LOGICAL_CHANNEL }?.run {
                    this[channel].also { this[channel] = 0 }
                } ?: 0
            )
        } catch (ex: Exception) {
            LogUtil.e("EuiccChannel", "closeChannel fail:", ex)
            false
        }
    }

    fun findEsimSlot(): Int {
        // Each slot is tried up to three times. The first slot where an open succeeds has its
        // probe channel closed and is returned, and slot 0 is returned when no slot succeeds.
        for (i in 0 until service.phoneCount) {
            for (j in 0..2) {
                val channel = openLogicalChannel(i)
                if (channel != RTResultCode.RT_ERROR.code) {
                    closeLogicalChannel(i, channel)
                    LogUtil.d(TAG, "find eSIM Card in slot[$i]")

                    return i
                }
            }
        }
        return 0
    }

    fun openLogicalChannel(slot: Int): Int {
        return try {
            // At most two attempts are made, and a null or non-1 status switches to the other AID
            // before the next try. The first success returns at once: a card channel in 1..15 maps
            // to itself, another non-zero value takes the first free table entry, and a channel of
            // 0 or a full table returns 0.
            for (i in 0..1) {
                val response = service.iccOpenLogicalChannel2(slot, ISDR_AIDS[aidIndex])
                LogUtil.d(TAG, "open channel: $response")
                if (response == null || response.status != 1) {
                    toggleAid()
                    continue
                }

                val channel = response.channel
                if (channel != 0) {
                    if (channel in 1..MAX_LOGICAL_CHANNEL) {
                        LogicalChannels.channels[channel] = channel
                        return channel
                    }

                    for (i2 in 0..MAX_LOGICAL_CHANNEL) {
                        if (LogicalChannels.channels[i2] == 0) {
                            LogicalChannels.channels[i2] = channel

                            return i2
                        }
                    }
                }

                return 0
            }

            RTResultCode.RT_ERROR.code
        } catch (ex: Exception) {
            LogUtil.e(TAG, "openChannel fail:", ex)
            RTResultCode.RT_ERROR.code
        }
    }

    fun toggleAid() {
        // Cycles through ISDR_AIDS: with two entries the index goes from -1 to 0 on construction,
        // then to 1, then back to 0.
        if (++aidIndex >= ISDR_AIDS.size) {
            aidIndex = 0
        }

        LogUtil.d(TAG, "toggle ISD-R AID -> ${ISDR_AIDS[aidIndex]}")
    }

    companion object {
        private const val TAG = "EuiccChannel"
        private const val MAX_LOGICAL_CHANNEL = 15
        private val ISDR_AIDS = arrayOf(
            "A0000005591010FFFFFFFF8900000100",
            "00000005591010FFFFFFFF8900000100"
        )
    }
}
