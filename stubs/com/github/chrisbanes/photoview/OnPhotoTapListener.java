// Stand-in for OnPhotoTapListener of chrisbanes' PhotoView library (not served by any registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Called on a single tap inside the shown photo; x and y are fractions (0..1) of the photo's size. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
