package viewhelper;

import android.view.View;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

/**
 * Lets a list that sits in a scrolling page scroll with the page: the list takes part in nested
 * scrolling of the page's root.
 */
public class ListViewHelper {

    public static void attach(View root, ListView listView) {
        if (root == null || listView == null) {
            return;
        }
        ViewCompat.setNestedScrollingEnabled(listView, true);
    }
}
