/*
 * Turns incoming ISocListener binder callbacks into calls to the overridable on* methods, run on
 * the thread of a chosen Looper. The service holds `callback`, an ISocListenerStub. Each stub
 * method wraps its payload in a Message tagged with a LISTEN_* code and posts it to the listener's
 * Handler. The Handler switches on that code, casts the payload back and calls the matching on*
 * method, which does nothing unless a subclass overrides it. The stub holds the listener only
 * weakly, so once the listener is collected, further events are dropped.
 */
package android.socmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.socmanager.aidl.ISocListener;
import android.socmanager.info.AckInfo;
import android.socmanager.info.CssTypeInfo;
import android.socmanager.info.ESimResponse;
import android.socmanager.info.EphCalculateInfo;
import android.socmanager.info.EphemerisInfo;
import android.socmanager.info.EstimateEphInfo;
import android.socmanager.info.PrimitiveMessageInfo;
import android.socmanager.info.ReceiveMessageInfo;
import android.socmanager.info.SatelliteStationState;
import android.socmanager.info.SatelliteTrackStatus;
import android.socmanager.info.SendResult;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A class for applications to get SOC data like SatelliteTrackStatus and ReceiveMessageInfo.
 */
public class SocListener {

    private static final String TAG = "SocListener";

    /**
     * Each code is the Message.what tag shared by the stub and the handler. The values are
     * consecutive integers, not bit flags: 0x3 shares bits with 0x1 and 0x2, so the codes are
     * compared as whole values and cannot be combined as a mask.
     */
    public static final int LISTEN_NONE                    = 0x0;
    public static final int LISTEN_LITE_TRACK_STATUS       = 0x1;
    public static final int LISTEN_LITE_STTION_STATE       = 0x2;
    public static final int LISTEN_CCS_ACCESS_TYPE         = 0x3;
    public static final int LISTEN_REVEIVE_MESSAGE         = 0x4;
    public static final int LISTEN_ACK                     = 0x5;
    public static final int LISTEN_BROADCAST_EPHEMERIS     = 0x6;
    public static final int LISTEN_REPORT_CMD              = 0x7;
    public static final int LISTEN_FIRMWARE_UPDATE_RESULT  = 0x8;
    public static final int LISTEN_LITE_INFOLIST           = 0x9;
    public static final int LISTEN_PRIMITIVE_MESSAGE       = 0xA;
    public static final int LISTEN_ESTIMATE_RET            = 0xB;
    public static final int LISTEN_UPDATE_ESIM_RESPONSE    = 0xC;
    public static final int LISTEN_SEND_RESULT             = 0xD;

    /**
     * Microservice node tracking status
     * @param satellite_track_status
     */
    public void onSatelliteTrackStatus(SatelliteTrackStatus satellite_track_status) {}

    /**
     * Callback tells local station's satellite tracking state
     * @param satellite_station_state
     */
    public void onSatelliteStationState(SatelliteStationState satellite_station_state) {}

    /**
     * Callback tells SatFi2's current supported type
     * @param css_type
     * @see CssType
     */
    public void onCcsAccessType(CssTypeInfo css_type) {}

    /**
     * Callback tells received packet
     * @param receive_message_info
     */
    public void onReceiveMessage(ReceiveMessageInfo receive_message_info) {}

    /**
     * Callback to receive ACK packet
     * @param ack_info
     */
    public void onAck(AckInfo ack_info) {}

    /**
     * Callback to broadcast eph information
     * @param ephemeris_info
     */
    public void onBroadcastEphemeris(EphemerisInfo ephemeris_info) {}

    /**
     * Callback to receive report command from satfi2 firmware
     * @param msg
     */
    public void onReportCommad(String msg) {}

    /**
     * Notify update firmware result
     * @param result
     */
    public void onFirmwareUpdateResult(int result) {}

    /**
     * Return SattlliteInfoList
     * @param sattlliteInfoList  @see EphCalculateInfo
     */
    public void onSattlliteInfoListResult(List<EphCalculateInfo> sattlliteInfoList) {}

    /**
     * Callback for receiving primitive messages from satfi2
     * @param info
     */
    public void onPrimitiveMessage(PrimitiveMessageInfo info) {}

    /**
     * Callback for estimate eph calculation result
     * @param info
     */
    public void onEstimateEphRet(EstimateEphInfo info) {}

    /**
     * Callback notice update esim profile result
     * @param response
     * @see ESimResponse
     */
    public void onUpdateESIMResponse(ESimResponse response) {}

