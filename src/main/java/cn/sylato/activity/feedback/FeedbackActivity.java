/*
 * Runs one customer-service group chat on the OpenIM SDK: it loads history pages into a
 * newest-first list drawn by a reversed RecyclerView, listens for new group messages while the
 * page is resumed, sends typed text, and uploads images or videos through server file slots before
 * sending a message that points at them. The adapter's message list, the paging anchor startMsg,
 * the loading row and groupsState are shared by all of these paths. Rating events inside custom
 * messages are kept out of the list and folded into per-message AiRateState objects that are
 * attached to each message's ext. Start-up runs onCreate, then initData, then the group info or
 * history load, then getOneConversation when no conversation id is known yet.
 */
package cn.sylato.activity.feedback;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultCustomize;
import cn.sylato.bean.result.ResultGuestImFile;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.bean.result.ResultImGuestInfos;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.utils.SPUtils;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.ScreenUtil;
import cn.sylato.widget.RatingStarView;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.http.GsonHttpResponseHandler;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_AddCustomerServiceFeedbackRequest;
import com.sylato.serverapi.type.UbiaApiType_RateCustomerServiceResponseRequest;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.ViewType;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides the chat itself, offers a bottom dialog for rating the service session and a per-reply
 * like or dislike rating with an optional reason, each sent to the server through ServerApiClient.
 */
public class FeedbackActivity extends BaseSingleActivity {
    private static final String TAG = "Feedback IMGroup";
    /**
     * Set only from the device uid in the first group-info entry, so it stays null on the type 1
     * path; updateLog sends it as uid.
     */
    private String DeviceId;
    /**
     * Read from the "group_id" extra. It is the target of every send and the filter for incoming
     * messages (only messages whose group id matches are handled), and getOneConversation looks up
     * the conversation by it.
     */
    String groupid = "";
    /**
     * Filled from intent extras. The *_txt values, emailPhone and orderId decide which single
     * automatic message goes out after the first non-empty history page; videoPath is uploaded
     * after the ticket text.
     */
    private String issue_type, light_state, issue_type_txt, light_state_txt, emailPhone, videoPath, orderId;
    /**
     * Null until initData runs. "closed" or "created" makes every successful send request a
     * session, and both session calls set it to "service_in_progress", which stops those requests.
     */
    private String groupsState = null;
    /**
     * Paging anchor for getHistoryMessageList: null asks for the newest page, otherwise the page
     * before it. After each non-empty page it becomes element 0 of that page as the SDK returned
     * it, before the page is reversed.
     */
    private Message startMsg;
    /**
     * Placeholder row with content type 201, created in onCreate. It sits at the last, oldest
     * position when more history may exist, and is found and removed through indexOf.
     */
    private Message loading;
    /**
     * type comes from the "kufu" extra (default 2), and 1 selects the paths without group info.
     * count is the page size, 40, and a page of at least 40 messages is taken to mean more history
     * remains.
     */
    private int type, count = 40;
    private String issue_details;
    /**
     * pageResumed gates listener registration, read marking and incoming-message handling.
     * hasPaused makes onResume reload the newest page after the first pause.
     */
    private boolean pageResumed, isInvitation, isPushFrom, hasPaused;
    /**
     * Rating state keyed by the client message id of the message being rated. rebuildAiRateStates
     * refills it from scratch, and submitAiRate swaps single entries for in-flight or rolled-back
     * copies.
     */
    private final Map<String, AiRateState> aiRateStateMap = new LinkedHashMap<>();
    /**
     * Rating event messages, kept apart from the visible list and unique by client message id; a
     * newer copy with the same id replaces the older one.
     */
    private final List<Message> aiRateMessages = new ArrayList<>();
    String conversationID;
    /**
     * Holds only the most recent checkMessageFile subscription, while the composite below collects
     * all of them so that onDestroy can dispose every pending batch.
     */
    Disposable checkMessageDisposable;//监听这一批数据检测完成
    private final io.reactivex.disposables.CompositeDisposable checkMessageDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Makes listener registration and the one automatic message happen on the first non-empty
     * history page only, not on later pages or reloads.
     */
    private boolean initialMessagesHandled;

    private TextView btChat;
    private EditText editText;
    private RecyclerView recyclerView;
    private ImageView chatMore;
    private TextView serviceReviewBtn;
    private TextView primaryTitle, secondaryTitle;
    private ImageView back;
    private MessageAdapter messageAdapter;
    private InputExpandFragment inputExpandFragment;
    private FrameLayout fragmentContainer;
    private FrameLayout serviceReviewContainer;
    private TextView tvVcsTips;

    private Message forwardMsg;

    /**
     * Created lazily in initMsgListener and kept, so onPause and onDestroy remove the same
     * instances that were added.
     */
    public MyOnAdvanceMsgListener myOnAdvanceMsgListener;
    public MyOnConnListener myOnConnListener;
    /**
     * Replaced on every send, and each instance keeps its own message, so overlapping sends still
     * update their own rows.
     */
    public MyOnMsgSendCallback myOnMsgSendCallback;
    /**
     * Created on the main thread, so the history retry runs there; onDestroy clears its callbacks,
     * which ends any pending retry.
     */
    private Handler mHandler = new Handler();

