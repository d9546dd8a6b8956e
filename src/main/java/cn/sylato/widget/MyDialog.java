/*
 * Shows a text passed in the fragment arguments under "doc" and sends its two buttons to an
 * optional DialogUtil.DialogTipCallback. onCreate reads "doc" and the int "status" from the
 * arguments. onViewCreated then binds them to the inflated layout and wires the buttons. Each
 * button notifies the callback, if one is set, and then dismisses the dialog. The callback has to
 * be set with setDialogTipCallback before a click, or the click only dismisses.
 */
package cn.sylato.widget;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.sylato.UBell.R;
import cn.sylato.util.UbiaUtil;

import com.cysatec.widget.DialogUtil;

public class MyDialog extends DialogFragment {
    String doc;
    int status;
    public MyDialog(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, doc stays null and status stays 0. The text view then shows empty
        // text and the OK button keeps the label from its layout.
        BaseBundle bundle = getArguments();
        if(bundle!=null)
        {
            doc = bundle.getString("doc");
            status = bundle.getInt("status");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_diag_doc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = view.findViewById(R.id.tv_doc);
        TextView ok = view.findViewById(R.id.ok_btn);
        TextView cancel = view.findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When UbiaUtil.isDoubleClick reports a repeat tap, the click is dropped before
                // commit and dismiss run.
                if(UbiaUtil.isDoubleClick()){
                    return;
                }
                if(dialogTipCallback!=null){
                    dialogTipCallback.commit();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike OK, cancel is not filtered through isDoubleClick.
                if(dialogTipCallback!=null){
                    dialogTipCallback.cancel();
                }
                dismiss();
            }
        });
        tv.setText(doc);
        // Only status 3 swaps the OK label to the recharge string. Every other status keeps the
        // layout's label.
        if(status==3){
            ok.setText(R.string.comm_setting_4g_recharge);
        }
    }

    /**
     * Null until setDialogTipCallback is called. Both click handlers check it, so the dialog works
     * without a callback.
     */
    DialogUtil.DialogTipCallback dialogTipCallback;
    public void setDialogTipCallback(DialogUtil.DialogTipCallback callback) {
        this.dialogTipCallback = callback;
    }
}
