/*
 * Drives a horizontal RecyclerView tab strip. Each item shows a tab name, and the selected tab
 * gets a left, middle or right edge background. Clicking a tab marks it selected, scrolls the
 * strip and reports the tab's flag and position to a MainTabCallback. Item width divides the
 * parent width over at most three tabs, and with more than three tabs every item after the first
 * gets a negative start margin. The RecyclerView passed to the constructor must use a
 * LinearLayoutManager, because the layout manager is cast to that type without a check.
 */
package cn.sylato.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.PayTabBean;
import cn.sylato.callback.MainTabCallback;
import cn.sylato.pay.R;
import cn.sylato.util.ResourceUtil;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    private Context mContext;
    private List<PayTabBean> tabs;

    private RecyclerView recyclerView;
    /**
     * Starts as NO_POSITION, so no tab is highlighted until setSelectedPosition runs.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private MainTabCallback mListener;

    public TabAdapter(Context context, List<PayTabBean> tabs, RecyclerView recyclerView) {
        this.mContext = context;
        this.tabs = tabs;
        this.recyclerView = recyclerView;

    }

    /**
     * With exactly four tabs: tapping tab 2 while it is the last visible one scrolls to tab 3 to
     * reveal it; tabs 0 and 1 scroll back to the start; any other case centres the tapped tab. Any
     * other tab count always centres.
     */
    private void handleItemClick(int position) {
        if (recyclerView == null) return;

        if (recyclerView.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            if (getItemCount() == 4) {
                if (position == 2 && lastVisibleItem == 2) {
                    smoothScrollToPosition(3);
                } else if (position == 0 || position == 1) {
                    smoothScrollToPosition(0);
                } else {
                    smoothScrollToCenter(position);
                }
            } else {
                smoothScrollToCenter(position);
            }
        }
    }

    /**
     * Gives minus one third of the dp_80 dimension in pixels, truncated toward zero by the int
     * cast. For example, 241 px gives -80.
     */
    private int getStartMarginWhenCountMoreThanThree(){
        float rate = 1.0f / 3;
        int marginPX = ResourceUtil.getDimensionPixelSize(R.dimen.dp_80);

        return (int) -(marginPX * rate);
    }

    /**
     * A static entry point so the touch listener below can trigger the same scroll logic.
     */
    public static void dispatchItemClick(TabAdapter adapter, int position) {
        adapter.handleItemClick(position);
    }

    private void smoothScrollToPosition(int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
        recyclerView.smoothScrollToPosition(position);
    }

    private void smoothScrollToCenter(int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that moves the view's centre onto the box's centre. With a box
                // of 0..1000 and a view at 700..900, the result is 500 - 800 = -300 px.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch spread over the screen density. At 400 dpi that is 0.25 ms per
                // pixel, about 250 ms for 1000 px, which is slower than LinearSmoothScroller's
                // default of 25 per dpi.
                return 100f / displayMetrics.densityDpi;
            }
        };

        // Set the target position in the RecyclerView
        smoothScroller.setTargetPosition(position);

        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);

        // The width is split across at most three tabs, so a 900 px parent gives 300 px each. With
        // four or more tabs the strip overflows and scrolls.
        int tabCount = Math.min(tabs.size(), 3);

        int parentWidth = parent.getWidth();
        int tabWidth = parentWidth / tabCount;
        view.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, final int position) {
        PayTabBean status = tabs.get(position);
        if (status != null) {
            String name = status.name;
            int flag = status.flag;

            holder.tabText.setText(name);
            // The position used here is the one captured when the item was bound. Selection
            // changes only when there is more than one tab, but the scroll and the callback, which
            // receives the position as a string, run either way.
            holder.itemView.setOnClickListener(v -> {
                if (getItemCount() > 1) {
                    setSelectedPosition(position);
                }
                handleItemClick(position);

                if (mListener != null)
                    mListener.onTabPageMsg(flag, "" + position);

            });
            // A single tab never gets a highlight. Otherwise the selected tab's background depends
            // on whether it is the first, last or a middle tab.
            if (getItemCount() == 1) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else if (position == selectedPosition) {
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.ic_pay_left);
                } else if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.ic_pay_right);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.ic_pay_m);
                }
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }



            // Calculate the start margin for the current item
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.itemView.getLayoutParams());
            boolean shouldModifyStartMargin = position != 0 && getItemCount() > 3; // if count > 3, the first item does not need to modify start margin

            // The new params copy width and height from the current ones, keeping the width set at
            // creation. Resetting the margin to 0 matters because a recycled view may still carry
            // the negative margin.
            if (shouldModifyStartMargin) {
                layoutParams.setMarginStart(getStartMarginWhenCountMoreThanThree());
            } else {
                layoutParams.setMarginStart(0);
            }

            // Apply the updated layout parameters to the item view
            holder.itemView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView tabText;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabText = itemView.findViewById(R.id.tabTextView);
        }
    }

    /**
     * A linear search that returns the first tab whose flag matches. It returns 0 when there is no
     * match or tabs is null, which cannot be told apart from a match on the first tab.
     */
    public int getTabPosition(int flag) {
        if(tabs != null){
            for (int i = 0; i < tabs.size(); i++) {
                if(flag == tabs.get(i).getFlag()){
                    return i;
                }
            }
        }
        return 0;
    }

    public void setOnTabClickListener(MainTabCallback listener) {
        this.mListener = listener;
    }

    // Method to update the selected item and notify the adapter
    public void setSelectedPosition(int position) {
        int lastSelectedPosition = selectedPosition;
        // Both the old and the new positions are refreshed so the old highlight is cleared and the
        // new one is drawn.
        selectedPosition = position;

        // Scroll to the newly selected tab
        handleItemClick(selectedPosition);

        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    private void setupRecyclerViewScrollBehavior() {
        if (recyclerView == null) return;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // React when the finger is lifted
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Get the child view of the touch event
                    View childView = rv.findChildViewUnder(event.getX(), event.getY());

                    // If a child view is found, perform the smooth scroll
                    if (childView != null) {
                        // On finger lift, this only triggers the scroll for the tab under the
                        // touch. It neither changes the selection nor calls the tab callback.
                        int position = rv.getChildAdapterPosition(childView);
                        TabAdapter.dispatchItemClick(TabAdapter.this, position);
                    }
                }

                return false; // Allow the RecyclerView to handle the event as usual
            }
        });
    }
}
