/*
 * Parses the reply to a mileage request; the reply must contain a response object whose code
 * decides the outcome. On success, and only while the settings report a busy request,
 * benefit_mileage is added to the stored settings before an empty AppSettingsResponse is
 * delivered. Otherwise the reply's code and message are reported as an error.
 */
package com.garnotra.ec.network.jsonParser;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.utils.RootAndUtilHelper;
import resources.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MileageParser extends BaseJsonParser{
    private static final String TAG5 = "e";

    @Override
    public boolean parse2(String responseString, boolean fromCache, ApiClient.ParsedResultCallback callback, JSONObject primary) {

        return false;
    }


    public boolean parseMileageResponse(String responseString, ApiClient.ParsedResultCallback callback) {

        // Text that containsResponse rejects fails before any JSON parsing, with error 10000 and a
        // false return.
        if (!RootAndUtilHelper.getInstance().containsResponse(responseString)) {
            sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_common), callback);
            return false;
        }

        try {
            JSONObject jsonMain = new JSONObject(responseString);
            JSONObject jsonResponse = jsonMain.getJSONObject("response");

            //결과 응답
            ApiResponse.AppSettingsResponse appSettingsResponse = new ApiResponse.AppSettingsResponse();

            // get returns the raw value and equals compares it with the String "0000", so only the
            // text "0000" succeeds; a numeric 0 in the JSON would not match.
            if (jsonResponse.get("code").equals("0000")) {

                if(callback != null){
                    // Mileage is stored only while isRequestBusy is true. A missing result object
                    // or an empty benefit_mileage leaves the settings unchanged and still reports
                    // success.
                    if(preferences.isRequestBusy()){
                        try {
                            JSONObject result = jsonResponse.getJSONObject("result");
                            String mileage = result.optString("benefit_mileage");
                            if (mileage != null && mileage.length() > 0) {
                                preferences.addBenefitMileage(mileage);
                            }
                        }catch (JSONException ex){
                        }
                    }

                    callback.onSuccess(appSettingsResponse, null);
                }
            } else {
                try {
                    // The failure code becomes the error number, so "4001" gives error 4001 with
                    // the reply's message. A non-numeric or missing code gives 9999 with the
                    // generic response message.
                    int code = Integer.parseInt(jsonResponse.optString("code"));
                    String message = jsonResponse.optString("message");

                    sendError(code, message, callback);
                } catch (NumberFormatException ex) {
                    sendError(9999, Cafe24SharedManager.getInstance().getString(R.string.error_response), callback);
                }

            }

        } catch (JSONException ex) {

            // Malformed JSON or a missing response object reports 10000 but still returns true.
            sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_response), callback);
        }

        return true;
    }

}
