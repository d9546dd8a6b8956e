/*
 * Binds the player_activity_ai_search_playback layout: a RelativeLayout root holding a
 * LinearLayout, a FrameLayout and an included title bar. bind resolves the two containers, then
 * finds the title bar's root view and wraps it with PlayerActivityMp4TitleBinding.bind. Callers
 * therefore reach the title's own views through a nested binding rather than a raw View.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerActivityAiSearchPlaybackBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout deviceSetRoot;

    @NonNull
    public final FrameLayout foundFrameLayout;

    @NonNull
    public final PlayerActivityMp4TitleBinding titleBar;

    private PlayerActivityAiSearchPlaybackBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull LinearLayout deviceSetRoot, @NonNull FrameLayout foundFrameLayout,
                                                  @NonNull PlayerActivityMp4TitleBinding titleBar) {
        this.rootView = rootView;
        this.deviceSetRoot = deviceSetRoot;
        this.foundFrameLayout = foundFrameLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerActivityAiSearchPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerActivityAiSearchPlaybackBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.player_activity_ai_search_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerActivityAiSearchPlaybackBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress and a break reports it. A layout without
        // device_set_root fails on that id before the others are checked.
        int id;
        missingId:
        {
            id = R.id.device_set_root;
            LinearLayout deviceSetRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceSetRoot == null) {
                break missingId;
            }

            id = R.id.foundFrameLayout;
            FrameLayout foundFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (foundFrameLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // Fetched as a plain View because only its root is needed here; the typed views come
            // from the nested bind below.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // This step runs only after the null check, so the title binding is never built from a
            // null view. Any exception thrown inside the nested bind is not caught here.
            PlayerActivityMp4TitleBinding binding_titleBar = PlayerActivityMp4TitleBinding.bind(titleBar);

            return new PlayerActivityAiSearchPlaybackBinding((RelativeLayout) rootView,
                    deviceSetRoot, foundFrameLayout, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
