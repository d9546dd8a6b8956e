/*
 * Gives typed access to the views of the ticket form layout, so callers need not search for them
 * by id. The inflate methods build the layout from resources and pass its root to bind. bind looks
 * up each required child id in a fixed order and either builds a holder of final fields or throws,
 * naming the first id it could not find. The root is a LinearLayout exposed both by getRoot and by
 * aboutLayout. Every field is final and set once in the private constructor, so a binding points
 * at the same view objects for its whole life.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

public final class ActivityTicketNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root to LinearLayout and passes it for both, so this
     * field is another handle on the root rather than a child view.
     */
    @NonNull
    public final LinearLayout aboutLayout;

    @NonNull
    public final LinearLayout contactLl;

    @NonNull
    public final TextView contactTv1;

    @NonNull
    public final TextView contactTv2;

    @NonNull
    public final TextView contactTv3;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final TextView editUid;

    @NonNull
    public final GifView gifLedStatus;

    @NonNull
    public final ImageView imageLedStatus;

    @NonNull
    public final ImageView imageStatus;

    @NonNull
    public final RelativeLayout imageStatusRl;

    @NonNull
    public final ImageView imageTitle;

    @NonNull
    public final ImageView imageVideo;

    @NonNull
    public final EditText inputDetails;

    @NonNull
    public final RelativeLayout inputRl;

    @NonNull
    public final TextView inputTxt;

    @NonNull
    public final Button submitBtn;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textStatusIc;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textTitleIc;

    @NonNull
    public final TextView textUid;

    @NonNull
    public final TextView tvLedStatus;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null; parameters match the fields one to one and in the same order.
     */
    private ActivityTicketNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout,
            @NonNull LinearLayout contactLl, @NonNull TextView contactTv1, @NonNull TextView contactTv2,
            @NonNull TextView contactTv3, @NonNull TextView editTitle, @NonNull TextView editUid,
            @NonNull GifView gifLedStatus, @NonNull ImageView imageLedStatus, @NonNull ImageView imageStatus,
            @NonNull RelativeLayout imageStatusRl, @NonNull ImageView imageTitle, @NonNull ImageView imageVideo,
            @NonNull EditText inputDetails, @NonNull RelativeLayout inputRl, @NonNull TextView inputTxt,
            @NonNull Button submitBtn, @NonNull TextView textStatus, @NonNull TextView textStatusIc,
            @NonNull TextView textTitle, @NonNull TextView textTitleIc, @NonNull TextView textUid,
            @NonNull TextView tvLedStatus) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.contactLl = contactLl;
        this.contactTv1 = contactTv1;
        this.contactTv2 = contactTv2;
        this.contactTv3 = contactTv3;
        this.editTitle = editTitle;
        this.editUid = editUid;
        this.gifLedStatus = gifLedStatus;
        this.imageLedStatus = imageLedStatus;
        this.imageStatus = imageStatus;
        this.imageStatusRl = imageStatusRl;
        this.imageTitle = imageTitle;
        this.imageVideo = imageVideo;
        this.inputDetails = inputDetails;
        this.inputRl = inputRl;
        this.inputTxt = inputTxt;
        this.submitBtn = submitBtn;
        this.textStatus = textStatus;
        this.textStatusIc = textStatusIc;
        this.textTitle = textTitle;
        this.textTitleIc = textTitleIc;
        this.textUid = textUid;
        this.tvLedStatus = tvLedStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received, the same instance on every call and the
        // same object as aboutLayout.
        return rootView;
    }

    @NonNull
    public static ActivityTicketNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must put getRoot into a
        // view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the root's layout parameters be resolved against it. Attach
        // stays false because an inflater told to attach returns the parent instead of the
        // inflated layout, and bind would then cast and search the wrong view.
        View root = inflater.inflate(R.layout.activity_ticket_new, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, or this addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketNewBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when every child id is present.
        LinearLayout aboutLayout = (LinearLayout) rootView;

        // Set just before each lookup, so after a break it still holds the id that failed and the
        // code below the block can name it.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception;
        // the return is reached only when all 22 lookups succeed.
        missingId: {
            id = R.id.contact_ll;
            // Each lookup searches beneath rootView rather than inside a view found earlier, so
            // contact_tv_1 is found even if it is not inside contact_ll. The result is cast to the
            // declared type on assignment, so a view with this id but an unrelated class throws
            // ClassCastException instead of breaking out.
            LinearLayout contactLl = ViewBindings.findChildViewById(rootView, id);
            if (contactLl == null) {
                break missingId;
            }

            id = R.id.contact_tv_1;
            TextView contactTv1 = ViewBindings.findChildViewById(rootView, id);
            if (contactTv1 == null) {
                break missingId;
            }

            id = R.id.contact_tv_2;
            TextView contactTv2 = ViewBindings.findChildViewById(rootView, id);
            if (contactTv2 == null) {
                break missingId;
            }

            id = R.id.contact_tv_3;
            TextView contactTv3 = ViewBindings.findChildViewById(rootView, id);
            if (contactTv3 == null) {
                break missingId;
            }

            id = R.id.edit_title;
            TextView editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.edit_uid;
            TextView editUid = ViewBindings.findChildViewById(rootView, id);
            if (editUid == null) {
                break missingId;
            }

            id = R.id.gif_led_status;
            GifView gifLedStatus = ViewBindings.findChildViewById(rootView, id);
            if (gifLedStatus == null) {
                break missingId;
            }

            id = R.id.image_led_status;
            ImageView imageLedStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageLedStatus == null) {
                break missingId;
            }

            id = R.id.image_status;
            ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageStatus == null) {
                break missingId;
            }

            id = R.id.image_status_rl;
            RelativeLayout imageStatusRl = ViewBindings.findChildViewById(rootView, id);
            if (imageStatusRl == null) {
                break missingId;
            }

            id = R.id.image_title;
            ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageTitle == null) {
                break missingId;
            }

            id = R.id.image_video;
            ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
            if (imageVideo == null) {
                break missingId;
            }

            id = R.id.input_details;
            EditText inputDetails = ViewBindings.findChildViewById(rootView, id);
            if (inputDetails == null) {
                break missingId;
            }

            id = R.id.input_rl;
            RelativeLayout inputRl = ViewBindings.findChildViewById(rootView, id);
            if (inputRl == null) {
                break missingId;
            }

            id = R.id.input_txt;
            TextView inputTxt = ViewBindings.findChildViewById(rootView, id);
            if (inputTxt == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            Button submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.text_status;
            TextView textStatus = ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.text_status_ic;
            TextView textStatusIc = ViewBindings.findChildViewById(rootView, id);
            if (textStatusIc == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_title_ic;
            TextView textTitleIc = ViewBindings.findChildViewById(rootView, id);
            if (textTitleIc == null) {
                break missingId;
            }

            id = R.id.text_uid;
            TextView textUid = ViewBindings.findChildViewById(rootView, id);
            if (textUid == null) {
                break missingId;
            }

            // Lookup order decides which id is reported: if text_uid and tv_led_status are both
            // absent, the break at text_uid happens first and only text_uid is named.
            id = R.id.tv_led_status;
            TextView tvLedStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLedStatus == null) {
                break missingId;
            }

            // rootView is passed twice, as the private root and as aboutLayout, so both fields
            // refer to one LinearLayout.
            return new ActivityTicketNewBinding((LinearLayout) rootView, aboutLayout, contactLl, contactTv1,
                    contactTv2, contactTv3, editTitle, editUid, gifLedStatus, imageLedStatus, imageStatus, imageStatusRl,
                    imageTitle, imageVideo, inputDetails, inputRl, inputTxt, submitBtn, textStatus, textStatusIc,
                    textTitle, textTitleIc, textUid, tvLedStatus);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, so a missing submit_btn is reported with a name ending in id/submit_btn.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partly filled binding means no caller ever sees a null
        // in a field marked NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
