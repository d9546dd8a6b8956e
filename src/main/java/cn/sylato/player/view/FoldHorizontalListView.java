/*
 * Shows a ListAdapter's items in a horizontally scrolling RecyclerView, with an optional "more"
 * button after the list. WrappedAdapter takes its count and view types from the ListAdapter, lets
 * an ItemBinder build each item's view, and then restyles that view into a fixed-size card with a
 * title under the thumbnail. A DataSetObserver, registered only while the view is attached,
 * refreshes the RecyclerView and the button. It also posts a height check that calls the size
 * listener only when the height changes. Visibility can be copied from another view before each
 * draw, and a callback fires when scrolling settles at the end.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.player.R;

/**
 * 横向列表：将 ListAdapter 的内容显示在 RecyclerView 中，末尾可显示"更多"按钮。
 */
public class FoldHorizontalListView extends LinearLayout {

    /**
     * Builds the view for a position and receives the view previously bound to that holder, which
     * is null on the holder's first bind. The returned view must contain the ids that
     * ItemViewHolder.initViews looks up, because binding uses those views directly.
     */
    public interface ItemBinder {
        View bind(int position, View contentView);
    }

    private final RecyclerView videoList;
    private final TextView moreButton;
    private ListAdapter adapter;
    private View sourceVisibilityView;
    private Runnable onMoreClickListener;
    private Runnable onScrollToEndListener;
    private Runnable onContentSizeChangedListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean lightBackground;
    /**
     * -1 means no height has been reported yet, so the first dispatch differs from any real height
     * (0 or positive) and fires the listener.
     */
    private int lastContentHeight = -1;

    public FoldHorizontalListView(Context context) {
        this(context, null);
    }

