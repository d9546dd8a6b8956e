/*
 * A compound view that inflates item_share_qr_type into itself and switches between two looks.
 * Selected gives the blue background, the primary-blue text colour and a visible radius image.
 * Unselected gives the gray background, the black_99_or_white_cc text colour and hides the image.
 */
package cn.sylato.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.home.R;

public class ShareInfoButton extends RelativeLayout {

    private TextView nameTv;
    private ImageView radiusIv;

    public ShareInfoButton(Context context) {
        super(context);
        init(context);
    }

    public ShareInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareInfoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's views as children, so the
        // lookups below find them. Every constructor calls init, so nameTv and radiusIv are set
        // before any public method runs.
        inflate(context, R.layout.item_share_qr_type, this);
        nameTv = findViewById(R.id.tv_item_name);
        radiusIv = findViewById(R.id.iv_item_radius);

        // Each button starts in the unselected look.
        setSelectedState(false);
    }

    public void setSelectedState(boolean selected) {
        if (selected) {
            setBackgroundResource(R.drawable.bg_share_btn_blue);
            nameTv.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            radiusIv.setVisibility(View.VISIBLE);
        } else {

            setBackgroundResource(R.drawable.bg_share_btn_gray);
            nameTv.setTextColor(getResources().getColor(R.color.black_99_or_white_cc));
            // GONE rather than INVISIBLE also frees the image's space in the layout.
            radiusIv.setVisibility(View.GONE);
        }
    }

    public void setText(String text){
        nameTv.setText(text);
    }
}
