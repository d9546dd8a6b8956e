/*
 * Shows the Alexa subscription page for one device. It reads uid, name and a load flag from the
 * launching intent, asks the view model for device info, and only when loadDeviceInfoFinishFlow
 * emits does it load the device service and set up the top bar, device card, clicks and observers.
 * When loadDataFinishFlow reports success it places the PayAlexaFragment, writes the subscription
 * status and requests the purchase products; the wait dialog opened at start closes once
 * loadProductFinishFlow emits. A pay-success event on RxBus tells the fragment and reloads the
 * service data, at once if the page is active or on the next onResume otherwise.
 */
package cn.sylato.pay.activity

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.databinding.ActivityPayMainV2Binding
import cn.sylato.pay.fragment.PayAlexaFragment
import cn.sylato.pay.viewmodel.PayAlexaMainViewModel
import cn.sylato.util.throttleClicks
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Alexa 主界面
 */
@Route(path = "/pay/main/alexa")
class PayAlexaMainActivity : BaseMvvmActivity<ActivityPayMainV2Binding, PayAlexaMainViewModel>() {

    /**
     * Reused by showAlexaFragment across loads; refreshPage sets it to null so the next successful
     * load builds a new fragment.
     */
    private var alexaFragment: PayAlexaFragment? = null

    /**
     * Empty when the intent has no "uid" extra; a blank uid hides the device card and skips the
     * status text.
     */
    private var uid: String = ""
    private var deviceName: String = ""

