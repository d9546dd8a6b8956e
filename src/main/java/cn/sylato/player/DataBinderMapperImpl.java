/*
 * Maps Android layout resource ids and layout tag strings to binding objects for this package's
 * layouts, as a DataBinderMapper subclass for the androidx data binding library. A view's layout
 * id is looked up in INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 102. getDataBinder
 * uses that number to pick one of three helper methods, and the helper checks the root view's tag
 * against a fixed string before it constructs the matching binding class. getLayoutId goes the
 * other way, turning such a tag string into the resource id through InnerLayoutIdLookup, and
 * convertBrIdToString resolves the two variable ids held in InnerBrLookup. collectDependencies
 * hands back seven further mappers from other packages, and every table is static and filled once
 * by a static initializer.
 */
package cn.sylato.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.databinding.ActivityPetEleFenceBindingImpl;
import cn.sylato.player.databinding.ActivityPetPhotoPositionBindingImpl;
import cn.sylato.player.databinding.ActivityPetTrackDetailBindingImpl;
import cn.sylato.player.databinding.ActivityPetTrackPlaybackBindingImpl;
import cn.sylato.player.databinding.AiDetaliBindingImpl;
import cn.sylato.player.databinding.FragmentFanceBottomSheetBindingImpl;
import cn.sylato.player.databinding.FragmentPetFenceAmapBindingImpl;
import cn.sylato.player.databinding.FragmentPetFenceMapBindingImpl;
import cn.sylato.player.databinding.PetPhotoPositionItemBindingImpl;
import cn.sylato.player.databinding.PlayerActivityFrequencyViewBindingImpl;
import cn.sylato.player.databinding.PlayerActivityLiveBindingImpl;
import cn.sylato.player.databinding.PlayerActivityLiveTitleBindingImpl;
import cn.sylato.player.databinding.PlayerActivityMp4TitleBindingImpl;
import cn.sylato.player.databinding.PlayerActivityPetRecordLowPowerBindingImpl;
import cn.sylato.player.databinding.PlayerActivityPetRecorderLowPowerTitleBindingImpl;
import cn.sylato.player.databinding.PlayerActivityPetWalkingTrackerBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentFrequencyViewBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentLiveCalibrationBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentLiveRelayDeviceBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentPetLowPowerAmapBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentPetLowPowerMapBindingImpl;
import cn.sylato.player.databinding.PlayerFragmentPlayerMp4BindingImpl;
import cn.sylato.player.databinding.PlayerLandDirectionAndScaleViewBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutBottomRlViewpagerAndDotBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutBriSeekbarBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnFocusBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMicBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMonitorBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnMuteBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPetRecorderBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPhotoBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPhotoRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPlaceholderBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnPtzBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnRecordBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarBottomBtnSdBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnFocusBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnLightBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnMapBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnMonitorBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnMuteBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnPetRecorderBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnPtzBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadBtnSoundTouchBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarLeftPadLayoutBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayLeftPadLayoutBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRelayRightPadLayoutBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnFullBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnLocalFileBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnMicBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnPhotoBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnQualityBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnRecordBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnSdBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadBtnSwitchCameraBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarRightPadLayoutBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn3eyeBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn3eyeRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtn4eyeRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnFullBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnFullRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnLightBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnLightRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMapBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMuteBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnMuteRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnPlaceholderBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnQualityBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnSoundTouchBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopBtnSwitchCameraBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutCtrlBarTopOutSoundTouchBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutFrequencyCameraSelectorBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandFullBtnBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandLeftBarBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandLiveSingleBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandRightBarBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLandRightBarRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutLiveCalibrationFragmentDirectionViewBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlayLoadingViewBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlayLoadingViewRelayBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarFoldBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopLandBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopLandLeftBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPlaycloudCtrlBarTopPortraitBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPrivateModeCoverBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPtzFragmentFocusInOutBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutPtzFragmentLeftBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutSplitBindingImpl;
import cn.sylato.player.databinding.PlayerLayoutVolSeekbarBindingImpl;
import cn.sylato.player.databinding.PlayerPtzHorizontalScaleViewBindingImpl;
import cn.sylato.player.databinding.PlayerPtzRightScaleViewBindingImpl;
import cn.sylato.player.databinding.TextviewAiSearchSuggestionBindingImpl;
import cn.sylato.ubox.databinding.FragmentLiveCloudListMvBindingImpl;

