/*
 * Shows the signed-in account's login name and nickname, and lets the user change the nickname,
 * open the password and account-removal screens, start WeChat binding, and replace the avatar. A
 * nickname edit goes from an input dialog to updateNickname, whose server callbacks close the
 * dialog and refresh the label. An avatar comes from the camera or the album through
 * onActivityResult, is compressed to JPEG and uploaded, and uiHandler reports the result. initData
 * fills the upload fields on a pool thread, so the photo paths stay null until that work finishes.
 * onSaveInstanceState and onCreate carry an open nickname dialog and its typed text across
 * recreation.
 */
package cn.sylato.my.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.UpdateUserInfoJsonBean;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.my.R;
import cn.sylato.pay.utils.WxModule;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.rey.material.app.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人账号
 */

public class MyAccountActivity extends BaseSingleActivity {

    private final String TAG = "MyAccountActivity";
    private TextView myNickNameTv, accountTv;
    private RelativeLayout wechatItem;
    String account;
    boolean isChecked = true;

    private String uuid;
    /**
     * Timestamped file in the temp folder; the camera writes the full image here through
     * EXTRA_OUTPUT, and onActivityResult decodes it.
     */
    private File photoFile;
    private String updateFilePath;
    /**
     * Built as uuid + ".jpg" and used as the object name for the avatar upload.
     */
    private String updateFileName;
    private DisplayImageOptions options;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int CAMERA_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int CROP_RESULT_CODE = 3;
    /**
     * Assigned by the dialog's setup callback, not by findViewById, so it stays null until a
     * nickname dialog has been built.
     */
    private EditText nickNameEditText;
    private Dialog nickNameDialog;

    private BottomSheetDialog bottomInterPasswordDialog;
    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mUiHandler = new Handler();

