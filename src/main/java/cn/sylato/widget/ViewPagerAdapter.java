/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding a view when its page is created
 * and removing it when the page is destroyed. Each page's key object is the view itself, which is
 * why isViewFromObject compares by identity.
 */
package cn.sylato.widget;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> viewLists;

    public ViewPagerAdapter(List<View> lists) {
        this.viewLists = lists;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return this.viewLists.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.viewLists.get(position), 0);
        return this.viewLists.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.viewLists.get(position));
    }
}
