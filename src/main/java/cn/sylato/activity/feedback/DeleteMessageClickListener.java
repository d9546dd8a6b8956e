/*
 * Click handler for the popup's revoke entry: it passes the holder's currently bound message to
 * the feedback activity's deleteMessageFromLocalStorage, then closes the holder's popup.
 */
package cn.sylato.activity.feedback;

import android.view.View;

public class DeleteMessageClickListener implements View.OnClickListener {
    public final MessageViewHolder.MsgViewHolder viewHolder;
    public DeleteMessageClickListener(MessageViewHolder.MsgViewHolder viewHolder) {
        this.viewHolder=viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.messageAdapter.feedbackActivity.deleteMessageFromLocalStorage(MessageViewHolder.MsgViewHolder.getMessage(viewHolder));
        MessageViewHolder.MsgViewHolder.getPopupWindow(viewHolder).dismiss();
    }
}
