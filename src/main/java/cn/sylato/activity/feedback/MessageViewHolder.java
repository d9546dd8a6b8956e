/*
 * Builds and binds the RecyclerView rows of a feedback chat. createViewHolder maps an integer view
 * type to one holder class and refreshes a shared default avatar drawable. Every chat holder
 * extends MsgViewHolder, whose bindData inflates a left (incoming) or right (own) ViewStub at most
 * once per holder, delegates to the subclass's bindLeft or bindRight, and then runs unite for the
 * time label and resend button. Holders call back into the activity through the MessageAdapter set
 * with setMessageAdapter. NoticeView and CustomizeView replace bindData to draw notices and
 * JSON-driven cards, including feedback images and a coupon with a generated QR code.
 */
package cn.sylato.activity.feedback;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.sylato.UBell.R;
import cn.sylato.link.HandleLinkUtil;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.RoundImageView;
import cn.sylato.view.SendStateView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.openim.android.sdk.models.MergeElem;
import io.openim.android.sdk.models.Message;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("NonConstantResourceId")
public class MessageViewHolder {

    private static final String TAG = "MessageViewHolder";
    private PopupWindow popupWindow;

    /**
     * Returns the drawable last loaded by createViewHolder, so it is null until the first holder
     * has been created; own-message bindings load it instead of a URL.
     */
    public static Drawable getAvatar() {
        return avatar;
    }

