/*
 * Abstract base for the app's activities: it keeps a static stack of live activities, loads the
 * shared settings, and offers login, push-history and push-setting calls plus dialogs that
 * subclasses reuse. onCreate adds the activity to activityStack, or restarts the process when the
 * settings are not initialized, and onDestroy removes it. As a result, getTopActivity returns the
 * most recently created live activity, and dialogs and the snackbar are shown there. onPause
 * starts the settings' coupon timer. onResume clears the badge, runs pending auto-login and
 * push-history work, then stops the timer. Subclasses supply setupViews, onViewClick and initData,
 * and may override onLoginError.
 */
package com.garnotra.ec.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.pushbox.controler.PushBoxController;
import com.garnotra.ec.pushsetting.PushSettingActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.topbar.TopBarActivity;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.google.android.material.snackbar.Snackbar;

import provider.SettingsProvider;

import res.R;

import java.util.ArrayList;

public abstract class BaseActivity extends TopBarActivity implements View.OnTouchListener {

    /**
     * Log tag used by requestPermission.
     */
    public static final String TAG2 = "e";
    public static final int PLAY_SERVICES_REQUEST = 9000;
    public static final String EXTRA_COUPON_INSTALLATION = "COUPON_FOR_INSTALLATION";
    public static final String EXTRA_COUPON_PUSH = "COUPON_FOR_ACCEPTING_PUSH";
    public static final String EXTRA_CALL_TO_FROM = "CALL_TO_FROM";
    public static final String EXTRA_ADDRESS = "ADDRESS";

    /**
     * Values for loginType, which login hands to dataSource.requestLogin together with the server
     * response.
     */
    public static final String LOGIN_AUTO = "autologin";
    public static final String LOGIN_APP = "applogin";
    public static final String LOGIN_CHECK = "logincheck";
    public static final String LOGIN_CHECK_WEB = "logincheckweb";

    // request mode
    public static final int MODE_LOGIN = 1;
    public static final int MODE_PUSH = 3;
    public static final int MODE_COUPON = 4;
    public static final int MODE_ADDRESS = 5;
    public static final int MODE_ORDER = 6;
    public static final int MODE_SETTINGS = 7;


    // Fields  Declaration Section
    public static final ArrayList<Activity> activityStack = new ArrayList<>();


    private AppSettings dataSource;
    /**
     * Starts as the app login type. performLoginCheck switches it to the check type, and it stays
     * that way until setLoginType changes it.
     */
    private String loginType = LOGIN_APP;
    /**
     * At most one dialog per activity: each show method dismisses the current one before creating
     * the next, and onDestroy dismisses it.
     */
    private MessageDialog dialog;
    private String title;
    /**
     * pushCallback and autoLoginCallback are consumed by runPendingCallbacks on resume;
     * appLoginCallback is only stored and returned here.
     */
    private ApiClient.ResultCallback pushCallback;
    private ApiClient.ResultCallback autoLoginCallback;
    private ApiClient.ResultCallback appLoginCallback;
    private PermissionCallback permissionCallback;
    /**
     * Set in onCreate from the device model string. When true, onResume returns right after
     * clearing the badge, skipping pending callbacks and the coupon timer stop.
     */
    private boolean emulator = false;

