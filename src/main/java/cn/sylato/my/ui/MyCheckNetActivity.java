/*
 * Runs a network check and fills a fixed grid of eleven result rows when the results arrive.
 * initView registers the view ids of each row, and onCreate starts UbiaUtil.checkNet with a
 * handler. That handler passes the int array it receives to showResult on the thread the handler
 * was made on.
 */
package cn.sylato.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.my.R;
import cn.sylato.util.UbiaUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCheckNetActivity extends BaseSingleActivity {
    /**
     * These three lists are parallel: index i in each names the icon, text and progress view of
     * the same row.
     */
    List<Integer> imageViewList = new ArrayList<> ();
    List<Integer> textViewList = new ArrayList<> ();
    List<Integer> pbList = new ArrayList<> ();
    private final int funcValue = 0x7ff;
    /**
     * 1000 * 30 = 30000, passed to checkNet as its timeout.
     */
    private final int timeoutTime = 1000 * 30;

    public MyCheckNetActivity() {
    }

    public static void dispatchResult(MyCheckNetActivity activity, int[] values ){
        activity.showResult(values);
    }

    /**
     * With an array, row i hides its spinner and shows values[i] as a time, e.g. 45 becomes 45ms,
     * while 0 or a negative value sets the error icon; an array longer than eleven would run past
     * the id lists. A null array marks all eleven rows as errors.
     */
    private void showResult(int[] values ){
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                ImageView img = findViewById(imageViewList.get(i));
                TextView tv = findViewById(textViewList.get(i));
                View pb = findViewById(pbList.get(i));
                pb.setVisibility(View.GONE);
                if (values[i] > 0) {
                    tv.setText(values[i] + "ms");
                } else {
                    img.setBackgroundResource(R.drawable.error);
                }
            }
        } else {
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView img = findViewById(imageViewList.get(i));
                img.setBackgroundResource(R.drawable.error);
                findViewById(pbList.get(i)).setVisibility(View.GONE);
            }
        }
    }

    public void initView() {
        setTitle(getString(R.string.my_network_diagnosis));
        imageViewList.add(R.id.imageView1);
        imageViewList.add(R.id.imageView2);
        imageViewList.add(R.id.imageView3);
        imageViewList.add(R.id.imageView4);
        imageViewList.add(R.id.imageView5);
        imageViewList.add(R.id.imageView6);
        imageViewList.add(R.id.imageView7);
        imageViewList.add(R.id.imageView8);
        imageViewList.add(R.id.imageView9);
        imageViewList.add(R.id.imageView10);
        imageViewList.add(R.id.imageView11);

        textViewList.add(R.id.textView_1);
        textViewList.add(R.id.textView_2);
        textViewList.add(R.id.textView_3);
        textViewList.add(R.id.textView_4);
        textViewList.add(R.id.textView_5);
        textViewList.add(R.id.textView_6);
        textViewList.add(R.id.textView_7);
        textViewList.add(R.id.textView_8);
        textViewList.add(R.id.textView_9);
        textViewList.add(R.id.textView_10);
        textViewList.add(R.id.textView_11);

        pbList.add(R.id.pb1);
        pbList.add(R.id.pb2);
        pbList.add(R.id.pb3);
        pbList.add(R.id.pb4);
        pbList.add(R.id.pb5);
        pbList.add(R.id.pb6);
        pbList.add(R.id.pb7);
        pbList.add(R.id.pb8);
        pbList.add(R.id.pb9);
        pbList.add(R.id.pb10);
        pbList.add(R.id.pb11);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_checknet);
        super.onCreate(savedInstanceState);
        initView();

        // Created on the main thread without a looper argument, so it delivers on the main looper
        // and showResult may touch views; msg.obj must be an int array or null. Returning false
        // lets Handler's own handleMessage run after the callback.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int[] values = (int[]) msg.obj;
                dispatchResult(MyCheckNetActivity.this, values);
                return false;
            }
        });

        UbiaUtil.checkNet(MyCheckNetActivity.this,funcValue,timeoutTime,handler);

    }

}
