/*
 * Click handler for the copy entry of a message's long-press popup: it puts the bound message's
 * text on the system clipboard when the message has a text element, then closes the holder's
 * popup.
 */
package cn.sylato.activity.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class CopyTextClickListener implements View.OnClickListener {
    public final MessageViewHolder.MsgViewHolder viewHolder;


    public CopyTextClickListener(MessageViewHolder.MsgViewHolder messageViewHolder) {
        this.viewHolder =messageViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The message is read when the click happens, so the copy uses whatever message the holder
        // is bound to at that moment.
        if(MessageViewHolder.MsgViewHolder.getMessage(viewHolder).getTextElem()!=null) {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", MessageViewHolder.MsgViewHolder.getMessage(viewHolder).getTextElem().getContent());
            clipboard.setPrimaryClip(clip);
        }
        MessageViewHolder.MsgViewHolder.getPopupWindow(viewHolder).dismiss();
    }


}
