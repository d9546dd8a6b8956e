/*
 * Defines the Binder callback contract through which a service pushes satellite, messaging,
 * ephemeris, firmware and eSIM events to a listener that may live in another process. On the
 * calling side, asInterface returns either the local listener or a Proxy, whose methods write the
 * interface token and one argument into a Parcel and send a one-way transact tagged with a
 * per-method code. On the receiving side, Stub.onTransact checks the token, maps the code back to
 * a method, rebuilds the argument and calls the abstract callback that a subclass implements.
 * Object arguments pass through _Parcel, which puts an int presence flag before the fields so that
 * null survives the trip. Both ends must agree on the codes and on this layout.
 */
package android.socmanager.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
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

import java.util.List;

/**
 * A socManager listener
 * Expose interface functions for socmanager application layer
 * {@hide}
 */
public interface ISocListener extends android.os.IInterface {

    /**
     * Written first into every Proxy parcel and checked by enforceInterface in onTransact; it is
     * also the key for attachInterface/queryLocalInterface and the answer to
     * INTERFACE_TRANSACTION, so changing it on one side only breaks every call.
     */
    String DESCRIPTOR = "android.socmanager.aidl.ISocListener";

    /**
     * Default no-op implementation.
     */
    class Default implements ISocListener {
        /**
         * No Binder stands behind Default, so asBinder gives null; the class only provides
         * do-nothing bodies for the callbacks.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * The Default callbacks ignore their arguments and return at once, so they accept null and
         * never throw.
         */
        @Override
        public void onAck(AckInfo info) {}

        @Override
        public void onBroadcastEphemeris(EphemerisInfo info) {}

        @Override
        public void onCcsAccessType(CssTypeInfo info) {}

        @Override
        public void onEstimateEphRet(EstimateEphInfo info) {}

        @Override
        public void onFirmwareUpdateResult(int result) {}

        @Override
        public void onPrimitiveMessage(PrimitiveMessageInfo info) {}

        @Override
        public void onReceiveMessage(ReceiveMessageInfo info) {}

        @Override
        public void onReportCommad(String cmd) {}

        @Override
        public void onSatelliteStationState(SatelliteStationState status) {}

        @Override
        public void onSatelliteTrackStatus(SatelliteTrackStatus status) {}

        @Override
        public void onSattlliteInfoListResult(List<EphCalculateInfo> ephCalculateInfoList) {}

        @Override
        public void onSendResult(SendResult info) {}

        @Override
        public void onUpdateESIMResponse(ESimResponse info) {}
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements android.socmanager.aidl.ISocListener {

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder,
            // in the same process, returns it and asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.socmanager.aidl.ISocListener interface,
         * generating a proxy if needed.
         */
        public static android.socmanager.aidl.ISocListener asInterface(android.os.IBinder obj) {
            // A null binder gives a null listener, not a Proxy around null.
            if ((obj == null)) {
                return null;
            }
            // In the owning process this finds the Stub attached in the constructor, so calls go
            // straight to it without parceling; for a binder from another process it is null and a
            // Proxy is built instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof android.socmanager.aidl.ISocListener))) {
                return ((android.socmanager.aidl.ISocListener) iin);
            }
            return new Proxy(obj);
        }

        /**
         * The Stub is itself the Binder object, so it returns itself.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation: every callback here is turned into a one-way transaction on
         * the wrapped remote binder instead of running locally.
         */
        public static class Proxy implements ISocListener {

