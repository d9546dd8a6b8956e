/*
 * Records analytics events for one device-add connect attempt and sends them through an EventSink.
 * The flags started and qrReported, plus result, make each step event fire at most once, and once
 * result is set almost every mutating call returns early. A private copy of the caller's context
 * is enriched by updateUid and switchToBle. Each payload snapshots that context through
 * properties(). Timing starts with startConnectionTiming and is locked once, either by
 * markP4pConnected or markBleConnected or by finish. Instance state is guarded by the object's
 * monitor.
 */
package cn.sylato.device.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.LongSupplier;

public final class AddDeviceConnectTracker {
    /**
     * Each track call receives a freshly built map, so the sink may keep or change it without
     * affecting later events.
     */
    public interface EventSink {
        void track(String eventName,Map<String,Object> properties);
    }

    private final Map<String,Object> context;
    private final String pageId;
    private final String requestId;
    private final String initialProtocol;
    /**
     * Changes only in switchToBle; initialProtocol keeps the constructor value, and payloads
     * report both as connect_protocol and final_connect_protocol.
     */
    private String protocol;
    private final boolean initialBle;
    private final long startedAt;
    private final LongSupplier clock;
    private final EventSink sink;
    private final Function<String,String> traceIdForUid;
    private boolean started;
    private boolean qrReported;
    private String result;
    /**
     * Null until startConnectionTiming runs; connectDurationMs is then set at most once, by
     * lockConnectionDuration or by finish.
     */
    private Long connectStartedAt;
    private Long connectDurationMs;
    /**
     * Set only by finishSuccess and read back by the confirmedSuccessFunction method.
     */
    private Long confirmedSuccessFunction;

    public AddDeviceConnectTracker(Map<String,Object> context,String pageId,String requestId,
            String connectProtocol,boolean bleFallback,long startedAt,LongSupplier clock,EventSink sink) {
        // Delegates with a trace-id function that ignores the uid it is given.
        this(context,pageId,requestId,connectProtocol,bleFallback,startedAt,clock,sink,uid -> "");
    }

    public AddDeviceConnectTracker(Map<String,Object> context,String pageId,String requestId,
            String connectProtocol,boolean bleFallback,long startedAt,LongSupplier clock,EventSink sink,
            Function<String,String> traceIdForUid) {
        // Copied so the puts and removes done later by updateUid and switchToBle never reach the
        // caller's map.
        this.context=new HashMap<String,Object>(context);
        this.traceIdForUid=traceIdForUid;
        this.pageId=pageId;
        this.requestId=requestId;
        this.initialProtocol=connectProtocol;
        this.protocol=connectProtocol;
        this.initialBle=bleFallback;
        this.clock=clock;
        this.sink=sink;
        this.startedAt=startedAt;
    }

    public synchronized void start(boolean hasTempToken){
        // Emits the device_connect step once, and never after a result; qrGenerated, switchToBle
        // and finish all call it, so a late caller is a no-op.
        if(started||result!=null)return;
        started=true;
        Map<String,Object> payload=properties();
        payload.put("step_id","device_connect");
        payload.put("has_temp_token",hasTempToken);
        sink.track("add_device_step",payload);
    }

    public synchronized void qrGenerated(String value,String uid,boolean hasTempToken){
        // Skipped for flows that began on BLE, and reported only once per tracker.
        if(initialBle||qrReported||result!=null)return;
        qrReported=true;
        updateUid(uid);
        Map<String,Object> payload=properties();
        boolean success=value!=null&&!value.isEmpty();
        payload.put("step_id","app_qr_generate");
        String generatePage;
        // pageId must be non-null here. For example, a pageId of "4g_home" reports
        // "4g_qrcode_connecting", pages starting with "relay" are reported unchanged, and anything
        // else falls back to the wifi page.
        if(pageId.startsWith("relay")){
            generatePage=pageId;
        } else if(pageId.startsWith("4g")){
            generatePage="4g_qrcode_connecting";
        } else{
            generatePage="wifi_qrcode_connecting";
        }
        payload.put("page_id",generatePage);
        payload.put("qr_generate_result",success?"success":"fail");
        // A null value is reported as empty content with length 0, and together with an empty
        // value it yields qr_generate_result "fail".
        payload.put("qr_content",value==null?"":value);
        payload.put("qr_content_len",value!=null?value.length():0);
        sink.track("add_device_step",payload);
        start(hasTempToken);
    }

