/*
 * Shows animal-detection service packages for purchase and hands the chosen package to a payment
 * activity. initData copies name, uid, iccid and a JSON service reply from the arguments into the
 * view model, asks it to load the service list, shows a wait dialog and builds the clickable
 * agreement text. The view model then signals through LiveData events on ucBase.
 * finishGetServerEvent leads to initAllTabView, which picks the subscription or one-time form by
 * region, ownership and available plans. The two init view events rebuild the product list, and
 * activateViewEvent checks the agreement flag and a chosen package before starting
 * PayMultiActivity. The view model's subscriptionType (0 subscription, 1 one-time) is shared state
 * that decides which list and which chosen field each step uses.
 */
package cn.sylato.pay.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.activity.PayMultiActivity;
import cn.sylato.pay.viewmodel.PayAnimalViewModel;
import cn.sylato.pay.viewmodel.PayBaseAbViewModel;
import cn.sylato.ubox.databinding.FragmentPayAnimalMvBinding;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_ServiceV3;

import java.util.Locale;

/**
 * Fragment whose view model and binding come from BaseCommFragment; the layout id and the binding
 * variable id are supplied by the two overrides below.
 */
public class PayAnimalFragment extends BaseCommFragment<FragmentPayAnimalMvBinding, PayAnimalViewModel> {
    /**
     * The hex hash code keeps log lines from separate instances of this fragment apart.
     */
    private final String TAG = "PayBirdFragment@" + Integer.toHexString(hashCode());

    /**
     * The five agreement pieces are built once in initProtocolText and appended to tvAgreement in
     * a fixed order.
     */
    private SpannableString spanStringHead;
    private SpannableString spanStringPrivate;
    private SpannableString spanStringService;
    private SpannableString spanStringAnd;
    private SpannableString spanStringRenewal;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.pay_layout_animal;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced here without a check.
        viewModel.name = getArguments().getString("name");
        viewModel.uid = getArguments().getString("uid");
        viewModel.iccid = getArguments().getString("iccid");
        String dataServiceJson = getArguments().getString("dataService");
        viewModel.isChinaMainLand = UbiaUtil.isChinaMainland(getActivity());
        // dataService is not used for display here; it is passed on unchanged to PayMultiActivity
        // when the user activates a package.
        viewModel.dataService = GsonUtils.fromJson(dataServiceJson, UbiaApiType_DeviceServicesReplyData.Data.class);
        // The wait dialog shown next is dismissed in initAllTabView, which runs once the view
        // model posts finishGetServerEvent.
        viewModel.getAllServiceList();

