/*
 * Settings screen for a pet device, opened through ARouter with the device uid and low-power flags
 * as intent extras. initData looks the device up in DeviceManagerment and finishes at once when it
 * is missing. It then prepares the avatar cache path, shows any stored avatar and registers the
 * camera launcher. The view model raises events that this activity turns into dialogs for
 * renaming, choosing a photo source and finding the pet, and a chosen photo is decoded, shown and
 * uploaded through the view model. The low-power flag, set from the intent or from an RxBus event,
 * changes where back navigation goes.
 */
package cn.sylato.device.pet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivityPetInfoSettingBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.AuthMethodAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.rey.material.app.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * ARouter path other screens build to open this activity.
 */
@Route(path = "/settings/pet/info_setting")
public class PetInfoSettingActivity extends BaseCommActivity<ActivityPetInfoSettingBinding, PetInfoSettingViewModel> {
    /**
     * The hex hash code lets logs from separate instances of this screen be told apart.
     */
    private final String TAG = "PetInfoSettingActivity@" + Integer.toHexString(hashCode());


    private BottomSheetDialog bottomInterPasswordDialog;

    private EditText editText;
    private Dialog showInputDialog;


    /**
     * Request code checked by the camera branch of onActivityResult; camera intents in this class
     * are launched through goToShoot instead.
     */
    private final int CAMERA_RESULT_CODE = 1;
    /**
     * Request code passed to startActivityForResult by openSysAlbum and matched in
     * onActivityResult.
     */
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * MediaStore entry created by openSysCamera for the camera app to write into; the result
     * handlers read it, and a cancelled shot deletes it.
     */
    private Uri photoUri;
    private String photoFilePath;
    private File photoFile;

    /**
     * Launcher registered in initData; openSysCamera starts the capture intent through it.
     */
    private ActivityResultLauncher<Intent> goToShoot;

    @Override
    public void back(View v) {
        // The toolbar back button follows the same rules as the system back key.
        doBackFinish();
    }

