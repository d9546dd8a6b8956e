/*
 * Account-screen view model that keeps a repository reference and public fields other code reads
 * and writes, and owns a main-thread Handler whose life follows the view model's onCreate and
 * onDestroy.
 */
package cn.sylato.my.account;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.my.repository.MyRepository;

import java.io.File;

public class MyAccountViewModel extends BaseAbViewModel<MyRepository> {
    private final String TAG ="WebHelpVM@" + Integer.toHexString(hashCode());
    public MyRepository mRepository;

    public File photoFile;
    public String uuid;
    public Bitmap selBitmap;
    public String updateFileName;
    public Handler myHandler;
    public MyAccountViewModel(@NonNull Application application, MyRepository repository) {
        super(application);

        this.mRepository = repository;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        myHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // A null token matches every pending callback and message, so nothing posted through
        // myHandler runs after teardown; myHandler is only set in onCreate, which must therefore
        // have run first.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
