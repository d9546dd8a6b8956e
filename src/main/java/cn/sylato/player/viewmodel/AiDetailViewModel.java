/*
 * Backs a detail screen for an AI recognition result that is either a bird or an animal. The owner
 * fills the public fields first, and onCreate then runs initData to copy them into the observable
 * fields the layout binds to. getAIDetailDescription fetches an introduction for name, and
 * putEventTag submits a tag the user corrected. Both run the request on the io scheduler and
 * handle the reply on the main thread. Requests the view must act on, such as opening the input
 * dialog, closing it or showing a toast, reach it through the single-fire events in uc.
 */
package cn.sylato.player.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailItem;
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailReplyData;
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailRequest;
import com.sylato.serverapi.type.UbiaApiType_EventBirdTag;
import com.sylato.serverapi.type.UbiaApiType_PutCloudEventTagRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AiDetailViewModel extends BaseAbViewModel {
    /**
     * The identity hash in the tag lets log lines from separate instances be told apart.
     */
    private final String TAG = "AiDetailViewModel@"+Integer.toHexString(hashCode());
    //封装一些UI需要在Activity中处理的业务逻辑
    public UIChangeObservable uc = new UIChangeObservable();
    public Device device;
    /**
     * In initData, perImg takes precedence over imgUrl as the displayed image.
     */
    public String perImg;;
    public String name;
    public String wikiUrl;
    public String uid;
    public DeviceInfo deviceInfo;
    public String eventId;
    public String imgUrl;
    public String confidence;
    public String detailStr;
    public boolean isBird;
    public boolean isAnimal;
    /**
     * When this is non-empty, initData takes the summary layout instead of the name and similarity
     * layout.
     */
    public String llm_summary;
    //鸟类名称
    public ObservableField<String> birdName = new ObservableField<>("");
    //鸟类详情
    public ObservableField<String> detail = new ObservableField<>("");
    //图片链接
    public ObservableField<String> url = new ObservableField<>("");
    //熟悉度
    public ObservableField<String> familiarity = new ObservableField<>("");
    //鸟类详情
    public ObservableField<Integer> detailVisibility = new ObservableField<>(View.VISIBLE);
    //鸟类描述信息
    public ObservableField<Integer> descriptionVisibility = new ObservableField<>(View.VISIBLE);
    //鸟类名称
    public ObservableField<Integer> nameVisibility = new ObservableField<>(View.VISIBLE);
    //熟悉度
    public ObservableField<Integer> familiarityVisibility = new ObservableField<>(View.VISIBLE);
    //准确性反馈
    public ObservableField<Integer> inaccurateVisibility = new ObservableField<>(View.GONE);
    //底部描述
    public ObservableField<String> bottomDescriptionText = new ObservableField<>(getString(R.string.ai_bird_description));

    public BindingCommand downloadOnClickCommand = new BindingCommand<>(() -> {

    });

    public BindingCommand audioOnClickCommand = new BindingCommand<>(() -> {
    });
    public BindingCommand descriptionOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // wikiUrl and name are read when the click happens, so values assigned after initData
            // are still used as the page URL and title.
            ARouter.getInstance().build("/web/main")
                    .withString("url", wikiUrl)
                    .withString("title", name)
                    .navigation();
        }
    });
    public BindingCommand inaccurateOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only asks the view to open the input dialog; the view owns the dialog itself.
            uc.showInputDialogEvent.call();
        }
    });

    public AiDetailViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Returns "" for null and the URL-decoded text on success. If decoding throws, for example on
     * an input like "a%zz", it returns the input unchanged.
     */
    public String decodeAiText(String decodedList) {
        try {
            if (decodedList == null) {
                return "";
            }
            return URLDecoder.decode(decodedList, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return decodedList;
    }


    @SuppressLint("CheckResult")
    public void putEventTag(String tag) {
        // Sends a one-element tag list under category "bird", identified by uid and eventId, so
        // both fields must be set before the call.
        List<UbiaApiType_EventBirdTag> listTags = new ArrayList<>();
        UbiaApiType_EventBirdTag eventTag = new UbiaApiType_EventBirdTag();
        eventTag.content = tag;
        listTags.add(eventTag);
        UbiaApiType_PutCloudEventTagRequest putCloudEventTagRequest = new UbiaApiType_PutCloudEventTagRequest();
        putCloudEventTagRequest.device_uid = uid;
        putCloudEventTagRequest.event_id = eventId;
        putCloudEventTagRequest.bird_tags = listTags;
        putCloudEventTagRequest.category = "bird";
        ServerApiClient.getApiService().callPutCloudEventTag(putCloudEventTagRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // dismissDialog runs first in both the result and the error handler, so the
                    // progress dialog closes whatever the outcome.
                    dismissDialog();
                    if (response != null) {
                        if (response.getCode() == 0) {
                            // On code 0 the raw tag replaces the shown name, without the template
                            // initData uses. A sticky refresh event is posted so that subscribers
                            // registering later still receive it.
                            birdName.set(tag);
                            RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FCOUS);
                            uc.showAnchorToastEvent.setValue(ResourceUtil.getStr(R.string.player_thanks_for_the_feedback));
                        } else {
                            showToast(R.string.comm_fail);
                        }
                        // The input dialog closes for both success and failure codes, but not on a
                        // null response.
                        uc.dismissDialogEvent.call();
                    }

                }, throwable -> {
                    dismissDialog();
                    // Errors are only logged, so the input dialog stays open and no toast appears.
                    LogUtils.eTag(TAG, "putEventTag throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });

    }

    @Override
    public void accept(Object obj) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initData reads the public fields, so they must be assigned before onCreate for the
        // screen to show them.
        initData();
        LogUtils.dTag(TAG, "onCreate");
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @SuppressLint("CheckResult")
    public void getAIDetailDescription() {
        UbiaApiType_CloudAIDetailRequest request = new UbiaApiType_CloudAIDetailRequest();
        // If neither flag is set, the category stays at the request object's default.
        if (isBird) {
            request.category = "bird";
        } else if (isAnimal) {
            request.category = "animal";
        }
        ArrayList<String> names = new ArrayList<>();
        // Only name is requested, and the reply is then scanned for the item whose name matches
        // it.
        names.add(name);
        request.names = names;
        LogUtils.dTag(TAG, "getAIDetailDescription() start " + " name=" + name + ",category=" + request.category);
        ServerApiClient.getApiService().callCloudAIDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response != null) {
                        if (response.getCode() == 0) {
                            UbiaApiType_CloudAIDetailReplyData.Data data = response.getData();
                            if (data != null) {
                                List<UbiaApiType_CloudAIDetailItem> items = data.items;
                                if (items != null) {
                                    for (UbiaApiType_CloudAIDetailItem item : items) {
                                        if (item != null) {
                                            // The first item whose name equals name exactly fills
                                            // detail and makes it visible, and the loop stops.
                                            // Non-zero codes, missing data or no match leave the
                                            // screen unchanged.
                                            if (item.name.equals(name)) {
                                                detail.set(item.introduction);
                                                detailVisibility.set(View.VISIBLE);
                                                LogUtils.dTag(TAG, "getAIDetailDescription() response " + " name=" + name + ",detail=" + item.introduction + ",url=" + item.wiki_url);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, throwable -> {
                    dismissDialog();
                    LogUtils.eTag(TAG, "putEventTag throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });

    }

    public void initData() {
        // Only null is checked, so an empty perImg still wins over imgUrl and sets url to "".
        if(perImg != null){
            url.set(perImg);
        }else{
            url.set(imgUrl);
        }
        // A non-empty summary hides the name and similarity rows and shows the summary as the
        // detail text. It then returns early, so birdName, confidence and detailStr are not
        // applied.
        if(!StringUtils.isEmpty(llm_summary)){
            nameVisibility.set(View.GONE);
            familiarityVisibility.set(View.GONE);
            detail.set(llm_summary);
            // The description link shows only when both name and wikiUrl are non-empty, the two
            // values descriptionOnClickCommand passes on.
            descriptionVisibility.set(StringUtils.isEmpty(name) || StringUtils.isEmpty(wikiUrl)?View.GONE:View.VISIBLE);
            if(isBird){
                bottomDescriptionText.set(getString(R.string.ai_bird_description));
            }else if(isAnimal){
                bottomDescriptionText.set(getString(R.string.comm_animal_des));
            }
            return;
        }
        if (isBird) {
            // A bird's name is filled into the ai_bird_name template, while an animal gets its
            // label, a colon and the name. With neither flag set, birdName stays "".
            birdName.set(String.format(getString(R.string.ai_bird_name), name));
            bottomDescriptionText.set(getString(R.string.ai_bird_description));
        } else if (isAnimal) {
            birdName.set(getString(R.string.comm_animal_name)+":"+name);
            bottomDescriptionText.set(getString(R.string.comm_animal_des));
        }
        if (confidence != null) {
            // Example: confidence "87" shows the similarity label followed by "(87%)".
            familiarity.set(getString(R.string.comm_similarity)+"(" + confidence + "%)");
        }
        inaccurateVisibility.set(View.GONE);
        // A null detailStr hides the detail area, and a later matching reply in
        // getAIDetailDescription can make it visible again.
        if (detailStr == null) {
            detailVisibility.set(View.GONE);
        } else {
            detail.set(detailStr);
        }
    }

    @Override
    public void registerRxBus() {
    }

    /**
     * Single-fire events the view observes: the inaccurate button triggers showInputDialogEvent, a
     * tag reply triggers dismissDialogEvent, and showAnchorToastEvent carries the thank-you text.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Void> showInputDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showAnchorToastEvent = new SingleLiveEvent<>();
    }

}