    /**
     * Callback notice send result
     * @param result
     * @see SendResult
     */
    public void onSendResult(SendResult result) {}

    /**
     * Bound to the Looper given to the constructor, so every on* callback runs on that Looper's
     * thread. The nested stub reads this private field directly when it posts a message.
     */
    private final Handler mHandler;

    /**
     * This field initializer runs before the constructor body assigns mHandler. That causes no
     * problem because the stub reads mHandler only when an event arrives, not when it is created.
     */
    public ISocListener callback = new ISocListenerStub(this);

    /**
     * Uses the calling thread's Looper, so it must be called on a thread that has one, such as the
     * main thread. Otherwise myLooper() returns null and the Handler cannot be created.
     */
    public SocListener() {
        this(Looper.myLooper());
    }


    /**
     * All callbacks for this listener are delivered through the Handler built here, in the order
     * the stub posted them.
     */
    public SocListener(Looper looper) {
        Log.v(TAG, "ctor: looper=" + looper);
        mHandler = new Handler(looper) {
            public void handleMessage(Message msg) {
                // The code is logged in hex, so LISTEN_PRIMITIVE_MESSAGE appears as "what=0xa".
                Log.v(TAG, "what=0x" + Integer.toHexString(msg.what) + " msg=" + msg);
                // Each case's cast must match the type the stub put in obj. For example, the
                // stub's onAck posts LISTEN_ACK with an AckInfo, and this switch casts it back to
                // AckInfo. A mismatch would throw ClassCastException on the Looper thread. Codes
                // with no case, including LISTEN_NONE, are ignored.
                switch (msg.what) {
                    case LISTEN_LITE_TRACK_STATUS: {
                        SatelliteTrackStatus status = (( SatelliteTrackStatus ) msg.obj);
                        SocListener.this.onSatelliteTrackStatus(status);
                    } break;
                    case LISTEN_LITE_STTION_STATE: {
                        SatelliteStationState state = (( SatelliteStationState ) msg.obj);
                        SocListener.this.onSatelliteStationState(state);
                    } break;
                    case LISTEN_CCS_ACCESS_TYPE: {
                        CssTypeInfo info = (( CssTypeInfo ) msg.obj);
                        SocListener.this.onCcsAccessType(info);
                    } break;
                    case LISTEN_REVEIVE_MESSAGE: {
                        ReceiveMessageInfo info = (( ReceiveMessageInfo ) msg.obj);
                        SocListener.this.onReceiveMessage(info);
                    } break;
                    case LISTEN_ACK: {
                        AckInfo info = (( AckInfo ) msg.obj);
                        SocListener.this.onAck(info);
                    } break;
                    case LISTEN_BROADCAST_EPHEMERIS: {
                        EphemerisInfo info = (( EphemerisInfo ) msg.obj);
                        SocListener.this.onBroadcastEphemeris(info);
                    } break;
                    case LISTEN_REPORT_CMD: {
                        String msg_cmd = (( String ) msg.obj);
                        SocListener.this.onReportCommad(msg_cmd);
                    } break;
                    // The firmware result is an int, so it travels in arg1 and obj is null.
                    case LISTEN_FIRMWARE_UPDATE_RESULT: {
                        SocListener.this.onFirmwareUpdateResult(msg.arg1);
                    } break;
                    // The cast is unchecked: element types are not verified here, only when
                    // elements are used as EphCalculateInfo.
                    case LISTEN_LITE_INFOLIST: {
                        List<EphCalculateInfo> cal_list = (( List<EphCalculateInfo> ) msg.obj);
                        SocListener.this.onSattlliteInfoListResult(cal_list);
                    } break;
                    case LISTEN_PRIMITIVE_MESSAGE: {
                        PrimitiveMessageInfo primitiveMessageInfo = (( PrimitiveMessageInfo ) msg.obj);
                        SocListener.this.onPrimitiveMessage(primitiveMessageInfo);
                    } break;
                    case LISTEN_ESTIMATE_RET: {
                        EstimateEphInfo estimateEphInfo = (( EstimateEphInfo ) msg.obj);
                        SocListener.this.onEstimateEphRet(estimateEphInfo);
                    } break;
                    case LISTEN_UPDATE_ESIM_RESPONSE: {
                        ESimResponse eSimResponse = (( ESimResponse ) msg.obj);
                        SocListener.this.onUpdateESIMResponse(eSimResponse);
                    } break;
                    case LISTEN_SEND_RESULT: {
                        SendResult sendResult = (( SendResult ) msg.obj);
                        SocListener.this.onSendResult(sendResult);
                    } break;

                }
            }
        };
    }

