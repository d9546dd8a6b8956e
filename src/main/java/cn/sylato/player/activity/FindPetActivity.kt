/*
 * Shows a pet device's location screen: a map fragment in the container, plus address, distance,
 * battery, signal, photo count and two toggles, each bound to a FindPetViewModel flow that is
 * collected in lifecycleScope. onCreate passes the uid and the low-power extra to the view model
 * first, then initView adds the map and subscribes the observers, and initClicks wires the
 * throttled buttons. On each resume the screen either repeats the low-power update or reconnects,
 * depending on isLowPower, which only the showLowPowerDialogFlow observer sets. A lost connection,
 * reported by the bus or found when the toggle is tapped, leads to one retry dialog that calls
 * connectToDevice.
 */
package cn.sylato.player.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.base.BaseSingleFragment
import cn.sylato.mv.data.busevent.PlayerEventClientSessionClose
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.player.R
import cn.sylato.player.fragment.FindPetAMapFragment
import cn.sylato.player.fragment.FindPetMapFragment
import cn.sylato.player.viewmodel.FindPetViewModel
import cn.sylato.util.throttleClicks
import cn.sylato.widget.DialogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eldania.uboxpro.databinding.ActivityFindPetBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Route(path = "/player/petRecorder/findPet")
class FindPetActivity : BaseMvvmActivity<ActivityFindPetBinding, FindPetViewModel>() {
    /**
     * The fragment already restored into the container, if any; otherwise chosen once per
     * activity: the Google map fragment where Google services are supported, otherwise the AMap
     * one. The same instance is added to the container and later asked to show the low-power tip.
     */
    private val mapFragment: BaseSingleFragment by lazy {
        (supportFragmentManager.findFragmentById(R.id.container) as? BaseSingleFragment) ?: if (UbiaAppUtils.isSupportGoogle(this)){
            FindPetMapFragment()
        }else{
            FindPetAMapFragment()
        }
    }

    /**
     * Becomes true once the view model asks for the low-power dialog. From then on onResume calls
     * updateLowPower(true) instead of connecting. Nothing in this class sets it back to false.
     */
    private var isLowPower=false

    /**
     * Signal icons for Wi-Fi devices, indexed by the level from petRecorderSignalFlow. There are
     * five entries, so levels 0 to 4 have an icon.
     */
    private val signalWifi = intArrayOf(
        R.drawable.ic_comm_signal_wifi_0, R.drawable.ic_comm_signal_wifi_1,
        R.drawable.ic_comm_signal_wifi_2, R.drawable.ic_comm_signal_wifi_3,
        R.drawable.ic_comm_signal_wifi_4
    )
    /**
     * Signal icons for devices with an iccid. There are six entries, for levels 0 to 5.
     */
    private val signal4G = intArrayOf(
        R.drawable.ic_comm_signal_4g_0, R.drawable.ic_comm_signal_4g_1,
        R.drawable.ic_comm_signal_4g_2, R.drawable.ic_comm_signal_4g_3,
        R.drawable.ic_comm_signal_4g_4, R.drawable.ic_comm_signal_4g_5
    )

    /**
     * Each dialog is kept so it can be dismissed before a new one is shown, which stops copies
     * from stacking up.
     */
    private var lowPowerDialog: Dialog? = null
    private var photoPositionDialog: Dialog? = null

