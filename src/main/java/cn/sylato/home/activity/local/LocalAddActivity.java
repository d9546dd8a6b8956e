/*
 * Runs a form for adding or editing a saved location: name, country, province, city, address line
 * and zip code. The form is prefilled from a map address or geocode result passed in the Intent,
 * and the country and province fields autocomplete from lists held by the view model. The add
 * button sends a FamilyJsonBean to the server through the view model. When familyResultData
 * reports a response, the same form values are written to the local LocalDB and the screen closes.
 * Form state survives recreation through a draft Bundle kept in onSaveInstanceState. That draft is
 * re-applied after the view model rebuilds the region lists, with two flags that keep the text
 * watchers and setters from overwriting restored text.
 */
package cn.sylato.home.activity.local;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.LocalAddViewModel;
import cn.sylato.home.widget.StableAutoCompleteTextView;
import cn.sylato.util.SoundPoolUtil;

import com.cysatec.database.LocalDB;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.eldania.uboxpro.databinding.ActivityFamilyAddBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Country selection sets currLocal's country code, name and lbs code. Province selection then
 * refines the lbs code, and addFamily and the result observer read those currLocal values instead
 * of re-parsing the text fields.
 */
public class LocalAddActivity extends BaseCommActivity<ActivityFamilyAddBinding, LocalAddViewModel> {

    private String TAG = "LocalAddAct";
    /**
     * Key under which captureAddressDraft's Bundle is stored in the saved instance state and read
     * back in onCreate and onRestoreInstanceState.
     */
    private static final String STATE_ADDRESS_DRAFT = "address_draft";

    private RelativeLayout nameRl;
    private EditText nameEt;
    private StableAutoCompleteTextView countryEt;
    private StableAutoCompleteTextView provinceEt;
    private RelativeLayout provinceLl;
    private EditText cityEt;
    private EditText addr1Et;
    private EditText zipCodeEt;

    private ArrayAdapter<String> countryAdapter;
    private ArrayAdapter<String> divisionsAdapter;

    private Button addBtn;

    private PopupWindow mProvincePopWindow;

    private String tempProvince = "";
    /**
     * Name of the division last picked or auto-selected for the current country; it is carried
     * through the draft so it survives recreation.
     */
    private String chioceProvince = "";
    /**
     * True only while the initCountryData observer rebuilds the adapters for a restored draft.
     * While it is set, setContryEditName and setPrivateEditName return without touching the text,
     * so the rebuild cannot replace what the user typed.
     */
    private boolean rebuildingRegions;
    /**
     * True while field text is being restored by the framework or from the draft. The country
     * watcher checks it so a transient empty country does not wipe the province.
     */
    private boolean restoringInputs;


