/*
 * Activity in the add-device flow that asks the user to confirm a relay or relay camera's
 * indicator light before moving on. onCreate copies intent extras into the view model, then sets
 * up the step header and a screen-sized gif, and starts a timer that counts the Yes button down
 * before enabling it. Yes leads to one of three places: the QR code page for a pending camera add,
 * a relay chooser dialog built from a filtered copy of the view model's relay list, or the naming
 * page. No opens the reset page and Help opens a web help page. Most flow state lives in the view
 * model.
 */
package cn.sylato.device.ui.relay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevGuideUidActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.config.AddevResetActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DeviceShapeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.RelayDeviceListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.eldania.uboxpro.databinding.AddevActivityRelayCheckLedBinding;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加基站相关
 */
@Route(path = "/device/relay/light")
public class AddevCheckRelayLightActivity extends BaseDevActivity<AddevActivityRelayCheckLedBinding, AddevCheckRelayLightViewModel> {
    private final String TAG = "CheckRelayLightAct";
    private RecyclerView mRouterListRecyclerView;
    private RelayDeviceListAdapter routerAdapter;
    /**
     * Created with the activity and scheduled once in onCreate. It is cancelled when the countdown
     * ends or in onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    private Timer countTimer = new Timer();
    /**
     * Number shown on the Yes button. countTask lowers it once per tick and enables the button
     * after it has shown 0.
     */
    private int countTimes = 3;
    /**
     * Item count from the previous updateRouterRecyclerViewHeight call. It starts at 0 and is used
     * to notice when the list moves between one item and several.
     */
    private int routerLastCount=0;
    /**
     * The 500 default is replaced in initView by getPicWidth before any gif is loaded, so every
     * image load uses the screen-based size.
     */
    private int picWidthHeight = 500;  //加载的gif图片宽高
    /**
     * At most one of each dialog is kept. Opening a new one first dismisses the old one if it is
     * still showing.
     */
    private Dialog tipsDialog,routerListDialog;

