/*
 * Shows one image or video full screen from intent extras: MEDIA_URL holds the source, FILE_TYPE
 * picks image or video, and FIRST_FRAME gives a video thumbnail. Values containing http load
 * directly. Otherwise an image is looked up by that value in the CacheDoubleUtils bitmap cache,
 * and a video value is treated as a file id whose URL is fetched on an IO thread and set on the
 * player on the main thread. Playback is released on pause, a pending lookup is disposed on
 * destroy, and back goes to the player first.
 */
package cn.sylato.activity.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.view.PinchImageView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.http.NewApiHttpClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PreviewActivity extends BaseSingleActivity {

    public static final String MEDIA_URL = "media_url";
    public static final String FIRST_FRAME = "first_frame";
    public static final String FILE_TYPE = "file_type";

    public static final int FILE_TYPE_IMG = 0;
    public static final int FILE_TYPE_VIDEO = 1;
    /**
     * Held so onDestroy can cancel a URL lookup that is still running when the screen closes.
     */
    Disposable checkMessageDisposable;
    private JzvdStd jzVideo;
    private PinchImageView pic;

    /**
     * The map keeps insertion order, file_id then im_instance; Constant.isUser picks the user or
     * guest endpoint, and either response's data is read as ResultGuestImFileUrl. An IOException
     * thrown here reaches onError.
     */
    private void checkMessageFile(String fileId) {
        Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws IOException {
                    Map<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put("file_id", fileId);
                    dataMap.put("im_instance", Constant.imInstance);
                    ResultBase response = Constant.isUser ? NewApiHttpClient.getInstance().getImFileUrl( dataMap) : NewApiHttpClient.getInstance().getGuestImFileUrl( dataMap);
                    LogUtils.e("lxw", "response " + ((ResultGuestImFileUrl) response.getData()).getObj_url());
                    emitter.onNext(((ResultGuestImFileUrl) response.getData()).getObj_url());
                    emitter.onComplete();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // onSubscribe runs on the thread that subscribes, here the main thread from
                    // onCreate, so the dialog can be shown directly.
                    showWaitDialog();
                    checkMessageDisposable = d;
                }

                @Override
                public void onNext(String s) {
                    try {
                        // The returned URL is percent-decoded before playing, e.g. a%2Fb.mp4
                        // becomes a/b.mp4; Java always supports UTF-8, so the catch is not reached
                        // in practice.
                        String tempUrl = URLDecoder.decode(s, "UTF-8");
                        jzVideo.setUp(tempUrl, "");
                    } catch (UnsupportedEncodingException e) {
                     throw new RuntimeException(e);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The wait dialog is dismissed here as well as in onComplete.
                    dismissWaitDialog();
                    Log.e("lxw", "onError " + e.toString());
                }

                @Override
                public void onComplete() {
                    dismissWaitDialog();
                }
            });
    }

    private void initView() {
        // An empty or missing MEDIA_URL leaves both views as the layout has them; FILE_TYPE
        // defaults to image, and any other value shows nothing.
        String medisUrl = getIntent().getStringExtra(MEDIA_URL);
        String firstFrame = getIntent().getStringExtra(FIRST_FRAME);
        int fileType = getIntent().getIntExtra(FILE_TYPE, FILE_TYPE_IMG);

        if (!TextUtils.isEmpty(medisUrl)) {

            jzVideo = findViewById(R.id.jzVideo);
            jzVideo.topContainer.setVisibility(View.GONE);

            pic = findViewById(R.id.pic);
            if (fileType == FILE_TYPE_IMG) {
                pic.setVisibility(View.VISIBLE);
                pic.setOnClickListener(view -> finish());
                // contains is a substring test, so https URLs take this branch too.
                if (medisUrl.contains("http")) {
                    Glide.with(this).load(medisUrl).into(pic);
                } else {
                    // A non-http image value is used as a cache key, not as a file path.
                    Glide.with(this).load(CacheDoubleUtils.getInstance().getBitmap(medisUrl)).into(pic);
                }
            } else if (fileType == FILE_TYPE_VIDEO) {
                jzVideo.setVisibility(View.VISIBLE);
                if (medisUrl.contains("http")) {
                    jzVideo.setUp(medisUrl, "");
                    Glide.with(this).load(firstFrame).into(jzVideo.thumbImageView);
                } else { 
                    // a non-http value is a file id whose URL has to be fetched first
                    checkMessageFile(medisUrl);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press, for example by leaving
        // full screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkMessageDisposable != null) {
            checkMessageDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player when the screen is left, so playback does not go on in
        // the background.
        Jzvd.releaseAllVideos();
    }
}
