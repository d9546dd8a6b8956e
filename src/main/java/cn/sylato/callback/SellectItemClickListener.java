/*
 * Click callback passing the view, a position and an integer tag.
 */
package cn.sylato.callback;

import android.view.View;

public interface SellectItemClickListener {
    void clickButton(View v, int position, int tag);
}