    /**
     * As a static nested class it keeps no implicit reference to the outer listener, only the
     * WeakReference. So while the service holds this binder, the listener can still be garbage
     * collected once the application drops it.
     */
    public static class ISocListenerStub extends ISocListener.Stub {
        private WeakReference<SocListener> mSocListenerWeakRef;

        public ISocListenerStub(SocListener socListener) {
            mSocListenerWeakRef = new WeakReference<SocListener>(socListener);
        }

        /**
         * Resolves the listener at the time of each event. If it has been collected, the event is
         * silently discarded. Otherwise a pooled Message is filled and queued to the listener's
         * Handler, so the call returns without waiting for the callback to run.
         */
        private void send(final int what, final int arg1, final int arg2, final Object obj) {
            SocListener socListener = mSocListenerWeakRef.get();
            if (socListener != null) {
                Message.obtain(socListener.mHandler, what, arg1, arg2, obj).sendToTarget();
            }
        }

        /**
         * Every forwarding method below uses this pattern. It puts the payload in obj with arg1
         * and arg2 set to 0, and uses the code that the handler's switch pairs with the same
         * payload type.
         */
        @Override
        public void onSatelliteTrackStatus(SatelliteTrackStatus satelliteTrackStatus) {
            send(SocListener.LISTEN_LITE_TRACK_STATUS, 0,0,  satelliteTrackStatus);
        }

        @Override
        public void onSatelliteStationState(SatelliteStationState satelliteStationState) {
            send(SocListener.LISTEN_LITE_STTION_STATE, 0,0,  satelliteStationState);
        }

        @Override
        public void onCcsAccessType(CssTypeInfo cssTypeInfo) {
            send(SocListener.LISTEN_CCS_ACCESS_TYPE, 0,0,  cssTypeInfo);
        }

        @Override
        public void onReceiveMessage(ReceiveMessageInfo receiveMessageInfo) {
            send(SocListener.LISTEN_REVEIVE_MESSAGE, 0,0,  receiveMessageInfo);
        }

        @Override
        public void onAck(AckInfo ackInfo) {
            send(SocListener.LISTEN_ACK, 0,0,  ackInfo);
        }

        @Override
        public void onBroadcastEphemeris(EphemerisInfo ephemerisInfo) {
            send(SocListener.LISTEN_BROADCAST_EPHEMERIS, 0,0,  ephemerisInfo);
        }

        @Override
        public void onReportCommad(String msg) {
            send(SocListener.LISTEN_REPORT_CMD, 0,0,  msg);
        }

        /**
         * This is the only forwarder that puts its value in arg1 instead of obj. The handler's
         * LISTEN_FIRMWARE_UPDATE_RESULT case reads msg.arg1 to match.
         */
        @Override
        public void onFirmwareUpdateResult(int result) {
            send(SocListener.LISTEN_FIRMWARE_UPDATE_RESULT, result, 0, null);
        }

        /**
         * The list object is posted as is, so the callback receives the same list instance the
         * stub was given.
         */
        @Override
        public void onSattlliteInfoListResult(List<EphCalculateInfo> sattlliteInfoList) {
            send(SocListener.LISTEN_LITE_INFOLIST, 0,0,  sattlliteInfoList);
        }

        @Override
        public void onPrimitiveMessage(PrimitiveMessageInfo primitiveMessageInfo) {
            send(SocListener.LISTEN_PRIMITIVE_MESSAGE, 0,0,  primitiveMessageInfo);
        }

        @Override
        public void onEstimateEphRet(EstimateEphInfo estimateEphInfo) {
            send(SocListener.LISTEN_ESTIMATE_RET, 0,0,  estimateEphInfo);
        }

        @Override
        public void onUpdateESIMResponse(ESimResponse eSimResponse) {
            send(SocListener.LISTEN_UPDATE_ESIM_RESPONSE, 0,0,  eSimResponse);
        }

        /**
         * The handler's LISTEN_SEND_RESULT case casts obj to SendResult. Changing the payload type
         * here means changing that case as well.
         */
        @Override
        public void onSendResult(SendResult sendResult) {
            send(SocListener.LISTEN_SEND_RESULT, 0,0,  sendResult);
        }
    }
}