    public synchronized void switchToBle(String uid,boolean mobile,int bleProto,boolean hasTempToken,
            Boolean capableWifi5g){
        String blePage=mobile?"4g_ble_config":"wifi_ble_config";
        // Returns when already on the target BLE page, so repeated switches emit a single
        // connect_protocol_switch event.
        if(result!=null||blePage.equals(protocol))return;
        updateUid(uid);
        start(hasTempToken);
        context.put("ble_proto",String.valueOf(bleProto));
        context.put("fail_scope","F8");
        // Mobile devices drop the 5 GHz flag; a null capableWifi5g on Wi-Fi leaves any earlier
        // value in place.
        if(mobile)context.remove("is_capable_wifi_5g");
        else if(capableWifi5g!=null)context.put("is_capable_wifi_5g",capableWifi5g);
        context.put("is_scan_to_ble",Boolean.TRUE);
        Map<String,Object> payload=properties();
        payload.put("step_id","connect_protocol_switch");
        payload.put("from_protocol",protocol);
        payload.put("to_protocol",blePage);
        sink.track("add_device_step",payload);
        // Assigned after tracking, so the event's from_protocol still shows the previous protocol.
        protocol=blePage;
    }

    public synchronized boolean startConnectionTiming(){
        // Only the first call before a result records the start time; later calls return false.
        if(result!=null||connectStartedAt!=null)return false;
        connectStartedAt=clock.getAsLong();
        return true;
    }

    public synchronized boolean markP4pConnected(){
        // Counts only when the flow did not start on BLE; markBleConnected below is the mirror
        // case, so at most one of them can ever return true.
        return !initialBle&&lockConnectionDuration();
    }

    public synchronized boolean markBleConnected(){
        return initialBle&&lockConnectionDuration();
    }

    public synchronized boolean finish(String result,String detail,String uid,boolean bindV3,
            boolean hasTempToken,int errorCode,String errorMessage){
        // With this overload, detail doubles as the fail_reason.
        return finish(result,detail,uid,bindV3,hasTempToken,errorCode,errorMessage,detail);
    }

    public synchronized boolean finish(String result,String detail,String uid,boolean bindV3,
            boolean hasTempToken,int errorCode,String errorMessage,String logicFailReason){
        // Only the first finish emits events; every later call returns false.
        if(this.result!=null)return false;
        updateUid(uid);
        start(hasTempToken);
        this.result=result;
        // If timing started but no connected mark locked it, the duration runs up to now. For
        // example, connectStartedAt 1000 and a clock of 1800 give 800, and a clock that moved
        // backwards is clamped to 0.
        if(connectStartedAt!=null&&connectDurationMs==null){
            connectDurationMs=Math.max(0L,clock.getAsLong()-connectStartedAt);
        }
        // An aborted attempt emits no device_bind step, only the add_device_result event.
        if(!"abort".equals(result)){
            Map<String,Object> bindPayload=properties();
            bindPayload.put("step_id","device_bind");
            // A bind_api already present in context overrides the choice made from bindV3.
            bindPayload.put("bind_api",context.containsKey("bind_api")?context.get("bind_api"):
                    (bindV3?"ble_check_add_result":"check_add_device_result"));
            bindPayload.put("bind_result","success".equals(result)?"success":"fail");
            if(!"success".equals(result)){
                bindPayload.put("error_code",errorCode);
                bindPayload.put("error_msg",errorMessage==null?"":errorMessage);
                bindPayload.put("fail_reason",logicFailReason);
            }
            sink.track("add_device_step",bindPayload);
        }
        Map<String,Object> payload=properties();
        payload.put("result",result);
        payload.put("result_detail",detail);
        payload.put("fail_scope",(bindV3||initialBle)?"F8":"device_bind");
        // The total duration is measured from the constructor's startedAt, independent of
        // connection timing.
        payload.put("duration_ms",Math.max(0L,clock.getAsLong()-startedAt));
        Long durationMs=connectDurationMs;
        if(durationMs!=null)payload.put("connect_duration_ms",durationMs);
        if(!"success".equals(result)){
            payload.put("error_code",errorCode);
            payload.put("error_msg",errorMessage==null?"":errorMessage);
            payload.put("fail_reason",logicFailReason);
        }
        if("abort".equals(result)){
            // On abort, detail is reused as the cancel action and pageId as the page where it
            // happened.
            payload.put("cancel_action",detail);
            payload.put("cancel_reason","user_cancel");
            payload.put("cancel_page_id",pageId);
        }
        sink.track("add_device_result",payload);
        return true;
    }