    //region override start
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_check_led;
    }

    @Override
    public int initVariableId() {
        // Binds the view model to the layout's data-binding variable, so layout expressions can
        // reach its fields.
        return BR.viewModel;
    }
    @Override
    public AddevCheckRelayLightViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AddevCheckRelayLightViewModel viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevCheckRelayLightViewModel.class);
        return viewModel;
    }
    @Override
    public void initViewObservable() {
        //出现重新登录Dialog
        viewModel.loginTimeoutDialogData.observe(this, isShow -> {
            if (isShow) {
                DialogUtil.getInstance().showLoginTimeoutDialog(AddevCheckRelayLightActivity.this);
            }
        });
        // Image refresh requests from the view model are dropped while isActivityRunning is false,
        // so Glide is not pointed at a stopped activity.
        viewModel.reflashImageData.observe(this, isRouter -> {
            if (!isActivityRunning)
                return;
            reflashImagePic(isRouter);
        });
        viewModel.mInfoForAddData.observe(this, responseInfoForAddDev -> {
        });

    }
    //endregion override end

    //判断是否有同一个uid摄像机
    private void checkOnlineRouterInList(String uid){
        // If the source list is null or empty, the method returns before the clear below, so
        // relayDeviceListsOnline keeps its earlier contents.
        if(viewModel.relayDeviceLists==null||viewModel.relayDeviceLists.size()==0)
            return;
        Device device ;
        // The online list is rebuilt from scratch on each call.
        viewModel.relayDeviceListsOnline.clear();
        for(int i=0;i<viewModel.relayDeviceLists.size();i++){
            device = viewModel.relayDeviceLists.get(i);
            // A device counts as online and owned unless its data says otherwise. For example, a
            // device with no zjInfo and no deviceInfo stays online, owned and with routerSize 0,
            // so it is offered.
            boolean isOnline=true,bContainCamareUid=false,isOwner=true;
            int routerSize = 0;
            if(device.zjInfo!=null){
                if(device.zjInfo.getDynamic_info()!=null){
                    String str = device.zjInfo.getDynamic_info().getOnline_state();
                    try{
                        // Only online_state values 1 and 2 count as online. A value that does not
                        // parse throws, the exception is printed, and isOnline stays true.
                        int val = Integer.parseInt(str);
                        if(val!=1 && val!=2){ //是否在线
                            isOnline=false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(device.zjInfo.getChild_devices()!=null){
                    routerSize = device.zjInfo.getChild_devices().size();
                    for(DeviceListJsonV2Bean.DataBean.ZjChildDevices childInfo:device.zjInfo.getChild_devices()){
                        if(childInfo!=null){
                            // This is a substring match, so any child uid that contains the camera
                            // uid counts as a match.
                            if(childInfo.device_uid!=null && childInfo.device_uid.contains(uid)){
                                bContainCamareUid=true;
                                LogUtils.iTag(TAG,"check OnlineRouter , 其中一个camera相同 ， 可以继续添加! camera_uid="+uid);
                                break;
                            }
                        }
                    }
                }
            }
            if(device.deviceInfo!=null){
                // Ownership is true only when owner equals 1. A device without deviceInfo keeps
                // the default of true.
                isOwner = (device.deviceInfo.owner == 1);  //是否所有者
            }
            // A relay that already holds this camera, is online and is owned wins outright. The
            // list is cut down to that one device and the scan stops, even if earlier relays had
            // been added.
            if(bContainCamareUid && isOnline && isOwner){ //在具有管理员权限，在线，并且已经添加过该camera ， 那么就默认该基站即可
                LogUtils.iTag(TAG,"check OnlineRouter 基站已包含该camera"+",  isOwner="+isOwner+",routerSize="+routerSize+",isOnline="+isOnline+",belongRouter="+(device.getUid()));
                viewModel.relayDeviceListsOnline.clear();
                viewModel.relayDeviceListsOnline.add(device);
                return;
            }else if(isOnline && routerSize<4 && isOwner){ //具有管理者权限
                LogUtils.iTag(TAG,"showRelayList "  +" isOnline="+isOnline+",routerSize="+routerSize);
                viewModel.relayDeviceListsOnline.add(device);
            }else{
                LogUtils.iTag(TAG,"check OnlineRouter , return!"+" isOwner="+isOwner+",routerSize="+routerSize+",isOnline="+isOnline);
            }
        }
    }

    private void checkRelayCamera(){
        if(tipsDialog!=null && tipsDialog.isShowing()){
            tipsDialog.dismiss();
        }
        // Filtering uses viewModel.cameraUid. initExtraData only sets it when both the QR-page and
        // add-camera extras are true.
        checkOnlineRouterInList(viewModel.cameraUid);
        // With no usable relay, an OK-only tip dialog is shown. Otherwise the user picks from the
        // filtered list.
        if(viewModel.relayDeviceListsOnline==null || viewModel.relayDeviceListsOnline.isEmpty()){
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(this,getString(R.string.add_repeater_empty), getString(R.string.comm_ok), view -> tipsDialog.dismiss());
        }else{
            showChoiseRouterDialog();
        }
    }

    //获得图片宽高
    private int getPicWidth(){
        // Picks one of three dimension resources based on the real display height, including
        // system bars.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);
        float height = dm.heightPixels  ;
        // w is the height in dp, h is the height in inches, and w2h is the height-to-width ratio.
        // Example: 1080x2340 at density 2.75 and ydpi 400 gives about 851, 5.85 and 2.17. That
        // passes both earlier tests and returns dp_440.
        float w = height/dm.density;
        float h = height/dm.ydpi;
        float w2h = height/dm.widthPixels ;
        // Failing any one of the three checks is enough to pick the smaller size. A 1080x1920
        // screen at density 3 gives w = 640 and returns dp_340.
        if (w <= 640 || h < 4.45f || w2h<1.78f){
            return getResources().getDimensionPixelSize(R.dimen.dp_340);
        }else if (w <= 760|| h < 4.56f || w2h<1.9f){
            return getResources().getDimensionPixelSize(R.dimen.dp_380);
        }else {
            return getResources().getDimensionPixelSize(R.dimen.dp_440);
        }
    }

    /**
     * 添加一个基站 - 二维码页面
     */
    private void gotoAddRelayQRCodePage(String uid,String routerUid ){
        // A null camera uid or relay uid aborts silently, with no message shown to the user.
        if(null==uid)
            return;
        if(null==routerUid)
            return;
        Intent newIntent = new Intent();
        newIntent.setClass(this,AddevRelayQrCodeActivity.class);
        newIntent.putExtra("uid",uid);
        newIntent.putExtra("isRelay",viewModel.isRelay);
        newIntent.putExtra("isRelayCamera",true);
        // An empty relay uid is left out, so the QR page sees no router_uid extra.
        if(!TextUtils.isEmpty(routerUid))
            newIntent.putExtra("router_uid",routerUid);
        newIntent.putExtra("isBle",viewModel.isBle);
        startActivity(newIntent);
    }

    private void gotoDeviceHelp(Device device){
        Intent newIntent = new Intent();
        // The guide page is opened even when there is no device uid. It is then opened without a
        // uid extra.
        if(device!=null && device.getUid()!=null)
            newIntent.putExtra("uid",device.getUid());
        newIntent.setClass(AddevCheckRelayLightActivity.this,AddevGuideUidActivity.class);
        startActivity(newIntent);
    }


    //跳转到Add-help界面
    private void gotoHelpPage(){
        // The default locale's language code is put into the help-center URL format string. The
        // page path, an app query parameter and an optional dark-theme parameter are then
        // appended.
        String darkMode = isNightMode() ? "&theme=dark" : "" ;
        String language = Locale.getDefault().getLanguage();
        String url = (String.format(getString(R.string.comm_help_center_url),language))+"/add-device/common-issues-with-blue-light?app=UBoxPro"+darkMode;
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.help_center))
                .withString("uid", viewModel.selectUidStr)  //选择的设备uid
                .withBoolean("is4G",viewModel.is4G)
                .withBoolean("isBle",viewModel.isBle)
                .withBoolean("isRelay",viewModel.isRelay)   //是否基站添加
                .withBoolean("is_show_help", true)
                .navigation();
    }
    //跳转到设置名字
    private void gotoSetDeviceInfo(){
        //设置设备名字
        Intent newIntent = new Intent();
        // Optional extras are added only when present. dev_type is sent only when positive,
        // because initExtraData defaults it to -1.
        newIntent.setClass(this, AddevInfoNameActivity.class);
        if(!TextUtils.isEmpty(viewModel.scanResultString)){
            newIntent.putExtra("result",viewModel.scanResultString);
        }
        if(!TextUtils.isEmpty(viewModel.selectUidStr))
            newIntent.putExtra("uid",viewModel.selectUidStr);
        if(viewModel.scanDevType>0)
            newIntent.putExtra("dev_type",viewModel.scanDevType);
        newIntent.putExtra("isRelay", viewModel.isRelay);
        newIntent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        newIntent.putExtra("is4G",viewModel.is4G);
        newIntent.putExtra("isBle",viewModel.isBle);
        startActivity(newIntent);
    }

    @SuppressLint("PrivateResource")
    private void initView(){
        binding.detailTitle.title.setText((CharSequence) getString(R.string.add_check_device));
        // Resource failures while styling the three-step header are printed and skipped, so the
        // rest of the view setup still runs.
        try{
            binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_net_check_n);
            binding.guideTitle.textView2.setText(R.string.add_network_connect);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
        }catch (Exception e){
            e.printStackTrace();
        }
        binding.yesBtn.setBackgroundResource(R.drawable.bg_btn_radius_blue);
        // The Yes button starts showing the countdown value and stays disabled until countTask
        // reaches the end of the countdown.
        binding.yesBtn.setText(String.valueOf(countTimes));
        binding.yesBtn.setEnabled(false);
        //repeater
        picWidthHeight = getPicWidth();
        // The first gif depends only on isRelayCamera. reflashImagePic may later replace it with a
        // device-specific image.
        if(viewModel.isRelayCamera){
            Glide.with(this).asGif().load(R.drawable.add_gif_t32_relay_camera_ahead).override(picWidthHeight,picWidthHeight).fitCenter().into(binding.relayGifView);
            binding.tvShowDetailContent.setText((CharSequence) getString(R.string.add_blue_indicator_led_is_blinking));
        }else{
            Glide.with(this).asGif().load(R.drawable.add_gif_t32_relay_router_nm_1).override(picWidthHeight,picWidthHeight).fitCenter().into(binding.relayGifView);
            binding.tvShowDetailContent.setText((CharSequence) getString(R.string.add_check_relay));
        }
    }

    //加载图片
    private void reflashImagePic(boolean isRouter){
        // Picks an image in this order: a built-in gif for the shape id, then a server gif URL for
        // the current theme, then the built-in gif for the device type's default shape, then the
        // fixed camera or relay gif.
        int deviceTypeId=0;
        // The string shape id is tried first. The long shape id is used when the string is empty,
        // does not parse, or parses to 0.
        if(!TextUtils.isEmpty(viewModel.deviceShapeId)){
            try{
                deviceTypeId = Integer.parseInt(viewModel.deviceShapeId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(deviceTypeId==0 && viewModel.deviceShapeId_Long>0){
            deviceTypeId = (int) viewModel.deviceShapeId_Long;
        }
        LogUtils.iTag(TAG,"reflash ImagePic shapeid:"+deviceTypeId+",imageAppearance==null?"+(viewModel.imageAppearance==null));

        int gifId = DeviceShapeUtil.getDeviceGifWithShapeId(deviceTypeId);
        // A positive id means DeviceShapeUtil has a bundled gif for this shape.
        if(gifId>0){
            Glide.with(this).asGif().load(gifId).override(picWidthHeight, picWidthHeight).fitCenter().placeholder(R.drawable.add_gif_t32_relay_router_nm_1).into(binding.relayGifView);
            return;
        }

        String gifPic = null;
        boolean isNight = isNightMode();
        if(viewModel.currDevice != null && viewModel.currDevice.deviceInfo!=null && viewModel.currDevice.deviceInfo.imageAppearance!=null){
            // Only the variant for the current theme is used. If it is null, the code does not try
            // the other theme's URL and falls through to the type-based images.
            if(isNight){
                if(viewModel.currDevice.deviceInfo.imageAppearance.gif_dark != null){
                    gifPic = viewModel.currDevice.deviceInfo.imageAppearance.gif_dark;
                }
            }else{
                if(viewModel.currDevice.deviceInfo.imageAppearance.gif_light != null){
                    gifPic = viewModel.currDevice.deviceInfo.imageAppearance.gif_light;
                }
            }
        }
        if (gifPic != null) {
            LogUtils.iTag(TAG, "isNight=" + isNight + " reflashImagePic,gif_url=" + gifPic);
            // The URL is loaded without asGif, so Glide decides the decoder from the data it
            // receives.
            Glide.with(this).load(gifPic).override(picWidthHeight, picWidthHeight).transform(new FitCenter()).placeholder(R.drawable.add_gif_t32_relay_router_nm_1).into(binding.relayGifView);
        }else{
            // The device type comes from the scan when positive, and from currDevice otherwise.
            int deviceType = 0;
            if(viewModel.scanDevType>0)
                deviceType = viewModel.scanDevType;
            if(deviceType==0){
                if(viewModel.currDevice!=null && viewModel.currDevice.deviceInfo!=null){
                    deviceType = viewModel.currDevice.deviceInfo.deviceType;
                }
            }
            if(deviceType>0){
                int defaultShape = DeviceShapeUtil.getDefaultDevicehapeId(deviceType);
                int defaultGifId = DeviceShapeUtil.getDeviceGifWithShapeId(defaultShape);
                LogUtils.iTag(TAG,"reflash ImagePic,defaultShape="+defaultShape+",defaultGifId="+defaultGifId+"，deviceType="+deviceType);
                // If the default shape has no bundled gif either, the code falls through to the
                // fixed camera or relay gif below.
                if(defaultGifId>0){
                    Glide.with(this).load(defaultGifId).override(picWidthHeight, picWidthHeight).fitCenter().placeholder(R.drawable.add_gif_t32_relay_router_nm_1).into(binding.relayGifView);
                    return ;
                }
            }
            if(viewModel.isRelayCamera){
                Glide.with(this).asGif().load(R.drawable.add_gif_t32_relay_camera_ahead).override(picWidthHeight,picWidthHeight).fitCenter().into(binding.relayGifView);
            }else{
                Glide.with(this).asGif().load(R.drawable.add_gif_t32_relay_router_nm_1).override(picWidthHeight,picWidthHeight).fitCenter().into(binding.relayGifView);
            }

        }
    }

    private ReportAliUtil.PageContext reportContext() {
        // A new context is built on each call, so reports carry the view model's values at the
        // moment they are sent.
        return new ReportAliUtil.PageContext(viewModel.selectUidStr, viewModel.is4G, viewModel.isBle, viewModel.isRelay, viewModel.isRelayCamera, viewModel.currDevice);
    }

    /**
     * Each call builds a fresh dialog and adapter over viewModel.relayDeviceListsOnline and
     * returns the dialog that is shown.
     */
    private Dialog showChoiseRouterDialog(){ //显示选择设备列表
        if(routerListDialog!=null && routerListDialog.isShowing()){
            routerListDialog.dismiss();
        }
        routerListDialog = new Dialog(this,R.style.ListDialogTransparentTheme);
        @SuppressLint("InflateParams") View view = routerListDialog.getLayoutInflater().inflate(R.layout.relay_dialog_camera_sel, null);

        LogUtils.dTag(TAG,"....showChoiseListDialog new create ,size="+viewModel.relayDeviceListsOnline.size());

        TextView relayTitle = view.findViewById(R.id.tv_relay_title);
        relayTitle.setText(""+getString(R.string.add_please_choose_a_relay_device));
        // Row clicks do nothing here. Only the per-row help action and the OK button act on the
        // list.
        routerAdapter = new RelayDeviceListAdapter(this, viewModel.relayDeviceListsOnline, new IClickPositionListener() {
            @Override
            public void setClickPosition(int position) {
            }
            @Override
            public void setClickHelp(int position) {
                LogUtils.dTag(TAG,"....showChoiseListDialog setClickHelp ="+position);
                // An out-of-range position is ignored. A valid one closes the chooser and opens
                // the guide page for that relay.
                if(position<0 || position>=viewModel.relayDeviceListsOnline.size()){
                    return ;
                }
                if(routerListDialog != null && routerListDialog.isShowing()){
                    routerListDialog.dismiss();
                }
                Device cDevice = viewModel.relayDeviceListsOnline.get(position);
                gotoDeviceHelp(cDevice);
            }
        });
        mRouterListRecyclerView = (RecyclerView) view.findViewById(R.id.deviceRecyclerView);
        mRouterListRecyclerView.setAdapter(routerAdapter);
        // Two columns by default. The span lookup below lets a single item span both columns.
        GridLayoutManager routerLayoutManager = new GridLayoutManager(this,2, RecyclerView.VERTICAL,false);
        mRouterListRecyclerView.setLayoutManager(routerLayoutManager);
        routerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (routerAdapter.getItemCount() == 1){
                    return  2;
                }else{
                    return 1;
                }
            }
        });
        // Height and scrollbar are adjusted only on a full onChanged notification. The work is
        // posted so it runs after the view is attached. The scrollbar appears once there are 4 or
        // more items.
        routerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {  //当列表发生变更，进行样式调整
                View parentView = mRouterListRecyclerView;
                if (parentView != null) {
                    parentView.post(() -> {
                        updateRouterRecyclerViewHeight();
                        mRouterListRecyclerView.setVerticalScrollBarEnabled(routerAdapter.getItemCount() >= 4);
                    });
                }
            }
        });
        // The first relay is preselected, so pressing OK right away picks item 0.
        routerAdapter.setSelection(0);

        TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);
        okBtn.setText((CharSequence) getString(R.string.comm_ok));
        okBtn.setOnClickListener((view1) ->{
            int sellectionPos = routerAdapter.getSelPosition();
            // An out-of-range selection leaves the dialog open. A "please select" message appears
            // only when the position is negative.
            if(viewModel.relayDeviceListsOnline==null || sellectionPos<0 || sellectionPos>=viewModel.relayDeviceListsOnline.size()){
                if(sellectionPos<0)
                    getHelper().showMessage(getString(R.string.pay_please_selected_device));
                return ;
            }
            routerListDialog.dismiss();
            Device dev = viewModel.relayDeviceListsOnline.get(sellectionPos);
            // A relay without deviceInfo is dropped after the dialog has already closed, so the
            // user returns to this page without moving on.
            if(dev==null || dev.deviceInfo==null)
                return;
            // The device uid passed in with the intent goes to the QR page as the camera uid,
            // together with the chosen relay's uid.
            gotoAddRelayQRCodePage(viewModel.selectUidStr,dev.getUid());
            routerListDialog.dismiss();
            LogUtils.dTag(TAG,"....showChoiseListDialog setClickPosition ="+sellectionPos+",deviceType="+dev.deviceInfo.deviceType);
        });

        TextView tip = (TextView) view.findViewById(R.id.cancel_btn);
        tip.setText((CharSequence) getString(R.string.comm_cancel));
        tip.setOnClickListener((view1) -> routerListDialog.dismiss());

        routerListDialog.setContentView(view);
        // Touching outside does not close the chooser, so it closes through OK, Cancel or a help
        // click.
        routerListDialog.setCanceledOnTouchOutside(false);
        Window window = routerListDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The window wraps its content, so the list size set in updateRouterRecyclerViewHeight
            // decides the dialog size.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        routerListDialog.show();
        return routerListDialog;
    }

    private void updateRouterRecyclerViewHeight() {
        // Runs only while the chooser is showing and the list is non-empty. This matters because
        // it is posted and may run after the dialog closes.
        if (routerListDialog ==null || !routerListDialog.isShowing()||mRouterListRecyclerView ==null) {
            return ;
        }
        if(routerAdapter ==null || routerAdapter.getItemCount()==0)
            return;
        boolean layoutChange = false;
        // Up to 4 items the list wraps its content. Above 4 it is fixed at dp_616 and scrolls.
        int layoutHeight = (int)getResources().getDimension(R.dimen.dp_616);
        int count = routerAdapter.getItemCount();
        if(count<=4)
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width changes only when the count moves to or from exactly 1. Last count 0 with count 1
        // gives WRAP_CONTENT. Last count 1 with count 3 gives MATCH_PARENT. Last count 0 with
        // count 2 leaves the width unchanged.
        if(routerLastCount!=count && (count==1 ||routerLastCount==1) ){ // change 1 - 2
            layoutChange = true;
            if(count==1){
                mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                mRouterListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        routerLastCount = count;
        if(mRouterListRecyclerView.getLayoutParams().height!=layoutHeight){
            layoutChange = true;
            mRouterListRecyclerView.getLayoutParams().height = layoutHeight;
        }
        // requestLayout is called only when width or height actually changed, to avoid extra
        // layout passes.
        if(layoutChange)
            mRouterListRecyclerView.requestLayout();
        return ;
    }

    //region 初始化控件
    public void initExtraData(){
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle",false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        // The extra key is read as "shepe_id". 0 means no shape id was passed.
        viewModel.deviceShapeId_Long = getIntent().getLongExtra("shepe_id",0);
        // -1 marks a missing device type. Code further on only uses values above 0.
        viewModel.scanDevType = getIntent().getIntExtra("dev_type",-1);

        viewModel.isAddRouterCamera = getIntent().getBooleanExtra("isAddRelayCamera", false);//添加相机
        viewModel.isNeedGotoQrcodePage = getIntent().getBooleanExtra("isAddCameraNeedToQr",false);//是否需要去二维码界面
        // cameraUid takes the same "uid" extra as selectUidStr, but only when both flags are true.
        // Otherwise cameraUid and routerUid keep their view-model values.
        if(viewModel.isNeedGotoQrcodePage && viewModel.isAddRouterCamera){
            viewModel.cameraUid = getIntent().getStringExtra("uid");
            viewModel.routerUid = getIntent().getStringExtra("router_uid");
        }

        // initConnectData runs before the BLE shape fallback below, which reads
        // viewModel.currDevice.
        viewModel.initConnectData();
        // For BLE adds with no shape from the intent, the shape comes from currDevice's shape_id.
        // Only positive parsed values are kept.
        if(viewModel.deviceShapeId_Long==0 && viewModel.isBle)
        {
            DeviceInfo deviceInfo = viewModel.currDevice.deviceInfo;
            if(deviceInfo!=null && deviceInfo.shape_id!=null) {
                try {
                    int nval = Integer.parseInt(viewModel.currDevice.deviceInfo.shape_id);
                    if(nval>0)
                        viewModel.deviceShapeId_Long = nval;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        LogUtils.dTag(TAG,"initExtra,isRelayCamera ="+viewModel.isRelayCamera+"，isBle="+viewModel.isBle+"，uidr="+viewModel.selectUidStr+",ShapeId="+viewModel.deviceShapeId_Long+
        "，scanDevType="+viewModel.scanDevType+",isNeedGotoQrcodePage="+viewModel.isNeedGotoQrcodePage+",cameraUid="+viewModel.cameraUid+",routerUid="+viewModel.routerUid);
        // Reports that the user reached this check page, using the flow values loaded above.
        ReportAliUtil.getInstance().reportDeviceCheckArrive(reportContext(), "relay_device_check", 0);
    }

    //endregion

    //region 回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only logged. This page takes no action on returned results.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG,"AddCarmeraFragmentYesOrNoActivity onActivityResult:"+requestCode+","+resultCode);
    }

    /**
     *  点击帮助文档
     */
    public void onClickHelp(View view){
        // Repeated taps within the double-click window are ignored, so only one help page opens.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        ReportAliUtil.getInstance().reportDeviceCheckHelp("relay_device_check", reportContext());
        LogUtils.dTag(TAG,"onClickHelp() ,selectUidStr="+viewModel.selectUidStr);
        gotoHelpPage();
    }

    /**
     *  点击未亮灯，跳转到重置界面
     */
    public void onClickNo(View view){
        if(UbiaUtil.isDoubleClick())
            return;
        // The reject report is sent before the reset page opens. isShowNext false is passed to
        // that page.
        ReportAliUtil.getInstance().reportDeviceCheckReject("relay_device_check", reportContext());
        //跳转到重置界面
        Intent newIntent = new Intent();
        newIntent.setClass(this,AddevResetActivity.class);
        newIntent.putExtra("uid",viewModel.selectUidStr);
        newIntent.putExtra("is4G",viewModel.is4G);
        newIntent.putExtra("isBle",viewModel.isBle);
        newIntent.putExtra("isRelay",viewModel.isRelay);
        newIntent.putExtra("isRelayCamera",viewModel.isRelayCamera);
        newIntent.putExtra("isShowNext",false);
        if(!TextUtils.isEmpty(viewModel.scanResultString)){
            newIntent.putExtra("result",viewModel.scanResultString);
        }
        startActivity(newIntent);
    }

    /**
     * 点击确认，进入下一步
     */
    public void onClickYes(View view){
        if(UbiaUtil.isDoubleClick())
            return;
        // The confirm report is sent on every accepted tap, before the branch is chosen.
        ReportAliUtil.getInstance().reportDeviceCheckConfirm("relay_device_check", reportContext(), true);
        // A pending camera add that needs the QR page wins over the relay-camera and naming paths.
        if( viewModel.isNeedGotoQrcodePage && viewModel.isAddRouterCamera){  //需要二维码
            gotoAddRelayQRCodePage(viewModel.cameraUid,viewModel.routerUid);
            return;
        }
        // A relay camera first needs a relay to be chosen through checkRelayCamera.
        if(viewModel.isRelayCamera){

            checkRelayCamera();
            return ;
        }
        gotoSetDeviceInfo();
    }
    //endregion

    //region 生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //将当前的Activity添加到 ActivityList中
        ActivityManager.getAppManager().addActivity(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The activity is registered with ActivityManager and set to keep the screen on before the
        // base onCreate runs.
        super.onCreate(savedInstanceState);

        //初始数据
        initExtraData();
        // initView reads isRelayCamera, so it must follow initExtraData.
        initView();
        // The first tick comes after 200 ms and then one per second. With countTimes at 3 the
        // button shows 3, 2, 1, 0 and is enabled on the fourth tick, about 3.2 s after creation.
        countTimer.schedule(countTask,200,1000);
    }
    /**
     * Runs on the timer thread and hands all view work to the UI thread. After 0 has been shown,
     * the next check sees -1, enables Yes, stops the timer and swaps in the final label and
     * background.
     */
    TimerTask countTask = new TimerTask() {
        public void run() {
            runOnUiThread(() -> {
                binding.yesBtn.setText(String.valueOf(countTimes));
                if (countTimes-1 < 0){
                    binding.yesBtn.setEnabled(true);
                    countTimer.cancel();
                    binding.yesBtn.setText(R.string.comm_yes);
                    binding.yesBtn.setBackgroundResource(R.drawable.comm_btn_blue);
                }
                countTimes --;
            });
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks are queued after destroy. The field is set to
        // null, so later code must null-check it.
        if (countTimer != null){
            countTimer.cancel();
            countTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The sound player is released on every pause. onStart plays the prompt again when the
        // page returns.
        super.onPause();
        //释放播放器
        SoundPoolUtil.getInstance().releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The voice prompt matches the page variant: camera check or relay light check.
        if (viewModel.isRelayCamera){
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add20_zj_camera_check_dev);
        }else {
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add19_zj_router_check_light);
        }

        // getSnInfo is requested only for a uid longer than 6 characters. Shorter or null uids
        // skip the request.
        if(viewModel.selectUidStr!=null && viewModel.selectUidStr.length()>6){
            viewModel.getSnInfo(null, viewModel.selectUidStr);
        }
    }

    //endregion


}
