/*
 * Gives typed access to the pet_track_list_item layout, a RelativeLayout row with a time label,
 * three icons, and distance and time texts. inflate loads the row and passes its root to bind.
 * bind resolves the six children by id and returns the binding, or throws NullPointerException
 * naming the first missing id. The children are a subset of those in PetTrackDetailShareBinding
 * and use the same ids.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PetTrackListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView atTime;

    @NonNull
    public final ImageView petDistanceIc;

    @NonNull
    public final ImageView petIc;

    @NonNull
    public final ImageView petTimeIc;

    @NonNull
    public final TextView petTrackDistance;

    @NonNull
    public final TextView petTrackTime;

    /**
     * The constructor is private: bind is its only caller, and it passes only views it has already
     * null-checked.
     */
    private PetTrackListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView atTime,
                                    @NonNull ImageView petDistanceIc, @NonNull ImageView petIc,
                                    @NonNull ImageView petTimeIc, @NonNull TextView petTrackDistance,
                                    @NonNull TextView petTrackTime) {
        this.rootView = rootView;
        this.atTime = atTime;
        this.petDistanceIc = petDistanceIc;
        this.petIc = petIc;
        this.petTimeIc = petTimeIc;
        this.petTrackDistance = petTrackDistance;
        this.petTrackTime = petTrackTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PetTrackListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PetTrackListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params for that parent
        // type; attaching is done separately below.
        View root = inflater.inflate(R.layout.pet_track_list_item, parent, false);
        // When attachToParent is true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PetTrackListItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the failure path can report it. A row missing
        // pet_time_ic reports that id after the first three lookups succeed.
        int id;
        missingId:
        {
            id = R.id.at_time;
            TextView atTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (atTime == null) {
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

            // The root cast needs a RelativeLayout at the top of the layout, otherwise
            // ClassCastException is thrown.
            return new PetTrackListItemBinding((RelativeLayout) rootView, atTime, petDistanceIc,
                    petIc, petTimeIc, petTrackDistance, petTrackTime);
        }
        // The numeric id becomes its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
