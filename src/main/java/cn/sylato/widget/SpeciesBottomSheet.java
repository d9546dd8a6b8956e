/*
 * Presents a bottom sheet where species filters are ticked and then reported through Callback.
 * newInstance puts the list in the fragment arguments. onCreateView removes duplicate names, sorts
 * the list, and gives SpeciesAdapter a separate copy, so ticks stay provisional until Apply copies
 * them back and passes on the selected names. Clear resets the copy and reports it without closing
 * the sheet, while Cancel reports and closes without touching the applied selections. onStart
 * expands the sheet and keeps its height within half the display.
 */
package cn.sylato.widget;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.SpeciesItem;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class SpeciesBottomSheet extends BottomSheetDialogFragment {
    private static final String KEY_LIST = "list";
    private TextView tvTitle;
    private SpeciesAdapter adapter;
    /**
     * Working copy edited by the adapter and by the Clear button.
     */
    private List<SpeciesItem> data;
    /**
     * Deduplicated, sorted list of the items read from the arguments. It receives selections only
     * on Apply.
     */
    private List<SpeciesItem> originalData;
    /**
     * Held only as a field, not in the arguments. While it is null, no notifications are sent.
     */
    public Callback callback;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface Callback{
        void onClear();
        void onApply(List<String> filters);
        void onCancel();
    }


    public static SpeciesBottomSheet newInstance(List<SpeciesItem> list, Callback callback){
        SpeciesBottomSheet f = new SpeciesBottomSheet();
        f.callback = callback;
        Bundle b = new Bundle();
        // The cast needs a list that is Serializable at runtime, such as an ArrayList; otherwise
        // it throws ClassCastException.
        b.putSerializable(KEY_LIST, (Serializable)list);
        f.setArguments(b);
        return f;
    }




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(cn.sylato.UBell.R.layout.dialog_cloud_filter, container, false);
        tvTitle = v.findViewById(cn.sylato.UBell.R.id.tv_title);
        RecyclerView recyclerView = v.findViewById(cn.sylato.UBell.R.id.rv_species);
        TextView btnClear = v.findViewById(cn.sylato.UBell.R.id.tv_clear);
        TextView btnCancel = v.findViewById(cn.sylato.UBell.R.id.btn_cancel);
        TextView btnApply = v.findViewById(cn.sylato.UBell.R.id.btn_apply);


        // Shows a count of 0 until updateTitle at the end counts the real selections.
        tvTitle.setText(String.format(Locale.getDefault(), "%s (%d)", getString(cn.sylato.UBell.R.string.observation_species),0));
        List<SpeciesItem> list = (List<SpeciesItem>) getArguments().getSerializable(KEY_LIST);
        originalData = list;
        if (originalData != null) {
            // Both lists come from the same deduplicated order, so an index in data refers to the
            // same species in originalData.
            originalData = deduplicateAndSort(originalData);
            data = deepCopy(originalData);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SpeciesAdapter(data,this::updateTitle);
        recyclerView.setAdapter(adapter);
        // Only the working copy is reset; originalData keeps the last applied ticks until Apply.
        btnClear.setOnClickListener(view -> {
            for (SpeciesItem item: data) {
                item.selected = false;
            }
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onClear();
            }
            updateTitle();
        });

        btnCancel.setOnClickListener(view -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });

        btnApply.setOnClickListener(view -> {
            // Copies by index, relying on data and originalData having the same size and order
            // from deepCopy. Filters are collected in sorted name order.
            for (int i = 0; i < originalData.size(); i++) {
                originalData.get(i).selected = data.get(i).selected;
            }
            List<String> filters = new ArrayList<>();
            for (SpeciesItem item : originalData) {
                if (item.selected) {
                    filters.add(item.name);
                }
            }
            if (callback != null) {
                callback.onApply(filters);
            }
            dismiss();
        });
        updateTitle();
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        initBottomSheetDialog();
    }

    /**
     * Counts ticks in the working copy. getString needs an attached fragment, and any exception is
     * dropped, so the title simply stays as it was.
     */
    private void updateTitle() {
        try {
            int count = 0;
            for (SpeciesItem item : data) if (item.selected) count++;
            tvTitle.setText(String.format(Locale.getDefault(), "%s (%d)", getString(cn.sylato.UBell.R.string.observation_species), count));
        } catch (Exception ignored) {
        }
    }

    public SpeciesAdapter getAdapter() {
        return adapter;
    }

    /**
     * Keys items by lower-cased name in the default locale, with null becoming "". It keeps the
     * first item for each key, then sorts case-insensitively. Example: Robin, robin, Blue Jay
     * gives the keys robin and blue jay, keeps the first Robin, and sorts to Blue Jay, Robin. All
     * nameless items collapse into one, which sorts first.
     */
    private List<SpeciesItem> deduplicateAndSort(List<SpeciesItem> list) {
        return list.stream()
                .collect(Collectors.toMap(
                        t -> t.name != null ? t.name.toLowerCase() : "",
                        t -> t,
                        (t1, t2) -> t1,
                        LinkedHashMap::new))
                .values().stream()
                .sorted((t1, t2) -> {
                    String name1 = t1.name != null ? t1.name : "";
                    String name2 = t2.name != null ? t2.name : "";
                    return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
                })
                .collect(Collectors.toList());
    }

    /**
     * Makes new SpeciesItem objects with the same name and selected flag, so ticking in the
     * adapter does not alter originalData.
     */
    private List<SpeciesItem> deepCopy(List<SpeciesItem> original) {
        List<SpeciesItem> copy = new ArrayList<>();
        for (SpeciesItem item : original) {
            SpeciesItem newItem = new SpeciesItem(item.name);
            newItem.selected = item.selected;
            copy.add(newItem);
        }
        return copy;
    }

    private void initBottomSheetDialog() {
        // design_bottom_sheet is the Material library's sheet container. If it is not found,
        // nothing here is adjusted.
        View bsView = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
        if (bsView == null) {
            return;
        }
        // Removing the container's background lets the inflated layout's own background show.
        bsView.setBackground(null);
        BottomSheetBehavior<View> bsb = BottomSheetBehavior.from(bsView);
        bsb.setState(BottomSheetBehavior.STATE_EXPANDED); // 展開 BottomSheetDialog
        bsb.setFitToContents(true);
        bsb.setPeekHeight(-1);
        ViewGroup.LayoutParams layoutParams = bsView.getLayoutParams();
        // The height follows the content, and the listener below caps it.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 動態設置高度
        bsView.setLayoutParams(layoutParams);

        int maxHeight = getDialogMaxHeight();
        // This listener stays registered, so the cap is checked on every layout pass. Each start
        // replaces the one added before.
        if (layoutListener != null) {
            bsView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> {
            // 判斷高度是否有超過最大的 matchingDialogSize，如果有，就設定最大值。
            if (bsView.getHeight() > maxHeight) {
                layoutParams.height = maxHeight;
                bsView.setLayoutParams(layoutParams);
            }
        };
        bsView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Together with the expanded state, this leaves the sheet fully open and not draggable by
        // the user.
        bsb.setSkipCollapsed(true);
        bsb.setDraggable(false);
    }

    /**
     * 畫面高度50%，這個調整對應在 bottomsheet dialog 的最大高度
     */
    private int getDialogMaxHeight() {
        final float matchingDialogSize = 0.5f;
        final Resources res = Resources.getSystem();
        // The height comes from Resources.getSystem() display metrics, and the cast truncates, so
        // 2401 pixels gives 1200.
        return (int) (res.getDisplayMetrics().heightPixels * matchingDialogSize); // 設置顯示在螢幕的高度
    }

}
