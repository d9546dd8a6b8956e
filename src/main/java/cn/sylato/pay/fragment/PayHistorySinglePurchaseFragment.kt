/*
 * Shows the one-time purchase orders as a list. onCreateView puts the list layout beneath the
 * shared page layout. onViewCreated wires the adapter's clicks to the view model that the whole
 * activity shares. Each emission of the orders flow replaces the adapter's items and shows the
 * empty tip when there are none.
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
import cn.sylato.pay.adapter.PayHistorySinglePurchaseAdapter
import cn.sylato.pay.viewmodel.PayHistoryViewModelV2

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 支付记录 - 单次购买: the one-time purchases of the pay history screen. The orders, paying an
 * unpaid one and cancelling it are all the history screen's view model's; this page lists them.
 */
class PayHistorySinglePurchaseFragment : BaseSingleFragment() {
    /**
     * Scoped to the activity, so every history page shares one instance. Being lazy, it is first
     * read in onViewCreated, when the activity exists.
     */
    private val viewModel: PayHistoryViewModelV2 by lazy {
        ViewModelProvider(requireActivity())[PayHistoryViewModelV2::class.java]
    }
    private lateinit var adapter: PayHistorySinglePurchaseAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The list, and over it the tip shown while it is empty.
        val page = inflater.inflate(R.layout.pay_history_page, container, false) as ViewGroup
        page.addView(inflater.inflate(R.layout.pay_history_single_purchase, page, false), 0)
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags are read once here; a later change of filter or history type in the view
        // model does not reach this adapter.
        adapter = PayHistorySinglePurchaseAdapter(
            isCloudService = viewModel.filterServiceType == PayHistoryActivityV2.PRODUCT_CATEGORY_CLOUD_STORAGE,
            isAlexaHistory = viewModel.isAlexaHistory,
            makePaymentClick = { viewModel.doMakePayment(it) },
            cancelOrderClick = { viewModel.cancelOrder(it) },
        )
        view.findViewById<RecyclerView>(R.id.history_list)?.let { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
        }
        // Collected on the view's lifecycle scope, so it stops with the view and starts again if
        // the view is recreated.
        viewModel.singlePurchaseOrdersFlow.onEach { orders ->
            adapter.items = orders
            adapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.history_empty)?.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
