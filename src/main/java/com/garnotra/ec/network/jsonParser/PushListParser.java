/*
 * Parses a push notice list reply into PushNotiData items, with a cached copy of an earlier reply
 * as fallback. parseResponses uses the network text if it is usable and the cache otherwise, then
 * reads response.code and passes the result arrays to buildPushList. buildPushList converts one
 * array all or nothing and falls back from the network array to the cached one. The callback
 * receives the item list plus the chosen array wrapped by wrapResponse. Failures route through
 * parse2, which either reparses the cache or reports an error code.
 */
package com.garnotra.ec.network.jsonParser;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;
import resources.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushListParser extends BaseJsonParser {

    private static final String TAG6 = "f";

    /**
     * Turns one array into PushNotiData items appended to destList and returns the array they came
     * from. isSecondary picks the cached array instead of the network one; parseResponses passes
     * true when the cache is the only source.
     */
    private JSONArray buildPushList(JSONArray jArrayPrimary, JSONArray jArraySecondary, ArrayList<PushNotiData> destList, boolean isSecondary) {

        JSONArray jArray = null;

        if (isSecondary) {
            jArray = jArraySecondary;
        } else {
            jArray = jArrayPrimary;
        }

        try {

            // A missing or empty array returns an empty array and leaves destList untouched.
            // Unlike a bad item, it does not fall back to the secondary array.
            if (jArray == null || jArray.length() <= 0) {
                //배열에 데이터가 없을 때 처리
                return new JSONArray();
            }

            for (int i = 0; i < jArray.length(); i++) {

                String pushNo = ((JSONObject) jArray.get(i)).optString("push_no");
                // Read from settings for every item. A non-numeric shop number throws
                // NumberFormatException, which the JSONException catch below does not take, so it
                // propagates to the general catch in parseResponses.
                int shopNumber = Integer.parseInt(SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance()).getShopNumber());
                // The timestamp text is parsed with the pattern yyyy-MM-dd HH:mm:ss; a result of 0
                // is treated as invalid below.
                long insTimestamp = RootAndUtilHelper.getInstance().parseDateToMillis(((JSONObject) jArray.get(i)).optString("ins_timestamp"), "yyyy-MM-dd HH:mm:ss");
                String memberGroup = ((JSONObject) jArray.get(i)).optString("member_group");
                String contents = ((JSONObject) jArray.get(i)).optString("message_contents");

                //Data가 Null일때 is_silent값이 없을 때 처리
                Boolean is_silent = false;

                // A missing or non-boolean is_silent becomes false; the value is stored as the
                // item's checked flag.
                try {
                    is_silent = ((JSONObject) jArray.get(i)).getBoolean("is_silent");
                }catch (Exception ex){
                    is_silent = false;
                }

                // An item is kept only with a non-empty push_no, as judged by isEmpty, and a
                // non-zero timestamp. One bad item clears all items collected so far and throws,
                // so the list is all or nothing. For example, with three items where the second
                // lacks push_no, destList ends empty.
                if (!RootAndUtilHelper.getInstance().isEmpty(pushNo) && insTimestamp != 0L && memberGroup != null) {

                    PushNotiData notiData = new PushNotiData();
                    notiData.setPushNo(pushNo);
                    notiData.setShopNo(shopNumber);
                    notiData.setRegDate(insTimestamp);
                    notiData.setMemberGroup(memberGroup);
                    notiData.setType("mall_news");
                    notiData.setContents(contents);
                    notiData.setChecked(is_silent);

                    destList.add(notiData);
                } else {

                    destList.clear();
                    //Merge Fail Exception
                    throw new JSONException("Json Exception");
                }
            }


        } catch (JSONException jsonex) {

            // Reports the text of the array that failed, before any retry.
            RootAndUtilHelper.getInstance().reportCrash(jArray.toString());

            // If the primary fails, the secondary is tried once; its result fills destList and
            // its array is returned.
            if (!isSecondary && jArraySecondary != null) {
                //Merge Retry
                destList.clear();
                //Recursive 처럼 재시도한다.
                jArray = buildPushList(jArrayPrimary, jArraySecondary, destList, true);
            } else {
                // Reached when the cached array itself failed or there is no cached array.
                // destList was already cleared by the failing item, so the caller gets an empty
                // list and an empty array.
                jArray = new JSONArray();
            }
        }

        // Returns the array whose items are in destList, which is the cached array after a
        // successful retry.
        return jArray;
    }

    /**
     * Serves as the failure path for parseResponses. When the text is not marked as cache and
     * containsResponse accepts it, it is reparsed as cache-only input through parseResponses(null,
     * text). Otherwise the error comes from primary's code and message. The method always returns
     * false.
     */
    @Override
    public boolean parse2(String responseString, boolean fromCache, ApiClient.ParsedResultCallback callback, JSONObject primary) {

        if (!fromCache && RootAndUtilHelper.getInstance().containsResponse(responseString)) {

            parseResponses(null, responseString, callback);
        } else {

            try {
                String code = primary.getString("code");
                String message = primary.optString("message");
                // For example, primary {"code":"404","message":"m"} reports error 404 with "m"; a
                // null primary or a non-numeric code falls to error 10000.
                sendError(Integer.parseInt(code), message, callback);
            } catch (Exception ex) {
                sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_common), callback);
            }
        }

        return false;
    }

    public boolean parseResponses(String responseString, String cacheResponseString, ApiClient.ParsedResultCallback callback) {

        boolean isSecondCache = false;

        // Prefers the network text. If only the cache passes containsResponse, the cache is parsed
        // instead and marked so the merge starts from the cached array. If neither is usable, the
        // result is error 10000 and false.
        if (RootAndUtilHelper.getInstance().containsResponse(responseString)) {
            //network data 정상
        } else if (RootAndUtilHelper.getInstance().containsResponse(cacheResponseString)) {
            //cache is first data
            isSecondCache = true;
            responseString = cacheResponseString;
        } else {
            sendError(10000, Cafe24SharedManager.getInstance().getString(R.string.error_common), callback);
            return false;
        }

        try {

            // Re-reads the network text as UTF-8, assuming it arrived decoded as ISO-8859-1. The
            // cache text is used as is.
            if (!isSecondCache) {
                responseString = new String(responseString.getBytes("8859_1"), "utf-8");
            }

        } catch (Exception ex) {

            // A failed re-decode reports the text and falls back to parse2 with the cache, which
            // may reparse the cache on its own.
            RootAndUtilHelper.getInstance().reportCrash(responseString);
            parse2(cacheResponseString, isSecondCache, callback, null);
            return true;
        }

        JSONObject jsonMain = null;
        JSONObject jsonMainCache = null;

        try {

            jsonMain = new JSONObject(responseString);
            JSONObject jsonResponse = jsonMain.getJSONObject("response");

            JSONObject jsonResponseCache = null;

            // The cache is parsed separately, and any failure only drops it, so a broken cache
            // does not spoil a good network reply.
            if (cacheResponseString != null) {

                try {

                    jsonMainCache = new JSONObject(cacheResponseString);
                    jsonResponseCache = jsonMainCache.getJSONObject("response");
                } catch (Exception exCache) {
                    jsonResponseCache = null;
                }
            }

            //결과 Code
            if (jsonResponse.getString("code").equals(String.valueOf(200))) {

                if (callback != null) {
                    // result must be an array, or the general catch below takes over; the cached
                    // result is optional and may be null.
                    JSONArray jArray1 = jsonResponse.getJSONArray("result");
                    JSONArray jArray2 = getJsonArray(jsonResponseCache, "result");

                    ArrayList<PushNotiData> destList = new ArrayList<PushNotiData>();
                    JSONArray jArrayMerge = buildPushList(jArray1, jArray2, destList, isSecondCache);

                    // For example, a network reply with two valid items delivers both PushNotiData
                    // items and {"meta":{"code":200},"response":{"code":200,"result":[those
                    // two]}}.
                    callback.onSuccess(destList, wrapResponse(jArrayMerge));
                }
            } else {

                // For a non-200 network reply with an unused valid cache, parse2 reparses the
                // cache; otherwise jsonResponse supplies the error code and message. Recursion
                // stops because the cache pass sets fromCache to true.
                parse2(cacheResponseString, isSecondCache, callback, jsonResponse);
            }
        } catch (Exception exJson) {

            // Any other failure, including a bad result array or shop number, reports the text and
            // takes the same cache fallback. Here primary is null, so if no cache reparse happens
            // the error is 10000.
            RootAndUtilHelper.getInstance().reportCrash(responseString);

            //개발: 데이터 뿌려주거나 크래시 리포팅
            parse2(cacheResponseString, isSecondCache, callback, null);
            return true;
        }

        return true;
    }

}
