/*
 * Shows the Alexa service products, an agreement checkbox and a purchase button, and takes the
 * user through payment by web page, Alipay or WeChat. The view model is scoped to the host
 * activity, and its flows are collected on the view lifecycle to update the list, the price and
 * the checkbox and to open dialogs. A purchase click is ignored while the service flow is busy or
 * the agreement is unticked. With no uid it opens device selection; otherwise the device is
 * prepared and an order is created. Each created order opens a bottom dialog of payment channels,
 * and activating one records the order's uids and pay type and then starts that payment.
 */
package cn.sylato.pay.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.base.BaseCommFragment
import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.activity.PayAlexaDeviceSelectActivity
import cn.sylato.pay.activity.PayHistoryActivityV2
import cn.sylato.pay.activity.WebActivity
import cn.sylato.pay.adapter.PayAlexaProductAdapter
import cn.sylato.pay.databinding.PayLayoutAlexaBinding
import cn.sylato.pay.utils.PayAlexaServiceFlow
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.pay.viewmodel.PayAlexaMainViewModel
import cn.sylato.util.ActivityHelper
import cn.sylato.util.UbiaUtil
import cn.sylato.util.throttleClicks
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.cysatec.widget.DialogUtil
import com.http.ServerApiClient
import com.service.pay.alipay.AliPay
import com.service.pay.alipay.util.PayResult
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PayAlexaFragment : BaseCommFragment<PayLayoutAlexaBinding, PayAlexaMainViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.pay_layout_alexa

    override fun initVariableId(): Int = 1

    override fun initViewModel(): PayAlexaMainViewModel {
        // Scoped to requireActivity(), so this fragment gets the same view model instance as
        // anything else in the activity that asks for it.
        return ViewModelProvider(requireActivity()).get(PayAlexaMainViewModel::class.java)
    }

    /**
     * Lazy, so the adapter is built on first use, after the view model exists; product clicks go
     * straight to the view model.
     */
    private val adapter by lazy { PayAlexaProductAdapter(viewModel::onProductClick) }
    private val payHelper by lazy { ActivityHelper(requireContext()) }
    /**
     * Holds the payment channel dialog that is currently shown, so it can be dismissed before a
     * new one replaces it, after a channel is chosen, and when the view is destroyed.
     */
    private var payServerDialog: Dialog? = null
    /**
     * Lives from onViewCreated to onDestroyView; the null-safe calls make clicks and payment
     * callbacks do nothing outside that window.
     */
    private var alexaServiceFlow: PayAlexaServiceFlow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.product_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PayAlexaFragment.adapter
        }
        // Built from the view lifecycle owner, so a new instance is made each time the view is
        // recreated.
        alexaServiceFlow = PayAlexaServiceFlow(requireActivity(), viewLifecycleOwner)
        initPurchaseLayout(view)

        val agreement = view.findViewById<TextView>(R.id.content_agreement)
        initProtocolText(agreement)

        // Every flow here is collected in the view lifecycle scope, so collection stops when the
        // view is destroyed; each list emission redraws the whole adapter.
        viewModel.productListFlow.onEach { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.bottomPriceFlow.onEach {
            view.findViewById<TextView>(R.id.purchase_price).text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.agreementSelectedFlow.onEach {
            view.findViewById<ImageView>(R.id.ic_agreement)
                .setImageResource(if (it) R.drawable.icon_selected else R.drawable.comm_pay_bg_cb)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.createOrderFlow.onEach {
            showPayServiceDialog(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Blank order info is skipped, so empty emissions never launch the Alipay SDK.
        viewModel.aliPayFlow.onEach { orderInfo ->
            if (orderInfo.isBlank()) {
                return@onEach
            }
            // payV2 blocks until the Alipay screen returns, so it runs on the IO dispatcher and
            // not on the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val result = PayResult(PayTask(requireActivity()).payV2(orderInfo, true))
                // "9000" is the Alipay status for a successful payment
                if (result.resultStatus == "9000") {
                    // If a pending result request exists it is reported to the server first. The
                    // sticky success event is posted on both success and error, so the refresh
                    // happens even when the report fails.
                    val request = PayUtilsV2.postPayResult
                    if (request != null) {
                        ServerApiClient.getApiService().callAppEventOrderPayResul(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) },
                                { RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) }
                            )
                    } else {
                        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
                    }
                } else {
                    // This block runs on IO, so the failure toast is posted back to the UI thread.
                    requireActivity().runOnUiThread {
                        showToast(R.string.my_cloud_pay_fail)
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.showUnpaidOrderTipFlow.onEach {
            // The uid is captured when the tip is emitted, so the history screen opens for that
            // device even if mUid changes later.
            val uids = listOf(viewModel.mUid)
            DialogUtil.getInstance().showCommTipDialog(
                requireContext(),
                null,
                getString(R.string.pay_order_unpaid_tip),
                getString(R.string.comm_cancel),
                getString(R.string.pay_check_out),
                null
            ) {
                openPayHistory(uids, it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.showProcessTipFlow.onEach {
            DialogUtil.getInstance().showCommTipDialog(
                requireContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.pay_there_are_currently_orders_being_processed),
                null,
                getString(R.string.comm_ok),
                null,
                null
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        view.findViewById<ImageView>(R.id.ic_agreement).throttleClicks().onEach {
            viewModel.onAgreementClick()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Checks run in order: busy flow, unticked agreement, then the uid decides between device
        // selection and ordering.
        view.findViewById<TextView>(R.id.purchase_activate).throttleClicks().onEach {
            if (alexaServiceFlow?.isBusy() == true) {
                return@onEach
            }
            if (!viewModel.agreementSelected) {
                Toast.makeText(requireContext(), R.string.register_protocol_tip, Toast.LENGTH_SHORT).show()
                return@onEach
            }
            // A blank uid means no device is chosen yet, so device selection opens with the
            // current product; if no product is selected, nothing happens.
            if (viewModel.mUid.isBlank()) {
                viewModel.currentSelectProduct?.let {
                    PayAlexaDeviceSelectActivity.start(
                        requireActivity(),
                        it,
                        viewModel.deviceService
                    )
                }
            } else {
                val uid = viewModel.mUid
                // Ordering waits for the prepareDevice callback, and createOrderIfReady checks its
                // conditions again at that point.
                alexaServiceFlow?.prepareDevice(uid) {
                    createOrderIfReady(uid)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The service flow is torn down and the dialog dismissed before super, so no dialog window
     * outlives the view.
     */
    override fun onDestroyView() {
        alexaServiceFlow?.destroy()
        alexaServiceFlow = null
        payServerDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Forwards a payment success to the service flow; it does nothing once the view is destroyed.
     */
    fun onPaymentSuccess() {
        alexaServiceFlow?.onPaymentSuccess()
    }

    /**
     * Only when no uid is set: the price row is hidden and the activate button is stretched full
     * width and centred. The cast requires the button's parent to be a FrameLayout.
     */
    private fun initPurchaseLayout(view: View) {
        if (viewModel.mUid.isBlank().not()) {
            return
        }
        view.findViewById<View>(R.id.purchase_price_container).visibility = View.GONE
        view.findViewById<TextView>(R.id.purchase_activate).apply {
            val params = layoutParams as FrameLayout.LayoutParams
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            layoutParams = params
        }
    }

    /**
     * Builds the text "before privacy , protocol and renewal", where each of the three agreement
     * names is a link covering its whole text.
     */
    private fun initProtocolText(agreement: TextView) {
        val protocol1Text = SpannableString(getString(R.string.pay_agree_privacy))
        val protocol2Text = SpannableString(getString(R.string.pay_agree_protocol))
        val protocol3Text = SpannableString(getString(R.string.pay_agree_renewal))

        setClickableLink(protocol1Text) {
            openAgreement(
                if (UbiaAppUtils.isSoliomPlus()) R.string.privacy_url else R.string.comm_privacy_url,
                R.string.login_agree_privacy
            )
        }
        setClickableLink(protocol2Text) {
            openAgreement(
                if (UbiaAppUtils.isSoliomPlus()) R.string.term_service_url else R.string.comm_term_service_url,
                R.string.pay_agree_protocol
            )
        }
        setClickableLink(protocol3Text) {
            openAgreement(R.string.comm_renewal_agreement_url, R.string.pay_agree_renewal)
        }

        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        agreement.movementMethod = LinkMovementMethod.getInstance()
        val content = SpannableStringBuilder().apply {
            append(getString(R.string.pay_subscription_before))
            append(" ")
            append(protocol1Text)
            append(" , ")
            append(protocol2Text)
            append(" ")
            append(getString(R.string.comm_protocol_and))
            append(" ")
            append(protocol3Text)
        }
        agreement.text = SpannedString(content)
    }

    /**
     * The two plain URL resources are used as they are; any other resource is treated as a format
     * template and filled with "uboxpro" before the web route opens with help hidden.
     */
    private fun openAgreement(urlRes: Int, titleRes: Int) {
        val url = if (urlRes == R.string.privacy_url || urlRes == R.string.term_service_url) {
            getString(urlRes)
        } else {
            String.format(getString(urlRes), "uboxpro")
        }
        ARouter.getInstance().build("/my/WebHelper")
            .withString("url", url)
            .withString("title", getString(titleRes))
            .withBoolean("is_show_help", false)
            .navigation()
    }

    /**
     * The uid is captured when the dialog is built, so the order's uids stay fixed even if mUid
     * changes before activation.
     */
    private fun showPayServiceDialog(data: UbiaApiType_CreateOrderV2ReplyData.Data) {
        val pickUid = viewModel.mUid
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto, null)
        val llContent = view.findViewById<LinearLayout>(R.id.ll_pay_content)
        llContent.removeAllViews()
        val tvActivate = view.findViewById<TextView>(R.id.tv_activate)

        // Pay types: 0 = web pay, 1 = Alipay, 2 = WeChat
        viewModel.goToPayType = 0
        // The web channel is always added first and is the default. Each later channel that
        // qualifies overwrites goToPayType, so the last one added starts selected. For example,
        // when Alipay and WeChat both qualify, WeChat (2) starts selected.
        llContent.addView(addPayChannel(llContent, 0))
        if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
            if (UbiaUtil.isLanguageCns() || AliPay.isInstalled(requireContext())) {
                llContent.addView(addPayChannel(llContent, 1))
                viewModel.goToPayType = 1
            }
            val payId = payHelper.getConfig("CN_PAY")
            // WeChat is offered only if the CN_PAY config contains "wechat" and the language is
            // Chinese or WeChat is installed.
            if (payId.contains("wechat") && (UbiaUtil.isLanguageCns() || WxModule.getInstance().isInstalled)) {
                llContent.addView(addPayChannel(llContent, 2))
                viewModel.goToPayType = 2
            }
        }

        // Amount and currency are joined with no separator, so amount 9.9 and currency "CNY" show
        // as "9.9CNY".
        view.findViewById<TextView>(R.id.tv_total).text = data.amount.toString() + data.currency
        updatePayChannelSelection(llContent)
        // The uids and pay type are stored, and the service flow is told of the launch, before any
        // payment starts. This way they are already recorded when the payment result comes back.
        tvActivate.setOnClickListener {
            PayUtilsV2.updateOrderUids(listOf(pickUid))
            PayUtilsV2.updatePayType(viewModel.goToPayType, data.order_id)
            alexaServiceFlow?.onPaymentLaunched(data.order_id, listOf(pickUid))
            when (viewModel.goToPayType) {
                0 -> {
                    // The web page opens for a result under REQUEST_CODE_PAY_WEB, with the URL
                    // built from the order id.
                    startActivityForResult(
                        Intent(requireContext(), WebActivity::class.java).apply {
                            putExtra("url", viewModel.getPayPalUrl(data.order_id))
                            putExtra("title", "")
                        },
                        ConstantsEvent.REQUEST_CODE_PAY_WEB
                    )
                }
                1 -> viewModel.doAliPay(data.order_id)
                2 -> viewModel.goWeixinPay(data.order_id)
            }
            payServerDialog?.dismiss()
        }

        // Any earlier dialog is dismissed first, so repeated order emissions do not stack dialogs.
        payServerDialog?.dismiss()
        payServerDialog = Dialog(requireContext(), R.style.ListDialogTransparentTheme).apply {
            setContentView(view)
            // Tapping outside closes the dialog without any order action.
            setCanceledOnTouchOutside(true)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            show()
        }
    }

    /**
     * Makes the whole spannable one link, drawn green and underlined, that runs onClick when
     * tapped.
     */
    private fun setClickableLink(spannable: SpannableString, onClick: () -> Unit) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.green_00a573, null)
                ds.isUnderlineText = true
            }
        }, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Runs after device preparation and orders only if the uid is still the same and the agreement
     * is still ticked.
     */
    private fun createOrderIfReady(uid: String) {
        if (viewModel.mUid == uid && viewModel.agreementSelected) {
            viewModel.createOrder()
        }
    }

    private fun addPayChannel(parent: LinearLayout, payType: Int): View {
        // Inflated against the parent for its layout params but not attached; the caller adds it.
        val item = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto_item, parent, false)
        val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
        val llWeb = item.findViewById<LinearLayout>(R.id.ll_web)
        val tvName = item.findViewById<TextView>(R.id.tv_pay_name)
        when (payType) {
            1 -> {
                ivIcon.setImageResource(R.drawable.alipay)
                tvName.text = "Alipay"
            }
            2 -> {
                ivIcon.setImageResource(R.drawable.weixin)
                tvName.text = "WeChat"
            }
            0 -> {
                tvName.text = "Web pay online"
                llWeb.visibility = View.VISIBLE
                ivIcon.visibility = View.GONE
            }
        }
        // The pay type stored in the tag is what updatePayChannelSelection compares with
        // goToPayType.
        item.tag = payType
        item.setOnClickListener {
            viewModel.goToPayType = payType
            updatePayChannelSelection(parent)
        }
        return item
    }

    /**
     * Walks every channel row and shows the selected icon only on the row whose tag equals
     * goToPayType.
     */
    private fun updatePayChannelSelection(parent: LinearLayout) {
        for (index in 0 until parent.childCount) {
            val item = parent.getChildAt(index)
            item.findViewById<ImageView>(R.id.iv_cb).setImageResource(
                if (item.tag == viewModel.goToPayType) R.drawable.icon_selected else R.drawable.comm_bg_cb
            )
        }
    }

    private fun openPayHistory(uids: List<String>, view: View) {
        // Starts PayHistoryActivityV2 for the given uids.
        PayHistoryActivityV2.start(requireActivity(), "", "cloudstorage", true, true, uids)
    }

}