import com.eldania.uboxpro.databinding.ActivityFindPetBindingImpl;
import com.eldania.uboxpro.databinding.PlayerFragmentPetGuardAmapBindingImpl;
import com.eldania.uboxpro.databinding.PlayerFragmentPetGuardMapBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own and every method reads only the static tables declared
 * here, so any number of instances give identical answers and creating one costs nothing beyond
 * the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run densely from 1 to 102 with no gaps, and getDataBinder divides them into
   * blocks of fifty. A new layout takes the next free number and must then be added in four
   * places: a constant here, a put in the static lookup block, a case in the helper whose block
   * covers that number, and a key in InnerLayoutIdLookup. Zero stays reserved.
   */
  private static final int LAYOUT_ACTIVITYFINDPET = 1;

  private static final int LAYOUT_ACTIVITYPETELEFENCE = 2;

  private static final int LAYOUT_ACTIVITYPETPHOTOPOSITION = 3;

  private static final int LAYOUT_ACTIVITYPETTRACKDETAIL = 4;

  private static final int LAYOUT_ACTIVITYPETTRACKPLAYBACK = 5;

  private static final int LAYOUT_AIDETALI = 6;

  private static final int LAYOUT_FRAGMENTFANCEBOTTOMSHEET = 7;

  private static final int LAYOUT_FRAGMENTPETFENCEAMAP = 8;

  private static final int LAYOUT_FRAGMENTPETFENCEMAP = 9;

  private static final int LAYOUT_PETPHOTOPOSITIONITEM = 10;

  private static final int LAYOUT_PLAYERACTIVITYFREQUENCYVIEW = 11;

  private static final int LAYOUT_PLAYERACTIVITYLIVE = 12;

  private static final int LAYOUT_PLAYERACTIVITYLIVETITLE = 13;

  private static final int LAYOUT_PLAYERACTIVITYMP4TITLE = 14;

  /**
   * Value 16 is declared here, before 15 on the next line. Only the numeric values matter, and
   * both fall in the first block, so declaration order, put order and case order need not agree
   * with one another.
   */
  private static final int LAYOUT_PLAYERACTIVITYPETRECORDERLOWPOWERTITLE = 16;

  /**
   * This value and the one above are both matched in internalGetViewDataBinding0, where the case
   * for 15 comes first. Java switch cases do not have to be in numeric order, and each constant is
   * a compile-time value, so the switch resolves them correctly in any order.
   */
  private static final int LAYOUT_PLAYERACTIVITYPETRECORDLOWPOWER = 15;

  private static final int LAYOUT_PLAYERACTIVITYPETWALKINGTRACKER = 17;

  /**
   * The layout for this number is player_fragment_cloud_list, but its case builds
   * FragmentLiveCloudListMvBindingImpl from cn.sylato.ubox.databinding. The binding class name
   * therefore does not follow the layout name, so trace this one by its constant rather than by
   * class name.
   */
  private static final int LAYOUT_PLAYERFRAGMENTCLOUDLIST = 18;

  private static final int LAYOUT_PLAYERFRAGMENTFREQUENCYVIEW = 19;

  private static final int LAYOUT_PLAYERFRAGMENTLIVECALIBRATION = 20;

  private static final int LAYOUT_PLAYERFRAGMENTLIVERELAYDEVICE = 21;

  private static final int LAYOUT_PLAYERFRAGMENTLIVESINGLE = 22;

  /**
   * Values 23 and 24, like value 1, build binding classes imported from
   * com.eldania.uboxpro.databinding, while their layout ids still come from this package's R
   * class. The tag check and the table entries treat them exactly like the others.
   */
  private static final int LAYOUT_PLAYERFRAGMENTPETGUARDAMAP = 23;

  private static final int LAYOUT_PLAYERFRAGMENTPETGUARDMAP = 24;

  private static final int LAYOUT_PLAYERFRAGMENTPETLOWPOWERAMAP = 25;

  private static final int LAYOUT_PLAYERFRAGMENTPETLOWPOWERMAP = 26;

  private static final int LAYOUT_PLAYERFRAGMENTPLAYERMP4 = 27;

  private static final int LAYOUT_PLAYERLANDDIRECTIONANDSCALEVIEW = 28;

  private static final int LAYOUT_PLAYERLAYOUTBRISEEKBAR = 29;

  /**
   * Number 30 starts a run up to 42 of layouts whose names share the ctrl_bar_bottom prefix. All
   * of them fall in the first block, and each is bound on its own with its own tag.
   */
  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOM = 30;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNFOCUS = 31;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNLOCALFILE = 32;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMIC = 33;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMONITOR = 34;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMUTE = 35;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPETRECORDER = 36;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTO = 37;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTORELAY = 38;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPLACEHOLDER = 39;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPTZ = 40;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNRECORD = 41;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNSD = 42;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNFOCUS = 43;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNLIGHT = 44;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMAP = 45;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMONITOR = 46;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMUTE = 47;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPETRECORDER = 48;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPTZ = 49;

  /**
   * Value 50 is the last one the first helper handles, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNSOUNDTOUCH = 50;

  /**
   * Value 51 starts the second block, because (51 - 1) / 50 is 1, so the first case of
   * internalGetViewDataBinding1 has to be this constant and not one in the first helper.
   */
  private static final int LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADLAYOUT = 51;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRELAY = 52;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRELAYLEFTPADLAYOUT = 53;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRELAYRIGHTPADLAYOUT = 54;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNFULL = 55;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNLOCALFILE = 56;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNMIC = 57;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNPHOTO = 58;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNQUALITY = 59;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNRECORD = 60;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSD = 61;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSWITCHCAMERA = 62;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADLAYOUT = 63;

  /**
   * Number 64 begins the ctrl_bar_top run that continues to 79. The whole run lies inside the
   * second block, so all of its cases belong in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOP = 64;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYE = 65;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYERELAY = 66;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN4EYERELAY = 67;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULL = 68;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULLRELAY = 69;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHT = 70;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHTRELAY = 71;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMAP = 72;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTE = 73;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTERELAY = 74;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNPLACEHOLDER = 75;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNQUALITY = 76;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSOUNDTOUCH = 77;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSWITCHCAMERA = 78;

  private static final int LAYOUT_PLAYERLAYOUTCTRLBARTOPOUTSOUNDTOUCH = 79;

  private static final int LAYOUT_PLAYERLAYOUTFREQUENCYCAMERASELECTOR = 80;

  private static final int LAYOUT_PLAYERLAYOUTLANDLEFTBAR = 81;

  private static final int LAYOUT_PLAYERLAYOUTLANDLIVESINGLE = 82;

  private static final int LAYOUT_PLAYERLAYOUTLANDRELAY = 83;

  private static final int LAYOUT_PLAYERLAYOUTLANDRIGHTBAR = 84;

  private static final int LAYOUT_PLAYERLAYOUTLANDRIGHTBARRELAY = 85;

  private static final int LAYOUT_PLAYERLAYOUTLIVECALIBRATIONFRAGMENTDIRECTIONVIEW = 86;

  private static final int LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEW = 87;

  private static final int LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEWRELAY = 88;

  private static final int LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARFOLD = 89;

  private static final int LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLAND = 90;

  private static final int LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLANDLEFT = 91;

  private static final int LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPPORTRAIT = 92;

  private static final int LAYOUT_PLAYERLAYOUTPRIVATEMODECOVER = 93;

  private static final int LAYOUT_PLAYERLAYOUTPTZFRAGMENTFOCUSINOUT = 94;

  private static final int LAYOUT_PLAYERLAYOUTPTZFRAGMENTLEFT = 95;

  private static final int LAYOUT_PLAYERLAYOUTVOLSEEKBAR = 96;

  private static final int LAYOUT_PLAYERPTZHORIZONTALSCALEVIEW = 97;

  private static final int LAYOUT_PLAYERPTZRIGHTSCALEVIEW = 98;

  private static final int LAYOUT_TEXTVIEWAISEARCHSUGGESTION = 99;

  /**
   * Value 100 closes the second block, because (100 - 1) / 50 is still 1. Its case therefore lives
   * in internalGetViewDataBinding1 even though it is declared last among that block's constants.
   */
  private static final int LAYOUT_PLAYERLAYOUTBOTTOMRLVIEWPAGERANDDOT = 100;

  /**
   * Values 101 and up are handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_PLAYERLAYOUTLANDFULLBTN = 101;

  /**
   * This is the highest local number. The capacity hints of both lookup tables equal this count,
   * 102. SparseIntArray and HashMap grow on their own, so raising those hints after adding a
   * layout only keeps them accurate and is not needed for correctness.
   */
  private static final int LAYOUT_PLAYERLAYOUTSPLIT = 102;

  /**
   * This maps resource ids (R.layout.*) to the local constants 1..102. The argument 102 is only a
   * capacity hint matching the entry count. Every local constant must be unique and greater than
   * zero, because getDataBinder treats 0 as "absent".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(102);

  static {
    // Each put pairs an R.layout id with its local number. The order of the puts does not affect
    // lookups, because SparseIntArray keeps its keys sorted internally. If two entries used the
    // same R.layout key, the later put would replace the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_pet, LAYOUT_ACTIVITYFINDPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_ele_fence, LAYOUT_ACTIVITYPETELEFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_photo_position, LAYOUT_ACTIVITYPETPHOTOPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_track_detail, LAYOUT_ACTIVITYPETTRACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pet_track_playback, LAYOUT_ACTIVITYPETTRACKPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_detali, LAYOUT_AIDETALI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fance_bottom_sheet, LAYOUT_FRAGMENTFANCEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pet_fence_amap, LAYOUT_FRAGMENTPETFENCEAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pet_fence_map, LAYOUT_FRAGMENTPETFENCEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pet_photo_position_item, LAYOUT_PETPHOTOPOSITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_frequency_view, LAYOUT_PLAYERACTIVITYFREQUENCYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_live, LAYOUT_PLAYERACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_live_title, LAYOUT_PLAYERACTIVITYLIVETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_mp4_title, LAYOUT_PLAYERACTIVITYMP4TITLE);
    // These two lines put 15 before 16, the reverse of the constant declarations above. The table
    // stores only the key-value pairs, so this has no effect on any lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_pet_record_low_power, LAYOUT_PLAYERACTIVITYPETRECORDLOWPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_pet_recorder_low_power_title, LAYOUT_PLAYERACTIVITYPETRECORDERLOWPOWERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity_pet_walking_tracker, LAYOUT_PLAYERACTIVITYPETWALKINGTRACKER);
    // The cloud list layout maps to 18, which internalGetViewDataBinding0 turns into
    // FragmentLiveCloudListMvBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_cloud_list, LAYOUT_PLAYERFRAGMENTCLOUDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_frequency_view, LAYOUT_PLAYERFRAGMENTFREQUENCYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_live_calibration, LAYOUT_PLAYERFRAGMENTLIVECALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_live_relay_device, LAYOUT_PLAYERFRAGMENTLIVERELAYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_live_single, LAYOUT_PLAYERFRAGMENTLIVESINGLE);
    // The layout ids for 23 and 24 come from this package's R, while the binding classes built for
    // them come from com.eldania.uboxpro.databinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_pet_guard_amap, LAYOUT_PLAYERFRAGMENTPETGUARDAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_pet_guard_map, LAYOUT_PLAYERFRAGMENTPETGUARDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_pet_low_power_amap, LAYOUT_PLAYERFRAGMENTPETLOWPOWERAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_pet_low_power_map, LAYOUT_PLAYERFRAGMENTPETLOWPOWERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment_player_mp4, LAYOUT_PLAYERFRAGMENTPLAYERMP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_land_direction_and_scale_view, LAYOUT_PLAYERLANDDIRECTIONANDSCALEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_bri_seekbar, LAYOUT_PLAYERLAYOUTBRISEEKBAR);
    // A layout id that is never put in this block reads back as 0 in getDataBinder. For such an
    // id, getDataBinder returns null without reading the view's tag or calling any helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_focus, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_local_file, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNLOCALFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_mic, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_monitor, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_mute, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPETRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_photo, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTORELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_placeholder, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_ptz, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_record, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_bottom_btn_sd, LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_focus, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_light, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_map, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_monitor, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_mute, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPETRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_ptz, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNSOUNDTOUCH);
    // This is the entry for 51, the first number that getDataBinder sends to
    // internalGetViewDataBinding1 rather than to the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_left_pad_layout, LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_relay, LAYOUT_PLAYERLAYOUTCTRLBARRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_relay_left_pad_layout, LAYOUT_PLAYERLAYOUTCTRLBARRELAYLEFTPADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_relay_right_pad_layout, LAYOUT_PLAYERLAYOUTCTRLBARRELAYRIGHTPADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_full, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_local_file, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNLOCALFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_mic, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_photo, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_quality, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_record, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_sd, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSWITCHCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_right_pad_layout, LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top, LAYOUT_PLAYERLAYOUTCTRLBARTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_3eye, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_3eye_relay, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYERELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_4eye_relay, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN4EYERELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_full, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_full_relay, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULLRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_light, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_light_relay, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHTRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_map, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_mute, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_mute_relay, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTERELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_placeholder, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_quality, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_sound_touch, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSOUNDTOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_btn_switch_camera, LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSWITCHCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ctrl_bar_top_out_sound_touch, LAYOUT_PLAYERLAYOUTCTRLBARTOPOUTSOUNDTOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_frequency_camera_selector, LAYOUT_PLAYERLAYOUTFREQUENCYCAMERASELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_left_bar, LAYOUT_PLAYERLAYOUTLANDLEFTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_live_single, LAYOUT_PLAYERLAYOUTLANDLIVESINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_relay, LAYOUT_PLAYERLAYOUTLANDRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_right_bar, LAYOUT_PLAYERLAYOUTLANDRIGHTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_right_bar_relay, LAYOUT_PLAYERLAYOUTLANDRIGHTBARRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_live_calibration_fragment_direction_view, LAYOUT_PLAYERLAYOUTLIVECALIBRATIONFRAGMENTDIRECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_play_loading_view, LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_play_loading_view_relay, LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEWRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_playcloud_ctrl_bar_fold, LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARFOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_playcloud_ctrl_bar_top_land, LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_playcloud_ctrl_bar_top_land_left, LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLANDLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_playcloud_ctrl_bar_top_portrait, LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_private_mode_cover, LAYOUT_PLAYERLAYOUTPRIVATEMODECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ptz_fragment_focus_in_out, LAYOUT_PLAYERLAYOUTPTZFRAGMENTFOCUSINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_ptz_fragment_left, LAYOUT_PLAYERLAYOUTPTZFRAGMENTLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_vol_seekbar, LAYOUT_PLAYERLAYOUTVOLSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_ptz_horizontal_scale_view, LAYOUT_PLAYERPTZHORIZONTALSCALEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_ptz_right_scale_view, LAYOUT_PLAYERPTZRIGHTSCALEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textview_ai_search_suggestion, LAYOUT_TEXTVIEWAISEARCHSUGGESTION);
    // This is the entry for 100, which is still routed to internalGetViewDataBinding1 because (100
    // - 1) / 50 is 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_bottom_rl_viewpager_and_dot, LAYOUT_PLAYERLAYOUTBOTTOMRLVIEWPAGERANDDOT);
    // Entries for 101 and 102 are routed to internalGetViewDataBinding2, because (101 - 1) / 50
    // and (102 - 1) / 50 both give 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_land_full_btn, LAYOUT_PLAYERLAYOUTLANDFULLBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_layout_split, LAYOUT_PLAYERLAYOUTSPLIT);
  }

  /**
   * Builds the binding for a layout with a single root view. It turns layoutId into a local
   * number, requires the view to carry a tag, and delegates to the helper for that number's block,
   * which checks the tag text and constructs the binding. Example: R.layout.player_layout_split
   * gives 102, and (102 - 1) / 50 is 2. internalGetViewDataBinding2 then builds
   * PlayerLayoutSplitBindingImpl if the tag equals "layout/player_layout_split_0". An unknown
   * layoutId returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module, or any value not put in the static block, arrives here as 0
    // and skips all binding work.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the helper's string comparison and its error
      // message both use the same object.
      final Object tag = view.getTag();
      // A missing tag is reported here, before any helper runs, so the helpers can assume the tag
      // is non-null. Unlike the helpers' IllegalArgumentException, this message does not name the
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // bindings are split over helper methods holding 50 layouts each
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Every value from 1 to 102 maps to 0, 1 or 2 here, so the switch needs no default. A number
      // from 151 upward would give 3 and fall through to return null, so extending the numbering
      // past 150 needs a fourth helper and a fourth case.
      switch(methodIndex) {
        case 0: {
          // Numbers 1 to 50 go here. For example, 18 gives (18 - 1) / 50 = 0.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 100 go here. For example, 75 gives (75 - 1) / 50 = 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Only 101 and 102 are defined in this block, and both give 2.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached when layoutId is not in the table, or when a helper has no case for the
    // number. The second can only happen if the constants, the puts and the cases fall out of
    // step.
    return null;
  }

  /**
   * Handles layouts whose root holds several views. It returns null early for a null or empty
   * array, and for a known layout id it demands that the first view carry a tag. No branch
   * constructs a binding, so every call that does not throw returns null, for every layout in the
   * table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout table is read, so no tag check happens
    // in that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only element 0 is inspected, and the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Covers numbers 1 to 50. Each case calls equals on a string literal with the tag as argument,
   * so a tag of some other type is simply unequal and never fails with a cast. A mismatch throws
   * IllegalArgumentException that quotes the received tag through string concatenation. Each match
   * constructs a new binding from component and view; nothing is cached, so two calls on the same
   * view produce two bindings.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
        // Number 1 builds ActivityFindPetBindingImpl, which is imported from
        // com.eldania.uboxpro.databinding rather than from this package's databinding subpackage.
        case  LAYOUT_ACTIVITYFINDPET: {
          if ("layout/activity_find_pet_0".equals(tag)) {
            return new ActivityFindPetBindingImpl(component, view);
          }
          // The throw follows the if, so a known layout with the wrong tag never falls through to
          // the next case or to the return null at the end.
          throw new IllegalArgumentException("The tag for activity_find_pet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPETELEFENCE: {
          if ("layout/activity_pet_ele_fence_0".equals(tag)) {
            return new ActivityPetEleFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pet_ele_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPETPHOTOPOSITION: {
          if ("layout/activity_pet_photo_position_0".equals(tag)) {
            return new ActivityPetPhotoPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pet_photo_position is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPETTRACKDETAIL: {
          if ("layout/activity_pet_track_detail_0".equals(tag)) {
            return new ActivityPetTrackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pet_track_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPETTRACKPLAYBACK: {
          if ("layout/activity_pet_track_playback_0".equals(tag)) {
            return new ActivityPetTrackPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pet_track_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_AIDETALI: {
          if ("layout/ai_detali_0".equals(tag)) {
            return new AiDetaliBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_detali is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFANCEBOTTOMSHEET: {
          if ("layout/fragment_fance_bottom_sheet_0".equals(tag)) {
            return new FragmentFanceBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fance_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPETFENCEAMAP: {
          if ("layout/fragment_pet_fence_amap_0".equals(tag)) {
            return new FragmentPetFenceAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pet_fence_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPETFENCEMAP: {
          if ("layout/fragment_pet_fence_map_0".equals(tag)) {
            return new FragmentPetFenceMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pet_fence_map is invalid. Received: " + tag);
        }
        case  LAYOUT_PETPHOTOPOSITIONITEM: {
          if ("layout/pet_photo_position_item_0".equals(tag)) {
            return new PetPhotoPositionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pet_photo_position_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYFREQUENCYVIEW: {
          if ("layout/player_activity_frequency_view_0".equals(tag)) {
            return new PlayerActivityFrequencyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_frequency_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYLIVE: {
          if ("layout/player_activity_live_0".equals(tag)) {
            return new PlayerActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYLIVETITLE: {
          if ("layout/player_activity_live_title_0".equals(tag)) {
            return new PlayerActivityLiveTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_live_title is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYMP4TITLE: {
          if ("layout/player_activity_mp4_title_0".equals(tag)) {
            return new PlayerActivityMp4TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_mp4_title is invalid. Received: " + tag);
        }
        // Case 15 appears before case 16 here, following the put order in the static block rather
        // than the order of the constant declarations.
        case  LAYOUT_PLAYERACTIVITYPETRECORDLOWPOWER: {
          if ("layout/player_activity_pet_record_low_power_0".equals(tag)) {
            return new PlayerActivityPetRecordLowPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_pet_record_low_power is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYPETRECORDERLOWPOWERTITLE: {
          if ("layout/player_activity_pet_recorder_low_power_title_0".equals(tag)) {
            return new PlayerActivityPetRecorderLowPowerTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_pet_recorder_low_power_title is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERACTIVITYPETWALKINGTRACKER: {
          if ("layout/player_activity_pet_walking_tracker_0".equals(tag)) {
            return new PlayerActivityPetWalkingTrackerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity_pet_walking_tracker is invalid. Received: " + tag);
        }
        // The tag literal names player_fragment_cloud_list, but the binding built is
        // FragmentLiveCloudListMvBindingImpl from cn.sylato.ubox.databinding. Renaming the layout
        // means changing three things together: this literal, the InnerLayoutIdLookup key, and the
        // R.layout reference.
        case  LAYOUT_PLAYERFRAGMENTCLOUDLIST: {
          if ("layout/player_fragment_cloud_list_0".equals(tag)) {
            return new FragmentLiveCloudListMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_cloud_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTFREQUENCYVIEW: {
          if ("layout/player_fragment_frequency_view_0".equals(tag)) {
            return new PlayerFragmentFrequencyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_frequency_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTLIVECALIBRATION: {
          if ("layout/player_fragment_live_calibration_0".equals(tag)) {
            return new PlayerFragmentLiveCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_live_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTLIVERELAYDEVICE: {
          if ("layout/player_fragment_live_relay_device_0".equals(tag)) {
            return new PlayerFragmentLiveRelayDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_live_relay_device is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTLIVESINGLE: {
          if ("layout/player_fragment_live_single_0".equals(tag)) {
            return new PlayerFragmentLiveSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_live_single is invalid. Received: " + tag);
        }
        // Numbers 23 and 24 build classes from com.eldania.uboxpro.databinding, and their tag
        // strings use the same "layout/<name>_0" form as every other entry.
        case  LAYOUT_PLAYERFRAGMENTPETGUARDAMAP: {
          if ("layout/player_fragment_pet_guard_amap_0".equals(tag)) {
            return new PlayerFragmentPetGuardAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_pet_guard_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTPETGUARDMAP: {
          if ("layout/player_fragment_pet_guard_map_0".equals(tag)) {
            return new PlayerFragmentPetGuardMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_pet_guard_map is invalid. Received: " + tag);
        }
        // The amap and map variants are separate layouts with separate numbers, 25 and 26. Each
        // has its own tag and binding class, so a tag for one of them passed with the other's
        // layout id throws.
        case  LAYOUT_PLAYERFRAGMENTPETLOWPOWERAMAP: {
          if ("layout/player_fragment_pet_low_power_amap_0".equals(tag)) {
            return new PlayerFragmentPetLowPowerAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_pet_low_power_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTPETLOWPOWERMAP: {
          if ("layout/player_fragment_pet_low_power_map_0".equals(tag)) {
            return new PlayerFragmentPetLowPowerMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_pet_low_power_map is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENTPLAYERMP4: {
          if ("layout/player_fragment_player_mp4_0".equals(tag)) {
            return new PlayerFragmentPlayerMp4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment_player_mp4 is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLANDDIRECTIONANDSCALEVIEW: {
          if ("layout/player_land_direction_and_scale_view_0".equals(tag)) {
            return new PlayerLandDirectionAndScaleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_land_direction_and_scale_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTBRISEEKBAR: {
          if ("layout/player_layout_bri_seekbar_0".equals(tag)) {
            return new PlayerLayoutBriSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_bri_seekbar is invalid. Received: " + tag);
        }
        // Numbers 30 to 42 share the ctrl_bar_bottom prefix. Each one is a separate layout with
        // its own tag and binding, so binding one never requires binding another first.
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOM: {
          if ("layout/player_layout_ctrl_bar_bottom_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNFOCUS: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_focus_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNLOCALFILE: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_local_file_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnLocalFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_local_file is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMIC: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_mic_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnMicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_mic is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMONITOR: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_monitor_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNMUTE: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_mute_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnMuteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_mute is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPETRECORDER: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_pet_recorder_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnPetRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_pet_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTO: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_photo_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPHOTORELAY: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_photo_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnPhotoRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_photo_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPLACEHOLDER: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_placeholder_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNPTZ: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_ptz_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnPtzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_ptz is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNRECORD: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_record_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_record is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARBOTTOMBTNSD: {
          if ("layout/player_layout_ctrl_bar_bottom_btn_sd_0".equals(tag)) {
            return new PlayerLayoutCtrlBarBottomBtnSdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_bottom_btn_sd is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNFOCUS: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_focus_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNLIGHT: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_light_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_light is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMAP: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_map_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_map is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMONITOR: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_monitor_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNMUTE: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_mute_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnMuteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_mute is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPETRECORDER: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_pet_recorder_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnPetRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_pet_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNPTZ: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_ptz_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadBtnPtzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_ptz is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADBTNSOUNDTOUCH: {
          if ("layout/player_layout_ctrl_bar_left_pad_btn_sound_touch_0".equals(tag)) {
            // Number 50 is the last case here, since (50 - 1) / 50 is 0. A 51st case added to this
            // helper would never be reached, because getDataBinder sends 51 to the next helper.
            return new PlayerLayoutCtrlBarLeftPadBtnSoundTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_btn_sound_touch is invalid. Received: " + tag);
        }
      }
    // This is returned only for a number that has no case above. getDataBinder sends only 1 to 50
    // here, and every one of those has a case.
    return null;
  }

  /**
   * This handles local values 51 to 100, using the same tag rule as the first helper: build on a
   * match, throw on a mismatch, and return null for values not listed.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
        // Number 51 opens this block. Its case must stay in this helper, because getDataBinder
        // never sends 51 to internalGetViewDataBinding0.
        case  LAYOUT_PLAYERLAYOUTCTRLBARLEFTPADLAYOUT: {
          if ("layout/player_layout_ctrl_bar_left_pad_layout_0".equals(tag)) {
            return new PlayerLayoutCtrlBarLeftPadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_left_pad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRELAY: {
          if ("layout/player_layout_ctrl_bar_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRELAYLEFTPADLAYOUT: {
          if ("layout/player_layout_ctrl_bar_relay_left_pad_layout_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRelayLeftPadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_relay_left_pad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRELAYRIGHTPADLAYOUT: {
          if ("layout/player_layout_ctrl_bar_relay_right_pad_layout_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRelayRightPadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_relay_right_pad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNFULL: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_full_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_full is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNLOCALFILE: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_local_file_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnLocalFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_local_file is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNMIC: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_mic_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnMicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_mic is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNPHOTO: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_photo_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNQUALITY: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_quality_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNRECORD: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_record_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_record is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSD: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_sd_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnSdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_sd is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADBTNSWITCHCAMERA: {
          if ("layout/player_layout_ctrl_bar_right_pad_btn_switch_camera_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadBtnSwitchCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_btn_switch_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARRIGHTPADLAYOUT: {
          if ("layout/player_layout_ctrl_bar_right_pad_layout_0".equals(tag)) {
            return new PlayerLayoutCtrlBarRightPadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_right_pad_layout is invalid. Received: " + tag);
        }
        // Number 64 heads the run from 64 to 79 of layouts sharing the ctrl_bar_top prefix. Each
        // is bound on its own by an exact tag match.
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOP: {
          if ("layout/player_layout_ctrl_bar_top_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYE: {
          if ("layout/player_layout_ctrl_bar_top_btn_3eye_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtn3eyeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_3eye is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN3EYERELAY: {
          if ("layout/player_layout_ctrl_bar_top_btn_3eye_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtn3eyeRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_3eye_relay is invalid. Received: " + tag);
        }
        // The 3eye relay and 4eye relay layouts, 66 and 67, have distinct tags. If a tag for one
        // arrives with the other's layout id, this code throws instead of building the wrong
        // class.
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTN4EYERELAY: {
          if ("layout/player_layout_ctrl_bar_top_btn_4eye_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtn4eyeRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_4eye_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULL: {
          if ("layout/player_layout_ctrl_bar_top_btn_full_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_full is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNFULLRELAY: {
          if ("layout/player_layout_ctrl_bar_top_btn_full_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnFullRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_full_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHT: {
          if ("layout/player_layout_ctrl_bar_top_btn_light_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_light is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNLIGHTRELAY: {
          if ("layout/player_layout_ctrl_bar_top_btn_light_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnLightRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_light_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMAP: {
          if ("layout/player_layout_ctrl_bar_top_btn_map_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_map is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTE: {
          if ("layout/player_layout_ctrl_bar_top_btn_mute_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnMuteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_mute is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNMUTERELAY: {
          if ("layout/player_layout_ctrl_bar_top_btn_mute_relay_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnMuteRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_mute_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNPLACEHOLDER: {
          if ("layout/player_layout_ctrl_bar_top_btn_placeholder_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNQUALITY: {
          if ("layout/player_layout_ctrl_bar_top_btn_quality_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSOUNDTOUCH: {
          if ("layout/player_layout_ctrl_bar_top_btn_sound_touch_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnSoundTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_sound_touch is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPBTNSWITCHCAMERA: {
          if ("layout/player_layout_ctrl_bar_top_btn_switch_camera_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopBtnSwitchCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_btn_switch_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTCTRLBARTOPOUTSOUNDTOUCH: {
          if ("layout/player_layout_ctrl_bar_top_out_sound_touch_0".equals(tag)) {
            return new PlayerLayoutCtrlBarTopOutSoundTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ctrl_bar_top_out_sound_touch is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTFREQUENCYCAMERASELECTOR: {
          if ("layout/player_layout_frequency_camera_selector_0".equals(tag)) {
            return new PlayerLayoutFrequencyCameraSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_frequency_camera_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLANDLEFTBAR: {
          if ("layout/player_layout_land_left_bar_0".equals(tag)) {
            return new PlayerLayoutLandLeftBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_left_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLANDLIVESINGLE: {
          if ("layout/player_layout_land_live_single_0".equals(tag)) {
            return new PlayerLayoutLandLiveSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_live_single is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLANDRELAY: {
          if ("layout/player_layout_land_relay_0".equals(tag)) {
            return new PlayerLayoutLandRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLANDRIGHTBAR: {
          if ("layout/player_layout_land_right_bar_0".equals(tag)) {
            return new PlayerLayoutLandRightBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_right_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLANDRIGHTBARRELAY: {
          if ("layout/player_layout_land_right_bar_relay_0".equals(tag)) {
            return new PlayerLayoutLandRightBarRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_right_bar_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTLIVECALIBRATIONFRAGMENTDIRECTIONVIEW: {
          if ("layout/player_layout_live_calibration_fragment_direction_view_0".equals(tag)) {
            return new PlayerLayoutLiveCalibrationFragmentDirectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_live_calibration_fragment_direction_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEW: {
          if ("layout/player_layout_play_loading_view_0".equals(tag)) {
            return new PlayerLayoutPlayLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_play_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYLOADINGVIEWRELAY: {
          if ("layout/player_layout_play_loading_view_relay_0".equals(tag)) {
            return new PlayerLayoutPlayLoadingViewRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_play_loading_view_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARFOLD: {
          if ("layout/player_layout_playcloud_ctrl_bar_fold_0".equals(tag)) {
            return new PlayerLayoutPlaycloudCtrlBarFoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_playcloud_ctrl_bar_fold is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLAND: {
          if ("layout/player_layout_playcloud_ctrl_bar_top_land_0".equals(tag)) {
            return new PlayerLayoutPlaycloudCtrlBarTopLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_playcloud_ctrl_bar_top_land is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPLANDLEFT: {
          if ("layout/player_layout_playcloud_ctrl_bar_top_land_left_0".equals(tag)) {
            return new PlayerLayoutPlaycloudCtrlBarTopLandLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_playcloud_ctrl_bar_top_land_left is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPLAYCLOUDCTRLBARTOPPORTRAIT: {
          if ("layout/player_layout_playcloud_ctrl_bar_top_portrait_0".equals(tag)) {
            return new PlayerLayoutPlaycloudCtrlBarTopPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_playcloud_ctrl_bar_top_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPRIVATEMODECOVER: {
          if ("layout/player_layout_private_mode_cover_0".equals(tag)) {
            return new PlayerLayoutPrivateModeCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_private_mode_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPTZFRAGMENTFOCUSINOUT: {
          if ("layout/player_layout_ptz_fragment_focus_in_out_0".equals(tag)) {
            return new PlayerLayoutPtzFragmentFocusInOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ptz_fragment_focus_in_out is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTPTZFRAGMENTLEFT: {
          if ("layout/player_layout_ptz_fragment_left_0".equals(tag)) {
            return new PlayerLayoutPtzFragmentLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_ptz_fragment_left is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLAYOUTVOLSEEKBAR: {
          if ("layout/player_layout_vol_seekbar_0".equals(tag)) {
            return new PlayerLayoutVolSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_vol_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERPTZHORIZONTALSCALEVIEW: {
          if ("layout/player_ptz_horizontal_scale_view_0".equals(tag)) {
            return new PlayerPtzHorizontalScaleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_ptz_horizontal_scale_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERPTZRIGHTSCALEVIEW: {
          if ("layout/player_ptz_right_scale_view_0".equals(tag)) {
            return new PlayerPtzRightScaleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_ptz_right_scale_view is invalid. Received: " + tag);
        }
        // Number 99 builds TextviewAiSearchSuggestionBindingImpl. Its constant and table entry
        // come after the player_ entries, but it still belongs to the 51 to 100 block.
        case  LAYOUT_TEXTVIEWAISEARCHSUGGESTION: {
          if ("layout/textview_ai_search_suggestion_0".equals(tag)) {
            return new TextviewAiSearchSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textview_ai_search_suggestion is invalid. Received: " + tag);
        }
        // Number 100 is the last case in this helper and the last value for which (n - 1) / 50 is
        // 1.
        case  LAYOUT_PLAYERLAYOUTBOTTOMRLVIEWPAGERANDDOT: {
          if ("layout/player_layout_bottom_rl_viewpager_and_dot_0".equals(tag)) {
            return new PlayerLayoutBottomRlViewpagerAndDotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_bottom_rl_viewpager_and_dot is invalid. Received: " + tag);
        }
      }
    // Only reached for a local value outside 51 to 100.
    return null;
  }

  /**
   * Covers numbers 101 and 102, the only defined values for which (n - 1) / 50 is 2. It follows
   * the same rule as the other two helpers: construct on an exact tag match, and throw
   * IllegalArgumentException naming the layout on a mismatch.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYERLAYOUTLANDFULLBTN: {
          if ("layout/player_layout_land_full_btn_0".equals(tag)) {
            return new PlayerLayoutLandFullBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_land_full_btn is invalid. Received: " + tag);
        }
        // Number 102: for R.layout.player_layout_split with the tag "layout/player_layout_split_0"
        // this returns a new PlayerLayoutSplitBindingImpl. With any other non-null tag it throws.
        case  LAYOUT_PLAYERLAYOUTSPLIT: {
          if ("layout/player_layout_split_0".equals(tag)) {
            return new PlayerLayoutSplitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_layout_split is invalid. Received: " + tag);
        }
      }
    // This is reached only for numbers from 103 to 150, none of which are defined.
    return null;
  }

  /**
   * Turns a root tag string back into an R.layout id through InnerLayoutIdLookup. A null tag
   * returns 0 before the map is touched, and an unknown tag also gives 0, so 0 is the only "not
   * found" answer and callers must not treat it as a layout. Example:
   * "layout/player_layout_split_0" yields R.layout.player_layout_split, while
   * "layout/player_layout_split_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here triggers InnerLayoutIdLookup's static initializer, so its 102-entry
    // map is built on the first tag lookup and not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer, which would throw NullPointerException for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a variable id to its name through InnerBrLookup: 0 gives "_all" and 1 gives
   * "viewModel". Any other id, including a negative one, returns null, because SparseArray.get
   * returns null for a missing key, and no exception is raised.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like getLayoutId, the first access here initializes the nested lookup class.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding seven new mapper instances in a fixed order. They come
   * from androidx baseAdapters, cn.sylato.UBell, cn.sylato.mvvm, cn.sylato.res and the three
   * bindingcollectionadapter2 packages. The capacity of 7 equals the number of adds, so the list
   * never resizes; adding a mapper means adding a line and raising that number to keep it exact.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // This class never calls the returned mappers itself; it only constructs them and hands them
    // back.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    // The caller owns the returned list, and nothing here keeps a reference to it or to the
    // mappers inside it.
    return result;
  }

  /**
   * Holds the table from variable ids to names that convertBrIdToString reads. Being abstract and
   * static, it serves only as a holder for static data. Its initializer runs on the first access
   * to sKeys, which within this file happens only inside convertBrIdToString.
   */
  public abstract static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two puts below. Keys are integer variable ids and values are
     * their names.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 carries the name "_all", which is the string convertBrIdToString returns for 0.
      sKeys.put(0, "_all");
      // Id 1 is named "viewModel". Any further variable would need its own id and name put here,
      // or convertBrIdToString would return null for it.
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * This is the reverse of the "layout/<name>_0" tags checked in the helpers, used by getLayoutId.
   * Each key here must match the literal in the matching case exactly, or the tag lookup and the
   * binding construction will disagree. The argument 102 is only a capacity hint for the entry
   * count.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, including the "layout/" prefix and the "_0" suffix, so
     * lookups are exact and case-sensitive. A tag with any other suffix is a different key and
     * resolves to nothing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(102);

    static {
      // Entries follow the same order as the static block in the outer class, which makes it easy
      // to check that all 102 layouts appear in both tables. The HashMap itself ignores this
      // order.
      sKeys.put("layout/activity_find_pet_0", R.layout.activity_find_pet);
      sKeys.put("layout/activity_pet_ele_fence_0", R.layout.activity_pet_ele_fence);
      sKeys.put("layout/activity_pet_photo_position_0", R.layout.activity_pet_photo_position);
      sKeys.put("layout/activity_pet_track_detail_0", R.layout.activity_pet_track_detail);
      sKeys.put("layout/activity_pet_track_playback_0", R.layout.activity_pet_track_playback);
      sKeys.put("layout/ai_detali_0", R.layout.ai_detali);
      sKeys.put("layout/fragment_fance_bottom_sheet_0", R.layout.fragment_fance_bottom_sheet);
      sKeys.put("layout/fragment_pet_fence_amap_0", R.layout.fragment_pet_fence_amap);
      sKeys.put("layout/fragment_pet_fence_map_0", R.layout.fragment_pet_fence_map);
      sKeys.put("layout/pet_photo_position_item_0", R.layout.pet_photo_position_item);
      sKeys.put("layout/player_activity_frequency_view_0", R.layout.player_activity_frequency_view);
      sKeys.put("layout/player_activity_live_0", R.layout.player_activity_live);
      sKeys.put("layout/player_activity_live_title_0", R.layout.player_activity_live_title);
      sKeys.put("layout/player_activity_mp4_title_0", R.layout.player_activity_mp4_title);
      sKeys.put("layout/player_activity_pet_record_low_power_0", R.layout.player_activity_pet_record_low_power);
      sKeys.put("layout/player_activity_pet_recorder_low_power_title_0", R.layout.player_activity_pet_recorder_low_power_title);
      sKeys.put("layout/player_activity_pet_walking_tracker_0", R.layout.player_activity_pet_walking_tracker);
      // Maps the cloud list tag to R.layout.player_fragment_cloud_list. The binding class built
      // for that layout lives in another package, but this map deals only in ids.
      sKeys.put("layout/player_fragment_cloud_list_0", R.layout.player_fragment_cloud_list);
      sKeys.put("layout/player_fragment_frequency_view_0", R.layout.player_fragment_frequency_view);
      sKeys.put("layout/player_fragment_live_calibration_0", R.layout.player_fragment_live_calibration);
      sKeys.put("layout/player_fragment_live_relay_device_0", R.layout.player_fragment_live_relay_device);
      sKeys.put("layout/player_fragment_live_single_0", R.layout.player_fragment_live_single);
      sKeys.put("layout/player_fragment_pet_guard_amap_0", R.layout.player_fragment_pet_guard_amap);
      sKeys.put("layout/player_fragment_pet_guard_map_0", R.layout.player_fragment_pet_guard_map);
      sKeys.put("layout/player_fragment_pet_low_power_amap_0", R.layout.player_fragment_pet_low_power_amap);
      sKeys.put("layout/player_fragment_pet_low_power_map_0", R.layout.player_fragment_pet_low_power_map);
      sKeys.put("layout/player_fragment_player_mp4_0", R.layout.player_fragment_player_mp4);
      sKeys.put("layout/player_land_direction_and_scale_view_0", R.layout.player_land_direction_and_scale_view);
      sKeys.put("layout/player_layout_bri_seekbar_0", R.layout.player_layout_bri_seekbar);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_0", R.layout.player_layout_ctrl_bar_bottom);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_focus_0", R.layout.player_layout_ctrl_bar_bottom_btn_focus);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_local_file_0", R.layout.player_layout_ctrl_bar_bottom_btn_local_file);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_mic_0", R.layout.player_layout_ctrl_bar_bottom_btn_mic);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_monitor_0", R.layout.player_layout_ctrl_bar_bottom_btn_monitor);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_mute_0", R.layout.player_layout_ctrl_bar_bottom_btn_mute);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_pet_recorder_0", R.layout.player_layout_ctrl_bar_bottom_btn_pet_recorder);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_photo_0", R.layout.player_layout_ctrl_bar_bottom_btn_photo);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_photo_relay_0", R.layout.player_layout_ctrl_bar_bottom_btn_photo_relay);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_placeholder_0", R.layout.player_layout_ctrl_bar_bottom_btn_placeholder);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_ptz_0", R.layout.player_layout_ctrl_bar_bottom_btn_ptz);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_record_0", R.layout.player_layout_ctrl_bar_bottom_btn_record);
      sKeys.put("layout/player_layout_ctrl_bar_bottom_btn_sd_0", R.layout.player_layout_ctrl_bar_bottom_btn_sd);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_focus_0", R.layout.player_layout_ctrl_bar_left_pad_btn_focus);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_light_0", R.layout.player_layout_ctrl_bar_left_pad_btn_light);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_map_0", R.layout.player_layout_ctrl_bar_left_pad_btn_map);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_monitor_0", R.layout.player_layout_ctrl_bar_left_pad_btn_monitor);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_mute_0", R.layout.player_layout_ctrl_bar_left_pad_btn_mute);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_pet_recorder_0", R.layout.player_layout_ctrl_bar_left_pad_btn_pet_recorder);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_ptz_0", R.layout.player_layout_ctrl_bar_left_pad_btn_ptz);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_btn_sound_touch_0", R.layout.player_layout_ctrl_bar_left_pad_btn_sound_touch);
      sKeys.put("layout/player_layout_ctrl_bar_left_pad_layout_0", R.layout.player_layout_ctrl_bar_left_pad_layout);
      sKeys.put("layout/player_layout_ctrl_bar_relay_0", R.layout.player_layout_ctrl_bar_relay);
      sKeys.put("layout/player_layout_ctrl_bar_relay_left_pad_layout_0", R.layout.player_layout_ctrl_bar_relay_left_pad_layout);
      sKeys.put("layout/player_layout_ctrl_bar_relay_right_pad_layout_0", R.layout.player_layout_ctrl_bar_relay_right_pad_layout);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_full_0", R.layout.player_layout_ctrl_bar_right_pad_btn_full);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_local_file_0", R.layout.player_layout_ctrl_bar_right_pad_btn_local_file);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_mic_0", R.layout.player_layout_ctrl_bar_right_pad_btn_mic);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_photo_0", R.layout.player_layout_ctrl_bar_right_pad_btn_photo);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_quality_0", R.layout.player_layout_ctrl_bar_right_pad_btn_quality);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_record_0", R.layout.player_layout_ctrl_bar_right_pad_btn_record);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_sd_0", R.layout.player_layout_ctrl_bar_right_pad_btn_sd);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_btn_switch_camera_0", R.layout.player_layout_ctrl_bar_right_pad_btn_switch_camera);
      sKeys.put("layout/player_layout_ctrl_bar_right_pad_layout_0", R.layout.player_layout_ctrl_bar_right_pad_layout);
      sKeys.put("layout/player_layout_ctrl_bar_top_0", R.layout.player_layout_ctrl_bar_top);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_3eye_0", R.layout.player_layout_ctrl_bar_top_btn_3eye);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_3eye_relay_0", R.layout.player_layout_ctrl_bar_top_btn_3eye_relay);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_4eye_relay_0", R.layout.player_layout_ctrl_bar_top_btn_4eye_relay);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_full_0", R.layout.player_layout_ctrl_bar_top_btn_full);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_full_relay_0", R.layout.player_layout_ctrl_bar_top_btn_full_relay);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_light_0", R.layout.player_layout_ctrl_bar_top_btn_light);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_light_relay_0", R.layout.player_layout_ctrl_bar_top_btn_light_relay);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_map_0", R.layout.player_layout_ctrl_bar_top_btn_map);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_mute_0", R.layout.player_layout_ctrl_bar_top_btn_mute);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_mute_relay_0", R.layout.player_layout_ctrl_bar_top_btn_mute_relay);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_placeholder_0", R.layout.player_layout_ctrl_bar_top_btn_placeholder);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_quality_0", R.layout.player_layout_ctrl_bar_top_btn_quality);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_sound_touch_0", R.layout.player_layout_ctrl_bar_top_btn_sound_touch);
      sKeys.put("layout/player_layout_ctrl_bar_top_btn_switch_camera_0", R.layout.player_layout_ctrl_bar_top_btn_switch_camera);
      sKeys.put("layout/player_layout_ctrl_bar_top_out_sound_touch_0", R.layout.player_layout_ctrl_bar_top_out_sound_touch);
      sKeys.put("layout/player_layout_frequency_camera_selector_0", R.layout.player_layout_frequency_camera_selector);
      sKeys.put("layout/player_layout_land_left_bar_0", R.layout.player_layout_land_left_bar);
      sKeys.put("layout/player_layout_land_live_single_0", R.layout.player_layout_land_live_single);
      sKeys.put("layout/player_layout_land_relay_0", R.layout.player_layout_land_relay);
      sKeys.put("layout/player_layout_land_right_bar_0", R.layout.player_layout_land_right_bar);
      sKeys.put("layout/player_layout_land_right_bar_relay_0", R.layout.player_layout_land_right_bar_relay);
      sKeys.put("layout/player_layout_live_calibration_fragment_direction_view_0", R.layout.player_layout_live_calibration_fragment_direction_view);
      sKeys.put("layout/player_layout_play_loading_view_0", R.layout.player_layout_play_loading_view);
      sKeys.put("layout/player_layout_play_loading_view_relay_0", R.layout.player_layout_play_loading_view_relay);
      sKeys.put("layout/player_layout_playcloud_ctrl_bar_fold_0", R.layout.player_layout_playcloud_ctrl_bar_fold);
      sKeys.put("layout/player_layout_playcloud_ctrl_bar_top_land_0", R.layout.player_layout_playcloud_ctrl_bar_top_land);
      sKeys.put("layout/player_layout_playcloud_ctrl_bar_top_land_left_0", R.layout.player_layout_playcloud_ctrl_bar_top_land_left);
      sKeys.put("layout/player_layout_playcloud_ctrl_bar_top_portrait_0", R.layout.player_layout_playcloud_ctrl_bar_top_portrait);
      sKeys.put("layout/player_layout_private_mode_cover_0", R.layout.player_layout_private_mode_cover);
      sKeys.put("layout/player_layout_ptz_fragment_focus_in_out_0", R.layout.player_layout_ptz_fragment_focus_in_out);
      sKeys.put("layout/player_layout_ptz_fragment_left_0", R.layout.player_layout_ptz_fragment_left);
      sKeys.put("layout/player_layout_vol_seekbar_0", R.layout.player_layout_vol_seekbar);
      sKeys.put("layout/player_ptz_horizontal_scale_view_0", R.layout.player_ptz_horizontal_scale_view);
      sKeys.put("layout/player_ptz_right_scale_view_0", R.layout.player_ptz_right_scale_view);
      sKeys.put("layout/textview_ai_search_suggestion_0", R.layout.textview_ai_search_suggestion);
      // The last three keys cover numbers 100 to 102. A layout that is in the outer lookup table
      // but absent from this map would still bind through getDataBinder, yet getLayoutId would
      // return 0 for its tag.
      sKeys.put("layout/player_layout_bottom_rl_viewpager_and_dot_0", R.layout.player_layout_bottom_rl_viewpager_and_dot);
      sKeys.put("layout/player_layout_land_full_btn_0", R.layout.player_layout_land_full_btn);
      sKeys.put("layout/player_layout_split_0", R.layout.player_layout_split);
    }
  }
}
