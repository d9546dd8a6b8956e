/*
 * Inflates one layout in the constructor and reuses it for every marker. Each time the map asks
 * for an info window, the marker's title and snippet are written into that layout and the same
 * view is returned.
 */
package cn.sylato.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.databinding.CustomInfoWindowBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Google map info window over a device's marker: shows the marker's title (the device name) and
 * its snippet, if any.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final CustomInfoWindowBinding binding;

    /**
     * Every marker shares this one binding, and each call to getInfoWindow overwrites its texts.
     */
    public CustomInfoWindowAdapter(Context context) {
        binding = CustomInfoWindowBinding.inflate(LayoutInflater.from(context));
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        render(marker.getTitle(), marker.getSnippet());
        return binding.getRoot();
    }

    @Nullable
    @Override
    public View getInfoContents(@NonNull Marker marker) {
        // This method is never reached, because getInfoWindow returns a view for every marker and
        // the map only asks for contents when that view is null.
        return null;
    }

    private void render(String title, String snippet) {
        // A null title shows as empty text, so the previous marker's title is not left in the
        // reused view.
        binding.title.setText(title == null ? "" : title);
        // An empty or null snippet hides the row entirely, so it takes no space under the title.
        if (TextUtils.isEmpty(snippet)) {
            binding.snippet.setVisibility(View.GONE);
        } else {
            binding.snippet.setVisibility(View.VISIBLE);
            binding.snippet.setText(snippet);
        }
    }
}
