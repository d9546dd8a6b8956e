/*
 * Supplies the view AMap shows as the info window of a marker, filled from the marker's title and
 * snippet, and returns null from getInfoContents. One inflated layout serves every marker and is
 * refilled on each call.
 */
package cn.sylato.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylato.UBell.databinding.CustomInfoWindowBinding;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * AMap info window over a device's marker: shows the marker's title (the device name) and
 * its snippet, if any.
 */
public class ACustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final CustomInfoWindowBinding binding;

    public ACustomInfoWindowAdapter(Context context) {
        // Inflated once with no parent; the same root view is returned for every marker.
        binding = CustomInfoWindowBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        render(marker.getTitle(), marker.getSnippet());
        return binding.getRoot();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void render(String title, String snippet) {
        // A null title shows as empty text, and an empty snippet hides its row instead of leaving
        // a blank line.
        binding.title.setText(title == null ? "" : title);
        if (TextUtils.isEmpty(snippet)) {
            binding.snippet.setVisibility(View.GONE);
        } else {
            binding.snippet.setVisibility(View.VISIBLE);
            binding.snippet.setText(snippet);
        }
    }
}