    //头像上传结果回调
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -1) {
                getHelper().showMessage(R.string.my_account_upload_failed);
                dismissWaitDialog();
            } else if (msg.what == 0) {
                getHelper().showMessage(R.string.my_account_upload_success, 2);
                dismissWaitDialog();
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the activity with the app-wide activity stack.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_account);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Restores a nickname dialog that was open when state was saved. The dialog must be
        // rebuilt first, because showEditNickNameDialog assigns nickNameEditText through its callback
        // and only then can the saved text be put back.
        if (savedInstanceState != null && savedInstanceState.getBoolean("nickname_dialog_open")) {
            showEditNickNameDialog();
            nickNameEditText.onRestoreInstanceState(savedInstanceState.getParcelable("nickname_input"));
        }
    }

    private void initData() {

        // Fills the bind-text template with the stored login name.
        account = String.format(getString(R.string.my_account_bind), getHelper().getConfig("USER_NAME"));

        // Runs off the main thread, so uuid, photoFile, updateFileName and options are unset until
        // this finishes.
        ThreadUtil.startInPool(() -> {
            uuid = getHelper().getConfig("USER_UUID");
            // Uses the same temp directory as updateFilePath; mkdirs below creates it, and its
            // result is not checked.
            photoFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/temp/", DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "temp.jpg");
            updateFilePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/temp/";
            File updateDir = new File(updateFilePath);
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            updateFileName = uuid + ".jpg";
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_default).resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
        });
    }


    private void initView() {
        setTitle(getString(R.string.my_account));
        myNickNameTv = findViewById(R.id.my_nickname_tv);
        accountTv = findViewById(R.id.tv_account_value);
        wechatItem = findViewById(R.id.rl_bind_wechat_item);
        // The WeChat row is hidden, so onClickBind is reached only if the layout shows it
        // elsewhere.
        wechatItem.setVisibility(View.GONE);
        accountTv.setText(getHelper().getConfig("USER_NAME"));
    }

    public void onClickNickName(View view) {
        // Drops a repeated tap that isDoubleClick reports as too soon after the last one.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        showEditNickNameDialog();
    }

    private void showEditNickNameDialog() {
        // The stored nickname prefills the input field.
        String name = getHelper().getConfig("USER_NICKNAME");
        // Any earlier dialog is closed before a new one is built, so at most one nickname dialog
        // is open and nickNameDialog always refers to it.
        if (nickNameDialog != null && nickNameDialog.isShowing()) {
            nickNameDialog.dismiss();
        }

        // Arguments are the title, a null slot, the prefilled text, a setup callback that captures
        // the field, and the confirm callback.
        nickNameDialog = DialogUtil.getInstance().showInputDialog(this, getString(R.string.my_change_the_nikename),
                null, name, editText -> nickNameEditText = editText,
                view -> {
                    // nickNameEditText is the field handed over by the dialog's setup callback. An
                    // empty name is rejected and the dialog stays open.
                    String nickName = nickNameEditText.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        getHelper().showMessage(R.string.comm_username_nil);
                        return;
                    }
                    // The dialog stays open here; the response callbacks in updateNickname close
                    // it.
                    updateNickname(nickName);
                });
    }

    private void showNickName() {
        String nickName = getHelper().getConfig("USER_NICKNAME");
        // TextUtils.isEmpty is true for both null and "", so a missing nickname falls back to the
        // login name.
        if (!TextUtils.isEmpty(nickName)) {
            myNickNameTv.setText(nickName);
        } else {
            myNickNameTv.setText(getHelper().getConfig("USER_NAME"));
        }
    }

    public void onClickModifyPassword(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, AccountPasswordActivity.class));
    }

    public void onClickBind(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Starts WeChat login only when the app is installed; otherwise a toast asks the user to
        // install it.
        if (WxModule.getInstance().isInstalled()) {
            WxModule.getInstance().wxLogin();
        } else {
            CommToastUtil.showToast(R.string.comm_install_wexin);
        }
    }

    public void onClickRemove(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, MyAccountActivityRemove.class));
    }

    private void updateNickname(String nickName) {
        // Only display_name is set on the request body.
        UpdateUserInfoJsonBean param = new UpdateUserInfoJsonBean();
        param.setDisplay_name(nickName);
        NewApiHttpClient.getInstance().updateUserInfo(MyAccountActivity.this,
                param, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // Shows the wait dialog as the request starts; both outcomes dismiss it.
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        dismissWaitDialog();
                        // The dialog is closed whatever code the server returns.
                        if (nickNameDialog != null && nickNameDialog.isShowing()) {
                            nickNameDialog.dismiss();
                        }
                        // optInt yields 0 when "code" is absent, so a reply without a code counts
                        // as success.
                        int status = response.optInt("code");
                        LogUtils.dTag(TAG, "updateNickname response:" + response.toString());
                        if (status == 0) {
                            // The refresh is posted to mUiHandler so showNickName runs on the main
                            // thread after this callback.
                            UserManager.getInstance().getUser().setUserNickName(nickName);
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshNickName(MyAccountActivity.this);
                                }
                            });
                            getHelper().showMessage(R.string.comm_success, 2);

                        } else if (status != 10004) {
                            getHelper().showMessage(getString(R.string.comm_fail) + ":" + status);
                        }
                        super.onSuccess(statusCode, response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        dismissWaitDialog();
                        if (nickNameDialog != null && nickNameDialog.isShowing()) {
                            nickNameDialog.dismiss();
                        }
                        // A transport failure is only logged; the user sees the dialog close and
                        // no message.
                        LogUtils.dTag(TAG, "updateNickname onFailure:" + throwable.getMessage());
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });

    }

    /**
     * Compresses at JPEG quality 100 and holds the whole image in memory as bytes.
     */
    private void uploadPhoto(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // The object name is updateFileName, and uiHandler receives the -1 or 0 result.
        new ActivityHelper(this).initOSS("http://oss-us-west-1.aliyuncs.com", "icamplusphoto-us")
                .asyncPutIconImg(stream.toByteArray(), updateFileName, uiHandler);
    }

    /**
     * Static helpers that reach a given instance's members.
     */
    public static void refreshNickName(MyAccountActivity instance) {
        instance.showNickName();
    }

    public static Handler getUiHandler(MyAccountActivity instance) {
        return instance.mUiHandler;
    }

    public static Dialog getNickNameDialog(MyAccountActivity instance) {
        return instance.nickNameDialog;
    }

    public void dismiss(View view) {
        if (bottomInterPasswordDialog != null)
            bottomInterPasswordDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (nickNameDialog != null)
            nickNameDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, so a nickname changed on another screen shows on return.
        showNickName();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CODE_FOR_CAMREA_PERMISSION is inherited. On a grant the camera is opened again, and
        // openSysCamera repeats its permission check.
        if (requestCode == CODE_FOR_CAMREA_PERMISSION) {//如果请求码是相机请求码
            if (bottomInterPasswordDialog != null)
                bottomInterPasswordDialog.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysCamera(null);//如果权限允许，则调用系统相机
            }
        }
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {//如果请求码是读写请求码
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    /**
     * 调用系统相机
     */
    public void openSysCamera(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // When this returns false the grant arrives later in onRequestPermissionsResult, which
        // calls this method again.
        if (requestPermission(CODE_FOR_CAMREA_PERMISSION)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name + ".provider". The content URI lets the camera app
            // write into photoFile, so the image is read from that file and not from the result
            // intent.
            Uri imageUri = FileProvider.getUriForFile(MyAccountActivity.this, getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);//启动相机程序
            if (bottomInterPasswordDialog != null)
                bottomInterPasswordDialog.dismiss();
        }
    }

    /**
     * 调用系统相册
     */
    public void openSysAlbum(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Picks one item from the shared external image collection.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);//启动相册程序
        if (bottomInterPasswordDialog != null)
            bottomInterPasswordDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves everything unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // photoFile is null if initData's background work has not run yet.
        if (requestCode == CAMERA_RESULT_CODE && photoFile != null) {
            bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        } else if (requestCode == ALBUM_RESULT_CODE && data != null && data.getData() != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                LogUtils.eTag(TAG, "load album image failed:" + e.getMessage());
            }
        }
        if (bitmap != null) {
            // The wait dialog stays up until uiHandler gets the upload result.
            showWaitDialog();
            uploadPhoto(bitmap);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves whether the dialog was showing; the field state is read from nickNameEditText,
        // which the setup callback set when the dialog was built.
        boolean isDialogOpen = nickNameDialog != null && nickNameDialog.isShowing();
        outState.putBoolean("nickname_dialog_open", isDialogOpen);
        if (isDialogOpen) {
            outState.putParcelable("nickname_input", nickNameEditText.onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }
}
