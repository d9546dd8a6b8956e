/*
 * Exposes the "soccommunication" system service to callers by forwarding each call through an
 * ISocManager binder proxy that getInstance looks up once and caches in a process-wide singleton.
 * Every method first checks that a service proxy is present, makes one remote call and prints,
 * then swallows, any RemoteException. Methods returning int fall back to 0 when there is no
 * service or the call throws. Methods returning a result object fall back to null, and most of
 * them also return null when the service's reply carries -1 or an empty string in a field they
 * check. The public holder fields are state shared with callers and are not read by these methods.
 */
package android.socmanager;

import android.app.ActivityThread;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.socmanager.aidl.ISocManager;
import android.socmanager.info.AckInfo;
import android.socmanager.info.ApplyResult;
import android.socmanager.info.ChannelInfo;
import android.socmanager.info.CssSattliteInfo;
import android.socmanager.info.CssTypeInfo;
import android.socmanager.info.DevIcInfo;
import android.socmanager.info.DeviceInfo;
import android.socmanager.info.EphCalculateInfo;
import android.socmanager.info.EphemerisInfo;
import android.socmanager.info.ListInt;
import android.socmanager.info.MessageInfo;
import android.socmanager.info.PowerInfo;
import android.socmanager.info.PrimitiveMessageInfo;
import android.socmanager.info.ReceiveMessageInfo;
import android.socmanager.info.SatelliteSearchRuleInfo;
import android.socmanager.info.SatelliteStationState;
import android.socmanager.info.SatelliteTrackStatus;
import android.socmanager.info.SocState;
import android.socmanager.info.UartParam;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SocManager {

    /**
     * Created once, under the class lock, by getInstance; later calls get this same object and its
     * first Context, whatever Context they pass.
     */
    private static SocManager sInstance;
    /**
     * May be null, because the public constructor accepts any value; getOpPackageName and listen
     * change behaviour when it is.
     */
    private final Context mContext;
    /**
     * When null, every method skips the remote call and returns its fallback of 0, null or
     * nothing.
     */
    private final ISocManager mService;
    public boolean isListen = false;
    public int mFirmwareUpdateRet;
    private static final String TAG = "SocManager";
    /**
     * The constructor creates these five holders, so they start non-null; mCcsType,
     * mPrimitiveMessageInfo and mCmd are not set there and start null.
     */
    public SatelliteTrackStatus mTrackStatus;
    public SatelliteStationState mStationState;
    public ReceiveMessageInfo mMmsInfo;
    public AckInfo mAckInfo;
    public EphemerisInfo mEphemerisInfo;
    public CssTypeInfo mCcsType;
    public PrimitiveMessageInfo mPrimitiveMessageInfo;
    public String mCmd;
    /**
     * Starts as an empty list for each instance; calculateEphemeris returns the service's list
     * directly and does not fill this one.
     */
    public List<EphCalculateInfo> mEphList = new ArrayList<EphCalculateInfo>();

    /**
     * If the lookup fails, the wrapped exception leaves sInstance null, so the next call tries the
     * lookup again instead of caching a broken manager.
     */
    public static SocManager getInstance(Context ctx){
        synchronized (SocManager.class){
            if (sInstance == null){
                try {
                    Log.e(TAG,"devuser-SocManager-getInstance");
                    // Throws ServiceNotFoundException instead of returning null when no service is
                    // registered under this name, which is what makes the catch below reachable.
                    IBinder businderM = ServiceManager.getServiceOrThrow("soccommunication");
                    // Turns the raw binder into the typed interface that every forwarding method
                    // below calls.
                    ISocManager mService = ISocManager.Stub.asInterface(businderM);
                    sInstance = new SocManager(ctx,mService);
                }catch (ServiceManager.ServiceNotFoundException e){
                    throw new IllegalStateException(e);
                }
            }
            return sInstance;
        }
    }

    /**
     * Public, so callers can build instances outside the singleton, including with a null Context
     * or service; only the singleton path guarantees a looked-up service.
     */
    public SocManager(Context ctx, ISocManager service) {
        mContext = ctx;
        mService = service;
        mTrackStatus = new SatelliteTrackStatus();
        mStationState = new SatelliteStationState();
        mMmsInfo = new ReceiveMessageInfo();
        mAckInfo = new AckInfo();
        mEphemerisInfo = new EphemerisInfo();

    }

    /**
     * Falls back to ActivityThread's current op package name when the manager was built without a
     * Context.
     */
    private String getOpPackageName() {
        if (null != mContext){
            return mContext.getOpPackageName();
        }else {
            return ActivityThread.currentOpPackageName();
        }
    }

    /**
     * Returns the service's ApplyResult only when all six checked fields hold real values. For
     * example, a reply with remainTime -1 returns null even if its other fields are filled. If the
     * remote call throws, result was never assigned, so null comes back from the final return.
     */
    public ApplyResult applayCommunicationRegist(int usr_id,int dcs,int key,int type,int state){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.applayCommunicationRegist(usr_id, dcs, key, type, state);
                // Any field left at -1 or empty marks the result as invalid
                if (result.getFailReason() == -1 ||
                    result.getRemainTime() == -1 ||
                    result.getSendResult().equals("") ||
                    result.getTime().equals("") ||
                    result.getType() == -1 ){
                    return null;
                }
                // Checked apart from the five fields above, but it has the same effect: a frame
                // number of -1 makes the whole reply null.
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                // Only a RemoteException is caught here; the caller sees a null result with no
                // other signal.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Applies the same six-field ApplyResult check as applayCommunicationRegist; speed and usrid
     * go to the service as they are.
     */
    public ApplyResult applyCollectCommunication(int dcs, int key, int priority, byte[] speed, String usrid){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.applyCollectCommunication(dcs, key, priority, speed, usrid);
                if (result.getFailReason() == -1 ||
                        result.getRemainTime() == -1 ||
                        result.getSendResult().equals("") ||
                        result.getTime().equals("") ||
                        result.getType() == -1 ){
                    return null;
                }
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Passes the nine arguments to the service in the same order, then validates the reply as the
     * other apply methods do.
     */
    public ApplyResult applyMessageCommunication(int timing,int dcs,int key,int conutNum,int speed,int bit,int cycyleCount,byte[] timer_sendTime,String usrid){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.applyMessageCommunication(timing, dcs, key, conutNum, speed, bit, cycyleCount, timer_sendTime, usrid);
                if (result.getFailReason() == -1 ||
                        result.getRemainTime() == -1 ||
                        result.getSendResult().equals("") ||
                        result.getTime().equals("") ||
                        result.getType() == -1 ){
                    return null;
                }
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Hands back the service's list without checking it, so an empty list passes through; null
     * means there was no service or the call threw.
     */
    public List<EphCalculateInfo> calculateEphemeris(String dispFileName,double latitude,double longitude,double altitude){
        if (null != mService){
            try {
                return mService.calculateEphemeris(dispFileName,latitude,longitude,altitude);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the service's int unchanged; 0 is also what comes back when there is no service or
     * the call fails.
     */
    public int enableBroadcastEphemeris(int mode , int period){
        if (null != mService){
            try {
                return mService.enableBroadcastEphemeris(mode,period);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Forwards data together with the same mode and period pair used by the other enable methods;
     * 0 on no service or failure.
     */
    public int enableOutputAllCmd(String data,int mode , int period){
        if (null != mService){
            try {
                return mService.enableOutputAllCmd(data,mode,period);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same mode and period forwarding as enableBroadcastEphemeris; it does not touch
     * mStationState.
     */
    public int enableOutputSatelliteStationState(int mode , int period){
        if (null != mService){
            try {
                return mService.enableOutputSatelliteStationState(mode,period);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same mode and period forwarding; mTrackStatus is not updated by this call.
     */
    public int enableOutputSatelliteTrackStatus(int mode , int period){
        if (null != mService){
            try {
                return mService.enableOutputSatelliteTrackStatus(mode,period);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Passes the enable flag through as an int; 0 on no service or failure.
     */
    public int enableUartDebug(int enable){
        if (null != mService){
            try {
                return mService.enableUartDebug(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Takes no arguments and returns the service's int, or 0 when there is no service or the call
     * fails.
     */
    public int eraseImage(){
        if (null != mService){
            try {
                return mService.eraseImage();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Takes the same arguments as calculateEphemeris but returns only an int status, with 0 as the
     * fallback.
     */
    public int estimateEphemeris(String dispFileName,double latitude,double longitude,double altitude){
        if (null != mService){
            try {
                return mService.estimateEphemeris(dispFileName,latitude,longitude,altitude);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns null when any of accessType, bwType, reserve or sfType is -1; the result is not
     * stored in mCcsType.
     */
    public CssTypeInfo getCSSAccessType(){
        CssTypeInfo to = null;
        if (null != mService){
            try {
                to = mService.getCssAccessType();
                if (to.getAccessType() == -1 ||
                        to.getBwType() == -1 ||
                        to.getReserve() == -1 ){
                    return null;
                }
                if (to.getSfType() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Returns null for a count of -1 or a null user ID list; an empty list still passes.
     */
    public ChannelInfo getChannelParam(){
        ChannelInfo to = null;
        if (null != mService){
            try {
                to = mService.getChannelParam();
                if (to.getNum() == -1 ){
                    return null;
                }
                if (to.getUserIDList() == null ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Rejects the reply when any of its nine listed fields is -1 or empty, or when type is -1. For
     * example, a reply with a latitude or longitude equal to -1, or an empty serial number, yields
     * null.
     */
    public DeviceInfo getDeviceInfo(){
        DeviceInfo to = null;
        if (null != mService){
            try {
                to = mService.getDeviceInfo();
                if (to.getErrCode() == -1 ||
                        to.getHardwareVer().equals("") ||
                        to.getLatitude() == -1 ||
                        to.getLatitudeDirect().equals("") ||
                        to.getLongitude() == -1 ||
                        to.getLongitudeDirect().equals("") ||
                        to.getSerialNo().equals("") ||
                        to.getSoftVer().equals("") ||
                        to.getTime().equals("")){
                    return null;
                }
                if (to.getType() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Returns null when the ID is empty or when cssType, dcsType, freq, onOff or priority is -1.
     */
    public DevIcInfo getICInfo(){
        DevIcInfo to = null;
        if (null != mService){
            try {
                to = mService.getIcInfo();
                if (to.getCssType() == -1 ||
                        to.getDcsType() == -1 ||
                        to.getFreq() == -1 ||
                        to.getID().equals("") ||
                        to.getOnOff() == -1 ){
                    return null;
                }
                if (to.getPriority() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Checks only the rule field; whatever else the reply holds is passed through unchecked.
     */
    public SatelliteSearchRuleInfo getLiteSearchRule(){
        SatelliteSearchRuleInfo to = null;
        if (null != mService){
            try {
                to = mService.getLiteSearchRule();
                if (to.getRule() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Returns null when either err or state is -1.
     */
    public SocState getSOCState(){
        SocState to = null;
        if (null != mService){
            try {
                to = mService.getSocState();
                if (to.getErr() == -1 ){
                    return null;
                }
                if (to.getState() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Returns null when either power or type is -1.
     */
    public PowerInfo getTransmitPower(){
        PowerInfo to = null;
        if (null != mService){
            try {
                to = mService.getTransmitPower();
                if (to.getPower() == -1 ){
                    return null;
                }
                if (to.getType() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Returns null when any of baudrate, bits, event or stop is -1.
     */
    public UartParam getUartParam(){
        UartParam to = null;
        if (null != mService){
            try {
                to = mService.getUartParam();
                if (to.getBaudrate() == -1 ||
                        to.getBits() == -1 ||
                        to.getEvent() == -1){
                    return null;
                }
                if (to.getStop() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * A plain int pass-through; 0 means no service or a failed call.
     */
    public int getUplinkSatlliteID(){
        if (null != mService){
            try {
                return mService.getUplinkSatlliteId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns null when either channel or ID is -1.
     */
    public CssSattliteInfo getUplinkSatlliteInfo(){
        CssSattliteInfo to = null;
        if (null != mService){
            try {
                to = mService.getUplinkSatlliteInfo();
                if (to.getChannel() == -1 ){
                    return null;
                }
                if (to.getID() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * Does nothing when the manager was built without a Context or a service. The listener's callback is
     * registered under this caller's package name, and events is forwarded to the service
     * unchanged.
     */
    public void listen(SocListener socListener,int events){
        // Unlike the other methods, this one needs both a Context and a service and does nothing
        // without either; isListen is not changed here.
        if (null == mContext || null == mService){
            return;
        }
        try{
            // The listener's callback object is what the service holds, so the SocListener must
            // stay reachable for as long as events are wanted.
            mService.listen(getOpPackageName(),socListener.callback,events);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags are forwarded exactly as given; this method does not check whether on and off
     * agree.
     */
    public int powerOnOff(boolean on, boolean off){
        if (null != mService){
            try {
                return mService.powerOnOff(on,off);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Sends the raw command string through; mCmd is not updated.
     */
    public int sendCommand(String data){
        if (null != mService){
            try {
                return mService.sendCommand(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Forwards fifteen arguments in the given order, with longitude before latitude, then
     * validates the reply with the same six ApplyResult checks as the apply methods.
     */
    public ApplyResult sendFile(int timing,int dcs,int key,int count,int speed,int bit,int cycyleCount,int bdfrequency,int frameinterval,int netnode,double longitude,double latitude,String path,String usrid,byte[] timer_sendTime){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.sendFile(timing, dcs, key, count, speed, bit, cycyleCount, bdfrequency, frameinterval, netnode, longitude, latitude, path, usrid, timer_sendTime);
                if (result.getFailReason() == -1 ||
                        result.getRemainTime() == -1 ||
                        result.getSendResult().equals("") ||
                        result.getTime().equals("") ||
                        result.getType() == -1 ){
                    return null;
                }
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Takes latitude before longitude, the reverse of sendFile, so callers switching between the
     * two must reorder those arguments. The reply goes through the same ApplyResult validation.
     */
    public ApplyResult sendMessage(String path,int timing,int dcs,int key,int count,int speed,int bit,int cycyleCount,int frameNum,int interval,double latitude,double longitude,String groupid,String usrid,byte[] timer_sendTime){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.sendMessage(path, timing, dcs, key, count, speed, bit, cycyleCount, frameNum, interval, latitude, longitude, groupid, usrid, timer_sendTime);
                if (result.getFailReason() == -1 ||
                        result.getRemainTime() == -1 ||
                        result.getSendResult().equals("") ||
                        result.getTime().equals("") ||
                        result.getType() == -1 ){
                    return null;
                }
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only a path and a position are passed; the reply is validated like the other send methods
     * and null covers an invalid reply, no service or a failed call.
     */
    public ApplyResult sendSOSMessage(String path,double latitude,double longitude){
        ApplyResult result = null;
        if (null != mService){
            try {
                result = mService.sendSosMessage(path, latitude, longitude);
                if (result.getFailReason() == -1 ||
                        result.getRemainTime() == -1 ||
                        result.getSendResult().equals("") ||
                        result.getTime().equals("") ||
                        result.getType() == -1 ){
                    return null;
                }
                if (result.getUplinkFrameNum() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The ListInt is passed straight to the service alongside num; 0 on no service or failure.
     */
    public int setChannelParam(int num,ListInt list){
        if (null != mService){
            try {
                return mService.setChannelParam(num,list);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Forwards the rule ID and its list; 0 on no service or failure.
     */
    public int setLiteSearchRule(int ruleID,ListInt list){
        if (null != mService){
            try {
                return mService.setLiteSearchRule(ruleID,list);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns null when channelID or type is -1, or when data is an empty string.
     */
    public MessageInfo setOutputMessageSent(int length,int path){
        MessageInfo to = null;
        if (null != mService){
            try {
                to = mService.setOutputMessageSent(length,path);
                if (to.getChannelID() == -1 ||
                         to.getData().equals("")){
                    return null;
                }
                if (to.getType() == -1 ){
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return to;
    }

    /**
     * The parameters named to and from are forwarded in that order; 0 on no service or failure.
     */
    public int setOutputPrimitiveMessage(int to,int from){
        if (null != mService){
            try {
                return mService.setOutputPrimitiveMessage(to,from);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Forwards power and deviation unchanged; 0 on no service or failure.
     */
    public int setTransmitPower(int power,int deviation){
        if (null != mService){
            try {
                return mService.setTransmitPower(power,deviation);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The four serial settings go out in this order, which matches the fields getUartParam checks:
     * baudrate, bits, parity (event) and stop.
     */
    public int setUartParam(int boardrate,int length,int parity,int stopBit){
        if (null != mService){
            try {
                return mService.setUartParam(boardrate,length,parity,stopBit);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Counterpart of getUplinkSatlliteID; 0 on no service or failure.
     */
    public int setUplinkSatlliteID(int id){
        if (null != mService){
            try {
                return mService.setUplinkSatlliteId(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Counterpart of getUplinkSatlliteInfo, taking channel before id; 0 on no service or failure.
     */
    public int setUplinkSatlliteInfo(int channel,int id){
        if (null != mService){
            try {
                return mService.setUplinkSatlliteInfo(channel,id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Forwards the path and the manage flag unchanged; 0 on no service or failure.
     */
    public int updateESIM(String path,int manage){
        if (null != mService){
            try {
                return mService.updateESIM(path,manage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The service's return value is only returned here and is not written to mFirmwareUpdateRet.
     */
    public int updateFirmware(int update){
        if (null != mService){
            try {
                return mService.updateFirmware(update);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Latitude and longitude each go with a separate direction string, lat_dire and long_dire,
     * forwarded unchanged; 0 on no service or failure.
     */
    public int updateTimeAndLocation(String time,double latitude,String lat_dire,double llongitude,String long_dire){
        if (null != mService){
            try {
                return mService.updateTimeAndLocation(time,latitude,lat_dire,llongitude,long_dire);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