    public static String viewModelKey(String uid,String pageId,String requestId,String protocol,
            boolean p4pMode){
        // Each part is length-prefixed, so boundaries stay unambiguous. For example, uid "A",
        // pageId "p1", a null requestId, protocol "wifi" and p4pMode false give
        // "A:2:p1:-1::4:wifi:wifi".
        return uid+keyPart(pageId)+keyPart(requestId)+keyPart(protocol)+
                (p4pMode?":4g":":wifi");
    }

    private static String keyPart(String value){
        return value==null?":-1:":":"+value.length()+":"+value;
    }

    private boolean lockConnectionDuration(){
        // Fails when finished, when timing never started, or when the duration is already locked,
        // so the first successful caller fixes the value.
        if(result!=null||connectStartedAt==null||connectDurationMs!=null)return false;
        connectDurationMs=Math.max(0L,clock.getAsLong()-connectStartedAt);
        return true;
    }

    public synchronized Long confirmedSuccessFunction(String requestId,String deviceUid,
            String persistedUid){
        // Returns a value only for a successful tracker whose requestId equals the given non-empty
        // one, and only when both uids match the tracked device_uid under sameDevice.
        if(!isSuccess()||confirmedSuccessFunction==null||requestId==null||requestId.isEmpty()||
                !Objects.equals(this.requestId,requestId)){
            return null;
        }
        String tracked=(String)context.get("device_uid");
        return sameDevice(tracked,deviceUid)&&sameDevice(tracked,persistedUid)?
                confirmedSuccessFunction:null;
    }

    public synchronized boolean finishSuccess(long successFunction,String uid,boolean bindV3,
            boolean hasTempToken){
        if(result!=null)return false;
        // Stored before finish, so the value is present as soon as isSuccess turns true.
        confirmedSuccessFunction=successFunction;
        return finish("success","success",uid,bindV3,hasTempToken,0,"");
    }

    public boolean hasResult(){
        synchronized(this){return result!=null;}
    }

    public synchronized boolean isSuccess(){
        return "success".equals(result);
    }

    private Map<String,Object> properties(){
        // Works on a fresh copy on every call; the four keys below overwrite any context entries
        // with the same names.
        Map<String,Object> value=new HashMap<String,Object>(context);
        value.put("page_id",pageId);
        value.put("request_id",requestId);
        value.put("connect_protocol",initialProtocol);
        value.put("final_connect_protocol",protocol);
        return value;
    }

    private boolean sameDevice(String tracked,String actual){
        // Null or empty values never match. Otherwise it needs equality, or one side of exactly 6
        // characters that prefixes the other, e.g. "ABC123" matches "ABC123XYZ".
        if(tracked==null||tracked.isEmpty()||actual==null||actual.isEmpty())return false;
        return tracked.equals(actual)||
                actual.length()==6&&tracked.startsWith(actual)||
                tracked.length()==6&&actual.startsWith(tracked);
    }

    private void updateUid(String uid){
        if(uid==null||uid.isEmpty())return;
        String previousUid=(String)context.get("device_uid");
        // A uid that prefixes the stored one, including an equal uid, changes nothing, so a longer
        // stored uid is kept.
        if(previousUid!=null&&previousUid.startsWith(uid))return;
        context.put("device_uid",uid);
        String current=(String)context.get("add_trace_id");
        // A new trace id is issued when none exists or when the uid names a different device; a
        // first uid always gets one, because sameDevice is false for a null previousUid.
        if(current==null||current.isEmpty()||!sameDevice(previousUid,uid)){
            context.put("add_trace_id",traceIdForUid.apply(uid));
        }
        Object prefix=context.get("uid_prefix");
        // An existing non-empty uid_prefix is kept while the uid still starts with it; otherwise
        // it is resolved again through ReportAliUtil.getUidPrefix.
        if(prefix instanceof String&&!((String)prefix).isEmpty()&&uid.startsWith((String)prefix))return;
        String resolved=ReportAliUtil.getUidPrefix(uid);
        context.put("uid_prefix",resolved);
    }
}
