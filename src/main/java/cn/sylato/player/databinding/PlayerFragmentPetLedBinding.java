/*
 * Holds direct references to the views of the pet LED screen layout so callers can reach them
 * without looking each one up again. Both inflate overloads build the layout and pass it to bind,
 * which looks up each required child by ID in a fixed order and wraps the three mode rows in their
 * own PlayerPetLedModeBinding. The instance is built only once every view is found. The first ID
 * with no view ends the lookup and is reported by resource name in a NullPointerException, so a
 * layout that drops or renames any of these IDs fails at bind time.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * Only bind reaches the private constructor, so every public field of an instance that exists is
 * non-null and never reassigned.
 */
public final class PlayerFragmentPetLedBinding implements ViewBinding {
    /**
     * The layout's top-level RelativeLayout, returned by both getRoot and getRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout layoutColorSetting;

    @NonNull
    public final LinearLayout layoutContentContainer;

    @NonNull
    public final LinearLayout layoutTypeList;

    /**
     * Each of the three mode fields holds a separate binding over one row view, so that row's own
     * children are reached through the nested binding rather than as fields here.
     */
    @NonNull
    public final PlayerPetLedModeBinding modeBreathingLight;

    @NonNull
    public final PlayerPetLedModeBinding modeRunningLight;

    @NonNull
    public final PlayerPetLedModeBinding modeSingleColor;

    @NonNull
    public final RecyclerView recyclerViewColors;

    @NonNull
    public final ScrollView scrollViewContent;

    @NonNull
    public final CheckBox switchMoodLighting;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvPetApply;

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static PlayerFragmentPetLedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Meets the ViewBinding contract by returning the same RelativeLayout as getRootView, typed as
     * a plain View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PlayerFragmentPetLedBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, with the parent used only for layout params.
        // Attaching is then done by hand because an attaching inflate returns the parent, not the
        // inflated root that bind needs.
        View view = layoutInflater.inflate(R.layout.player_fragment_pet_led, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    private PlayerFragmentPetLedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
        @NonNull LinearLayout layoutColorSetting, @NonNull LinearLayout layoutContentContainer,
        @NonNull LinearLayout layoutTypeList, @NonNull PlayerPetLedModeBinding modeBreathingLight,
        @NonNull PlayerPetLedModeBinding modeRunningLight,
        @NonNull PlayerPetLedModeBinding modeSingleColor,
        @NonNull RecyclerView recyclerViewColors, @NonNull ScrollView scrollViewContent,
        @NonNull CheckBox switchMoodLighting, @NonNull RelativeLayout titleBar,
        @NonNull TextView tvPetApply) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutColorSetting = layoutColorSetting;
        this.layoutContentContainer = layoutContentContainer;
        this.layoutTypeList = layoutTypeList;
        this.modeBreathingLight = modeBreathingLight;
        this.modeRunningLight = modeRunningLight;
        this.modeSingleColor = modeSingleColor;
        this.recyclerViewColors = recyclerViewColors;
        this.scrollViewContent = scrollViewContent;
        this.switchMoodLighting = switchMoodLighting;
        this.titleBar = titleBar;
        this.tvPetApply = tvPetApply;
    }

    /**
     * Each lookup searches only the descendants of rootView for one ID. rootView must be this
     * layout's RelativeLayout root because it is cast to that type at the end.
     */
    @NonNull
    public static PlayerFragmentPetLedBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // A break skips the constructor and falls through to the error path below; reaching the
        // end of the block means every lookup succeeded.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_color_setting;
            LinearLayout layoutColorSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutColorSetting == null) {
                break missingId;
            }

            id = R.id.layout_content_container;
            LinearLayout layoutContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentContainer == null) {
                break missingId;
            }

            id = R.id.layout_type_list;
            LinearLayout layoutTypeList = ViewBindings.findChildViewById(rootView, id);
            if (layoutTypeList == null) {
                break missingId;
            }

            id = R.id.mode_breathing_light;
            View modeBreathingLight = ViewBindings.findChildViewById(rootView, id);
            if (modeBreathingLight == null) {
                break missingId;
            }
            // The row is bound right after it is found, so the stored field is its binding rather
            // than the raw View.
            PlayerPetLedModeBinding binding_modeBreathingLight = PlayerPetLedModeBinding.bind(modeBreathingLight);

            id = R.id.mode_running_light;
            View modeRunningLight = ViewBindings.findChildViewById(rootView, id);
            if (modeRunningLight == null) {
                break missingId;
            }
            PlayerPetLedModeBinding binding_modeRunningLight = PlayerPetLedModeBinding.bind(modeRunningLight);

            id = R.id.mode_single_color;
            View modeSingleColor = ViewBindings.findChildViewById(rootView, id);
            if (modeSingleColor == null) {
                break missingId;
            }
            PlayerPetLedModeBinding binding_modeSingleColor = PlayerPetLedModeBinding.bind(modeSingleColor);

            id = R.id.recycler_view_colors;
            RecyclerView recyclerViewColors = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewColors == null) {
                break missingId;
            }

            id = R.id.scroll_view_content;
            ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewContent == null) {
                break missingId;
            }

            id = R.id.switch_mood_lighting;
            CheckBox switchMoodLighting = ViewBindings.findChildViewById(rootView, id);
            if (switchMoodLighting == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_pet_apply;
            TextView tvPetApply = ViewBindings.findChildViewById(rootView, id);
            if (tvPetApply == null) {
                break missingId;
            }

            // All twelve lookups have succeeded; a root that is not a RelativeLayout fails here
            // with a ClassCastException instead.
            return new PlayerFragmentPetLedBinding((RelativeLayout) rootView, ivBack,
                    layoutColorSetting, layoutContentContainer, layoutTypeList,
                    binding_modeBreathingLight, binding_modeRunningLight, binding_modeSingleColor,
                    recyclerViewColors, scrollViewContent, switchMoodLighting, titleBar,
                    tvPetApply);
        }
        // For example, if title_bar were absent, id still holds R.id.title_bar and the message
        // names that resource in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