    public void dismiss(View v) {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pet_info_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // Everything after this needs the device, so a uid with no known device closes the screen
        // and returns before any other setup.
        viewModel.uid = getIntent().getStringExtra("device_uid");
        viewModel.device = DeviceManagerment.getDevice(viewModel.uid);
        if (viewModel.device == null) {
            finish();
            return;
        }

        // Both flags default to false when the caller did not pass them.
        viewModel.isLowPower = getIntent().getBooleanExtra("is_low_power", false);
        viewModel.isJumpFromLowPowerPage = getIntent().getBooleanExtra("pet_jump_setting_page_is_from_low_power_page", false);

        viewModel.advancedSettings = viewModel.device.advancedSettings;

        // For uid "A1" the key is "pet_avatar_A1"; it names both the stored avatar and the cached
        // jpg file.
        viewModel.avatarKey = "pet_avatar_" + viewModel.uid;

        // With that key the file becomes <external cache>/avatar/pet_avatar_A1.jpg, and the folder
        // is created when it does not exist yet.
        photoFilePath = getExternalCacheDir() + "/avatar/";
        photoFile = new File(photoFilePath + viewModel.avatarKey + ".jpg");

        File destDir = new File(photoFilePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // When no avatar is stored for the key, the image view keeps the layout's default picture.
        Bitmap bitmap = viewModel.getAvatar(viewModel.avatarKey);
        if (bitmap != null) {
            binding.ivAvatar.setImageBitmap(bitmap);
        }

        goToShoot = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // On RESULT_OK the photo written to photoUri is decoded, shown and uploaded.
                // Otherwise the empty MediaStore row that openSysCamera inserted is deleted and
                // photoUri is cleared.
                if (Activity.RESULT_OK == result.getResultCode()) {
                    if (photoUri != null) {
                        Bitmap bitmap = viewModel.processPhoto(photoUri);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.ivAvatar.setImageBitmap(bitmap);
                                viewModel.uploadPhoto(bitmap);
                            }
                        });
                    }
                } else if (photoUri != null) {
                    getContentResolver().delete(photoUri, null, null);
                    photoUri = null;
                }
            }

        });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Runs from onCreate after super.onCreate returns; fills the title, map options and pet name.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.player_settings));

        initMapType();

        if (viewModel.device != null) {
            viewModel.petNickName.set(viewModel.device.deviceInfo.nickName);

            // When owner is 0, both the avatar and name edit controls are hidden.
            if (viewModel.device.deviceInfo.owner == 0) {
                viewModel.avatarEditVisibility.set(View.GONE);
                viewModel.nameEditVisibility.set(View.GONE);
            }
        }
    }


    private void initMapType() {
        // Google support picks the map choice that is shown: terrain when supported, night
        // otherwise. The saved MAP_TYPE config value is then handed to the view model.
        boolean isSupportGoogleMap;
        if (UbiaAppUtils.isSupportGoogle(this)) {
            isSupportGoogleMap = true;
            viewModel.isSupportGoogleMap = true;
        } else {
            isSupportGoogleMap = false;
            viewModel.isSupportGoogleMap = false;
        }
        if (isSupportGoogleMap) {
            viewModel.mapTerranVisibility.set(View.VISIBLE);
        } else {
            viewModel.mapNightVisibility.set(View.VISIBLE);
        }
        int currMapType = getHelper().getIntConfig("MAP_TYPE");
        viewModel.setMapType(currMapType);
    }


    /**
     * Warning dialog with only an OK button, shown when the device reports low battery.
     */
    private void showPetLowPowerDialog() {
        DialogUtil.getInstance().showCommTipDialog(this,
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.player_low_battery_tip4),
                null,
                getString(R.string.comm_ok),
                null,
                null);
    }


    @Override
    public void initViewObservable() {
        // Toast events are observed but cause no action here.
        viewModel.uc.showToastEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
            }
        });

        viewModel.uc.showInputDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // The dialog starts with the current nickname. The InputCallback hands back its
                // EditText so the confirm listener can read it; empty text leaves the dialog open
                // and skips the rename.
                showInputDialog = DialogUtil.getInstance().showInputDialog(PetInfoSettingActivity.this,
                        getString(R.string.player_change_the_name_of_the_pet),
                        null,
                        viewModel.device.deviceInfo.nickName,
                        new DialogUtil.InputCallback() {
                            @Override
                            public void show(EditText edittext) {
                                editText = edittext;
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editText.getText().toString().isEmpty()) {
                                    return;
                                }
                                viewModel.updateDeviceName(editText.getText().toString());
                                showInputDialog.dismiss();
                            }
                        }
                );
            }
        });

        viewModel.uc.showBottomDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                showBottomDialog();
            }
        });

        viewModel.uc.updateAvatarEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Redraws the avatar from the bitmap the view model currently holds.
                binding.ivAvatar.setImageBitmap(viewModel.avatarBitmap);
            }
        });

        viewModel.uc.jumpToFindPetEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void message) {
                // Opens the find-pet screen, passing the uid and the current low-power flag.
                ARouter.getInstance().build("/player/petRecorder/findPet")
                        .withString("uid", viewModel.uid)
                        .withBoolean("is_low_power", viewModel.isLowPower)
                        .navigation();
            }
        });
    }


    /**
     * List dialog with three rows: position 0 opens the camera, 1 opens the album, and 2 (cancel)
     * does nothing more. A tap on any row dismisses the dialog.
     */
    private void showBottomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_apn_auth, null);
        ListView listView = bottomView.findViewById(R.id.family_lv);
        String[] list = {getString(R.string.customer_shoot), getString(R.string.customer_photo), getString(R.string.comm_cancel)};
        listView.setAdapter(new AuthMethodAdapter(this, list));
        AlertDialog dialog = builder.setView(bottomView).create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                openSysCamera(null);
            } else if (position == 1) {
                openSysAlbum(null);
            }
            dialog.dismiss();
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Repeated taps are ignored by the double-click guard. When the screen was opened from the
     * low-power page it just finishes. When the device is low on power it navigates to home tab 0
     * and does not finish. In every other case it finishes.
     */
    private void doBackFinish() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }

        LogUtils.dTag(TAG, "doBackFinish");
        if (viewModel.isJumpFromLowPowerPage) {
            finish();
            return;
        }

        if (viewModel.isLowPower) {
            ARouter.getInstance().build("/main/home/main")
                    .withInt("home_page_index", 0)
                    .navigation(getApplication());
            return;
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are decoded from photoUri on a new thread; the image view update is
        // posted to the UI thread and the upload runs on the worker thread.
        if (requestCode == CAMERA_RESULT_CODE) {
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = viewModel.processPhoto(photoUri);
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.ivAvatar.setImageBitmap(bitmap);
                            }
                        });
                        viewModel.uploadPhoto(bitmap);
                    }
                    super.run();
                }
            }.start();
        } else if (requestCode == ALBUM_RESULT_CODE) {
            // An album result with no data or no Uri (for example a cancelled pick) returns here,
            // so super.onActivityResult is not reached for it.
            if (data == null || data.getData() == null) {
                return;
            }
            // The picked image is decoded and uploaded on a worker thread, and its Uri is kept in
            // photoUri; this branch does not update the image view itself.
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = viewModel.createPhotoBitmap(PetInfoSettingActivity.this, data.getData());
                    photoUri = data.getData();
                    if (bitmap != null) {
                        viewModel.uploadPhoto(bitmap);
                    }
                    super.run();
                }
            }.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        doBackFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app manager before super.onCreate runs, and initView
        // runs only after it.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant retries the action the permission was asked for. A denial shows a message only
        // when no permission was returned or the rationale check is true, so a denial where that
        // check is false stays silent.
        if (requestCode == PermissionConstant.CODE_FOR_CAMREA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysCamera(null);
            } else if (permissions.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                getHelper().showMessage(getString(R.string.comm_permission_denied));
            }
        }
        if (requestCode == PermissionConstant.CODE_FOR_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysAlbum(null);
            } else if (permissions.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                getHelper().showMessage(getString(R.string.comm_permission_denied));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openSysAlbum(View view) {
        // When requestPermissionGroup returns false nothing opens here; a grant for the same
        // request code reaches onRequestPermissionsResult, which calls this method again.
        if (!requestPermissionGroup(PermissionConstant.CODE_FOR_WRITE_PERMISSION)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Only the launch sits behind the double-click guard; the permission check still runs on
        // every tap.
        if (!UbiaUtil.isDoubleClick()) {
            startActivityForResult(intent, ALBUM_RESULT_CODE);

        }
    }


    public void openSysCamera(View view) {
        // Same permission flow as the album, keyed by the camera request code.
        if (!requestPermissionGroup(PermissionConstant.CODE_FOR_CAMREA_PERMISSION)) {
            return;
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty MediaStore row is inserted to get a Uri, and EXTRA_OUTPUT tells the camera to
        // save the full-size photo there; goToShoot later reads it or deletes it.
        ContentValues values = new ContentValues();
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        goToShoot.launch(it);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A low-power event from the device sets the flag that back navigation and find-pet use.
        // The warning dialog appears only while isOnActive is true. addSubscribe holds the
        // subscription.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventReceivePetLowPowerFromDevice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    viewModel.isLowPower = true;
                    if (isOnActive) {
                        showPetLowPowerDialog();
                    }
                }));
    }
}
