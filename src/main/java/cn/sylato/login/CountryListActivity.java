/*
 * Shows a searchable list of countries and lets the user pick one as the service region. onCreate
 * builds the views and calls loadCountryList, which fetches the countries asynchronously and then,
 * on the UI thread, installs the adapter and the click handler. Typing in the search box refills
 * the shared mSearchList through searchItem and swaps the adapter's data. A click reads from
 * mSearchList when it holds entries, otherwise from the full list. The chosen country is saved by
 * saveLocal and posted on RxBus, and then the screen closes.
 */
package cn.sylato.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.country.Country;
import com.sylato.country.CountryListAdapter;
import com.sylato.country.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseSingleActivity {


    public ListView countryLv;
    /**
     * Stays null until getLocations reports success; searchItem skips filtering while it is null.
     */
    private List<Country> countryList;
    private CountryListAdapter adapter;

    public EditText searchEt;
    public ImageView clearIv;

    /**
     * Holds the current search matches. It is created once in the constructor, reused for every
     * search and cleared on each text change, so it is never null.
     */
    private ArrayList<Country> mSearchList;

    public CountryListActivity() {
        mSearchList = new ArrayList<Country>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);

        // The layout is set before super.onCreate, so the base class's onCreate already sees the
        // content view.
        setContentView(R.layout.activity_country);
        super.onCreate(savedInstanceState);


        initView();



    }




    private void initView() {
        countryLv = (ListView) findViewById(R.id.country_lv);
        searchEt = (EditText) findViewById(R.id.et_search);
        clearIv = (ImageView) findViewById(R.id.iv_clear);


        setTitle(getString(R.string.login_country_select));

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEt.setText("");
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    if (null != s)
                    {
                        String str = s.toString().trim();
                        if(null!=mSearchList){
                            // Cleared first because searchItem only appends, so each query starts
                            // from an empty match list.
                            mSearchList.clear();
                        }
                        // Before the country list has loaded there is no adapter, so typing only
                        // empties the matches.
                        if(clearIv == null || adapter == null){
                            return;
                        }

                        // An empty or all-space query restores the full list and hides the clear
                        // icon.
                        if (StringUtils.isEmpty(str)) {
                            clearIv.setVisibility(View.INVISIBLE);
                            adapter.setData(countryList);
                        } else {
                            clearIv.setVisibility(View.VISIBLE);
                            adapter.setData(searchItem(str));
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        });
        loadCountryList();

    }


    /**
     * Case-insensitive substring match: the query "AN" becomes "an" and matches a name such as
     * "Japan". Results are appended to the mSearchList field, and that same field is returned
     * rather than a new list.
     */
    public ArrayList<Country> searchItem(String name) {
        if (null != countryList) {
            for (int i = 0; i < countryList.size(); i ++) {
                String str = countryList.get(i).name.toLowerCase();
                if(str.contains(name.toLowerCase())){
                    mSearchList.add(countryList.get(i));
                }
            }
        }
        return mSearchList;
    }

    private void loadCountryList() {
        // Applies the stored region code to ServerApiClient before the country list is requested.
        ServerApiClient.setServiceApiRegionCode(UbiaUtil.getRegionCode());

        Country.getLocations(CountryListActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(final ArrayList countries) {
                // The callback may arrive off the UI thread, so the list and the adapter are
                // touched only inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countryList = countries;
                        adapter = new CountryListAdapter(CountryListActivity.this, countryList);

                        countryLv.setAdapter(adapter);
                        countryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent();
                                Country c =null;
                                // An empty mSearchList means no filter is in effect, or that
                                // nothing matched and no rows are shown, so the position indexes
                                // the full list; otherwise it indexes the matches.
                                if (mSearchList.size() == 0) {
                                    c = countryList.get(position);
                                } else {
                                    c = mSearchList.get(position);
                                }
                                saveLocal(c);
                                intent.putExtra("country", c.toJson());

                                // Posts the chosen Country on the default RxBus for any
                                // subscriber, then closes the screen.
                                RxBus.getDefault().post(c);

                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void OnFailed() {

            }
        });

    }

    //选择网络服务器地区
    private void saveLocal(Country c){
        // The locale is turned into a number by StringUtils and stored as uppercase hex; for
        // example, a result of 156 would be saved as "9C".
        String CountryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(c.locale)).toUpperCase();
        getHelper().saveConfig("COUNTRYCODE", CountryCode);
        getHelper().saveConfig("COUNTRYNAME",c.name);

        ServerApiClient.setServiceApiRegionCode(c.locale);
        // Only a locale exactly equal to "CN" selects BASE_URL_CN; every other locale uses
        // BASE_URL_UNI. In both cases the saved API_URL has every "/api" removed.
        if (c.locale.equals("CN"))//切换中文版
        {

            getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_CN.replace("/api", ""));
        } else {//切换国际版本
            getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_UNI.replace("/api", ""));

        }
    }

}
