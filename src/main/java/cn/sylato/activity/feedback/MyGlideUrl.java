/*
 * GlideUrl subclass whose two constructors pass a URL or string straight through.
 */
package cn.sylato.activity.feedback;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

public class MyGlideUrl extends GlideUrl {
    public MyGlideUrl(URL url) {
        super(url);
    }

    public MyGlideUrl(String url) {
        super(url);
    }
}