    /**
     * Each click source is throttled and collected in lifecycleScope, so its handler stops when
     * the activity's lifecycle ends.
     */
    private fun initClicks() {
        binding.back.throttleClicks()
            .onEach {
                finish()
            }.launchIn(lifecycleScope)

        binding.petPhotoArea.throttleClicks()
            .onEach {
                val intent = Intent(this, PetPhotoPositionActivity::class.java)
                intent.putExtra("uid", viewModel.uid)
                startActivity(intent)
            }.launchIn(lifecycleScope)

        binding.navigationBtn.throttleClicks()
            .onEach {
                // A value of -1.0 on either coordinate counts as no fix, and then the click does
                // nothing. For example, 31.2 and 121.5 open "geo:31.2,121.5". The intent starts
                // only if some app resolves it, which avoids an ActivityNotFoundException.
                viewModel.latestDeviceLocation.let {
                    if (it.latitude != -1.0 && it.longitude != -1.0) {
                        val uri = Uri.parse("geo:${it.latitude},${it.longitude}")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }
            }.launchIn(lifecycleScope)

        binding.audioVisualSearchCbContainer.throttleClicks()
            .onEach {
                // The requested state is the inverse of the checkbox. The checkbox itself changes
                // only through findPetAudioVisualOnFlow, so a tap while disconnected leaves it as
                // it was and shows the retry dialog.
                if (viewModel.device?.isConnectSuccess() == true) {
                    viewModel.onFindPetAudioVisualCheckboxClick(!binding.audioVisualSearchCb.isChecked)
                } else {
                    showClientSessionCloseDialog()
                }
            }.launchIn(lifecycleScope)

        binding.photoFrequency.throttleClicks()
            .onEach {
                // Closes any open chooser first, so repeated taps show only one list.
                photoPositionDialog?.dismiss()
                photoPositionDialog=DialogUtil.showChoiseListDialog(this, 0, "", object :
                    DialogUtil.DialogChooseUidscallback {
                    override fun cancel() {
                    }

                    override fun chooseItem(which: Int) {
                        // Items 0 and 1 enable photo positioning with interval 30 or 60, item 2 turns it off
                        var enable: Int = 0
                        var time: Int = 0
                        // Any other index keeps enable 0 and time 0, which is the same as turning
                        // the feature off.
                        when (which) {
                            0 -> {
                                enable = 1
                                time = 30
                            }

                            1 -> {
                                enable = 1
                                time = 60
                            }

                            2 -> {
                                enable = 0
                            }
                        }
                        // Enabling requires has_svc to be true. A null deviceInfoForPet or
                        // photo_position also counts as no service. In that case the setting is
                        // not applied, and the confirm button opens the payment route with
                        // PAY_TYPE 4. Turning the feature off skips this check.
                        if (enable != 0 && (viewModel.deviceInfoForPet?.photo_position?.has_svc != true)) {
                            com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(
                                this@FindPetActivity, "",
                                getString(R.string.cloud_delete_expired),
                                getString(R.string.comm_cancel),
                                getString(R.string.pay_activate), {}, {
                                    ARouter.getInstance()
                                        .build("/pay/main/ai_cloud")
                                        .withString("uid", viewModel.uid)
                                        .withString("iccid",viewModel.device?.deviceInfo?.iccid)
                                        .withString("name",viewModel.device?.deviceInfo?.nickName)
                                        .withInt("PAY_TYPE",4)
                                        .navigation()
                                })
                        }else{
                            // In power-saving mode the setting is applied only from the confirm
                            // button of the tip. Its cancel slot is null.
                            if (viewModel.isSavePowerMode){
                                com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(
                                    this@FindPetActivity,getString(R.string.player_ptz_ai_track_dialog_title),
                                    getString(R.string.player_power_saving_mode_tip2),null,getString(R.string.comm_ok),null){
                                    viewModel.onPhotoPositionSet(enable,time)
                                }
                            }else{
                                viewModel.onPhotoPositionSet(enable,time)
                            }
                        }
                    }

                    override fun commit() {

                    }
                })
            }.launchIn(lifecycleScope)
    }

    private fun initView() {
        // A fragment restored after recreation is returned by the lazy lookup and is already
        // added. This check keeps it from being added to the container a second time.
        if (!mapFragment.isAdded) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.container, mapFragment)
                commit()
            }
        }

        // This reads the device, so initData must already have run in onCreate.
        val deviceInfo = viewModel.device?.deviceInfo
        // The battery icon appears only for a battery device with long_power equal to 0. A null
        // deviceInfo hides it.
        if (deviceInfo != null && deviceInfo.battery_flag && deviceInfo.long_power == 0) {
            binding.batteryElectricIc.visibility = View.VISIBLE
        } else {
            binding.batteryElectricIc.visibility = View.GONE
        }

        initViewObserve()
    }

    private fun initViewObserve() {
        viewModel.petLocationAddressFlow.onEach {
            binding.petLocationAddress.text=it
        }.launchIn(lifecycleScope)

        viewModel.findPetAudioVisualOnFlow.onEach {
            binding.audioVisualSearchCb.isChecked=it
        }.launchIn(lifecycleScope)

        viewModel.findPetPhotoPositionFlow.onEach {
            binding.photoFrequency.text=it
        }.launchIn(lifecycleScope)

        viewModel.petBatteryFlow.onEach {
            updateBattery(it.toInt())
        }.launchIn(lifecycleScope)

        viewModel.locationDistanceFlow.onEach {
            // A blank distance hides the navigation button. The label is still set, with only the
            // prefix and a trailing space.
            binding.navigationBtn.visibility = if (it.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.petLocationDistance.text = getString(R.string.player_real_time_distance) + " " + it

        }.launchIn(lifecycleScope)


        viewModel.petRecorderSignalFlow.onEach {
            val deviceInfo = viewModel.device?.deviceInfo
            // A null or blank iccid selects the Wi-Fi icons, and any other value selects the 4G
            // icons.
            val deviceIsWifi = deviceInfo?.iccid.isNullOrBlank()
            val signalArray = if (deviceIsWifi) signalWifi else signal4G
            // getOrNull skips levels with no icon, such as 5 on Wi-Fi or a negative level. In that
            // case the previous icon stays.
            signalArray.getOrNull(it.toInt())?.let {

                AppCompatResources.getDrawable(this, it)?.let { drawable ->

                    binding.petSignal.setImageDrawable(drawable)
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.waitDialogFlow.onEach {
            if (it){
                showWaitDialog()
            }else{
                dismissWaitDialog()
            }
        }.launchIn(lifecycleScope)

        viewModel.lowPowerFlow.onEach {
            // Only true changes the layout. A later false does not restore the hidden sections or
            // the padding.
            if (it){
                binding.audioVisualContainer.visibility=View.GONE
                binding.photoPositionContainer.visibility=View.GONE
                binding.divider1.visibility=View.GONE
                binding.divider2.visibility=View.GONE
                binding.bottomInfo.setPadding(0,0,0,resources.getDimensionPixelSize(R.dimen.dp_53))
            }
        }.launchIn(lifecycleScope)

        viewModel.showLowPowerDialogFlow.onEach {
            if (it){
                isLowPower=true
                // mapFragment is a delegated property, so Kotlin cannot smart-cast it after the is
                // check; hence the explicit casts. The banner is shown whatever the activity state
                // is.
                if (mapFragment is FindPetAMapFragment){
                    (mapFragment as FindPetAMapFragment).showTopTipLowPower()
                }else if (mapFragment is FindPetMapFragment){
                    (mapFragment as FindPetMapFragment).showTopTipLowPower()
                }
                // The dialog appears only while isOnActive is true. isLowPower is set either way,
                // so the next onResume takes the low-power path.
                if (isOnActive){
                    showPetLowPowerDialog()
                }

            }
        }.launchIn(lifecycleScope)

        viewModel.petPhotoNumFlow.onEach {
            binding.petPhotoNum.text=it.toString()
        }.launchIn(lifecycleScope)

    }

    /**
     * Retry reconnects through the view model, and cancel does nothing. Both the bus event and a
     * failed toggle tap open this same dialog.
     */
    private fun showClientSessionCloseDialog() {
        com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(
            this,
            null,
            getString(R.string.add_failed_to_connect_to_device),
            getString(R.string.comm_cancel), getString(R.string.comm_retry),
            null, { viewModel.connectToDevice() }
        )
    }


    /**
     * The OK button calls updateLowPower(true), the same call onResume makes once isLowPower is
     * set.
     */
    private fun showPetLowPowerDialog(){
        lowPowerDialog?.dismiss()
        lowPowerDialog = com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(
            this,
            R.drawable.comm_ic_warning,
            getString(R.string.player_ptz_ai_track_dialog_title),
            getString(R.string.player_low_battery_tip4),
            null, getString(R.string.comm_ok), null,
            { viewModel.updateLowPower(true)}
        )
    }

    private fun updateBattery(value: Int) {
        binding.petBatteryNum.text=value.toString()
        binding.petBatteryPb.progress = value
        // Values above 20 use the normal wave, and 20 or below use the red one. For example, 21 is
        // normal and 20 is red.
        val drawable = if (value > 20){
            ContextCompat.getDrawable(this, R.drawable.bater_wave)
        }else{
            ContextCompat.getDrawable(this, R.drawable.red_bater_wave)
        }
        binding.petBatteryPb.progressDrawable = drawable
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_find_pet
    }

    override fun initVariableId(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing uid becomes an empty string, and a missing flag becomes false.
        val uid=intent.getStringExtra("uid")?:""
        val isLoPower=intent.getBooleanExtra("is_low_power",false)
        viewModel.initData(uid,isLoPower)

        // initView needs viewModel.device and the flows to be set up by initData, and initClicks
        // reads viewModel.uid, so this order must stay.
        initView()
        initClicks()
    }


    override fun onResume() {
        super.onResume()
        // Once low power has been reported, the screen repeats the low-power update instead of
        // reconnecting.
        if (isLowPower){
            viewModel.updateLowPower(true)
        }else{
            viewModel.connectToDevice()
        }

    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Events are moved to the main thread because the handler builds a dialog. The dialog is
        // shown only while the activity is active, and events that arrive otherwise are dropped.
        addSubscribe(
            RxBus.getDefault().toObservable(PlayerEventClientSessionClose::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (isOnActive) {
                        showClientSessionCloseDialog()
                    }
                }
        )
    }

}
