/*
 * Shows a horizontal two-item menu in the feedback chat input that lets the user pick an image or
 * video from another app or take a photo with the camera. The resulting local file path goes to
 * the host FeedbackActivity through updateFile. Each tap is checked against permissions first;
 * when a permission is missing, the request is raised and nothing is launched on that tap. Both
 * result launchers are registered in init during onCreateView. The camera callback reads photoUri,
 * which goShootPicker sets just before the camera starts, and onResume refreshes the permission
 * flags that goToShoot reads.
 */
package cn.sylato.activity.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleFragment;
import cn.sylato.mv.permission.PermissionConstant;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;

import io.openim.android.sdk.models.Message;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class InputExpandFragment extends BaseSingleFragment {

    private static final String TAG = "InputExpandFragment";
    /**
     * Parallel lists indexed by adapter position: index 0 is the gallery entry and index 1 the
     * camera entry, matching the switch in init. menuIcons also serves as the adapter's item list,
     * so the two lists must stay the same length.
     */
    public List<Integer> menuIcons = Arrays.asList(R.drawable.ic_photos, R.drawable.ic_take_photo);
    public List<Integer> menuTitles = Arrays.asList(R.string.customer_photo, R.string.customer_shoot);
    public LinkedList<Message> loadingMessage = new LinkedList<>();
    boolean hasShoot ,hasLocation;
    private File photoFile;
    /**
     * Content URI of the empty MediaStore row the camera writes into; set by goShootPicker, then
     * read or deleted by the camera result callback.
     */
    private Uri photoUri;
    private RecyclerView recyclerView;
    private ActivityResultLauncher<Intent> goToShoot;
    private ActivityResultLauncher<Intent> goMediaPicker;
    /**
     * Refreshed by checkPermission on each resume: from Android 10 (API 29) it is true without any
     * check, and below that it mirrors the storage permission grant.
     */
    boolean hasStorage = false;

    /**
     * addMsg, notifyData, sendMsg and setExpandHide all forward to the host activity and do
     * nothing once the fragment is detached; the cast assumes the host is a FeedbackActivity.
     */
    private void addMsg(Message msg) {
        if (getActivity() == null) return;
        ((FeedbackActivity) getActivity()).addMessage(msg);
    }
    /**
     * Runs on every resume, so a permission granted while the fragment was paused, in a system
     * dialog or in settings, is seen on the next tap.
     */
    private void checkPermission(){
        hasShoot = PermissionUtils.isGranted(PermissionConstants.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            hasStorage = true;
        }else{
            hasStorage = PermissionUtils.isGranted(PermissionConstants.STORAGE);
        }
    }
    /**
     * Prefers the provider's DISPLAY_NAME for content URIs and otherwise falls back to the last
     * path segment, e.g. /external/images/media/42 gives 42 and /sdcard/DCIM/a.jpg gives a.jpg; a
     * path without '/' is returned whole.
     */
    private String getFileNameFromUri(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            // try-with-resources closes the cursor; a null cursor, an empty result or a missing
            // column leaves result null for the fallback below.
            try (Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        result = cursor.getString(nameIndex);
                    }
                }
            }
        }

        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies picked content into the app cache under feedback/ so the caller gets a readable file
     * path rather than a content URI. Returns the absolute path, or null for a null URI, a failed
     * write or any exception.
     */
    private String getPathFromUriByCopy(Uri uri) {
        if (uri == null) {
            return null;
        }

        try {
 
            String fileName = getFileNameFromUri(uri);
            if (fileName == null) {
                fileName = "temp_file_" + System.currentTimeMillis(); 
            }
            // the display name comes from another app; keep only its last segment
            fileName = new File(fileName).getName();

             
            File cacheDir = new File(getContext().getCacheDir(), "feedback");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Files are keyed by name alone, so a later pick with the same name replaces the
            // earlier copy; a display name of ../x.jpg, for example, is cut to x.jpg above and
            // lands at cache/feedback/x.jpg.
            File file = new File(cacheDir, fileName);

             
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            if (FileIOUtils.writeFileFromIS(file, inputStream)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void goMediaPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        String[] mimeTypes = new String[]{"image/*","video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        goMediaPicker.launch(intent);
    }

    /**
     * Inserts an empty row into the shared image collection and passes its URI as EXTRA_OUTPUT so
     * the camera app writes the full image there; the result callback deletes the row again if the
     * capture is not confirmed.
     */
    private void goShootPicker(){
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        goToShoot.launch(intent);
    }

   /**
    * When storage is available, only the camera permission is checked; if it is missing, the
    * system request is raised and this tap launches nothing.
    */
   private void goToShoot(){
        LogUtils.dTag(TAG,"goToShoot Input Expand  hasShoot="+hasShoot+",hasStorage="+hasStorage);
        if (hasStorage){
            String[] perms = new String[]{ Manifest.permission.CAMERA };
            if (!hasPermissions( perms)) {
                ActivityCompat.requestPermissions(getActivity(), perms, PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
                return;
            }else{
                goShootPicker();
            }
        }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    String[] perms = new String[]{ Manifest.permission.CAMERA };
                    if (!hasPermissions( perms)) {
                        ActivityCompat.requestPermissions(getActivity(), perms, PermissionConstant.CODE_FOR_CAMREA_PERMISSION);
                        return;
                    }else{
                        goShootPicker();
                    }
                }else {
                    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (!hasPermissions(perms)) {
                        ActivityCompat.requestPermissions(getActivity(), perms, PermissionConstant.CODE_FOR_WRITE_PERMISSION);
                        return;
                    }
                }
        }

    }
    /**
     * Wires the menu and registers both result launchers; registerForActivityResult has to run
     * before the fragment is started, and calling init from onCreateView meets that.
     */
    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        RecyclerViewAdapter<Integer, ExpandHolder> adapter = new RecyclerViewAdapter<Integer, ExpandHolder>(ExpandHolder.class) {
            @Override
            public void onBindView(@NonNull ExpandHolder holder, Integer item, int i) {
                TextView text = holder.itemView.findViewById(R.id.text);
                ImageView ic = holder.itemView.findViewById(R.id.ic);
                text.setText(menuTitles.get(i));
                ic.setImageResource(menuIcons.get(i));
                holder.itemView.setOnClickListener(x -> {
                    // The position, not the item, picks the action: 0 opens the media picker and 1
                    // the camera.
                    switch (i) {
                        case 0:
                            showMediaPicker();
                            break;
                        case 1:
                            goToShoot();
                            break;
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setItems(menuIcons);


        goToShoot =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (Activity.RESULT_OK == result.getResultCode() && photoFile != null) {
                                    setExpandHide();
                                    ((FeedbackActivity)getActivity()).updateFile(photoFile.getAbsolutePath());
                                    return;
                                }
                                // On success the MediaStore URI is turned into a File so a plain
                                // path can be passed on; if uri2File returns null, nothing is
                                // sent, although the menu is already hidden.
                                if (Activity.RESULT_OK == result.getResultCode() && photoUri != null) {
                                    setExpandHide();
                                    File file = UriUtils.uri2File(photoUri); 
                                    if (file != null) {
                                        ((FeedbackActivity)getActivity()).updateFile(file.getAbsolutePath());
                                    }
                                } else if (photoUri != null && getActivity() != null) {
                                    // No photo was taken, so the empty placeholder row is removed.
                                    getActivity().getContentResolver().delete(photoUri, null, null);
                                    photoUri = null;
                                }
                            }
                        });
        goMediaPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK is handled, so a cancelled pick leaves the menu open and
                        // sends nothing.
                        if (Activity.RESULT_OK == result.getResultCode()) {
                            try {
                                setExpandHide();
                                Intent data = result.getData();
                                if (data != null && data.getData() != null) {
                                    Uri selectedFileUri = data.getData();
                                    String filePath = getPathFromUriByCopy(selectedFileUri);
                                    if (filePath != null && !filePath.isEmpty()) {
                                        ((FeedbackActivity)getActivity()).updateFile(filePath);
                                        LogUtils.dTag(TAG, "成功获取文件路径: " + filePath);
                                    } else {
                                        LogUtils.eTag(TAG, "无法获取路径");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.eTag(TAG, "goMediaPicker " + e.getMessage());
                            }
                        }
                    }

                }
        );
    }

    private void notifyData(){
        if (getActivity() == null) return;
        ((FeedbackActivity) getActivity()).notifyData();
    }

    private void sendMsg(Message msg) {
        if (getActivity() == null) return;
        ((FeedbackActivity) getActivity()).sendMessage(msg);
    }

    private void setExpandHide() {
        if (getActivity() == null) return;
        ((FeedbackActivity) getActivity()).setExpandHide();
    }

    /**
     * Below Android 10, read and write storage must both be granted; otherwise the request is
     * raised and the picker stays closed on this tap. From Android 10 the picker opens directly.
     */
    @SuppressLint("NewApi")
    private void showMediaPicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasPermissions( perms)) {
                ActivityCompat.requestPermissions(getActivity(), perms, PermissionConstant.CODE_FOR_WRITE_PERMISSION);
                return;
            }
        }
        goMediaPicker();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so it is inflated without a parent and
        // returned as the fragment's whole view; init must follow so the adapter and launchers
        // exist.
        recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.fragment_input_expand, null);
        init();
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        LogUtils.dTag(TAG,"onResume Input Expand PermissionUtils hasShoot="+hasShoot+",hasStorage="+hasStorage);

    }

    /**
     * Built reflectively by RecyclerViewAdapter, which passes the parent ViewGroup as itemView.
     * The constructor inflates the menu item layout against that parent without attaching it, and
     * it must stay public, with the class static, for getConstructor(View.class) to find it.
     */
    public static class ExpandHolder extends RecyclerView.ViewHolder {
        public ExpandHolder(@NonNull View itemView) {
            super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_expand_menu, (ViewGroup) itemView, false));
        }
    }
}
