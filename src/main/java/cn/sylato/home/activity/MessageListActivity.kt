/*
 * Runs the message center screen. It sets up a two-page pager whose tabs follow the selected page,
 * and a title bar whose right-hand text asks the view model to mark everything read. Each tab also
 * has an unread dot. The dots are first set from MessageUnreadManager's cached answer and are then
 * kept current by MessageUnreadStatusEvent posts on the RxBus. Tab clicks only move the pager; the
 * page-change callback is the one place that restyles the tabs, so swipes and clicks take the same
 * path.
 */
package cn.sylato.home.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.sylato.base.BaseCommActivity
import cn.sylato.home.R
import cn.sylato.home.fragment.DeviceActivitiesFragment
import cn.sylato.home.fragment.SystemNotificationsFragment
import cn.sylato.home.viewmodel.MessageListViewModel
import cn.sylato.manager.MessageUnreadManager
import cn.sylato.mv.data.busevent.MessageUnreadStatusEvent
import cn.sylato.mvvm.bus.RxBus
import com.eldania.uboxpro.databinding.ActivityMessageListBinding
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 消息中心: two pages, device activities and system notifications, with an unread dot on each tab
 * and "read all" in the title bar. The pages share this screen's MessageListViewModel, whose
 * markAllMessagesReadFlow tells them to show every row as read.
 */
class MessageListActivity : BaseCommActivity<ActivityMessageListBinding, MessageListViewModel>() {
    /**
     * Page positions used by the adapter, the tab clicks and selectTab; they must match the order
     * in which createFragment builds the pages.
     */
    private companion object {
        const val PAGE_DEVICE_ACTIVITIES = 0
        const val PAGE_SYSTEM_NOTIFICATIONS = 1
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_message_list
    }

    override fun initVariableId(): Int {
        return 18
    }

    override fun initData() {
        super.initData()
        binding.detailTitle.title.setText(R.string.main_message_center)
        binding.detailTitle.back.setOnClickListener { finish() }
        binding.detailTitle.rightTv.visibility = View.VISIBLE
        binding.detailTitle.rightTv.setText(R.string.main_message_read_all)
        binding.detailTitle.rightTv.setOnClickListener { viewModel.markAllMessagesRead() }

        binding.deviceActivitiesTab.setText(R.string.main_message_device_activities)
        binding.systemNotificationsTab.setText(R.string.main_message_system_notifications)
        // createFragment sends every position other than 0 to the system page, so getItemCount and
        // the two constants have to change together.
        binding.messagePager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == PAGE_DEVICE_ACTIVITIES) DeviceActivitiesFragment() else SystemNotificationsFragment()
        }
        binding.messagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        binding.deviceActivitiesTab.setOnClickListener { binding.messagePager.currentItem = PAGE_DEVICE_ACTIVITIES }
        binding.systemNotificationsTab.setOnClickListener { binding.messagePager.currentItem = PAGE_SYSTEM_NOTIFICATIONS }
        // Gives the tabs their starting look directly instead of waiting for a page-change call
        // for page 0.
        selectTab(PAGE_DEVICE_ACTIVITIES)

        // Shows the last known unread state at once; a null cache hides both dots until an event
        // arrives.
        showUnread(MessageUnreadManager.getCachedResponse())
    }

    override fun initViewObservable() {
        // observeOn moves each event to the main thread, because showUnread touches views.
        addSubscribe(
            RxBus.getDefault().toObservable(MessageUnreadStatusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> showUnread(event.unreadStatus) }
        )
    }

    /**
     * Exactly one tab is selected and shows its indicator, and any position other than 0 counts as
     * the system page. Indicators use INVISIBLE rather than GONE, so they keep their space and the
     * tab row does not shift.
     */
    private fun selectTab(position: Int) {
        val onActivities = position == PAGE_DEVICE_ACTIVITIES
        binding.deviceActivitiesTab.isSelected = onActivities
        binding.activitiesTabIndicator.visibility = if (onActivities) View.VISIBLE else View.INVISIBLE
        binding.systemNotificationsTab.isSelected = !onActivities
        binding.systemTabIndicator.visibility = if (onActivities) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A dot shows only when its category's has_unread is true; a null status, category or flag
     * hides it with GONE.
     */
    private fun showUnread(status: UbiaApiType_GetMessageUnreadStatusReplyData.Data?) {
        binding.activitiesTabUnread.visibility =
            if (status?.device_activity?.has_unread == true) View.VISIBLE else View.GONE
        binding.systemTabUnread.visibility =
            if (status?.system_notification?.has_unread == true) View.VISIBLE else View.GONE
    }
}
