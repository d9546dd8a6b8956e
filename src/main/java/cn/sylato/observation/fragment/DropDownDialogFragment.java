/*
 * Shows a list of names in a dialog placed next to an anchor view, like a drop-down menu.
 * newInstance stores the names and reads the anchor's screen location. onCreateDialog inflates the
 * layout and fills the ListView through initViews, which turns each name into a row map. onStart
 * measures the content and places the window below the anchor, kept within the screen. The
 * selected row is held in sellectPosition and passed to the list and adapter whenever the list
 * exists, so it can be set before or after the dialog is shown.
 */
package cn.sylato.observation.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.sylato.observation.R;
import cn.sylato.observation.adapter.HunterDeviceSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropDownDialogFragment extends DialogFragment {
    /**
     * Read only when the dialog is created; setDataList replaces it by reference, so edits to the
     * caller's list matter only if made before initViews runs.
     */
    public List<String> nameInfos = new ArrayList<>();
    private int setHeight = 300;
    /**
     * Anchor's screen position as {x, y}; both zero means not yet read, which onStart takes as a
     * cue to read it again.
     */
    private int[] mAnchorLocation = new int[2];
    private int mAnchorHeight;
    private int mXOffset;
    private int mYOffset;
    private View mAnchorView;
    private AdapterView.OnItemClickListener mListener;
    private ListView mListView;

    private HunterDeviceSimpleAdapter simpleAdapter;

    /**
     * Row to mark as checked, kept here so a value set before the list exists is applied in
     * initViews.
     */
    private int sellectPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.DropDownDialogStyle);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_hunter_list, null);
        dialog.setContentView(view);

        initViews(view);
        return dialog;
    }


    private void initViews(View view) {
        mListView = view.findViewById(R.id.lv_device_list_name);

        // Each row map carries the name and its index; the index is bound to text2, and the view
        // binder uses it to decide that view's visibility.
        List<Map<String, Object>> lstData = new ArrayList<>();
        for (int i = 0; i < this.nameInfos.size(); i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("name", this.nameInfos.get(i));
            data.put("id", i);
            lstData.add(data);
        }

        // mListener is read only here, so a listener set after the dialog is created is never
        // attached to the list.
        mListView.setOnItemClickListener(mListener);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        simpleAdapter = new HunterDeviceSimpleAdapter(getActivity(), lstData, R.layout.item_list_hunter_name, new String[]{"name", "id"}, new int[]{android.R.id.text1, android.R.id.text2});
        simpleAdapter.setViewBinder((view1, data, textRepresentation) -> {
            if (view1.getId() == android.R.id.text2) {
                // Only the first entry keeps its id view visible
                if (data instanceof Integer && (int) data == 0) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
                return true;
            }
            // Returning false lets the adapter bind the name to text1 in its default way.
            return false;
        });
        mListView.setAdapter(simpleAdapter);
        // Applies any position stored earlier, now that both mListView and simpleAdapter exist.
        setSellectPosition(sellectPosition);
    }


    /**
     * The anchor's location is read at once; if the anchor is not yet laid out it may read as
     * zeros, and onStart reads it again.
     */
    public static DropDownDialogFragment newInstance(View anchorView, List<String> names) {
        DropDownDialogFragment dialog = new DropDownDialogFragment();
        dialog.setDataList(names);
        dialog.setAnchorView(anchorView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();

        // Measures the focused child if there is one, otherwise the decor view, with no size
        // limits, so the result is the content's natural size.
        View childView = dialog.getCurrentFocus();

        if (childView == null) {
            childView = window.getDecorView();
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        childView.measure(widthSpec, heightSpec);

        int width = childView.getMeasuredWidth();
        int height = childView.getMeasuredHeight();
        // Screen dimensions
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        // Read again only when the stored location is still (0, 0), as when the anchor had not
        // been laid out when setAnchorView ran.
        if (null != mAnchorView && mAnchorLocation[0] == 0 && mAnchorLocation[1] == 0) {
            mAnchorView.getLocationOnScreen(mAnchorLocation);
            mAnchorHeight = mAnchorView.getHeight();
        }

        int x = mAnchorLocation[0];
        int y = mAnchorLocation[1] + mAnchorHeight;

        // Example: anchor at (900, 1800) with height 100, content 300x500, screen 1080x1920: x
        // becomes 1080-300-10=770, and since 1900+500 exceeds 1920, y moves above the anchor to
        // 1800-500=1300.
        if (x + width > screenWidth) {
            x = screenWidth - width - 10;
        }

        if (y + height > screenHeight) {
            y = mAnchorLocation[1] - height;
        }
        // Moving above the anchor can make y negative for tall content; the 10 px margin then
        // keeps it near the top edge, where it may cover the anchor.
        if (y < 0) {
            y = 10;
        }
        if (x < 0) {
            x = 10;
        }

        lp.x = x;
        lp.y = y;
        // With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner rather than
        // from the center.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(String item, int position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener on detach; a reused instance needs it set again before its dialog is
        // created.
        this.mListener = null;
    }

    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
        if (mAnchorView != null) {
            mAnchorView.getLocationOnScreen(mAnchorLocation);
            mAnchorHeight = mAnchorView.getHeight();
        }
    }

    public void setDataList(List<String> mDataList) {
        this.nameInfos = mDataList;
    }

    public void setOnMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Always stores the value; only if the list already exists does it check that row and pass the
     * position to the adapter, otherwise initViews applies it later.
     */
    public void setSellectPosition(int sellectPosition) {
        this.sellectPosition = sellectPosition;
        if (mListView != null) {
            mListView.setItemChecked(sellectPosition, true);
            if (simpleAdapter != null) {
                simpleAdapter.setSelectedPosition(sellectPosition);
            }
        }
    }

    public void setViewHW(int height) {
        setHeight = height;
    }
}