    /**
     * Sends every click that the single-click listener passes on to onViewClick, so subclasses
     * handle clicks in one place.
     */
    protected OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            onViewClick(view);
        }
    };


    /*===========================================================================*
     * Static Block/Methods for Static Fields/Methods
     *===========================================================================*/
    public static void finishAll() {
        // Each activity is finished with no transition animation. Entries leave the list only
        // later, in each onDestroy, so the list is not changed during this loop.
        for (Activity activity : activityStack) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Runs only after the coupon wait is done. The auto-login check additionally requires the
     * request-busy flag, and the push-history check has its own three-minute throttle.
     */
    private void runPendingCallbacks() {
        if(this.dataSource.isCouponWaitDone()) {
            if(autoLoginCallback != null) {
                performLoginCheck();
            }
            if (pushCallback != null) {
                checkPushHistory(pushCallback);
            }
        }
    }

    /*===========================================================================*
     * Abstract methods will be implemented in child activities
     * 1. Just creating abstract methods here
     *===========================================================================*/
    protected abstract void setupViews();

    protected abstract void onViewClick(View v);

    protected abstract void initData();

    public static int getActivityCount() {
        return activityStack.size();
    }
    /**
     * Sets the login type to the check value before calling login, so requestLogin receives the
     * check type together with the stored auto-login callback.
     */
    private void performLoginCheck() {
        if (this.dataSource.isCouponWaitDone() && this.dataSource.isRequestBusy()) {
            this.loginType = LOGIN_CHECK;
            this.login(this.autoLoginCallback);
        }
    }


    /*===========================================================================*
     * Getters/Setters Section
     *===========================================================================*/
    public AppSettings getDataSource() {
        return dataSource;
    }

    public String getTitle2() {
        return title;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    public boolean isEmulator() {
        return emulator;
    }

    /**
     * Returns null when no activity is on the stack. Otherwise it returns the one added most
     * recently that has not been destroyed.
     */
    public static Activity getTopActivity() {
        if (activityStack.size() == 0) {
            return null;
        }

        return activityStack.get(activityStack.size() - 1);
    }

    public ApiClient.ResultCallback getAutoLoginCallback() {
        return this.autoLoginCallback;
    }

    public ApiClient.ResultCallback getAppLoginCallback() {
        return this.appLoginCallback;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    public ApiClient.ResultCallback getPushCallback() {
        return this.pushCallback;
    }

    public String getLoginType() {
        return this.loginType;
    }

    /**
     * Returns the shared list itself, not a copy, so callers that change it change the stack used
     * by getTopActivity.
     */
    public static ArrayList<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * The count of new items is written through setMainPageIndex. A null or empty list leaves the
     * stored value unchanged.
     */
    private void saveNotifications(PushBoxController pushBoxController, ArrayList<PushNotiData> notifications) {
        if (notifications != null && notifications.size() > 0) {
            int unreadCount = pushBoxController.countNewItems(notifications);
            dataSource.setMainPageIndex(unreadCount);
        }
    }


    /**
     * The message is chosen by whether manual pushes are accepted, filled with the localized date
     * and shop name. Push sync is marked true before the finishing check, so the flag is set even
     * when no dialog appears. The dialog goes on the top activity, falling back to this one.
     */
    private void showPushDialog() {
        String contents;
        if (dataSource.isPushAccepted(PushSettingContract.PushType.Manual)) {
            contents = getString(R.string.str_dialog_push_accept,
                    RootAndUtilHelper.getInstance().getLocalizedDate(), dataSource.getShopName());
        } else {
            contents = getString(R.string.str_dialog_push_decline,
                    RootAndUtilHelper.getInstance().getLocalizedDate(), dataSource.getShopName());
        }
        dataSource.setPushSync(true);

        if (isFinishing()) {
            return;
        }

        // Dialog dismiss
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);

        Activity currentActivity = getTopActivity() != null ? getTopActivity() : this;
        dialog = RootAndUtilHelper.getInstance().createActionDialog(currentActivity,
                getString(R.string.str_dialog_push_title), contents,
                getString(R.string.btn_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Acts only when no dialog is showing. If the helper reports unknown sources disabled it
     * returns; otherwise the task moves to the background and this activity finishes.
     */
    private void exitIfIdle() {
        if ((dialog == null) || (dialog != null && !dialog.isShowing())) {
            // check UnknownSourcesEnabled
            if (!RootAndUtilHelper.getInstance().isUnknownSourcesEnabled(this)) {
                return;
            }
            // go to home
            this.moveTaskToBack(true);
            this.finish();
        }
    }

    /**
     * Only the first permission is checked, so the array must have at least one element. If it is
     * not granted, the whole array is requested with code 100 and false is returned, and the
     * answer arrives later in onRequestPermissionsResult. Returns true when the first permission
     * is already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestPermission(String[] permissions) {
        int permissionCheck = this.checkSelfPermission(permissions[0]);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (this.shouldShowRequestPermissionRationale(permissions[0])) {
            }
            this.requestPermissions(permissions, 100);
            return false;
        } else {
            Log.e(TAG2, "permission already allow");
            return true;
        }
    }

    public void openPushSettings() {
        Intent intent = new Intent(this, PushSettingActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing settings screen in the task and closes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Uses only the first item, whose key is the message and whose value is a relative URL. With
     * both present, the confirm button leads to onLoginError with the main URL plus that path.
     * With only a message, showErrorDialog walks the list one item at a time. Otherwise
     * onLoginError is called at once. The list must not be empty, and the result is always true.
     */
    public boolean showLoginErrors(ArrayList<ApiResponse.LoginResponse.ExtraItem> items) {
        ApiResponse.LoginResponse.ExtraItem extraItem = items.get(0);
        String message = extraItem.getKey();
        String url = extraItem.getValue();

        if (message != null && !message.isEmpty()
                && url != null && !url.isEmpty()) {
            showMessageDialog(message, dataSource.getMainUrl() + url);
        } else if (message != null && !message.isEmpty()) {
            showErrorDialog(items, 0);
        } else {
            onLoginError(dataSource.getMainUrl() + url);
        }
        return true;
    }

    /*===========================================================================*
     * Methods
     *===========================================================================*/
    @SuppressLint({"UnspecifiedImmutableFlag"})
    public void restartApp() {

        // Schedules the launch intent through AlarmManager 100 ms ahead and then ends the process,
        // so the app starts again fresh. FLAG_IMMUTABLE is added from API 23, and FLAG_ONE_SHOT
        // lets the pending intent fire once.
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, pendingIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Sends the stored login ID and password to the encrypted auth request. On success the string
     * result goes to dataSource.requestLogin with the loginType value read at that moment and the
     * caller's callback. On error the loading dialog is dismissed first and the error is
     * forwarded.
     */
    public void login(ApiClient.ResultCallback callback) {
        // set params
        ApiConstants.AuthRequestParams params = new ApiConstants.AuthRequestParams();
        params.put("email", dataSource.getLoginId());
        params.put("password", dataSource.getLoginPassword());
        ApiClient apiClient = SettingsProvider.getApiClient(dataSource);
        apiClient.requestEncryptedAuth("login2.auth.example", params, new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode error) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                callback.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                dataSource.requestLogin((String)result, loginType, callback);
            }
        });
    }

    public void checkPushHistory(ApiClient.ResultCallback callback) {
        long timeInMillis = RootAndUtilHelper.getInstance().getCurrentTimeMillis();
        // The millisecond time is narrowed to int, keeping its low 32 bits, and compared with the
        // int value stored for the push history path. For example, stored 1,000,000 and current
        // 1,120,000 give 120,000, under 180,000, so no fetch happens and the callback is not
        // called.
        int currentTime = Long.valueOf(timeInMillis).intValue();
        int elapsedTime = currentTime - dataSource.getMenuValue("/openapi/app/v2/pushhistory");

        if(Math.abs(elapsedTime) < 180000) {
            // we need only fetch the data per 3 minutes
            return;
        }
        // Errors from the fetch are ignored and the callback is not called. On success the unread
        // count is saved first, then the caller gets the raw list.
        PushBoxController pushBoxController = new PushBoxController(this);
        pushBoxController.fetchFromServer(new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode error) {
                // empty statement body.
            }

            @Override
            public void onSuccess(Object result) {
                saveNotifications(pushBoxController, (ArrayList<PushNotiData>) result);
                callback.onSuccess(result);
            }
        }, dataSource.getShopNumber());
    }

    // Save Push Settings API call
    public void updateMember(ApiConstants.PushSettingsParams params, ApiClient.ResultCallback callback) {
        ApiClient apiClient = SettingsProvider.getApiClient(dataSource);
        apiClient.setPushConfig(dataSource.getApiAccessAddress(), params, new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                setResult(Activity.RESULT_OK);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Each push type is sent as "T" or "F" from the stored acceptance, auto login is always sent
     * as "F", and the shop number is included. Errors are ignored; the confirmation dialog appears
     * only on success and only when showDialog is true.
     */
    public void savePushSettings(boolean showDialog) {
        // set params
        ApiConstants.PushSettingsParams params = new ApiConstants.PushSettingsParams();
        params.put("push_flag", (dataSource.isPushAccepted(PushSettingContract.PushType.Manual)
                ? "T" : "F"));
        params.put("push_auto_flag", (dataSource.isPushAccepted(PushSettingContract.PushType.Purchase)
                ? "T" : "F"));
        params.put("push_auto_promotion_flag", (dataSource.isPushAccepted(PushSettingContract.PushType.Promotion)
                ? "T" : "F"));
        params.put("auto_login_flag", "F");
        params.put("shop_no", dataSource.getShopNumber());

        updateMember(params, new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode error) {
            }

            @Override
            public void onSuccess(Object result) {
                if (showDialog) {
                    showPushDialog();
                }
            }
        });
    }

    public void setTitle2(String title) { this.title = title; }

    public void setDialog(final MessageDialog dialog) { this.dialog = dialog; }

    public void setEmulator(boolean emulator) { this.emulator = emulator; }

    /**
     * Draws-system-bar-backgrounds must be set and translucent status cleared for
     * setStatusBarColor to take effect.
     */
    public void setStatusBarColor2(int statusBarColor) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
    }

    public void setAutoLoginCallback(ApiClient.ResultCallback callback) {
        this.autoLoginCallback = callback;
    }

    public void setAppLoginCallback(ApiClient.ResultCallback callback) {
        this.appLoginCallback = callback;
    }

    /**
     * Same field as setPermissionListener; whichever runs last wins.
     */
    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void setPermissionListener(PermissionCallback listener) { this.permissionCallback = listener; }

    public void setPushCallback(ApiClient.ResultCallback callback) {
        this.pushCallback = callback;
    }

    public void setLoginType(String loginType) { this.loginType = loginType; }


    /* ===========================================================================*
     * Internal private methods
     *===========================================================================*/
    protected void init() {
        this.dataSource = SettingsProvider.getSettings(this.getApplicationContext());
        if (dataSource.getLanguageCode() != null && dataSource.getCountryCode() != null) {
            RootAndUtilHelper.getInstance().setAppLocale(this, dataSource.getLanguageCode(), dataSource.getCountryCode());
        }
    }

    /**
     * Hook for subclasses. nextStep is the full URL from a message dialog, the main URL plus path
     * from showLoginErrors, or null once every error item has been shown.
     */
    protected void onLoginError(String nextStep) {
        // empty statement body.
    }

    /**
     * Does nothing while finishing or when the activity stack is empty. Confirming dismisses the
     * dialog and passes loginError to onLoginError.
     */
    public void showMessageDialog(String message, final String loginError) {
        if (isFinishing()) {
            return;
        }

        // Dialog dismiss
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);

        if (getTopActivity() != null) {
            dialog = RootAndUtilHelper.getInstance().createSimpleDialog(getTopActivity(),
                    message, getString(R.string.btn_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            onLoginError(loginError);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Shows the key of items[index] on the top activity. Confirming removes that item from the
     * caller's list and restarts showLoginErrors on what remains. For example, two message-only
     * items give two dialogs in turn, then onLoginError(null).
     */
    public void showErrorDialog(final ArrayList<ApiResponse.LoginResponse.ExtraItem> items, final int index) {
        if (isFinishing()) {
            return;
        }

        // Dialog dismiss
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);

        if (getTopActivity() != null) {
            dialog = RootAndUtilHelper.getInstance().createSimpleDialog(
                    getTopActivity(), items.get(index).getKey(),
                    getString(R.string.btn_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            items.remove(index);
                            if (items.size() > 0) {
                                showLoginErrors(items);
                            } else {
                                onLoginError(null);
                            }
                        }
                    });
            dialog.show();
        }
    }


    /*===========================================================================*
     * Overriding methods of Activity
     * 1. Overriding activity's methods here
     * 2. Self-defined public methods for overriding methods
     * 3. Methods calling parent methods here
     *===========================================================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the settings are not initialized, the process is restarted instead of adding this
        // activity; restartApp ends the process, so init is not reached.
        if(AppSettings.isInitialized()){
            activityStack.add(this);
        } else {
            restartApp();
        }

        // Despite the variable name this is the device model. A substring match on any of the
        // three markers flags the device as an emulator.
        String FINGERPRINT = Build.MODEL;
        if (FINGERPRINT.contains("google_sdk")
                || FINGERPRINT.contains("Emulator")
                || FINGERPRINT.contains("Android SDK")) {
            emulator = true;
        }

        init();
    }

    @Override
    protected void onDestroy() {
        // Removing first keeps getTopActivity from returning a destroyed activity, and dismissing
        // the dialog avoids leaving its window attached.
        activityStack.remove(this);
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with stopCouponTimer in onResume, so the timer runs while no activity of this
        // type is in the foreground.
        dataSource.startCouponTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without a callback a toast is shown and every activity is finished, and the switch still
        // runs; for code 100 it then just breaks.
        if (permissionCallback == null) {
         Toast.makeText(this, getString(R.string.str_intent_error), Toast.LENGTH_SHORT).show();
            finishAll();
        }

        switch (requestCode) {
            case 100:
                if (permissionCallback == null) {
                    break;
                }
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback.onResult(true);
                } else {
                    permissionCallback.onResult(false);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge is cleared on every resume, even on an emulator.
        RootAndUtilHelper.getInstance().setBadgeCount(0);
        if (emulator) {
            return;
        }
        runPendingCallbacks();
        dataSource.stopCouponTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the shop's theme (app settings) on every screen
        new com.garnotra.ec.themes.manager.ThemeApplier(this, getDataSource().getThemeSettings()).apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, a translucent black overlay (alpha 0x33) tints the background or, with no
        // background, an ImageView's drawable. Up or cancel clears it. Returning false lets click
        // handling go on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getBackground() != null) {
                    v.getBackground().setColorFilter(Color.parseColor("#33000000"), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                } else if (v instanceof ImageView) {
                    ((ImageView) v).getDrawable().setColorFilter(Color.parseColor("#33000000"), PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (v.getBackground() != null) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                } else if (v instanceof ImageView) {
                    ((ImageView) v).getDrawable().clearColorFilter();
                    v.invalidate();
                }
                break;
        }
        return false;
    }

    /**
     * Does nothing when there is no top activity or its content view is missing. Texts are looked
     * up in the default locale's language, shown at 13 dip with up to five lines. The action
     * dismisses the bar and opens push settings.
     */
    public void showPushSnackbar() {
        if (BaseActivity.getTopActivity() == null) {
            return;
        }
        View rootView = BaseActivity.getTopActivity().findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        final String lang = RootAndUtilHelper.getInstance().getDefaultLocale().getLanguage();
        String contents = RootAndUtilHelper.getInstance().getLocalizedString(this, lang, R.string.str_push_guide_message);
        final Snackbar snackbar = Snackbar.make(rootView, contents, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        snackbarTextView.setMaxLines(5);

        String buttonText = RootAndUtilHelper.getInstance().getLocalizedString(this, lang, R.string.str_push_guide_set);
        snackbar.setAction(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                openPushSettings();
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#4888F3"));
        snackbar.show();
    }

    /*===========================================================================*
     * Interfaces
     *===========================================================================*/
    public interface PermissionCallback {
        void onResult(Boolean result);
    }

}
