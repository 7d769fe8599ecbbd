/*
 * Parses login-related server replies. parseToken and parseSessionToken pass the raw text straight
 * through when it is long enough, and parseLogin reads a flat JSON object whose rtn_code picks
 * success or failure. On success it copies a fixed set of fields, plus optional action_event
 * items, into an ApiResponse.LoginResponse and delivers it through the ParsedResultCallback.
 * Failures go out as CommonErrorCode values through the base class helpers.
 */
package com.garnotra.ec.network.jsonParser;

import android.util.Log;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import resources.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseJsonParser {


    @Override
    public boolean parse2(String responseString, boolean fromCache, ApiClient.ParsedResultCallback callback, JSONObject primary) {

        return false;
    }

    /**
     * Any text longer than 10 characters counts as a token and is handed over unchanged; shorter
     * or null text reports error 401 with no message. The callback is used without a null check,
     * and the return is always true.
     */
    public boolean parseToken(String responseString, ApiClient.ResultCallback callback) {

        if(responseString != null && responseString.length() > 10){
            callback.onSuccess(responseString);
        }else {
            CommonErrorCode error = new CommonErrorCode();
            error.setErrorCode(401);
            callback.onError(error);
        }

        return true;
    }

    public boolean parseLogin(String responseString, ApiClient.ParsedResultCallback callback) {

        // Same 10-character floor as the token methods, so "{}" or null fails here with error
        // 10000 and false.
        if (responseString == null || responseString.length() <= 10) {
            sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_common), callback);
            return false;
        }

        try {
            JSONObject jsonMain = new JSONObject(responseString);
            // getString throws if rtn_code is absent, which lands in the outer catch as error
            // 10000.
            Log.d("Login : ", jsonMain.getString("rtn_code"));
            // The success codes are exactly the six strings 1100 to 1105, compared as text; any
            // other code goes to the failure branch.
            if(jsonMain.getString("rtn_code").equals(String.valueOf(1100)) || jsonMain.getString("rtn_code").equals(String.valueOf(1101))
                || jsonMain.getString("rtn_code").equals(String.valueOf(1102)) || jsonMain.getString("rtn_code").equals(String.valueOf(1103))
                || jsonMain.getString("rtn_code").equals(String.valueOf(1105)) || jsonMain.getString("rtn_code").equals(String.valueOf(1104))){
                ApiResponse.LoginResponse loginResponse = new ApiResponse.LoginResponse();

                // With no callback the reply is still checked, but nothing is delivered and true
                // is returned.
                if(callback != null){
                    // All twelve fields are read with getString, so a reply missing any of them
                    // fails as a whole with error 10000 rather than delivering a partial response.
                    loginResponse.put("rtn_code", jsonMain.getString("rtn_code"));
                    loginResponse.put("rtn_msg", jsonMain.getString("rtn_msg"));
                    loginResponse.put("rtn_url", jsonMain.getString("rtn_url"));
                    loginResponse.put("type", jsonMain.getString("type"));
                    loginResponse.put("PHPSESSID", jsonMain.getString("PHPSESSID"));
                    loginResponse.put("PHPSESSVERIFY", jsonMain.getString("PHPSESSVERIFY"));
                    loginResponse.put("cafe_user_name", jsonMain.getString("cafe_user_name"));
                    loginResponse.put("is_sde", jsonMain.getString("is_sde"));
                    loginResponse.put("is_cache", jsonMain.getString("is_cache"));
                    loginResponse.put("group_no", jsonMain.getString("group_no"));
                    loginResponse.put("provider", jsonMain.getString("provider"));
                    loginResponse.put("benefit_mileage", jsonMain.getString("benefit_mileage"));

                    //action_event 추가 데이터
                    JSONArray jArray = null;
                    // action_event is optional. If it is absent, or any item lacks rtn_msg or
                    // rtn_url, the JSONException is swallowed and no extras are set, while the
                    // login still succeeds.
                    try{
                        jArray = jsonMain.getJSONArray("action_event");
                        if(jArray != null && jArray.length() > 0){
                            //action_event 추가 데이터
                            ArrayList<ApiResponse.LoginResponse.ExtraItem> items = new ArrayList<>();
                            for(int i=0; i<jArray.length(); i++){
                                JSONObject jObject = (JSONObject)jArray.get(i);

                                // ExtraItem is an inner class, so each item is bound to this
                                // loginResponse.
                                items.add(loginResponse.new ExtraItem(jObject.getString("rtn_msg"), jObject.getString("rtn_url")));
                            }

                            loginResponse.setExtras(items);
                        }
                    }catch (JSONException ex){

                    }

                    callback.onSuccess(loginResponse, null);
                }

            }else{
                // Failures use optString, so missing fields become empty text. For example,
                // rtn_code "2001" with rtn_msg "X" gives code 200, message "2001" and detail "X["
                // + label + ":2001]".
                String code = jsonMain.optString("rtn_code");
                String msg = jsonMain.optString("rtn_msg");
                sendErrorWithMessage(200, code, msg + "[" + Cafe24SharedManager.getInstance().getString(R.string.error_code_label)
                        + ":" + code + "]", callback);
                return false;
            }

        } catch (JSONException ex) {

            // Malformed JSON or a missing required field reports error 10000 yet still returns
            // true, unlike the early length failure and the rtn_code failure, which return false.
            sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_common), callback);
        }

        return true;
    }

    /**
     * Same rule as parseToken: text over 10 characters passes through, anything else gives error
     * 401.
     */
    public boolean parseSessionToken(String responseString, ApiClient.ResultCallback callback) {

        if(responseString != null && responseString.length() > 10){
            callback.onSuccess(responseString);
        }else {
            CommonErrorCode error = new CommonErrorCode();
            error.setErrorCode(401);
            callback.onError(error);
        }

        return true;
    }


}
