/*
 * Turns an SNS login reply into a list of ApiResponse.SnsLoginInfo button descriptions for a
 * callback. A second, fallback reply is used when the first is missing, unreadable or holds
 * invalid buttons. parseSnsResponse picks and parses the text, requires response code "200", and
 * hands the "result" arrays of both replies to parseSnsButtons, which fills the shared list. Other
 * codes and parse failures go to parse2. It either retries with the fallback text or reports the
 * server's code and message, or error 10000.
 */
package com.garnotra.ec.network.jsonParser;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import res.R2;

public class SnsJsonParser extends BaseJsonParser {

    private static final String TAG = "i";

    /**
     * Builds one SnsLoginInfo per element of the primary array, or of the fallback array when
     * usedFallback is set. One element with an empty sns, url, text, text_color_hex or Android
     * background image clears the list and triggers one retry on fallbackResults. A null or empty
     * array yields a new empty JSONArray.
     */
    private JSONArray parseSnsButtons(JSONArray results, JSONArray fallbackResults, ArrayList<ApiResponse.SnsLoginInfo> snsLoginInfos, boolean usedFallback) {
        JSONArray buttons = usedFallback ? fallbackResults : results;

        try {
            if (buttons != null && buttons.length() > 0) {
                for (int i =0; i < buttons.length(); i++) {
                    String sns = ((JSONObject)buttons.get(i)).optString("sns");

                    String type = "";
                    String clientSecret = "";
                    // Only Kakao buttons, matched ignoring case, carry a type and a client secret;
                    // all others keep empty strings for both.
                    if (sns.equalsIgnoreCase("kakao")) {
                        type = ((JSONObject)buttons.get(i)).optString("type");
                        clientSecret = ((JSONObject)buttons.get(i)).optString("client_secret");
                    }
                    String url = ((JSONObject)buttons.get(i)).optString("url");
                    // Values are URL-decoded as UTF-8, so "Log%20in+now" becomes "Log in now".
                    url = URLDecoder.decode(url, "utf-8");

                    String text = ((JSONObject)buttons.get(i)).optString("text");
                    text = URLDecoder.decode(text, "utf-8");

                    String textColorHex = ((JSONObject)buttons.get(i)).optString("text_color_hex");
                    textColorHex = URLDecoder.decode(textColorHex, "utf-8");

                    // getJSONObject throws when "background_image_url" is absent, which leads into
                    // the same catch as an empty field.
                    JSONObject backgroundImage = ((JSONObject)buttons.get(i)).getJSONObject("background_image_url");
                    String backgroundImageUrl = backgroundImage.optString("android");
                    backgroundImageUrl = URLDecoder.decode(backgroundImageUrl, "utf-8");

                    if (RootAndUtilHelper.getInstance().isEmpty(sns) ||
                            RootAndUtilHelper.getInstance().isEmpty(url) ||
                            RootAndUtilHelper.getInstance().isEmpty(text) ||
                            RootAndUtilHelper.getInstance().isEmpty(textColorHex) ||
                            RootAndUtilHelper.getInstance().isEmpty(backgroundImageUrl)
                            ) {
                        snsLoginInfos.clear();
                        throw new Exception("Json Exception");
                    }

                    ApiResponse.SnsLoginInfo snsLoginInfo = new ApiResponse.SnsLoginInfo(sns, url, text, textColorHex, backgroundImageUrl, type, clientSecret);
                    snsLoginInfos.add(snsLoginInfo);
                }
            } else {
                buttons = new JSONArray();
            }
        } catch (Exception e) {
            if (!usedFallback && fallbackResults != null) {
                snsLoginInfos.clear();
                // The retry refills the same list from the fallback array, and the flag set next
                // makes the crash report below run.
                parseSnsButtons(results, fallbackResults, snsLoginInfos, true);
                usedFallback = true;
            } else {
                buttons = new JSONArray();
            }
        }

        // A crash report is sent whenever fallback buttons are involved, whether the caller passed
        // usedFallback or the retry above switched to them.
        if (usedFallback && buttons != null) {
            RootAndUtilHelper.getInstance().reportCrash(buttons.toString());
        }
        return buttons;
    }

    @Override
    public boolean parse2(String json, boolean usedFallback, ApiClient.ParsedResultCallback callback, JSONObject response) {
        if (!usedFallback && RootAndUtilHelper.getInstance().containsResponse(json)) {
            parseSnsResponse(null, json, callback);
        } else {
            try {
                sendError(Integer.parseInt(response.getString("code")), response.optString("message"), callback);
            } catch (Exception e) {
                sendError(10000, Cafe24SharedManager.getInstance().getString(R2.Strings.defaultErrorMessage), callback);
            }
        }
        return false;
    }

    /**
     * Returns false only when neither text holds a response; every other path, including errors
     * reported through parse2, returns true.
     */
    public boolean parseSnsResponse(String json, String fallbackJson, ApiClient.ParsedResultCallback callback) {
        boolean usedFallback = false;
        JSONObject response = null;
        JSONObject fallbackResponse = null;
        JSONArray results = null;
        JSONArray fallbackResults = null;

        if (!RootAndUtilHelper.getInstance().containsResponse(json)) {
            if(!RootAndUtilHelper.getInstance().containsResponse(fallbackJson)) {
                sendError(10000, Cafe24SharedManager.getInstance().getString(R2.Strings.defaultErrorMessage), callback);
                return false;
            } else {
                usedFallback = true;
                json = fallbackJson;
            }
        }

        try {
            // Only the primary text is re-decoded: its characters are turned back into ISO-8859-1
            // bytes and read as UTF-8, which restores text whose UTF-8 bytes were read one byte
            // per character. The fallback text is parsed as given.
            String decoded = json;
            if (!usedFallback) {
                decoded = new String(json.getBytes("8859_1"), "utf-8");
            }
            response = new JSONObject(decoded);
            response = response.getJSONObject("response");
        } catch (Exception e) {
            // fallbackResponse is still null here, so if parse2 does not retry, it sends error
            // 10000.
            parse2(fallbackJson, usedFallback, callback, fallbackResponse);
            return true;
        }

        // A fallback that fails to parse leaves fallbackResponse null, and parsing goes on with
        // the primary response alone.
        try {
            fallbackResponse = new JSONObject(fallbackJson).getJSONObject("response");
        } catch (Exception e) {
            // without a usable fallback response only the primary one is parsed
        }

        try {
            // The code is compared as a string, so only "200" passes; a missing code throws and
            // reaches the catch below.
            if (response.getString("code").equals(String.valueOf(200))) {
                if (callback != null) {
                    results = response.getJSONArray("result");
                    fallbackResults = getJsonArray(fallbackResponse, "result");
                    ArrayList<ApiResponse.SnsLoginInfo> snsLoginInfos = new ArrayList<>();

                    // An empty "result" array skips button parsing, so the callback receives an
                    // empty list and the empty array.
                    if (results.length() > 0) {
                        results = parseSnsButtons(results, fallbackResults, snsLoginInfos, usedFallback);
                    }
                    callback.onSuccess(snsLoginInfos, wrapResponse(results));
                }
                return true;
            }
            // A non-200 response is passed on so that, when parse2 does not retry, its own code
            // and message become the error.
            parse2(fallbackJson, usedFallback, callback, response);
            return true;
        } catch (Exception e) {
            // After an exception, the primary response is handed to parse2, so its code and
            // message are used when present.
            fallbackResponse = response;
        }
        parse2(fallbackJson, usedFallback, callback, fallbackResponse);
        return true;
    }
}