            /**
             * Target of every transact; asBinder hands back this same object, so the Proxy and the
             * remote listener share one binder identity.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers locally from the constant, without a round trip to the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSatelliteTrackStatus(SatelliteTrackStatus info) throws RemoteException {
                // Obtains a pooled parcel; the finally block recycles it even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    // The token must come before the argument because onTransact checks it first
                    // for every code in the call range.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the fields, or only 0 when info is null; the Stub reads
                    // this back with readTypedObject.
                    _Parcel.writeTypedObject(data, info, 0);
                    // With a null reply and FLAG_ONEWAY, the call does not wait for the listener:
                    // its result and its exceptions never reach this caller, although a dead
                    // remote process can still surface here as a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onSatelliteTrackStatus, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool; it must not be used after this.
                    data.recycle();
                }
            }

            @Override
            public void onSatelliteStationState(SatelliteStationState info) throws RemoteException {
                // Same layout as onSatelliteTrackStatus: token, flagged object, one-way send under
                // its own code.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onSatelliteStationState, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCcsAccessType(CssTypeInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onCcsAccessType, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onReceiveMessage(ReceiveMessageInfo info) throws RemoteException {
                // Like the other object callbacks, a null info goes out as the single int 0.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onReceiveMessage, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onAck(AckInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onAck, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onBroadcastEphemeris(EphemerisInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onBroadcastEphemeris, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The String is written directly, with no _Parcel flag, since writeString already
             * encodes null and onTransact reads it back with readString.
             */
            @Override
            public void onReportCommad(String cmd) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_onReportCommad, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFirmwareUpdateResult(int result) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A bare int with no presence flag; onTransact reads it with readInt in the
                    // same position.
                    data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onFirmwareUpdateResult, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSattlliteInfoListResult(List<EphCalculateInfo> info) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the element count, or -1 for a null list, and then a
                    // presence flag plus fields for each element; for example, two elements give
                    // 2, then 1 and the fields, then 1 and the fields.
                    data.writeTypedList(info);
                    mRemote.transact(Stub.TRANSACTION_onSattlliteInfoListResult, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPrimitiveMessage(PrimitiveMessageInfo info) throws RemoteException {
                // Same token and flagged-object layout as the other Parcelable callbacks.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onPrimitiveMessage, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onEstimateEphRet(EstimateEphInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onEstimateEphRet, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onUpdateESIMResponse(ESimResponse info) throws RemoteException {
                // Same flagged-object layout; the Stub rebuilds it with ESimResponse.CREATOR.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onUpdateESIMResponse, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSendResult(SendResult info) throws RemoteException {
                // Same layout, using the last code in the table.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, info, 0);
                    mRemote.transact(Stub.TRANSACTION_onSendResult, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION (which is 1) plus an index from 0 to 12, so onTransact
         * handles 1 to 13; for example, onSendResult is 1 + 12 = 13. Both ends must use identical
         * values, so existing numbers must not be reordered.
         */
        public static final int TRANSACTION_onSatelliteTrackStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onSatelliteStationState = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onCcsAccessType = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_onReceiveMessage = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_onAck = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_onBroadcastEphemeris = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_onReportCommad = (IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_onFirmwareUpdateResult = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Numbering continues after index 7 without a gap, so each code stays unique.
         */
        public static final int TRANSACTION_onSattlliteInfoListResult = (IBinder.FIRST_CALL_TRANSACTION + 8);
        public static final int TRANSACTION_onPrimitiveMessage = (IBinder.FIRST_CALL_TRANSACTION + 9);
        public static final int TRANSACTION_onEstimateEphRet = (IBinder.FIRST_CALL_TRANSACTION + 10);
        public static final int TRANSACTION_onUpdateESIMResponse = (IBinder.FIRST_CALL_TRANSACTION + 11);
        public static final int TRANSACTION_onSendResult = (IBinder.FIRST_CALL_TRANSACTION + 12);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Codes from the first call code up to 0xffffff (the end of the user call range) must
            // carry the token, and enforceInterface throws when it does not match; system codes
            // such as INTERFACE_TRANSACTION carry no token and skip the check.
            if (code >= TRANSACTION_onSatelliteTrackStatus && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a remote getInterfaceDescriptor; this is a synchronous system call, so a
                // reply parcel is present here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Reads the argument in exactly the order the Proxy wrote it and dispatches to the
            // subclass; nothing is written to reply, since these calls are one-way.
            switch (code) {
                case TRANSACTION_onSatelliteTrackStatus:
                    // A flag of 0 yields null, which is passed on as is, so implementations have
                    // to accept a null argument.
                    final SatelliteTrackStatus status = _Parcel.readTypedObject(data, SatelliteTrackStatus.CREATOR);
                    onSatelliteTrackStatus(status);
                    break;
                case TRANSACTION_onSatelliteStationState:
                    final SatelliteStationState state = _Parcel.readTypedObject(data, SatelliteStationState.CREATOR);
                    onSatelliteStationState(state);
                    break;
                case TRANSACTION_onCcsAccessType:
                    final CssTypeInfo typeInfo = _Parcel.readTypedObject(data, CssTypeInfo.CREATOR);
                    onCcsAccessType(typeInfo);
                    break;
                case TRANSACTION_onReceiveMessage:
                    final ReceiveMessageInfo receiveMessage = _Parcel.readTypedObject(data, ReceiveMessageInfo.CREATOR);
                    onReceiveMessage(receiveMessage);
                    break;
                case TRANSACTION_onAck:
                    final AckInfo ack = _Parcel.readTypedObject(data, AckInfo.CREATOR);
                    onAck(ack);
                    break;
                case TRANSACTION_onBroadcastEphemeris:
                    final EphemerisInfo ephInfo = _Parcel.readTypedObject(data, EphemerisInfo.CREATOR);
                    onBroadcastEphemeris(ephInfo);
                    break;
                case TRANSACTION_onReportCommad:
                    // readString may return null if the sender passed null.
                    final String cmd = data.readString();
                    onReportCommad(cmd);
                    break;
                case TRANSACTION_onFirmwareUpdateResult:
                    // Read unflagged, matching the writeInt in the Proxy.
                    final int result = data.readInt();
                    onFirmwareUpdateResult(result);
                    break;
                case TRANSACTION_onSattlliteInfoListResult:
                    // Gives a null list when the count is -1, and null entries where an element's
                    // flag is 0.
                    final List<EphCalculateInfo> ephCalculateInfos =
                            data.createTypedArrayList(EphCalculateInfo.CREATOR);
                    onSattlliteInfoListResult(ephCalculateInfos);
                    break;
                case TRANSACTION_onPrimitiveMessage:
                    final PrimitiveMessageInfo primitiveMessageInfo =
                            _Parcel.readTypedObject(data, PrimitiveMessageInfo.CREATOR);
                    onPrimitiveMessage(primitiveMessageInfo);
                    break;
                case TRANSACTION_onEstimateEphRet:
                    final EstimateEphInfo estimateEphInfo =
                            _Parcel.readTypedObject(data, EstimateEphInfo.CREATOR);
                    onEstimateEphRet(estimateEphInfo);
                    break;
                case TRANSACTION_onUpdateESIMResponse:
                    final ESimResponse eSimResponse =
                            _Parcel.readTypedObject(data, ESimResponse.CREATOR);
                    onUpdateESIMResponse(eSimResponse);
                    break;
                case TRANSACTION_onSendResult:
                    final SendResult sendResult =
                            _Parcel.readTypedObject(data, SendResult.CREATOR);
                    onSendResult(sendResult);
                    break;
                // Codes not in the table go to Binder.onTransact, which handles the remaining
                // system codes and otherwise returns false.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Reports the transaction as handled after a callback ran.
            return true;
        }
    }

    /**
     * The satellite tracks state callback
     */
    public void onSatelliteTrackStatus(SatelliteTrackStatus status) throws RemoteException;

    /**
     * The satellite station sign-in status callback
     */
    public void onSatelliteStationState(SatelliteStationState status) throws RemoteException;

    /**
     * The CCS access type callback
     */
    public void onCcsAccessType(CssTypeInfo info) throws RemoteException;

    /**
     * The receiving message callback
     * @param info Contains receive message info
     */
    public void onReceiveMessage(ReceiveMessageInfo info) throws RemoteException;

    /**
     * The confirming message callback
     * @param info Contains ack message info
     */
    public void onAck(AckInfo info) throws RemoteException;

    /**
     * Get near by broadcast ephemeris info
     */
    public void onBroadcastEphemeris(EphemerisInfo info) throws RemoteException;

    /**
     * report cmd info.
     */
    void onReportCommad(java.lang.String cmd) throws RemoteException;

    /**
     * The firmware upgrade result callback
     */
    void onFirmwareUpdateResult(int result) throws RemoteException;

    /**
     * Get satellite excursion list calculation results.
     */
    void onSattlliteInfoListResult(List<EphCalculateInfo> ephCalculateInfoList) throws RemoteException;

    /**
     * The sending socket function return result
     */
    void onSendResult(SendResult info) throws RemoteException;

    /**
     * the primitive message callback
     */
    void onPrimitiveMessage(PrimitiveMessageInfo info) throws RemoteException;

    /**
     * The calculate estimate eph result callback
     */
    void onEstimateEphRet(EstimateEphInfo info) throws RemoteException;

    /**
     * The update eSIM response callback
     */
    void onUpdateESIMResponse(ESimResponse info) throws RemoteException;

    /**
     * Nullable parcelable helpers: a leading int marks whether an object follows.
     */
    class _Parcel {
        /**
         * Reads the presence int; when it is non-zero the creator reads the fields from the
         * current position, and when it is zero nothing else is consumed and null is returned,
         * which keeps any later data aligned.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the value's fields, or just 0 for null; parcelableFlags is passed
         * through unchanged, and every Proxy caller passes 0.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
