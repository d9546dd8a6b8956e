/*
 * Lets the user choose a face photo from the camera or the gallery, keep it locally and upload it.
 * A bottom sheet offers both sources. The result is decoded on a pool thread into
 * viewModel.selBitmap, saved through BitmapUtil.savePhoto and previewed in addPhoneBtn.
 * onClickUpload compresses the selected bitmap to JPEG and passes the bytes to the helper's
 * storage uploader under "<uuid>.jpg". The uploader reports back through uiHandler: 0 closes the
 * screen, -1 shows a failure. Shared state lives in the view model: uuid, upload file name,
 * temporary camera file and selected bitmap.
 */
package cn.sylato.my.account;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.my.BR;
import cn.sylato.my.R;
import cn.sylato.my.repository.MyViewModelFactory;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.database.DeviceDB;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rey.material.app.BottomSheetDialog;
import com.eldania.uboxpro.databinding.ActivityFaceAddBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FaceAddActivity extends BaseCommActivity<ActivityFaceAddBinding, MyAccountViewModel> {

    /**
     * The hash suffix tells instances apart in the logs.
     */
    private final String TAG = "FaceAddAct@" + Integer.toHexString(hashCode());
    public ImageView addPhoneBtn;
    public Button addFaceBtn;
    /**
     * A new sheet is created on each showBottomDialog call and replaces the previous one here.
     */
    private BottomSheetDialog bottomInterPasswordDialog;
    /**
     * Request codes that onActivityResult matches to pick the decoding path.
     */
    private final int CAMERA_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int CROP_RESULT_CODE = 3;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_face_add;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }

    /**
     * The view model comes from a factory bound to the application.
     */
    @Override
    public MyAccountViewModel initViewModel() {
        //使用ViewModelProviders(...)请确认gradle文件相关依赖存在，没有就add
        ViewModelProvider defaultFactory = ViewModelProviders.of(this, MyViewModelFactory.getInstance(this.getApplication()));
        return defaultFactory.get(MyAccountViewModel.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExtralData();
        initView();
    }

    private void initExtralData() {
        //初始化外部传递数据
        viewModel.uuid = getHelper().getConfig("USER_UUID");
        // The upload key comes from the user id; for example, uuid "abc" gives "abc.jpg".
        viewModel.updateFileName = this.viewModel.uuid + ".jpg";
        //创建new一个文件，保存拍照图片
        viewModel.photoFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro/temp/", DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "temp.jpg");
        //头像数据
        viewModel.selBitmap = null;
    }

    /**
     * The title is set through data binding; the two buttons are looked up directly.
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.my_account_one));
        addPhoneBtn = findViewById(R.id.add_phone_btn);
        addFaceBtn = findViewById(R.id.add_face_btn);
    }

    public void dismissBottomDialog(View v) {
        bottomInterPasswordDialog.dismiss();
    }

    public void onClickHeader(View v) {
        showBottomDialog();
    }

    /**
     * With no bitmap selected, the empty message appears and uploadPhoto's own null check means
     * nothing is sent.
     */
    public void onClickUpload(View v) {
        //1、判断数据
        if (viewModel.selBitmap == null) {
            getHelper().showMessage(getString(R.string.my_face_phone_empty));
        }
        uploadPhoto();
    }

    /**
     * Reads the stored snapshot for USER_UUID and hands it to Glide only if one exists. Disk
     * caching is off because the source is an in-memory bitmap.
     */
    private void loadFaceImg() {
        try {
            Bitmap faceBmp = new DeviceDB(this).getSnapShot(getHelper().getConfig("USER_UUID"));//get the user photo
            if (faceBmp != null) {
                Glide.with(this)
                        .load(faceBmp)
                        .error(R.drawable.user_default)
                        .placeholder(R.drawable.user_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(addPhoneBtn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A double tap returns before launching the picker, and the sheet stays open.
     */
    public void openSysAlbum(View v) {
        Intent takePhotoIntent = new Intent(Intent.ACTION_PICK);
        takePhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (UbiaUtil.isDoubleClick())
            return;
        startActivityForResult(takePhotoIntent, ALBUM_RESULT_CODE);
        //关闭底部对话框
        bottomInterPasswordDialog.dismiss();
    }

    public void openSysCamera(View v) {
        // Proceeds only when requestPermissionGroup returns true. The camera writes the full image
        // into photoFile through the FileProvider uri, so the result intent carries no image data.
        if (requestPermissionGroup(PermissionConstant.CODE_FOR_CAMREA_PERMISSION)) {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", viewModel.photoFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (UbiaUtil.isDoubleClick())
                return;
            startActivityForResult(takePhotoIntent, CAMERA_RESULT_CODE);
            //关闭底部对话框
            bottomInterPasswordDialog.dismiss();
        }
    }

    /**
     * Zero in and out durations make the sheet appear and close without visible animation.
     */
    private void showBottomDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_usephoto, null);
        bottomInterPasswordDialog = new BottomSheetDialog(this);
        bottomInterPasswordDialog.contentView(contentView)
                .inDuration(0)
                .outDuration(0)
                .inInterpolator(new BounceInterpolator())
                .outInterpolator(new AnticipateInterpolator())
                .cancelable(true)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early, before super.onActivityResult is called.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                showWaitDialog();
                ThreadUtil.startInPool(() -> {
                    try {
                        // Decodes the full-size image written by the camera into memory.
                        String path = viewModel.photoFile.getAbsolutePath();
                        LogUtils.dTag(TAG, "path=" + path);
                        viewModel.selBitmap = BitmapFactory.decodeFile(path);
                        reflashSaveFaceImage(viewModel.selBitmap);
                    } catch (Exception e) {
                        LogUtils.dTag(TAG, "Exception:" + e.getCause() + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        runOnUiThread(() -> dismissWaitDialog());
                    }
                });
                break;
            case ALBUM_RESULT_CODE:
                showWaitDialog();
                ThreadUtil.startInPool(() -> {
                    Cursor cursor = null;
                    try {
                        // 相册里选中的图片的路径
                        Uri uri = data.getData();
                        // 需要在AndroidMainfast里面加上权限
                        cursor = FaceAddActivity.this.getContentResolver().query(uri, null, null, null, null);
                        // If the cursor is null or empty, nothing is decoded and selBitmap keeps
                        // its previous value.
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // DATA gives the file path. A null ORIENTATION means 0 degrees; a
                                // value such as "90" is parsed and passed to rotaingImageView.
                                // Non-numeric text throws and is caught below.
                                String photo_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                String photo_ori = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                                int orientation = 0;
                                if (photo_ori != null) {
                                    orientation = Integer.valueOf(photo_ori);
                                }
                                viewModel.selBitmap = BitmapUtil.rotaingImageView(orientation, BitmapFactory.decodeFile(photo_path));//旋转相册图片
                                reflashSaveFaceImage(viewModel.selBitmap);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.dTag(TAG, "Exception:" + e.getCause() + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on every path, including exceptions.
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The wait dialog is dismissed on the UI thread whatever the outcome.
                        runOnUiThread(() -> dismissWaitDialog());
                    }
                });
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the pool thread. savePhoto's result replaces selBitmap, while the preview loads the
     * bitmap passed in. Glide is called on the UI thread.
     */
    private void reflashSaveFaceImage(Bitmap bitmap) {
        viewModel.selBitmap = BitmapUtil.savePhoto(FaceAddActivity.this, viewModel.selBitmap, viewModel.uuid);//保存更新头像到本地
        runOnUiThread(() -> {
            if (bitmap != null) {
                try {
                    Glide.with(FaceAddActivity.this)
                            .load(bitmap)
                            .error(R.drawable.user_default)
                            .placeholder(R.drawable.user_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(addPhoneBtn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * JPEG at quality 100 keeps full detail. The uploader gets the bytes, the upload key and
     * uiHandler for the result.
     */
    private void uploadPhoto() {
        if (viewModel.selBitmap != null) {
            this.showWaitDialog();
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            this.viewModel.selBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
            this.getHelper().initOSS("http://oss-us-west-1.aliyuncs.com", "icamplusphoto-us").asyncPutIconImg(bao.toByteArray(), viewModel.updateFileName, uiHandler);
        }
    }

    /**
     * Message 0 shows success, dismisses the wait dialog and closes the screen; -1 shows failure
     * and keeps it open. Returning false lets the Handler's own handleMessage run too.
     */
    private Handler uiHandler = new Handler(message -> {
        switch (message.what) {
            case 0:
                FaceAddActivity.this.getHelper().showMessage(R.string.my_account_upload_success, 2);
                dismissWaitDialog();
                finish();
                break;
            case -1:
                FaceAddActivity.this.getHelper().showMessage(R.string.my_account_upload_failed);
                dismissWaitDialog();
                break;
        }
        return false;
    });

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
