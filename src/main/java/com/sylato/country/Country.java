package com.sylato.country;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.sylato.util.StringUtils;

import com.google.gson.Gson;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesRequest;
import com.sylato.serverapi.type.UbiaApiType_LocationCodeItem;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * A country the user can pick: its name, ISO code (locale), dialling code (0 when not known) and
 * flag picture (0 when none).
 */
public class Country {
    public String name;
    public String locale;
    public int code;
    public int flag;

    /**
     * The countries of the server's location list, kept after the first load.
     */
    private static ArrayList<Country> locations;

    public Country(String name, String locale, int code, int flag) {
        this.name = name;
        this.locale = locale;
        this.code = code;
        this.flag = flag;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Country fromJson(String json) {
        return new Gson().fromJson(json, Country.class);
    }

    /**
     * Every country of the app's country table, named in the phone's language.
     */
    public static ArrayList<Country> getAll(Context context, ExceptionCallback callback) {
        ArrayList<Country> list = new ArrayList<>();
        for (int i = 0; ; i++) {
            String iso = StringUtils.getCurrentLocaltionISOCountryCodeString(i);
            if (iso.isEmpty()) {
                break;
            }
            list.add(new Country(new Locale("", iso).getDisplayCountry(), iso, 0, 0));
        }
        return list;
    }

    /**
     * The countries the server serves, from its location list; the callback may run off the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public static void getLocations(Context context, ResultCallback callback) {
        if (locations != null) {
            callback.onSuccess(locations);
            return;
        }
        ServerApiClient.getApiService().callGetLocationCodes(new UbiaApiType_GetLocationCodesRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(rep -> {
                    if (rep.getCode() != 0 || rep.getData() == null || rep.getData().items == null) {
                        callback.OnFailed();
                        return;
                    }
                    ArrayList<Country> list = new ArrayList<>();
                    UbiaApiType_GetLocationCodesReplyData.Data data = rep.getData();
                    for (UbiaApiType_LocationCodeItem item : data.items) {
                        list.add(new Country(item.country_name, item.country_short_code, 0, 0));
                    }
                    locations = list;
                    callback.onSuccess(list);
                }, error -> callback.OnFailed());
    }

    /**
     * Forgets the loaded location list.
     */
    public static void destroy() {
        locations = null;
    }
}
