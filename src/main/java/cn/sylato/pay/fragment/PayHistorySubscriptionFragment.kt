/*
 * Lists the subscription orders of the pay history screen and sends a confirmed cancellation to
 * the view model that the activity shares. The page is built like the one-time purchase page. Two
 * flow collections run for the view's lifetime: one replaces the adapter's items and toggles the
 * empty tip, and the other shows each unsubscribe result and then requests the orders again. A
 * cancellation starts from an adapter click, goes through a confirmation dialog and ends in
 * unsubscribeDevices.
 */
package cn.sylato.pay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sylato.base.BaseSingleFragment
import cn.sylato.pay.R
import cn.sylato.pay.activity.PayHistoryActivityV2
import cn.sylato.pay.adapter.PayHistorySubscriptionAdapter
import cn.sylato.pay.data.PayOrderItem
import cn.sylato.pay.viewmodel.PayHistoryViewModelV2
import cn.sylato.widget.CommToastUtil

import com.cysatec.widget.DialogUtil

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 支付记录 - 订阅: the subscriptions of the pay history screen. The orders and what can be done with
 * them are the history screen's view model's; this page lists them and asks before a
 * subscription is cancelled.
 */
class PayHistorySubscriptionFragment : BaseSingleFragment() {
    private val viewModel: PayHistoryViewModelV2 by lazy {
        ViewModelProvider(requireActivity())[PayHistoryViewModelV2::class.java]
    }
    private lateinit var adapter: PayHistorySubscriptionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The list, and over it the tip shown while it is empty.
        val page = inflater.inflate(R.layout.pay_history_page, container, false) as ViewGroup
        page.addView(inflater.inflate(R.layout.pay_history_subscription, page, false), 0)
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // manageSubscriptionClick opens the confirmation instead of cancelling at once; the other
        // two actions go straight to the view model.
        adapter = PayHistorySubscriptionAdapter(
            isCloudService = viewModel.filterServiceType == PayHistoryActivityV2.PRODUCT_CATEGORY_CLOUD_STORAGE,
            isAlexaHistory = viewModel.isAlexaHistory,
            makePaymentClick = { viewModel.doMakePayment(it) },
            cancelOrderClick = { viewModel.cancelOrder(it) },
            manageSubscriptionClick = { confirmCancelSubscription(it) },
        )
        view.findViewById<RecyclerView>(R.id.history_list)?.let { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
        }
        // Tied to the view's lifecycle scope, so collection stops with the view and restarts if
        // the view is recreated.
        viewModel.subscriptionOrdersFlow.onEach { orders ->
            adapter.items = orders
            adapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.history_empty)?.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // After each result message the orders are requested again; the cancelled item is not
        // edited in the adapter.
        viewModel.unsubscribeFlow.onEach { message ->
            CommToastUtil.showToast(message)
            viewModel.getOrders()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun confirmCancelSubscription(item: PayOrderItem) {
        // An order with no subscription, or a subscription with no pay_id, ends here with no
        // dialog and no message.
        val subscription = item.orderSubscription ?: return
        val payId = subscription.pay_id ?: return
        DialogUtil.getInstance().showCommTipDialog(
            requireContext(),
            null,
            getString(R.string.pay_history_cancel_subscription_tip),
            getString(R.string.comm_cancel),
            getString(R.string.comm_ok),
            null
        ) {
            // Runs only from the dialog's callback. Devices without a device_id are dropped, so
            // the list sent can be empty. The success text goes to the view model along with the
            // request.
            viewModel.unsubscribeDevices(
                payId,
                subscription.subscribe_channel,
                item.getRenewableDevices().mapNotNull { it.device_id },
                getString(R.string.pay_history_cancel_subscription_success),
                true
            )
        }
    }
}
