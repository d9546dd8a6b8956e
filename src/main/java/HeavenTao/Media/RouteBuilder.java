package HeavenTao.Media;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Small helpers for building a route with one text extra, and a text to append to.
 */
public class RouteBuilder {

    public static Postcard buildPostcard(String path, String key, String value) {
        return ARouter.getInstance().build(path).withString(key, value);
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