        showWaitDialog();
        //初始化协议文字
        initProtocolText();
        LogUtils.dTag(TAG, "PayAnimalFragment initData .uid=" + viewModel.uid + " .iccid=" + viewModel.iccid + ",name=" + viewModel.name);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.dTag(TAG, "onHiddenChanged show ");
            // Runs when the fragment is shown again after being hidden.
            initPageShow();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInit();
    }

    private void initPageShow() {
    }

    /**
     * 所有view的初始化处理逻辑
     */
    private void onViewInit() {

        LogUtils.dTag(TAG, "onViewInit Animal ");
        // With show false the tip is set to GONE and the all flag has no effect.
        showEmptyServiceTips(false,false);
    }

    @Override
    public void registerRxBus() {

    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        // Fired by the view model when service data has been fetched; this is what builds the
        // first visible form.
        viewModel.ucBase.finishGetServerEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                runInitAllTabView(PayAnimalFragment.this);
            }
        });
        viewModel.ucBase.initSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // The type must be set before the list is rebuilt, because initItemView reads
                // subscriptionType to choose the price detail and the chosen-package field.
                viewModel.subscriptionType = 0;
                // Only when the one-time form is not on screen is the subscription visibility
                // field set to INVISIBLE, which keeps its layout space.
                if (binding.singleForm.getVisibility() != View.VISIBLE) {
                    viewModel.subscriptionVisibility.set(View.INVISIBLE);
                }
                runInitSubscriptionUI(PayAnimalFragment.this);
            }
        });
        viewModel.ucBase.initNonSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // Mirror of the subscription case: type 1 makes initItemView pick single-device
                // details regardless of is_subscription.
                viewModel.subscriptionType = 1;
                if (binding.subscriptionForm.getVisibility() != View.VISIBLE) {
                    viewModel.nonSubscriptionVisibility.set(View.INVISIBLE);
                }
                runInitOnePayUI(PayAnimalFragment.this);
            }
        });

        viewModel.ucBase.activateViewEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object map) {

                // initProtocolText sets agreement to false, so the user has to accept the terms
                // before this check passes; a null value is not equal to FALSE and passes.
                if (Boolean.FALSE.equals(viewModel.agreement.get())) {
                    showToast(getString(R.string.register_protocol_tip));
                    return;
                }

                // The chosen fields are filled by initItemView for the first item of a list, so an
                // empty list leaves both null and the tap does nothing.
                if (viewModel.subscriptionAnimalChoose == null && viewModel.nonSubscriptionAnimalChoose == null) {
                    return;
                }
                // The codes 7 and 6 tell PayMultiActivity whether the chosen package is a
                // subscription or a one-time purchase; the days field is passed along as it stands
                // in the view model.
                if (viewModel.subscriptionType == 0) {
                    PayMultiActivity.start(getActivity(), 7, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.subscriptionAnimalChoose, viewModel.dataService, null);
                } else {
                    PayMultiActivity.start(getActivity(), 6, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.nonSubscriptionAnimalChoose, viewModel.dataService, null);

                }
            }
        });
    }

    /**
     * 初始化协议
     */
    private void initProtocolText() {

        //隐私政策、服务条款及续费协议
        spanStringHead = new SpannableString(getString(R.string.pay_subscription_before));
        spanStringPrivate = new SpannableString(getString(R.string.pay_agree_privacy));
        spanStringService = new SpannableString(getString(R.string.pay_agree_protocol));
        spanStringAnd = new SpannableString(getString(R.string.comm_protocol_and));
        spanStringRenewal = new SpannableString(getString(R.string.pay_agree_renewal));
        // Each link span covers its whole piece, from 0 to its length, so the full phrase is
        // tappable.
        spanStringPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //链接颜色及下划线
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same span setup as the privacy piece, opening the terms of service.
        spanStringService.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermService();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //链接颜色及下划线
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same span setup again, opening the renewal agreement.
        spanStringRenewal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showRenewalAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //链接颜色及下划线
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringRenewal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended in order: head, a space, privacy, a comma separator, service, the joining word,
        // renewal; append keeps each piece's spans.
        binding.tvAgreement.append(spanStringHead);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringPrivate);
        binding.tvAgreement.append(" , ");
        binding.tvAgreement.append(spanStringService);
        binding.tvAgreement.append(spanStringAnd);
        binding.tvAgreement.append(spanStringRenewal);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Aligns the agreement text right for right-to-left locales and left otherwise.
        int directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (directionality == View.LAYOUT_DIRECTION_RTL) {
            binding.tvAgreement.setGravity(Gravity.RIGHT);
        } else {
            binding.tvAgreement.setGravity(Gravity.LEFT);
        }
        // Resets the acceptance flag each time the text is built, which the activate handler
        // relies on.
        viewModel.agreement.set(false);

    }

    /**
     * 服务条款
     */
    public void showTermService() {
        // Ignores a tap that UbiaUtil.isDoubleClick reports as coming too soon after the previous
        // one.
        if (UbiaUtil.isDoubleClick()) {
            // 点击太快，不响应
            return;
        }
        // A build check picks either a fixed URL string or a formatted URL template.
        String url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) : String.format(getString(R.string.comm_term_service_url), "uboxpro");
        // Opens the shared web page route with the URL, a title and the help button turned off.
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_protocol))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    /**
     * 续费协议
     */
    public void showRenewalAgreement() {
        // The renewal URL always comes from the formatted template, with no build check.
        String url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro");
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_renewal))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    public void showPrivacy() {
        // Same build check as the terms of service, using the privacy URL resources.
        String url = UbiaAppUtils.isSoliomPlus() ? getString(R.string.privacy_url) : String.format(getString(R.string.comm_privacy_url), "uboxpro");
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_privacy))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    /**
     * 显示空服务提示
     */
    public void showEmptyServiceTips(boolean show,boolean all) {
        // Posting to the UI thread lets callers on any thread use this, but the fragment must
        // still be attached, since getActivity() is dereferenced.
        getActivity().runOnUiThread(()->{
            if (show){
                binding.tvEmptyServiceTips.setVisibility(View.VISIBLE);
                // all true shows the message that all devices have subscribed; otherwise the
                // message that the service is already in effect.
                if (all){
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_all_devices_have_subscribed));
                }else {
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_service_subscribed_in_effect));
                }
            }else {
                binding.tvEmptyServiceTips.setVisibility(View.GONE);
            }
        });
    }


    public void showNonSubscriptionTotalUI() {
    }


    public void showSubscriptionTotalUI() {
    }

    private void initAllTabView() {
        LogUtils.dTag(TAG, "init AllTabView  isChinaMainLand=" + viewModel.isChinaMainLand + ",tab=" + viewModel.subscriptionType + "，uid=" + viewModel.uid);

        // Ends the wait dialog started in initData, since the data this method needs is now
        // loaded.
        dismissWaitDialog();
        //显示顶部类型
        viewModel.topTabVisibility.set(true);
        binding.singleForm.setVisibility(View.VISIBLE);
        // Mainland users only get the one-time form; the subscription form is hidden whatever
        // plans exist.
        if (viewModel.isChinaMainLand) {
            viewModel.subscriptionType = 1;
            initOnePayUI();//中国大陆:单次购买
            binding.subscriptionForm.setVisibility(View.GONE);//订阅
        } else {
            binding.subscriptionForm.setVisibility(View.VISIBLE);//订阅
            // Computed once before the branches; true when the view model holds animal
            // subscription plans.
            boolean hasSubscrition = viewModel.isHasAnimalSubcribe();
            boolean isHas = false;
            // A non-empty uid means the page is for one device, so its ownership decides the form;
            // otherwise any owned device is checked below.
            if (!TextUtils.isEmpty(viewModel.uid)) {
                // device or its info may be missing from DeviceManagerment here, so the log line
                // below only reads the nick name when both are present.
                Device device = DeviceManagerment.getDevice(viewModel.uid);
                // Example: non-mainland, uid set, owner, plans present and subscriptionType 0
                // gives initSubscriptionUI with both forms visible.
                isHas = ((PayAnimalViewModel) viewModel).isUidDeviceOwner(viewModel.uid);
                LogUtils.dTag(TAG, "init AllTabView  有观鸟订阅列表=" + hasSubscrition + ",是否分享=" + isHas + ",,nickName=" + (device != null && device.deviceInfo != null ? device.deviceInfo.nickName : null));
                if (isHas) {//设备所有者
                    if (hasSubscrition) {
                        if (viewModel.subscriptionType == 0) {
                            initSubscriptionUI();
                        } else {
                            initOnePayUI();
                        }
                    } else {//只显示一次性购买
                        LogUtils.dTag(TAG, "init AllTabView  列表没有观鸟订阅套餐 只显示一次性购买");
                        viewModel.subscriptionType = 1;
                        initOnePayUI();
                        binding.subscriptionForm.setVisibility(View.GONE);
                    }
                } else {
                    // A non-owner whose device already has the Animal service subscribed gets
                    // neither form, only the tip, and the method returns early.
                    UbiaApiType_DeviceService service = viewModel.getDeviceServiceByUid();
                    if (service != null && viewModel.hasServiceBeenSubscribed(service, PayBaseAbViewModel.ServiceType.Animal)) {
                        //已订阅过该服务，不能购买
                        binding.singleForm.setVisibility(View.GONE);//订阅
                        binding.subscriptionForm.setVisibility(View.GONE);//订阅
                        showEmptyServiceTips(true,false);
                        return;
                    }

                    // Any other non-owner case falls back to the one-time form only.
                    viewModel.subscriptionType = 1;
                    initOnePayUI();//单次购买
                    binding.subscriptionForm.setVisibility(View.GONE);
                }
            } else {
                //查找所有拥有所有权的设备
                for (Device device : DeviceManagerment.DeviceList) {
                    DeviceInfo deviceInfo = device.deviceInfo;
                    if (deviceInfo != null) {
                        if (deviceInfo.owner == 1 && deviceInfo.animal > 0) {
                            isHas = true;
                            break;
                        }
                    }
                }
                // Same decision as the owner branch above, but based on any owned device.
                if (isHas) {
                    if (hasSubscrition) {
                        if (viewModel.subscriptionType == 0) {
                            initSubscriptionUI();
                        } else {
                            initOnePayUI();
                        }
                    } else {//只显示一次性购买
                        LogUtils.dTag(TAG, "init AllTabView  列表没有观鸟订阅套餐 只显示一次性购买");
                        viewModel.subscriptionType = 1;
                        initOnePayUI();
                        binding.subscriptionForm.setVisibility(View.GONE);
                    }
                } else {
                    viewModel.subscriptionType = 1;
                    initOnePayUI();//单次购买
                    binding.subscriptionForm.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化订阅形式
     */
    private void initSubscriptionUI() {
        // tvExpire is hidden first and shown only when subscription plans exist; without them the
        // method leaves llContent as it is.
        binding.tvExpire.setVisibility(View.GONE);
        if (viewModel.isHasAnimalSubcribe()) {//单次 不显示过期时间    订阅   显示过期时间
            binding.llContent.removeAllViews();
            binding.tvExpire.setVisibility(View.VISIBLE);//订阅
            UbiaApiType_ServiceV3 serviceV3 = viewModel.subscriptionAnimal;
            if (serviceV3 != null && serviceV3.products != null) {
                // The index is passed so that item 0 gets the hot badge and the default selection.
                for (int i = 0; i < viewModel.subscriptionAnimal.products.size(); i++) {
                    View itemView = initItemView(viewModel.subscriptionAnimal.products.get(i), i);
                    binding.llContent.addView(itemView);
                }
            }
        }
    }

    /**
     * 初始化单个购买形式
     */
    private void initOnePayUI() {
        // The one-time form never shows the expiry text.
        binding.tvExpire.setVisibility(View.GONE);//不显示过期时间
        // Clearing first matters: initItemView treats an empty llContent as meaning the item being
        // built is the first one.
        binding.llContent.removeAllViews();
        UbiaApiType_ServiceV3 serviceV3 = viewModel.nonSubscriptionAnimal;
        if (serviceV3 != null && serviceV3.products != null) {
            for (int i = 0; i < viewModel.nonSubscriptionAnimal.products.size(); i++) {
                View itemView = initItemView(viewModel.nonSubscriptionAnimal.products.get(i), i);
                binding.llContent.addView(itemView);
            }
        }
    }

    /**
     * 设置itemView
     */
    private View initItemView(UbiaApiType_ProductV3 productV3, int position) {

        // Each product gets its own inflated row, which is returned to the caller and added to
        // llContent there.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_item, null);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        //设置划线
        TextView tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        // Adds the strike-through flag while keeping the existing paint flags, so the original
        // price reads as crossed out.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        ImageView ivHot = itemView.findViewById(R.id.iv_hot);
        ImageView ivBlueSave = itemView.findViewById(R.id.iv_blue_save);
        //折扣
        RelativeLayout rlDiscounts = itemView.findViewById(R.id.rl_discounts);
        TextView tvDiscounts = itemView.findViewById(R.id.tv_discounts);
        // The discount badge stays hidden unless a positive discount is found below.
        rlDiscounts.setVisibility(View.GONE);
        tvName.setText(String.format(getString(R.string.pay_event_triggers_days), "" + productV3.days));
        ivHot.setVisibility(position == 0 ? View.VISIBLE : View.GONE);//第一个展示爆款
        // Only the first matching detail is used for pricing, and rows whose product has no
        // details get neither a price, a default selection nor a click handler.
        if (productV3.product_details.size() > 0) {
            for (UbiaApiType_ProductDetailV3 productDetailV3 : productV3.product_details) {
                // Subscription mode takes the first detail that is a subscription and covers
                // exactly one device.
                if (productDetailV3.is_subscription && viewModel.subscriptionType == 0 && productDetailV3.number_of_subscription_devices == 1) {//订阅：取第一个单设备订阅套餐,如果有折扣时显示折扣
                    tvOriginalPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    tvPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    if (!TextUtils.isEmpty(viewModel.uid)) {
                        //计算折扣
                        String uid = viewModel.uid;
                        // Example: amount 30 with a discount of 5 gives 25.0, which getFormat2f
                        // formats, while the saving line reads 5.0 followed by the currency.
                        double discounts = viewModel.getDiscounts(productDetailV3, uid, "animal_detection");
                        if (discounts > 0) {
                            tvPrice.setText(viewModel.getFormat2f((Double.valueOf(productDetailV3.amount) - discounts) + "") + " " + productDetailV3.currency);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            rlDiscounts.setVisibility(View.VISIBLE);
                            tvDiscounts.setText(getString(R.string.pay_discounts_save) + " " + discounts + " " + productDetailV3.currency);
                        } else {
                            tvOriginalPrice.setVisibility(View.GONE);
                        }
                    }
                    break;
                } else if (viewModel.subscriptionType == 1) {//一次性：取第一个单设备套餐,如果有折扣时显示折扣
                    if (productDetailV3.number_of_subscription_devices == 1) {
                        tvOriginalPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                        tvPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                        if (!TextUtils.isEmpty(viewModel.uid)) {
                            //计算折扣
                            String uid = viewModel.uid;
                            double discounts = viewModel.getDiscounts(productDetailV3, uid, "animal_detection");
                            if (discounts > 0) {
                                tvPrice.setText(viewModel.getFormat2f((Double.valueOf(productDetailV3.amount) - discounts) + "") + " " + productDetailV3.currency);
                                tvOriginalPrice.setVisibility(View.VISIBLE);
                                rlDiscounts.setVisibility(View.VISIBLE);
                                tvDiscounts.setText(getString(R.string.pay_discounts_save) + " " + discounts + " " + productDetailV3.currency);
                            } else {
                                tvOriginalPrice.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                } else {
                    continue;
                }
            }

            // The caller adds this row only after it returns, so a child count of 0 marks the
            // first row, which becomes the default choice and is drawn blue.
            if (binding.llContent.getChildCount() == 0) {//第一个
                if (viewModel.subscriptionType == 0) {
                    viewModel.subscriptionAnimalChoose = productV3;
                    showSubscriptionTotalUI();
                    itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                } else {
                    viewModel.nonSubscriptionAnimalChoose = productV3;
                    showNonSubscriptionTotalUI();
                    itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                }
            }

            // The tag carries the product to the click handler, which reads it back instead of
            // capturing the loop variable.
            itemView.setTag(productV3);
            itemView.setOnClickListener(v -> {
                if (viewModel.subscriptionType == 0) {
                    viewModel.subscriptionAnimalChoose = (UbiaApiType_ProductV3) v.getTag();
                    showSubscriptionTotalUI();
                } else {
                    viewModel.nonSubscriptionAnimalChoose = (UbiaApiType_ProductV3) v.getTag();
                    showNonSubscriptionTotalUI();
                }
                //背景颜色重置
                for (int i = 0; i < binding.llContent.getChildCount(); i++) {
                    View child = binding.llContent.getChildAt(i);
                    ImageView hot = child.findViewById(R.id.iv_hot);
                    if (hot.getVisibility() == View.VISIBLE) {//爆款黄色
                        child.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_yellow);
                    } else {
                        child.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);//灰色
                    }
                }
                itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
            });
        }


        return itemView;
    }


    /**
     * Static entry points used by the LiveData observers above to reach the private init methods.
     */
    public static void runInitAllTabView(PayAnimalFragment fragment) {
        fragment.initAllTabView();
    }

    public static void runInitSubscriptionUI(PayAnimalFragment fragment) {
        fragment.initSubscriptionUI();
    }

    public static void runInitOnePayUI(PayAnimalFragment fragment) {
        fragment.initOnePayUI();
    }

}
