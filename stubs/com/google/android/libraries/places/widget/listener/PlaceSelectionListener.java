// Stand-in for PlaceSelectionListener of the Places SDK for Android (not in the build: the served
// 6.x pulls Compose and newer Material and Maps).
package com.google.android.libraries.places.widget.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(@NonNull Place place);

    void onError(@NonNull Status status);
}
