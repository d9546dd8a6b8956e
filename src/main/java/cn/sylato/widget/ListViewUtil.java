/*
 * Gives a ListView or GridView a fixed height equal to the measured height of its rows plus gaps,
 * by asking the adapter for each row view and measuring it. The ListView version adds divider
 * heights and vertical padding and then requests layout. The GridView version assumes two columns
 * and measures only the first item of each row.
 */
package cn.sylato.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

/**
 * Listview中Item的高度为wrap_Parent时，设定ListView的高度
 *
 */
public class ListViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        // 列表尚未布局（宽度为0）时使用屏幕宽度测量
        int spec = 0;
        if (listView.getWidth() == 0)
         spec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        else
         spec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

        // Each row is built fresh with a null convertView, so every adapter item is inflated once
        // for measurement only.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // An UNSPECIFIED height spec lets each row report its natural height for the given
            // width.
            listItem.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them; for example, 4 rows with 2px dividers add 6px.
        totalHeight += (listAdapter.getCount() > 0 ? (listView.getDividerHeight() * (listAdapter.getCount() - 1)) : 0) ;
        // Padding is added because the layout height covers the padding as well as the rows.
        params.height = totalHeight + listView.getPaddingTop()+listView.getPaddingBottom();

        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void setListViewHeightBasedOnChildren(GridView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        // 获取总条目数
        int nums = listAdapter.getCount();
        // 每行两列，只测量每行的第一项
        for (int i = 0; i < nums ; i +=2) {
            View listItem = listAdapter.getView(i, null, listView);
            // Both measure specs of 0 mean UNSPECIFIED with size 0, so the item reports its
            // unconstrained size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Counts the gaps between rows: for nums=5, 5/2-1 = 1 here plus 1 below gives 2 gaps for
        // the 3 measured rows; for nums=1, -1+1 = 0.
        params.height = totalHeight + (nums > 0 ? (listView.getVerticalSpacing() * (nums / 2 - 1)) : 0) ;
        // 条目数为单数时，再叠加一个间距
        if (nums % 2 > 0) params.height += listView.getVerticalSpacing();
        listView.setLayoutParams(params);
    }
}