    /**
     * Opens a user session for the group with country code, phone model, issue type and light
     * state. On success it marks the session in progress, tells other screens through a sticky bus
     * event, and reloads history with the current anchor.
     */
    private void GetIMSession() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupid);
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("mobile_model", DeviceUtils.getModel());
        map.put("issue_type", issue_type);
        map.put("dev_light_state", light_state);
        NewApiHttpClient.getInstance().getIMSession(this, map, new GsonHttpResponseHandler() {
            @Override
            public void onFailure(String statusDesc, Throwable error) {
                LogUtils.eTag(TAG, "onFailure " + error.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase result) {
                // With the state now "service_in_progress", MyOnMsgSendCallback.onSuccess no
                // longer matches "closed" or "created", so later sends do not request another
                // session.
                groupsState = "service_in_progress";
                IMEventBus eventBus = new IMEventBus();
                eventBus.setEvent(ConstantsEvent.FEEDBACK_CHANGE_STATE_EVENT);
                Map<String, Object> map = new HashMap<>();
                map.put("groupid", groupid);
                eventBus.setData(map);
                // Posted sticky so a subscriber that registers after this moment still receives
                // the last state-change event for this group.
                RxBus.getDefault().postSticky(eventBus);
                getHistoryMessageList();
            }
        });
    }

    /**
     * Session request for the type 1 path. It also sends the IM instance and, unlike GetIMSession,
     * posts no bus event; on success it marks the session in progress and reloads history.
     */
    private void GuestSession() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("group_id", groupid);
        map.put("im_instance", Constant.imInstance);
        map.put("mobile_model", DeviceUtils.getModel());
        NewApiHttpClient.getInstance().getIMGuestSession(this, map, new GsonHttpResponseHandler() {
            @Override
            public void onFailure(String statusDesc, Throwable error) {
                Log.d("chat..", "getIMGuestSession onFailure:" + error.toString());
            }

            @Override
            public void onSuccess(int statusCode, ResultBase result) {
                Log.d("chat..", "GuestSession response:" + result);
                groupsState = "service_in_progress";
                getHistoryMessageList();
            }
        });
    }

    /**
     * Marks the whole conversation read on the server. It does nothing while paused or finishing,
     * before the group and conversation ids are known, or unless the SDK login status equals 3.
     * Results are only logged.
     */
    private void MessageAsRead() {
        if (!pageResumed || isFinishing() || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(conversationID)) {
            return;
        }
        if (OpenIMClient.getInstance().getLoginStatus() != 3) {
            return;
        }
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                LogUtils.dTag(TAG, "markMessageAsReadByConID code = " + code + " error = " + error);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.dTag(TAG, "markMessageAsReadByConID data = " + data);
            }
        }, conversationID);
    }

    /**
     * Shows a locally created media message before its upload finishes. The work is posted to the
     * RecyclerView's queue so the list is changed on the UI thread; a null message is ignored.
     */
    public void addMessage(Message msg) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (null != msg) {
                    // Status 1 is set on every row inserted before sending; MyOnMsgSendCallback
                    // later sets 2 on success or 3 on failure.
                    msg.setStatus(1);
                    messageAdapter.getMessages().add(0, msg);
                    // Time-interval labels depend on neighbouring messages, so they are recomputed
                    // after every change to the list.
                    IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                    messageAdapter.notifyItemInserted(0);
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Messages without a client id are dropped, because rebuilds and duplicate checks both match
     * on that id. A repeat delivery of the same id replaces the stored copy in place, so the list
     * keeps its order.
     */
    private void addAiRateMessage(Message message) {
        if (message == null || TextUtils.isEmpty(message.getClientMsgID())) {
            return;
        }
        for (int i = 0; i < aiRateMessages.size(); i++) {
            Message item = aiRateMessages.get(i);
            if (message.getClientMsgID().equals(item.getClientMsgID())) {
                aiRateMessages.set(i, message);
                return;
            }
        }
        aiRateMessages.add(message);
    }

    /**
     * Treats a message as already known when its client id is in the visible list or among the
     * stored rating events. A message without an id never counts as a duplicate.
     */
    private boolean isDuplicateMessage(Message message) {
        if (message == null || TextUtils.isEmpty(message.getClientMsgID())) {
            return false;
        }
        if (messageAdapter != null) {
            for (Message item : messageAdapter.getMessages()) {
                if (message.getClientMsgID().equals(item.getClientMsgID())) {
                    return true;
                }
            }
        }
        for (Message item : aiRateMessages) {
            if (message.getClientMsgID().equals(item.getClientMsgID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads one page of history. Without a conversation id it first resolves the conversation,
     * which calls back here. Pages are filtered for duplicates, coupon-revoked ids and rating
     * events; the rest go to the front (newest page) or the end (older page), and then rating
     * states, time labels, the loading row and the redraw are updated.
     */
    private void getHistoryMessageList() {
        if (conversationID != null) {
            // The anchor is captured before the request because startMsg is overwritten inside the
            // callback, and only the value used for the request tells whether this page is the
            // newest or an older one.
            final Message anchor = startMsg;
            OpenIMClient.getInstance().messageManager.getAdvancedHistoryMessageList(new OnBase<AdvancedMessage>() {
                @Override
                public void onError(int code, String error) {
                    dismissWaitDialog();
                    LogUtils.iTag(TAG, "getHistoryMessageList onError " + code + " error = " + error);
                }

                @Override
                public void onSuccess(AdvancedMessage data) {
                    LogUtils.iTag(TAG, "getHistoryMessageList");
                    dismissWaitDialog();
                    if (data != null && data.getMessageList() != null) {
                        if (data.getMessageList().isEmpty()) {
                            // An empty newest page on the type 1 path is retried every second
                            // until messages arrive or the activity is destroyed. Any other empty
                            // page means no older history, so only the loading row is removed.
                            if (startMsg == null && 1 == type) {
                                //重新检查访客
                                LogUtils.iTag(TAG, "getHistoryMessageList isEmpty retry");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHistoryMessageList();
                                    }
                                }, 1000);
                            } else {
                                removeLoading(messageAdapter.getMessages());
                            }
                            LogUtils.iTag(TAG, "getHistoryMessageList isEmpty ");
                            return;
                        }
                        // Becomes the anchor for the next request, so scrolling to the oldest row
                        // asks for the page before this one.
                        startMsg = data.getMessageList().get(0);
                    }
                    // Runs once. The listener is only added if the page is resumed, and one
                    // automatic message goes out with the ticket text first, then email or phone,
                    // then order id; a ticket needs both the issue type and light state texts.
                    if (!initialMessagesHandled) {
                        initialMessagesHandled = true;
                        initMsgListener();
                        if (!TextUtils.isEmpty(issue_type_txt) && !TextUtils.isEmpty(light_state_txt)) {
                            sendTicketMessage();
                        } else if (!TextUtils.isEmpty(emailPhone)) {
                            sendEmailPhone();
                        } else if (!TextUtils.isEmpty(orderId)) {
                            sendOrderId();
                        }
                    }

                    // The list is kept newest-first at index 0 to match the reversed layout, so
                    // the page is reversed before being added: older pages go at the end, and a
                    // reload of the newest page goes at the front.
                    Collections.reverse(data.getMessageList());
                    // When nothing was listed yet, position 0 (the newest, drawn at the bottom by
                    // the reversed layout) is shown first.
                    if (messageAdapter.getMessages().size() <= 0) {
                        recyclerView.scrollToPosition(0);
                    }
                    List<Message> msgList = new ArrayList<>();
                    Set<String> deletedMsgIds = new HashSet<>();

                    // 1. 收集被删除/撤回的关联消息 ID
                    Gson gson = new Gson();
                    // Only ClaimCoupon custom messages on this page count; their
                    // "revoke_msg_client_ids" list hides the named messages from this page. A
                    // payload that fails to parse is printed and skipped.
                    for (Message msg : data.getMessageList()) {
                        if (msg.getContentType() == 110) {
                            String cData = msg.getCustomElem().getData();
                            if (!TextUtils.isEmpty(cData)) {
                                try {
                                    ResultCustomize.Type type = gson.fromJson(cData, ResultCustomize.Type.class);
                                    if (type != null && "ClaimCoupon".equals(type.getType())) {
                                        Map<String, Object> content = (LinkedTreeMap<String, Object>) type.getContent();
                                        Object revokeIdsObj = content.get("revoke_msg_client_ids");
                                        if (revokeIdsObj instanceof List) {
                                            deletedMsgIds.addAll((List<String>) revokeIdsObj);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // 2. 获取当前已存在的消息 ID 集合，用于去重
                    HashSet<String> existingMsgIds = new HashSet<>();
                    // Ids already listed come from earlier pages or live messages, so a reload of
                    // the newest page after onResume adds only messages not seen yet.
                    for (Message m : messageAdapter.getMessages()) {
                        if (m.getClientMsgID() != null) {
                            existingMsgIds.add(m.getClientMsgID());
                        }
                    }

                    // 3. 过滤数据：去重 + 移除被撤回/删除的消息
                    for (Message item : data.getMessageList()) {
                        if (item.getClientMsgID() != null && existingMsgIds.contains(item.getClientMsgID())) {
                            LogUtils.iTag(TAG, "过滤掉重复消息: " + item.getClientMsgID());
                            continue;
                        }
                        if (deletedMsgIds.contains(item.getClientMsgID())) {
                            continue;
                        }
                        // Rating events are never shown as rows; they are stored apart and read
                        // back by rebuildAiRateStates.
                        if (isAiRateMessage(item)) {
                            addAiRateMessage(item);
                        } else {
                            msgList.add(item);
                        }
                    }

                    // Example: after onResume resets the anchor, three new messages form msgList
                    // and go to indexes 0 to 2 ahead of the existing rows; with an anchor set, an
                    // older page is appended after the current oldest row.
                    if (anchor == null) {
                        messageAdapter.getMessages().addAll(0, msgList);
                    } else {
                        messageAdapter.getMessages().addAll(msgList);
                    }

                    // The old loading row is removed first so that at most one exists and, when
                    // re-added below, it is again the last row.
                    removeLoading(messageAdapter.getMessages());
                    // Rebuilt after the merge so that rating events from this page and the newly
                    // listed replies are matched together.
                    rebuildAiRateStates();
                    IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                    // The loading row is appended as the last, oldest position only when the page
                    // was full. With count 40, a page of exactly 40 adds the loading row.
                    if (data.getMessageList().size() >= count) {
                        messageAdapter.getMessages().add(loading);
                    }
                    messageAdapter.notifyDataSetChanged();
                    // Only the newly added messages are checked for avatars, media bitmaps and
                    // custom content, not the whole list.
                    checkMessageFile(msgList);
                    MessageAsRead();
                }
            }, conversationID, startMsg, count, ViewType.History);
        } else {
            getOneConversation();
        }
    }

    /**
     * A message counts as a rating event exactly when parseRateEvent returns a result for it.
     */
    private boolean isAiRateMessage(Message message) {
        return parseRateEvent(message) != null;
    }

    /**
     * Reads the custom payload from the custom element or, when that is empty, from the text
     * element's content parsed as a ResultCustomize wrapper. Only PendingRate, RateType and
     * RateReason with content are accepted. Any parse exception is logged and gives null, so a
     * malformed payload is simply not a rating event.
     */
    private RateEvent parseRateEvent(Message message) {
        if (message == null || message.getContentType() != 110) {
            return null;
        }
        try {
            String cData = null;
            if (message.getCustomElem() != null) {
                cData = message.getCustomElem().getData();
            }
            if (TextUtils.isEmpty(cData) && message.getTextElem() != null) {
                ResultCustomize textResult = new Gson().fromJson(message.getTextElem().getContent(), ResultCustomize.class);
                if (textResult != null) {
                    cData = textResult.getData();
                }
            }
            if (TextUtils.isEmpty(cData)) {
                return null;
            }
            Gson gson = new Gson();
            ResultCustomize.Type type = parseRateCustomType(gson, cData);
            if (type == null || type.getContent() == null) {
                return null;
            }
            String eventType = type.getType();
            if (!"PendingRate".equals(eventType) && !"RateType".equals(eventType) && !"RateReason".equals(eventType)) {
                return null;
            }
            // Content may already be a parsed map or a JSON string; either way its keys are read
            // into the event below.
            LinkedTreeMap content = parseRateContent(gson, type.getContent());
            if (content == null) {
                return null;
            }
            RateEvent event = new RateEvent();
            event.type = eventType;
            event.sendTime = message.getSendTime();
            event.forMessageId = getMapString(content, "for_message_id");
            event.feedbackType = getMapString(content, "type");
            event.reasonId = getMapString(content, "reason_id");
            event.reasonText = getMapString(content, "reason_text");
            // Reason lists are present on PendingRate events; for other event types these keys are
            // usually absent and parseReasons returns empty lists.
            event.likeReasons = parseReasons(content.get("like_reasons"));
            event.dislikeReasons = parseReasons(content.get("dislike_reasons"));
            return event;
        } catch (Exception e) {
            LogUtils.iTag(TAG, "parseRateEvent " + e.toString());
            return null;
        }
    }

    /**
     * Null-safe test for the three rating event type names.
     */
    private boolean isAiRateType(ResultCustomize.Type type) {
        if (type == null) {
            return false;
        }
        String eventType = type.getType();
        return "PendingRate".equals(eventType) || "RateType".equals(eventType) || "RateReason".equals(eventType);
    }

    /**
     * Two payload shapes are accepted: the type object itself, or a wrapper whose data field holds
     * the type object as a JSON string. The wrapper is only parsed when the direct parse does not
     * yield a rating type.
     */
    private ResultCustomize.Type parseRateCustomType(Gson gson, String cData) {
        ResultCustomize.Type type = gson.fromJson(cData, ResultCustomize.Type.class);
        if (isAiRateType(type)) {
            return type;
        }
        ResultCustomize wrapper = gson.fromJson(cData, ResultCustomize.class);
        if (wrapper == null || TextUtils.isEmpty(wrapper.getData())) {
            return null;
        }
        type = gson.fromJson(wrapper.getData(), ResultCustomize.Type.class);
        return isAiRateType(type) ? type : null;
    }

    /**
     * A map is used as is, a non-empty string is parsed as JSON, and anything else gives null,
     * which makes parseRateEvent reject the message.
     */
    private LinkedTreeMap parseRateContent(Gson gson, Object content) {
        if (content instanceof LinkedTreeMap) {
            return (LinkedTreeMap) content;
        }
        if (content instanceof String && !TextUtils.isEmpty((String) content)) {
            return gson.fromJson((String) content, LinkedTreeMap.class);
        }
        return null;
    }

    /**
     * Returns the value's toString form, or null when the map or the key's value is missing.
     */
    private String getMapString(LinkedTreeMap map, String key) {
        if (map == null || map.get(key) == null) {
            return null;
        }
        return map.get(key).toString();
    }

    /**
     * Keeps only map entries with both a non-empty reason_id and reason_text, in list order. A
     * value that is not a list gives an empty list, never null.
     */
    private List<AiRateState.Reason> parseReasons(Object value) {
        List<AiRateState.Reason> reasons = new ArrayList<>();
        if (!(value instanceof List)) {
            return reasons;
        }
        for (Object item : (List) value) {
            if (!(item instanceof LinkedTreeMap)) {
                continue;
            }
            LinkedTreeMap map = (LinkedTreeMap) item;
            String reasonId = getMapString(map, "reason_id");
            String reasonText = getMapString(map, "reason_text");
            if (!TextUtils.isEmpty(reasonId) && !TextUtils.isEmpty(reasonText)) {
                reasons.add(new AiRateState.Reason(reasonId, reasonText));
            }
        }
        return reasons;
    }

    /**
     * Recomputes every rating state from the stored events plus the visible list. PendingRate
     * supplies the reason lists (a later one overwrites), RateType keeps only the newest per
     * message, and RateReason applies only if it matches that type and is not older. Example: like
     * at 100 and dislike at 200 give dislike; a dislike reason at 150 is skipped; one at 250 is
     * applied and locks the state.
     */
    private void rebuildAiRateStates() {
        Map<String, AiRateState> stateMap = new LinkedHashMap<>();
        Map<String, RateEvent> lastTypeMap = new LinkedHashMap<>();
        List<RateEvent> reasonEvents = new ArrayList<>();
        List<Message> allMessages = new ArrayList<>();
        allMessages.addAll(aiRateMessages);
        allMessages.addAll(messageAdapter.getMessages());
        for (Message message : allMessages) {
            RateEvent event = parseRateEvent(message);
            if (event == null || TextUtils.isEmpty(event.forMessageId)) {
                continue;
            }
            if ("PendingRate".equals(event.type)) {
                AiRateState state = stateMap.get(event.forMessageId);
                if (state == null) {
                    state = new AiRateState();
                    state.forMessageId = event.forMessageId;
                    stateMap.put(state.forMessageId, state);
                }
                state.likeReasons = event.likeReasons;
                state.dislikeReasons = event.dislikeReasons;
            } else if ("RateType".equals(event.type)) {
                RateEvent oldEvent = lastTypeMap.get(event.forMessageId);
                // Equal send times let the event met later in the combined list win.
                if (oldEvent == null || event.sendTime >= oldEvent.sendTime) {
                    lastTypeMap.put(event.forMessageId, event);
                }
            } else if ("RateReason".equals(event.type)) {
                reasonEvents.add(event);
            }
        }
        // RateType 只保留最后一次事件。
        for (String forMessageId : lastTypeMap.keySet()) {
            AiRateState state = stateMap.get(forMessageId);
            if (state == null) {
                state = new AiRateState();
                state.forMessageId = forMessageId;
                stateMap.put(forMessageId, state);
            }
            RateEvent event = lastTypeMap.get(forMessageId);
            state.feedbackType = event.feedbackType;
            state.feedbackTypeTime = event.sendTime;
            // A type alone locks the state, except a dislike that offers reasons, which stays open
            // so a reason can still be chosen.
            state.locked = shouldLockAiRateType(state, state.feedbackType);
        }
        // RateReason 必须在最后一次 RateType 之后才生效，且锁定当前选择状态。
        for (RateEvent event : reasonEvents) {
            AiRateState state = stateMap.get(event.forMessageId);
            // A reason without a feedback type cannot be matched to a choice, so it is ignored.
            if (TextUtils.isEmpty(event.feedbackType)) {
                continue;
            }
            if (state == null) {
                state = new AiRateState();
                state.forMessageId = event.forMessageId;
                stateMap.put(state.forMessageId, state);
            }
            // A reason seen with no earlier RateType supplies its own type and time, so later
            // checks compare against itself.
            if (TextUtils.isEmpty(state.feedbackType)) {
                state.feedbackType = event.feedbackType;
                state.feedbackTypeTime = event.sendTime;
            }
            if (!state.feedbackType.equals(event.feedbackType)) {
                continue;
            }
            // The time test only applies when both times are positive; a reason older than the
            // chosen type belongs to an earlier choice.
            if (state.feedbackTypeTime > 0 && event.sendTime > 0 && event.sendTime < state.feedbackTypeTime) {
                continue;
            }
            // Reasons are visited in list order, so this check lets the newest reason win whatever
            // order they arrive in; equal times let the later one replace.
            if (event.sendTime < state.reasonTime) {
                continue;
            }
            state.reasonId = event.reasonId;
            AiRateState.Reason reason = state.findReason(state.reasonId);
            // The text from the offered reason list is preferred over the text carried by the
            // event, falling back to the event text when the id is not offered.
            state.reasonText = reason == null ? event.reasonText : reason.reasonText;
            state.reasonTime = event.sendTime;
            state.locked = true;
        }
        // The map is refilled rather than replaced because it is a final field that other methods
        // read.
        aiRateStateMap.clear();
        aiRateStateMap.putAll(stateMap);
        attachAiRateStates();
    }

    /**
     * Returns false only for "dislike" with a non-empty dislike reason list; every other type,
     * including "like", locks at once.
     */
    private boolean shouldLockAiRateType(AiRateState state, String feedbackType) {
        if ("dislike".equals(feedbackType) && !getAiRateReasons(state, feedbackType).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Gives every row a MsgExpand ext, assuming any existing ext is one. Only rows with content
     * type 101 or 110 get a state, looked up by their own client id; every other row's state is
     * cleared, so stale states never linger after a rebuild.
     */
    private void attachAiRateStates() {
        if (messageAdapter == null || messageAdapter.getMessages() == null) {
            return;
        }
        for (Message message : messageAdapter.getMessages()) {
            MsgExpand msgExpand = (MsgExpand) message.getExt();
            if (msgExpand == null) {
                msgExpand = new MsgExpand();
            }
            if (message.getContentType() == 101 || message.getContentType() == 110) {
                msgExpand.aiRateState = aiRateStateMap.get(message.getClientMsgID());
            } else {
                msgExpand.aiRateState = null;
            }
            message.setExt(msgExpand);
        }
    }

    /**
     * Builds the bottom rating dialog. Whether the issue was resolved and the two star ratings are
     * required; the comment box is optional. One-element arrays hold these values because the
     * lambdas can only capture effectively final variables.
     */
    private void showServiceRateDialog() {
        clearFocus();
        setExpandHide();
        hideKeyboard(getApplicationContext(), recyclerView);

        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = getLayoutInflater().inflate(R.layout.layout_msg_rate_bottom, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivLike = view.findViewById(R.id.iv_service_like);
        ImageView ivDislike = view.findViewById(R.id.iv_service_dislike);
        RatingStarView ratingSatisfaction = view.findViewById(R.id.rating_stars_satisfaction);
        RatingStarView ratingStarsAttitude = view.findViewById(R.id.rating_stars_attitude);
        EditText etComments = view.findViewById(R.id.et_service_comments);
        TextView btnSubmit = view.findViewById(R.id.btn_service_submit);
        TextView tvResolvedQuestion = view.findViewById(R.id.tv_service_resolved_question);
        TextView tvSatisfaction = view.findViewById(R.id.tv_service_satisfaction);
        TextView tvAttitude = view.findViewById(R.id.tv_service_attitude);

        tvResolvedQuestion.setText(redStarText(getString(R.string.customer_service_issue_resolved_question)));
        tvSatisfaction.setText(redStarText(getString(R.string.customer_service_satisfaction_title)));
        tvAttitude.setText(redStarText(getString(R.string.customer_service_attitude)));

        // Null means neither icon was chosen yet, which keeps submit disabled.
        Boolean[] isResolved = {null};
        int[] satisfaction = {0};
        int[] attitude = {0};

        View.OnClickListener likeDislikeClickListener = v -> {
            // The tapped view decides the answer, and both icons are redrawn so exactly one shows
            // as selected.
            isResolved[0] = (v == ivLike);
            ivLike.setImageResource(isResolved[0] ? R.drawable.rate_like_selected : R.drawable.rate_like);
            ivDislike.setImageResource(isResolved[0] ? R.drawable.rate_dislike : R.drawable.rate_dislike_selected);
            updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);
        };
        ivLike.setOnClickListener(likeDislikeClickListener);
        ivDislike.setOnClickListener(likeDislikeClickListener);
        ratingSatisfaction.setRating(0);
        ratingSatisfaction.setHalfStarEnabled(false);
        ratingSatisfaction.setOnRatingChangeListener(rating -> {
            // Half stars are disabled, and rounding turns the float rating into a whole number; 0
            // means not rated.
            satisfaction[0] = Math.round(rating);
            updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);
        });
        ratingStarsAttitude.setRating(0);
        ratingStarsAttitude.setHalfStarEnabled(false);
        ratingStarsAttitude.setOnRatingChangeListener(rating -> {
            attitude[0] = Math.round(rating);
            updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);
        });
        // When the comment box can scroll, the parent is told not to take the gesture, so dragging
        // scrolls the text instead of the dialog.
        etComments.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && (v.canScrollVertically(-1) || v.canScrollVertically(1))) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps comments at 1000 characters: pasting 1200 leaves the first 1000. The delete
                // fires this watcher again, but the length is then 1000 and nothing more happens.
                if (s != null && s.length() > 1000) {
                    s.delete(1000, s.length());
                }
            }
        });

        View.OnClickListener submitClickListener = v -> {
            // Selected marks a request in flight, so a second tap during submission does nothing.
            if (isResolved[0] == null || satisfaction[0] <= 0 || btnSubmit.isSelected() || attitude[0] <= 0) {
                return;
            }
            btnSubmit.setSelected(true);
            btnSubmit.setEnabled(false);
            UbiaApiType_AddCustomerServiceFeedbackRequest request = new UbiaApiType_AddCustomerServiceFeedbackRequest();
            request.group_id = groupid;
            request.is_resolved = isResolved[0];
            request.rating = satisfaction[0];
            request.service_attitude_rating = attitude[0];
            request.reply_content = etComments.getText() == null ? "" : etComments.getText().toString();
            ServerApiClient.getApiService()
                    .callAddCustomerServiceFeedback(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Code 0 clears the in-flight mark, refreshes the button and shows a
                        // success tip. The dialog closes after any reply, while a network error
                        // keeps it open with the button usable again.
                        if (response.getCode() == 0) {
                            btnSubmit.setSelected(false);
                            updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);
                            getHelper().showMessage(getString(R.string.customer_service_submit_success_tip), 2);
                        }
                        dialog.dismiss();
                    }, throwable -> {
                        btnSubmit.setSelected(false);
                        updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);
                    });
        };
        btnSubmit.setOnClickListener(submitClickListener);

        updateServiceRateSubmitState(btnSubmit, isResolved[0], satisfaction[0], attitude[0]);

        dialog.show();
        // The window is made transparent, pinned to the bottom, full width and wrap height, and
        // panned rather than resized when the keyboard opens.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Submit is enabled only when all three required answers are set; the text colour follows the
     * same rule.
     */
    private void updateServiceRateSubmitState(TextView btnSubmit, Boolean isResolved, int satisfaction, int attitude) {
        boolean enabled = isResolved != null && satisfaction > 0 && attitude > 0;
        btnSubmit.setTextColor(enabled ? getColor(R.color.white) : getColor(R.color.white_or_white_4d));
        btnSubmit.setEnabled(enabled);
    }

    /**
     * Prefixes the text with an asterisk and colours only that first character red, marking the
     * field as required.
     */
    private SpannableString redStarText(String text) {
        SpannableString spannable = new SpannableString("*" + text);
        spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Returns the state's own like or dislike list, not a copy. A null state, an empty type or an
     * unknown type gives a new empty list.
     */
    private List<AiRateState.Reason> getAiRateReasons(AiRateState state, String feedbackType) {
        if (state == null || TextUtils.isEmpty(feedbackType)) {
            return new ArrayList<>();
        }
        if ("like".equals(feedbackType)) {
            return state.likeReasons;
        }
        if ("dislike".equals(feedbackType)) {
            return state.dislikeReasons;
        }
        return new ArrayList<>();
    }

    /**
     * Linear search by reason id in the list for the given type; returns null when the id is not
     * offered. The reason id must not be null.
     */
    private AiRateState.Reason findAiRateReason(AiRateState state, String feedbackType, String reasonId) {
        List<AiRateState.Reason> reasons = getAiRateReasons(state, feedbackType);
        for (AiRateState.Reason reason : reasons) {
            if (reasonId.equals(reason.reasonId)) {
                return reason;
            }
        }
        return null;
    }

    /**
     * Notifies a single removal so the adapter stays in step even when a full refresh follows
     * later.
     */
    private void removeLoading(List<Message> messages) {
        int index = messages.indexOf(loading);
        if (index > -1) {
            messages.remove(index);
            messageAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * Position 0 is the newest row and, with the reversed layout, the bottom of the screen. The
     * scroll is posted so it runs after pending layout.
     */
    private void scrollChatToBottom() {
        if (recyclerView != null && messageAdapter != null && messageAdapter.getItemCount() > 0) {
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
        }
    }

    /**
     * Runs only when the SDK login status equals 3; otherwise nothing happens and the wait dialog
     * stays up. On success it stores the conversation id and loads history again, which now takes
     * the paging branch.
     */
    private void getOneConversation() {
        LogUtils.iTag(TAG, "getOneConversation loginStatus: " + OpenIMClient.getInstance().getLoginStatus());
        if (OpenIMClient.getInstance().getLoginStatus() == 3) {
            OpenIMClient.getInstance().conversationManager.getOneConversation(new OnBase<ConversationInfo>() {
                @Override
                public void onError(int code, String error) {
                    LogUtils.iTag(TAG, "getOneConversation error code: " + code + ", info: " + error);
                    dismissWaitDialog();
                }

                @Override
                public void onSuccess(ConversationInfo data) {
                    dismissWaitDialog();
                    if (data != null) {
                        LogUtils.iTag(TAG, "getOneConversation success, conversationID: " + data.getConversationID());
                        conversationID = data.getConversationID();
                        getHistoryMessageList();
                    }
                }
            }, groupid, 3);
        }
    }

    /**
     * Content type 101 rows are added here with status 1 before sending; other types were already
     * shown by updateFile and keep that row. Content type 101 goes through sendMessage, everything
     * else through sendMessageNotOss, always to groupid.
     */
    public void sendMessage(Message msg) {
        if (null == msg) {
            LogUtils.iTag(TAG, "msg is null");
            updateLog("msg is null");
            return;
        }
        if (msg.getContentType() == 101) {
            msg.setStatus(1);
            messageAdapter.getMessages().add(0, msg);
            messageAdapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
        }
        myOnMsgSendCallback = new MyOnMsgSendCallback(msg);
        if (msg.getContentType() == 101) {
            OpenIMClient.getInstance().messageManager.sendMessage(myOnMsgSendCallback, msg, "", groupid, new OfflinePushInfo());
        } else {
            OpenIMClient.getInstance().messageManager.sendMessageNotOss(myOnMsgSendCallback, msg, "", groupid, new OfflinePushInfo());
        }

    }

    /**
     * Uploads a local image or video in stages. It shows a placeholder, fills in metadata, asks
     * the server for upload slots, PUTs the bytes, resolves the file ids and caches bitmaps, then
     * sends a fresh message with the same client id. A failing stage sets status 3 on the
     * placeholder and ends in onError. A missing file or a file of neither type sends nothing.
     */
    public void updateFile(String filePath) {
        if (!FileUtils.isFileExists(filePath)) {
            return;
        }
        File localFile = new File(filePath);

        Observable.create(new ObservableOnSubscribe<Message>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Message> emitter) {
                        Log.e(TAG, "subscribe " + Thread.currentThread().getName());
                        Message message = null;
                        // Type is decided from the path alone; for a file of neither type the
                        // message stays null, nothing is emitted and the stream just completes.
                        if (MediaFileUtil.isImageType(localFile.getPath())) {
                            PictureInfo picture = new PictureInfo();
                            picture.setUrl(filePath);
                            message = OpenIMClient.getInstance().messageManager.createImageMessageByURL(localFile.getPath(), picture, picture, picture);
                        } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                            MediaFileUtil.getDuration(filePath);
                            MediaFileUtil.getFileType(filePath);
                            VideoElem videoElem = new VideoElem();
                            message = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(videoElem);
                        }
                        addMessage(message);
                        if (null != message) {
                            emitter.onNext(message);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        try {
                            Log.e(TAG, "accept " + Thread.currentThread().getName());
                            // The first stage runs on a new thread, so blocking calls such as the
                            // Glide get below are allowed here.
                            String mediaType = MediaFileUtil.getFileType(localFile.getPath()).mimeType;
                            if (MediaFileUtil.isImageType(localFile.getPath())) {
                                PictureInfo picture = new PictureInfo();
                                picture.setSize(localFile.length());
                                int[] wh = ImageUtils.getSize(localFile);
                                picture.setType(mediaType);
                                picture.setWidth(wh[0]);
                                picture.setHeight(wh[1]);
                                Message message1 = OpenIMClient.getInstance().messageManager.createImageMessageByURL(localFile.getPath(), picture, picture, picture);
                                message1.getPictureElem().setSourcePath(localFile.getPath());
                                message.setPictureElem(message1.getPictureElem());

                            } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                                Bitmap bitmap = null;
                                bitmap = Glide.with(FeedbackActivity.this)
                                        .asBitmap()
                                        .load(localFile)
                                        .submit()
                                        .get();
                                // The video's first frame is saved as a file because it is
                                // uploaded separately as the snapshot.
                                String firstFame = MediaFileUtil.saveBitmap(bitmap, Constant.PICTURE_DIR);

                                File firstFameFile = new File(firstFame);

                                long duration = MediaFileUtil.getDuration(localFile.getPath());
                                VideoElem videoElem = new VideoElem();
                                // Duration is divided by 1000, for example 65000 becomes 65; a
                                // non-positive duration leaves the element's default.
                                if (duration > 0) {
                                    videoElem.setDuration(duration / 1000);
                                }
                                videoElem.setVideoPath(localFile.getPath());
                                videoElem.setVideoType(mediaType);
                                videoElem.setVideoSize(localFile.length());
                                int[] wh = ImageUtils.getSize(firstFameFile);
                                videoElem.setSnapshotHeight(wh[1]);
                                videoElem.setSnapshotWidth(wh[0]);
                                videoElem.setSnapshotSize(firstFameFile.length());
                                videoElem.setSnapshotPath(firstFame);
                                Log.e(TAG, "firstFame " + firstFame);
                                message.setVideoElem(videoElem);

                            }
                            Log.e(TAG, "doOnNext " + Thread.currentThread().getName());
                        } catch (Exception e) {
                            Log.e(TAG, "create file Error" + e.getMessage());
                            message.setStatus(3);
                            throw new Exception("create file error " + e.getMessage());
                        }
                    }
                }).doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {//保证在此之前message已经完成基本信息填充
                        try {
                            Log.e(TAG, "accept " + Thread.currentThread().getName());
                            if (MediaFileUtil.isImageType(localFile.getPath())) {

                                Map<String, String> map = new LinkedHashMap<>();
                                map.put("content_type", message.getPictureElem().getSourcePicture().getType());
                                map.put("file_ext", FileUtils.getFileExtension(filePath));
                                map.put("im_instance", Constant.imInstance);
                                ResultBase result;
                                // Logged-in users and others use different upload-slot endpoints;
                                // both return a file id and an upload URL.
                                if ( Constant.isUser) {
                                    result = NewApiHttpClient.getInstance().putImFile(map);
                                } else {
                                    result = NewApiHttpClient.getInstance().putGuestImFile(map);
                                }
                                Log.e(TAG, "resultBase " + ((ResultGuestImFile) result.getData()).toString());
                                // The URL stored here is the upload target used by the next
                                // stage's PUT.
                                message.getPictureElem().getSourcePicture().setUuid(((ResultGuestImFile) result.getData()).getFile_id());
                                message.getPictureElem().getSourcePicture().setUrl(((ResultGuestImFile) result.getData()).getFile_url());

                            } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                                VideoElem videoElem = message.getVideoElem();

                                Map<String, String> map = new LinkedHashMap<>();
                                map.put("content_type", videoElem.getVideoType());
                                map.put("file_ext", FileUtils.getFileExtension(filePath));
                                map.put("im_instance", Constant.imInstance);

                                ResultBase result;
                                if ( Constant.isUser) {
                                    result = NewApiHttpClient.getInstance().putImFile(map);
                                } else {
                                    result = NewApiHttpClient.getInstance().putGuestImFile(map);
                                }
                                Log.e(TAG, "resultBase " + ((ResultGuestImFile) result.getData()).toString());
                                videoElem.setVideoUUID(((ResultGuestImFile) result.getData()).getFile_id());
                                videoElem.setVideoUrl(((ResultGuestImFile) result.getData()).getFile_url());

                                // A video needs a second slot for its snapshot, which is always
                                // sent as image/jpeg.
                                Map<String, String> map2 = new LinkedHashMap<>();
                                map2.put("content_type", "image/jpeg");
                                map2.put("file_ext", FileUtils.getFileExtension(videoElem.getSnapshotPath()));
                                map2.put("im_instance", Constant.imInstance);

                                ResultBase resultBase2;
                                if ( Constant.isUser) {
                                    resultBase2 = NewApiHttpClient.getInstance().putImFile(map2);
                                } else {
                                    resultBase2 = NewApiHttpClient.getInstance().putGuestImFile(map2);
                                }

                                Log.e(TAG, "resultBase2 " + ((ResultGuestImFile) resultBase2.getData()).toString());

                                videoElem.setSnapshotUUID(((ResultGuestImFile) resultBase2.getData()).getFile_id());
                                videoElem.setSnapshotUrl(((ResultGuestImFile) resultBase2.getData()).getFile_url());
                            }
                        } catch (Exception e) {
                            message.setStatus(3);
                            throw new Exception("error get file url " + e.getMessage());
                        }
                    }
                })
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        try {
                            Log.e(TAG, "start update file");
                            if (MediaFileUtil.isImageType(localFile.getPath())) {

                                // A response code outside the success range is turned into an
                                // IOException, so the stream stops before the message is sent.
                                okhttp3.Response response = NewApiHttpClient.getInstance().okPutFile(message.getPictureElem().getSourcePicture().getUrl(),
                                        message.getPictureElem().getSourcePicture().getType(), localFile);
                                Log.e(TAG, "update img" + response.code());
                                if (!response.isSuccessful()) {
                                    throw new IOException("update img " + response.code());
                                }

                            } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                                File videoFile = new File(message.getVideoElem().getVideoPath());
                                File firstFameFile = new File(message.getVideoElem().getSnapshotPath());

                                okhttp3.Response response = NewApiHttpClient.getInstance().okPutFile(message.getVideoElem().getVideoUrl(),
                                        message.getVideoElem().getVideoType(), videoFile);
                                Log.e(TAG, "update videoFile" + response.code());
                                if (!response.isSuccessful()) {
                                    throw new IOException("update videoFile " + response.code());
                                }
                                response = NewApiHttpClient.getInstance().okPutFile(message.getVideoElem().getSnapshotUrl(),
                                        "image/jpeg", firstFameFile);
                                Log.e(TAG, "update videoFile" + response.code());
                                if (!response.isSuccessful()) {
                                    throw new IOException("update videoFile " + response.code());
                                }

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "upload url Error" + e.getMessage());
                            message.setStatus(3);
                            throw new Exception("error upload url " + e.getMessage());
                        }
                    }
                })
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        try {
                            if (MediaFileUtil.isImageType(localFile.getPath())) {

                                Map<String, String> map = new LinkedHashMap<>();
                                map.put("file_id", message.getPictureElem().getSourcePicture().getUuid());
                                map.put("im_instance", Constant.imInstance);
                                ResultBase resultBase;
                                if ( Constant.isUser)
                                    resultBase = NewApiHttpClient.getInstance().getImFileUrl(map);
                                else
                                    resultBase = NewApiHttpClient.getInstance().getGuestImFileUrl(map);
                                Log.e(TAG, "response " + ((ResultGuestImFileUrl) resultBase.getData()).toString());
                                // After upload the picture's url field is set to the file id.
                                // checkMessageFile later reads that field and passes it to
                                // getBitmapByUrl, which resolves it as a file id.
                                message.getPictureElem().getSourcePicture().setUrl(message.getPictureElem().getSourcePicture().getUuid());


                                Bitmap bitmap = Glide.with(FeedbackActivity.this)
                                        .asBitmap()
                                        .load(localFile.getPath())
                                        .submit()
                                        .get();
                                // The bitmap is cached under the file id, so getBitmapByUrl finds
                                // it without a network call.
                                CacheDoubleUtils.getInstance().put(message.getPictureElem().getSourcePicture().getUuid(), bitmap);

                            } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                                Map<String, String> map = new LinkedHashMap<>();
                                map.put("file_id", message.getVideoElem().getVideoUUID());
                                map.put("im_instance", Constant.imInstance);
                                ResultBase resultBase;
                                if ( Constant.isUser)
                                    resultBase = NewApiHttpClient.getInstance().getImFileUrl(map);
                                else
                                    resultBase = NewApiHttpClient.getInstance().getGuestImFileUrl(map);

                                Log.e(TAG, "response " + ((ResultGuestImFileUrl) resultBase.getData()).toString());
                                // As with images, the video and snapshot url fields now hold file
                                // ids instead of addresses.
                                message.getVideoElem().setVideoUrl(message.getVideoElem().getVideoUUID());

                                Map<String, String> map2 = new LinkedHashMap<>();
                                map2.put("file_id", message.getVideoElem().getSnapshotUUID());
                                map2.put("im_instance", Constant.imInstance);
                                ResultBase resultBase2;
                                if ( Constant.isUser)
                                    resultBase2 = NewApiHttpClient.getInstance().getImFileUrl(map2);
                                else
                                    resultBase2 = NewApiHttpClient.getInstance().getGuestImFileUrl(map2);

                                Log.e(TAG, "response " + ((ResultGuestImFileUrl) resultBase2.getData()).toString());
                                message.getVideoElem().setSnapshotUrl(message.getVideoElem().getSnapshotUUID());

                                Bitmap bitmap = Glide.with(FeedbackActivity.this)
                                        .asBitmap()
                                        .load(message.getVideoElem().getSnapshotPath())
                                        .submit()
                                        .get();
                                CacheDoubleUtils.getInstance().put(message.getVideoElem().getSnapshotUUID(), bitmap);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "cache file Error " + e.getMessage());
                            message.setStatus(3);
                            throw new Exception("error cache url file " + e.getMessage());
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Message message) {
                        try {
                            Log.e(TAG, "ResultGuestImFile " + message.toString());
                            Gson gson = new Gson();

                            TextElem textElem = new TextElem();
                            Message message1;
                            if (MediaFileUtil.isImageType(localFile.getPath())) {
                                message1 = OpenIMClient.getInstance().messageManager.createImageMessageByURL(localFile.getPath(), message.getPictureElem().getSourcePicture(), message.getPictureElem().getSourcePicture(), message.getPictureElem().getSourcePicture());
                                textElem.setContent(gson.toJson(message.getPictureElem()));

                            } else if (MediaFileUtil.isVideoType(localFile.getPath())) {
                                message1 = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(message.getVideoElem());
                                textElem.setContent(gson.toJson(message.getVideoElem()));
                            } else {
                                message1 = OpenIMClient.getInstance().messageManager.createTextMessage(getString(R.string.customer_other_message));
                            }
                            // Reusing the placeholder's client id lets MyOnMsgSendCallback find
                            // the placeholder row and replace it with the sent copy.
                            message1.setClientMsgID(message.getClientMsgID());
                            sendMessage(message1);
                        } catch (Exception e) {
                            Log.e(TAG, "onNext create file Error " + e.getMessage());
                            updateLog("error create file " + e.getMessage());
                            message.setStatus(3);
                            notifyData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any stage end here; the failing stage already set status 3,
                        // and the refresh redraws the placeholder with it.
                        Log.e(TAG, "onError " + e.getMessage());
                        updateLog(e.getMessage());
                        notifyData();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete " + Thread.currentThread().getName());
                    }
                });
    }

    /**
     * Hides the expand panel only; the fragment stays added and is shown again through
     * switchFragment.
     */
    public void setExpandHide() {
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Reports a send failure to the server with the device uid, group id and the URL-encoded error
     * text under event name "im_sendmsg_fail".
     */
    private void updateLog(String error) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", DeviceId);
        hashMap.put("im_grp_id", groupid);
        try {
            hashMap.put("err_desc", URLEncoder.encode(error, StandardCharsets.UTF_8.displayName()));
        } catch (UnsupportedEncodingException e) {
            LogUtils.eTag(TAG, e.getMessage());
        }
        hashMap.put("_e", "im_sendmsg_fail");
        NewApiHttpClient.getInstance().updateLog(hashMap);
    }

    /**
     * Post-processes messages on an IO thread: it fetches staff avatars, prefetches image and
     * snapshot bitmaps, prefetches images in GetFeedback payloads, and turns ProxyStaff payloads
     * into content type 101 with their msg as text. Each changed message is emitted for a row
     * refresh, and completion redraws the list. An exception stops the remaining messages of this
     * batch.
     */
    private void checkMessageFile(List<Message> messages) {
        Observable.create(new ObservableOnSubscribe<Message>() {
                    @Override
                    public void subscribe(ObservableEmitter<Message> emitter) throws IOException {
                        for (Message message : messages) {
                            //是否拉取最新头像
                            if ( ! message.getSendID().equals(Constant.userID) && message.getSendID().contains("_")) {
                                // The part before the first underscore identifies the staff
                                // member, so "abc_123" looks up "abc".
                                String facToken = message.getSendID().split("_")[0];
                                LogUtils.iTag(TAG, "facToken = " + facToken);
                                String url = Constant.senderFaceUrl.get(facToken);
                                if (TextUtils.isEmpty(url)) {
                                    Map<String, String> map = new LinkedHashMap<>();
                                    // The avatar URL map is shared through Constant, so other
                                    // screens reuse URLs fetched here.
                                    Constant.senderFaceUrl.put(facToken, url);
                                    map.put("staff_user_id", facToken);
                                    url = ((ResultGuestImFileUrl)NewApiHttpClient.getInstance().getStaffAvatarUrl(map).getData()).getObj_url();
                                    message.setSenderFaceUrl(url);
                                    emitter.onNext(message);
                                }else {
                                    message.setSenderFaceUrl(url);
                                }
                                LogUtils.iTag(TAG, "senderFaceUrl = " + url);
                            }
                            // The picture's url field carries a file id once sent by updateFile,
                            // which is why it is passed to getBitmapByUrl.
                            if (message.getContentType() == 102) {
                                String uuid = message.getPictureElem().getSourcePicture().getUrl();
                                if (!TextUtils.isEmpty(uuid)) {
                                    Bitmap bitmap = getBitmapByUrl(uuid);
                                    if (null != bitmap) {
                                        emitter.onNext(message);
                                    }
                                }
                            } else if (message.getContentType() == 104) {
                                String snapUrl = message.getVideoElem().getSnapshotUrl();
                                if (!TextUtils.isEmpty(snapUrl)) {
                                    Bitmap bitmap = getBitmapByUrl(snapUrl);
                                    if (null != bitmap) {
                                        emitter.onNext(message);
                                    }
                                }
                            } else if (message.getContentType() == 110) {
                                Gson gson = new Gson();
                                String data = message.getCustomElem().getData();
                                if ( ! TextUtils.isEmpty(data)) {
                                    String type = gson.fromJson(data, ResultCustomize.Type.class).getType();
                                    if ("GetFeedback".equals(type)) {
                                        ResultCustomize.Type type1 = gson.fromJson(data, ResultCustomize.Type.class);
                                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) type1.getContent();
                                        String msg = map.get("msg").toString();
                                        if (null != map.get("images")) {
                                            List<LinkedTreeMap> list = (List<LinkedTreeMap>) map.get("images");
                                            for (LinkedTreeMap linkedTreeMap : list) {
                                                if (!TextUtils.isEmpty(linkedTreeMap.get("url").toString())) {
                                                    Bitmap bitmap = getBitmapByUrl(linkedTreeMap.get("url").toString());
                                                    if (null != bitmap) {
                                                        emitter.onNext(message);
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("ProxyStaff".equals(type)) {
                                        ResultCustomize.Type msgData = gson.fromJson(data, ResultCustomize.Type.class);
                                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) msgData.getContent();
                                        String msg = map.get("msg").toString();
                                        TextElem textElem = new TextElem();
                                        textElem.setContent(msg);
                                        // Rewriting the content type and text element makes the
                                        // adapter treat the proxied staff note as content type
                                        // 101.
                                        message.setContentType(101);
                                        message.setTextElem(textElem);
                                        emitter.onNext(message);
                                    }

                                }
                            }
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        checkMessageDisposable = d;
                        checkMessageDisposables.add(d);

                    }

                    @Override
                    public void onNext(Message message) {
                        // The position is looked up when the row is refreshed because the list may
                        // have shifted since the batch started.
                        int index = messageAdapter.getMessages().indexOf(message);
                        LogUtils.iTag(TAG, "checkMessageFile onNext " + message.toString() + " index=" + index);
                        messageAdapter.notifyItemChanged(index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, "checkMessageFile onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        messageAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns the bitmap cached under the file id, or resolves the id to a URL through the user or
     * guest endpoint, downloads it with a blocking Glide get and caches it. It must run off the
     * main thread, and it returns null on any failure.
     */
    private Bitmap getBitmapByUrl(String uuid) {
        try {
            Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(uuid);
            if (null == bitmap) {
                Map<String, String> map = new LinkedHashMap<>();
                map.put("file_id", uuid);
                map.put("im_instance", Constant.imInstance);
                ResultBase response;
                if ( Constant.isUser)
                    response = NewApiHttpClient.getInstance().getImFileUrl(map);
                else
                    response = NewApiHttpClient.getInstance().getGuestImFileUrl(map);

                LogUtils.iTag(TAG, "response " + ((ResultGuestImFileUrl) response.getData()).toString());
                bitmap = Glide.with(FeedbackActivity.this)
                        .asBitmap()
                        .load(((ResultGuestImFileUrl) response.getData()).getObj_url())
                        .submit()
                        .get();
                CacheDoubleUtils.getInstance().put(uuid, bitmap);

            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getBitmapByUrl " + e.getMessage());
            return null;
        }

    }

    /**
     * Reads the launch extras. Three of them are removed afterwards, so later reads of those keys
     * from this Intent return nothing; without issue_type_txt the ticket message can no longer be
     * built from them.
     */
    private void initParameter() {
        groupid = getIntent().getStringExtra("group_id");
        type = getIntent().getIntExtra("kufu", 2);
        issue_type = getIntent().getStringExtra("issue_type");
        light_state = getIntent().getStringExtra("dev_light_state");
        issue_type_txt = getIntent().getStringExtra("issue_type_txt");
        light_state_txt = getIntent().getStringExtra("dev_light_state_txt");

        isPushFrom = getIntent().getBooleanExtra("ispush", false);
        isInvitation = getIntent().getBooleanExtra("is_invitation", false);
        issue_details = getIntent().getStringExtra("issue_details");
        emailPhone = getIntent().getStringExtra("send_email_phone");
        videoPath = getIntent().getStringExtra("issue_video");
        orderId = getIntent().getStringExtra("order_id");

        getIntent().removeExtra("issue_type_txt");
        getIntent().removeExtra("send_email_phone");
        getIntent().removeExtra("order_id");
    }

    /**
     * Adds the message and connection listeners, creating them on first use. It does nothing while
     * the page is not resumed.
     */
    private void initMsgListener() {
        if ( ! pageResumed) {
            return;
        }
        if (null == myOnAdvanceMsgListener) {
            myOnAdvanceMsgListener = new MyOnAdvanceMsgListener();
        }
        if (null == myOnConnListener) {
            myOnConnListener = new MyOnConnListener();
        }
        IMEvent.getInstance().addAdvanceMsgListener(myOnAdvanceMsgListener);
        IMEvent.getInstance().addConnListener(myOnConnListener);
    }

    /**
     * Type 1 skips the group-info request, shows a wait dialog for up to 5 seconds and uses the
     * guest group state. Every other type first fetches group info to learn state and device.
     */
    private void initData() {
        if (1 == type) {
            showWaitDialog(5000);
            groupsState = Constant.Guest_Groups_State;
            getHistoryMessageList();
        } else {
            initGroupsInfo();
        }
    }

    private void initFragment() {
        inputExpandFragment = new InputExpandFragment();
    }

    /**
     * Sends the group id as a one-element array. State and device uid come from the first entry;
     * an empty or missing list leaves history unloaded.
     */
    private void initGroupsInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("group_ids", ArrayUtils.newArray(groupid));
        NewApiHttpClient.getInstance().getIMGroupInfo(this, map, new GsonHttpResponseHandler<ResultImGuestInfos>(ResultImGuestInfos.class) {
            @Override
            public void onFailure(String statusDesc, Throwable error) {
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImGuestInfos> result) {
                dismissWaitDialog();
                if (result.getData() != null) {
                    if (result.getData().getUbia_groups_info() != null && result.getData().getUbia_groups_info().size() > 0) {
                        groupsState = result.getData().getUbia_groups_info().get(0).getState();
                        DeviceId = result.getData().getUbia_groups_info().get(0).getDevice_uid();
                        if ("created".equals(groupsState)) {
                            getHistoryMessageList();
                        } else {
                            getHistoryMessageList();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        LogUtils.iTag(TAG, "onCreate activity_feedback start");
        initParameter();
        // The title extra is only used for types other than 1 and 4; the device_id extra becomes
        // the subtitle when present.
        String title = getIntent().getStringExtra("kufu_title");
        String deviceName = getIntent().getStringExtra("device_id");
        btChat = (TextView) findViewById(R.id.chatSend);
        editText = (EditText) findViewById(R.id.chatInput);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        chatMore = (ImageView) findViewById(R.id.chatMore);
        serviceReviewBtn = (TextView) findViewById(R.id.service_review_btn);
        primaryTitle = (TextView) findViewById(R.id.primary_title);
        secondaryTitle = (TextView) findViewById(R.id.secondary_title);
        back = (ImageView) findViewById(R.id.back);
        fragmentContainer = findViewById(R.id.fragment_container);
        fragmentContainer.setVisibility(View.GONE);

        serviceReviewContainer = findViewById(R.id.service_review_container);
        //邀请用户不显示该评价按钮
        if (isInvitation) {
            serviceReviewContainer.setVisibility(View.GONE);
        } else {
            serviceReviewContainer.setVisibility(View.VISIBLE);
        }

        tvVcsTips = findViewById(R.id.tv_vcs_tips);
        tvVcsTips.setText(String.format(getString(R.string.comm_chat_secure_tip), AppUtils.getAppName()));
        if (1 == type || 4 == type) {
            primaryTitle.setText(R.string.comm_tourist);
        } else {
            if (!TextUtils.isEmpty(title)) {
                primaryTitle.setText(title);
            } else {
                primaryTitle.setText(R.string.customer_server);
            }
        }
        if ( ! TextUtils.isEmpty(deviceName)) {
            secondaryTitle.setVisibility(View.VISIBLE);
            secondaryTitle.setText(deviceName);
        }

        // Reverse layout puts index 0 at the bottom, and stacking from the end keeps short lists
        // at the bottom too, so the newest-first list reads in time order from top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutMg(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DefaultItemDecoration(
                getResources().getColor(android.R.color.transparent), 1,
                (int) ScreenUtil.dp2px(getApplicationContext(), 16)));
        messageAdapter = new MessageAdapter(this);
        messageAdapter.bindRecyclerView(recyclerView);
        recyclerView.setAdapter(messageAdapter);
        // Touching the list closes the keyboard and panel; returning false lets the list still
        // scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocus();
                setExpandHide();
                hideKeyboard(getApplicationContext(), v);
                return false;
            }
        });
        // Created before initData so that every history callback can find and append the same
        // instance.
        loading = new Message();
        loading.setContentType(201);
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends exactly what was typed and clears the box; the watcher below keeps the
                // button disabled for blank input.
                Message message = OpenIMClient.getInstance().messageManager.createTextMessage(editText.getText().toString());
                sendMessage(message);
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setExpandHide();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text disables sending.
                if (StringUtils.isTrimEmpty(editText.getText().toString()) || editText.getText().length() <= 0) {
                    btChat.setEnabled(false);
                } else {
                    btChat.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The view tag records whether the panel is open: no tag opens it, a tag closes it, and
        // the tag is flipped each time.
        chatMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != v.getTag()) {
                    clearFocus();
                    setExpandHide();
                    hideKeyboard(getApplicationContext(), v);
                    v.setTag(null);
                } else {
                    v.setTag(true);
                    clearFocus();
                    hideKeyboard(getApplicationContext(), v);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    switchFragment(inputExpandFragment);
                }
            }
        });
        serviceReviewBtn.setOnClickListener(v -> showServiceRateDialog());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrReturnMain();
            }
        });

        // With the reversed layout the last index is the oldest row, often the loading row.
        // Reaching it fully on screen asks for the page before the anchor.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutMg layoutMg = (LinearLayoutMg) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutMg.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutMg.findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition == messageAdapter.getMessages().size() - 1) {
                    getHistoryMessageList();
                }
            }
        });

        // Opening the keyboard jumps to the newest message so it stays visible above the input.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height > 0) {
                recyclerView.scrollToPosition(0);
            }
        });
        initFragment();
        initData();
        if (isPushFrom) {
            initMsgListener();
        }
    }

    /**
     * Set by the launcher through the "return_main_on_back" extra; defaults to false.
     */
    private boolean shouldReturnMainOnBack() {
        return getIntent().getBooleanExtra("return_main_on_back", false);
    }

    /**
     * With the flag set it opens the main screen before finishing; otherwise it only finishes.
     */
    private void finishOrReturnMain() {
        if (shouldReturnMainOnBack()) {
            LogUtils.iTag(TAG, "临时客服对话返回设备列表，deviceId=" + DeviceId);
            gotoMain();
            finish();
            return;
        }
        finish();
    }

    /**
     * The flagged case goes through finishOrReturnMain so the system back key and the on-screen
     * back button behave the same.
     */
    @Override
    public void onBackPressed() {
        if (shouldReturnMainOnBack()) {
            finishOrReturnMain();
            return;
        }
        super.onBackPressed();
    }

    public static void hideKeyboard(Context context, View viewFocused) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewFocused.getWindowToken(), 0);
        }
    }

    public void clearFocus() {
        editText.clearFocus();
    }

    /**
     * Adds the fragment into the container on first use and then shows it. A null or already
     * visible fragment is left alone, and any exception from the transaction is printed.
     */
    private void switchFragment(Fragment fragment) {
        try {
            if (fragment == null || fragment.isVisible()) {
                return;
            }
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded())
                fragmentTransaction.add(fragmentContainer.getId(), fragment);

            fragmentTransaction.show(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full refresh; it is safe to call before the adapter exists.
     */
    public void notifyData() {
        if (null != messageAdapter)
            messageAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the message locally and on the server. The ext is cleared first, and the row is
     * removed by identity only after the SDK reports success.
     */
    public void deleteMessageFromLocalStorage(Message message) {
        message.setExt(null);
        OpenIMClient.getInstance().messageManager.deleteMessageFromLocalAndSvr(conversationID, message.getClientMsgID(), new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                LogUtils.dTag(TAG, "deleteMessageFromLocalStorage code=" + code + " error=" + error);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.dTag(TAG, "deleteMessageFromLocalStorage data=" + data);
                int index = messageAdapter.getMessages().indexOf(message);
                messageAdapter.getMessages().remove(index);
                messageAdapter.notifyItemRemoved(index);
            }
        });
    }

    /**
     * Resolves a file id to a URL and hands it to any app that can view it. An empty URL or a
     * failure opens nothing, and the wait dialog is dismissed either way.
     */
    public void gotoFile(String fileID) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("file_id", fileID);
        map.put("im_instance", Constant.imInstance);
        NewApiHttpClient.getInstance().getAsyncFileUrl(map, new GsonHttpResponseHandler<ResultGuestImFileUrl>(ResultGuestImFileUrl.class) {
            @Override
            public void onFailure(String statusDesc, Throwable error) {
                Log.d("chat..", "gotoFile onFailure:" + error.toString());
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultGuestImFileUrl> result) {
                Log.d("chat..", "gotoFile response:" + result);
                if (result.getData() != null) {
                    if (!TextUtils.isEmpty(result.getData().getObj_url())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(result.getData().getObj_url()));
                        startActivity(intent);
                    }
                }
                dismissWaitDialog();
            }
        });
    }

    /**
     * Optimistic rating of one reply. It needs an existing state that is neither locked nor
     * already submitting; choosing the current type again without a reason does nothing. The entry
     * is swapped for a submitting copy and redrawn, and the server reply either updates that copy
     * or restores the original. Example: dislike with offered reasons stays unlocked, then picking
     * a reason locks it.
     */
    public void submitAiRate(Message message, String feedbackType, String reasonId) {
        if (message == null || TextUtils.isEmpty(feedbackType)) {
            return;
        }
        AiRateState oldState = aiRateStateMap.get(message.getClientMsgID());
        if (oldState == null || oldState.locked || oldState.submitting) {
            return;
        }
        if (TextUtils.isEmpty(reasonId) && feedbackType.equals(oldState.feedbackType)) {
            return;
        }
        // Two separate copies are made so that changes to the in-flight copy never reach the one
        // used to roll back.
        AiRateState rollbackState = oldState.copy();
        AiRateState submittingState = oldState.copy();
        submittingState.submitting = true;
        aiRateStateMap.put(message.getClientMsgID(), submittingState);
        attachAiRateStates();
        notifyData();

        UbiaApiType_RateCustomerServiceResponseRequest request = new UbiaApiType_RateCustomerServiceResponseRequest();
        request.group_id = groupid;
        request.message_id = message.getClientMsgID();
        request.feedback_type = feedbackType;
        if (!TextUtils.isEmpty(reasonId)) {
            request.feedback_reason_id = reasonId;
        }
        ServerApiClient.getApiService()
                .callRateCustomerServiceResponse(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply with a non-zero code restores the state from the rollback copy.
                    if (response != null && response.getCode() == 0) {
                        AiRateState currentState = aiRateStateMap.get(message.getClientMsgID());
                        // A rebuild during the request can replace the entry; if the entry is
                        // gone, the original is restored instead.
                        if (currentState == null) {
                            rollbackAiRate(message.getClientMsgID(), rollbackState);
                            return;
                        }
                        currentState.submitting = false;
                        currentState.feedbackType = feedbackType;
                        // The device clock stands in for the choice time until the matching rating
                        // events arrive and a rebuild recalculates it.
                        currentState.feedbackTypeTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(reasonId)) {
                            AiRateState.Reason reason = findAiRateReason(currentState, feedbackType, reasonId);
                            currentState.reasonId = reasonId;
                            currentState.reasonText = reason == null ? null : reason.reasonText;
                            currentState.reasonTime = System.currentTimeMillis();
                            currentState.locked = true;
                        } else {
                            currentState.reasonId = null;
                            currentState.reasonText = null;
                            currentState.reasonTime = 0L;
                            // Dropping the reason and applying the lock rule reopens reason choice
                            // for a dislike that offers reasons.
                            currentState.locked = shouldLockAiRateType(currentState, feedbackType);
                        }
                        aiRateStateMap.put(message.getClientMsgID(), currentState);
                        attachAiRateStates();
                        notifyData();
                        if (!currentState.locked && getAiRateReasons(currentState, feedbackType).isEmpty()) {
                        }
                    } else {
                        rollbackAiRate(message.getClientMsgID(), rollbackState);
                    }
                }, throwable -> {
                    rollbackAiRate(message.getClientMsgID(), rollbackState);
                });
    }

    /**
     * Restores the copy taken before submission, which also clears the submitting flag, and
     * redraws.
     */
    private void rollbackAiRate(String clientMsgID, AiRateState rollbackState) {
        aiRateStateMap.put(clientMsgID, rollbackState);
        attachAiRateStates();
        notifyData();
    }

    /**
     * The email or phone text is sent after 800 ms on the UI thread.
     */
    private void sendEmailPhone() {
        Message message = OpenIMClient.getInstance().messageManager.createTextMessage(emailPhone);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(message);
            }
        }, 800);
    }

    /**
     * The order id is sent as plain text after 800 ms.
     */
    private void sendOrderId() {
        Message message = OpenIMClient.getInstance().messageManager.createTextMessage(orderId);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(message);
            }
        }, 800);
    }

    /**
     * Builds the ticket text with full-width colons and newlines, adding details only when
     * present, for example "<issue label>：<issue>\n<light label>：<state>". It is sent after 500
     * ms, and an attached video starts uploading at 800 ms, so the text is queued first.
     */
    private void sendTicketMessage() {
        StringBuilder desc = new StringBuilder();
        desc.append(getString(R.string.customer_work_order_list))
                .append("：").append(issue_type_txt)
                .append("\n").append(getString(R.string.customer_light_status))
                .append("：").append(light_state_txt);
        if (!TextUtils.isEmpty(issue_details)) {
            desc.append("\n").append(getString(R.string.comm_kefu_detailed))
                    .append("：").append(issue_details);
        }
        Message message = OpenIMClient.getInstance().messageManager.createTextMessage(desc.toString());
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(message);
            }
        }, 500);
        if (!TextUtils.isEmpty(videoPath)) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                updateFile(videoPath);
                }
            }, 800);
        }
    }

    /**
     * Listeners are added on every resume. After an earlier pause the anchor is reset and the
     * newest page reloaded; existing ids are filtered, so only messages missed while away are
     * added at the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageResumed = true;
        initMsgListener();
        if (hasPaused) {
            startMsg = null;
            getHistoryMessageList();
        }
    }

    /**
     * Listeners come off before the base pause. A sticky unread-count event for this group then
     * lets other screens refresh their counts.
     */
    @Override
    public void onPause() {
        pageResumed = false;
        hasPaused = true;
        IMEvent.getInstance().removeAdvanceMsgListener(myOnAdvanceMsgListener);
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        super.onPause();
        IMEventBus eventBus = new IMEventBus();
        eventBus.setEvent(ConstantsEvent.FEEDBACK_UNREAD_COUNT_EVENT);
        Map<String, Object> map = new HashMap<>();
        map.put("groupid", groupid);
        eventBus.setData(map);
        RxBus.getDefault().postSticky(eventBus);
    }

    /**
     * Disposes pending avatar and bitmap checks, removes listeners and clears the handler, which
     * ends any retry loop for an empty history.
     */
    @Override
    public void onDestroy() {
        pageResumed = false;
        super.onDestroy();
        if (null != checkMessageDisposable) {
            checkMessageDisposable.dispose();
        }
        checkMessageDisposables.dispose();
        IMEvent.getInstance().removeAdvanceMsgListener(myOnAdvanceMsgListener);
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        if (null != mHandler)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * While the panel is open, back only closes it and the event is not passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            setExpandHide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One parsed rating event: its type, the reply it refers to, the chosen type and reason, its
     * send time and, for PendingRate, the offered reason lists.
     */
    public static class RateEvent {
        public String type;
        public String forMessageId;
        public String feedbackType;
        public String reasonId;
        public String reasonText;
        public long sendTime;
        public List likeReasons = new ArrayList<>();
        public List dislikeReasons = new ArrayList<>();
    }

    /**
     * Only the first result is read: a denied camera request under the camera code leads to the
     * permission tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequest Permissions Result:" + requestCode);
        if (grantResults.length > 0 && grantResults[0] != 0) {
            if (requestCode == PermissionConstant.CODE_FOR_CAMREA_PERMISSION) {
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    tipsPermissionDenieCamera(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
                }
            }
        }
    }

    /**
     * 摄像头相关权限引导弹窗
     */
    private void tipsPermissionDenieCamera(boolean isForScene) {
        // When no rationale should be shown, a dialog offers to open the permission settings page;
        // otherwise a short denial message is shown.
        if (!isForScene) {
            DialogUtil.getInstance().showCommTipDialog(this, null
                    , getString(R.string.comm_permission_tip_camera)
                    , getString(R.string.comm_cancel)
                    , getString(R.string.comm_notify_tip_yes)
                    , null, view -> new IntentUtils(this).jumpPermissionPage()
            );
        } else {
            getHelper().showMessage(getString(R.string.comm_permission_denied));
        }
    }

    /**
     * Layout manager for the chat list, needed because the scroll listener casts to this class.
     */
    public static class LinearLayoutMg extends LinearLayoutManager {
        public LinearLayoutMg(Context context) {
            super(context);
        }

        // 吞掉列表数据变化时布局可能抛出的越界异常
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a successful connection acts: if nothing is listed yet, initData runs again to load the
     * conversation.
     */
    public class MyOnConnListener implements OnConnListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {
            MessageAdapter adapter = messageAdapter;
            if ( null != adapter && null != adapter.getMessages()) {
                if (messageAdapter.getMessages().size() <= 0) {
                    initData();
                }
            }
        }

        @Override
        public void onConnectFailed(int errorCode, String errorMsg) {
        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserTokenExpired() {

        }
    }

    /**
     * Of these callbacks only new-message delivery does anything.
     */
    public class MyOnAdvanceMsgListener implements OnAdvanceMsgListener {
        @Override
        public void onRecvMessageRevokedV2(RevokedInfo info) {

        }

        @Override
        public void onRecvC2CReadReceipt(List<C2CReadReceiptInfo> list) {

        }

        @Override
        public void onRecvGroupMessageReadReceipt(GroupMessageReceipt list) {

        }

        @Override
        public void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> reactionExtensionList) {

        }

        @Override
        public void onRecvMessageExtensionsDeleted(String msgID, List<String> reactionExtensionKeyList) {

        }

        @Override
        public void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> reactionExtensionList) {

        }

        @Override
        public void onRecvOfflineNewMessage(List<Message> list) {

        }

        @Override
        public void onMsgDeleted(Message message) {

        }

        /**
         * Handles a live message for this group while resumed. Duplicates are dropped, ClaimCoupon
         * removes revoked rows, the conversation is marked read, and content types from 1200 up
         * plus 111 and 118 stop there. The message then gets a file check, ClearAllMessages
         * deletes the conversation, rating events are stored aside, and anything else goes to the
         * front of the list.
         */
        @Override
        public void onRecvNewMessage(Message msg) {
            if ( ! pageResumed || isFinishing() || isDestroyed()) {
                return;
            }
            if (null == msg || TextUtils.isEmpty(groupid) || !TextUtils.equals(groupid, msg.getGroupID())) {
                return;
            }
            if (null != messageAdapter && isDuplicateMessage(msg)) {
                LogUtils.iTag(TAG, "vcs duplicate message getClientMsgID = " + msg.getClientMsgID() + " groupid = " + groupid);
                return;
            }
            MessageAdapter adapter = messageAdapter;
            if (null != adapter) {
                for (Message old : adapter.getMessages()) {
                    if (msg.getClientMsgID().equals(old.getClientMsgID())) {
                        LogUtils.iTag(TAG, "vcs 过滤重复消息 getClientMsgID = " + old.getClientMsgID() + " groupid = " + groupid);
                        return;
                    }
                }
            }
            // Removes every listed row whose client id appears in "revoke_msg_client_ids", using
            // the iterator so removal during the loop is allowed.
            if (msg.getContentType() == 110) {
                Gson gson = new Gson();
                String data = msg.getCustomElem().getData();
                if ( ! TextUtils.isEmpty(data)) {
                    try {
                        ResultCustomize.Type type = gson.fromJson(data, ResultCustomize.Type.class);
                        if (type != null && "ClaimCoupon".equals(type.getType())) {
                            Map<String, Object> content = (LinkedTreeMap<String, Object>) type.getContent();
                            Object revokeIdsObj = content.get("revoke_msg_client_ids");
                            if (revokeIdsObj instanceof List) {
                                List<String> revokeIds = (List<String>) revokeIdsObj;
                                List<Message> msgs = messageAdapter.getMessages();
                                boolean removed = false;
                                Iterator<Message> iterator = msgs.iterator();
                                while (iterator.hasNext()) {
                                    Message m = iterator.next();
                                    if (m != null && revokeIds.contains(m.getClientMsgID())) {
                                        iterator.remove();
                                        removed = true;
                                    }
                                }
                                if (removed) {
                                    messageAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            MessageAsRead();
            if (!groupid.equals(msg.getGroupID()))
                return;
            if (msg.getContentType() >= 1200 || msg.getContentType() == 111 || msg.getContentType() == 118) {
                return;
            }
            try {
                checkMessageFile(ArrayUtils.asArrayList(msg));
                if (msg.getContentType() == 110) {
                    Gson gson = new Gson();
                    // This reads the text element as a wrapper; if that is missing or malformed,
                    // the exception is logged and handling carries on.
                    ResultCustomize resultCustomize = gson.fromJson(msg.getTextElem().getContent(), ResultCustomize.class);
                    if ( ! TextUtils.isEmpty(resultCustomize.getData())) {
                        String type = gson.fromJson(resultCustomize.getData(), ResultCustomize.Type.class).getType();
                        if ("ClearAllMessages".equals(type)) {
                            OpenIMClient.getInstance().conversationManager.deleteConversationAndDeleteAllMsg(null, msg.getSendID());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.iTag(TAG, e.toString());
            }

            // A rating event is not listed; it only changes the states attached to the replies it
            // names.
            if (isAiRateMessage(msg)) {
                addAiRateMessage(msg);
                rebuildAiRateStates();
                IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                messageAdapter.notifyDataSetChanged();
                return;
            }
            boolean isGot = false;
            for (Message oldMsg : messageAdapter.getMessages()) {
                if (oldMsg.getClientMsgID().equals(msg.getClientMsgID())) {
                    isGot = true;
                    break;
                }
            }
            if ( ! isGot) {
                messageAdapter.getMessages().add(0, msg);
                rebuildAiRateStates();
                IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                messageAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Finishes one send. On error the row gets status 3 and the failure is reported. On success
     * the row at the matching index is replaced with the SDK's copy marked status 2, and a
     * "closed" or "created" group then opens a session.
     */
    public class MyOnMsgSendCallback implements OnMsgSendCallback {
        public Message msg;

        public MyOnMsgSendCallback(Message msg) {
            this.msg = msg;
        }

        @Override
        public void onError(int code, String error) {
            LogUtils.iTag(TAG, "sendMessage code = " + code + " error " + error);
            updateLog("sendMessage type " + msg.getContentType() + " code = " + code + " error " + error);
            if (msg.getContentType() == 101) {
                msg.setStatus(3);

            } else {
                for (Message message : messageAdapter.getMessages()) {
                    if (message.getClientMsgID().equals(msg.getClientMsgID())) {
                        message.setStatus(3);
                        LogUtils.iTag(TAG, "sendMessage onSuccess index " + 0);
                        break;
                    }
                }
            }
            notifyData();
        }

        @Override
        public void onProgress(long progress) {

        }

        @Override
        public void onSuccess(Message data) {
            LogUtils.iTag(TAG, "sendMessage onSuccess " + data.toString());
            // Remembers that an email or phone number was sent, under the "send_email_phone" key.
            if (!TextUtils.isEmpty(emailPhone)) {
                SPUtils.getInstance().put("send_email_phone", true);
            }
            // Index stays 0 when no row matches, so the newest position is the one replaced.
            int index = 0;
            if (msg.getContentType() == 101) {
                index = messageAdapter.getMessages().indexOf(msg);
            } else {
                for (Message message : messageAdapter.getMessages()) {
                    if (message.getClientMsgID().equals(data.getClientMsgID())) {
                        index = messageAdapter.getMessages().indexOf(message);
                        LogUtils.iTag(TAG, "sendMessage onSuccess index " + index);
                        break;
                    }
                }
            }
            data.setStatus(2);
            messageAdapter.getMessages().remove(index);
            messageAdapter.getMessages().add(index, data);
            IMUtil.calChatTimeInterval(messageAdapter.getMessages());
            messageAdapter.notifyItemChanged(index);

            // Type 1 uses the guest session call, every other type the user one; both flip the
            // state, so only the first successful send after the state check requests a session.
            if ("closed".equals(groupsState)) {
                if (1 == type) {
                    GuestSession();
                } else {
                    GetIMSession();
                }
            } else if ("created".equals(groupsState)) {
                if (1 == type) {
                    GuestSession();
                } else {
                    GetIMSession();
                }
            }
        }
    }

}
