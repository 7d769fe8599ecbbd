/*
 * Base for parsers that turn an API response string into a result delivered through ApiClient
 * callbacks. Each instance reads the app settings when it is constructed, and subclasses implement
 * parse2. Shared helpers report errors as CommonErrorCode objects, fetch optional JSON members
 * without throwing, and wrap results in the envelope shapes the parsers use.
 */
package com.garnotra.ec.network.jsonParser;

import android.content.Context;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;
import provider.SettingsProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Parsing을 담당하는 Parser 클래스이다.
 *
 */
public abstract class BaseJsonParser {

    private static final String TAG = "b";

    /**
     * Read once in the constructor from the application context held by Cafe24SharedManager, so
     * that singleton must be ready before any parser is created.
     */
    protected AppSettings preferences;

    public BaseJsonParser(){
        Context context = Cafe24SharedManager.getInstance();
        preferences = SettingsProvider.getAppSettings(context);
    }

    /**
     * Subclass entry point: fromCache says whether responseString came from cache, and primary
     * carries an already parsed response object when there is one. Every subclass shown returns
     * false from it.
     */
    public abstract boolean parse2(String responseString, boolean fromCache, ApiClient.ParsedResultCallback callback, JSONObject primary);

    /**
     * errorMessage is always the code as text (code 404 gives "404"), with message as the detail.
     * A null callback makes this a no-op.
     */
    public void sendError(int errorCode, String message, ApiClient.ParsedResultCallback callback) {

        if (callback != null) {
            CommonErrorCode errorDetails = new CommonErrorCode();
            errorDetails.setErrorCode(errorCode);
            errorDetails.setErrorMessage(String.valueOf(errorCode));
            errorDetails.setErrorDetail(message);
            callback.onError(errorDetails);
        }
    }

    /**
     * Like sendError, but the caller supplies errorMessage, so it need not match the numeric code.
     */
    public void sendErrorWithMessage(int errorCode, String errorMessage, String errorDetail, ApiClient.ParsedResultCallback callback) {
        if (callback != null) {
            CommonErrorCode errorDetails = new CommonErrorCode();
            errorDetails.setErrorCode(errorCode);
            errorDetails.setErrorMessage(errorMessage);
            errorDetails.setErrorDetail(errorDetail);
            callback.onError(errorDetails);
        }
    }

    /**
     * Returns null when the object is null, the name is missing or the value is not an array, and
     * the failure is only printed. Callers can therefore treat an absent cache as a missing
     * source.
     */
    protected JSONArray getJsonArray(JSONObject jsonObject, String arrayName) {
        if (jsonObject != null) {
            try {
                return jsonObject.getJSONArray(arrayName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same null-on-failure rule as getJsonArray, for nested objects.
     */
    protected JSONObject getJsonObject(JSONObject jsonObject, String objectName) {
        if (jsonObject != null) {
            try {
                return jsonObject.getJSONObject(objectName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    //result 형식중 array인 결과까지포함하여 object형태로 array의 이름은 data이다.
    protected JSONObject wrapData(Object object) {
        // Wraps either result shape under a single "data" key, so [1,2] becomes {"data":[1,2]}. A
        // null input yields null, and so does a value of neither JSON type, because its failed
        // cast is caught.
        JSONObject wrapper = null;

        if (object != null) {

            try {

                JSONObject jObject = null;
                JSONArray jArray = null;

                if(object instanceof  JSONObject){
                    jObject = (JSONObject)object;
                }else{
                    jArray = (JSONArray)object;
                }

                wrapper = new JSONObject();
                if(jObject != null){
                    wrapper.put("data", jObject);
                }else{
                    wrapper.put("data", jArray);
                }
            }catch (Exception ex){
                wrapper = null;
            }
        }

        return wrapper;
    }

    //meta와 response(code 200) 형태로 result를 감싼다.
    protected JSONObject wrapResponse(Object object) {

        // Builds {"meta":{"code":200},"response":{"code":200,"result":...}} around the value, the
        // same shape PushListParser reads back from cache. Any non-JSONObject value is cast to
        // JSONArray before the try, so that cast is not caught here. A null input returns null.
        if (object != null) {

            JSONObject jObject = null;
            JSONArray jArray = null;

            if(object instanceof  JSONObject){
                jObject = (JSONObject)object;
            }else{
                jArray = (JSONArray)object;
            }

            try {

                JSONObject meta = new JSONObject();
                meta.put("code", 200);

                JSONObject response = new JSONObject();
                response.put("code", 200);
                if (jObject != null) {
                    response.put("result", jObject);
                }else{
                    response.put("result", jArray);
                }

                JSONObject wrapper = new JSONObject();
                wrapper.put("meta", meta);
                wrapper.put("response", response);

                return wrapper;

            } catch (Exception e) {

            }
        }

        return null;
    }
}
