/*
 * Adapter for the feedback chat list in which each message's content type doubles as its view
 * type. MessageViewHolder.createViewHolder builds a holder per type, and binding hands the holder
 * this adapter and, once bindRecyclerView has been called, the RecyclerView.
 */
package cn.sylato.activity.feedback;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    List<Message> messages = new ArrayList<>();
    boolean hasStorage = true;
    public FeedbackActivity feedbackActivity;
    public MessageAdapter(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }



    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setMessages counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getContentType();
    }

    public List<Message> getMessages() {
        return messages;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
       
        // Content type 201 and any type above 1200 are not bound and never cast; every other type
        // must get a MsgViewHolder from createViewHolder, or the cast fails.
        if (getItemViewType(position) == 201 || getItemViewType(position) > 1200) return;
        MessageViewHolder.MsgViewHolder holder1 = (MessageViewHolder.MsgViewHolder) holder;
        holder1.setMessageAdapter(this);
        holder1.bindData(message, position);
        if (recyclerView != null) {
            holder1.bindRecyclerView(recyclerView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolder.createViewHolder(parent, viewType);
    }

    /**
     * Stores the caller's list by reference without notifying, so the caller must trigger a
     * refresh afterwards.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public static class Send_State {
        public static final int SENDING = 1;
        public static final int SEND_SUCCESS = 2;
        public static final int SEND_FAILED = 3;
    }
}
