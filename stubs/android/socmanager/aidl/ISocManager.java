// Stand-in for the binder interface of the SoC satellite system service ("soccommunication"), which
// only exists on the device's system image. Written from SocManager's calls: the methods it calls,
// and a Stub whose asInterface answers only a binder that implements the interface in this process;
// with no such service, SocManager takes its no-service path.
package android.socmanager.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.socmanager.info.ApplyResult;
import android.socmanager.info.ChannelInfo;
import android.socmanager.info.CssSattliteInfo;
import android.socmanager.info.CssTypeInfo;
import android.socmanager.info.DevIcInfo;
import android.socmanager.info.DeviceInfo;
import android.socmanager.info.EphCalculateInfo;
import android.socmanager.info.ListInt;
import android.socmanager.info.MessageInfo;
import android.socmanager.info.PowerInfo;
import android.socmanager.info.SatelliteSearchRuleInfo;
import android.socmanager.info.SocState;
import android.socmanager.info.UartParam;

import java.util.List;

public interface ISocManager extends IInterface {
    String DESCRIPTOR = "android.socmanager.aidl.ISocManager";

    /**
     * Unlike a Stub generated from AIDL, this one overrides no onTransact. A transaction arriving
     * from another process therefore gets only Binder's default handling and never reaches the
     * interface methods.
     */
    abstract class Stub extends android.os.Binder implements ISocManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISocManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISocManager) {
                return (ISocManager) iin;
            }
            // Generated AIDL code wraps a binder from another process in a Proxy at this point,
            // but this stub gives null instead.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    ApplyResult applayCommunicationRegist(int usrId, int dcs, int key, int type, int state) throws RemoteException;

    ApplyResult applyCollectCommunication(int dcs, int key, int priority, byte[] speed, String usrid) throws RemoteException;

    ApplyResult applyMessageCommunication(int timing, int dcs, int key, int countNum, int speed, int bit, int cycleCount, byte[] timerSendTime, String usrid) throws RemoteException;

    List<EphCalculateInfo> calculateEphemeris(String dispFileName, double latitude, double longitude, double altitude) throws RemoteException;

    int enableBroadcastEphemeris(int mode, int period) throws RemoteException;

    int enableOutputAllCmd(String data, int mode, int period) throws RemoteException;

    int enableOutputSatelliteStationState(int mode, int period) throws RemoteException;

    int enableOutputSatelliteTrackStatus(int mode, int period) throws RemoteException;

    int enableUartDebug(int enable) throws RemoteException;

    int eraseImage() throws RemoteException;

    int estimateEphemeris(String dispFileName, double latitude, double longitude, double altitude) throws RemoteException;

    CssTypeInfo getCssAccessType() throws RemoteException;

    ChannelInfo getChannelParam() throws RemoteException;

    DeviceInfo getDeviceInfo() throws RemoteException;

    DevIcInfo getIcInfo() throws RemoteException;

    SatelliteSearchRuleInfo getLiteSearchRule() throws RemoteException;

    SocState getSocState() throws RemoteException;

    PowerInfo getTransmitPower() throws RemoteException;

    UartParam getUartParam() throws RemoteException;

    int getUplinkSatlliteId() throws RemoteException;

    CssSattliteInfo getUplinkSatlliteInfo() throws RemoteException;

    void listen(String pkg, ISocListener callback, int events) throws RemoteException;

    int powerOnOff(boolean on, boolean off) throws RemoteException;

    int sendCommand(String data) throws RemoteException;

    ApplyResult sendFile(int timing, int dcs, int key, int count, int speed, int bit, int cycleCount, int bdFrequency, int frameInterval, int netNode, double longitude, double latitude, String path, String usrid, byte[] timerSendTime) throws RemoteException;

    ApplyResult sendMessage(String path, int timing, int dcs, int key, int count, int speed, int bit, int cycleCount, int frameNum, int interval, double latitude, double longitude, String groupId, String usrid, byte[] timerSendTime) throws RemoteException;

    ApplyResult sendSosMessage(String path, double latitude, double longitude) throws RemoteException;

    int setChannelParam(int num, ListInt list) throws RemoteException;

    int setLiteSearchRule(int ruleId, ListInt list) throws RemoteException;

    MessageInfo setOutputMessageSent(int length, int path) throws RemoteException;

    int setOutputPrimitiveMessage(int to, int from) throws RemoteException;

    int setTransmitPower(int power, int deviation) throws RemoteException;

    int setUartParam(int baudrate, int length, int parity, int stopBit) throws RemoteException;

    int setUplinkSatlliteId(int id) throws RemoteException;

    int setUplinkSatlliteInfo(int channel, int id) throws RemoteException;

    int updateESIM(String path, int manage) throws RemoteException;

    int updateFirmware(int update) throws RemoteException;

    int updateTimeAndLocation(String time, double latitude, String latDirection, double longitude, String longDirection) throws RemoteException;
}
