/*
 * Backs a screen that shows a SIM or eSIM card's data status, a QR code for a given string and,
 * when allowed, a subscription offer, all published as observable fields for data binding.
 * queryFlow fetches 4G card info, and showSimInfo fills in the operator, batch, remaining data,
 * expiry and one warning tip, reloading device from DeviceManagerment by uid along the way.
 * queryCardService fetches the subscription state, then querySuit fetches packages and
 * tryToShowOffer picks a price tip. The wait dialog raised before the first of these requests is
 * cleared at the end of every path. createQrCode must run before saveImage, which writes the
 * bitmap that createQrCode stored.
 */
package cn.sylato.pay.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ListUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItem;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3Request;
import com.sylato.serverapi.type.UbiaApiType_CardPkgExpireStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardPkgFlowStatusEnum;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_EsimService;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItem;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItemV3;
import com.sylato.serverapi.type.UbiaApiType_MatchedPackagePriceDetailItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * iccid and uid are read throughout but never assigned in this class; isEsim, eid and device are
 * public, so the caller can set them before queryFlow or queryCardService runs.
 */
public class QueryFlowViewModel extends PayBaseAbViewModel {
    /**
     * Text fields start empty and are filled by showSimInfo and reflashIccidShow; operator and
     * expireDate keep their previous value when the reply gives nothing for them.
     */
    public ObservableField<String> batch = new ObservableField<>("");
    public ObservableField<String> iccidStr = new ObservableField<>("");
    public ObservableField<String> operator = new ObservableField<>("");
    public ObservableField<String> expireDate = new ObservableField<>("");
    public ObservableField<String> leftData = new ObservableField<>("");
    /**
     * Label shown beside the ID value; reflashIccidShow switches it between the EID and ICCID
     * strings.
     */
    public ObservableField<String> iccidStrName = new ObservableField<>("ICCID");
    /**
     * Appending the hex identity hash lets logs from separate instances of this view model be told
     * apart.
     */
    private final String TAG = "QueryFlowViewModel" + "@" + Integer.toHexString(this.hashCode());
    /**
     * Side length in pixels of the square QR bitmap; createQrCode sizes both the matrix and the
     * pixel array from it, 640 * 640 = 409,600 entries.
     */
    private int QR_WIDTH = 640;
    private int QR_HEIGHT = 640;
    /**
     * Plain reference kept for saveImage; qrCodeBitmap below carries the same bitmap to the
     * layout.
     */
    public Bitmap qrcodeBitmap;
    public ObservableField<Bitmap> qrCodeBitmap = new ObservableField<>();
    /**
     * Most visibility flags start VISIBLE and showSimInfo mostly hides rows; of these, only
     * flowVisibility and cardTipVisibility are ever set back to VISIBLE in this class.
     */
    public ObservableField<Integer> cardInfoVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> expireVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> flowVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> cardTipVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<String> cardTip = new ObservableField<>("");
    public ObservableField<Integer> rechargeVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<String> offerTips = new ObservableField<>("");
    public ObservableField<Integer> offerTipsVisibility = new ObservableField<>(View.GONE);
    /**
     * When true, requests send eid and reply items are matched by EID instead of ICCID; it is not
     * updated from device.deviceInfo, which reflashIccidShow reads separately.
     */
    public boolean isEsim;
    public String eid;
    /**
     * Replaced in showSimInfo by the DeviceManagerment entry for uid. querySuit and jumpToPay read
     * it, so before queryFlow succeeds it holds whatever the caller assigned, possibly null.
     */
    public Device device;
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Only raises saveImgEvent; writing the image is left to whatever observes that event.
     */
    public BindingCommand saveOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.saveImgEvent.call();
        }
    });
    /**
     * Chooses the ID line from device.deviceInfo: an eSIM with a non-empty EID shows the EID, and
     * anything else shows the iccid field, each prefixed with ": ". Returns with no change while
     * device or its info is null.
     */
    public void reflashIccidShow() {
        if(device == null){
            return;
        }
        if(device.deviceInfo == null){
            return;
        }
        // This local shadows the isEsim field, so the label follows the device's current card even
        // if the field says otherwise.
        boolean isEsim = device.deviceInfo.using_card_is_esim;
        String uesimeid = device.deviceInfo.esim_eid;
        LogUtils.dTag(TAG, "initData isEsim="+isEsim+"， eid="+uesimeid+",iccid=" + device.deviceInfo.iccid +",is_owner="+device.deviceInfo.owner);
        if(isEsim && !StringUtils.isEmpty(uesimeid)){
            iccidStr.set(": " + uesimeid);
            iccidStrName.set(getString(cn.sylato.pay.R.string.pay_eid));
        }else{
            iccidStr.set(": " + iccid);
            iccidStrName.set(getString(cn.sylato.pay.R.string.main_iccid));
        }
    }

    /**
     * One-shot events the view observes: a save request, a toast after a successful save, and show
     * or hide of the wait dialog around the card service requests.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Void> saveImgEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> saveImgToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showWaitDialog = new SingleLiveEvent<>();
    }
    @SuppressLint({})
    public void queryFlow(){
        UbiaApiType_Card4gInfoReq ubiaApiType_Card4gInfoReq = new UbiaApiType_Card4gInfoReq();
        ubiaApiType_Card4gInfoReq.icc_id = iccid;
        if(isEsim){
            ubiaApiType_Card4gInfoReq.esim_eid = eid;
        }
        ServerApiClient.getApiService().callCard4gInfo(ubiaApiType_Card4gInfoReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->{
                    if(resp.getCode() == 0){
                        showSimInfo(resp);
                    }
                },this::accept);
    }

    @Override
    public void accept(Object throwable) {

    }

    /**
     * Creates the DCIM/UBoxPro folder if it is absent, then hands qrcodeBitmap to
     * BitmapUtil.saveImageNew; createQrCode has to run first so that the bitmap exists.
     */
    public void saveImage() {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro");
        if (!file.exists()) {
            try {
                file.mkdir();

            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Names the file after the card, e.g. iccid X gives UBoxPro_X.jpg, so saving again for the
        // same card reuses the name.
        String desFile = "UBoxPro_" + iccid + ".jpg";
        if (BitmapUtil.saveImageNew(getApplication(), "UBoxPro", desFile, qrcodeBitmap)) {
            // postCall rather than a direct call, so the toast event can be raised from any
            // thread.
            uc.saveImgToastEvent.postCall();
        } else {
            LogUtils.dTag("guo..", "savePhoto fail");
        }
    }

    /**
     * Fills the status rows from a successful card-info reply. Lifetime plans and non-cloud cards
     * stop early with only a tip; otherwise the operator, batch, remaining data and expiry are
     * shown and one warning tip is chosen.
     */
    private void showSimInfo(BaseResponse<UbiaApiType_Card4gInfoReplyData.Data> resp) {
        String batch = resp.getData().batch;
        String f_operator = resp.getData().f_operator;
        boolean is_lifetime_plan = resp.getData().is_lifetime_plan;
        // Reloads device by uid so the checks below, and later querySuit and jumpToPay, see the
        // current record.
        device = DeviceManagerment.getDevice(uid);
        reflashIccidShow();

        // A lifetime plan hides card details and recharge but leaves cardTipVisibility unchanged,
        // so the tip shows only if that flag is still visible.
        if(is_lifetime_plan){
            cardInfoVisibility.set(View.GONE);
            rechargeVisibility.set(View.GONE);
            cardTip.set(getString(R.string.player_iot_card));
            return;
        }
        // UbiaUtil.isUbiaCard decides from the device; any other card gets the unknown-type tip
        // and no recharge.
        if(UbiaUtil.isUbiaCard(device) == false){
            //不是云sim
            cardInfoVisibility.set(View.GONE);
            rechargeVisibility.set(View.GONE);
            cardTip.set(getString(R.string.cloud_sim_type_unknown));
            return;
        }
        // For relay routers, recharge stays visible only for the owner (owner == 1) with at least
        // one child device; a missing zjInfo or child list counts as none.
        if(DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)){
            if(device.deviceInfo.owner == 1){
                if(device.zjInfo == null|| device.zjInfo.getChild_devices() == null|| device.zjInfo.getChild_devices().isEmpty()){
                    //没有子设备
                    rechargeVisibility.set(View.GONE);
                }
            }else{
                //不是管理员
                rechargeVisibility.set(View.GONE);
            }
        }
        LogUtils.dTag(TAG, "initData isEsim="+isEsim+"， eid="+eid+",iccid=" + device.deviceInfo.iccid +",is_owner="+device.deviceInfo.owner);
        // Hidden here and shown again only if one of the warning checks below matches.
        cardTipVisibility.set(View.GONE);
        // Known operator codes map to localized names; any other non-empty code is shown raw with
        // a colon, and an empty one leaves operator unchanged.
        if (f_operator.equals("cmcc")) {
            operator.set(getString(cn.sylato.pay.R.string.cloud_sim_type_1)+ ":");
        }else if (f_operator.equals("ctcc")){
            operator.set(getString(cn.sylato.pay.R.string.cloud_sim_type_2)+ ":");
        }else if (f_operator.equals("cucc")){
            operator.set(getString(cn.sylato.pay.R.string.cloud_sim_type_3)+ ":");
        }else{
            if (!StringUtils.isEmpty(f_operator)){
                operator.set(f_operator + ":");
            }
        }

        this.batch.set(batch);

        // The cast truncates toward zero: 1023.7 becomes 1023 and shows "1023M", while 0.6 becomes
        // 0, which hides the flow row just as an unlimited plan does.
        int leftData = (int) resp.getData().data_left.doubleValue();

        if (resp.getData().flow_unlimit || leftData == 0){
            flowVisibility.set(View.GONE);
        }else{
            flowVisibility.set(View.VISIBLE);
        }

        this.leftData.set(String.valueOf(leftData) + "M");
        String expireDate = "";
        // For an eSIM, expired_at_utc is in seconds and 0 means no expiry is known, e.g.
        // 1,700,000,000 becomes 1,700,000,000,000 ms before formatting. Physical cards use the
        // server's expired_at text as is.
        if (isEsim){
            if (resp.getData().esim_info.expired_at_utc != 0 ){
                //单位毫秒
                String formatDate = DateUtil.formatToEventDateStyle(resp.getData().esim_info.expired_at_utc * 1000);
                expireDate = formatDate;
            }

        }else{
            expireDate = resp.getData().expired_at;
        }

        // An empty date hides the row; a non-empty one does not make the row visible again if an
        // earlier call hid it.
        if(!TextUtils.isEmpty(expireDate)){
            this.expireDate.set(expireDate);
        }else{
            expireVisibility.set(View.GONE);
        }

        // eSIM warnings: "expired" when a known expiry is in the past or inactive_status is
        // "5_expired" (&& binds before ||); otherwise "will expire" when under 7 days remain,
        // 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. The method then returns,
        // skipping the physical-card checks.
        if(isEsim){
            if(resp.getData().esim_info.expired_at_utc !=  0 && System.currentTimeMillis() > resp.getData().esim_info.expired_at_utc * 1000  ||
                    resp.getData().esim_info.inactive_status.equals("5_expired")){
                //单位毫秒
                cardTip.set(getString(cn.sylato.pay.R.string.pay_four_cellular_data_is_expired));
                cardTipVisibility.set(View.VISIBLE);
            }else if(resp.getData().esim_info.expired_at_utc !=  0 && resp.getData().esim_info.expired_at_utc * 1000 - System.currentTimeMillis() < 7 *24*60*60 *1000){
                cardTip.set(getString(cn.sylato.pay.R.string.pay_flow_will_expired_tip));
                cardTipVisibility.set(View.VISIBLE);
            }
            return;
        }

        // The four physical-card checks are independent and each overwrites cardTip, so the last
        // match wins: used up beats expired, which beats running low, which beats expiring soon.
        // An empty expired_at also counts as expired.
        if(resp.getData().card_pkg_expire_status.equals(UbiaApiType_CardPkgExpireStatusEnum.CardPkgExpireStatus_SoonToExpire.getValue())){
            cardTip.set(getString(cn.sylato.pay.R.string.pay_four_cellular_data_plan_will_expire));
            cardTipVisibility.set(View.VISIBLE);
        }

        if(resp.getData().card_pkg_flow_status.equals(UbiaApiType_CardPkgFlowStatusEnum.CardPkgFlowStatus_Low.getValue())){
            cardTip.set(getString(cn.sylato.pay.R.string.pay_four_cellular_data_plan_will_run_out));
            cardTipVisibility.set(View.VISIBLE);
        }
        if ((resp.getData().card_pkg_expire_status.equals(UbiaApiType_CardPkgExpireStatusEnum.CardPkgExpireStatus_Expired.getValue()))
        ||"".equals(resp.getData().expired_at))
        {
            cardTip.set(getString(cn.sylato.pay.R.string.pay_four_cellular_data_is_expired));
            cardTipVisibility.set(View.VISIBLE);
        }
        if(resp.getData().card_pkg_flow_status.equals(UbiaApiType_CardPkgFlowStatusEnum.CardPkgFlowStatus_RunOut.getValue())){
            cardTip.set(getString(cn.sylato.pay.R.string.pay_four_cellular_data_is_used_up));
            cardTipVisibility.set(View.VISIBLE);
        }
    }


    @SuppressLint({})
    public void queryCardService(){
        UbiaApiType_CardServicesRequest ubiaApiType_CardServicesRequest = new UbiaApiType_CardServicesRequest();
        ubiaApiType_CardServicesRequest.iccids = new ArrayList<>();
        ubiaApiType_CardServicesRequest.iccids.add(iccid);
        ubiaApiType_CardServicesRequest.esim_eids = new ArrayList<>();
        if(isEsim){
            ubiaApiType_CardServicesRequest.esim_eids.add(eid);
        }

        uc.showWaitDialog.setValue(true);
        ServerApiClient.getApiService().callCardServices(ubiaApiType_CardServicesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->{

                    UbiaApiType_CardServicesReplyData.Data data = resp.getData();
                    // An activated auto-subscription replaces the expiry row with the
                    // in-subscription row; the reply code is not checked before data is read.
                    if(isDeviceSubscribe(data)){
                        expireVisibility.set(View.GONE);
                        inSubscriptionVisibility.set(View.VISIBLE);
                    }
                    // Runs whether or not the card is subscribed; canPurchaseSubscribeProduct
                    // decides later whether an offer may be shown.
                    querySuit(data);

                },throwable -> uc.showWaitDialog.setValue(false));
    }

    @SuppressLint({})
    private void querySuit(UbiaApiType_CardServicesReplyData.Data data) {
        UbiaApiType_CardPackageServicesV3Request cardPackageServicesV3Request = new UbiaApiType_CardPackageServicesV3Request();

        if(device != null && device.deviceInfo != null && !TextUtils.isEmpty(device.getUid()))
            cardPackageServicesV3Request.device_id = device.getUid();

        cardPackageServicesV3Request.country_region_code = UbiaUtil.getRegionCode();
        ServerApiClient.getApiService().callCardPackageServicesV3(cardPackageServicesV3Request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->{
                    if(resp.getCode() == 0 && canPurchaseSubscribeProduct(data)){
                        tryToShowOffer(resp.getData());
                    }else{
                        uc.showWaitDialog.setValue(false);
                    }
                },throwable -> uc.showWaitDialog.setValue(false));
    }

    /**
     * Builds the offer tip from the first subscription suit that lists this uid; if recharge is
     * hidden or there are no suits, no tip is shown. Every return path clears the wait dialog.
     */
    private void tryToShowOffer(UbiaApiType_CardPackageServicesV3ReplyData.Data data) {
        Integer visibility = rechargeVisibility.get();
        // A null visibility counts as visible.
        if(visibility != null && visibility.intValue() != View.VISIBLE){
            uc.showWaitDialog.setValue(false);
            return;
        }
        if(data == null || data.card_subscription_suits == null){
            uc.showWaitDialog.setValue(false);
            return;
        }
        for(UbiaApiType_CardSuitItemV3 card_subscription_suit :data.card_subscription_suits){
            if(card_subscription_suit.iccid_infos == null){
                continue;
            }
            // result holds the ICCID entry for this uid and is non-null once flag is true, which
            // the price lookups below rely on.
            UbiaApiType_IccidInfoItemV3 result = null;
            boolean flag = false;
            for (UbiaApiType_IccidInfoItemV3 valuesIccidInfo : card_subscription_suit.iccid_infos) {
                if (!StringUtils.equals(valuesIccidInfo.device_id, this.uid)) {
                    continue;
                }
                flag = true;
                result = valuesIccidInfo;
                break;
            }
            if (!flag) {
                continue;
            }
            if(card_subscription_suit.card_aggregated_packages ==null||card_subscription_suit.card_aggregated_packages.isEmpty()){
                continue;
            }
            UbiaApiType_CardAggregatedPackageItemV3 card_aggregated_package = null;
            // Prefers a monthly package (1 month or 30 days); if there is none, the last package
            // in the list is used.
            for(UbiaApiType_CardAggregatedPackageItemV3 item : card_subscription_suit.card_aggregated_packages){
                if(item.card_package_months == 1 || item.card_package_days == 30  ){
                    card_aggregated_package = item;
                    break;
                }
            }
            if(card_aggregated_package == null){
                card_aggregated_package = card_subscription_suit.card_aggregated_packages.get(card_subscription_suit.card_aggregated_packages.size()-1);
            }
            if(card_aggregated_package == null || card_aggregated_package.card_package_detail == null){
                continue;
            }
            double standard_amount = 0;
            double discount_amount=0;
            // A per-card special price applies when an entry in matched_package_price_details has
            // the same standard_package_id as the chosen package; the first such entry is used.
            UbiaApiType_MatchedPackagePriceDetailItemV3 special = null;
            //特殊价格
            if(result.matched_package_price_details!=null){
                for(UbiaApiType_MatchedPackagePriceDetailItemV3 item :result.matched_package_price_details){
                    if(item != null && TextUtils.equals(item.standard_package_id,card_aggregated_package.card_package_detail.standard_package_id)){
                        special = item;
                        break;
                    }
                }
            }
            // Set when the card is listed for a discounted first cycle, matched by EID for an eSIM
            // and by ICCID otherwise. A special-match price stops this scan at once, so the two
            // discounts never combine.
            boolean isEightSub = false;
            //首期折扣订阅
            if(data.subscription_with_1_st_cycle_discount!=null){
                for(UbiaApiType_IccidInfoItem item :data.subscription_with_1_st_cycle_discount){
                    if(special != null && special.is_special_match_price){
                        break;
                    }
                    if(isEsim){
                        if(!StringUtils.equals(item.esim_eid, result.esim_eid)){
                            continue;
                        }
                    }else{
                        if(!StringUtils.equals(item.iccid, result.iccid)){
                            continue;
                        }
                    }
                    isEightSub = true;
                    break;
                }
            }

            // The tip row becomes visible as soon as a suit qualifies. Amounts come from the
            // special price if one was found, else from the package detail, but the currency
            // always comes from the package detail.
            offerTipsVisibility.set(View.VISIBLE);
            if(special == null){
                standard_amount = Double.parseDouble(card_aggregated_package.card_package_detail.amount);
                discount_amount = Double.parseDouble(card_aggregated_package.card_package_detail.amount_can_save_per_dev);
            }else{
                standard_amount = Double.parseDouble(special.amount);
                discount_amount = Double.parseDouble(special.amount_can_save_per_dev);
            }
            // A non-zero saving combined with a first-cycle discount outside mainland China shows
            // the discounted first price, e.g. 9.99 - 3.00 gives 6.99 and "6.99 <currency>";
            // rounding to two places HALF_UP hides binary error from the double subtraction. Every
            // other case shows the generic limited-time text.
            double subVal = standard_amount-discount_amount;
            if(subVal != standard_amount && isEightSub && !UbiaUtil.isChinaMainland(getApplication())){
                String bigDecimalVal = BigDecimal.valueOf(subVal)
                        .setScale(2, RoundingMode.HALF_UP)
                        .toPlainString();
                this.offerTips.set(getString(cn.sylato.pay.R.string.pay_card_first_sub_tip,bigDecimalVal + " " + card_aggregated_package.card_package_detail.currency));
            }else{
                this.offerTips.set(getString(cn.sylato.pay.R.string.pay_limited_time_offer));
            }
            // Only the first qualifying suit sets the tip.
            break;
        }
        uc.showWaitDialog.setValue(false);
    }
    /**
     * Starts GONE and is shown by queryCardService when the card has an activated
     * auto-subscription.
     */
    public ObservableField<Integer> inSubscriptionVisibility = new ObservableField<>(View.GONE);
    /**
     * Returns true when the card has no activated auto-subscription, or when it has one whose
     * is_owner is TRUE; a subscription held by someone else returns false and blocks the offer.
     */
    private boolean canPurchaseSubscribeProduct(UbiaApiType_CardServicesReplyData.Data data) {
        if(!isDeviceSubscribe(data)){
            return true;
        }
        UbiaApiType_CardSubscriptionChannelProduct auto_subscribe = null;
        if(isEsim){
            // Items with a different ID are skipped; several items with the same ID are all
            // checked, and any one that passes is enough.
            for (UbiaApiType_EsimService item : data.esim_items) {
                if (item == null || !eid.equals(item.esim_eid)) {
                    continue;
                }
                auto_subscribe = ListUtils.lastOrNull(item.auto_subscribe);
                if(auto_subscribe != null&& "3_activated".equals(auto_subscribe.state) && Boolean.TRUE.equals(auto_subscribe.is_owner)){
                    return true;
                }
            }
        }else{
            for (UbiaApiType_CardService item : data.items) {
                if (item == null || !iccid.equals(item.iccid)) {
                    continue;
                }
                auto_subscribe = ListUtils.lastOrNull(item.auto_subscribe);
                if(auto_subscribe != null&& "3_activated".equals(auto_subscribe.state) && Boolean.TRUE.equals(auto_subscribe.is_owner)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any reply item for this card (matched by EID for an eSIM, ICCID otherwise) has
     * "3_activated" as the state of the entry ListUtils.lastOrNull takes from auto_subscribe,
     * whoever owns it.
     */
    private boolean isDeviceSubscribe(UbiaApiType_CardServicesReplyData.Data data) {

        UbiaApiType_CardSubscriptionChannelProduct auto_subscribe = null;
        if(isEsim){
            for (UbiaApiType_EsimService item : data.esim_items) {
                if (item == null || !eid.equals(item.esim_eid)) {
                    continue;
                }
                auto_subscribe = ListUtils.lastOrNull(item.auto_subscribe);
                if(auto_subscribe != null&& "3_activated".equals(auto_subscribe.state)){
                    return  true;
                }
            }
        }else{
            for (UbiaApiType_CardService item : data.items) {
                if (item == null || !iccid.equals(item.iccid)) {
                    continue;
                }
                auto_subscribe = ListUtils.lastOrNull(item.auto_subscribe);
                if(auto_subscribe != null&& "3_activated".equals(auto_subscribe.state)){
                    return  true;
                }
            }
        }

        return false;
    }

    /**
     * A null item, a duration other than 12 months, or a null or empty details list or null first
     * detail returns false before the country-price flag is read; the braced block below only
     * groups those checks.
     */
    private boolean hasSpecialPromotionalPrice(UbiaApiType_CardAggregatedPackageItem item){
        if (item == null){return false;}

    // 12个月套餐且首个套餐详情带有国家定价时为特殊定价
    {
            if(item.card_package_months !=12 ||item.card_package_details ==null || item.card_package_details.isEmpty() ||
                    item.card_package_details.get(0) == null
            ){ return false;}
            if(Boolean.TRUE.equals(item.card_package_details.get(0).is_product_country_price)){
                return true;
            }
    }

        return false;
    }
    /**
     * Encodes str as UTF-8 with no quiet-zone margin into a 640 x 640 matrix and turns it into an
     * opaque black-on-white ARGB bitmap. qrcodeBitmap and qrCodeBitmap both receive the new
     * bitmap; on a WriterException both keep their earlier value.
     */
    public void createQrCode(String str) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_HEIGHT; x++) {
                    if(bitMatrix.get(x, y)) {
                        // Row-major index, so pixel (x, y) sits at y * 640 + x, e.g. (5, 2) at
                        // 1285; 0xff000000 is opaque black and 0xffffffff is opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // setPixels copies the array, with a stride of QR_WIDTH, into the whole bitmap.
            qrcodeBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qrCodeBitmap.set(qrcodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the data-plan payment route with the device's uid, the ICCID from deviceInfo rather
     * than the iccid field, the nickname and PAY_TYPE 1. Does nothing while device or its info is
     * null.
     */
    public void jumpToPay(){
        LogUtils.dTag(TAG, "jumpToPay() device=" + device);
        if(device != null&& device.deviceInfo != null) {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", device.getUid())
                    .withString("iccid", device.deviceInfo.iccid)
                    .withString("name", device.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
        }

    }

    public QueryFlowViewModel(@NonNull Application application) {
        super(application);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * The lifecycle hooks add only TAG-labelled logging on top of the parent's behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart");
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause");
    }
}
