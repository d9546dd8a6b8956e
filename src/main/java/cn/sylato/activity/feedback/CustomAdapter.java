package cn.sylato.activity.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.result.ResultImGroupsLastMsgInfo;
import cn.sylato.view.AvatarImage;

import com.blankj.utilcode.util.LanguageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.openim.android.sdk.models.ConversationInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CustomAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MsgConversation> conversationInfos;

    public List<MsgConversation> getConversationInfos() {
        return conversationInfos;
    }

    public CustomAdapter(Context context) {
        this.context = context;
    }

    public void setConversationInfos(List<MsgConversation> list) {
        this.conversationInfos = list;
    }

    @Override
    public int getItemCount() {
        return conversationInfos == null ? 0 : conversationInfos.size();
    }


    @NonNull
    @Override
    public ContactItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactItemHolder(parent);
    }

    /**
     * Returns "" when parsing throws, for example a missing "content" key in a 101/1200 payload,
     * because the exception is caught and msg keeps its starting value.
     */
    public static String getMsgParse(ResultImGroupsLastMsgInfo.ResultImGroupsLastMsgItem group_nick) {
        String msg = "";
        try {
            switch (group_nick.getContent_type()) {
                // 文本类消息，直接取 content 字段
                case 101:
                case 1200:
                    // Parsed as a Map, so a missing or null "content" key throws on toString and
                    // falls to the catch.
                    msg = new Gson()
                            .fromJson(group_nick.getContent(), Map.class)
                            .get("content")
                            .toString();
                    break;
                // 图片
                case 102:
                    msg = UbiaApplication.getInstance().getString(R.string.customer_photo_message);
                    break;
                // 视频
                case 104:
                    msg = UbiaApplication.getInstance().getString(R.string.customer_video_message);
                    break;
                // 自定义消息
                case 110:
                    msg = parseCustomizeMsg(group_nick.getContent());
                    // A null from parseCustomizeMsg means none of the known shapes matched, so the
                    // generic text is shown instead.
                    if (msg == null) {
                        msg = UbiaApplication.getInstance().getString(R.string.customer_other_message);
                    }
                    break;
                default:

                    msg = UbiaApplication.getInstance().getString(R.string.customer_other_message);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Returns null on any parse failure or when no text is found; the caller supplies fallback
     * text for that case.
     */
    public static String parseCustomizeMsg(String jsonContent) {

        try {
            Gson gson = new Gson();
            JsonObject root = gson.fromJson(jsonContent, JsonObject.class);

            // 检查 data 字段是否存在且不为 null
            if (root.has("data") && !root.get("data").isJsonNull()) {
                JsonElement dataElement = root.get("data");

                // 处理1：data 是 JSON 字符串
                if (dataElement.isJsonPrimitive() && dataElement.getAsJsonPrimitive().isString()) {
                    JsonObject dataObject = gson.fromJson(dataElement.getAsString(), JsonObject.class);

                    // 检查 ClaimCoupon 类型
                    if (dataObject.has("type")  && TextUtils.equals(dataObject.get("type").getAsString(),"ClaimCoupon")) {

                        // 尝试提取 claim_text
                        if (dataObject.has("content") && !dataObject.get("content").isJsonNull()) {
                            JsonObject contentObj = dataObject.getAsJsonObject("content");
                            if (contentObj.has("claim_text") && !contentObj.get("claim_text").isJsonNull()) {
                                String claimText = contentObj.get("claim_text").getAsString();
                                // With the placeholder removed, a claim_text that is only "{link}"
                                // and whitespace becomes empty and falls through to the default
                                // tip.
                                if(claimText.contains("{link}")){
                                    claimText = claimText.replace("{link}", "").trim();
                                }
                                if(!TextUtils.isEmpty(claimText)){
                                    return claimText.replace("{link}", "").trim();
                                }
                            }
                        }

                        // 其余情况走默认文案
                        return UbiaApplication.getInstance().getString(R.string.coupon_scan_or_link_free_claim_tip);
                    }
                    else{
                        // 尝试从 dataObject.content.msg 提取
                        if (dataObject.has("content") && !dataObject.get("content").isJsonNull()) {
                            JsonObject contentObj = dataObject.getAsJsonObject("content");
                            if (contentObj.has("msg") && !contentObj.get("msg").isJsonNull()) {
                                return contentObj.get("msg").getAsString();
                            }
                        }
                    }
                }
                // 处理2：data 是 JSON 对象
                else if (dataElement.isJsonObject()) {
                    JsonObject dataObject = dataElement.getAsJsonObject();
                    // 尝试从 dataObject.content.msg 提取
                    if (dataObject.has("content") && !dataObject.get("content").isJsonNull()) {
                        JsonObject contentObj = dataObject.getAsJsonObject("content");
                        if (contentObj.has("msg") && !contentObj.get("msg").isJsonNull()) {
                            return contentObj.get("msg").getAsString();
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Assumes setConversationInfos was given a non-null list, since getItemCount returns 0
        // only while the list is null.
        MsgConversation groupinfo = conversationInfos.get(position);
        AvatarImage head = holder.itemView.findViewById(R.id.avatar);
        TextView name = holder.itemView.findViewById(R.id.nickName);
        TextView lastMsg = holder.itemView.findViewById(R.id.lastMsg);
        TextView badge = holder.itemView.findViewById(R.id.badge);
        TextView time = holder.itemView.findViewById(R.id.time);
        LinearLayout ll_coupon = holder.itemView.findViewById(R.id.ll_coupon);
        TextView couponValue = holder.itemView.findViewById(R.id.coupon_value);
        TextView couponUnit = holder.itemView.findViewById(R.id.coupon_value_unit);
        name.setText(groupinfo.name);

        if (groupinfo.conversationInfo != null) {

            // 会话类型 2 为群聊
            head.load(groupinfo.conversationInfo.getFaceURL(), groupinfo.conversationInfo.getConversationType() == 2);
        }
        if (groupinfo.myLastMsg != null) {
            // When a last message exists its sender face replaces the conversation avatar loaded
            // above, so the order of these two loads matters.
            head.load(groupinfo.myLastMsg.getLast_msg().getSender_face_url(), false);
            lastMsg.setText(getMsgParse(groupinfo.myLastMsg.getLast_msg()));
            badge.setText(groupinfo.myLastMsg.getUnread_count() + "");

            // 只有在联系客服状态的时候才显示红点
            if (Constant.SERVICE_IN_PROGRESS.equals(groupinfo.state) || Constant.SERVICE_IN_CREATED.equals(groupinfo.state)) {
                // An unclaimed coupon hides the badge, so the coupon mark is shown in its place.
                if (groupinfo.myLastMsg.getUnread_count() != 0&&!groupinfo.has_unclaimed_coupons) {
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            } else {
                badge.setVisibility(View.GONE);
            }
        } else {

            // Clears fields left over from a recycled holder; time is otherwise never set in this
            // method.
            badge.setVisibility(View.GONE);
            lastMsg.setText("");
            time.setText("");
        }

        // 显示或隐藏优惠券标记
        if (groupinfo.has_unclaimed_coupons) {
            ll_coupon.setVisibility(View.VISIBLE);
            if (LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
                // Turns a percent off into the Chinese "折" figure: 20 off gives (100-20)/10 = 8,
                // and 15 off gives 8.5.
                double discount_rate = (double) (100 - groupinfo.coupon_discount_rate) / 10;
                // Going through BigDecimal and stripTrailingZeros shows 8.0 as "8" while keeping
                // "8.5".
                couponValue.setText(new BigDecimal(String.valueOf(discount_rate)).stripTrailingZeros().toPlainString());
                couponUnit.setText("折");
            } else {
                couponValue.setText(groupinfo.coupon_discount_rate + "%");
                couponUnit.setText("off");
            }
        } else {
            ll_coupon.setVisibility(View.GONE);
        }
    }

    public static class MsgConversation {

        public String name, openim_group_id, device_uid, state;
        public boolean isInvitation, has_unclaimed_coupons, is_submitted_issue;
        public int coupon_discount_rate;
        public ConversationInfo conversationInfo;
        public ResultImGroupsLastMsgInfo.ResultImGroupsLastMsgUnreadItem myLastMsg;

        public MsgConversation(String name, String openim_group_id, String device_uid, String state, boolean is_submitted_issue, boolean isInvitation, boolean has_unclaimed_coupons, int coupon_discount_rate) {
            this.name = name;
            this.openim_group_id = openim_group_id;
            this.device_uid = device_uid;
            this.state = state;
            this.is_submitted_issue = is_submitted_issue;
            this.isInvitation = isInvitation;
            this.has_unclaimed_coupons = has_unclaimed_coupons;
            this.coupon_discount_rate = coupon_discount_rate;
        }
    }

    public static class ContactItemHolder extends RecyclerView.ViewHolder {
        public ContactItemHolder(@NonNull View itemView) {
            // Inflates its own row layout and ignores the passed view; the parent is passed in as
            // itemView, so its context is used, and layout params from the parent are not applied.
            super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_contact_item, null, false));
        }
    }
}
