/*
 * Mutable per-message display extras: styled text, time and choice flags, rating state.
 */
package cn.sylato.activity.feedback;

import android.text.SpannableStringBuilder;

public class MsgExpand {
    public SpannableStringBuilder sequence;
    public boolean isShowTime;
    public boolean isChoice;
    public AiRateState aiRateState;


    public int spanHashCode;
}