    public FoldHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        videoList = new RecyclerView(context);
        videoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        videoList.setClipToPadding(false);
        videoList.setNestedScrollingEnabled(false);
        // A zero width with weight 1 lets the list take all the space left after the more button.
        addView(videoList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // In RTL layouts the end of the list lies in the negative scroll direction, so the
                // end check flips the sign.
                int direction = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
                // Fires only when a scroll comes to rest with no room left toward the end and
                // items exist; a fling that stops short of the end does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && onScrollToEndListener != null
                        && hasItems()
                        && !recyclerView.canScrollHorizontally(direction)) {
                    onScrollToEndListener.run();
                }
            }
        });

        moreButton = new TextView(context);
        moreButton.setText(R.string.observation_more);
        moreButton.setTextColor(Color.WHITE);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setSingleLine(true);
        moreButton.setVisibility(GONE);
        moreButton.setOnClickListener(view -> {
            if (onMoreClickListener != null) {
                onMoreClickListener.run();
            }
        });
        addView(moreButton);
        // Must run after both child views exist, because it pads the list and styles and sizes the
        // button.
        updateLayoutDimensions();
    }

    private int dimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Listeners hear only real changes: going from empty (0) to filled (dp_135 + dp_32 + 2 × dp_12
     * in pixels) fires once, and adding more items afterward does not.
     */
    private void dispatchContentSizeChanged() {
        int contentHeight = getContentHeight();
        if (contentHeight != lastContentHeight) {
            lastContentHeight = contentHeight;
            if (onContentSizeChangedListener != null) {
                onContentSizeChangedListener.run();
            }
        }
    }

    /**
     * Skips setLayoutParams when nothing changed, so rebinding does not request a layout each
     * time. The view must already have layout params.
     */
    private void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width == width && layoutParams.height == height) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    private void updateContent() {
        RecyclerView.Adapter<?> recyclerAdapter = videoList.getAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        updateMoreButton();
        // The height check is posted so the listener runs after this call returns, not inside an
        // adapter notification or a setter.
        post(this::dispatchContentSizeChanged);
    }

    /**
     * Also called on configuration changes so that pixel sizes are re-read from the resources. The
     * padding is relative, so start and end swap in RTL. Because clipToPadding is off, items
     * scroll through the padding.
     */
    private void updateLayoutDimensions() {
        int rightOuter = dimension(R.dimen.dp_24);
        int vertical = dimension(R.dimen.dp_12);
        videoList.setPaddingRelative(rightOuter, vertical, rightOuter, vertical);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xff00b889);
        buttonBackground.setCornerRadius(getResources().getDimension(R.dimen.dp_30));
        moreButton.setBackground(buttonBackground);
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.sp_24));

        // Fresh params replace the button's earlier ones, and the end margin matches the list's
        // side padding.
        LayoutParams buttonParams = new LayoutParams(
                dimension(R.dimen.dp_140), dimension(R.dimen.dp_56));
        buttonParams.setMarginEnd(rightOuter);
        moreButton.setLayoutParams(buttonParams);
    }

    /**
     * The button shows only when there are items and a listener to handle the click.
     */
    private void updateMoreButton() {
        moreButton.setVisibility(hasItems() && onMoreClickListener != null ? VISIBLE : GONE);
    }

    /**
     * Returns 0 when empty so a host can collapse the view. Otherwise it returns the card height
     * plus the list's top and bottom padding, which matches the item size set in onBindViewHolder.
     */
    public int getContentHeight() {
        return hasItems() ? getMinimumContentHeight() : 0;
    }

    public int getMinimumContentHeight() {
        return dimension(R.dimen.dp_135)
                + dimension(R.dimen.dp_32)
                + dimension(R.dimen.dp_12) * 2;
    }

    public boolean hasItems() { return adapter != null && adapter.getCount() > 0; }

    /**
     * Runs before every draw while registered and copies the source view's visibility. Returning
     * true lets the draw go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener visibilityMirror = () -> {
        if (sourceVisibilityView != null && getVisibility() != sourceVisibilityView.getVisibility()) {
            setVisibility(sourceVisibilityView.getVisibility());
        }
        return true;
    };

    /**
     * The pre-draw listener is added only while attached; onAttachedToWindow calls this again so
     * that a source set while detached gets registered. Removing the listener first prevents a
     * double registration. Visibility is copied right away so it is correct before the next draw.
     */
    public void mirrorVisibilityOf(@Nullable View view) {
        sourceVisibilityView = view;
        if (isAttachedToWindow()) {
            getViewTreeObserver().removeOnPreDrawListener(visibilityMirror);
            if (view != null) {
                getViewTreeObserver().addOnPreDrawListener(visibilityMirror);
            }
        }
        if (view != null) {
            setVisibility(view.getVisibility());
        }
    }

    /**
     * Change and invalidation are handled alike by refreshing the whole list, since a ListAdapter
     * gives no per-item change details.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateContent();
        }

        @Override
        public void onInvalidated() {
            updateContent();
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here pairs with the unregister in onDetachedFromWindow. updateContent
        // catches any changes missed while detached.
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        mirrorVisibilityOf(sourceVisibilityView);
        updateContent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutDimensions();
        updateContent();
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(visibilityMirror);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Passing the same adapter returns early, so a new ItemBinder given with it is ignored. The
     * observer is registered here only when attached; otherwise onAttachedToWindow does it. A null
     * adapter empties the list and hides the button.
     */
    public void setAdapter(@Nullable ListAdapter newAdapter, ItemBinder itemBinder) {
        if (adapter == newAdapter) {
            return;
        }
        if (adapter != null && isAttachedToWindow()) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        videoList.setAdapter(newAdapter == null ? null : new WrappedAdapter(newAdapter, itemBinder));
        if (newAdapter != null && isAttachedToWindow()) {
            newAdapter.registerDataSetObserver(dataSetObserver);
        }
        updateContent();
    }

    public void setLightBackground(boolean lightBackground) {
        if (this.lightBackground == lightBackground) {
            return;
        }
        this.lightBackground = lightBackground;
        if (lightBackground) {
            setBackgroundResource(R.color.white_f6f7_or_black);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Rebinding lets every title pick up the text color that matches the new background.
        updateContent();
    }

    public void setOnContentSizeChangedListener(@Nullable Runnable listener) {
        onContentSizeChangedListener = listener;
        // Resetting to -1 forces the next dispatch to fire, so a new listener always hears the
        // current height once.
        lastContentHeight = -1;
        post(this::dispatchContentSizeChanged);
    }

    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnMoreClickListener(@Nullable Runnable listener) {
        onMoreClickListener = listener;
        // Updated at once, because the button's visibility depends on whether a listener is set.
        updateMoreButton();
    }

    public void setOnScrollToEndListener(@Nullable Runnable listener) {
        // Checked only when a scroll settles; see the scroll listener in the constructor.
        onScrollToEndListener = listener;
    }

    public class WrappedAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public final ListAdapter listAdapter;
        public final ItemBinder itemBinder;

        public WrappedAdapter(ListAdapter listAdapter, ItemBinder itemBinder) {
            this.listAdapter = listAdapter;
            this.itemBinder = itemBinder;
        }

        @Override
        public int getItemCount() {
            return listAdapter.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return listAdapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Starts as an empty wrapper. The content view is added on first bind and then reused
            // through the ItemBinder.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(container);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            FrameLayout itemContainer = (FrameLayout) holder.itemView;
            int width = dimension(R.dimen.dp_240);
            int imageHeight = dimension(R.dimen.dp_135);
            int textHeight = dimension(R.dimen.dp_32);
            // The first item gets no start margin and later items get dp_24, so gaps appear only
            // between items.
            int gap = position == 0 ? 0 : dimension(R.dimen.dp_24);
            RecyclerView.LayoutParams containerParams =
                    (RecyclerView.LayoutParams) itemContainer.getLayoutParams();
            if (containerParams.getMarginStart() != gap) {
                containerParams.setMarginStart(gap);
                itemContainer.setLayoutParams(containerParams);
            }
            setSize(itemContainer, width, imageHeight + textHeight);

            // The binder gets the holder's existing view so it can reuse it. On first bind the
            // returned view is attached, its children are looked up, and the click listener is set
            // once.
            View source = itemBinder.bind(position, holder.contentView);
            if (holder.contentView == null) {
                holder.contentView = source;
                itemContainer.addView(source, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                holder.initViews();
                source.setOnClickListener(view -> {
                    // The position is read at click time so that clicks stay correct after items
                    // move. NO_POSITION, such as during a pending update, is ignored, and the
                    // listener receives a null parent.
                    int index = holder.getBindingAdapterPosition();
                    AdapterView.OnItemClickListener listener = onItemClickListener;
                    if (listener != null && index != RecyclerView.NO_POSITION) {
                        listener.onItemClick(null, view, index, listAdapter.getItemId(index));
                    }
                });
            }

            // Applied after every bind call so that the card layout overrides what the binder set
            // on these views.
            holder.relativeLayout.setVisibility(GONE);
            holder.llmRelativeLayout.setVisibility(GONE);
            holder.selectCheckBox.setVisibility(GONE);
            holder.itemContainer.setBackgroundColor(Color.TRANSPARENT);
            setSize(holder.rightLayout, width, imageHeight);
            setSize(holder.thumbnailImage, width, imageHeight);
            setSize(holder.titleText, ViewGroup.LayoutParams.MATCH_PARENT, textHeight);
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.sp_20));
            // The title repeats the text found in time_txt after binding.
            holder.titleText.setText(holder.timeText.getText());
            holder.titleText.setTextColor(lightBackground
                    ? getResources().getColor(R.color.text_black, null) : Color.WHITE);
        }
    }

    /**
     * Holds the binder's content view and the children found inside it by id. All of them stay
     * null until initViews runs on the first bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View contentView;
        public LinearLayout itemContainer;
        public View relativeLayout;
        public View llmRelativeLayout;
        public View selectCheckBox;
        public TextView timeText;
        public TextView titleText;
        public View rightLayout;
        public View thumbnailImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Requires contentView to be set. It clears the item view's margins, padding and minimum
         * height, turns it into a vertical column, and appends a new single-line title below its
         * existing children. It runs once per holder, because a second call would add a second
         * title.
         */
        public void initViews() {
            contentView.setBackgroundColor(Color.TRANSPARENT);
            contentView.setPadding(0, 0, 0, 0);
            itemContainer = contentView.findViewById(R.id.item);
            relativeLayout = contentView.findViewById(R.id.relativeLayout);
            llmRelativeLayout = contentView.findViewById(R.id.llm_relativeLayout);
            selectCheckBox = contentView.findViewById(R.id.select_cb);
            timeText = contentView.findViewById(R.id.time_txt);
            rightLayout = contentView.findViewById(R.id.right_ll);
            thumbnailImage = contentView.findViewById(R.id.thumbnail_img);
            if (itemContainer.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams containerParams =
                        (MarginLayoutParams) itemContainer.getLayoutParams();
                containerParams.setMargins(0, 0, 0, 0);
                itemContainer.setLayoutParams(containerParams);
            }
            itemContainer.setMinimumHeight(0);
            itemContainer.setOrientation(VERTICAL);
            itemContainer.setGravity(Gravity.CENTER_VERTICAL);
            itemContainer.setPadding(0, 0, 0, 0);
            titleText = new TextView(contentView.getContext());
            titleText.setGravity(Gravity.CENTER);
            titleText.setSingleLine(true);
            itemContainer.addView(titleText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
