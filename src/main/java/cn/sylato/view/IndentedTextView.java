/*
 * Text view that shifts all drawn text right by a fixed pixel amount once its layout has more than
 * one line, leaving single-line text in place.
 */
package cn.sylato.view;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

public class IndentedTextView extends AppCompatTextView {

    private int indentPx = 40; // 你可以调这个值

    public IndentedTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        if (getLayout().getLineCount() > 1) {
            // 只有 TextView 是多行的时候，才缩进
            canvas.translate(indentPx, 0);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