    // 是否需要刷新页面
    // 购买成功时页面不在前台，回到前台后刷新页面以显示最新的信息
    private var isNeedToRefresh: Boolean = false

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_main_v2
    }

    override fun initVariableId(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initArgs()
        // The dialog stays up until loadProductFinishFlow emits in initViewObserve.
        showWaitDialog()
        binding.rootView.setBackgroundResource(R.drawable.pay_bg_alexa_page)

        // 设备信息加载完成，调取服务接口
        viewModel.loadDeviceInfoFinishFlow.onEach {
            viewModel.loadDeviceService()
            initTopBar()
            initDeviceInfo()
            initClicks()
            initViewObserve()
        }.launchIn(lifecycleScope)
        // Called after the collector above is attached, so the rest of the setup runs only in
        // response to its completion signal.
        viewModel.loadDeviceInfo()
    }

    override fun onResume() {
        super.onResume()

        // Set only by a pay-success event that arrived while the page was inactive; refreshPage
        // clears it again.
        if (isNeedToRefresh) {
            refreshPage()
        }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Integer events are delivered on the main thread, and any value other than the
        // pay-success constant is ignored.
        val eventSubscribe: Disposable = RxBus.getDefault().toObservable(
            Int::class.javaObjectType
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if(event == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS){
                    //购买套餐成功需要主动刷新订阅列表
                    alexaFragment?.onPaymentSuccess()
                    // When inactive, the reload waits for onResume through isNeedToRefresh, while
                    // the fragment is still told about the payment at once.
                    if(isOnActive){
                        refreshPage()
                    }else{
                        isNeedToRefresh = true
                    }
                }

            }
        addSubscribe(eventSubscribe)
    }

    private fun initArgs() {
        uid = intent.getStringExtra("uid") ?: ""
        deviceName = intent.getStringExtra("name") ?: ""

        viewModel.mUid = uid
        // Defaults to false when the extra is absent.
        viewModel.needToLoadDeviceInfo = intent.getBooleanExtra("need_to_load_device_info", false)
    }

    private fun initClicks() {
        binding.topBar.back.throttleClicks().onEach {
            this.finish()
        }.launchIn(lifecycleScope)

        binding.topBar.rightTv.throttleClicks().onEach {
            PayHistoryActivityV2.start(this, uid, "cloudstorage", true)
        }.launchIn(lifecycleScope)

        binding.uidCopy.throttleClicks().onEach {
            copyUidToClipboard()
            showToast(R.string.add_uid_number_copied_successfully)

        }.launchIn(lifecycleScope)
    }

    private fun copyUidToClipboard() {
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("UID", uid)
        // TIRAMISU is API 33; older releases copy the same plain-text clip without the sensitive
        // extra.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 将复制的内容标记为敏感信息
            val pb = PersistableBundle()
            pb.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            clipData.description.setExtras(pb)
        }
        manager.setPrimaryClip(clipData)
    }

    private fun initViewObserve() {
        // 订阅列表数据加载完成，加载平台商品
        viewModel.loadDataFinishFlow.onEach { success ->
            if (success) {
                // A false value is ignored here, so the product list is requested only after the
                // subscription data loaded successfully.
                showAlexaFragment()
                showDeviceServiceInfo()
                viewModel.loadPurchaseProductList()
            }
        }.launchIn(lifecycleScope)

        // 平台商品加载完成
        viewModel.loadProductFinishFlow.onEach {
            dismissWaitDialog()
        }.launchIn(lifecycleScope)

    }

    private fun initTopBar() {
        binding.topBar.back.backgroundTintList = ColorStateList.valueOf(getColor(R.color.black_cc))
        binding.topBar.content.background = null
        binding.topBar.title.setText(R.string.my_cloud_alexa)
        binding.topBar.title.setTextColor(getColor(R.color.black_cc))
        binding.topBar.rightTv.setText(R.string.my_cloud_pay_record)
        binding.topBar.rightTv.setTextColor(getColor(R.color.black_cc))
    }

    private fun initDeviceInfo() {
        // A blank uid hides the whole device container; showDeviceServiceInfo makes the same check
        // so the status is never filled in.
        if (uid.isBlank()) {
            binding.deviceInfoContainer.isGone = true
            return
        }

        binding.deviceIc.setImageResource(R.drawable.ic_pay_alexa_camera)

        binding.deviceName.text = deviceName
        binding.deviceUid.text = getString(R.string.setting_uid) + ":" + uid
        //隐藏掉ICCID等不需要的信息
        binding.deviceIccid.isGone = true
        binding.iccidCopy.isGone = true
        binding.payTag.isGone = true
        binding.payStatus.isGone = true
        binding.payCardFlow.isGone = true
        binding.upgradeBtn.isGone = true
    }

    // 刷新页面
    private fun refreshPage() {
        // Nulling alexaFragment makes showAlexaFragment create a fresh one when loadDataFinishFlow
        // next reports success.
        showWaitDialog()
        isNeedToRefresh = false
        alexaFragment = null
        viewModel.loadDeviceService()
    }

    /**
     * 展示 alexaFragment 列表
     */
    private fun showAlexaFragment() {
        // replace swaps out whatever sits in fragment_container, so repeated calls leave one
        // fragment there.
        alexaFragment = (alexaFragment ?: PayAlexaFragment()).also {
            supportFragmentManager.beginTransaction()
                .replace(cn.sylato.pay.R.id.fragment_container, it)
                .commit()
        }
    }

    /**
     * 展示 Alexa 订阅服务信息
     */
    private fun showDeviceServiceInfo() {
        if (uid.isBlank()) return

        // 隐藏支付标签，显示订阅状态，同时修改 UI
        binding.payTag.isGone = true
        binding.payStatus.isVisible = true
        binding.payStatus.setTextColor(getColor(cn.sylato.pay.R.color.black_cc))
        // Only for a RelativeLayout parent: the status moves from after device_name to its start
        // edge.
        binding.payStatus.layoutParams.let {
            if (it is RelativeLayout.LayoutParams) {
                it.addRule(RelativeLayout.ALIGN_START, cn.sylato.pay.R.id.device_name)
                it.removeRule(RelativeLayout.END_OF)
            }
        }

        // 只展示 items 列表中与当前 uid 匹配的第一项服务信息
        val service =
            viewModel.deviceService?.items?.firstOrNull { it.uid == uid }?.services?.Alexa
                ?: return
        // 当前订阅状态
        val currentPayState = service.auto_subscribe?.lastOrNull()?.state

        // 显示订阅中状态
        val statusText = if (currentPayState == "3_activated" && service.status == 1) {
            // Example: a last auto_subscribe state of "3_activated" with status 1 gives this text;
            // status 1 with any other or missing last state falls through to the date range below.
            getString(R.string.comm_device_subscription_in_progress)
        } else {

            // When no item matches uid or it has no Alexa entry, the method has already returned,
            // leaving payStatus visible with its earlier text.
            when (service.status) {
                0 -> {
                    // 0: 未激活
                    getString(R.string.setting_not_activated)
                }

                1 -> {
                    // 1: 服务中，显示时间范围
                    val startTime = service.service_start.replace("-","/")
                    val endTime = service.service_end.replace("-","/")
                    getString(cn.sylato.pay.R.string.main_share_expire_time_a) + startTime + "-" + endTime
                }

                2 -> {
                    // 2: 已停用
                    getString(R.string.pay_deactived)
                }

                else -> {
                    ""
                }
            }
        }

        // An unknown status writes an empty string while the view stays visible.
        binding.payStatus.text = statusText
    }

}
