/*
 * Shows one device's pet tracks for a chosen day, with back, previous-day, next-day and calendar
 * controls. onCreateView inflates the layout and caches its views. onViewCreated then reads the
 * "is_low_power" and "device_uid" arguments, sets up the list, the view-model collectors and the
 * click handlers, and only then calls viewModel.initData. Every date change writes mYear, mMonth
 * and mDay on the view model and calls chooseDate. The view model's flows then update the header
 * text, the calendar marks, and either the list or the empty placeholder.
 */
package cn.sylato.player.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.base.BaseSingleFragment
import cn.sylato.player.R
import cn.sylato.player.activity.LiveActivity
import cn.sylato.player.activity.PetTrackDetailActivity
import cn.sylato.player.adapter.PetTrackListAdapter
import cn.sylato.player.viewmodel.PetTrackListViewModel
import cn.sylato.util.throttleClicks
import com.cysatec.Device
import com.cysatec.bean.CalendarFilterConfig
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.GsonUtils
import com.othershe.calendarview.bean.DateBean
import java.time.LocalDate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PetTrackListFragment : BaseSingleFragment() {
    private var device: Device? = null
    /**
     * Set from the arguments. When true, the back button is hidden and list items open their
     * detail screen even without a connected device.
     */
    private var isLowPower = false

    private var backView: ImageView? = null
    private var dateView: TextView? = null
    private var lastDayView: ImageView? = null
    private var nextDayView: ImageView? = null
    private var dateFilterView: ImageView? = null

    private var trackListView: RecyclerView? = null
    private var emptyPlaceHolderView: View? = null
    private val adapter: PetTrackListAdapter by lazy {
        PetTrackListAdapter {
            // Local copy so the mutable property can be smart-cast in the check below.
            val device = device
            // && binds tighter than ||, so a tap opens details when the device is connected, or
            // whenever low power mode is on. Otherwise the tap is ignored.
            if (device != null && device.isConnectSuccess || isLowPower) {
                startActivity(Intent(requireContext(), PetTrackDetailActivity::class.java).apply {
                    // The tapped item is passed to the detail screen as a JSON string.
                    putExtra("pet_track_list_item", GsonUtils.toJson(it))
                    putExtra("is_low_power", isLowPower)
                })
            }
        }
    }

    private val viewModel by viewModels<PetTrackListViewModel>()

    //日历选择范围
    private val dateBeanOnDateChange: DateBean by lazy {
        // Handed to the calendar dialog on every open, so it keeps its state between openings.
        DateBean()
    }
    /**
     * Read in commit: getSolar() gives year, month and day at indices 0, 1 and 2.
     */
    private val dateBeanOnDateSelected: DateBean by lazy {
        DateBean()
    }

    //日历弹窗
    private val dialogUtil: DialogUtil by lazy {
        DialogUtil()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Caches each view in a field. A field stays null if its id is not in the layout, so later
        // code uses safe calls.
        return inflater.inflate(R.layout.fragment_pet_track_list, null).apply {
            backView = findViewById(R.id.back)
            dateView = findViewById(R.id.date)
            lastDayView = findViewById(R.id.last_day)
            nextDayView = findViewById(R.id.next_day)
            dateFilterView = findViewById(R.id.date_filter)

            trackListView = findViewById(R.id.track_list)
            emptyPlaceHolderView = findViewById(R.id.empty_placeholder)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to false when the fragment has no arguments.
        isLowPower = arguments?.getBoolean("is_low_power", false) ?: false
        if (isLowPower) {
            backView?.isVisible = false
        }
        // An empty uid is used when none is passed. If getDevice returns null, item taps only work
        // in low power mode.
        val deviceUid = arguments?.getString("device_uid") ?: ""
        device = DeviceManagerment.getDevice(deviceUid)

        // The adapter and the collectors are set up before initData is called.
        initView()
        initViewObserve()
        initClicks()

        viewModel.initData(deviceUid)
    }

    private fun initClicks() {
        backView?.run {
            // Clicks are collected in the view lifecycle scope, so collection ends when the view
            // is destroyed.
            throttleClicks().onEach {
                val activity = requireActivity()
                // Back does nothing unless the host is LiveActivity.
                if (activity is LiveActivity) {
                    activity.hidePetTrackListFragment()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        lastDayView?.run {
            throttleClicks().onEach {
                onLastDayClick()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        nextDayView?.run {
            throttleClicks().onEach {
                onNextDayClick()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        dateView?.run {
            throttleClicks().onEach {
                onDateClick()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // The filter icon opens the same calendar as tapping the date text.
        dateFilterView?.run {
            throttleClicks().onEach {
                onDateClick()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun initView() {
        trackListView?.run {
            adapter = this@PetTrackListFragment.adapter
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).also {
                layoutManager = it
            }
            addItemDecoration(InitViewItemDecoration(this))
            // The cast holds because a LinearLayoutManager was assigned just above.
            addOnScrollListener(InitViewScrollListener(layoutManager as LinearLayoutManager, this@PetTrackListFragment))
        }
    }

    private fun initViewObserve() {
        viewModel.dateStringFlow.onEach {
            dateView?.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Marks are applied only while the dialog is showing, so results that arrive after it
        // closes are dropped. An empty map is passed on as null.
        viewModel.dialogCalendarEventFlow.onEach { map ->
            dialogUtil.calendarDialog?.run {
                if (isShowing) {
                    dialogUtil.mCalendarView?.run {
                        if (map.isEmpty()) {
                            setSchemeDate(null)
                        } else {
                            setSchemeDate(map)
                        }
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.trackListFlow.onEach {
            // An empty result shows the placeholder and hides the list, but leaves the adapter's
            // old items in place.
            if (it.isEmpty()) {
                emptyPlaceHolderView?.isVisible = true
                trackListView?.isGone = true
            } else {
                emptyPlaceHolderView?.isGone = true
                trackListView?.isVisible = true
                adapter.setItems(it)
                // Redraws the whole list, because no item-level diff is computed.
                adapter.notifyDataSetChanged()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onDateClick() {
        // Requests the marks for the current month before the dialog opens. They arrive through
        // dialogCalendarEventFlow.
        viewModel.getCalendarFlagV2()
        dialogUtil.showCalendarDialog(
            requireContext(),
            viewModel.initCalendarHighlightTime,
            dateBeanOnDateChange,
            dateBeanOnDateSelected,
            viewModel.mMonth,
            viewModel.startTime,
            object : DialogUtil.CalendarCallback {
                override fun commit(isFilterValidEvent: Boolean) {
                    // Confirming without a selected date changes nothing.
                    if (dateBeanOnDateSelected.getSolar() != null) {
                        viewModel.mYear = dateBeanOnDateSelected.getSolar()[0]
                        viewModel.mMonth = dateBeanOnDateSelected.getSolar()[1]
                        viewModel.mDay = dateBeanOnDateSelected.getSolar()[2]
                        viewModel.chooseDate()
                    }
                }

                // Paging the month updates only the year and month and reloads the marks. The day
                // and the track list stay as they are.
                override fun lastMonth(dateBean: DateBean) {
                    viewModel.mYear = dateBean.getSolar()[0]
                    viewModel.mMonth = dateBean.getSolar()[1]
                    viewModel.getCalendarFlagV2()
                }

                override fun nextMonth(dateBean: DateBean) {
                    viewModel.mYear = dateBean.getSolar()[0]
                    viewModel.mMonth = dateBean.getSolar()[1]
                    viewModel.getCalendarFlagV2()
                }
            },
            CalendarFilterConfig()
        )
    }

    private fun onLastDayClick() {
        // currentDateString must be an ISO yyyy-MM-dd date, or parse throws. minusDays crosses
        // month and year boundaries; for example, the first day of a month becomes the last day of
        // the previous month. There is no lower bound.
        val previousDate = LocalDate.parse(viewModel.currentDateString).minusDays(1)
        viewModel.mYear = previousDate.year
        viewModel.mMonth = previousDate.monthValue
        viewModel.mDay = previousDate.dayOfMonth
        viewModel.chooseDate()
    }

    private fun onNextDayClick() {
        val nextDate = LocalDate.parse(viewModel.currentDateString)
        // Moves forward only while the shown date is before today. Once today is shown, this
        // button does nothing, so future days cannot be chosen.
        if (nextDate < LocalDate.now()) {
            val nextDay = nextDate.plusDays(1)
            viewModel.mYear = nextDay.year
            viewModel.mMonth = nextDay.monthValue
            viewModel.mDay = nextDay.dayOfMonth
            viewModel.chooseDate()
        }
    }
}
