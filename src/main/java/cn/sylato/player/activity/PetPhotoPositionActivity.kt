/*
 * Shows one day of a pet's photos as a map fragment over a vertical list, with controls to step a
 * day back or forward or to pick a day from a calendar dialog. The view model holds the chosen
 * date in mYear, mMonth, mDay and currentDateString; the activity writes those fields and then
 * calls chooseDate to reload. Results come back through view model flows: the date label, the
 * calendar marks, the photo list and the map position to select, each collected in lifecycleScope.
 * onCreate launches the collectors before initData(uid) starts loading. Low-power events from the
 * bus show a tip dialog, held back until resume when the screen is inactive.
 */
package cn.sylato.player.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventReceivePetLowPowerFromDevice
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.adapter.PetPhotoPositionAdapter
import cn.sylato.player.databinding.ActivityPetPhotoPositionBinding
import cn.sylato.player.fragment.PetPhotoAMapFragment
import cn.sylato.player.fragment.PetPhotoMapFragment
import cn.sylato.player.viewmodel.PetPhotoPositionViewModel
import cn.sylato.util.throttleClicks
import com.cysatec.bean.CalendarFilterConfig
import com.cysatec.widget.DialogUtil
import com.blankj.utilcode.util.GsonUtils
import com.othershe.calendarview.bean.DateBean
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class PetPhotoPositionActivity :
    BaseMvvmActivity<ActivityPetPhotoPositionBinding, PetPhotoPositionViewModel>() {

    /**
     * Set when a low-power event arrives while the screen is inactive, and cleared in onResume so
     * the deferred dialog appears once.
     */
    private var isLowPower = false

    /**
     * Chosen once: PetPhotoMapFragment when Google is supported, otherwise PetPhotoAMapFragment;
     * the lazy value is the instance that initView places in the container.
     */
    private val mapFragment by lazy<BaseSingleFragment> {
        if (UbiaAppUtils.isSupportGoogle(this)) PetPhotoMapFragment()
        else PetPhotoAMapFragment()
    }
    private val adapter by lazy {
        // A tapped item is serialized with Gson and sent to the detail screen under the
        // "pet_photo_position_detail" extra.
        PetPhotoPositionAdapter {
            val item = GsonUtils.toJson(it)
            Intent(this, PetPhotoPositionDetailActivity::class.java).apply {
                putExtra("pet_photo_position_detail", item)
                startActivity(this)
            }
        }
    }
    /**
     * The calendar dialog fills these holders; commit reads dateBeanOnDateSelected's solar array
     * as year, month and day at indexes 0, 1 and 2.
     */
    private val dateBeanOnDateChange by lazy { DateBean() }
    private val dateBeanOnDateSelected by lazy { DateBean() }
    private val dialogUtil by lazy { DialogUtil() }

    private fun initClicks() {
        binding.back.throttleClicks().onEach {
            finish()
        }.launchIn(lifecycleScope)
        binding.lastDay.throttleClicks().onEach {
            onLastDayClick()
        }.launchIn(lifecycleScope)
        binding.nextDay.throttleClicks().onEach {
            onNextDayClick()
        }.launchIn(lifecycleScope)
        // The date label and the filter icon open the same calendar through one merged click flow.
        merge(binding.date.throttleClicks(), binding.dateFilter.throttleClicks()).onEach {
            onDateClick()
        }.launchIn(lifecycleScope)
    }

    // Selects the first list item at the chosen map position and scrolls to it
    private fun initEvents() {
        viewModel.selectPositionFlow.onEach { pair ->
            val latitude = pair.first
            val longitude = pair.second
            var pos = -1
            var firstFinding = true
            // Coordinates are compared with exact double equality, and only the first match is
            // marked selected while every other item is set false; if items 2 and 5 share the
            // pair, only item 2 is selected and the list scrolls to 2.
            adapter.items.forEachIndexed { index, photoDetailData ->
                photoDetailData.isSelect =
                    if (photoDetailData.item.photo_position.latitude.toDouble() == latitude
                        && photoDetailData.item.photo_position.longitude.toDouble() == longitude
                    ) {
                        if (firstFinding) {
                            pos = index
                            firstFinding = false
                            true
                        } else false
                    } else false
            }
            // When nothing matches, the flags are still all set false, but the list is neither
            // scrolled nor redrawn.
            if (pos != -1) {
                binding.photoList.scrollToPosition(pos)
                adapter.notifyDataSetChanged()
            }
        }.launchIn(lifecycleScope)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pet_photo_position
    }

    override fun initVariableId(): Int = 1

    private fun initView() {
        supportFragmentManager.beginTransaction().replace(R.id.container, mapFragment).commit()
        binding.photoList.adapter = adapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.photoList.layoutManager = layoutManager
        binding.photoList.addItemDecoration(PhotoListItemDecoration(binding.photoList))
        binding.photoList.addOnScrollListener(PhotoListScrollListener(layoutManager, this))
    }

    private fun initViewObserve() {
        viewModel.dateStringFlow.onEach {
            binding.date.text = it
        }.launchIn(lifecycleScope)
        viewModel.dialogCalendarEventFlow.onEach {
            // Calendar marks are applied only while the dialog is open; an empty list is passed as
            // null so the calendar shows no marks.
            if (dialogUtil.calendarDialog != null && dialogUtil.calendarDialog.isShowing) {
                dialogUtil.mCalendarView?.let { CalendarView ->
                    if (it.isEmpty()) {
                        CalendarView.setSchemeDate(null)
                    } else {
                        CalendarView.setSchemeDate(it)
                    }
                }
            }
        }.launchIn(lifecycleScope)
        viewModel.getPhotoListFlow().onEach {
            // An empty result only swaps in the empty view, so the adapter keeps its previous
            // items.
            if (it.isEmpty()) {
                binding.emptyList.visibility = View.VISIBLE
                binding.photoList.visibility = View.GONE
            } else {
                binding.emptyList.visibility = View.GONE
                binding.photoList.visibility = View.VISIBLE
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }.launchIn(lifecycleScope)
    }

    private fun onDateClick() {
        // Requests the marks for the current month before the dialog opens; they reach the dialog
        // through dialogCalendarEventFlow.
        viewModel.getCalendarFlagV2()
        dialogUtil.showCalendarDialog(
            this,
            viewModel.initCalendarHighlightTime,
            dateBeanOnDateChange,
            dateBeanOnDateSelected,
            viewModel.mMonth,
            viewModel.startTime,
            object : DialogUtil.CalendarCallback {
                override fun commit(isFilterValidEvent: Boolean) {
                    // getSolar is null when no day was picked, so confirming without a choice
                    // leaves the date unchanged.
                    if (dateBeanOnDateSelected.getSolar() != null) {
                        viewModel.mYear = dateBeanOnDateSelected.getSolar()[0]
                        viewModel.mMonth = dateBeanOnDateSelected.getSolar()[1]
                        viewModel.mDay = dateBeanOnDateSelected.getSolar()[2]
                        viewModel.chooseDate()
                    }
                }

                // Paging a month updates only year and month, leaving mDay as it was, then reloads
                // that month's marks.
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
        // LocalDate.parse expects ISO year-month-day text; on the first of a month, minusDays
        // gives the previous month's last day, rolling the year back when needed, and there is no
        // lower bound.
        val month = LocalDate.parse(viewModel.currentDateString).minusDays(1)
        viewModel.mYear = month.year
        viewModel.mMonth = month.monthValue
        viewModel.mDay = month.dayOfMonth
        viewModel.chooseDate()
    }

    private fun onNextDayClick() {
        val now = LocalDate.now()
        val current = LocalDate.parse(viewModel.currentDateString)
        // Steps forward only while the current day is strictly before today, so today is the last
        // reachable day.
        if (current.compareTo(now) < 0) {
            val month = current.plusDays(1)
            viewModel.mYear = month.year
            viewModel.mMonth = month.monthValue
            viewModel.mDay = month.dayOfMonth
            viewModel.chooseDate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initViewObserve()
        // A missing "uid" extra becomes an empty string.
        viewModel.initData(intent.getStringExtra("uid") ?: "")
        initClicks()
        initEvents()
    }

    override fun onResume() {
        super.onResume()
        if (isLowPower) {
            // Cleared before showing so a later resume does not repeat the dialog.
            isLowPower = false
            showPetLowPowerDialog()
        }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Events are observed on the main thread because the handler either shows a dialog or sets
        // the flag that onResume reads.
        addSubscribe(
            RxBus.getDefault()
                .toObservable(PlayerEventReceivePetLowPowerFromDevice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The dialog is shown immediately while the screen is active; otherwise the
                    // flag is recorded and the dialog is shown on resume.
                    if (isOnActive) {
                        showPetLowPowerDialog()
                    } else {
                        isLowPower = true
                    }
                })
    }

    private fun showPetLowPowerDialog() {
        // Uses the shared DialogUtil instance rather than the dialogUtil field that holds the
        // calendar.
        DialogUtil.getInstance().showCommTipDialog(
            this@PetPhotoPositionActivity,
            R.drawable.comm_ic_warning,
            getString(R.string.player_ptz_ai_track_dialog_title),
            getString(R.string.player_low_battery_tip4),
            null,
            getString(R.string.comm_ok),
            null,
            null
        )
    }
}
