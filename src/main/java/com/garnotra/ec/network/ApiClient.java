/*
 * Sends the app's HTTP calls to the shop server through one lazily created Volley queue and hands
 * each answer to a ResultCallback. Every public request method starts from commonParams (mall id,
 * OS, hashed device id, app version, shop number), adds its own parameters, joins an address and
 * path with url, and passes both to send. send puts GET parameters into the query string and POST
 * parameters into the form body. A method either gives the raw response text to its callback or
 * supplies a Handler that parses it, usually through a JSON parser wired back with parsed.
 * startDevice and fetchCouponBox keep the last parsed answer in AppSettings, and the parsers
 * receive it next time alongside the new response.
 */
package com.garnotra.ec.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.jsonParser.LoginParser;
import com.garnotra.ec.network.jsonParser.PushListParser;
import com.garnotra.ec.network.jsonParser.SettingsJsonParser;
import com.garnotra.ec.network.jsonParser.SnsJsonParser;
import com.garnotra.ec.network.jsonParser.BootstrapJsonParser;
import com.garnotra.ec.network.jsonParser.CouponJsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import resources.R;

/**
 * The shop server's API: one Volley queue, the request parameters every call carries, and the parsers
 * that turn each answer into the types the callers expect. Addresses come from the settings
 * (app store domain, API access address); an address without a scheme takes the shop's protocol.
 */
public class ApiClient extends ApiBase {

    /**
     * onSuccess receives the raw response String when no Handler is given, otherwise whatever the
     * Handler passes on; network failures arrive at onError through toErrorCode.
     */
    public interface ResultCallback {
        void onSuccess(Object result);

        void onError(CommonErrorCode error);
    }

    /**
     * The parsers use this form: besides the built result it carries the JSON they read, which
     * startDevice stores as the next cached copy.
     */
    public interface ParsedResultCallback {
        void onSuccess(Object result, JSONObject data);

        void onError(CommonErrorCode error);
    }

    /**
     * Preference keys of the cached answers: one holds the JSON text of the last app-settings
     * answer read, the other the serialized coupon result.
     */
    private static final String APP_SETTINGS_CACHE = "key_app_settings_cache";
    private static final String COUPON_BOX_CACHE = "key_coupon_box_cache";
    private final AppSettings settings;
    /**
     * Assigned only in queue(), on first use, not in the constructor.
     */
    private RequestQueue queue;

