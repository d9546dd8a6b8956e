/*
 * Wraps the mic_gif_view layout in typed references. inflate loads the layout and hands its root
 * to bind, which looks up each required child by id, casts it and builds the binding, or throws
 * NullPointerException naming the first id it could not find. The RelativeLayout root is exposed
 * both by getRoot and as micGifRl, so the two return the same object.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.cunoraz.gifview.library.GifView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MicGifViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView micBackground;

    @NonNull
    public final RelativeLayout micGifRl;

    @NonNull
    public final GifView micGifView;

    private MicGifViewBinding(@NonNull RelativeLayout rootView,
                              @NonNull CircleImageView micBackground, @NonNull RelativeLayout micGifRl,
                              @NonNull GifView micGifView) {
        this.rootView = rootView;
        this.micBackground = micBackground;
        this.micGifRl = micGifRl;
        this.micGifView = micGifView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MicGifViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MicGifViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by hand below, so the root is added at most once.
        View root = inflater.inflate(R.layout.mic_gif_view, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MicGifViewBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the missing view. For
        // example, a layout lacking mic_GifView reports that id even though mic_background was
        // found.
        int id;
        missingId:
        {
            id = R.id.mic_background;
            CircleImageView micBackground = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (micBackground == null) {
                break missingId;
            }

            // The root layout itself serves as micGifRl
            RelativeLayout micGifRl = (RelativeLayout) rootView;

            id = R.id.mic_GifView;
            GifView micGifView = (GifView) ViewBindings.findChildViewById(rootView, id);
            if (micGifView == null) {
                break missingId;
            }

            // The casts require the root to be a RelativeLayout and each child to match its
            // declared type, or ClassCastException is thrown.
            return new MicGifViewBinding((RelativeLayout) rootView, micBackground, micGifRl,
                    micGifView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
