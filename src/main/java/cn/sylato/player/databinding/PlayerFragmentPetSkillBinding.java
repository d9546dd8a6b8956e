/*
 * Gives typed access to the views of the pet skill layout: each inflate overload inflates the
 * layout detached, optionally adds it to a parent, then passes the root to bind. bind looks up
 * each required child by ID and throws if any is absent, so a returned binding always holds
 * non-null views. getRoot and getRootLayout both return the same root LinearLayout, which is also
 * exposed as layoutPetMotion.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerFragmentPetSkillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnHideFragment;
    @NonNull
    public final Button btnMode;
    @NonNull
    public final Button btnStart;
    @NonNull
    public final Button btnStop;
    @NonNull
    public final LinearLayout layoutPetMotion;
    @NonNull
    public final RecyclerView rvSkillList;

    @NonNull
    public static PlayerFragmentPetSkillBinding inflate(@NonNull LayoutInflater inflater) {
        // The resulting view is not added to any hierarchy; the caller must attach it.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootLayout();
    }

    @NonNull
    public static PlayerFragmentPetSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root rather than the
        // parent, which bind needs to search from.
        View root = inflater.inflate(R.layout.player_fragment_pet_skill, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private PlayerFragmentPetSkillBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHideFragment, @NonNull Button btnMode, @NonNull Button btnStart, @NonNull Button btnStop, @NonNull LinearLayout layoutPetMotion, @NonNull RecyclerView rvSkillList) {
        this.rootView = rootView;
        this.btnHideFragment = btnHideFragment;
        this.btnMode = btnMode;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.layoutPetMotion = layoutPetMotion;
        this.rvSkillList = rvSkillList;
    }

    @NonNull
    public static PlayerFragmentPetSkillBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still names the missing
        // view; for example, if btnStart is absent, id equals R.id.btnStart when the exception is
        // built.
        int id = R.id.btn_hide_fragment;
        ImageView btnHideFragment = ViewBindings.findChildViewById(rootView, id);
        if (btnHideFragment != null) {
            id = R.id.btnMode;
            Button btnMode = ViewBindings.findChildViewById(rootView, id);
            if (btnMode != null) {
                id = R.id.btnStart;
                Button btnStart = ViewBindings.findChildViewById(rootView, id);
                if (btnStart != null) {
                    id = R.id.btnStop;
                    Button btnStop = ViewBindings.findChildViewById(rootView, id);
                    if (btnStop != null) {
                        // No lookup is done here: layoutPetMotion is the root itself cast to
                        // LinearLayout, so it and rootView refer to the same object.
                        LinearLayout layoutPetMotion = (LinearLayout) rootView;
                        id = R.id.rvSkillList;
                        RecyclerView rvSkillList = ViewBindings.findChildViewById(rootView, id);
                        if (rvSkillList != null) {
                            return new PlayerFragmentPetSkillBinding((LinearLayout) rootView, btnHideFragment, btnMode, btnStart, btnStop, layoutPetMotion, rvSkillList);
                        }
                    }
                }
            }
        }

        // Turns the ID of the first missing view into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
