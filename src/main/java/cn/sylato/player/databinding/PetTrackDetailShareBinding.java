/*
 * Wraps the pet_track_detail_share layout, a FrameLayout of text, icon and image views, in typed
 * final fields. inflate loads the layout without attaching it, adds it to the parent by hand if
 * asked, and passes the root to bind. bind looks up the eleven children in a fixed order. It
 * either constructs the binding or throws NullPointerException for the first id it cannot find,
 * and the references never change after construction.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PetTrackDetailShareBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView atTime;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView mapImage;

    @NonNull
    public final ImageView petDistanceIc;

    @NonNull
    public final ImageView petIc;

    @NonNull
    public final ImageView petLargeIc;

    @NonNull
    public final TextView petName;

    @NonNull
    public final ImageView petTimeIc;

    @NonNull
    public final TextView petTrackDistance;

    @NonNull
    public final TextView petTrackTime;

    /**
     * The constructor is private, so instances come only from bind, which has null-checked every
     * argument.
     */
    private PetTrackDetailShareBinding(@NonNull FrameLayout rootView, @NonNull TextView atTime,
                                       @NonNull View divider, @NonNull ImageView logo, @NonNull ImageView mapImage,
                                       @NonNull ImageView petDistanceIc, @NonNull ImageView petIc,
                                       @NonNull ImageView petLargeIc, @NonNull TextView petName,
                                       @NonNull ImageView petTimeIc, @NonNull TextView petTrackDistance,
                                       @NonNull TextView petTrackTime) {
        this.rootView = rootView;
        this.atTime = atTime;
        this.divider = divider;
        this.logo = logo;
        this.mapImage = mapImage;
        this.petDistanceIc = petDistanceIc;
        this.petIc = petIc;
        this.petLargeIc = petLargeIc;
        this.petName = petName;
        this.petTimeIc = petTimeIc;
        this.petTrackDistance = petTrackDistance;
        this.petTrackTime = petTrackTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PetTrackDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PetTrackDetailShareBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The root is attached below when requested, so
        // it is added at most once.
        View root = inflater.inflate(R.layout.pet_track_detail_share, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PetTrackDetailShareBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; a break leaves it on the missing view's id.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and stop at the first miss. If logo and pet_name were
            // both absent, only logo would be reported.
            id = R.id.at_time;
            TextView atTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (atTime == null) {
                break missingId;
            }

            id = R.id.divider;
            // There is no cast here, so the divider may be any View subclass.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.map_image;
            ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mapImage == null) {
                break missingId;
            }

            id = R.id.pet_distance_ic;
            ImageView petDistanceIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (petDistanceIc == null) {
                break missingId;
            }

            id = R.id.pet_ic;
            ImageView petIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (petIc == null) {
                break missingId;
            }

            id = R.id.pet_large_ic;
            ImageView petLargeIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (petLargeIc == null) {
                break missingId;
            }

            id = R.id.pet_name;
            TextView petName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (petName == null) {
                break missingId;
            }

            id = R.id.pet_time_ic;
            ImageView petTimeIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (petTimeIc == null) {
                break missingId;
            }

            id = R.id.pet_track_distance;
            TextView petTrackDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (petTrackDistance == null) {
                break missingId;
            }

            id = R.id.pet_track_time;
            TextView petTrackTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (petTrackTime == null) {
                break missingId;
            }

            // Reaching this point means all eleven lookups succeeded. The root cast requires the
            // layout's top view to be a FrameLayout, else ClassCastException is thrown.
            return new PetTrackDetailShareBinding((FrameLayout) rootView, atTime, divider, logo,
                    mapImage, petDistanceIc, petIc, petLargeIc, petName, petTimeIc,
                    petTrackDistance, petTrackTime);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
