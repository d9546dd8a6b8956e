package cn.sylato.bean;

import android.graphics.Bitmap;

/**
 * A picture picked for upload.
 */
public class UploadImage {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
