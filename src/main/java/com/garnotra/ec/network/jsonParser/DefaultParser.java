/*
 * Parser whose only output is an empty AppSettingsResponse: parse2 does no work and returns false,
 * and deliverResult ignores the JSON it is given.
 */
package com.garnotra.ec.network.jsonParser;

import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;

import org.json.JSONObject;

public class DefaultParser extends BaseJsonParser {
    private static final String TAG7 = SettingsJsonParser.class.getSimpleName();


    @Override
    public boolean parse2(String responseString, boolean fromCache, ApiClient.ParsedResultCallback callback, JSONObject primary) {

        return false;
    }

    public void deliverResult(JSONObject jsonMain, ApiClient.ParsedResultCallback callback){
        //결과 응답
        ApiResponse.AppSettingsResponse appSettingsResponse = new ApiResponse.AppSettingsResponse();

        // Reports success with no raw JSON; a null callback skips delivery.
        if(callback != null) callback.onSuccess(appSettingsResponse, null);
    }

}
