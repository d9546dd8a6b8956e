/*
 * Backs the screen for adding a location: it works out a default country and province, builds
 * country and division pick lists, and sends the new location to the server. The country can come
 * from a map address through setCountryName, or from an IP lookup through fillCountry, which can
 * go through parseRegion once. Either path fills countryName, provinceRegion and currLocal, then
 * sends message 0 to myHandler. myHandler rebuilds all the country and division lists from the
 * cached localCode and posts initCountryData. onResume or rebuildRegionLists must load localCode
 * first, or the handler only posts inputStateData true.
 */
package cn.sylato.home.viewmodel;

import android.app.Application;
import android.location.Address;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeRepository;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class LocalAddViewModel extends BaseAbViewModel<HomeRepository> {
    private final String TAG = "LocalAddVM";
    public HomeRepository mRepository;
    public Address mAddress;
    public RegeocodeAddress mRegeocodeAddress;
    public String login_node;
    /**
     * Holds the map position; nothing shown here reads or writes it.
     */
    public LatLng gpsMapLatLng;
    public ObservableField<String> localName=new ObservableField<>("");
    public LocalInfo localInfo;
    public boolean hasRestoredDraft;
    /**
     * Stays false in the shown code.
     */
    public boolean formInitialized;
    public List<LocalInfo> localInfoList;
    /**
     * Posted true by every run of myHandler's message 0 or 1, whether or not localCode was
     * present, so observers know the lists are ready.
     */
    public MutableLiveData<Boolean> initCountryData=new MutableLiveData<>();
    /**
     * Gets true when no region code data is cached, and false when the IP lookup picks country
     * code E2, 2D or 9C.
     */
    public MutableLiveData<Boolean> inputStateData=new MutableLiveData<>();
    /**
     * Read by getCountryCode as the country name the user entered or chose.
     */
    public MutableLiveData<String> countryEtContent=new MutableLiveData<>();
    public boolean isModify;
    /**
     * Receives the server's parsed result after a location is added.
     */
    public MutableLiveData<FamilyJsonBean.Family.Result> familyResultData=new MutableLiveData<>();
    /**
     * Region code data from the disk cache; null until onResume or rebuildRegionLists loads it,
     * and myHandler needs it to build any list.
     */
    public LocalCodeInfo localCode;
    public String selectUidStr="";
    public String countryCode="0";
    public String extralCountryCode="";
    public boolean isContryCodeOk=false;
    //国家名称
    public String countryName="";
    //省份
    public String provinceRegion="";
    /**
     * Starts at 1; this class never changes it, and getHomeIndexFromList computes the next free
     * number separately.
     */
    public int homeIndex=1;

    /**
     * Set true by setCountryName when the map address matches a country, so a later IP lookup
     * result is ignored.
     */
    public boolean useMapAddress=false;
    /**
     * Division lists from myHandler: CN divisions, NG divisions, and the divisions of every other
     * country in the Us list.
     */
    public List<LocalInfo> divisionsListCn=new ArrayList<>();
    public List<LocalInfo> divisionsListUs=new ArrayList<>();
    public List<LocalInfo> divisionsListNg=new ArrayList<>();
    /**
     * One entry per country item in localCode, in server order, parallel to countryNameList.
     */
    public List<LocalInfo> countryInfoList=new ArrayList<>();
    public List<String> countryNameList=new ArrayList<>();

    /**
     * Searched by getIndexFromCountryName; nothing shown here fills it.
     */
    public List<String> countryList=new ArrayList<>();
    public List<String> divisionsNameListUs=new ArrayList<>();
    public List<String> divisionsNameListCn=new ArrayList<>();
    public List<String> divisionsNameListNg=new ArrayList<>();
    /**
     * The location being built: country name, LBS code, hex country code, province, division and
     * city, filled by fillCountry and refined by myHandler.
     */
    public LocalInfo currLocal=new LocalInfo();
    //是否是本地获取的数据
    public boolean isLocalData=false;
    public List<String> provinceNameList=new ArrayList<>();
    public boolean isGettingContryFromMap=false;
    public boolean isGettingProvineFromMap=false;

    public LocalAddViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        this.mRepository = repository;
    }
    /**
     * Posts the family location; onStart shows the progress dialog, and onSuccess and onFailure
     * close it.
     */
    public void addFamilyToServer(FamilyJsonBean.Family familyJsonBean) {
        NewApiHttpClient.getInstance().addLocation(getApplication(), familyJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                dismissDialog();
                getHelper().showMessage(R.string.comm_fail, 3);
            }

            @Override
            public void onStart() {
                showDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                LogUtils.dTag(TAG, "addFamilyToServer=" + res.toString());
                // The progress dialog is closed here and in onFailure.
                dismissDialog();
                try {
                    // An empty or missing msg reaches the final branch and is shown as is.
                    String msg = res.optString("msg");
                    if (msg.equals("success")){
                        getHelper().showMessage(R.string.player_frequency_view_toast_add_preset_success, 2);
                        Gson gson = new Gson();
                        // Parses the whole response, not just its data part, into the result type.
                        FamilyJsonBean.Family.Result addResule = gson.fromJson(res.toString(), FamilyJsonBean.Family.Result.class);
                        familyResultData.postValue(addResule);
                    }else if (msg.equals("00000")){
                        getHelper().showMessage(R.string.comm_fail, 3);
                    }else if (msg.contains("token")){
                    }else {
                        getHelper().showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the last run of digits in the text, or -1 for null, empty, digit-free or too-large
     * input; for example "My Home 12" gives 12 and "A1B23" gives 23.
     */
    public int extractLastNumber(String input) {
        if (input == null || input.isEmpty()) {
            return -1;
        }
        // Matches digits that no later digit follows, so the last run of digits is the one found.
        Pattern p = Pattern.compile("(\\d+)(?!.*\\d)");
        Matcher m = p.matcher(input);
        if (m.find()) {
            try {
                return Integer.parseInt(m.group(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Asks the server to resolve ip into a region. The second argument is true only when url is
     * non-null, that is when ip holds a third-party response body handed on by parseRegion.
     */
    public void fillCountry(String ip,String url) {
        RegionJsonBean region=new RegionJsonBean();
        region.setLang(Locale.getDefault().getLanguage());
        region.setUrl(url);
        region.setContent(ip);
        NewApiHttpClient.getInstance().ip2region(getApplication(),url!=null,region, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // Even on failure the lists are rebuilt, so the screen still gets initCountryData.
                myHandler.sendEmptyMessage(0);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
            @Override
            public void onSuccess(int statusCode, JSONObject content) {
                try {
                    LogUtils.dTag(TAG, "useMapAddress=" +useMapAddress+",ip2region resp:"+ content.toString());
                    // A country picked from the map address or a restored draft wins over the IP
                    // result.
                    if (!useMapAddress&&!hasRestoredDraft){
                        RegionJsonBean.Resp resp=new Gson().fromJson(content.toString(),RegionJsonBean.Resp.class);
                        String countryCode= resp.getData().getCountry_code();
                        String parse_region_url= resp.getData().getThird_party_url();
                        //解析成功
                        if (!StringUtils.isEmpty(countryCode)) {
                            //获取省份
                            provinceRegion = resp.getData().getRegion_name();
                            // The code and name arrays run in parallel: the same index gives one
                            // country's ISO code and name.
                            String[] countryCodes = getApplication().getResources().getStringArray(R.array.country_code_list);
                            String[] countryName = getApplication().getResources().getStringArray(R.array.country_name_list);
                            for (int i = 0; i < countryCodes.length; i++) {
                                if (countryCode.equals(countryCodes[i])) {
                                    LocalAddViewModel.this.countryName=countryName[i];
                                    currLocal.setCountryName(countryName[i]);
                                    // The index plus 1 is the LBS code, and its upper-case hex is
                                    // the country code; for example i = 44 gives 45 and "2D".
                                    // getCountryCodeFromIndexCode reverses this.
                                    currLocal.setLbsCode(i+1);
                                    currLocal.setCountry_code(Integer.toHexString(i+1).toUpperCase());
                                    if (currLocal.getCountry_code().equals("E2")||currLocal.getCountry_code().equals("2D")
                                            ||currLocal.getCountry_code().equals("9C")) {
                                        inputStateData.postValue(false);
                                    }
                                    // Province and division both start as the raw region name;
                                    // myHandler may later replace them with the matching division
                                    // name in the display language.
                                    currLocal.setProvince(resp.getData().getRegion_name());
                                    currLocal.setDivision(resp.getData().getRegion_name());
                                    currLocal.setCity(resp.getData().getCity());
                                    break;
                                }
                            }
                        // Sent whether or not a country matched, so the lists are always rebuilt
                        // after a country code is returned.
                        myHandler.sendEmptyMessage(0);
                        } else{
                            // With no country code, one follow-up lookup goes to the third-party
                            // URL. That only happens on the first round (url null), and
                            // parseRegion passes the URL back, so it cannot repeat.
                            if (!StringUtils.isEmpty(parse_region_url)&&url==null){
                                parseRegion(parse_region_url);
                            } else {
                                myHandler.sendEmptyMessage(0);
                            }
                        }
                    }else  if (hasRestoredDraft){
                        myHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Finds the entered country name in the name list, then converts its ISO code with StringUtils
     * and formats the number as upper-case hex. The result only replaces a local array that is
     * logged, so no field changes.
     */
    public void getCountryCode () {
        String[] countryNameList=getApplication().getResources().getStringArray(R.array.country_name_list);
        String[] countryCodeList = getApplication().getResources().getStringArray(R.array.country_code_list);
        String title = this.countryEtContent.getValue();
        for (int i = 0; i < countryNameList.length; i++) {
            if (countryNameList[i].equals(title)) {
                int illegalCode= StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodeList[i]);

                String hexStr= Integer.toHexString(illegalCode).toUpperCase();
                countryCodeList = new String[]{hexStr};
            }
        }
        LogUtils.dTag(TAG, "getCountryCode:"+countryCodeList);
    }

    /**
     * Runs on the Looper of the thread that built this view model. Messages 0 and 1 both rebuild
     * the lists, and other values do nothing.
     */
    Handler myHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 0:
                case 1:
                    if (localCode==null){
                        inputStateData.postValue(true);
                    }else {
                        boolean isZH = UbiaUtil.isLanguageCns();
                        //获取国家地址
                        String countryHexCode=getCountryCodeFromIndexCode(currLocal.getCountry_code());
                        List<LocalCodeInfo.ItemsBean> items = localCode.getItems();

                        // Every list is cleared first, so repeated messages rebuild them instead
                        // of adding duplicates.
                        countryNameList.clear();
                        countryInfoList.clear();
                        divisionsListCn.clear();
                        divisionsListUs.clear();
                        divisionsListNg.clear();
                        divisionsNameListCn.clear();
                        divisionsNameListUs.clear();
                        divisionsNameListNg.clear();
                        for (LocalCodeInfo.ItemsBean item : items) {
                            LocalInfo countryinfo = new LocalInfo();
                            countryinfo.setCountry_code(item.getCountry_code_hex());
                            countryinfo.setLbsCode(item.getLbs_code());
                            // Both names of the China item are replaced in the cached objects
                            // themselves, so later rebuilds see the new names.
                            if (item.getCountry_name_zh().equals("中国")) {
                                item.setCountry_name_zh("中国大陆");
                            }
                            if (item.getCountry_name_en().equalsIgnoreCase("CHINA")) {
                                item.setCountry_name_en("China Mainland");
                            }
                            if (isZH) {
                                countryinfo.setCountryName(item.getCountry_name_zh());
                                countryNameList.add(item.getCountry_name_zh());
                            } else {
                                countryinfo.setCountryName(item.getCountry_name_en());
                                countryNameList.add(item.getCountry_name_en());
                            }
                            countryInfoList.add(countryinfo);
                            List<LocalCodeInfo.ItemsBean.DivisionsBean > divisions=item.getDivisions();
                            if (divisions!=null){
                                for (LocalCodeInfo.ItemsBean.DivisionsBean  division:divisions){
                                    LocalInfo info=new LocalInfo();
                                    info.setLbsCode(division.getLbs_code());
                                    String provinceName="";
                                    if (isZH){
                                        provinceName=division.getName_zh();
                                    }else {
                                        provinceName=division.getName_en();
                                    }
                                    // Only the detected country's divisions are matched against
                                    // provinceRegion, by Chinese or English name. A match gives
                                    // currLocal the division's LBS code and a name in the display
                                    // language.
                                    if (!hasRestoredDraft&&countryHexCode!=null && item.getCountry_short_code()!=null&&
                                            countryHexCode.equalsIgnoreCase(item.getCountry_short_code())){
                                        if (division.getName_zh().equals(provinceRegion)||
                                              division.getName_en().equals( provinceRegion)){
                                            currLocal.setLbsCode(division.getLbs_code());
                                            currLocal.setDivision(provinceName);
                                            currLocal.setProvince(provinceName);
                                        }
                                    }
                                    info.setCountryName(isZH?item.getCountry_name_zh():item.getCountry_name_en());
                                    info.setProvince(provinceName);
                                    info.setDivision(provinceName);
                                    // Divisions are grouped by country short code: CN, NG, and
                                    // everything else into the Us list.
                                    if (item.getCountry_short_code().equals("CN")){
                                        divisionsListCn.add(info);
                                    }else if (item.getCountry_short_code().equals("NG")){
                                        divisionsListNg.add(info);
                                    }else {
                                        divisionsListUs.add(info);
                                    }
                                }
                            }
                        }
                        // The name lists are built after the loop so they follow the same order as
                        // their LocalInfo lists.
                        for (LocalInfo divisions:divisionsListCn){
                            divisionsNameListCn.add(divisions.getProvince());
                        }
                        for (LocalInfo divisions:divisionsListUs){
                            divisionsNameListUs.add(divisions.getProvince());
                        }
                        for (LocalInfo divisions:divisionsListNg){
                            divisionsNameListNg.add(divisions.getProvince());
                        }
                    }
                    initCountryData.postValue(true);
                    break;
            }
            return false;
        }
    });
    /**
     * Turns a 1-based hex index into the ISO code at that position; for example "2D" is 45, index
     * 44. Returns null for null input, and returns the input unchanged when it is not hex or out
     * of range.
     */
    public String getCountryCodeFromIndexCode(String indexCode){
        String[] countryCodeList = getApplication().getResources().getStringArray(R.array.country_code_list);
        if (indexCode==null||countryCodeList==null){
            return null;
        }
        try {
            int countryCodeHex=Integer.parseInt(indexCode,16);
            int countryIndex=countryCodeHex-1;
            if (countryIndex>=0&&countryIndex<countryCodeList.length){
                return countryCodeList[countryIndex];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
       return indexCode;
    }
    /**
     * Returns 0 both for null or unknown names and for the first entry, so callers cannot tell
     * these apart.
     */
    public int getIndexFromCountryName(String name){
        if (name==null){
            return 0;
        }
        for (int i=0;i<countryList.size();i++){
            if (name.equals(countryList.get(i))){
                return i;
            }
        }
        return 0;
    }
    /**
     * 通过十六进制国家编号获取国家名
     */
    public String getCountryName(String shortCountryName) {
        // The input must be hex; otherwise parseInt throws, since nothing here catches it.
        int illegalCode=Integer.parseInt(shortCountryName,16);
        LogUtils.dTag(TAG, "countryName="+illegalCode);
        // StringUtils turns the number into an ISO code, which is then found in the code array to
        // get the name at the same index.
        String illegalIsoCode=StringUtils.getCurrentLocaltionISOCountryCodeString(illegalCode);
        LogUtils.dTag(TAG, "countryName="+illegalIsoCode);
        String[] countryCodeList = getApplication().getResources().getStringArray(R.array.country_name_list);
        String[] countryIsoCodeList = getApplication().getResources().getStringArray(R.array.country_code_list);
        for (int i = 0; i < countryCodeList.length; i++) {
            if (illegalIsoCode.equals(countryIsoCodeList[i])) {
                return countryCodeList[i];
            }
        }
        return "UNKOWN";
    }


    /**
     * Returns the smallest positive integer not in the list; for example {1, 2, 4} gives 3, and an
     * empty list gives 1. Values of 0 or below never matter.
     */
    private int findMissingMinPositive(List<Integer> numbers) {
        Set<Integer> set = new HashSet<>(numbers);
        int missingMinPositive = 1;
        while (set.contains(missingMinPositive)) {
            missingMinPositive++;
        }
        return missingMinPositive;
    }
    /**
     * Gives the lowest free number for a default home name. For example "My Home" and "My Home 2"
     * give -1 and 2, so the result is 1. localInfoList must be non-null.
     */
    public int getHomeIndexFromList(){
        List<Integer> homeList=new ArrayList<>();
        for (int i=0;i<localInfoList.size();i++){
            LocalInfo info=localInfoList.get(i);
           // Only names that contain the localized home label count.
           if (info.getLocalName()!=null&&info.getLocalName().contains(getString(R.string.comm_my_home))){
               try {
                   homeList.add(extractLastNumber(info.getLocalName()));
               } catch (NumberFormatException numberFormatException) {
                   numberFormatException.printStackTrace();
               }
           }
        }
        return findMissingMinPositive(homeList);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so region data cached while the screen was hidden is used when
        // the lists are next rebuilt.
        localCode = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    // 非字母、数字、空格的字符替换为 '-'
    public InputFilter[] inputFilter=new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c=charSequence.charAt(i);
                        if (Character.isLetterOrDigit(c)||Character.isSpaceChar(c)){
                            builder.append(c);
                        }else {
                            builder.append('-');
                        }
                    }
                    return builder.toString();
                }
            }};
    //获取当前国家或者城市
    public void setCountryName() {
        String[] countryCodeList = getApplication().getResources().getStringArray(R.array.country_name_list);
        String[] countryCodes = getApplication().getResources().getStringArray(R.array.country_code_list);
        Pattern pattern = Pattern.compile("[0-9]*");
        // The pattern also matches an empty string, so emptiness is checked separately in the
        // condition below.
        Matcher isNum = pattern.matcher(mAddress != null && mAddress.getCountryCode() != null ? mAddress.getCountryCode() : "");
        // A non-empty, non-numeric country code is matched by ISO code. Otherwise the upper-cased
        // country name is compared with the name list.
        if (mAddress != null && !"0".equals(mAddress.getCountryCode()) &&
                !TextUtils.isEmpty(mAddress.getCountryCode()) && !isNum.matches()) {
            for (int i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equals(mAddress.getCountryCode())) {
                    // The ISO code is turned into its country number, and number minus 1 indexes
                    // the name list, which follows the same 1-based numbering as currLocal's
                    // country code.
                    int countryCodeIndex=StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodes[i]);
                    String  hexCountryStr= Integer.toHexString(countryCodeIndex).toUpperCase();
                    countryCodes = new String[]{hexCountryStr};
                   if (countryCodeIndex>0){
                       countryCodeIndex=countryCodeIndex-1;
                   }

                    countryName=countryCodeList[countryCodeIndex];
                    provinceRegion=mAddress.getAdminArea();
                    // Marks the map result as chosen, so fillCountry ignores a later IP result.
                    useMapAddress=true;
                }
            }
        } else if (mAddress != null) {
            for (int i = 0; i < countryCodeList.length; i++) {
                if (countryCodeList[i].equals(mAddress.getCountryName().toUpperCase())) {
                    countryName=countryCodeList[i];
                    Integer.toHexString(i).toUpperCase();
                    provinceRegion=mAddress.getAdminArea();
                    useMapAddress=true;
                }
            }
        }
        // Always sent, so the lists are rebuilt even when no country matched.
        myHandler.sendEmptyMessage(0);
    }
    /**
     * Fetches the third-party region URL and gives the raw body back to fillCountry with that URL,
     * which stops any further lookup.
     */
    public void parseRegion(String url){
        NewApiHttpClient.getInstance().getParseRegion(getApplication(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure the lists are still rebuilt, so the screen does not wait forever.
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.dTag(TAG, "parseRegion resp:"+new String(responseBody));
                    fillCountry(new String(responseBody),url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }
    /**
     * Reloads the cached region code data and then rebuilds every list through myHandler; a
     * missing cache leaves localCode null and only inputStateData true is posted.
     */
    public   void rebuildRegionLists(){
        localCode = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
        myHandler.sendEmptyMessage(0);
    }
}
