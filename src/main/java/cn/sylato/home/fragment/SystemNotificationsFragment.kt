/*
 * Shows the system-notification page of a message list: a fragment that fills a paged RecyclerView
 * from its own view model and also listens to a view model shared with the activity. The base
 * class calls loadCalendarFlags and loadMessages, and both just forward to the view model. Results
 * come back through flows that fill the adapter, switch the empty view, mark calendar dates and
 * show or hide the wait dialog. Adapter clicks open the friend screen, open an announcement page,
 * or mark an item read.
 */
package cn.sylato.home.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import cn.sylato.home.adapter.SystemNotificationsAdapter
import cn.sylato.home.model.SystemNotificationItem
import cn.sylato.home.viewmodel.MessageListViewModel
import cn.sylato.home.viewmodel.SystemNotificationsViewModel
import cn.sylato.manager.UserManager
import cn.sylato.my.friend.MyFriendActivity
import cn.sylato.pay.activity.WebActivity

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SystemNotificationsFragment : MessageListPageFragment<SystemNotificationsViewModel>() {

    /**
     * Lazy because requireActivity only works once the fragment is attached; the activity scope
     * shares this instance with sibling pages.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity())[MessageListViewModel::class.java]
    }

    private val notificationAdapter = SystemNotificationsAdapter(
        onShareClick = {
            startActivity(Intent(requireContext(), MyFriendActivity::class.java))
        },
        onOpenPageClick = { notification ->
            // Opens the announcement link in the web view with the user's token appended
            notification.item.announcement?.url?.takeIf { it.isNotBlank() }?.let { url ->
                val token = UserManager.getInstance().user?.userToken.orEmpty()
                val targetUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("token", token)
                    .build()
                    .toString()
                startActivity(Intent(requireContext(), WebActivity::class.java).apply {
                    putExtra("url", targetUrl)
                    putExtra("title", notification.item.title)
                })
            }
        },
        onUnreadItemClick = { notification ->
            markSystemNotificationRead(notification)
        }
    )

    override fun initViewModel(): SystemNotificationsViewModel {
        return ViewModelProvider(this)[SystemNotificationsViewModel::class.java]
    }

    private fun initViewObserve() {
        // Collected in the view lifecycle scope, so collection stops with the view and starts
        // again when onViewCreated runs.
        viewModel.systemNotificationItemsFlow.onEach { items ->
            notificationAdapter.submitList(items)
            // Exactly one of the list and the empty layout is visible; an empty list shows the
            // empty layout.
            binding.messageListRv.isVisible = items.isNotEmpty()
            binding.emptyMessageLl.isVisible = items.isEmpty()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.calendarSchemesFlow.onEach { timestamps ->
            updateCalendarSchemeDates(timestamps)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.waitDialogFlow.onEach { loading ->
            if (loading) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A mark-all signal from the activity updates every row in place without reloading the
        // list.
        activityViewModel.markAllMessagesReadFlow.onEach {
            notificationAdapter.markAllItemsRead()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun markSystemNotificationRead(notification: SystemNotificationItem) {
        // The row changes only inside this callback, so it stays unread unless the view model
        // calls it.
        viewModel.markMessageRead(notification) {
            notificationAdapter.markItemRead(notification)
        }
    }

    override fun loadCalendarFlags(year: Int, month: Int) {
        viewModel.getCalendarFlagV2(year, month)
    }

    override fun loadMessages(dateMillis: Long) {
        viewModel.loadSystemNotifications(dateMillis)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageListRv.layoutManager = LinearLayoutManager(requireContext())
        binding.messageListRv.adapter = notificationAdapter
        // Reaching the list's end asks the view model for the next page.
        binding.messageListRv.addOnScrollListener(pageScrollListener {
            viewModel.loadNextSystemNotifications()
        })
        initViewObserve()
    }
}
