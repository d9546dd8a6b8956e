/*
 * Shows messages one day at a time, with previous/next buttons and a calendar dialog to pick the
 * day; subclasses do the actual loading of messages and of month marker flags. A single mutable
 * Calendar holds the selected day. Each change to it, from day stepping or a dialog commit, calls
 * updateDate and then loadMessagesForSelectedDate, so the header, the next-button state and the
 * request stay in step. The dialog lives on the DialogUtil.getInstance() object, so opening it
 * first clears any earlier dialog.
 */
package cn.sylato.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import cn.sylato.base.BaseCommFragment
import cn.sylato.home.R
import cn.sylato.home.viewmodel.MessageListPageViewModel
import cn.sylato.util.throttleClicks
import com.cysatec.bean.CalendarFilterConfig
import com.cysatec.widget.DialogUtil
import com.othershe.calendarview.bean.DateBean
import com.eldania.uboxpro.databinding.FragmentMessageListPageBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class MessageListPageFragment<VM : MessageListPageViewModel> :
    BaseCommFragment<FragmentMessageListPageBinding, VM>() {

    /**
     * Starts at the current moment, time of day included; stepping and dialog commits change only
     * the date fields, so that time carries into every load.
     */
    private val selectedDate = Calendar.getInstance()
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dialogUtil = DialogUtil.getInstance()

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_message_list_page
    }

    override fun initVariableId(): Int {
        return 1
    }

    /**
     * dateMillis is the selected Calendar's epoch millis and is not moved to midnight.
     */
    abstract fun loadMessages(dateMillis: Long)

    /**
     * month is 1-based: callers add 1 to Calendar.MONTH or pass the dialog's solar month.
     */
    abstract fun loadCalendarFlags(year: Int, month: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // updateDate runs before the first load, so the header and next button match the initial
        // day.
        updateDate()
        initClicks()
        loadMessagesForSelectedDate()
    }

    fun loadMessagesForSelectedDate() {
        loadMessages(selectedDate.timeInMillis)
    }

    private fun initClicks() {
        // Collecting on the view lifecycle scope stops these click flows when the view is
        // destroyed.
        binding.lastDay.throttleClicks().onEach { changeSelectedDate(-1) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.nextDay.throttleClicks().onEach { changeSelectedDate(1) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.eventDate.throttleClicks().onEach { showChooseDateDialog() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.ivFilter.throttleClicks().onEach { showChooseDateDialog() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun changeSelectedDate(delta: Int) {
        // The step is tried on a copy, so a rejected move leaves selectedDate unchanged. For
        // example, today at 10:00 plus one day is tomorrow at 10:00, which is past today
        // 23:59:59.999, so the method returns.
        val nextDate = selectedDate.clone() as Calendar
        nextDate.add(Calendar.DAY_OF_YEAR, delta)
        if (nextDate.timeInMillis > endOfToday().timeInMillis) return
        selectedDate.timeInMillis = nextDate.timeInMillis
        updateDate()
        loadMessagesForSelectedDate()
    }

    private fun showChooseDateDialog() {
        dialogUtil.calendarDialog?.dismiss()
        dialogUtil.calendarDialog = null
        dialogUtil.mCalendarView = null

        val start = DateBean()
        // end is seeded with the selected day and a 1-based month; commit reads this same bean
        // back and subtracts 1 to restore Calendar's 0-based month.
        val end = DateBean().apply {
            setSolar(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH] + 1, selectedDate[Calendar.DAY_OF_MONTH])
        }
        dialogUtil.showCalendarDialog(
            requireContext(),
            Calendar.getInstance().timeInMillis,
            start,
            end,
            selectedDate[Calendar.MONTH] + 1,
            selectedDate.timeInMillis / 1000,
            object : DialogUtil.CalendarCallback {
                override fun lastMonth(dateBean: DateBean) {
                    dateBean.getSolar()?.let { date -> loadCalendarFlags(date[0], date[1]) }
                }

                override fun nextMonth(dateBean: DateBean) {
                    dateBean.getSolar()?.let { date -> loadCalendarFlags(date[0], date[1]) }
                }

                override fun commit(isFilterValidEvent: Boolean) {
                    end.getSolar()?.let { date ->
                        selectedDate.set(date[0], date[1] - 1, date[2])
                        updateDate()
                        loadMessagesForSelectedDate()
                    }
                }
            },
            CalendarFilterConfig()
        )
        // The dialog first gets the schemes the view model already holds, then a load is requested
        // for the month being shown.
        updateCalendarSchemeDates(viewModel.calendarSchemesFlow.value)
        loadCalendarFlags(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH] + 1)
    }

    fun updateCalendarSchemeDates(schemes: List<com.haibin.calendarview.Calendar>) {
        // Without a calendar view, the schemes are dropped.
        val calendarView = dialogUtil.calendarView ?: return
        val calendarDialog = dialogUtil.calendarDialog
        if (calendarDialog?.isShowing == true) {
            // The work is posted to the view's queue, so the dialog is checked again there: it may
            // have been dismissed or replaced by then. An empty list is passed as null.
            calendarView.post {
                val latestDialog = dialogUtil.calendarDialog
                if (latestDialog?.isShowing == true && dialogUtil.calendarView === calendarView) {
                    calendarView.setSchemeDate(schemes.takeIf { it.isNotEmpty() })
                }
            }
        }
    }

    private fun updateDate() {
        binding.eventDate.text = dateFormatter.format(selectedDate.time)
        // Next is disabled while the day after selectedDate would pass today's last millisecond,
        // matching the check in changeSelectedDate.
        val steppedDate = selectedDate.clone() as Calendar
        steppedDate.add(Calendar.DAY_OF_YEAR, 1)
        val canGoNext = steppedDate.timeInMillis <= endOfToday().timeInMillis
        binding.nextDay.isEnabled = canGoNext
        binding.nextDay.alpha = if (canGoNext) 1f else 0.35f
    }

    /**
     * Uses the default time zone, so "today" is the device's local day.
     */
    private fun endOfToday(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
    }
}
