/*
 * Turns the country code in a lookup response into a country number and runs the net check with
 * the settings held by the CountryCheckHandler. It runs on its own thread, so the result reaches
 * the caller only as a Handler message.
 */
package cn.sylato.util;

import cn.sylato.UBell.R;

import org.json.JSONObject;

public class CountryCodeThread extends Thread {

    public final CountryCheckHandler handler;
    public final JSONObject response;

    public CountryCodeThread(CountryCheckHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The country index is the 1-based position in country_code_list, matched
            // case-insensitively. If no entry matches, the locale default is sent, as when the
            // lookup fails.
            JSONObject jsonResult = new JSONObject(response.toString());
            String strCountryCode = jsonResult.optString("countryCode");
            if (strCountryCode != null) {
                String[] list = handler.context.getResources().getStringArray(R.array.country_code_list);
                for (int i = 0; i < list.length; i++) {
                    if (strCountryCode.equalsIgnoreCase(list[i])) {
                        // For example, a match at array index 0 gives country number 1, and index
                        // 44 gives 45.
                        int number = i + 1;
                        // Returning here makes sure only one result message is sent, even if the
                        // list holds the code twice.
                        UbiaUtil.runCheckNetResult(number, handler.checkType, handler.checkValue, handler.resultHandler);
                        return;
                    }
                }
            }
            UbiaUtil.runFailedDefaultCheck(handler.checkType, handler.checkValue, handler.resultHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }
}