    public ApiClient(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * app settings of the mall: version, service status, splash, shops, menus, theme, coupon box; stored
     * in the settings. The last answer read is the cached copy that an unreadable answer falls back to.
     */
    public void startDevice(String appStoreDomain, final ResultCallback callback) {
        // For mall id "abc" the path is "/api/1.0/abc/app-settings"; the version segment is fixed.
        final String path = String.format("/api/%1$s/%2$s/app-settings", "1.0", settings.getMallId());
        send(Request.Method.GET, url(appStoreDomain, path), commonParams(), callback, new Handler() {
            @Override
            public void handle(String response) {
                // An empty cache is passed as "{}", so the parser gets an empty JSON object rather
                // than an empty string.
                String cached = (String) settings.getPreferenceValue(APP_SETTINGS_CACHE, AppSettings.PreferenceType.STRING);
                new BootstrapJsonParser().parseConfig(response, cached.isEmpty() ? "{}" : cached, new ParsedResultCallback() {
                    @Override
                    public void onSuccess(Object result, JSONObject data) {
                        // The cache is written before applyServerConfig and the caller's
                        // onSuccess, so the next call falls back to this answer even if a later
                        // step throws.
                        settings.putPreferenceValue(APP_SETTINGS_CACHE, String.valueOf(data));
                        settings.applyServerConfig(result, data);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(CommonErrorCode error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    /** the settings screen's menus from the app settings (SettingsJsonParser: coupon box, link menu, CS center, login) */
    public void fetchAppSettings(String appStoreDomain, final ResultCallback callback) {
        final String path = String.format("/api/%1$s/%2$s/app-settings", "1.0", settings.getMallId());
        send(Request.Method.GET, url(appStoreDomain, path), commonParams(), callback, new Handler() {
            @Override
            public void handle(String response) {
                String cached = (String) settings.getPreferenceValue(APP_SETTINGS_CACHE, AppSettings.PreferenceType.STRING);
                // Unlike startDevice, an empty cache is passed as it is, and this method only
                // reads the cache and never updates it.
                new SettingsJsonParser().parseSettings(response, cached, parsed(callback));
            }
        });
    }

    /** another mall's app settings, unparsed: the developer's mall switch asks whether the mall answers */
    public void fetchBootstrapRaw(String appStoreDomain, String mallId, ResultCallback callback) {
        // No Handler, so the callback receives the response text unparsed.
        send(Request.Method.GET, url(appStoreDomain, String.format("/api/%1$s/%2$s/app-settings", "1.0", mallId)), commonParams(), callback, null);
    }

    /** the coupon box's coupons (a coupon.box.CouponResponse); the last answer read is the cached copy */
    public void fetchCouponBox(String appStoreDomain, final ResultCallback callback) {
        send(Request.Method.GET, url(appStoreDomain, "/openapi/app/v2/couponbox"), commonParams(), callback, new Handler() {
            @Override
            public void handle(String response) {
                String cached = (String) settings.getPreferenceValue(COUPON_BOX_CACHE, AppSettings.PreferenceType.STRING);
                new CouponJsonParser().parseResponse(response, cached, new ParsedResultCallback() {
                    @Override
                    public void onSuccess(Object result, JSONObject data) {
                        // Stores the serialized parsed result, not the raw response, as the next
                        // fallback.
                        settings.putPreferenceValue(COUPON_BOX_CACHE, CouponJsonParser.Companion.serialize((coupon.box.CouponResponse) result));
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(CommonErrorCode error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    /** downloads a coupon of the box to this device; the server's answer (its message) as it came */
    public void downloadCoupon(String appStoreDomain, String couponNo, ResultCallback callback) {
        // commonParams builds a fresh map per call, so adding coupon_no here touches no other
        // request.
        Map<String, String> body = commonParams();
        body.put("coupon_no", couponNo);
        send(Request.Method.POST, url(appStoreDomain, "/openapi/app/v2/couponbox/download"), body, callback, null);
    }

    /** trades the member's credentials for an encrypted auth string (authssl) */
    public void requestEncryptedAuth(String apiName, Map<String, String> params, final ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.putAll(params);
        // Put after putAll, so apiName replaces any API entry the caller's params carried.
        body.put(API, apiName);
        send(Request.Method.POST, url(settings.getApiAccessAddress(), "/openapi/app/v2/auth"), body, callback, new Handler() {
            @Override
            public void handle(String response) {
                new LoginParser().parseToken(response, callback);
            }
        });
    }

    /** a shop-side request named by apiName; the raw answer goes to the caller */
    public void request(String apiName, Map<String, String> params, final ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.putAll(params);
        body.put(API, apiName);
        send(Request.Method.POST, url(settings.getApiAccessAddress(), "/openapi/app/v2/shop-auth"), body, callback, null);
    }

    /**
     * Unlike request and requestEncryptedAuth, the address comes from the argument instead of the
     * settings' API access address, and no API name is added.
     */
    public void requestApiLogin(String apiAccessAddress, Map<String, String> params, final ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.putAll(params);
        send(Request.Method.POST, url(apiAccessAddress, "/openapi/app/v2/login"), body, callback, new Handler() {
            @Override
            public void handle(String response) {
                new LoginParser().parseLogin(response, parsed(callback));
            }
        });
    }

    public void requestApiLogout(String apiAccessAddress, ResultCallback callback) {
        send(Request.Method.POST, url(apiAccessAddress, "/openapi/app/v2/logout"), commonParams(), callback, null);
    }

    public void setPushConfig(String apiAccessAddress, Map<String, String> params, ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.putAll(params);
        send(Request.Method.POST, url(apiAccessAddress, "/openapi/app/v2/pushconfig"), body, callback, null);
    }

    public void requestCouponIssue(String appStoreDomain, String couponName, ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.put(JOB_NAME, couponName);
        send(Request.Method.POST, url(appStoreDomain, "/openapi/app/v2/coupon"), body, callback, null);
    }

    /** asks for a push's benefit (mileage) at its channel url; answers the JSON object */
    public void fetchPushMessage(String appStoreDomain, String channelUrl, String pushNo, final ResultCallback callback) {
        Map<String, String> body = commonParams();
        body.put("push_no", pushNo);
        send(Request.Method.POST, url(appStoreDomain, channelUrl), body, callback, new Handler() {
            @Override
            public void handle(String response) {
                try {
                    // An answer that is not a JSON object ends in onError with a newly constructed
                    // CommonErrorCode, no fields set here.
                    callback.onSuccess(new JSONObject(response));
                } catch (org.json.JSONException e) {
                    callback.onError(new CommonErrorCode());
                }
            }
        });
    }

    public void fetchPushHistory(String apiAccessAddress, String shopNo, final ResultCallback callback) {
        Map<String, String> query = commonParams();
        query.put(SHOP_NO, shopNo);
        send(Request.Method.GET, url(apiAccessAddress, "/openapi/app/v2/pushhistory"), query, callback, new Handler() {
            @Override
            public void handle(String response) {
                // null takes the place of a cached copy, so push history has no fallback answer.
                new PushListParser().parseResponses(response, null, parsed(callback));
            }
        });
    }

    /** the SNS login buttons (an ArrayList of ApiResponse.SnsLoginInfo) */
    public void fetchSnsConfig(String apiAccessAddress, final ResultCallback callback) {
        send(Request.Method.GET, url(apiAccessAddress, "/openapi/app/v2/snsconfig"), commonParams(), callback, new Handler() {
            @Override
            public void handle(String response) {
                new SnsJsonParser().parseSnsResponse(response, null, parsed(callback));
            }
        });
    }

    private interface Handler {
        void handle(String response);
    }

    /**
     * Adapter for the parsers: forwards onSuccess without the parsed JSON and onError unchanged.
     */
    private static ParsedResultCallback parsed(final ResultCallback callback) {
        return new ParsedResultCallback() {
            @Override
            public void onSuccess(Object result, JSONObject data) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(CommonErrorCode error) {
                callback.onError(error);
            }
        };
    }

    /**
     * Built anew on each call so callers can add to it; nulls from settings become "", so no
     * parameter value is null in either the query string or the form body.
     */
    private Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put(MALL_ID, nonNull(settings.getMallId()));
        params.put(OS_TYPE, "android");
        params.put(UDID, nonNull(settings.getHashedImei()));
        params.put(APP_VERSION, nonNull(settings.getAppVersion()));
        params.put(SHOP_NO, nonNull(settings.getShopNumber()));
        return params;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** address (a host, or a url with its scheme) + path; a bare host takes the shop's protocol */
    private String url(String address, String path) {
        String base = address == null ? "" : address;
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = (settings.isShopProtocol() ? "https://" : "http://") + base;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /**
     * synchronized so concurrent first calls create a single queue, built on the Context from
     * Cafe24SharedManager.getInstance().
     */
    private synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(Cafe24SharedManager.getInstance());
        }
        return queue;
    }

    private void send(int method, String url, final Map<String, String> params, final ResultCallback callback, final Handler handler) {
        // Volley sends getParams only as the body of methods that have one, so for GET the
        // parameters are appended here, each name and value percent-encoded: {shop_no=1,
        // os_type=android} gives "?shop_no=1&os_type=android" in the map's iteration order.
        if (method == Request.Method.GET) {
            StringBuilder sb = new StringBuilder(url);
            char sep = '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(android.net.Uri.encode(e.getKey())).append('=').append(android.net.Uri.encode(e.getValue()));
                sep = '&';
            }
            url = sb.toString();
        }
        // Volley delivers both listeners on the main thread; a Handler, when given, replaces the
        // direct onSuccess and decides what the caller gets.
        StringRequest request = new StringRequest(method, url, response -> {
            if (handler != null) {
                handler.handle(response);
            } else {
                callback.onSuccess(response);
            }
        }, error -> callback.onError(toErrorCode(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // 10 second timeout, zero retries and backoff multiplier 1, so each request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // Responses are never served from Volley's cache; each call reaches the server.
        request.setShouldCache(false);
        queue().add(request);
    }

    /**
     * handleVolleyError from ApiBase fills code and reports whether it did. If it did not, the
     * code is 10000 with message "10000", and the detail is the common error text, or the error's
     * own text when no Context is available.
     */
    private CommonErrorCode toErrorCode(VolleyError error) {
        CommonErrorCode code = new CommonErrorCode();
        if (!handleVolleyError(error, code)) {
            code.setErrorCode(10000);
            code.setErrorMessage(String.valueOf(10000));
            Context context = Cafe24SharedManager.getInstance();
            code.setErrorDetail(context == null ? String.valueOf(error) : context.getString(R.string.error_common));
        }
        return code;
    }
}
