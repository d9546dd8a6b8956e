package cn.sylato.callback;

import android.view.View;

/**
 * Reports a row's check state change together with its position.
 */
public interface OnItemCheckListener {
    /**
     * 触发接口
     * @param view
     * @param position 第几条数据
     * @param isChecked 状态
     */
    public void onCheckItem(View view, int position, boolean isChecked);
}
