/*
 * Moves a view to the bottom of its parent's z-order. The view is brought to the front, then the
 * first child is brought forward count-1 times, so A,B,V becomes V,A,B.
 */
package cn.sylato.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

	public ViewUtils() {
		
	}
	
	public static void moveToViewTreeZOrderBottom(View view) {
		if (view == null || view.getParent() == null) {
			return;
		}
		view.bringToFront();
		ViewGroup parent = (ViewGroup) view.getParent();
		int count = parent.getChildCount();
		for (int i = 0; i < count-1; i++) {
			parent.getChildAt(0).bringToFront();
		}
	}
}