    /**
     * Create ViewHolder by viewType
     */
    public static ViewHolder createViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each call overwrites the shared static, so every holder's getAvatar returns the drawable
        // resolved from the most recent parent context.
        avatar= AppCompatResources.getDrawable(viewGroup.getContext(), R.drawable.ic_mine_user_head_v2);
        // Checks run top to bottom: 201 gives the loading row, 111 and 118 both go to NoticeView,
        // and any value from 1200 up that no earlier branch matched gives a PlaceholderView. Every
        // other unmatched value falls back to TXTView; for example 1201 yields PlaceholderView and
        // 103 yields TXTView.
        if (viewType == 201) {
            return new LoadingView(viewGroup);
        } else if (viewType == 101) {
            return new TXTView(viewGroup);
        } else if (viewType == 102) {
            return new IMGView(viewGroup);
        } else if (viewType == 104) {
            return new VideoView(viewGroup);
        } else if (viewType == 111 || viewType == 118) {
            return new NoticeView(viewGroup);

        } else if (viewType == 107) {
            return new MergeView(viewGroup);
        } else if (viewType == 110) {
            return new CustomizeView(viewGroup);
        } else if (viewType == 105) {
            return new FileView(viewGroup);
        } else if (viewType >= 1200) {
            return new PlaceholderView(viewGroup);
        } else {
            return new TXTView(viewGroup);
        }
    }

    /**
     * Shared by all holders: written in createViewHolder and read through getAvatar.
     */
    private static Drawable avatar  ;

    /**
     * Abstract base MsgViewHolder, for all data binding, itemView reuse, click events.
     */
    @SuppressWarnings("unused")
    public abstract static class MsgViewHolder extends ViewHolder {

        /**
         * Replaced on every bindData. The menu listeners read it through getMessage when they
         * fire, so they act on whatever message is bound at that moment.
         */
        private Message message;
        protected RecyclerView recyclerView;
        protected MessageAdapter messageAdapter;
        /**
         * A ViewStub can be inflated only once, and these flags are set only by the stubs' inflate
         * listeners. They decide whether bindData inflates a side or only toggles its visibility.
         */
        private boolean leftIsInflated = false;
        private boolean rightIsInflated = false;
        /**
         * Field initializers run after super(...) returns, so itemView is already the root from
         * buildRoot when these lookups run.
         */
        private final ViewStub left = itemView.findViewById(R.id.left);
        private final ViewStub right = itemView.findViewById(R.id.right);
        /**
         * Recomputed in bindData from the sender id compared with Constant.userID, and read by
         * unite to decide whether to install the resend handler.
         */
        protected boolean isOwn = false;
        /**
         * Built lazily on the first long press and reused for later messages; the copy and delete
         * listeners dismiss it through getPopupWindow.
         */
        private PopupWindow popupWindow;

        public MsgViewHolder(ViewGroup viewGroup) {
            super(buildRoot(viewGroup));
            // The listeners are registered before any inflate call, so each flag turns true at the
            // moment its stub is replaced.
            left.setOnInflateListener((stub, inflated) -> leftIsInflated = true);
            right.setOnInflateListener((stub, inflated) -> rightIsInflated = true);
        }

        /**
         * Static because it runs inside the super(...) argument, before the instance exists.
         * Passing false inflates without attaching, which leaves the RecyclerView to add the row
         * itself.
         */
        public static View buildRoot(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return inflater.inflate(R.layout.layout_msg, parent, false);
        }

        /**
         * Inflates the left or right layout depending on the sender, then binds the message
         */
        public void bindData(Message message, int position) {
            // The message is stored before anything else, so unite and the menu listeners see the
            // new message even if a later step throws.
            this.message = message;
            // Any exception, including one from a null sender id, is printed and swallowed, which
            // can leave the row partly bound.
            try {
                isOwn = message.getSendID().equals(Constant.userID);
                if (isOwn) {
                    // The other side is hidden only if it was inflated before. A stub that was
                    // never inflated is itself invisible and takes no space.
                    if (leftIsInflated) {
                        left.setVisibility(View.GONE);
                    }
                    if (rightIsInflated) {
                        right.setVisibility(View.VISIBLE);
                    }

                    // On the first own message for this holder, the subclass's layout is set and
                    // the stub is inflated; later binds reuse the inflated view.
                    if (!rightIsInflated) {
                        right.setLayoutResource(getRightInflatedId());
                        right.inflate();
                    }
                    // bindRight receives the whole itemView, so the right layouts use ids ending
                    // in 2 (avatar2, content2, sendState2) to keep them apart from the left
                    // layout's ids.
                    bindRight(this.itemView, message);
                } else {
                    if (leftIsInflated) {
                        left.setVisibility(View.VISIBLE);
                    }
                    if (rightIsInflated) {
                        right.setVisibility(View.GONE);
                    }

                    if (!leftIsInflated) {
                        left.setLayoutResource(getLeftInflatedId());
                        left.inflate();
                    }
                    bindLeft(this.itemView, message);

                }
                // Runs after the side is bound, because for own messages it looks up sendState2,
                // which exists only inside the inflated right layout.
                unite();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public abstract void bindLeft(View view, Message message);

        public abstract void bindRight(View view, Message message);

        /**
         * Layout resource given to the left ViewStub just before its single inflation.
         */
        public abstract int getLeftInflatedId();

        public abstract int getRightInflatedId();

        /**
         * Static accessors let the separate listener classes reach the private popup and message.
         * The popup is null until the first long press.
         */
        public static PopupWindow getPopupWindow(MsgViewHolder holder) {
            return holder.popupWindow;
        }

        public static Message getMessage(MsgViewHolder holder) {
            return holder.message;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Shows the send time and, for own messages, sets the resend click
         */
        public void unite() {
            // The time label is the notice view from layout_msg. It shows only when the message's
            // ext is a MsgExpand with isShowTime set, and a non-MsgExpand ext makes the cast throw
            // into bindData's catch.
            TextView notice = itemView.findViewById(R.id.notice);
            String content = TimeUtil.getTimeString(message.getSendTime());
            notice.setVisibility(View.VISIBLE);
            notice.setText(content);
            if (message.getExt() != null && ((MsgExpand) message.getExt()).isShowTime) {
                notice.setVisibility(View.VISIBLE);
            } else {
                notice.setVisibility(View.GONE);
            }
            // Only own rows get a resend button. A tap removes the message from the adapter's list
            // and resubmits it by content type: 101 resends the message, 102 re-uploads the
            // picture's local source path and 104 the video path. Any other type is only removed.
            if (isOwn) {
                SendStateView sendState = itemView.findViewById(R.id.sendState2);
                // The listener reads the holder's message field when tapped, and it is reinstalled
                // on every bind.
                sendState.setOnClickListener(v -> {
                    messageAdapter.getMessages().remove(message);
                    if (message.getContentType() == 101) {
                        messageAdapter.feedbackActivity.sendMessage(message);
                    } else if (message.getContentType() == 102) {
                        messageAdapter.feedbackActivity.updateFile(message.getPictureElem().getSourcePath());
                    } else if (message.getContentType() == 104) {
                        messageAdapter.feedbackActivity.updateFile(message.getVideoElem().getVideoPath());
                    }
                    // Refreshes the whole list, since no item position is tracked for the removal.
                    messageAdapter.notifyDataSetChanged();
                });
            }
        }

        public void setMessageAdapter(MessageAdapter messageAdapter) {
            this.messageAdapter = messageAdapter;
        }

        /**
         * Installs a long-press handler on rtView that shows the copy/revoke popup centred above
         * the pressed view; isShowCopy decides whether the copy entry is visible. Returning true
         * consumes the long press, so no click follows it.
         */
        public void showMsgExMenu(View rtView, Boolean isShowCopy) {
            rtView.setOnLongClickListener(v1 -> {
                // One popup per holder, built on first use. A background drawable is set together
                // with outside-touchable so that a touch outside the popup closes it.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    View pop = LayoutInflater.from(v1.getContext()).inflate(R.layout.layout_msg_ex_menu, null);
                    popupWindow.setContentView(pop);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setOutsideTouchable(true);
                }

                TextView tv11 = popupWindow.getContentView().findViewById(R.id.tv_copy);
                TextView tv12 = popupWindow.getContentView().findViewById(R.id.tv_revoke);
                if (isShowCopy) {
                    tv11.setVisibility(View.VISIBLE);
                } else {
                    tv11.setVisibility(View.GONE);
                }
                // Revoke is offered only on own messages sent less than five minutes ago (5 × 60 ×
                // 1000 = 300000 ms). For other senders tv12 keeps whatever visibility the layout
                // or the previous showing left.
                if (message.getSendID().equals(Constant.userID)) {

                    if ((System.currentTimeMillis() - message.getSendTime()) < (5 * 60 * 1000)) {
                        if (tv12 != null) {
                            tv12.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tv12 != null) {
                            tv12.setVisibility(View.GONE);

                        }
                    }

                }

                // The popup opens only if at least one entry is visible. The listeners are rebuilt
                // on each press but read the message through the holder when clicked.
                if (tv11.getVisibility() != View.GONE || tv12.getVisibility() != View.GONE) {
                    tv12.setOnClickListener(new DeleteMessageClickListener(MsgViewHolder.this));
                    tv11.setOnClickListener(new CopyTextClickListener(MsgViewHolder.this));

                    // Measuring with 0, 0 (unspecified) gives the content's natural size before it
                    // is shown, which the offsets below need.
                    int i = ConvertUtils.dp2px(5);
                    popupWindow.getContentView().measure(0, 0);

                    // The x offset centres the popup over the anchor, and the y offset lifts it
                    // from below the anchor to above it with a 5dp gap. For example, with a
                    // 300×120 px popup, a 200×80 px anchor and a 15 px gap: x = -(300-200)/2 = -50
                    // and y = -(120+80+15) = -215.
                    popupWindow.showAsDropDown(v1, -(popupWindow.getContentView().getMeasuredWidth() - v1.getMeasuredWidth()) / 2, -(popupWindow.getContentView().getMeasuredHeight() + v1.getMeasuredHeight() + i));

                }
                return true;
            });
        }
    }


    /**
     * Picture rows. Incoming rows show the bitmap cached for the remote URL, while own rows prefer
     * the local source file when storage is available.
     */
    @SuppressLint("CheckResult")
    public static class IMGView extends MsgViewHolder {
        public IMGView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return R.layout.layout_msg_img_left;
        }

        @Override
        public int getRightInflatedId() {
            return R.layout.layout_msg_img_right;
        }

        @Override
        public void bindLeft(View view, Message data) {
            TextView nickName = view.findViewById(R.id.nickName);
            AvatarImage avatar = view.findViewById(R.id.avatar);
            RoundImageView image = view.findViewById(R.id.content);
            SendStateView sendState = view.findViewById(R.id.sendState);
            // A missing picture element throws here, and MsgViewHolder.bindData catches it.
            String url = data.getPictureElem().getSourcePicture().getUrl();


            // The nickname text is set but kept INVISIBLE, so it still reserves its space.
            nickName.setVisibility(View.INVISIBLE);
            nickName.setText(data.getSenderNickname());
            avatar.load(data.getSenderFaceUrl());
            // The placeholder is set first so that a recycled row never shows the previous
            // message's image while Glide loads.
            image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));
            if (!TextUtils.isEmpty(url)) {
                // Only a bitmap already held in CacheDoubleUtils under this URL is loaded. If
                // nothing is cached, the bitmap is null and Glide leaves the placeholder.
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                Glide.with(view.getContext())
                        .load(bitmap).thumbnail(0.1f).placeholder(R.drawable.chat_ic_chat_photo).into(image);
            }

            sendState.setSendState(data.getStatus());
            toPreview(image, url);
        }

        @Override
        public void bindRight(View view, Message data) {
            AvatarImage avatar = view.findViewById(R.id.avatar2);
            RoundImageView image = view.findViewById(R.id.content2);
            avatar.load(getAvatar());
            SendStateView sendState = view.findViewById(R.id.sendState2);
            String url = data.getPictureElem().getSourcePicture().getUrl();
            String sourcePath = data.getPictureElem().getSourcePath();
            image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));
            // The local file is used only when the adapter reports storage access and the file
            // still exists; otherwise the cached bitmap for the URL is used, as on the left.
            if (messageAdapter.hasStorage && sourcePath != null && new File(sourcePath).exists()) {
                Glide.with(view.getContext())
                        .load(sourcePath).placeholder(R.drawable.chat_ic_chat_photo).into(image);
            } else if (!TextUtils.isEmpty(url)) {
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                Glide.with(view.getContext())
                        .load(bitmap).placeholder(R.drawable.chat_ic_chat_photo).into(image);
            }
            sendState.setSendState(data.getStatus());
            toPreview(image, url);

            // Own pictures get the long-press menu without the copy entry.
            showMsgExMenu(image, false);
        }

        /**
         * Opens PreviewActivity with the picture URL and file_type 0; the tap target is the image
         * itself.
         */
        public void toPreview(View image, String url) {
            image.setOnClickListener(v -> {
                image.getContext().startActivity(new Intent(image.getContext(), PreviewActivity.class).putExtra("media_url", url).putExtra("file_type", 0));
            });
        }
    }


    /**
     * Reuses IMGView's layouts and adds the play icon. The preview opens from the play icon rather
     * than the image, with file_type 1 and the snapshot URL passed as first_frame.
     */
    public static class VideoView extends IMGView {
        public VideoView(ViewGroup viewGroup) {
            super(viewGroup);
        }


        @SuppressLint("CheckResult")
        @Override
        public void bindLeft(View view, Message data) {
            AvatarImage avatar = view.findViewById(R.id.avatar);
            SendStateView sendState = view.findViewById(R.id.sendState);
            ImageView videoPlay = view.findViewById(R.id.videoPlay);
            RoundImageView image = view.findViewById(R.id.content);

            avatar.load(data.getSenderFaceUrl());
            sendState.setSendState(data.getStatus());
            videoPlay.setVisibility(View.VISIBLE);
            String snapshotUrl = data.getVideoElem().getSnapshotUrl();
            image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));

            // Only the snapshot image is shown, never the video itself; an empty snapshot URL
            // keeps the placeholder.
            if (!TextUtils.isEmpty(snapshotUrl)) {
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(snapshotUrl);

                Glide.with(view.getContext())
                        .load(bitmap).placeholder(R.drawable.chat_ic_chat_photo).into(image);
            } else {
                image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));
            }

            toPreview(videoPlay, data.getVideoElem().getVideoUrl(), data.getVideoElem().getSnapshotUrl());

        }


        @SuppressLint("CheckResult")
        @Override
        public void bindRight(View view, Message data) {
            AvatarImage avatar = view.findViewById(R.id.avatar2);
            SendStateView sendState = view.findViewById(R.id.sendState2);
            ImageView videoPlay = view.findViewById(R.id.videoPlay2);
            RoundImageView image = view.findViewById(R.id.content2);

            avatar.load(getAvatar());
            sendState.setSendState(data.getStatus());
            videoPlay.setVisibility(View.VISIBLE);
            String snapshotUrl = data.getVideoElem().getSnapshotUrl();
            image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));

            if (!TextUtils.isEmpty(snapshotUrl)) {
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(snapshotUrl);
                Glide.with(view.getContext())
                        .load(bitmap).placeholder(R.drawable.chat_ic_chat_photo).into(image);
            } else {
                image.setImageBitmap(ImageUtils.getBitmap(R.drawable.chat_ic_chat_photo));
            }
            toPreview(videoPlay, data.getVideoElem().getVideoUrl(), snapshotUrl);
            // Own videos also get the menu without the copy entry.
            showMsgExMenu(image, false);
        }

        /**
         * This is an overload, not an override; the video bindings call this three-argument form.
         */
        public void toPreview(View videoPlay, String url, String first_frame) {
            videoPlay.setOnClickListener(v -> {
                videoPlay.getContext().startActivity(new Intent(videoPlay.getContext(), PreviewActivity.class).putExtra("media_url", url).putExtra("first_frame", first_frame).putExtra("file_type", 1));
            });
        }
    }

    /**
     * Text rows with tappable emails, phone numbers and web links. Incoming rows can also carry an
     * AI rating bar.
     */
    public static class TXTView extends MsgViewHolder {
        public TXTView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return R.layout.layout_msg_txt_left;
        }

        @Override
        public int getRightInflatedId() {
            return R.layout.layout_msg_txt_right;
        }

        @Override
        public void bindLeft(View view, Message data) {
            AvatarImage avatar = view.findViewById(R.id.avatar);
            TextView content = view.findViewById(R.id.content);
            TextView nickName = view.findViewById(R.id.nickName);
            avatar.load(data.getSenderFaceUrl());
            content.setText(data.getTextElem().getContent());

            // The sender's name shows only when the session type is 2; in other sessions the label
            // is removed from layout.
            if (data.getSessionType() == 2) {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(data.getSenderNickname());
            } else {
                nickName.setVisibility(View.GONE);
            }

            Linkify.addLinks(content, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            Pattern webUrlRegex = Pattern.compile("(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
            // A null scheme means the matched text becomes the URL unchanged.
            Linkify.addLinks(content, webUrlRegex, null);
            // Without a link movement method the link spans would not react to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            bindAiRateView(view, data);
        }

        /**
         * Draws the like/dislike bar from the AiRateState in the message's MsgExpand ext. It
         * returns without doing anything if the layout lacks any of the five views, and hides the
         * bar when there is no state. Both buttons are disabled while a submission runs or once
         * the rating is locked.
         */
        private void bindAiRateView(View view, Message data) {
            LinearLayout root = view.findViewById(R.id.ai_rate_root);
            ImageView likeButton = view.findViewById(R.id.ai_rate_like);
            ImageView dislikeButton = view.findViewById(R.id.ai_rate_dislike);
            TextView feedbackView = view.findViewById(R.id.ai_rate_feedback);
            LinearLayout reasonContainer = view.findViewById(R.id.ai_rate_reasons);
            if (root == null || likeButton == null || dislikeButton == null || feedbackView == null || reasonContainer == null) {
                return;
            }
            MsgExpand expand = data.getExt() == null ? null : (MsgExpand) data.getExt();
            AiRateState state = expand == null ? null : expand.aiRateState;
            // Old reason chips are cleared as well, so a recycled row cannot keep another
            // message's reasons.
            if (state == null) {
                root.setVisibility(View.GONE);
                feedbackView.setVisibility(View.GONE);
                reasonContainer.removeAllViews();
                return;
            }

            root.setVisibility(View.VISIBLE);
            // Only the exact strings "like" and "dislike" select an icon; any other feedbackType
            // leaves both icons unselected.
            boolean liked = "like".equals(state.feedbackType);
            boolean disliked = "dislike".equals(state.feedbackType);
            likeButton.setImageResource(liked ? R.drawable.ai_chat_like_selected : R.drawable.ai_chat_like);
            dislikeButton.setImageResource(disliked ? R.drawable.ai_chat_dislike_selected : R.drawable.ai_chat_dislike);
            likeButton.setEnabled(!state.submitting && !state.locked);
            dislikeButton.setEnabled(!state.submitting && !state.locked);
            // Each tap calls submitAiRate with a null reason, even when that type is already
            // selected. Nothing happens if the adapter or its activity is not set.
            likeButton.setOnClickListener(v -> {
                if (messageAdapter != null && messageAdapter.feedbackActivity != null) {
                    messageAdapter.feedbackActivity.submitAiRate(data, "like", null);
                }
            });
            dislikeButton.setOnClickListener(v -> {
                if (messageAdapter != null && messageAdapter.feedbackActivity != null) {
                    messageAdapter.feedbackActivity.submitAiRate(data, "dislike", null);
                }
            });

            bindAiRateReasons(view, data, feedbackView, reasonContainer, state);
        }

        /**
         * Rebuilds the reason area from scratch on every bind. With no feedback type nothing is
         * shown. A locked rating shows only the chosen reason, and for a non-like type also a
         * thanks tip. An open rating shows every current reason under an unsatisfied tip, with the
         * chosen one highlighted.
         */
        private void bindAiRateReasons(View view, Message data, TextView feedbackView, LinearLayout reasonContainer, AiRateState state) {
            reasonContainer.removeAllViews();
            feedbackView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(state.feedbackType)) {
                reasonContainer.setVisibility(View.GONE);
                return;
            }
            // Fetched before the locked check but used only on the open path.
            List<AiRateState.Reason> reasons = state.getCurrentReasons();

            if (state.locked) {
                if ("like".equals(state.feedbackType)) {
                    feedbackView.setVisibility(View.GONE);
                } else {
                    feedbackView.setVisibility(View.VISIBLE);
                    feedbackView.setText(R.string.customer_feedback_thanks_tip);
                }
                // When findReason returns null but reasonText is set, a reason is built from the
                // stored id and text so the chosen reason still shows. With neither, the reason
                // area is hidden.
                AiRateState.Reason selectedReason = state.findReason(state.reasonId);
                if (selectedReason == null && !TextUtils.isEmpty(state.reasonText)) {
                    selectedReason = new AiRateState.Reason(state.reasonId, state.reasonText);
                }
                if (selectedReason == null) {
                    reasonContainer.setVisibility(View.GONE);
                    return;
                }
                reasonContainer.setVisibility(View.VISIBLE);
                reasonContainer.addView(createReasonView(view, data, state, selectedReason, true));
                return;
            }

            // An open rating with no reasons shows no tip and no chips.
            if (reasons == null || reasons.isEmpty()) {
                reasonContainer.setVisibility(View.GONE);
                return;
            }

            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setText(R.string.customer_feedback_unsatisfied_tip);
            reasonContainer.setVisibility(View.VISIBLE);
            for (AiRateState.Reason reason : reasons) {
                // A reason with a null id is never marked as selected.
                boolean selected = reason.reasonId != null && reason.reasonId.equals(state.reasonId);
                reasonContainer.addView(createReasonView(view, data, state, reason, selected));
            }
        }

        /**
         * Builds one full-width reason chip in code. Selected chips get white text on the selected
         * background, and every chip is disabled while a submission runs. A tap submits the
         * current feedback type with this reason.
         */
        private TextView createReasonView(View view, Message data, AiRateState state, AiRateState.Reason reason, boolean selected) {
            TextView reasonView = new TextView(view.getContext());
            reasonView.setText(reason.reasonText);
            reasonView.setGravity(Gravity.CENTER);
            reasonView.setMinHeight(view.getResources().getDimensionPixelSize(R.dimen.dp_66));
            // The float setTextSize uses sp units.
            reasonView.setTextSize(14);
            // A null theme resolves the colour from the resources alone.
            reasonView.setTextColor(view.getResources().getColor(selected ? R.color.white : R.color.black_40495a_or_white, null));
            reasonView.setBackgroundResource(selected ? R.drawable.bg_ai_rate_reason_selected : R.drawable.bg_ai_rate_reason);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The bottom margin spaces the stacked chips apart.
            itemParams.setMargins(0, 0, 0, view.getResources().getDimensionPixelSize(R.dimen.dp_24));
            reasonView.setLayoutParams(itemParams);
            reasonView.setEnabled(!state.submitting);
            reasonView.setOnClickListener(v -> {
                // These fields are read at tap time. The tap is ignored when the rating is locked
                // or submitting, when the id is null, or when this is already the chosen reason.
                if (state.locked || state.submitting || reason.reasonId == null || reason.reasonId.equals(state.reasonId)) {
                    return;
                }
                if (messageAdapter != null && messageAdapter.feedbackActivity != null) {
                    messageAdapter.feedbackActivity.submitAiRate(data, state.feedbackType, reason.reasonId);
                }
            });
            return reasonView;
        }

        @SuppressLint("CheckResult")
        @Override
        public void bindRight(View view, Message data) {
            AvatarImage avatar = view.findViewById(R.id.avatar2);
            TextView content = view.findViewById(R.id.content2);
            SendStateView sendState = view.findViewById(R.id.sendState2);
            avatar.load(getAvatar());
            sendState.setSendState(data.getStatus());
            // The menu listener reads the message only when pressed, so installing it before
            // setText makes no difference.
            showMsgExMenu(content, true);

            content.setText(data.getTextElem().getContent());
            Linkify.addLinks(content, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            Pattern webUrlRegex = Pattern.compile("(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
            Linkify.addLinks(content, webUrlRegex, null);
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Centred notice rows. bindData is replaced without calling super, so no side stub is
     * inflated, no time label or resend button is set, and the 0 layout ids are never used.
     */
    public static class NoticeView extends MsgViewHolder {
        public NoticeView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return 0;
        }

        @Override
        public int getRightInflatedId() {
            return 0;
        }

        @SuppressLint({"CheckResult"})
        @Override
        public void bindLeft(View view, Message data) {

        }

        @SuppressLint({"CheckResult"})
        @Override
        public void bindRight(View view, Message data) {

        }

        @SuppressLint({"CheckResult"})
        @Override
        public void bindData(Message data, int position) {
            // Uses the notice view of layout_msg directly.
            TextView notice = itemView.findViewById(R.id.notice);
            notice.setVisibility(View.VISIBLE);
            // Content types from 1200 up show the notification's default tips. Every other type
            // shows customer_revoker_info_detail formatted with the sender's nickname.
            if (data.getContentType() >= 1200) {
                notice.setText(data.getNotificationElem().getDefaultTips());
            } else {
                notice.setText(String.format(itemView.getContext().getString(R.string.customer_revoker_info_detail), data.getSenderNickname()));
            }
        }
    }

    /**
     * Merged-history rows: a title plus the first two abstract lines, with the same layout on both
     * sides.
     */
    public static class MergeView extends MsgViewHolder {
        public MergeView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return R.layout.layout_msg_merge_left;
        }

        @Override
        public int getRightInflatedId() {
            return R.layout.layout_msg_merge_right;
        }

        @Override
        public void bindLeft(View view, Message data) {
            SendStateView sendState = view.findViewById(R.id.sendState);
            sendState.setSendState(data.getStatus());
            MergeElem mergeElem = data.getMergeElem();
            TextView title = view.findViewById(R.id.content);
            title.setText(mergeElem.getTitle());
            TextView history11 = view.findViewById(R.id.history11);
            TextView history12 = view.findViewById(R.id.history12);
            LinearLayout contentLy = view.findViewById(R.id.contentLy);
            // With fewer than two abstract lines, get throws and the catch keeps what was already
            // set. For example, a one-line list fills history11 and leaves history12 with its
            // earlier text.
            try {
                history11.setText(mergeElem.getAbstractList().get(0));
                history12.setText(mergeElem.getAbstractList().get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentLy.setOnClickListener(clickJumpDetail);
        }

        @Override
        public void bindRight(View view, Message data) {
            SendStateView sendState = view.findViewById(R.id.sendState2);
            sendState.setSendState(data.getStatus());
            MergeElem mergeElem = data.getMergeElem();
            TextView title2 = view.findViewById(R.id.content2);
            title2.setText(mergeElem.getTitle());
            TextView history21 = view.findViewById(R.id.history21);
            TextView history22 = view.findViewById(R.id.history22);
            LinearLayout contentLy2 = view.findViewById(R.id.contentLy2);
            try {
                history21.setText(mergeElem.getAbstractList().get(0));
                history22.setText(mergeElem.getAbstractList().get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentLy2.setOnClickListener(clickJumpDetail);
        }

        private View.OnClickListener clickJumpDetail = v -> {

        };
    }


    /**
     * 点击链接，外部浏览器打开
     */
    public static void toWebView(View url, String urlLink) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(urlLink))
            return;
        // Any text containing "http" anywhere is parsed as a URI and sent as ACTION_VIEW; other
        // text does nothing.
        if (urlLink.contains("http") || urlLink.contains("https")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(urlLink);
            intent.setData(uri);
            // If no app handles the URI, the exception is printed and nothing else happens.
            try {
                url.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows for custom JSON messages. bindData reads the type field. AssignAgentV2,
     * ChangeGroupAgentV2, CloseSessionV2, Greet and plain GetFeedback only fill notice lines.
     * GetFeedback with images or a layout, and ClaimCoupon, run the base bind so that bindLeft can
     * build a card.
     */
    public static class CustomizeView extends MsgViewHolder {
        /**
         * Static, so the throttle is shared by every CustomizeView: a coupon link tap within 1000
         * ms of the previous accepted tap on any row is dropped.
         */
        private static long lastClickTime = 0;
        private static final long CLICK_DELAY = 1000;

        public static long getLastClickTime() {
            return lastClickTime;
        }

        public static void setLastClickTime(long lastClickTime) {
            CustomizeView.lastClickTime = lastClickTime;
        }

        public CustomizeView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return R.layout.layout_msg_img_customze_left;
        }

        @Override
        public int getRightInflatedId() {
            return 0;
        }

        @SuppressLint({"CheckResult"})
        @Override
        public void bindLeft(View view, Message data) {

            Gson gson = new Gson();
            Context context = view.getContext();
            // bindData hides this container through clearCustomView, so it is shown again here
            // before the card is filled.
            if (view.findViewById(R.id.customize_left_container) != null)
                view.findViewById(R.id.customize_left_container).setVisibility(View.VISIBLE);
            TextView nickName = view.findViewById(R.id.nickName);
            TextView topText = view.findViewById(R.id.content_txt_top);
            TextView bottomText = view.findViewById(R.id.content_txt_bottom);
            AvatarImage avatar = view.findViewById(R.id.avatar);
            SendStateView sendState = view.findViewById(R.id.sendState);
            LinearLayout ll_iv = view.findViewById(R.id.ll_iv);

            TextView notice = view.findViewById(R.id.notice);
            TextView notice2 = view.findViewById(R.id.notice2);
            View ll_coupon = view.findViewById(R.id.ll_coupon);
            TextView coupon_text = view.findViewById(R.id.coupon_text);
            TextView coupon_title = view.findViewById(R.id.coupon_title);
            TextView coupon_sub_title = view.findViewById(R.id.coupon_sub_title);
            ImageView coupon_qrcode = view.findViewById(R.id.coupon_qrcode);
            TextView couponQrcodeTipText = view.findViewById(R.id.coupon_qrcode_tip_text);
            // The coupon block starts hidden; only the ClaimCoupon branch turns it on.
            ll_coupon.setVisibility(View.GONE);
            nickName.setVisibility(View.INVISIBLE);
            nickName.setText(data.getSenderNickname());
            avatar.load(data.getSenderFaceUrl());
            sendState.setSendState(data.getStatus());

            // A missing custom element throws here, and MsgViewHolder.bindData catches it.
            String json = data.getCustomElem().getData();
            if (!TextUtils.isEmpty(json)) {
                // The payload is parsed once for the type check, and each content read below
                // parses it again. Content is used as Gson's LinkedTreeMap, so nested values come
                // back as maps, lists or strings.
                cn.sylato.bean.result.ResultCustomize.Type result_Type = gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class);
                if ("GetFeedback".equals(result_Type.getType())) {
                    // The msg text goes into both text views, and the layout check below decides
                    // which one shows.
                    String content = ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("msg").toString();
                    topText.setText(content);
                    bottomText.setText(content);
                    LinkedTreeMap treeMap = (LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent();
                    // Each images entry is a map with a url key. Previous images are cleared, then
                    // one RoundImageView is added per non-empty url.
                    if (treeMap.get("images") != null) {
                        List<LinkedTreeMap<String, String>> list = (List<LinkedTreeMap<String, String>>) treeMap.get("images");
                        ll_iv.removeAllViews();
                        for (LinkedTreeMap<String, String> stringStringLinkedTreeMap : list) {
                            String url = stringStringLinkedTreeMap.get("url").toString();
                            if (!TextUtils.isEmpty(url)) {
                                // addView must come before the sizing below. An image inflated
                                // with a null parent has no layout params until the LinearLayout
                                // supplies its default ones.
                                RoundImageView image = (RoundImageView) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_msg_img_customze_left_img, null);
                                ll_iv.addView(image);
                                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                                // Only a bitmap already in CacheDoubleUtils is sized and shown. An
                                // uncached url leaves an empty image that can still be tapped for
                                // preview.
                                if (bitmap != null) {
                                    // Portrait. Height is capped at 260dp. Width is divided by how
                                    // many times the height exceeds the cap, with a floor of
                                    // 86dp. At density 3 (cap 780px, floor 258px), a 1200 x 2400
                                    // bitmap gives 2400 / 780 = 3.08 and about a 390 x 780 view.
                                    // When the height is below the cap the divisor is below 1, and
                                    // the own-size branch then overwrites both values.
                                    if (bitmap.getHeight() > bitmap.getWidth()) {
                                        //竖图
                                        int maxWidth = ConvertUtils.dp2px(86);
                                        int maxHeight = ConvertUtils.dp2px(260);
                                        double ceil = bitmap.getHeight() / (double) maxHeight;
                                        int i = bitmap.getWidth() / ceil > maxWidth ? (int) (bitmap.getWidth() / ceil) : maxWidth;
                                        if (maxHeight > bitmap.getHeight()) {
                                            i = bitmap.getWidth();
                                            maxHeight = bitmap.getHeight();
                                        }
                                        image.getLayoutParams().height = maxHeight;
                                        image.getLayoutParams().width = i;

                                    } else if (bitmap.getHeight() < bitmap.getWidth()) {
                                        //横图
                                        int maxWidth = ConvertUtils.dp2px(260);
                                        // Landscape mirrors the portrait case. Width is capped at
                                        // 260dp, height is divided by how many times the width
                                        // exceeds the cap, with a floor of 86dp, and smaller
                                        // bitmaps keep their own size.
                                        int maxHeight = ConvertUtils.dp2px(86);
                                        double ceil = bitmap.getWidth() / (double) maxWidth;
                                        int i = bitmap.getHeight() / ceil > maxHeight ? (int) (bitmap.getHeight() / ceil) : maxHeight;

                                        if (maxWidth > bitmap.getWidth()) {
                                            maxWidth = bitmap.getWidth();
                                            i = bitmap.getHeight();

                                        }
                                        image.getLayoutParams().height = i;
                                        image.getLayoutParams().width = maxWidth;
                                    } else {
                                        // Square bitmaps are capped at 260dp per side, or keep
                                        // their own size when smaller. At density 3, a 1000×1000
                                        // bitmap is shown at 780×780 px and a 500×500 one at
                                        // 500×500.
                                        int maxWidth = ConvertUtils.dp2px(260);
                                        int maxHeight = ConvertUtils.dp2px(260);
                                        if (maxHeight > bitmap.getHeight()) {
                                            maxWidth = bitmap.getWidth();
                                            maxHeight = bitmap.getHeight();

                                        }
                                        image.getLayoutParams().height = maxHeight;
                                        image.getLayoutParams().width = maxWidth;
                                    }

                                    Glide.with(view.getContext()).load(bitmap).placeholder(R.drawable.chat_ic_chat_photo).into(image);
                                }
                                ((LinearLayout.LayoutParams) image.getLayoutParams()).bottomMargin = ConvertUtils.dp2px(8);
                                toPreview(image, url);
                            }
                        }

                    }
                    // A text_position of "bottom" puts the text below the images. Any other value,
                    // a missing key or a missing layout puts it above.
                    if (treeMap.get("layout") != null) {
                        if (((LinkedTreeMap) treeMap.get("layout")).get("text_position") != null)
                            if ("bottom".equals(((LinkedTreeMap) treeMap.get("layout")).get("text_position").toString())) {
                                bottomText.setVisibility(View.VISIBLE);
                                topText.setVisibility(View.GONE);
                            } else {
                                topText.setVisibility(View.VISIBLE);
                                bottomText.setVisibility(View.GONE);
                            }
                        else {
                            topText.setVisibility(View.VISIBLE);
                            bottomText.setVisibility(View.GONE);
                        }

                    } else {
                        topText.setVisibility(View.VISIBLE);
                        bottomText.setVisibility(View.GONE);
                    }
                    // Card rows hide both notice lines here. unite runs after bindLeft on the same
                    // notice view and may show the time label again.
                    notice.setVisibility(View.GONE);
                    notice2.setVisibility(View.GONE);

                    // Returning here keeps the coupon code below from running for feedback cards.
                    return;
                }

                // ClaimCoupon hides the images, notices and top text, then fills the coupon block
                // from claim_link, claim_qr_code_link and claim_text.
                if ("ClaimCoupon".equals(result_Type.getType())) {
                    ll_iv.removeAllViews();
                    notice.setVisibility(View.GONE);
                    notice2.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    LinkedTreeMap treeMap = (LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent();
                    ll_coupon.setVisibility(View.VISIBLE);


                    if (treeMap.get("claim_link") != null) {
                        String link = treeMap.get("claim_link").toString();
                        Uri uri = Uri.parse(link);
                        // The discount and service are read from the claim link's own query
                        // string.
                        String discount_percent = uri.getQueryParameter("discount_percent");
                        String discount_service = uri.getQueryParameter("service");
                        String percentStr;

                        // With a Chinese system language the value becomes (100 - percent) / 10,
                        // so 20 gives 8 and 15 gives 8.5, and stripTrailingZeros turns 8.0 into 8.
                        // Other languages show the raw value with %, such as 20%. A missing value
                        // counts as 0, giving 10 or 0%. A non-integer value throws
                        // NumberFormatException into the base bind's catch.
                        if (LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
                            if (discount_percent == null) {
                                discount_percent = "0";
                            }

                            int offset = 100 - Integer.parseInt(discount_percent);
                            BigDecimal bigDecimal = new BigDecimal(String.valueOf(offset / 10D));
                            percentStr = bigDecimal.stripTrailingZeros().toPlainString();
                        } else {
                            if (discount_percent == null) {
                                discount_percent = "0";
                            }
                            percentStr = discount_percent + "%";
                        }
                        // A service of "cloudstorage" picks the cloud format string; any other
                        // value, or none, picks the flow one.
                        if (TextUtils.equals(discount_service, "cloudstorage")) {
                            coupon_title.setText(context.getString(R.string.coupon_exclusive_cloud_service_discount_format, percentStr));

                        } else {
                            coupon_title.setText(context.getString(R.string.coupon_exclusive_flow_service_discount_format, percentStr));

                        }
                        coupon_title.setVisibility(View.VISIBLE);
                        coupon_sub_title.setText(R.string.coupon_free_claim_tip);
                        coupon_sub_title.setVisibility(View.VISIBLE);
                    }
                    couponQrcodeTipText.setText(R.string.coupon_claim_guide);
                    couponQrcodeTipText.setVisibility(View.VISIBLE);
                    // The QR code encodes claim_qr_code_link as UTF-8 with no margin, in a dp_300
                    // square. An empty string leaves the QR view unchanged, and a missing key
                    // hides it.
                    if (treeMap.get("claim_qr_code_link") != null) {
                        String text = treeMap.get("claim_qr_code_link").toString();
                        if (!TextUtils.isEmpty(text)) {
                            try {
                                //根据字符串生成二维码图片并显示在界面上

                                int width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
                                int height = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
                                Hashtable hints = new Hashtable();
                                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                                hints.put(EncodeHintType.MARGIN, 0);
                                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                                        width, height, hints);
                                // Each module becomes an opaque black or white ARGB pixel in a
                                // row-major array, which is copied into the bitmap with a stride
                                // of width.
                                int[] pixels = new int[width * height];
                                for (int y = 0; y < width; y++) {
                                    for (int x = 0; x < height; x++) {
                                        if (matrix.get(x, y)) {
                                            pixels[y * width + x] = 0xff000000;   //设置二维码中黑色像素
                                        } else {
                                            pixels[y * width + x] = 0xffffffff;   //设置二维码中白色背景
                                        }
                                    }
                                }
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                                coupon_qrcode.setVisibility(View.VISIBLE);
                                coupon_qrcode.setImageBitmap(bitmap);   //显示二维码
                            } catch (
                                    WriterException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        coupon_qrcode.setVisibility(View.GONE);

                    }

                    // claim_text is shown with any {link} placeholder removed and trimmed, so "Get
                    // it here {link}" becomes "Get it here".
                    if (treeMap.get("claim_text") != null) {
                        String claimText = treeMap.get("claim_text").toString();
                        claimText = claimText.contains("{link}") ? claimText.replace("{link}", "").trim() : claimText;
                        if (!TextUtils.isEmpty(claimText)) {
                            coupon_text.setVisibility(View.VISIBLE);
                            coupon_text.setText(claimText);

                        }
                        // bottomText becomes the scan tip, a line break and the claim action text.
                        // Only the action text is a tappable span, and only when claim_link is
                        // present.
                        String scanText = context.getString(R.string.coupon_scan_or_link_free_claim_tip);
                        String claimLink = "";
                        if (treeMap.get("claim_link") != null) {
                            claimLink = treeMap.get("claim_link").toString();
                        }
                        String clickHereText = context.getString(R.string.coupon_claim_action);
                        String fullText = scanText + "\n" + clickHereText;

                        SpannableString spannableString = new SpannableString(fullText);
                        // indexOf finds the first occurrence, so if the action text also appears
                        // inside the scan tip, the span lands there.
                        int startIndex = fullText.indexOf(clickHereText);
                        int endIndex = startIndex + clickHereText.length();
                        String finalClaimLink = claimLink;
                        if (startIndex >= 0 && !TextUtils.isEmpty(finalClaimLink)) {
                            spannableString.setSpan(new ClickableSpan() {
                                                        @Override
                                                        public void onClick(@NonNull View widget) {
                                                            // elapsedRealtime is monotonic, so wall-clock
                                                            // changes do not affect the 1000 ms throttle.
                                                            long now = SystemClock.elapsedRealtime();
                                                            if (now - getLastClickTime() < CLICK_DELAY) {
                                                                return;
                                                            }
                                                            setLastClickTime(now);
                                                            HandleLinkUtil.performJump(context, "coupon", finalClaimLink, false);
                                                        }

                                                        @Override
                                                        public void updateDrawState(@NonNull TextPaint ds) {
                                                            super.updateDrawState(ds);
                                                            // Link colour comes from the skin text-link colour,
                                                            // and the underline is turned off.
                                                            ds.setColor(context.getColor(R.color.skin_color_text_link));
                                                            ds.setUnderlineText(false);
                                                        }
                                                    }
                                    , startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Without a claim link the text is not replaced, so bottomText keeps
                            // the empty string set by clearCustomView.
                            bottomText.setText(spannableString);
                            bottomText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        bottomText.setVisibility(View.VISIBLE);
                    } else {
                        // Without claim_text, both the coupon text and the bottom line are hidden.
                        bottomText.setVisibility(View.GONE);
                        coupon_text.setVisibility(View.GONE);

                    }

                }
            }
        }

        @Override
        public void bindRight(View view, Message data) {
        }

        /**
         * Replaces the base bind. It clears card views, shows default tips for content types 1200
         * and up, then parses the custom JSON. Card types call super.bindData, which inflates the
         * left stub and runs bindLeft and unite; the other types only set title (notice) or
         * content1 (notice2). is_ui_display finally decides whether the root shows at all.
         */
        @Override
        public void bindData(Message data, int position) {
            try {
                TextView notice = itemView.findViewById(R.id.notice);
                TextView notice2 = itemView.findViewById(R.id.notice2);
                LinearLayout root = itemView.findViewById(R.id.root);
                // Runs first so a recycled holder drops the previous card's images, coupon and
                // texts before anything new is drawn.
                clearCustomView(itemView);
                if (data.getContentType() >= 1200) {
                    String defaultTips = data.getNotificationElem().getDefaultTips();
                    notice.setVisibility(View.VISIBLE);
                    notice.setText(defaultTips);
                }

                Gson gson = new Gson();
                String json = data.getCustomElem().getData();
                if (!TextUtils.isEmpty(json)) {
                    cn.sylato.bean.result.ResultCustomize.Type result_Type = gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class);

                    String title = null;
                    String content1 = null;
                    if ("AssignAgentV2".equals(result_Type.getType())) {
                        // The nickname is placed into the joined string; a missing nickname key
                        // throws into the catch below.
                        title = ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("nickname").toString();
                        title = String.format(itemView.getContext().getString(R.string.customer_customer_service_has_joined), title);
                    } else if ("ChangeGroupAgentV2".equals(result_Type.getType())) {
                        // For a group change, the nickname comes from the nested "to" object.
                        title = ((LinkedTreeMap) ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("to")).get("nickname").toString();
                        title = String.format(itemView.getContext().getString(R.string.customer_customer_service_has_joined), title);

                    } else if ("GetFeedback".equals(result_Type.getType())) {
                        content1 = ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("msg").toString();

                        LinkedTreeMap treeMap = (LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent();

                        // Feedback with images or a layout is drawn as a card through the base
                        // bind, and content1 is cleared so notice2 does not repeat the text. Plain
                        // feedback shows msg only in notice2.
                        if (treeMap.get("images") != null || treeMap.get("layout") != null) {
                            super.bindData(data, position);
                            content1 = null;
                        }
                        LogUtils.dTag(TAG, "result_Type.isIs_ui_display() " + result_Type.isIs_ui_display() + "    " + content1);
                    } else if ("CloseSessionV2".equals(result_Type.getType())) {
                        // Close notices take the nickname from the nested op_user object.
                        title = ((LinkedTreeMap) ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("op_user")).get("nickname").toString();
                        title = String.format(itemView.getContext().getString(R.string.customer_customer_service_has_closed), title);

                    } else if ("Greet".equals(result_Type.getType())) {
                        title = ((LinkedTreeMap) gson.fromJson(json, cn.sylato.bean.result.ResultCustomize.Type.class).getContent()).get("msg").toString();
                    } else if ("ClaimCoupon".equals(result_Type.getType())) {
                        // Coupons are drawn only by bindLeft through the base bind. title and
                        // content1 stay null, so both notices are hidden below when is_ui_display
                        // is true.
                        super.bindData(data, position);
                    }


                    // When is_ui_display is false the root is hidden for every custom type,
                    // including cards already drawn by the base bind.
                    if (result_Type.isIs_ui_display()) {
                        root.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(title)) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(title);
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(content1)) {
                            notice2.setVisibility(View.VISIBLE);
                            notice2.setText(content1);
                        } else {
                            notice2.setVisibility(View.GONE);
                        }
                    } else {
                        root.setVisibility(View.GONE);
                    }


                }
                // Tapping the notice opens its text in a browser when the text contains "http";
                // any other text does nothing.
                notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ((TextView) v).getText().toString();
                        toWebView(v, url);
                    }
                });
            } catch (Exception e) {
                Log.i("devlog", e.toString());
            }

        }

        /**
         * Each lookup is null-checked because on a fresh holder the left card layout is not
         * inflated yet, so its views do not exist.
         */
        public void clearCustomView(View view) {
            LinearLayout ll_iv = view.findViewById(R.id.ll_iv);
            if (ll_iv != null) {
                ll_iv.removeAllViews();
            }
            if (view.findViewById(R.id.ll_coupon) != null)
                view.findViewById(R.id.ll_coupon).setVisibility(View.GONE);

            TextView content_txt_top = view.findViewById(R.id.content_txt_top);
            if (content_txt_top != null) {
                content_txt_top.setText("");
            }
            TextView content_txt_bottom = view.findViewById(R.id.content_txt_bottom);
            if (content_txt_bottom != null) {
                content_txt_bottom.setText("");
            }
            if (view.findViewById(R.id.customize_left_container) != null)
                view.findViewById(R.id.customize_left_container).setVisibility(View.GONE);


        }


        /**
         * Same preview intent as IMGView.toPreview; this class extends MsgViewHolder directly, so
         * it carries its own copy.
         */
        public void toPreview(View image, String url) {
            image.setOnClickListener(v -> {
                image.getContext().startActivity(new Intent(image.getContext(), PreviewActivity.class).putExtra("media_url", url).putExtra("file_type", 0));
            });
        }


    }

    /**
     * File rows, drawn on the left side only; bindRight leaves the own side empty.
     */
    public static class FileView extends MsgViewHolder {
        public FileView(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public int getLeftInflatedId() {
            return R.layout.layout_msg_file_left;
        }

        @Override
        public int getRightInflatedId() {
            return R.layout.layout_msg_file_right;
        }

        @SuppressLint({"CheckResult"})
        @Override
        public void bindLeft(View view, Message data) {
            TextView title = view.findViewById(R.id.title);
            AvatarImage avatar = view.findViewById(R.id.avatar);
            ImageView iv_file = view.findViewById(R.id.iv_file);
            LinearLayout content = view.findViewById(R.id.content);

            SendStateView sendState = view.findViewById(R.id.sendState);

            if (data.getFileElem() != null) {
                title.setText(data.getFileElem().getFileName());
                // The source URL is stored in the view's tag, and clickJumpFile reads it back on
                // tap.
                content.setTag(data.getFileElem().getSourceUrl());
                iv_file.setImageResource(getIcFile(data.getFileElem().getFileName()));
            }
            avatar.load(data.getSenderFaceUrl());
            // The listener is set even without a file element; the tag then keeps its earlier
            // value, which is null on a fresh view.
            content.setOnClickListener(clickJumpFile);
        }


        @SuppressLint({"CheckResult"})
        @Override
        public void bindRight(View view, Message data) {


        }

        /**
         * Maps a lower-case extension without the dot to its icon. Filled in an instance
         * initializer, so each holder has its own map.
         */
        Map<String, Integer> fileiConMap = new HashMap() {
            {
                put("ai", R.drawable.chat_ic_file_ai);
                put("avi", R.drawable.chat_ic_file_avi);
                put("bmp", R.drawable.chat_ic_file_bmp);
                put("crd", R.drawable.chat_ic_file_crd);
                put("csv", R.drawable.chat_ic_file_csv);
                put("dll", R.drawable.chat_ic_file_dll);
                put("doc", R.drawable.chat_ic_file_doc);
                put("docx", R.drawable.chat_ic_file_docx);
                put("dwg", R.drawable.chat_ic_file_dwg);
                put("exe", R.drawable.chat_ic_file_exe);
                put("flv", R.drawable.chat_ic_file_flv);
                put("gif", R.drawable.chat_ic_file_gif);

                put("iso", R.drawable.chat_ic_file_iso);
                put("java", R.drawable.chat_ic_file_java);
                put("jpg", R.drawable.chat_ic_file_jpg);
                put("mdb", R.drawable.chat_ic_file_mdb);
                put("mid", R.drawable.chat_ic_file_mid);
                put("mov", R.drawable.chat_ic_file_mov);
                put("mp3", R.drawable.chat_ic_file_mp3);
                put("mp4", R.drawable.chat_ic_file_mp4);
                put("mpeg", R.drawable.chat_ic_file_mpeg);
                put("pdf", R.drawable.chat_ic_file_pdf);
                put("ppt", R.drawable.chat_ic_file_ppt);
                put("ps", R.drawable.chat_ic_file_ps);
                put("pub", R.drawable.chat_ic_file_pub);
                put("rar", R.drawable.chat_ic_file_rar);
                put("raw", R.drawable.chat_ic_file_raw);
                put("rss", R.drawable.chat_ic_file_rss);
                put("svg", R.drawable.chat_ic_file_svg);
                put("tiff", R.drawable.chat_ic_file_tiff);
                put("txt", R.drawable.chat_ic_file_txt);
                put("wav", R.drawable.chat_ic_file_wav);
                put("wma", R.drawable.chat_ic_file_wma);
                put("xls", R.drawable.chat_ic_file_xls);
                put("xlsx", R.drawable.chat_ic_file_xlsx);
                put("xml", R.drawable.chat_ic_file_xml);
                put("zip", R.drawable.chat_ic_file_zip);


            }
        };


        /**
         * The name is lower-cased before the extension is taken, so REPORT.PDF maps to the pdf
         * icon. An empty name, no extension or an unknown extension gets the default icon.
         */
        private int getIcFile(String url) {
            if (TextUtils.isEmpty(url)) return R.drawable.chat_ic_file_default;
            String type = FileUtils.getFileExtension(url.toLowerCase());

            Integer icon = fileiConMap.get(type);
            return icon != null ? icon : R.drawable.chat_ic_file_default;
        }

        /**
         * Passes the tagged URL to the activity; a null tag is passed on as null.
         */
        private View.OnClickListener clickJumpFile = v -> {
            messageAdapter.feedbackActivity.gotoFile((String) v.getTag());
        };
    }


    /**
     * 内容类型 >= 1200 的占位项
     */
    public static class PlaceholderView extends ViewHolder {
        /**
         * A row from its own layout; it is not a MsgViewHolder, so it has no binding and shows no
         * message data.
         */
        public PlaceholderView(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_msg_placeholder, viewGroup, false));
        }
    }

    /**
     * 加载项
     */
    public static class LoadingView extends ViewHolder {
        /**
         * The row created for view type 201, from layout_loading_small; it carries no message
         * data.
         */
        public LoadingView(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_loading_small, viewGroup, false));
        }


    }

}
