/*
 * Binds a list of Device objects into RecyclerView rows, and each row is a standalone camera card,
 * a standalone relay router card, a relay group with a router card above a grid of camera cards,
 * or an optional trailing footer. A DeviceListGroups table is rebuilt from the device list
 * whenever the adapter reports a full data change, and it maps adapter rows to source positions in
 * the device list. Each row is a bare FrameLayout that onBindViewHolder fills with DeviceCardSlot
 * containers, and getDeviceView inflates or reuses the card in each slot and binds status, signal,
 * battery, thumbnail and data plan state onto it. Card sizes, margins and column spans follow the
 * width, column count and grouping flag given to setWindowLayout. Button clicks resolve the slot's
 * device to its current source position and pass it to the SellectItemClickListener with a numeric
 * button code.
 */
package cn.sylato.home.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.home.R;
import cn.sylato.home.layout.DeviceListGroups;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.RecycleImageView;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter positions run over the group entries and end with the footer row at position
 * groups.size(), while source positions index deviceList. getItem, getSourcePosition and
 * getAdapterPosition work on one kind or convert between the two, so callers must keep track of
 * which kind they hold.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.RecyclerItemHolder> {
    /**
     * TYPE_LAYOUT_B is used for relay routers that stand alone, TYPE_LAYOUT_A for every other
     * standalone device including a null entry, TYPE_RELAY_GROUP for a grouped entry and
     * TYPE_FOOTER for the row after the entries; only TYPE_FOOTER changes how onCreateViewHolder
     * builds the holder.
     */
    private static final int TYPE_LAYOUT_A = 0;
    private static final int TYPE_LAYOUT_B = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_RELAY_GROUP = 3;
    /**
     * Combines the class name with this instance's identity hash, so log lines from two adapters
     * can be told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private SellectItemClickListener mListener;
    private LayoutInflater mInflater;
    /**
     * The list passed in is held as the same reference, not copied, and is read by index on every
     * bind; groups must be rebuilt after it changes so entries and source positions stay in step.
     */
    private List<Device> deviceList;
    private boolean isShowBattary;
    private Activity mActivity;
    private DeviceListGroups groups;
    /**
     * Content width in pixels. It stays 0 until setWindowLayout passes a positive width or the
     * first camera bind takes the container's width, and card and thumbnail sizes are derived by
     * dividing it by columnCount.
     */
    private int listViewportWidth;
    /**
     * Values above 1 switch cards to grid sizing, 8dp margins and staggered span rules; 1 keeps
     * the single-column list layout.
     */
    private int columnCount = 1;
    /**
     * Starts false, so the constructor always builds standalone entries; only setWindowLayout
     * turns relay grouping on.
     */
    private boolean relayGroupingEnabled;
    /**
     * Counted as a row only while isFooterVisible is also true; the same View instance is moved
     * into whichever footer holder binds it.
     */
    private View footerView;
    /** Whether the footer is appended after the device cards. */
    private boolean isFooterVisible;
    /**
     * Wi-Fi icons indexed by deviceInfo.signal; the five entries cover signal values 0 to 4, and
     * larger values are clamped to 4 before use.
     */
    private int[] singleWifi = new int[]{R.drawable.full_transparent,
            R.drawable.ic_comm_single_wifi_1,
            R.drawable.ic_comm_single_wifi_2,
            R.drawable.ic_comm_single_wifi_3,
            R.drawable.ic_comm_single_wifi_4
    };
    /**
     * Icons used when the device has an iccid; the bind clamps the index into 0 to 5 without
     * changing the stored signal.
     */
    private int[] single4G = new int[]{R.drawable.full_transparent,
            R.drawable.comm_ic_4g_00,
            R.drawable.comm_ic_4g_01,
            R.drawable.comm_ic_4g_02,
            R.drawable.comm_ic_4g_03,
            R.drawable.comm_ic_4g_04
    };

    /**
     * The group table is built before anything can call getItemCount, because groups must not be
     * null. The observer keeps it in step afterwards: each notifyDataSetChanged, including those
     * from setData and setWindowLayout, arrives in onChanged and rebuilds it. Only onChanged is
     * overridden, so range notifications such as notifyItemInserted do not rebuild the groups.
     */
    public DeviceListAdapter(Activity activity, List<Device> devices, SellectItemClickListener listener) {
        mInflater = LayoutInflater.from(activity);
        this.deviceList = devices;
        this.mListener = listener;
        this.mActivity = activity;
        rebuildGroups();

        this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                refreshGroups(DeviceListAdapter.this);
            }
        });
        isShowBattary = false;
    }

    /**
     * One row per group entry, plus a footer row only when the flag is set and a footer view
     * exists; four entries with a visible footer give five rows, with the footer at position 4.
     */
    @Override
    public int getItemCount() {
        return groups.size() + (isFooterVisible && footerView != null ? 1 : 0);
    }
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the entry count is the footer row.
        if (position >= groups.size()) return TYPE_FOOTER;
        DeviceListGroups.Entry entry = groups.get(position);
        if (entry.relayGroup) return TYPE_RELAY_GROUP;
        // A standalone entry takes the view type of its own device, so a relay router that is not
        // grouped gets TYPE_LAYOUT_B.
        return deviceViewType(entry.sourcePosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemHolder holder, int position) {
        // The span is set on every bind because a holder can be rebound at a position whose span
        // rule differs.
        configureFullSpan(holder, position);
        FrameLayout root = (FrameLayout) holder.itemView;
        if (holder.isFooter) {
            applyFooterWidth();
            // The footer is a single View instance. When this holder already shows it nothing more
            // is done; otherwise it is first detached from its earlier parent, since a View that
            // has a parent cannot be added to another ViewGroup.
            View inserted = root.getChildCount() == 0 ? null : root.getChildAt(0);
            if (inserted == footerView) return;
            root.removeAllViews();
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            root.addView(footerView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            return;
        }

        // Every row before the footer has an entry, because getItemCount counts only group entries
        // ahead of it.
        DeviceListGroups.Entry entry = groups.get(position);
        if (entry.relayGroup) {
            bindRelayGroup(holder, entry);
            return;
        }

        // A standalone row keeps exactly one slot wrapping the holder's root, created on the first
        // bind and reused after that; this slot is never marked as part of a relay group.
        if (holder.cards.isEmpty()) {
            holder.cards.add(new DeviceCardSlot(root, false));
        }
        // Binds by source position rather than adapter position, because a grouped row holds
        // several devices.
        bindDeviceCard(holder.cards.get(0), entry.sourcePosition);
    }

    @Override
    @NonNull
    public RecyclerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row starts as an empty FrameLayout and its content is inflated at bind time, so
        // every non-footer view type shares this shape.
        FrameLayout item = new FrameLayout(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return new RecyclerItemHolder(item, viewType == TYPE_FOOTER);
    }

    /**
     * The span is applied again on attach using the holder's current binding position; a holder
     * with no position, such as one whose item was just removed, is left alone.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) configureFullSpan(holder, adapterPosition);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerItemHolder holder) {
        // Cancels pending thumbnail loads and clears each slot's device, so later clicks or
        // countdown refreshes on this holder resolve to NO_POSITION and do nothing.
        clearCardRequests(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Takes a source position into deviceList, not an adapter row; convert a row with
     * getSourcePosition first.
     */
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    /**
     * Maps a row to the source position of its entry, which for a relay group is the router; the
     * footer row and out-of-range values give NO_POSITION.
     */
    public int getSourcePosition(int position) {
        if (position < 0 || position >= groups.size()) return RecyclerView.NO_POSITION;
        return groups.get(position).sourcePosition;
    }

    /**
     * Reverse lookup done by the group table, such as finding the row that holds a device after
     * regrouping.
     */
    public int getAdapterPosition(int sourcePosition) {
        return groups.adapterPosition(sourcePosition);
    }

    /**
     * The id equals the adapter position, so ids move whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Counts devices, which can exceed the number of group rows, and excludes the footer.
     */
    public int getCount() {
        return deviceList.size();
    }

    public void setFooterView(View view) {
        // Compares footer visibility before and after the swap and sends the matching change at
        // position groups.size(): shown both times gives notifyItemChanged, newly shown gives
        // notifyItemInserted, and newly hidden, such as when the view is set to null, gives
        // notifyItemRemoved.
        boolean wasShown = isFooterVisible();
        footerView = view;
        if (wasShown && isFooterVisible()) notifyItemChanged(groups.size());
        else if (isFooterVisible()) notifyItemInserted(groups.size());
        else if (wasShown) notifyItemRemoved(groups.size());
    }

    public void setFooterVisible(boolean visible) {
        if (isFooterVisible == visible) return;
        isFooterVisible = visible;
        // With no footer view the flag is only stored, and it takes effect when setFooterView
        // supplies one later.
        if (footerView == null) return;
        if (visible) notifyItemInserted(groups.size());
        else notifyItemRemoved(groups.size());
    }

    /**
     * True only when the flag is set and a view exists, which is the same test getItemCount uses
     * for the footer row.
     */
    public boolean isFooterVisible() {
        return isFooterVisible && footerView != null;
    }

    public boolean isRelayGroupingEnabled() {
        return relayGroupingEnabled;
    }

    /** Updates the list width, column count and relay grouping; rebinds when any of them changes. */
    public void setWindowLayout(
            int contentWidthPixels,
            int gridColumnCount,
            boolean groupRelayCamerasWithRouter) {
        // A width of 0 or less, as reported before layout, is ignored so it never replaces a
        // usable width.
        if (contentWidthPixels <= 0) return;
        if (listViewportWidth == contentWidthPixels
                && columnCount == gridColumnCount
                && relayGroupingEnabled == groupRelayCamerasWithRouter) {
            return;
        }
        listViewportWidth = contentWidthPixels;
        columnCount = gridColumnCount;
        relayGroupingEnabled = groupRelayCamerasWithRouter;

        // The full change reaches the observer registered in the constructor, which rebuilds the
        // groups with the new grouping flag before the rows are rebound.
        notifyDataSetChanged();
    }

    /**
     * Grid cards use 8dp scaled by display density, e.g. round(8 * 2.75) = 22px, while the
     * single-column list uses the dp_40 dimension resource.
     */
    private int cardHorizontalMargin() {
        return columnCount > 1
                ? Math.round(8f * mActivity.getResources().getDisplayMetrics().density)
                : mActivity.getResources().getDimensionPixelSize(R.dimen.dp_40);
    }

    /**
     * Applies only with more than one column, where a StaggeredGridLayoutManager lays out the
     * rows. Params of another type are wrapped in staggered params so the span flag can be set.
     * Only standalone camera cards share a row; relay routers, relay groups and the footer fill
     * the row, and so does the lone card in single-device mode.
     */
    private void configureFullSpan(RecyclerItemHolder holder, int position) {
        if (columnCount <= 1) return;
        ViewGroup.LayoutParams raw = holder.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = raw instanceof StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams) raw
                : new StaggeredGridLayoutManager.LayoutParams(raw);
        lp.setFullSpan(isSingleDeviceExpanded() || getItemViewType(position) != TYPE_LAYOUT_A);
        holder.itemView.setLayoutParams(lp);
    }

    /**
     * Views of one camera card, looked up once at inflation and stored as the card's tag. The
     * cached layout state at the end is what applyCardWidth and resizeThumbnail compare against to
     * skip layout updates that change nothing.
     */
    public final class ViewHolder {
        public TextView title;
        public RelativeLayout basicSettingsBtn;
        public TextView cameraListItemPrimary;   // device nickname
        public TextView cameraState;
        public TextView info;
        public RecycleImageView cameraListItemThumbnail;

        //////// battery props                      //////////
        public LinearLayout workModeRl;         // 工作模式/备电模式 容器
        public ImageView singleImg;
        public TextView batteryTv;
        public ImageView batteryFlag;
        public ProgressBar batteryPb;
        public RelativeLayout batteryRl;
        public TextView tvWeakSignalOrLowPower;


        //////// only show when network connected
        public LinearLayout infoLl;

        public LinearLayout countdownLl;
        public TextView countdownTv;
        public ImageView countdownAlarmIv;

        /////// online state
        public ImageView onlineStateTip;
        public TextView onlineState;
        public TextView status;
        public TextView flowTv;
        public LinearLayout flowAllView;
        public TextView rechangeTv;

        //////////  operation buttons
        public ImageView mSettingBt;
        public RelativeLayout kefuBtn;
        public ImageView alarmButton;
        public RelativeLayout alarmRl; // 闹铃 容器
        public RelativeLayout shareBtn;
        public RelativeLayout cloudBtn;
        public TextView sharedTv;
        public LinearLayout onlineStateLl;

        public TextView lastTimeTv;       //  最后更新时间
        public RelativeLayout topViewRl;       //  最上面显示
        public TextView cloudExpireTv;    //  云存储已过期
        public RelativeLayout serviceBtn;      // 服务按钮 容器

        /**
         * Thumbnail height divided by width. The value 0.5625 is 9/16, and each bind replaces it
         * with the snapshot's own ratio when a snapshot exists.
         */
        float thumbnailHeightRatio = 0.5625f;
        /**
         * Whether a stored snapshot was found; in list mode this chooses between the snapshot
         * ratio and the fixed 16:9 height.
         */
        boolean hasSnapshot;
        /**
         * Copied from the slot, so it is true for every card bound inside a relay group; it
         * selects the grouped width formula and the 4dp inset.
         */
        boolean inRelayGroup;
        /**
         * Records the column mode last applied to the action labels, true for more than one
         * column; it starts false to match the single-column defaults.
         */
        boolean wideLabels;
        /**
         * Records the grouped state last applied to the outline and labels; applyCardWidth reads
         * it in two checks before it is updated, so both checks see the old value.
         */
        boolean groupedLabels;
    }

    /**
     * Views of one relay router card, stored as that card's tag in the same way as ViewHolder.
     */
    public final class RelayHolder {

        public TextView nameTv;
        public TextView onlineState;

        public ImageView settingBtn;
        public RelativeLayout settingRl;

        public ImageView onlineStateBtn;
        public LinearLayout onlineStateLl;
        public TextView sharedTv;
        public RelativeLayout relayViewRl;
        public LinearLayout flowAllView;
        public TextView flowTv;
        public TextView rechangeTv;
    }

    /**
     * Inflates the group layout once per holder and rebuilds the slot list only when the column
     * count or the child count differs from what was built; otherwise the existing slots are
     * rebound in place. Slot 0 is the router station, and the slots after it are camera cells in
     * row-major order.
     */
    private void bindRelayGroup(RecyclerItemHolder holder, DeviceListGroups.Entry entry) {
        FrameLayout root = (FrameLayout) holder.itemView;
        if (root.getChildCount() == 0) {
            mInflater.inflate(R.layout.item_relay_device_group, root, true);
        }
        View group = root.getChildAt(0);
        applyCardMargins(group);

        // A rebuild drops the old slots' Glide requests and card views, and the new slots start
        // with empty containers, so every card is inflated again on the next bindDeviceCard.
        if (holder.groupColumns != columnCount || holder.cards.size() != entry.children.size() + 1) {
            clearCardRequests(holder);
            holder.cards.clear();
            FrameLayout station = group.findViewById(R.id.relay_group_station);
            holder.cards.add(new DeviceCardSlot(station, true));
            station.removeAllViews();

            LinearLayout cameraList = group.findViewById(R.id.relay_group_cameras);
            cameraList.setClipChildren(false);
            cameraList.removeAllViews();
            // Ceiling division: 5 children in 2 columns give (5 + 2 - 1) / 2 = 3 rows, which makes
            // six cell views.
            int rows = (entry.children.size() + columnCount - 1) / columnCount;
            for (int row = 0; row < rows; row++) {
                LinearLayout rowView = new LinearLayout(mActivity);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setClipChildren(false);
                // Rows are forced left to right so that column 0 is always the leftmost cell,
                // while each cell takes the list's own layout direction for the card inside it.
                rowView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                cameraList.addView(rowView, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                for (int column = 0; column < columnCount; column++) {
                    FrameLayout slotView = new FrameLayout(mActivity);
                    slotView.setClipChildren(false);
                    slotView.setLayoutDirection(cameraList.getLayoutDirection());
                    // Zero width with weight 1 splits each row evenly among columnCount cells.
                    rowView.addView(slotView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
                    // Only cells that DeviceListGroups maps to a child get a slot, and the other
                    // cells stay as blank spacers. Child i is later bound into cards.get(i + 1),
                    // so the slots are added in the same order as entry.children.
                    if (DeviceListGroups.childPositionAt(entry, row, column, columnCount)
                            != RecyclerView.NO_POSITION) {
                        holder.cards.add(new DeviceCardSlot(slotView, true));
                    }
                }
            }
            // Storing the column count lets later binds skip the rebuild until the columns or the
            // child count change.
            holder.groupColumns = columnCount;
        }

        // The router binds into slot 0 with the entry's own source position, and the children are
        // source positions too.
        bindDeviceCard(holder.cards.get(0), entry.sourcePosition);
        for (int i = 0; i < entry.children.size(); i++) {
            bindDeviceCard(holder.cards.get(i + 1), entry.children.get(i));
        }
    }

    /**
     * Records the device and source position on the slot before binding, so click handlers made
     * earlier for this slot's views resolve to the current device. getDeviceView reuses the slot's
     * existing child when there is one, and the container is emptied and refilled only when a
     * different view comes back, as on first inflation.
     */
    private void bindDeviceCard(DeviceCardSlot slot, int sourcePosition) {
        slot.device = deviceList.get(sourcePosition);
        slot.sourcePosition = sourcePosition;
        FrameLayout container = slot.container;
        View inserted = container.getChildCount() == 0 ? null : container.getChildAt(0);
        View child = getDeviceView(slot, sourcePosition, inserted, container);
        if (child == inserted) return;
        container.removeAllViews();
        // A returned view that already has another parent is detached first, and a null view
        // leaves the container empty.
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (child != null) container.addView(child, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    /**
     * Expects the card's root to be a ViewGroup whose first child is the card column with margin
     * params. Sets both side margins to cardHorizontalMargin, writes the params only when they
     * differ so no extra layout is requested, and returns that column.
     */
    private ViewGroup applyCardMargins(View item) {
        ViewGroup column = (ViewGroup) ((ViewGroup) item).getChildAt(0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) column.getLayoutParams();
        int margin = cardHorizontalMargin();
        if (lp.getMarginStart() != margin || lp.getMarginEnd() != margin) {
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            column.setLayoutParams(lp);
        }
        return column;
    }

    /**
     * Overrides the column margins on all four sides. With remove true they become 0 and the
     * column background is dropped; otherwise they become a 4dp inset, e.g. round(4 * 3.0) = 12px
     * at density 3. Unlike applyCardMargins, it writes the params on every call.
     */
    private void applyGroupedCardMargins(View item, boolean remove) {
        ViewGroup grouped = (ViewGroup) item;
        ViewGroup column = (ViewGroup) grouped.getChildAt(0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) column.getLayoutParams();
        int margin = remove
                ? 0
                : Math.round(4f * mActivity.getResources().getDisplayMetrics().density);
        lp.setMarginStart(margin);
        lp.setMarginEnd(margin);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        column.setLayoutParams(lp);
        if (remove) column.setBackground(null);
    }

    /**
     * Applies a camera card's size and look for the current column count and grouping, in this
     * order: side margins, grouped inset, outline styling, root and title widths, action labels,
     * and finally a thumbnail size derived from listViewportWidth.
     */
    private void applyCardWidth(View item, ViewHolder holder, boolean grouped) {
        ViewGroup column = applyCardMargins(item);
        if (holder.inRelayGroup) {
            // Cards inside a relay group get a 4dp inset on every side.
            applyGroupedCardMargins(item, false);
        }
        // Elevation, outline clipping and the outline foreground change only when grouped differs
        // from the cached state. This check must run before the label block below updates
        // groupedLabels.
        if (holder.groupedLabels != grouped) {
            float density = mActivity.getResources().getDisplayMetrics().density;
            column.setElevation(grouped ? 3f * density : 0f);
            column.setClipToOutline(grouped);
            column.setForeground(grouped
                    ? ContextCompat.getDrawable(mActivity, R.drawable.fg_relay_child_card_outline)
                    : null);
            ((ViewGroup) item).setClipChildren(!grouped);
        }
        View root = column.getChildAt(0);
        ViewGroup.LayoutParams rootLp = root.getLayoutParams();
        // In a grid or a relay group the card fills its cell, and in the single-column list it
        // wraps its content.
        int rootWidth = columnCount > 1 || holder.inRelayGroup ? MATCH_PARENT : WRAP_CONTENT;
        if (rootLp.width != rootWidth) {
            rootLp.width = rootWidth;
            root.setLayoutParams(rootLp);
        }
        LinearLayout.LayoutParams primaryLp =
                (LinearLayout.LayoutParams) holder.cameraListItemPrimary.getLayoutParams();
        // With several columns the title takes the rest of the row (width 0, weight 1) and ends
        // with an ellipsis; in the list it wraps its text and uses marquee truncation.
        int primaryWidth = columnCount > 1 ? 0 : WRAP_CONTENT;
        float primaryWeight = columnCount > 1 ? 1f : 0f;
        if (primaryLp.width != primaryWidth || primaryLp.weight != primaryWeight) {
            primaryLp.width = primaryWidth;
            primaryLp.weight = primaryWeight;
            holder.cameraListItemPrimary.setLayoutParams(primaryLp);
            holder.cameraListItemPrimary.setEllipsize(columnCount > 1
                    ? TextUtils.TruncateAt.END
                    : TextUtils.TruncateAt.MARQUEE);
        }
        // Label styling is redone only when the column mode or the grouping changes. Grouped
        // labels may wrap to two centred lines, and ungrouped ones stay on one line aligned to the
        // start and top.
        if (holder.wideLabels != columnCount > 1 || holder.groupedLabels != grouped) {
            holder.wideLabels = columnCount > 1;
            holder.groupedLabels = grouped;
            int[] labels = new int[]{
                    R.id.list_service_tv,
                    R.id.list_playback_tv,
                    R.id.list_alarm_tv,
                    R.id.list_kefu_tv,
                    R.id.list_share_tv,
                    R.id.list_basic_settings_tv
            };
            for (int id : labels) {
                TextView label = item.findViewById(id);
                label.setSingleLine(!grouped);
                label.setMaxLines(grouped ? 2 : 1);
                label.setGravity(grouped ? Gravity.CENTER : Gravity.START | Gravity.TOP);
                int sidePadding = grouped
                        ? Math.round(4f * mActivity.getResources().getDisplayMetrics().density)
                        : 0;
                label.setPaddingRelative(sidePadding, 0, sidePadding, 0);
                ViewGroup.LayoutParams labelLp = label.getLayoutParams();
                labelLp.width = grouped ? MATCH_PARENT : WRAP_CONTENT;
                label.setLayoutParams(labelLp);
                if (holder.wideLabels) {
                    float scaledDensity =
                            mActivity.getResources().getDisplayMetrics().scaledDensity;
                    // The auto-size upper bound is the label's current size in sp, but at least
                    // 10: a 33px label at scaledDensity 3 gives 11sp, so the text shrinks between
                    // 9sp and 11sp in 1sp steps.
                    int nominalSp = Math.max(
                            10, Math.round(label.getTextSize() / scaledDensity));
                    label.setAutoSizeTextTypeUniformWithConfiguration(
                            9, nominalSp, 1, TypedValue.COMPLEX_UNIT_SP);
                } else {
                    // Single-column labels turn auto-size off and go back to the fixed sp_22
                    // dimension.
                    label.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    label.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            mActivity.getResources().getDimension(R.dimen.sp_22));
                }
            }
        }
        int thumbnailWidth;
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Grouped cards subtract the group's outer margins, 8dp of padding on each side and the
        // 4dp inset. At 1080px, 2 columns and density 3 this gives (1080 - 48 - 48) / 2 = 492 and
        // then 492 - 24 = 468px.
        if (holder.inRelayGroup) {
            int columnPadding = Math.round(8f * density);
            int cellWidth = (listViewportWidth
                    - cardHorizontalMargin() * 2
                    - columnPadding * 2) / columnCount;
            thumbnailWidth = cellWidth - Math.round(4f * density) * 2;
        } else {
            // Standalone cards use a full-width cell in single-device mode and one column
            // otherwise; at 1080px, 2 columns and density 3 that is 1080 / 2 - 2 * 24 = 492px.
            int cellWidth = listViewportWidth / (isSingleDeviceExpanded() ? 1 : columnCount);
            thumbnailWidth = cellWidth - cardHorizontalMargin() * 2;
        }
        // Clamped to at least 1px so large margins never produce a negative size.
        resizeThumbnail(holder, Math.max(1, thumbnailWidth));
    }

    /**
     * Single-device mode requires more than one column, so in that mode the footer gets the 8dp
     * grid margin and a button that fills the row. Otherwise it gets dp_40 side padding and a
     * button fixed at the dp_670 width. The footer layout must contain tv_main_add, and padding
     * and params are written only when they differ.
     */
    private void applyFooterWidth() {
        View button = footerView.findViewById(R.id.tv_main_add);
        ViewGroup parent = (ViewGroup) button.getParent();
        boolean single = isSingleDeviceExpanded();
        int sidePadding = single
                ? cardHorizontalMargin()
                : mActivity.getResources().getDimensionPixelSize(R.dimen.dp_40);
        if (parent.getPaddingStart() != sidePadding || parent.getPaddingEnd() != sidePadding) {
            parent.setPaddingRelative(
                    sidePadding,
                    parent.getPaddingTop(),
                    sidePadding,
                    parent.getPaddingBottom());
        }
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        int width = single ? MATCH_PARENT : mActivity.getResources().getDimensionPixelSize(R.dimen.dp_670);
        if (lp.width != width) {
            lp.width = width;
            button.setLayoutParams(lp);
        }
    }

    /**
     * True only when relay grouping is on, there is more than one column and the device list holds
     * exactly one device. The lone card then spans the full row and uses the full width.
     */
    private boolean isSingleDeviceExpanded() {
        return relayGroupingEnabled && columnCount > 1 && getCount() == 1;
    }

    /**
     * Called from applyCardWidth with a computed width and from the thumbnail's layout listener
     * with its measured width, so the size settles after layout. Params are written only when the
     * size changes, so a repeat call with the same size does not request another layout.
     */
    private void resizeThumbnail(ViewHolder holder, int requestedWidth) {
        boolean grid = columnCount > 1 || holder.inRelayGroup;
        // List mode ignores the requested width and uses listViewportWidth, and a width of 0 there
        // skips sizing until a width is known.
        int itemWidth = grid ? requestedWidth : listViewportWidth;
        if (itemWidth <= 0) return;
        ViewGroup.LayoutParams lp = holder.cameraListItemThumbnail.getLayoutParams();
        int imageWidth = grid ? MATCH_PARENT : itemWidth;
        // In a grid, a width of 468 with the default ratio gives round(468 * 0.5625) = 263px. A
        // list at 1080px with no snapshot gives 1080 / 16 * 9 = 67 * 9 = 603px, because the
        // integer division happens first.
        int imageHeight = grid || holder.hasSnapshot
                ? Math.round(itemWidth * holder.thumbnailHeightRatio)
                : itemWidth / 16 * 9;
        imageHeight = Math.max(1, imageHeight);
        if (lp.width != imageWidth || lp.height != imageHeight) {
            lp.width = imageWidth;
            lp.height = imageHeight;
            holder.cameraListItemThumbnail.setLayoutParams(lp);
        }
    }

    /**
     * With grouping off, each device becomes its own standalone entry. Otherwise one Node is made
     * per device in list order, carrying its uid, whether it is a relay router or a relay camera,
     * its belong value and, for routers, its child camera uids, and DeviceListGroups builds the
     * entry table from those nodes. Null devices and null info still produce a node with null or
     * false fields, so node indexes match source positions.
     */
    private void rebuildGroups() {
        if (!relayGroupingEnabled) {
            groups = DeviceListGroups.standalone(deviceList.size());
            return;
        }

        List<DeviceListGroups.Node> nodes = new ArrayList<>();
        for (Device device : deviceList) {
            DeviceInfo info = device == null ? null : device.deviceInfo;
            boolean relay = info != null && DeviceUtil.isRelayRouter(info.deviceType);
            // Only routers with zjInfo supply child uids; every other device gets an empty
            // immutable list.
            List<String> children = relay && device.zjInfo != null
                    ? SetupUtil.getChildCameraUidsList(device.zjInfo.getChild_devices())
                    : Collections.emptyList();
            nodes.add(new DeviceListGroups.Node(
                    device == null ? null : device.getUid(),
                    relay,
                    info != null && DeviceUtil.isRelayCamera(info.deviceType),
                    info == null ? null : info.belong,
                    children));
        }
        groups = new DeviceListGroups(nodes);
    }

    /**
     * Shows at most one data plan notice on a relay router card. RelayDataPlanEntryPolicy picks it
     * from the device info, whether zjInfo lists any child devices, and whether an eSIM event was
     * pulled for the device's eid. The caller hides flowAllView and rechangeTv first, so the
     * default case leaves both hidden.
     */
    private void bindRelayDataPlanEntry(Device device, RelayHolder holder) {
        DeviceInfo di = device.deviceInfo;
        RelayDataPlanEntryPolicy.Entry entry = RelayDataPlanEntryPolicy.resolve(
                di,
                device.zjInfo != null
                        && device.zjInfo.getChild_devices() != null
                        && !device.zjInfo.getChild_devices().isEmpty(),
                DeviceManagerment.isEsimHavePullEventFromEid(di.esim_eid));
        switch (entry) {
            case ESIM_UPDATE:
                holder.flowTv.setText(R.string.main_the_esim_service_number_has_expired);
                holder.flowAllView.setVisibility(View.VISIBLE);
                break;
            case QUERY:
                holder.rechangeTv.setVisibility(View.VISIBLE);
                break;
            case EXPIRED:
                holder.flowAllView.setVisibility(View.VISIBLE);
                holder.flowTv.setText(StringUtils.getString(R.string.pay_4g_expired)
                        + "\n"
                        + StringUtils.getString(R.string.pay_tap_here_to_renew));
                break;
            case EXPIRING:
                // EXPIRING and LOW also set flowAlert to 1 on the shared DeviceInfo, so the flag
                // stays after this bind.
                di.flowAlert = 1;
                holder.flowAllView.setVisibility(View.VISIBLE);
                holder.flowTv.setText(StringUtils.getString(R.string.pay_four_cellular_data_plan_will_expire)
                        + "\n"
                        + StringUtils.getString(R.string.pay_tap_here_to_renew));
                break;
            case LOW:
                di.flowAlert = 1;
                holder.flowAllView.setVisibility(View.VISIBLE);
                holder.flowTv.setText(StringUtils.getString(R.string.pay_four_cellular_data_plan_will_run_out)
                        + "\n"
                        + StringUtils.getString(R.string.pay_tap_here_to_renew));
                break;
            default:
                break;
        }
    }

    /**
     * Builds or refreshes the card for deviceList[position]. convertView is the slot's current
     * child, or null, which starts inflation of the relay router or camera layout and stores the
     * holder as the view's tag. Click listeners are attached only at inflation and capture the
     * slot rather than the position, so each click resolves the slot's device when it happens. Any
     * exception is printed, and the view is returned as far as it was bound.
     */
    private View getDeviceView(
            @NonNull final DeviceCardSlot slot,
            int position,
            View convertView,
            ViewGroup container) {

        final Device device;
        DeviceInfo devInfo;
        ViewHolder cameraViewHolder;
        RelayHolder relayHolder;

        try {
            // 获取设备与数据
            device = deviceList.get(position);
            devInfo = device.deviceInfo;

            // The card type depends only on the device: relay routers get the relay layout, and
            // everything else gets the camera layout.
            if (deviceViewType(position) == TYPE_LAYOUT_B) {
                if (convertView == null) {
                    relayHolder = new RelayHolder();
                    // Inflated without a parent; bindDeviceCard later adds it with match-parent
                    // width and wrap-content height.
                    convertView = mInflater.inflate(R.layout.relay_router_home_item, null);

                    relayHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_relay_name);
                    relayHolder.settingBtn = (ImageView) convertView.findViewById(R.id.iv_relay_settings_btn);
                    relayHolder.settingRl = convertView.findViewById(R.id.rl_relay_settings_btn);
                    relayHolder.onlineState = (TextView) convertView.findViewById(R.id.relay_online_state_tv);
                    relayHolder.onlineStateBtn = (ImageView) convertView.findViewById(R.id.relay_online_state_tip);
                    relayHolder.onlineStateLl = (LinearLayout) convertView.findViewById(R.id.relay_online_state_ll);
                    relayHolder.sharedTv = (TextView) convertView.findViewById(R.id.relay_share_state_tv);
                    relayHolder.relayViewRl = (RelativeLayout) convertView.findViewById(R.id.relay_view_rl);
                    relayHolder.flowTv = (TextView) convertView.findViewById(R.id.flow_tv_relay);
                    relayHolder.flowAllView = (LinearLayout) convertView.findViewById(R.id.ll_flow_tv_mode_relay);
                    relayHolder.rechangeTv = (TextView) convertView.findViewById(R.id.tv_recharge_relay);
                    convertView.setTag(relayHolder);

                    // The numbers passed to dispatchClick are the button codes the listener
                    // receives as btnPos.
                    final RelayHolder boundRelayHolder = relayHolder;
                    relayHolder.relayViewRl.setOnClickListener(v -> dispatchClick(slot, boundRelayHolder.relayViewRl, 13));
                    relayHolder.onlineStateLl.setOnClickListener(v -> dispatchClick(slot, boundRelayHolder.onlineStateLl, 11));

                    relayHolder.settingRl.setOnClickListener(v -> dispatchClick(slot, boundRelayHolder.settingRl, 12));
                    relayHolder.flowTv.setOnClickListener(v -> dispatchClick(slot, boundRelayHolder.flowTv, 16));
                    relayHolder.rechangeTv.setOnClickListener(v -> dispatchClick(slot, boundRelayHolder.rechangeTv, 17));
                } else {
                    relayHolder = (RelayHolder) convertView.getTag();
                }


                // With no DeviceInfo, the relay card keeps whatever text and state it showed
                // before.
                if (devInfo != null) {
                    boolean isOnline = isRelayRouterOnline(device);

                    if (device.isZjDevice && device.zjInfo != null) {
                        relayHolder.nameTv.setText(device.zjInfo.getRouter_device_name());
                    } else {
                        relayHolder.nameTv.setText(devInfo.nickName);
                    }

                    // 设备状态
                    if (isOnline) {
                        relayHolder.onlineStateLl.setBackgroundResource(R.drawable.online_text_background);
                        relayHolder.onlineState.setText(R.string.comm_status_online);
                        relayHolder.onlineStateLl.setVisibility(View.VISIBLE);
                        relayHolder.onlineStateBtn.setVisibility(View.GONE);
                    } else {
                        relayHolder.onlineStateLl.setBackgroundResource(R.drawable.offline_text_background_yellow);
                        relayHolder.onlineState.setText(R.string.comm_status_offline);
                        relayHolder.onlineStateLl.setVisibility(View.VISIBLE);
                        relayHolder.onlineStateBtn.setVisibility(View.VISIBLE);
                    }


                    if (devInfo.owner == 0) {
                        relayHolder.sharedTv.setVisibility(View.VISIBLE);
                    } else {
                        relayHolder.sharedTv.setVisibility(View.GONE);
                    }

                    // Both notice views are hidden before the policy runs, so a notice from a
                    // device bound into this card earlier does not stay visible.
                    relayHolder.flowAllView.setVisibility(View.GONE);
                    relayHolder.rechangeTv.setVisibility(View.GONE);
                    bindRelayDataPlanEntry(device, relayHolder);
                }

                applyCardMargins(convertView);
                // A router card inside a group loses its margins and background, and the group
                // layout supplies the frame.
                if (slot.inRelayGroup) applyGroupedCardMargins(convertView, true);
            } else {
                if (convertView == null) {
                    cameraViewHolder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_camera_list, null);

                    final ViewHolder boundHolder = cameraViewHolder;
                    cameraViewHolder.mSettingBt = convertView.findViewById(R.id.list_settings_btn);
                    cameraViewHolder.basicSettingsBtn = convertView.findViewById(R.id.list_basic_settings_rl);
                    cameraViewHolder.infoLl = convertView.findViewById(R.id.list_info_ll);
                    cameraViewHolder.cameraListItemPrimary = (TextView) convertView.findViewById(R.id.cameraListItemPrimary);
                    cameraViewHolder.onlineState = (TextView) convertView.findViewById(R.id.online_state_tv);
                    cameraViewHolder.cameraListItemThumbnail = convertView.findViewById(R.id.cameraListItemThumbnail);
                    // Resizes the thumbnail each time its laid-out size changes, passing the new
                    // width; in list mode resizeThumbnail uses the list width instead.
                    cameraViewHolder.cameraListItemThumbnail.addOnLayoutChangeListener(
                            (imageView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                                    -> resizeThumbnail(boundHolder, right - left));

                    cameraViewHolder.workModeRl = convertView.findViewById(R.id.ll_switch_mode);
                    cameraViewHolder.batteryTv = convertView.findViewById(R.id.battery_tv);
                    cameraViewHolder.batteryFlag = convertView.findViewById(R.id.battery_img);
                    cameraViewHolder.batteryRl = convertView.findViewById(R.id.battery_rl);
                    cameraViewHolder.batteryPb = convertView.findViewById(R.id.battery_pb);
                    cameraViewHolder.singleImg = convertView.findViewById(R.id.single_img);
                    cameraViewHolder.sharedTv = convertView.findViewById(R.id.tv_shared);
                    cameraViewHolder.flowTv = convertView.findViewById(R.id.flow_tv);
                    cameraViewHolder.flowAllView = convertView.findViewById(R.id.ll_flow_tv_mode);
                    cameraViewHolder.rechangeTv = (TextView) convertView.findViewById(R.id.tv_recharge);

                    cameraViewHolder.tvWeakSignalOrLowPower = convertView.findViewById(R.id.tvWeakSignalOrLowPower);
                    cameraViewHolder.countdownTv = convertView.findViewById(R.id.countdown_tv);
                    cameraViewHolder.countdownLl = convertView.findViewById(R.id.countdown_ll);
                    cameraViewHolder.countdownAlarmIv = convertView.findViewById(R.id.countdown_alarm_iv);
                    cameraViewHolder.onlineStateLl = convertView.findViewById(R.id.online_state_ll);
                    cameraViewHolder.onlineStateTip = convertView.findViewById(R.id.online_state_tip);
                    cameraViewHolder.kefuBtn = convertView.findViewById(R.id.list_kefu_rl);
                    cameraViewHolder.alarmButton = convertView.findViewById(R.id.list_alarm_btn);
                    cameraViewHolder.alarmRl = convertView.findViewById(R.id.list_alarm_rl);
                    cameraViewHolder.shareBtn = convertView.findViewById(R.id.list_share_rl);
                    cameraViewHolder.cloudBtn = convertView.findViewById(R.id.list_playback_rl);
                    cameraViewHolder.serviceBtn = convertView.findViewById(R.id.list_service_rl);

                    cameraViewHolder.lastTimeTv = convertView.findViewById(R.id.tv_last_time);
                    cameraViewHolder.topViewRl = convertView.findViewById(R.id.rl_item_top_view);
                    cameraViewHolder.cloudExpireTv = convertView.findViewById(R.id.tv_cloud_expire);

                    convertView.setTag(cameraViewHolder);
                    cameraViewHolder.cameraListItemThumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.cameraListItemThumbnail, 0);
                        }
                    });
                    // The work mode container posts a sticky RxBus event instead of going through
                    // the item click listener.
                    cameraViewHolder.workModeRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxBus.getDefault().postSticky(ConstantsEvent.LIVEVIEW_REFRESH_WORKMODE);// 点击工作模式/备电模式
                        }
                    });
                    cameraViewHolder.mSettingBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.mSettingBt, 8);
                        }
                    });
                    cameraViewHolder.basicSettingsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.basicSettingsBtn, 8);
                        }
                    });

                    cameraViewHolder.cloudExpireTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.cloudExpireTv, 14);
                        }
                    });
                    cameraViewHolder.kefuBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.kefuBtn, 1);
                        }
                    });
                    // A click on the alarm container passes the alarm button, not the container,
                    // to the listener; the countdown row likewise passes its alarm icon.
                    cameraViewHolder.alarmRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.alarmButton, 2);
                        }
                    });
                    cameraViewHolder.countdownLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.countdownAlarmIv, 15);
                        }
                    });

                    // The online state chip uses a debouncing listener that collapses rapid taps,
                    // and routes through dispatchOnlineStateClick, whose last argument is the
                    // button code and not a list position.
                    cameraViewHolder.onlineStateLl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View v) {
                            dispatchOnlineStateClick(DeviceListAdapter.this, slot, boundHolder.onlineStateLl, 4);
                        }
                    });

                    cameraViewHolder.flowTv.setOnClickListener(v -> dispatchClick(slot, boundHolder.flowTv, 5));
                    cameraViewHolder.rechangeTv.setOnClickListener(v -> dispatchClick(slot, boundHolder.rechangeTv, 6));

                    cameraViewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.shareBtn, 7);
                        }
                    });

                    cameraViewHolder.cloudBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.cloudBtn, 9);
                        }
                    });
                    cameraViewHolder.serviceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchClick(slot, boundHolder.serviceBtn, 10);
                        }
                    });
                } else {
                    cameraViewHolder = (ViewHolder) convertView.getTag();
                }


                // The header and the basic settings button swap only for relay cameras inside a
                // group. The holder's inRelayGroup flag below is set for every card in a group,
                // whether or not it is a relay camera.
                boolean inRelayGroup =
                        slot.inRelayGroup && devInfo != null && DeviceUtil.isRelayCamera(devInfo.deviceType);
                cameraViewHolder.topViewRl.setVisibility(inRelayGroup ? View.GONE : View.VISIBLE);
                cameraViewHolder.basicSettingsBtn.setVisibility(inRelayGroup ? View.VISIBLE : View.GONE);

                if (devInfo != null) {
                    cameraViewHolder.inRelayGroup = slot.inRelayGroup;

                    // The work mode notice shows while the current mode is 1 and a different mode
                    // is pending.
                    if (devInfo.uConWorkModeCur == 1 && devInfo.uConWorkModeCur != devInfo.uConWorkModeNew) {
                        cameraViewHolder.workModeRl.setVisibility(View.VISIBLE);
                    } else {
                        cameraViewHolder.workModeRl.setVisibility(View.GONE);
                    }

                    // The settings button's tag holds the source position from this bind.
                    cameraViewHolder.mSettingBt.setTag(position);

                    if (devInfo.owner == 0) {
                        cameraViewHolder.shareBtn.setVisibility(View.GONE);
                    } else {
                        cameraViewHolder.shareBtn.setVisibility(View.VISIBLE);
                    }
                    // The service button appears for plans other than is_LeftTime_Plan when the
                    // active card qualifies: for an eSIM that means is_ubia_esim, and for a
                    // physical card it means ourSim == 1.
                    boolean standaloneExternalEsim =
                            !devInfo.is_LeftTime_Plan
                                    && (devInfo.using_card_is_esim ? devInfo.is_ubia_esim : devInfo.ourSim == 1);
                    cameraViewHolder.serviceBtn.setVisibility(standaloneExternalEsim ? View.VISIBLE : View.GONE);

                    // Without the recvmsg permission, the model's countdown is reset to 0, the
                    // countdown row is hidden and the disabled alarm icon is set, all before
                    // updateCountdownView runs below.
                    if (!PermissionUtil.hasUbiaPermission(devInfo, PermissionUtil.permission_recvmsg)) {
                        // 清空当前状态
                        devInfo.notiCountdown = 0;
                        if (cameraViewHolder.countdownLl != null) {
                            cameraViewHolder.countdownLl.setVisibility(View.GONE);
                        }
                        cameraViewHolder.alarmButton.setBackgroundResource(R.drawable.home_btn_notice_dis_selected);
                    } else {
                        if (devInfo.notice == 0) {
                            cameraViewHolder.alarmButton.setBackgroundResource(R.drawable.home_btn_notice_selected);
                        } else {
                            cameraViewHolder.alarmButton.setBackgroundResource(R.drawable.home_btn_notice);
                        }
                    }

                    if (device.deviceInfo.owner == 0) { // 如果是分享进入的设备
                        cameraViewHolder.sharedTv.setVisibility(View.VISIBLE);
                    } else {
                        cameraViewHolder.sharedTv.setVisibility(View.GONE);
                    }
                    cameraViewHolder.cameraListItemThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

                    // The snapshot is read from the local database on every bind.
                    Bitmap rawBitmap = DeviceDB.get().getSnapShot(device.getUid());
                    // Takes the container's current width as the list width when setWindowLayout
                    // has not set one; a view reports 0 width until it has been laid out.
                    if (listViewportWidth == 0) {
                        listViewportWidth = container.getWidth();
                    }
                    // A 1920x1080 snapshot gives 1080 / 1920 = 0.5625; with no snapshot, or one
                    // whose width is 0, the 9/16 default is used.
                    cameraViewHolder.thumbnailHeightRatio =
                            rawBitmap == null || rawBitmap.getWidth() <= 0
                                    ? 9f / 16f
                                    : ((float) rawBitmap.getHeight() / rawBitmap.getWidth());
                    cameraViewHolder.hasSnapshot = rawBitmap != null;
                    applyCardWidth(convertView, cameraViewHolder, inRelayGroup);

                    if (rawBitmap != null) {
                        // Clears any pending Glide load on this thumbnail first, so it cannot
                        // later replace the bitmap set directly here.
                        Glide.with(mActivity).clear(cameraViewHolder.cameraListItemThumbnail);
                        cameraViewHolder.cameraListItemThumbnail.setImageBitmap(rawBitmap);
                    } else {
                        Glide.with(mActivity).load(DeviceUtil.getDefaultThumbnail(device.deviceInfo)).diskCacheStrategy(DiskCacheStrategy.NONE).into(cameraViewHolder.cameraListItemThumbnail);
                    }

                    cameraViewHolder.cameraListItemPrimary.setText(devInfo.nickName);

                    // info & time
                    if (devInfo.status > 0 && devInfo.uConWorkMode == 0) {
                        // The signal and battery row shows only for devices with status above 0 in
                        // work mode 0 that have a signal; devices that are not long_power also
                        // need a battery value above 0.
                        if (devInfo.long_power == 1 && device.deviceInfo.signal > 0) {
                            // 长续航只显示信号
                            cameraViewHolder.infoLl.setVisibility(View.VISIBLE);
                        } else if (device.deviceInfo.signal > 0 && device.deviceInfo.battery > 0) {
                            // 普通相机 显示信号和电池电量
                            cameraViewHolder.infoLl.setVisibility(View.VISIBLE);
                        } else {
                            cameraViewHolder.infoLl.setVisibility(View.GONE);
                        }
                    } else {
                        cameraViewHolder.infoLl.setVisibility(View.GONE);
                    }

                    // Devices in a non-zero work mode show the last active time in place of the
                    // online chip and the info row, overriding the visibility set just above.
                    // active_utc is in seconds and is converted to milliseconds for formatting.
                    if (devInfo.uConWorkModeCur != 0 && devInfo.workMode != 0) {
                        if (devInfo.active_utc > 0) {
                            String updateTime = DateUtil.formatToNormalStyle(devInfo.active_utc * 1000L);
                            cameraViewHolder.lastTimeTv.setText(String.format(StringUtils.getString(R.string.main_last_updated), updateTime));
                            cameraViewHolder.lastTimeTv.setVisibility(View.VISIBLE);
                        } else {
                            cameraViewHolder.lastTimeTv.setVisibility(View.GONE);
                        }
                        cameraViewHolder.onlineStateLl.setVisibility(View.GONE);
                        cameraViewHolder.infoLl.setVisibility(View.GONE);
                    } else {
                        // Status 1 and 2 show the online text, 3 shows the
                        // cloud_tf_status_recoding text on the same background, and any other
                        // value, including 0, shows the offline text with its tip icon.
                        switch (devInfo.status) {
                            case 1:
                            case 2:
                                cameraViewHolder.onlineStateLl.setBackgroundResource(R.drawable.online_text_background);
                                cameraViewHolder.onlineState.setText(R.string.comm_status_online);
                                cameraViewHolder.onlineStateLl.setVisibility(View.VISIBLE);
                                cameraViewHolder.onlineStateTip.setVisibility(View.GONE);
                                break;
                            case 3:   // 录像中
                                cameraViewHolder.onlineStateLl.setBackgroundResource(R.drawable.online_text_background);
                                cameraViewHolder.onlineState.setText(R.string.cloud_tf_status_recoding);
                                cameraViewHolder.onlineStateLl.setVisibility(View.VISIBLE);
                                cameraViewHolder.onlineStateTip.setVisibility(View.GONE);
                                break;
                            default:
                                cameraViewHolder.onlineStateLl.setBackgroundResource(R.drawable.offline_text_background_yellow);
                                cameraViewHolder.onlineState.setText(R.string.comm_status_offline);
                                cameraViewHolder.onlineStateLl.setVisibility(View.VISIBLE);
                                cameraViewHolder.onlineStateTip.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (cameraViewHolder.lastTimeTv.getVisibility() == View.VISIBLE) {
                            cameraViewHolder.lastTimeTv.setVisibility(View.GONE);

                        }
                    }

                    // Without an iccid the Wi-Fi icon set is used; with one, the 4G set.
                    if (cn.sylato.util.StringUtils.isEmpty(device.deviceInfo.iccid)) {
                        // An out-of-range signal is written back as the last index, e.g. 7 becomes
                        // 4, which changes the stored device info.
                        if (device.deviceInfo.signal >= singleWifi.length) {//安全控制
                            device.deviceInfo.signal = singleWifi.length - 1;
                        }
                        cameraViewHolder.singleImg.setBackgroundResource(singleWifi[device.deviceInfo.signal]);
                    } else {
                        // Here the index is clamped into 0 to 5 only locally, e.g. -1 gives 0 and
                        // 9 gives 5, and the stored signal is left unchanged.
                        cameraViewHolder.singleImg.setBackgroundResource(
                                single4G[Math.max(0, Math.min(device.deviceInfo.signal, single4G.length - 1))]);
                    }
                    // The battery row is hidden for long_power devices, for the device kinds
                    // matched by the DeviceUtil car checks, and for devices whose function entry
                    // 31 is 1.
                    if (devInfo.long_power == 1
                            || DeviceUtil.isT40Car(devInfo)
                            || DeviceUtil.isT322NoAOVInCar(devInfo)
                            || DeviceUtil.isAOVInCar(devInfo)
                            || devInfo.function[31] == 1) { //没有电池的或者是AOV也不显示电池
                        cameraViewHolder.batteryRl.setVisibility(View.GONE);
                    } else {
                        // 显示电池电量
                        View battIV = convertView.findViewById(R.id.image_battery);
                        cameraViewHolder.batteryRl.setVisibility(View.VISIBLE);
                        battIV.setVisibility(View.VISIBLE);
                        cameraViewHolder.batteryTv.setVisibility(View.VISIBLE);
                        cameraViewHolder.batteryPb.setVisibility(View.VISIBLE);
                        // A battery of 20 or below switches the progress bar to the red drawable.
                        if (device.deviceInfo.battery > 20) {// <= 20% 显示红色
                            cameraViewHolder.batteryPb.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.drawable.bater_wave));
                        } else {
                            cameraViewHolder.batteryPb.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.drawable.red_bater_wave));
                        }
                    }

                    // The percentage text is hidden whenever isShowBattary is off, even if the
                    // branch above made it visible.
                    if (!isShowBattary) {
                        cameraViewHolder.batteryTv.setVisibility(View.GONE);
                    }

                    cameraViewHolder.batteryTv.setText(String.valueOf(device.deviceInfo.battery));
                    // The battery flag icon shows only when battery_flag is set and the device is
                    // not long_power.
                    if (device.deviceInfo.battery_flag && devInfo.long_power == 0) {
                        cameraViewHolder.batteryFlag.setVisibility(View.VISIBLE);
                    } else {
                        cameraViewHolder.batteryFlag.setVisibility(View.GONE);
                    }

                    LogUtils.dTag(TAG, "updateDeviceWarning()  status=" + devInfo.status

                            + " uConWorkMode=" + devInfo.uConWorkMode
                            + " signal=" + devInfo.signal
                            + " battery=" + devInfo.battery
                            + " nickName=" + device.deviceInfo.nickName);

                    // An offline device, meaning status 0 or less with work mode 0, can get a
                    // reason. A signal of 1 or 2 gives the weak signal text and a battery of 1 to
                    // 19 gives the low power text, so signal 2 with battery 15 shows both joined
                    // by a comma. A signal or battery of 0 adds no reason.
                    int offlineDueToNetwork = 0;//1-离线是因为网络原因
                    int offlineDueToLowBattery = 0;//1-离线是因为低电量
                    if (devInfo.status > 0 || devInfo.uConWorkMode != 0) { //在线设备
                        offlineDueToNetwork = 0;
                        offlineDueToLowBattery = 0;
                    } else {//离线
                        if (devInfo.signal > 0 && devInfo.signal <= 2) {//离线 && 信号弱，则默认为是因为网络之故所导致
                            offlineDueToNetwork = 1;
                        } else {//离线 && 信号强，则默认为不是因为网络之故所导致
                            offlineDueToNetwork = 0;
                        }

                        if (devInfo.battery > 0 && devInfo.battery < 20) {// 20%
                            offlineDueToLowBattery = 1;
                        } else {
                            offlineDueToLowBattery = 0;
                        }
                    }
                    //离线是因为网络原因/低电量
                    String reason = "";
                    if (offlineDueToNetwork == 1) {
                        reason = mActivity.getString(R.string.comm_offline_reason_weak_signal);
                    }
                    if (offlineDueToLowBattery == 1) {
                        reason += (offlineDueToNetwork == 1 ? "," : "") + mActivity.getString(R.string.comm_offline_reason_low_power);
                    }

                    cameraViewHolder.tvWeakSignalOrLowPower.setText(reason);
                    cameraViewHolder.tvWeakSignalOrLowPower.setVisibility(offlineDueToNetwork == 1 || offlineDueToLowBattery == 1 ? View.VISIBLE : View.GONE);

                    //流量卡支付流程。未过期不做处理
                    cameraViewHolder.flowAllView.setVisibility(View.GONE);
                    // Both data plan notices are hidden first, so only a matching branch below can
                    // show one.
                    cameraViewHolder.rechangeTv.setVisibility(View.GONE);

                    // Only ourSim or ubia eSIM devices that are not relay cameras get a data plan
                    // notice on the camera card.
                    if (devInfo.ourSim == 1 || devInfo.is_ubia_esim) {
                        if (!DeviceUtil.isRelayCamera(devInfo.deviceType)) {
                            if(!devInfo.is_LeftTime_Plan){
                                try {
                                    // Checks run in a fixed priority, and the first match shows
                                    // its text. The order is expired by simDisableReason or the
                                    // package expire status, then flow run_out with the same
                                    // expired text, then soon_to_expire, then low. Expired marks
                                    // isExpire, and soon_to_expire and low set flowAlert to 1 on
                                    // the shared model. With no match, an eSIM with a pulled event
                                    // for its eid shows the eSIM expiry text; otherwise a card
                                    // that UbiaUtil.isUbiaCard accepts shows the recharge link.
                                    if (devInfo.simDisableReason != null && devInfo.simDisableReason.equals("expired")
                                            || (devInfo.card_pkg_expire_status != null && devInfo.card_pkg_expire_status.equals("expired"))) {//过期了
                                        cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                        String txt = StringUtils.getString(R.string.pay_4g_expired) + "\n" + StringUtils.getString(R.string.pay_tap_here_to_renew);
                                        cameraViewHolder.flowTv.setText(txt);
                                        if (!devInfo.isExpire) {
                                            devInfo.isExpire = true;
                                        }

                                    } else if (devInfo.card_pkg_flow_status != null && devInfo.card_pkg_flow_status.equals("run_out")) {
                                        cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                        String txt = StringUtils.getString(R.string.pay_4g_expired) + "\n" + StringUtils.getString(R.string.pay_tap_here_to_renew);
                                        cameraViewHolder.flowTv.setText(txt);
                                    } else if (devInfo.card_pkg_expire_status != null && devInfo.card_pkg_expire_status.equals("soon_to_expire")) {
                                        cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                        String txt = StringUtils.getString(R.string.pay_4g_expiring_soon) + "\n" + StringUtils.getString(R.string.pay_tap_here_to_renew);
                                        cameraViewHolder.flowTv.setText(txt);
                                        if (devInfo.flowAlert != 1) {
                                            devInfo.flowAlert = 1;
                                        }
                                    } else if (devInfo.card_pkg_flow_status != null && devInfo.card_pkg_flow_status.equals("low")) {
                                        cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                        String txt = StringUtils.getString(R.string.pay_4g_expiring_soon) + "\n" + StringUtils.getString(R.string.pay_tap_here_to_renew);
                                        cameraViewHolder.flowTv.setText(txt);
                                        if (devInfo.flowAlert != 1) {
                                            devInfo.flowAlert = 1;
                                        }
                                    }else{
                                        if(devInfo.is_ubia_esim){//主动通知esim过期
                                            if(devInfo.esim_eid!=null&&DeviceManagerment.isEsimHavePullEventFromEid(devInfo.esim_eid)){
                                                cameraViewHolder.flowTv.setText(R.string.main_the_esim_service_number_has_expired);
                                                cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                            }else if(!devInfo.is_LeftTime_Plan&&UbiaUtil.isUbiaCard(device)){
                                                cameraViewHolder.rechangeTv.setVisibility(View.VISIBLE);
                                            }
                                        }else if(!devInfo.is_LeftTime_Plan&&UbiaUtil.isUbiaCard(device)){
                                            cameraViewHolder.rechangeTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // For is_LeftTime_Plan devices, only the eSIM expiry text can show
                                // here.
                                if(devInfo.is_ubia_esim&&devInfo.esim_eid!=null&&DeviceManagerment.isEsimHavePullEventFromEid(devInfo.esim_eid)){
                                    cameraViewHolder.flowTv.setText(R.string.main_the_esim_service_number_has_expired);
                                    cameraViewHolder.flowAllView.setVisibility(View.VISIBLE);
                                }else if(!devInfo.is_LeftTime_Plan&&UbiaUtil.isUbiaCard(device)){
                                    cameraViewHolder.rechangeTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    cameraViewHolder.batteryPb.setProgress(device.deviceInfo.battery);

                    // Uses the same method as updateVisibleCountdowns, so a full bind and an
                    // in-place refresh render the countdown and alarm icon the same way.
                    updateCountdownView(cameraViewHolder.countdownLl, cameraViewHolder.countdownTv, cameraViewHolder.alarmButton, device);

                    // The cloud expiry tag shows when cloud is 1 but has_cloud_storage is false.
                    if (!devInfo.has_cloud_storage && devInfo.cloud == 1) {
                        cameraViewHolder.cloudExpireTv.setVisibility(View.VISIBLE);
                    } else {
                        cameraViewHolder.cloudExpireTv.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Times of 0 or less count as unset and are never expired. Any other time at or before the
     * current epoch second is expired, so passing the current second itself returns true.
     */
    public boolean isUtcExpired(long utcSeconds) {
        if (utcSeconds <= 0) return false;
        return utcSeconds <= System.currentTimeMillis() / 1000;
    }

    /**
     * Reads online_state from the router's zjInfo dynamic info, and the values 1 and 2 count as
     * online. A null device, a non-zj device, missing dynamic info, or a value that does not parse
     * as an int, including null, which makes parseInt throw, all give false.
     */
    public boolean isRelayRouterOnline(Device dev) {
        if (dev == null) {
            return false;
        }
        if (!dev.isZjDevice || dev.zjInfo == null || dev.zjInfo.getDynamic_info() == null) {
            return false;
        }
        boolean isOnline = false;
        String onlineState = dev.zjInfo.getDynamic_info().getOnline_state();
        int iOnlineState = 0;
        try { /* int可解析 */
            iOnlineState = Integer.parseInt(onlineState);
            isOnline = iOnlineState == 1 || iOnlineState == 2;
        } catch (Exception e) {//整型字符转换异常
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * A null list keeps the current one but still rebuilds the groups and rebinds every row.
     * notifyDataSetChanged also reaches the observer, which rebuilds the groups a second time
     * before layout.
     */
    public void setData(List<Device> devices) {
        if (devices != null) {
            deviceList = devices;
        }
        rebuildGroups();
        notifyDataSetChanged();
    }

    /**
     * No notification is sent, so the new flag shows on the next bind.
     */
    public void setShowBattary(boolean isShowBattary) {
        this.isShowBattary = isShowBattary;
    }

    /**
     * Sets the alarm icon and the countdown row from notiCountdown in seconds and from notice.
     * Without the recvmsg permission only the disabled icon is set. A countdown above 1 with
     * notice 0 shows the selected icon, and 0 or less picks the icon from notice and hides the
     * row. In the other cases, a countdown of exactly 1 or above 1 with notice not 0, notice is
     * set to 1 on the model and the icon is left as it is. A null lightTubeIv skips all icon
     * logic.
     */
    public void updateCountdownView(LinearLayout countdownLl, TextView countdownTv, ImageView lightTubeIv, Device dev) {
        if (countdownLl == null) {
            return;
        }
        if (dev == null || dev.deviceInfo == null) {
            countdownLl.setVisibility(View.GONE);
            return;
        }

        long notiCountdown = dev.deviceInfo.notiCountdown;//剩余秒数
        int notice = dev.deviceInfo.notice;

        if (lightTubeIv != null) {
            if (!PermissionUtil.hasUbiaPermission(dev.deviceInfo, PermissionUtil.permission_recvmsg)) {
                lightTubeIv.setBackgroundResource(R.drawable.home_btn_notice_dis_selected);
                return;
            }
            int rid;
            if (notiCountdown > 1 && notice == 0) {
                rid = R.drawable.home_btn_notice_selected;
                lightTubeIv.setBackgroundResource(rid);
            } else if (notiCountdown <= 0) {
                rid = notice == 1 ? R.drawable.home_btn_notice : R.drawable.home_btn_notice_selected;
                lightTubeIv.setBackgroundResource(rid);

                countdownLl.setVisibility(View.GONE);
                return;
            } else {
                dev.deviceInfo.notice = 1;
            }
        }

        // Formats the remaining seconds as hours, minutes and seconds, so 3725 becomes 01:02:05.
        if (notiCountdown > 0) {
            String countdownHMS = String.format(Locale.getDefault(), "%02d:%02d:%02d", (int) (notiCountdown / 3600),
                    (int) (notiCountdown % 3600 / 60), (int) (notiCountdown % 60));
            countdownLl.setVisibility(View.VISIBLE);
            if (countdownTv != null) countdownTv.setText(countdownHMS);
        } else if (notiCountdown <= 0) {
            countdownLl.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes countdowns in place for the rows currently attached to rv, without a rebind. Each
     * slot resolves its device to the current source position and looks up its own countdown
     * views. Slots of recycled holders have no device and are skipped, and cards without the
     * countdown row get null from findViewById, which updateCountdownView ignores.
     */
    public void updateVisibleCountdowns(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (holder instanceof RecyclerItemHolder) {
                for (DeviceCardSlot slot : ((RecyclerItemHolder) holder).cards) {
                    int position = resolveSourcePosition(slot);
                    if (position == RecyclerView.NO_POSITION) continue;
                    updateCountdownView(
                            slot.container.findViewById(R.id.countdown_ll),
                            slot.container.findViewById(R.id.countdown_tv),
                            slot.container.findViewById(R.id.list_alarm_btn),
                            deviceList.get(position));
                }
            }
        }
    }

    /**
     * Sends the click to the listener with the device's source position, resolved from the slot
     * when the click happens. Nothing is sent when the slot has no device, the device or its info
     * is null, or no listener is set.
     */
    private void dispatchClick(@NonNull DeviceCardSlot slot, View v, int btnPos) {
        int position = resolveSourcePosition(slot);
        if (position == RecyclerView.NO_POSITION) return;
        Device dev = deviceList.get(position);
        if (dev == null || dev.deviceInfo == null || mListener == null) return;
        mListener.clickButton(v, btnPos, position);
    }

    /**
     * One card container in a row: the root of a standalone row, a group's router station, or one
     * camera cell. device and sourcePosition hold the last bind, and click and countdown handlers
     * resolve against them.
     */
    public static final class DeviceCardSlot {
        public final FrameLayout container;
        public final boolean inRelayGroup;
        /**
         * Becomes null when onViewRecycled or a group rebuild clears the slot, which disables its
         * handlers.
         */
        public Device device;
        public int sourcePosition;

        public DeviceCardSlot(FrameLayout container, boolean inRelayGroup) {
            this.container = container;
            this.inRelayGroup = inRelayGroup;
        }
    }

    /**
     * isFooter is fixed at creation from the view type, so a footer holder never binds device
     * cards.
     */
    public static final class RecyclerItemHolder extends RecyclerView.ViewHolder {
        final boolean isFooter;
        /**
         * Empty for the footer, one slot for a standalone card, and for a relay group the router
         * followed by its cameras.
         */
        final List<DeviceCardSlot> cards = new ArrayList<>();
        /**
         * The column count the relay group cells were built for; it is 0 until the first build, so
         * the first relay bind always builds them.
         */
        int groupColumns;

        public RecyclerItemHolder(@NonNull View itemView, boolean footer) {
            super(itemView);
            this.isFooter = footer;
        }
    }

    /**
     * Cancels Glide work on each slot's camera thumbnail, when the slot has one, through the
     * application context, and detaches the slot from its device.
     */
    private void clearCardRequests(RecyclerItemHolder holder) {
        for (DeviceCardSlot slot : holder.cards) {
            ImageView thumbnail = slot.container.findViewById(R.id.cameraListItemThumbnail);
            if (thumbnail != null) {
                Glide.with(mActivity.getApplicationContext()).clear(thumbnail);
            }
            slot.device = null;
        }
    }

    /**
     * A null device or null info falls back to the camera type.
     */
    private int deviceViewType(int position) {
        Device device = deviceList.get(position);
        return device != null
                && device.deviceInfo != null
                && DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)
                ? TYPE_LAYOUT_B : TYPE_LAYOUT_A;
    }

    /**
     * The fast path accepts the recorded position only when it still holds the very same Device
     * object, compared by reference.
     */
    private int resolveSourcePosition(@NonNull DeviceCardSlot slot) {
        if (slot.device == null) return RecyclerView.NO_POSITION;
        if (slot.sourcePosition < deviceList.size()
                && deviceList.get(slot.sourcePosition) == slot.device) {
            return slot.sourcePosition;
        }
        // The list changed since binding: look the device up by uid.
        String uid = slot.device.getUid();
        // Falls back to the first device with an equal uid; a null or empty uid ends the search at
        // once and gives NO_POSITION.
        for (int i = 0; !TextUtils.isEmpty(uid) && i < deviceList.size(); i++) {
            Device candidate = deviceList.get(i);
            if (candidate != null && uid.equals(candidate.getUid())) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Static entry point that the data observer calls to rebuild the given adapter's group table.
     */
    public static void refreshGroups(DeviceListAdapter adapter) {
        adapter.rebuildGroups();
    }

    /**
     * Forwards to the private dispatchClick, passing the position parameter on as the button code.
     */
    public static void dispatchOnlineStateClick(
            DeviceListAdapter adapter,
            DeviceCardSlot slot,
            View v,
            int position) {
        adapter.dispatchClick(slot, v, position);
    }
}
