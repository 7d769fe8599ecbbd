/*
 * Holds the request parameter names shared by API callers and turns a failed Volley request into a
 * CommonErrorCode. handleVolleyError fills the caller's errorCode in place and returns whether it
 * recognised the failure. Failures with an HTTP response are matched by status code, and failures
 * without one are matched by the error's class name. Detail texts come from string resources read
 * through Cafe24SharedManager.
 */
package com.garnotra.ec.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.common.CommonErrorCode;
import resources.R;

/**
 * API를 호출하려면 필요한 기본 값들
 */

public class ApiBase {
    /**
     * Protected key name strings for subclasses to use; this class itself reads none of them.
     */
    protected final static String MODE = "mode";
    protected final static String APP_ID = "app_id";
    protected final static String OS_TYPE = "os_type";
    protected final static String MALL_ID = "mall_id";
    protected final static String MEMBER_ID = "member_id";
    protected final static String UDID = "udid";
    protected final static String CLIENT_ID = "client_id";
    protected final static String CLIENT_SECRET = "client_secret";
    protected final static String SHOP_NO = "shop_no";
    protected final static String QUEUE_CODE = "queue_code";
    protected final static String JOB_NAME = "job_name";
    protected final static String PUSH_FLAG = "push_flag";
    protected final static String PUSH_AUTO_FLAG = "push_auto_flag";
    protected final static String PUSH_AUTO_PROMOTION_FLAG = "push_auto_promotion_flag";
    protected final static String AUTO_LOGIN_FLAG = "auto_login_flag";
    protected final static String APP_VERSION = "app_version";

    protected final static String TOKEN = "token";
    protected final static String APP_USER_AGENT = "app_user_agent";

    protected final static String ENCRYPTED_STR = "encrypted_str";

    protected final static String API = "api";
    protected final static String DATA = "data";

    protected final static String SNS_LOGIN_FLAG = "sns_login_flag";

    //실패 시 예외처리 공통
    protected boolean handleVolleyError(VolleyError error, CommonErrorCode errorCode){
        // Starts false, so an unlisted status code, or a failure that is neither a timeout nor a
        // connection error, leaves errorCode untouched and reports false to the caller.
        boolean isHandle = false;
        // A non-null networkResponse means a reply arrived, and its status code decides the
        // mapping. Without one, the request never got a reply and only the error's class matters.
        if (error.networkResponse != null) {

            // Each case sets the numeric code, the same number as text in errorMessage, and a
            // resource message; 401 and 403 share the auth message. Any other status, such as 502,
            // matches no case.
            switch (error.networkResponse.statusCode){
                case 401:
                    errorCode.setErrorCode(401);
                    errorCode.setErrorMessage(String.valueOf(401));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_auth));
                    isHandle = true;
                    break;
                case 403:
                    errorCode.setErrorCode(403);
                    errorCode.setErrorMessage(String.valueOf(403));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_auth));
                    isHandle = true;
                    break;
                case 404:
                    errorCode.setErrorCode(404);
                    errorCode.setErrorMessage(String.valueOf(404));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_not_found));
                    isHandle = true;
                    break;
                case 500:
                    errorCode.setErrorCode(500);
                    errorCode.setErrorMessage(String.valueOf(500));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_common));
                    isHandle = true;
                    break;
                case 999:
                    errorCode.setErrorCode(999);
                    errorCode.setErrorMessage(String.valueOf(999));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_999));
                    isHandle = true;
                    break;
            }
        } else{
            // Matches on the simple class name rather than instanceof, so only classes named
            // exactly TimeoutError or NoConnectionError match. The empty check covers anonymous
            // classes, whose simple name is empty.
            String err = error.getClass().getSimpleName();
            if (!TextUtils.isEmpty(err)) {
                if (err.equals("TimeoutError")) {
                    // Timeouts are reported as 408. For example, the detail becomes the common
                    // message, then "[", the code label and ":408]". errorMessage is set before
                    // the detail is built because the detail reads it back.
                    errorCode.setErrorCode(408);
                    errorCode.setErrorMessage(String.valueOf(408));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_common) + "["
                            + Cafe24SharedManager.getInstance().getString(R.string.error_code_label)
                            + ":" + errorCode.getErrorMessage() + "]");
                    isHandle = true;
                } else if (err.equals("NoConnectionError")) {
                    // Connection failures are reported as 503 with the same detail layout, ending
                    // in ":503]".
                    errorCode.setErrorCode(503);
                    errorCode.setErrorMessage(String.valueOf(503));
                    errorCode.setErrorDetail(Cafe24SharedManager.getInstance().getString(R.string.error_common) + "["
                            + Cafe24SharedManager.getInstance().getString(R.string.error_code_label)
                            + ":" + errorCode.getErrorMessage() + "]");
                    isHandle = true;
                }
            }
        }

        return isHandle;
    }
}
