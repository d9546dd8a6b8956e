package cn.sylato.activity.feedback;

import java.util.ArrayList;
import java.util.List;

public class AiRateState {
    // 按钮展示与阶段
    public String forMessageId;         // 绑定到哪条 AI 消息
    public boolean locked;              // 是否已提交评分
    public boolean submitting;          // 提交中

    public List<Reason> likeReasons = new ArrayList<>();

    public List<Reason> dislikeReasons = new ArrayList<>();
    public String feedbackType;
    public long feedbackTypeTime;
    public String reasonId;             // 选中的 reason_id
    public String reasonText;
    public long reasonTime;

    public static final String TYPE_RATE_TYPE = "RateType";
    public static final String TYPE_RATE_REASON = "RateReason";
    public static final String TYPE_PENDING_RATE = "PendingRate";

    public static final String FEEDBACK_LIKE = "like";
    public static final String FEEDBACK_DISLIKE = "dislike";

    /**
     * Returns null for a null id, or when no reason with that id is in the list picked by
     * feedbackType; any other feedbackType searches an empty list.
     */
    public Reason findReason(String id) {
        if (id == null) return null;
        for (Reason r : getCurrentReasons()) {
            if (id.equals(r.reasonId)) {
                return r;
            }
        }
        return null;
    }

    // 获取“当前选择”对应的理由列表
    public List<Reason> getCurrentReasons() {
        if (FEEDBACK_LIKE.equals(feedbackType)) {
            return likeReasons;
        } else if (FEEDBACK_DISLIKE.equals(feedbackType)) {
            return dislikeReasons;
        }
        // Unknown or null feedbackType gives a fresh empty list, so adding to the result here
        // changes neither stored list.
        return new ArrayList<>();
    }

    public static class Reason {
        public String reasonId;
        public String reasonText;

        public Reason(String id, String text) {
            reasonId = id;
            reasonText = text;
        }
    }

    /**
     * The reason lists are new lists, so adding to or removing from the copy's lists leaves this
     * object's lists alone, but the Reason objects in them are shared.
     */
    public AiRateState copy() {
        AiRateState c = new AiRateState();
        c.forMessageId = forMessageId;
        c.likeReasons = new ArrayList<>(likeReasons);
        c.dislikeReasons = new ArrayList<>(dislikeReasons);
        c.feedbackType = feedbackType;
        c.feedbackTypeTime = feedbackTypeTime;
        c.reasonId = reasonId;
        c.reasonText = reasonText;
        c.reasonTime = reasonTime;
        c.locked = locked;
        c.submitting = submitting;
        return c;
    }
}