    @Override
    public LocalAddViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        HomeViewModelFactory factory = HomeViewModelFactory.getInstance(getApplication());
        // The factory-created view model is scoped to this activity, so its fields
        // (formInitialized, hasRestoredDraft, the lists) outlive a configuration change while the
        // views are recreated.
        return ViewModelProviders.of(this, factory).get(LocalAddViewModel.class);
    }


    /**
     * Copies the form into a Family request, then hands it to the view model; the reply arrives
     * later through familyResultData.
     */
    private void addFamily() {


        FamilyJsonBean jsonBean = new FamilyJsonBean();
        FamilyJsonBean.Family mFamily = jsonBean.new Family();
        mFamily.setToken(getHelper().getConfig("TOKEN"));
        mFamily.setName(nameEt.getText().toString());
        // Country code and lbs code come from currLocal, set when a country or province was
        // matched or picked, not from the visible country text.
        mFamily.setCountry_code(viewModel.currLocal.getCountry_code());
        String provice = provinceEt.getText().toString();
        mFamily.setProvince(provice);
        mFamily.setCity(cityEt.getText().toString());
        mFamily.setAddr1(addr1Et.getText().toString());
        mFamily.setLbs_code(viewModel.currLocal.getLbsCode());
        String ZipCode = zipCodeEt.getText().toString();
        mFamily.setZip_code(ZipCode);

        GeoInfo geo_info = new GeoInfo();

        // Coordinate priority: a new entry uses the map LatLng, otherwise the geocoded Address; an
        // edit keeps the stored location's coordinates. If no source is present, GeoInfo is sent
        // as constructed.
        if (!viewModel.isModify) {
            if (viewModel.gpsMapLatLng != null) {
                geo_info.setLatitude(viewModel.gpsMapLatLng.latitude);
                geo_info.setLongitude(viewModel.gpsMapLatLng.longitude);
            } else if (viewModel.mAddress != null) {
                geo_info.setLatitude(viewModel.mAddress.getLatitude());
                geo_info.setLongitude(viewModel.mAddress.getLongitude());
            }
        } else {
            if (viewModel.localInfo != null) {
                geo_info.setLatitude(viewModel.localInfo.getLatitude());
                geo_info.setLongitude(viewModel.localInfo.getLongitude());
            }
        }
        mFamily.setGeo_info(geo_info);

        viewModel.addFamilyToServer(mFamily);
    }

    /**
     * Fields whose text and enabled state go into the draft; the order does not matter because
     * each entry is keyed by the view id.
     */
    private EditText[] addressFields() {
        return new EditText[]{nameEt, countryEt, provinceEt, cityEt, addr1Et, zipCodeEt};
    }

    /**
     * Snapshots the form for recreation: each field's own saved state in a SparseArray keyed by
     * view id, an "enabled_<id>" flag per field, and the view-model country, region and map-origin
     * fields. Field ids must be distinct, or one field's state overwrites another's.
     * restoreAddressMetadata and restoreAddressDraft read these same keys back.
     */
    private android.os.Bundle captureAddressDraft() {
        android.os.Bundle draft = new android.os.Bundle();
        SparseArray<Parcelable> inputs = new SparseArray<>();
        for (EditText field : addressFields()) {
            inputs.put(field.getId(), field.onSaveInstanceState());
            draft.putBoolean("enabled_" + field.getId(), field.isEnabled());
        }
        draft.putSparseParcelableArray("inputs", inputs);
        draft.putString("country_code", viewModel.countryCode);
        draft.putString("country_name", viewModel.countryName);
        draft.putString("province_region", viewModel.provinceRegion);
        draft.putString("local_country_code", viewModel.currLocal.getCountry_code());
        draft.putString("local_country_name", viewModel.currLocal.getCountryName());
        draft.putString("local_province", viewModel.currLocal.getProvince());
        draft.putString("local_division", viewModel.currLocal.getDivision());
        draft.putString("local_city", viewModel.currLocal.getCity());
        // Stored as an int; restoreAddressMetadata reads it with getInt, so a missing key restores
        // as 0.
        draft.putInt("lbs_code", viewModel.currLocal.getLbsCode());
        draft.putBoolean("country_from_map", viewModel.isGettingContryFromMap);
        draft.putBoolean("province_from_map", viewModel.isGettingProvineFromMap);
        draft.putBoolean("country_code_ok", viewModel.isContryCodeOk);
        draft.putString("chosen_province", chioceProvince);
        draft.putString("temp_province", tempProvince);
        return draft;
    }

    /**
     * The clear icon shows only while the field has focus and holds text; every other case hides
     * it with GONE.
     */
    private void checkDeleteVisible(EditText et, ImageView iv) {
        if (et.hasFocus() && !TextUtils.isEmpty(et.getText().toString())) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * The add button is enabled only when name, province and country are all non-empty. The text
     * colour is changed only on an actual state flip, so repeated calls from every keystroke do
     * not reset it.
     */
    private void checkShowFinishBtnEnable() {
        if (TextUtils.isEmpty(nameEt.getText().toString()) || TextUtils.isEmpty(provinceEt.getText().toString()) || TextUtils.isEmpty(countryEt.getText().toString())) {
            if (addBtn.isEnabled()) {
                addBtn.setEnabled(false);
                addBtn.setTextColor(getColor(R.color.add_btn_text_check_wifi_no));
            }
            LogUtils.dTag(TAG, "checkShowFinishBtnEnable  addBtn.setEnabled(false)");
        } else {
            if (!addBtn.isEnabled()) {
                addBtn.setEnabled(true);
                addBtn.setTextColor(getColor(R.color.theme_text_color));
            }
            LogUtils.dTag(TAG, "checkShowFinishBtnEnable  addBtn.setEnabled(true)");

        }
    }

    /**
     * 点击清空对应的文本框
     *
     * @param view 被点击的删除按钮
     */
    public void onClickDeleteName(View view) {
        // Each clear icon maps to its own field; an unknown view falls through and changes
        // nothing.
        if (view == binding.locationInputNameDel) {
            nameEt.setText("");
        } else if (view == binding.locationInputProvinceDel) {
            // Province can be disabled when it was filled from a matched map country, so clearing
            // it also makes it editable again.
            binding.addInputProvinceEt.setText("");
            binding.addInputProvinceEt.setEnabled(true);
        } else if (view == binding.ivLocalCountryDel) {
            // setContryEditName re-enables the field for an empty name. The country watcher then
            // sees empty text and clears the province and its adapter. Opening the dropdown right
            // away shows the full list, because an empty constraint matches every country.
            setContryEditName("");
            countryEt.showDropDown();//弹出列表的弹出框

        } else if (view == binding.addInputCityEtDel) {
            binding.addInputCityEt.setText("");
        } else if (view == binding.addInputAddr1EtDel) {
            binding.addInputAddr1Et.setText("");
        } else if (view == binding.addInputZipEtDel) {
            binding.addInputZipEt.setText("");
        }
    }

    @Override
    public int initVariableId() {
        return 18;
    }


    private boolean checkShowPrivatePop() {
        return ((viewModel.currLocal != null && viewModel.currLocal.getCountry_code().equals("2D")) || viewModel.currLocal.getCountry_code().equals("E2") || viewModel.currLocal.getCountry_code().equals("9C"));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_family_add;
    }


    /**
     * Wires a plain EditText to its clear icon: the text watcher and focus listener keep the icon
     * in step, and the final call sets it for any text already present.
     */
    private void iniShowDelBtn(EditText editText, ImageView deleteImageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkDeleteVisible(editText, deleteImageView);

                // Only nameEt and provinceEt re-check the add button here; countryEt and
                // provinceEt get their own watchers elsewhere.
                if (editText == nameEt || editText == provinceEt) {
                    checkShowFinishBtnEnable();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setOnFocusChangeListener replaces any listener set before, so this must be the only
        // focus listener each of these fields needs.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Editable editable = editText.getText();
                    if (!TextUtils.isEmpty(editable)) {
                        deleteImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImageView.setVisibility(View.GONE);
                }
            }
        });
        checkDeleteVisible(editText, deleteImageView);
    }


    /**
     * 初始化国家或者地区列表
     */
    private void initCountry() {


        // Country names come from the view model's server list when it has entries, otherwise from
        // the bundled resource array. isLocalData records which source was used, because the item
        // click resolves codes differently for each.
        List<String> countryNameList = new ArrayList<String>();
        viewModel.countryList.clear();


        if(viewModel.countryNameList.isEmpty() == true) {
            countryNameList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.country_name_list)));
            viewModel.isLocalData = true;
        } else {
            countryNameList = new ArrayList<>(viewModel.countryNameList);
            viewModel.isLocalData = false;
        }

        // viewModel.countryList is a separate copy that the filter always searches. The adapter's
        // own list is cleared and refilled on every publishResults, so it cannot serve as the
        // source.
        viewModel.countryList.addAll(countryNameList);

        // The adapter overrides getFilter so matching is a case-insensitive substring test; for
        // example a query of "LAND" becomes "land" and keeps every entry containing it.
        countryAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_dark, android.R.id.text1, countryNameList) {
            @Override
            public android.widget.Filter getFilter() {
                return new android.widget.Filter() {
                    @Override
                    public FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();
                        java.util.List<String> filteredList = new java.util.ArrayList<>();

                        if (constraint == null || constraint.length() == 0) {
                            // No filter - show all countries
                            filteredList.addAll(viewModel.countryList);
                        } else {
                            // Filter by query (case-insensitive)
                            String query = constraint.toString().toLowerCase();
                            for (String country : viewModel.countryList) {
                                if (country.toLowerCase().contains(query)) {
                                    filteredList.add(country);
                                }
                            }
                        }

                        results.values = filteredList;
                        results.count = filteredList.size();
                        return results;
                    }

                    @Override
                    public void publishResults(CharSequence constraint, FilterResults results) {
                        // Replaces the adapter contents with the filtered result.
                        // notifyDataSetChanged runs only while the popup is open.
                        clear();
                        if (results != null && results.values != null) {
                            //noinspection unchecked
                            addAll((java.util.List<String>) results.values);
                        }
                        // Refresh only while the dropdown is showing
                        if (countryEt.isPopupShowing()) {
                            notifyDataSetChanged();
                        }
                    }
                };
            }
        };



        // Both branches show the confirmed viewModel.countryName, whether or not the country came
        // from the map.
        if(viewModel.isGettingContryFromMap == true)
        {
            setContryEditName(viewModel.countryName);

        } else {

            setContryEditName(viewModel.countryName);

        }

        LogUtils.dTag(TAG, "init Country countryName:" + viewModel.countryName + ",isLocalData:" + viewModel.isLocalData + ",countryEt =" + countryEt.getText().toString() + "，isGettingContryFromMap=" + viewModel.isGettingContryFromMap);

        countryEt.setAdapter(countryAdapter);
        checkDeleteVisible(countryEt, binding.ivLocalCountryDel);


        // Gaining focus refilters with the current text and opens the list. Losing focus with text
        // that is not an exact, case-insensitive entry reverts to the last confirmed country,
        // while an empty field is left empty.
        countryEt.setOnFocusChangeListener((v, hasFocus) -> {
            String input = countryEt.getText().toString();
            if (hasFocus) {
                // Trigger filtering to show dropdown list
                countryAdapter.getFilter().filter(input);
                countryEt.showDropDown();
            } else {
                boolean isValid = isValidCountry(input);
                LogUtils.dTag(TAG, "countryEt FocusChange input =" + input + ", isEnabled=" + countryEt.isEnabled() + ",isValid=" + isValid);
                // If focus lost without valid country name, restore to confirmed name
                if (!isValid && !TextUtils.isEmpty(input)) {
                    setContryEditName(viewModel.countryName);
                }
            }
            // Show the delete icon only when focused and the text is non-empty
            if (hasFocus && !TextUtils.isEmpty(countryEt.getText().toString())) {
                binding.ivLocalCountryDel.setVisibility(View.VISIBLE);
            } else {
                binding.ivLocalCountryDel.setVisibility(View.GONE);
            }
        });


        // On each edit the clear icon is resynced, the dropdown is refiltered and the add button
        // is re-checked.
        countryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (countryEt.hasFocus() && !TextUtils.isEmpty(s.toString())) {
                    binding.ivLocalCountryDel.setVisibility(View.VISIBLE);
                } else {
                    binding.ivLocalCountryDel.setVisibility(View.GONE);
                }

                // Filter the dropdown list by query
                countryAdapter.getFilter().filter(s);

                checkShowFinishBtnEnable();


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skip during state restore
                if (restoringInputs) return;

                // If the country is cleared, clear the province as well
                if (TextUtils.isEmpty(s.toString())) {
                    LogUtils.iTag(TAG, "countryEt afterTextChanged s.toString()=" + s.toString() + ",provinceEt.setAdapter(null)");
                    setPrivateEditName("");
                    provinceEt.setAdapter(null);
                }
            }
        });


        countryEt.setOnItemClickListener(
                (parent, view, position, id) ->  {

                    // position indexes the filtered adapter contents, so the name is read from the
                    // adapter and then mapped to its index in the view model's country list.
                    if(position < countryAdapter.getCount()) {
                        String country = countryAdapter.getItem(position);

                        int index;

                        index = viewModel.getIndexFromCountryName(country);

                        if (viewModel.isLocalData == true) {
                            // Local data: the code at the mapped index is looked up again in the
                            // code list, and the first index holding it is used. lbsCode is that
                            // index + 1 and the country code is its uppercase hex; for example
                            // index 26 gives lbsCode 27 and code "1B".
                            String[]code_list= getResources().getStringArray(R.array.country_code_list);

                            viewModel.countryCode = code_list[index];

                            for(index = 0; index < code_list.length; index ++)
                            {
                                if(viewModel.countryCode.equals(code_list[index]))
                                {

                                    viewModel.countryName = viewModel.countryList.get(index);
                                    viewModel.currLocal.setCountryName(viewModel.countryName);
                                    viewModel.currLocal.setLbsCode(index + 1);
                                    viewModel.currLocal.setCountry_code(Integer.toHexString(index + 1).toUpperCase());

                                    setContryEditName(viewModel.countryName);
                                    LogUtils.iTag(TAG,  String.format("country=%s,LbsCode=%s,Country_code=%s", viewModel.countryName, viewModel.currLocal.getLbsCode(), viewModel.currLocal.getCountry_code()));

                                    // Any earlier province is cleared. Only the 2D, E2 and 9C
                                    // codes load a division list, and here without auto-selecting
                                    // an entry.
                                    setPrivateEditName("");
                                    if (viewModel.currLocal.getCountry_code().equals("E2") || viewModel.currLocal.getCountry_code().equals("2D") || viewModel.currLocal.getCountry_code().equals("9C"))
                                    {
                                        initProvinceList(viewModel.currLocal, false);
                                    }

                                    break;
                                }

                            }
                        } else {
                            // Server data: lbs code, code and name are copied from the LocalInfo
                            // at the mapped index in countryInfoList. The three division codes
                            // auto-select the first division; other codes clear the province and
                            // keep the country's lbs code.
                            LocalInfo localInfo = viewModel.countryInfoList.get(index);
                            LogUtils.iTag(TAG, "position="+position+",index="+index+",getCountry_code:" + localInfo.getCountry_code() + ",name=" + localInfo.getCountryName());

                            viewModel.currLocal.setLbsCode(localInfo.getLbsCode());
                            viewModel.currLocal.setCountry_code(localInfo.getCountry_code());
                            viewModel.currLocal.setCountryName(localInfo.getCountryName());

                            setContryEditName(localInfo.getCountryName());


                            if (localInfo.getCountry_code().equals("2D") || localInfo.getCountry_code().equals("E2") || localInfo.getCountry_code().equals("9C"))
                            {
                                initProvinceList(localInfo, true);
                            } else {
                                setPrivateEditName("");
                                viewModel.currLocal.setLbsCode(localInfo.getLbsCode());
                            }
                        }

                        // Province suggestions are attached only for the three division codes and
                        // only once a division adapter exists; any other country gets no adapter.
                        // This runs only when the view model's localCode is set.
                        if(viewModel.currLocal != null && viewModel.localCode != null)
                        {

                            if(checkShowPrivatePop() == true && divisionsAdapter != null)
                            {
                                provinceEt.setAdapter(divisionsAdapter);
                            }else {
                                provinceEt.setAdapter(null);
                            }
                        }
                    }
                });

    }

    /**
     * Exact, case-insensitive membership in the country list; an empty list never matches.
     */
    private boolean isValidCountry(String countryName) {
        if (viewModel.countryList.isEmpty()) {
            return false;
        }
        for (String country : viewModel.countryList) {
            if (country.equalsIgnoreCase(countryName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set countryEt text; re-enables countryEt when the name is empty.
     * Does nothing while the region lists are being rebuilt.
     */
    private void setContryEditName(String name) {
        // Must stay before setText so a region rebuild leaves restored text alone.
        if (rebuildingRegions) {
            return;
        }
        // An empty name re-enables the field before the text is set, undoing the disable applied
        // when the country was matched from the map.
        if (TextUtils.isEmpty(name)) {
            countryEt.setEnabled(true);
        }
        LogUtils.dTag(TAG, "setContryEditName =" + name + ",countryEt isEnabled=" + countryEt.isEnabled());
        countryEt.setText(name);
    }


    /**
     * Same rebuild guard as setContryEditName; an empty name also re-enables the province field
     * after the text is set.
     */
    private void setPrivateEditName(String name)
    {
        if (rebuildingRegions) {
            return;
        }
        provinceEt.setText(name);
        if(TextUtils.isEmpty(name) == true)
        {
            provinceEt.setEnabled(true);
        }
    }

    /**
     * Builds the division list for the current country, then picks the province text. A stored
     * division comes first, then a stored province if an adapter exists, otherwise the field is
     * cleared. When isGettingProvineFromMap is set, the map-supplied text is kept and only the
     * adapter changes.
     */
    private void initProvince() {

        initProvinceList(viewModel.currLocal, false);
        if (viewModel.currLocal.getDivision() != null) {

            if (viewModel.isGettingProvineFromMap == false) {
                setPrivateEditName(viewModel.currLocal.getDivision());
            }

            chioceProvince = viewModel.currLocal.getDivision();
            provinceEt.setAdapter(divisionsAdapter);
        } else if (viewModel.currLocal.getProvince() != null && divisionsAdapter != null) {

            if (viewModel.isGettingProvineFromMap == false) {
                setPrivateEditName(viewModel.currLocal.getProvince());
            }
            provinceEt.setAdapter(divisionsAdapter);
        } else {

            if (viewModel.isGettingProvineFromMap == false) {
                setPrivateEditName("");
            }
            provinceEt.setAdapter(null);

        }
        LogUtils.iTag(TAG, "initProvince set provinceEt=" + provinceEt.getText() + ",chioceProvince=" + chioceProvince + ",provinceRegion=" + viewModel.provinceRegion);

        // The clicked name is looked up in provinceNameList, and that index reads the matching
        // entry from the country's info list. Both lists must keep the same order. For example, if
        // a filter leaves three names and the second is index 12 of the full list, entry 12
        // supplies the lbs code.
        provinceEt.setOnItemClickListener(
                (parent, view, position, id) ->  {
                    // The clicked name is mapped back to its index in the full division list for
                    // the current country.
                    position = viewModel.provinceNameList.indexOf((String) parent.getItemAtPosition(position));
                    if (viewModel.currLocal.getCountry_code().equals("2D")) {
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListCn.get(position).getLbsCode());
                        chioceProvince = viewModel.divisionsListCn.get(position).getDivision();
                    }
                    else if (viewModel.currLocal.getCountry_code().equals("E2"))
                    {
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListUs.get(position).getLbsCode());
                        // E2 entries record getProvince as the chosen name, while 2D and 9C record
                        // getDivision.
                        chioceProvince = viewModel.divisionsListUs.get(position).getProvince();
                    }
                    else if (viewModel.currLocal.getCountry_code().equals("9C"))
                    {
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListNg.get(position).getLbsCode());
                        chioceProvince = viewModel.divisionsListNg.get(position).getDivision();
                    }

                });

        // Focus gain refilters and opens the list only when a division adapter exists. Focus loss
        // clears text that is not an exact list entry, but only for the three division countries;
        // other countries accept free text.
        provinceEt.setOnFocusChangeListener((v, hasFocus) -> {
            String input = provinceEt.getText().toString();
            if (hasFocus) {
                if (divisionsAdapter != null) {
                    divisionsAdapter.getFilter().filter(input);
                    provinceEt.showDropDown();
                }
            } else {
                // Validate only for countries with static province lists
                if (checkShowPrivatePop() && !isProvinceCountry(input)) {
                    if (!TextUtils.isEmpty(input)) {
                        setPrivateEditName("");
                    }
                }
            }
            // Show the delete icon only when focused and the text is non-empty
            if (hasFocus && !TextUtils.isEmpty(provinceEt.getText().toString())) {
                binding.locationInputProvinceDel.setVisibility(View.VISIBLE);
            } else {
                binding.locationInputProvinceDel.setVisibility(View.GONE);
            }
        });



        provinceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (provinceEt.hasFocus() && !TextUtils.isEmpty(s.toString())) {
                    binding.locationInputProvinceDel.setVisibility(View.VISIBLE);
                } else {
                    binding.locationInputProvinceDel.setVisibility(View.GONE);
                }


                checkShowFinishBtnEnable();


                // divisionsAdapter is null until a division list has been built, so countries
                // without one skip filtering.
                if (divisionsAdapter != null) {
                    divisionsAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Run once after wiring so the button and icon match whatever text the field holds now.
        checkShowFinishBtnEnable();
        checkDeleteVisible(provinceEt, binding.locationInputProvinceDel);
    }

    private boolean isPrivateContace(String provinceText) {
        for (String province : viewModel.provinceNameList) {
            if (province.toLowerCase().contains(provinceText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-insensitive membership in the loaded division names; with no list loaded it
     * returns false, so focus loss clears the province text.
     */
    private boolean isProvinceCountry(String provinceText) {
        // No province list loaded yet
        if (viewModel.provinceNameList.isEmpty()) {
            return false;
        }
        for (String province : viewModel.provinceNameList) {
            if (province.equalsIgnoreCase(provinceText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the division names for the 2D, E2 or 9C code into provinceNameList and builds a fresh
     * adapter over them. Any other code returns early and leaves the previous list and adapter as
     * they were. With forceChioceFirst set, the first division is selected and its lbs code is
     * stored, which needs a non-empty list.
     */
    private void initProvinceList(LocalInfo local, boolean forceChioceFirst)
    {
        List<String> divisionNames = new ArrayList<>();
        if (local != null && local.getCountry_code() != null) {
            if (local.getCountry_code().equals("2D")) {
                divisionNames.addAll(viewModel.divisionsNameListCn);

                if(forceChioceFirst)
                {
                    setPrivateEditName(divisionNames.get(0));
                    int lbsCode = viewModel.divisionsListCn.get(0).getLbsCode();
                    viewModel.currLocal.setLbsCode(lbsCode);
                    chioceProvince = divisionNames.get(0);
                }

            } else if (local.getCountry_code().equals("E2")) {

                divisionNames.addAll(viewModel.divisionsNameListUs);
                if(forceChioceFirst)
                {

                    setPrivateEditName(divisionNames.get(0));
                    int lbsCode = viewModel.divisionsListUs.get(0).getLbsCode();
                    viewModel.currLocal.setLbsCode(lbsCode);
                    chioceProvince = divisionNames.get(0);

                }

            } else if (local.getCountry_code().equals("9C")) {
                {

                    divisionNames.addAll(viewModel.divisionsNameListNg);
                    if(forceChioceFirst)
                    {

                        setPrivateEditName(divisionNames.get(0));
                        int lbsCode = viewModel.divisionsListNg.get(0).getLbsCode();
                        viewModel.currLocal.setLbsCode(lbsCode);
                        chioceProvince = divisionNames.get(0);

                    }
                }
            } else {
                return;
            }
            // The adapter below owns divisionNames and clears it during filtering, so
            // provinceNameList is kept as a separate copy for the filter to search.
            viewModel.provinceNameList.clear();
            viewModel.provinceNameList.addAll(divisionNames);

                divisionsAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_dark, android.R.id.text1, divisionNames) {
                    @Override
                    public Filter getFilter() {
                        return new Filter() {
                            @Override
                            public FilterResults performFiltering(CharSequence constraint) {
                                FilterResults results = new FilterResults();
                                List<String> filteredList = new ArrayList<>();

                                try
                                {
                                    if (constraint == null || constraint.length() == 0) {
                                        // No filter - show all provinces
                                        synchronized (viewModel.provinceNameList) {
                                            filteredList.addAll(viewModel.provinceNameList);
                                        }
                                    } else {
                                        // Filter by query (case-insensitive)
                                        String query = constraint.toString().toLowerCase();
                                        synchronized (viewModel.provinceNameList) {
                                            for (String province : viewModel.provinceNameList) {
                                                if (province.toLowerCase().contains(query)) {
                                                    filteredList.add(province);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading leaves the results as whatever had
                                    // been collected, possibly empty, instead of ending filtering.
                                    e.printStackTrace();
                                }

                                results.values = filteredList;
                                results.count = filteredList.size();
                                return results;
                            }

                            @Override
                            public void publishResults(CharSequence constraint, FilterResults results) {
                                clear();
                                if (results != null && results.values != null) {
                                    //noinspection unchecked
                                    addAll((List<String>) results.values);
                                }
                                divisionsAdapter.notifyDataSetChanged();
                            }
                        };
                    }
                };

            // Attach the adapter only when there are provinces to show
            if (viewModel.provinceNameList.size() > 0) {
                provinceEt.setAdapter(divisionsAdapter);
            } else {
                provinceEt.setAdapter(null);
            }

            // An auto-selected first division fills the province, so the add button may now become
            // enabled.
            if(forceChioceFirst)
            {
                checkShowFinishBtnEnable();

            }
        }
    }

    /**
     * 显示省份列表弹窗
     *
     * @param data 需要过滤的文本
     */
    private void showDivisionsDialog(String data) {
        //1,弹出列表
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        mProvincePopWindow = new PopupWindow(inflate,  (int) getResources().getDimension(R.dimen.dp_600), (int) getResources().getDimension(R.dimen.dp_600), true);
        mProvincePopWindow.setContentView(inflate);
        ListView dropDownList = inflate.findViewById(R.id.family_lv);

        initProvinceList(viewModel.currLocal, false);

        //2,设置点击事件
        dropDownList.setOnItemClickListener(
                (parent, view, position, id) ->  {
                    mProvincePopWindow.dismiss();
                    if (viewModel.currLocal.getCountry_code().equals("2D")) {

                        setPrivateEditName(viewModel.divisionsListCn.get(position).getProvince());
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListCn.get(position).getLbsCode());
                        chioceProvince = viewModel.divisionsListCn.get(position).getProvince();
                    }
                    else if (viewModel.currLocal.getCountry_code().equals("E2"))
                    {

                        setPrivateEditName(viewModel.divisionsListUs.get(position).getProvince());
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListUs.get(position).getLbsCode());
                        chioceProvince = viewModel.divisionsListUs.get(position).getProvince();
                    }
                    else if (viewModel.currLocal.getCountry_code().equals("9C"))
                    {

                        setPrivateEditName(viewModel.divisionsListNg.get(position).getProvince());
                        viewModel.currLocal.setLbsCode(viewModel.divisionsListNg.get(position).getLbsCode());
                        chioceProvince = viewModel.divisionsListNg.get(position).getProvince();
                    }



                });

        if(divisionsAdapter == null)
            return;
        dropDownList.setAdapter(divisionsAdapter);
        //3,设置当前需要过滤的数据
        if (data != null) {
            divisionsAdapter.getFilter().filter(data);
            divisionsAdapter.notifyDataSetChanged();
        }
        //4，弹出列表框
        mProvincePopWindow.showAsDropDown(provinceEt);
    }

    /**
     * Runs once per view model: formInitialized is set at the end of onCreate, so recreation keeps
     * the loaded extras and lists. isModify is true exactly when a LocalInfo was passed to edit.
     */
    private void initExcelData() {

        if (viewModel.formInitialized) return;

        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("localinfo");
        viewModel.localInfoList = new LocalDB(this).getLocalList();
        viewModel.isModify = viewModel.localInfo != null;
        viewModel.login_node = getHelper().getConfig("LOGIN_NODE");
        try
        {
            // The LatLng extra is read inside try/catch, so a bad extra leaves gpsMapLatLng unset
            // without stopping setup.
            viewModel.gpsMapLatLng = (LatLng) getIntent().getParcelableExtra("latlng");
        } catch (Exception e){
            e.printStackTrace();
        }
        viewModel.mAddress = getIntent().getParcelableExtra("data");
        viewModel.mRegeocodeAddress = getIntent().getParcelableExtra("geocode_address");

        LogUtils.iTag(TAG, "initExcelData isModify="+viewModel.isModify+",gpsMapLatLng="+ viewModel.gpsMapLatLng);
        if(viewModel.mAddress != null)
        {
            LogUtils.iTag(TAG, "initExcelData ,谷歌 mAddress=" + viewModel.mAddress);
        }
        if(viewModel.mRegeocodeAddress != null)
            LogUtils.iTag(TAG, "initExcelData 高德地址 Country=" + viewModel.mRegeocodeAddress.getCountry() + ",Provi=" +viewModel.mRegeocodeAddress.getProvince() + ",City="+viewModel.mRegeocodeAddress.getCity() + ",getCountryCode="+viewModel.mRegeocodeAddress.getCountryCode() + ",Township=" +viewModel.mRegeocodeAddress.getTownship());
        if(viewModel.localInfo != null)
            LogUtils.iTag(TAG, "initExcelData  ,getLatitude=" +viewModel.localInfo.getLatitude() + ",getLongitude=" +viewModel.localInfo.getLongitude());

        // All three country lists start empty, so initCountry falls back to the resource names
        // until the view model fills countryNameList.
        viewModel.countryList.clear();
        viewModel.countryInfoList.clear();
        viewModel.countryNameList.clear();

    }

    /**
     * hasRestoredDraft skips the map-based prefill, which would otherwise overwrite the fields
     * before the draft is applied.
     */
    private void initView(boolean hasRestoredDraft) {

        binding.detailTitle.title.setText(getString(R.string.main_family_add));
        nameRl = binding.addNameRl;
        nameEt = binding.addInputNameEt;
        countryEt = binding.addInputCountryEt;
        provinceEt = binding.addInputProvinceEt;
        provinceLl = binding.addInputProvinceLl;
        cityEt = binding.addInputCityEt;
        addr1Et = binding.addInputAddr1Et;

        // Apply the view model's input filter to the address field
        addr1Et.setFilters(viewModel.inputFilter);

        zipCodeEt = binding.addInputZipEt;
        addBtn = binding.addBtn;

        if (!hasRestoredDraft) {
            initializeAddressFromEntry();
        }

        countryEt.setHint(getString(R.string.main_family_add_country));
        // Checks run in order name, country, then province, and only the first empty field's
        // message is shown. addFamily runs only when all three are filled.
        addBtn.setOnClickListener((view) ->  {

           String [] local_data =  getResources().getStringArray(R.array.country_name_list);

            LogUtils.iTag(TAG, "addBtn Click  countryEtContent:" + viewModel.countryEtContent.getValue() + ",countryEt："+countryEt.getText().toString()+",name=" + nameEt.getText().toString());

            if(nameEt.getText().toString().isEmpty())
            {
                getHelper().showMessage(R.string.main_family_add_name_empty);
            } else if(countryEt.getText().toString().isEmpty()) {
                getHelper().showMessage(R.string.main_family_add_country_empty);
            }
            else if(provinceEt.getText().toString().isEmpty())
            {

                getHelper().showMessage(R.string.main_family_add_province_empty);
            }
            else {
                addFamily();
            }

        });

        iniShowDelBtn(nameEt, binding.locationInputNameDel);
        iniShowDelBtn(binding.addInputCityEt, binding.addInputCityEtDel);
        iniShowDelBtn(binding.addInputAddr1Et, binding.addInputAddr1EtDel);
        iniShowDelBtn(binding.addInputZipEt, binding.addInputZipEtDel);
        checkDeleteVisible(countryEt, binding.ivLocalCountryDel);
        checkDeleteVisible(provinceEt, binding.locationInputProvinceDel);
        checkShowFinishBtnEnable();
    }

    /**
     * Prefills the form from the map result. The default name is the "my home" string, a hyphen
     * and the view model's homeIndex. A geocoded Address takes precedence over the geocode address
     * extra; only one of them is read.
     */
    private void initializeAddressFromEntry() {
        viewModel.homeIndex = viewModel.getHomeIndexFromList();
        nameEt.setText(getString(R.string.comm_my_home) + "-" + viewModel.homeIndex);

        boolean isResetGoogleCountry = false;
        String country_name = "";
        String provice_name = "";
        String city_name = "";
        String addr1_name = "";
        String zip_code = "";

        if(viewModel.mAddress != null)
        {
            country_name = viewModel.mAddress.getCountryName();
            provice_name = viewModel.mAddress.getAdminArea();
            // extralCountryCode is replaced only by a non-empty code, so an empty code keeps any
            // earlier value for the match below.
            if(!TextUtils.isEmpty(viewModel.mAddress.getCountryCode())){
                viewModel.extralCountryCode = viewModel.mAddress.getCountryCode();
            }

            isResetGoogleCountry = checkCoountryNameHasCode(country_name, viewModel.extralCountryCode);

            city_name = viewModel.mAddress.getLocality();

            String featureName = viewModel.mAddress.getFeatureName() != null ? viewModel.mAddress.getFeatureName() : "";
            String thoroughfare = viewModel.mAddress.getThoroughfare() != null ? viewModel.mAddress.getThoroughfare() : "";
            String locale = Locale.getDefault().getLanguage();
            // Chinese addresses: FeatureName + Thoroughfare; other languages: FeatureName, else Thoroughfare
            if ("zh".equals(locale)) {
                if (TextUtils.isEmpty(featureName)) {
                    // No feature name - use thoroughfare only
                    addr1_name = thoroughfare;
                } else if (!TextUtils.isEmpty(thoroughfare) && !featureName.contains(thoroughfare)) {
                    // Both exist and different - combine
                    addr1_name = thoroughfare + featureName;
                } else {
                    // FeatureName already contains thoroughfare or no thoroughfare - use FeatureName only
                    addr1_name = featureName;
                }
            } else {
                if (!TextUtils.isEmpty(featureName)) {
                    addr1_name = featureName;
                } else if (!TextUtils.isEmpty(thoroughfare)) {
                    addr1_name = thoroughfare;
                } else {
                    addr1_name = "";
                }
            }

            zip_code = viewModel.mAddress.getPostalCode();

        } else if(viewModel.mRegeocodeAddress != null)
        {
            country_name = viewModel.mRegeocodeAddress.getCountry();
            provice_name = viewModel.mRegeocodeAddress.getProvince();
            if(!TextUtils.isEmpty(viewModel.mRegeocodeAddress.getCountryCode())){
                viewModel.extralCountryCode = viewModel.mRegeocodeAddress.getCountryCode();
            }

            isResetGoogleCountry = checkCoountryNameHasCode(country_name, viewModel.extralCountryCode);

            city_name = viewModel.mRegeocodeAddress.getCity();
            // The township serves as the address line and the adcode as the zip code; a null or
            // empty township becomes an empty string.
            addr1_name = viewModel.mRegeocodeAddress.getTownship();
            if(TextUtils.isEmpty(addr1_name) || addr1_name == null)
            {
                addr1_name = "";
            }
            zip_code = viewModel.mRegeocodeAddress.getAdCode();
        }

        // Only non-empty values are written, so empty parts of the result leave the layout's
        // default text in place.
        if(!TextUtils.isEmpty(city_name))
        {
            cityEt.setText(city_name);
        }
        if(!TextUtils.isEmpty(addr1_name))
        {
            binding.addInputAddr1Et.setText(addr1_name);
        }
        if(!TextUtils.isEmpty(zip_code))
        {
            binding.addInputZipEt.setText(zip_code);
        }

        LogUtils.iTag(TAG, "initView  ,isContryCodeOk=" + isResetGoogleCountry  + ",isGettingContryFromMap=" + viewModel.isGettingContryFromMap + ",country_name=" + country_name);

        // A recognised country locks country, province and city and shows the canonical list name.
        // An unrecognised one leaves the fields editable, shows the raw map name and calls
        // fillCountry. isGettingContryFromMap is true whenever some country name was supplied.
        viewModel.isContryCodeOk = isResetGoogleCountry;
        if (viewModel.isContryCodeOk == true) {
            countryEt.setEnabled(false);
            provinceEt.setEnabled(false);
            cityEt.setEnabled(false);

            viewModel.isGettingContryFromMap = true;
            setContryEditName(viewModel.countryName);

        } else {
            countryEt.setEnabled(true);
            provinceEt.setEnabled(true);
            cityEt.setEnabled(true);
            if(!TextUtils.isEmpty(country_name))
            {

                setContryEditName(country_name);

                viewModel.isGettingContryFromMap = true;
            }
            else
            {
                viewModel.isGettingContryFromMap = false;
            }

            viewModel.fillCountry(null,null);
        }


        // A map province is written and marked as map-sourced, so initProvince keeps it. Without a
        // province and without a country, the province is cleared and has no suggestions.
        if(!TextUtils.isEmpty(provice_name))
        {
            setPrivateEditName(provice_name);

            viewModel.isGettingProvineFromMap = true;
        }else {
            viewModel.isGettingProvineFromMap = false;

            if(TextUtils.isEmpty(country_name))
            {

                setPrivateEditName("");
                provinceEt.setAdapter(null);
            }

        }
    }


    /**
     * Resolves a country from the code arrays: a code match (case-insensitive) wins, then an exact
     * name match, then the first name entry that contains the given text (case-sensitive). On a
     * hit it stores the canonical name, lbsCode = index + 1 and the uppercase hex code in
     * currLocal; for example index 9 gives lbsCode 10 and code "A". Both inputs null returns
     * false. The name and code arrays must be parallel.
     */
    public boolean checkCoountryNameHasCode(String countryName, String CountryCodeStr) {

        int countryCode = 0;
        if(countryName == null && CountryCodeStr == null)
            return false;

        String[] mCountryCodes = getApplication().getResources().getStringArray(R.array.country_code_list);
        String[] mCountryNames = getApplication().getResources().getStringArray(R.array.country_name_list);


        if(CountryCodeStr != null)
        {
            for (int i = 0; i < mCountryCodes.length; i++) {
                if (CountryCodeStr.equalsIgnoreCase(mCountryCodes[i])) {
                    countryCode = i + 1;

                    viewModel.countryName = mCountryNames[i];
                    viewModel.currLocal.setCountryName(viewModel.countryName);
                    viewModel.currLocal.setLbsCode(countryCode);
                    viewModel.currLocal.setCountry_code(Integer.toHexString(countryCode).toUpperCase());
                    return true;
                }
            }
        }

        if (countryName != null) {
            // The exact-match scan stops at the first hit, so a repeated name resolves to its
            // earliest index.
            int exactIndex = -1;
            for (int i = 0; i < mCountryNames.length && exactIndex < 0; i++) {
                if (mCountryNames[i].equalsIgnoreCase(countryName)) {
                    exactIndex = i;
                }
            }
            for (int i = 0; i < mCountryNames.length; i++) {
                // An exact name match wins. Without one, the name check uses contains, so a short
                // input can match the first longer list entry that includes it.
                if (i == exactIndex || (exactIndex < 0 && mCountryNames[i].contains(countryName))) {
                    countryCode = i + 1;


                    viewModel.countryName = mCountryNames[i];
                    viewModel.currLocal.setCountryName(viewModel.countryName);
                    viewModel.currLocal.setLbsCode(countryCode);
                    viewModel.currLocal.setCountry_code(Integer.toHexString(countryCode).toUpperCase());
                    LogUtils.iTag(TAG, "checkCoountryNameHasCode country_Name：" + countryName + "，getCountryCode=" + mCountryCodes[i]);
                    return true;
                }
            }
        }
        return false;
    }


    private void inputState(boolean isInputModel, View view)
    {

        if(isInputModel == true)
        {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);

        }else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }

    }

    @Override
    public void initViewObservable() {
        //获取json解析结果
        viewModel.initCountryData.observe(this, r -> {
            // Preserve and restore form state across dropdown rebuild
            android.os.Bundle draftState = viewModel.hasRestoredDraft ? captureAddressDraft() : null;

            rebuildingRegions = draftState != null;
            try {
                initCountry();
                initProvince();
            } finally {
                rebuildingRegions = false;
            }

            if (draftState != null) {
                restoreAddressDraft(draftState);
            }
        });

        viewModel.inputStateData.observe(this, r -> {
        });


        initObsertFamilyResult();
    }

    /**
     * On a non-null response the saved local record is built from the form text plus currLocal's
     * code and lbs code, then the screen closes. A null response is ignored and the form stays
     * open.
     */
    private void initObsertFamilyResult() {

        //监听家庭地址添加返回结果
        viewModel.familyResultData.observe(this, response -> {
            if (response != null) {
                LocalInfo localinfo = new LocalInfo();

                localinfo.setCountry_code(viewModel.currLocal.getCountry_code());
                localinfo.setProvince(provinceEt.getText().toString());
                localinfo.setCity(cityEt.getText().toString());
                localinfo.setAddr_1(addr1Et.getText().toString());
                localinfo.setZip_code(zipCodeEt.getText().toString());
                localinfo.setLocalName(nameEt.getText().toString());
                localinfo.setCountryName(countryEt.getText().toString());
                localinfo.setLbsCode(viewModel.currLocal.getLbsCode());
                // Same coordinate priority as addFamily: an edit keeps the stored coordinates,
                // otherwise the map LatLng, otherwise the geocoded Address.
                if (viewModel.isModify) {
                    localinfo.setLatitude(viewModel.localInfo.getLatitude());
                    localinfo.setLongitude(viewModel.localInfo.getLongitude());
                } else if (viewModel.gpsMapLatLng != null) {
                    localinfo.setLatitude(viewModel.gpsMapLatLng.latitude);
                    localinfo.setLongitude(viewModel.gpsMapLatLng.longitude);
                } else if(viewModel.mAddress != null)
                {
                    localinfo.setLatitude(viewModel.mAddress.getLatitude());
                    localinfo.setLongitude(viewModel.mAddress.getLongitude());
                }

                // An edit updates the existing row under its old id; a new entry is inserted with
                // the location id and zone id returned by the server.
                if (viewModel.isModify) {
                    // Keep the id of the location being edited
                    localinfo.setId(viewModel.localInfo.getId());
                    new LocalDB(getApplication()).updateLocal(localinfo);
                } else {
                    localinfo.setId(response.getData().getLocation_id());
                    localinfo.setZoneId(response.getData().getZoneId());
                    new LocalDB(getApplication()).addLocal(localinfo);
                }
                finish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPause() {
        // The sound player is released on every pause; onStart plays the entry sound each time the
        // screen becomes visible again.
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        SoundPoolUtil.getInstance().play(LocalAddActivity.this, SoundPoolUtil.SOUND_add28_enter_home_location);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        // The draft is added before super saves view state, so it is in the same Bundle that
        // onCreate and onRestoreInstanceState later receive.
        outState.putBundle(STATE_ADDRESS_DRAFT, captureAddressDraft());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Order matters: extras are loaded first, then the saved metadata goes into the view model
        // before initView, so the prefill is skipped and the later setters see the restored
        // country. The field draft is applied after the views are bound.
        super.onCreate(savedInstanceState);
        // Load data once
        initExcelData();
        android.os.Bundle draftState = savedInstanceState == null
                ? null
                : savedInstanceState.getBundle(STATE_ADDRESS_DRAFT);

        if (draftState != null) {
            restoreAddressMetadata(draftState);
        }

        // initView will call initializeAddressFromEntry() if no restorable draft exists
        initView(draftState != null);

        if (draftState != null) {
            restoreAddressDraft(draftState);
        }
        // Marked only after setup finishes, so initExcelData runs once per view model and not on
        // recreation.
        viewModel.formInitialized = true;

        // Rebuild region lists when a draft was restored
        if (draftState != null) {
            // Only a restored draft asks the view model to rebuild the region lists.
            // hasRestoredDraft, set in restoreAddressMetadata, makes the initCountryData observer
            // capture and re-apply the draft around that rebuild.
            viewModel.rebuildRegionLists();
        }

    }

    @Override
    public void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        // The framework restores each field's text here, after onStart. The flag keeps the country
        // watcher from clearing the province on an intermediate empty value, and finally resets it
        // even on failure. The draft is then applied again so the view-model fields match the
        // restored text.
        restoringInputs = true;
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } finally {
            restoringInputs = false;
        }
        android.os.Bundle draftState = savedInstanceState.getBundle(STATE_ADDRESS_DRAFT);
        if (draftState != null) {
            restoreAddressDraft(draftState);
        }
    }

    /**
     * Marks the form as restored and copies the draft's view-model values back. Missing keys fall
     * back to "0" for the country code, empty strings for names, 0 for the lbs code, false for
     * flags and null for the currLocal strings.
     */
    private void restoreAddressMetadata(android.os.Bundle draftState) {
        viewModel.hasRestoredDraft = true;
        viewModel.countryCode = draftState.getString("country_code", "0");
        viewModel.countryName = draftState.getString("country_name", "");
        viewModel.provinceRegion = draftState.getString("province_region", "");
        viewModel.currLocal.setCountry_code(draftState.getString("local_country_code"));
        viewModel.currLocal.setCountryName(draftState.getString("local_country_name"));
        viewModel.currLocal.setProvince(draftState.getString("local_province"));
        viewModel.currLocal.setDivision(draftState.getString("local_division"));
        viewModel.currLocal.setCity(draftState.getString("local_city"));
        viewModel.currLocal.setLbsCode(draftState.getInt("lbs_code"));
        viewModel.isGettingContryFromMap = draftState.getBoolean("country_from_map");
        viewModel.isGettingProvineFromMap = draftState.getBoolean("province_from_map");
        viewModel.isContryCodeOk = draftState.getBoolean("country_code_ok");
        chioceProvince = draftState.getString("chosen_province", "");
        tempProvince = draftState.getString("temp_province", "");
    }

    /**
     * Restores each field's saved state by view id, then its enabled flag, defaulting to enabled
     * when the key is absent. restoringInputs covers the whole step, and the add button is
     * re-checked once the fields hold their final text.
     */
    private void restoreAddressDraft(android.os.Bundle draftState) {
        restoringInputs = true;
        try {
            restoreAddressMetadata(draftState);
            SparseArray<Parcelable> inputs = draftState.getSparseParcelableArray("inputs");
            for (EditText field : addressFields()) {
                if (inputs != null && inputs.get(field.getId()) != null) {
                    field.onRestoreInstanceState(inputs.get(field.getId()));
                }
                field.setEnabled(draftState.getBoolean("enabled_" + field.getId(), true));
            }
        } finally {
            restoringInputs = false;
        }
        checkShowFinishBtnEnable();
    }
}
