/*
 * Coordinates the push box screen: it loads the mall news list through fetchFromServer and the
 * normal list through loadItems on a background task, then shows both once both have arrived.
 * start resets the activity's views and listeners, creates the PushBoxController, and calls
 * refreshList; 100 ms later it starts LoadNormalTask. Each path creates its fragment and calls
 * showErrorMessage with its tag. The second of those two calls adds the fragments to the container
 * and dismisses the loading dialog. The presenter also sends push message requests, pushes setting
 * changes to the server and copies them into AppSettings, and opens settings screens.
 */
package com.garnotra.ec.pushbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.garnotra.ec.base.BaseFragment;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.login.LoginActivity;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.pushbox.controler.PushBoxController;
import com.garnotra.ec.pushsetting.PushSettingActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.setting.SettingActivity;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import provider.SettingsProvider;
import res.R2.AppIds;

public class PushNotiBoxPresenter implements PushBoxContract.PushBoxPresenter {
    private final Context context;
    private final PushBoxContract.PushBoxView view;
    private final AppSettings dataSource;

    /**
     * Created in start; refreshList and LoadNormalTask both use it, so neither may run before
     * start.
     */
    private PushBoxController pushBoxController;
    /**
     * Each load replaces these with new instances. Each stays null until its load, refreshList or
     * LoadNormalTask, has run.
     */
    private PushBoxFragment mallNewsFragment;
    private NormalPushFragment normalFragment;

    /**
     * Starts at MALL_NEWS_TYPE (0). restoreState2 sets it to NORMAL_TYPE unless the screen was
     * opened from SettingActivity or FCM, and getUnreadCount returns it.
     */
    private int tabIndex = MALL_NEWS_TYPE;
    private BaseFragment.BackPressHandler pageListener = null;

    /**
     * Set by showErrorMessage for its tag; that method goes on only once both are true, and start
     * does not clear them.
     */
    private boolean mallNewsLoaded = false;
    private boolean normalLoaded = false;

    /**
     * Both are read from the bundle when the screen comes from SettingActivity or FCM, and may
     * become null. pushSendType names the channel isPushEnabled checks and decides whether
     * showErrorMessage ends with release or stopRefresh.
     */
    private String address = null;
    private String pushSendType = "mall_news";

    public static final String FIRST_TAG = "FIRST_FRAGMENT";
    public static final String SECOND_TAG = "SECOND_FRAGMENT";
    public static final int MALL_NEWS_TYPE = 0;
    public static final int NORMAL_TYPE = 1;

    public PushNotiBoxPresenter(Context context, AppSettings dataSource, @NonNull PushBoxContract.PushBoxView view) {
        this.context = context;
        this.dataSource = dataSource;
        this.view = view;

        this.view.setOnSingClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PushNotiBoxPresenter.this.attachView(v);
            }
        });
        this.view.setPresenter(this);
    }

    @Override
    public void setFragmentListener(BaseFragment.BackPressHandler pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void showMessage(String str) {
        view.showNotice(str);
    }

    /**
     * Both callbacks create a new mall news fragment and report "mall_news" to showErrorMessage.
     * On error the fragment gets null items and the loading dialog is dismissed at once, without
     * waiting for the normal list.
     */
    @Override
    public void refreshList() {
        pushBoxController.fetchFromServer(new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode code) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                mallNewsFragment = PushBoxFragment.newInstance();
                mallNewsFragment.setPresenter(PushNotiBoxPresenter.this);
                mallNewsFragment.setItems(null);

                showErrorMessage("mall_news");
            }

            @Override
            public void onSuccess(Object response) {

                mallNewsFragment = PushBoxFragment.newInstance();
                mallNewsFragment.setPresenter(PushNotiBoxPresenter.this);

                // The raw response is cast unchecked; the list returned by filterAvailable is what
                // the fragment receives.
                ArrayList bookmarkCouponItems = (ArrayList) response;

                ArrayList<PushNotiData> results = pushBoxController.filterAvailable(bookmarkCouponItems);

                mallNewsFragment.setItems(results);

                showErrorMessage("mall_news");
            }
        }, dataSource.getShopNumber());
    }

    @Override
    public int getUnreadCount() {
        return tabIndex;
    }

    /**
     * Expects the loading dialog to be showing, since each callback dismisses it; the listener
     * gets true only after pushNo has been stored in the flag list.
     */
    @Override
    public void sendPushMessage(String channelUrl, final String pushNo, final PushBoxAdapter.OnPushResultListener listener) {
        SettingsProvider.getApiClient(dataSource).fetchPushMessage(dataSource.getAppStoreDomain(), channelUrl, pushNo, new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode code) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                view.showStatus(context.getString(res.R2.Strings.push_request_fail));

                listener.onResult(false);
            }

            @Override
            public void onSuccess(Object response) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                JSONObject result = (JSONObject) response;

                String str = "";
                boolean isSuccess;
                try {
                    // The value is discarded: get only checks that a "data" key exists and throws
                    // JSONException when it is missing, which selects the failure message.
                    result.get("data");
                    str = context.getString(res.R2.Strings.push_request_success);
                    isSuccess = true;
                } catch (JSONException e) {
                    str = context.getString(res.R2.Strings.push_request_fail);
                    isSuccess = false;
                }

                view.showStatus(str);

                if (isSuccess) {
                    // If anything in this block throws, the exception is swallowed and the
                    // listener gets no call at all.
                    try {
                        ArrayList<String> list = dataSource.getStringList("key_push_mileage_request_flag");
                        // Caps the list at 30. With 30 entries, the one at index 29 is removed and
                        // pushNo is appended in its place, so the size stays 30. With 12 entries
                        // the list simply grows to 13.
                        if (list.size() >= 30) {
                            list.remove(list.size() - 1);
                        }
                        list.add(pushNo);
                        dataSource.putStringList("key_push_mileage_request_flag", list);

                        listener.onResult(true);
                    } catch (Exception e) {
                    }
                } else {
                    listener.onResult(false);
                }

            }
        });
    }

    @Override
    public void updatePushSetting(boolean pushFlag, boolean autoLogin, String pushToken) {
        ApiConstants.PushSettingsParams pushSettingsparams = new ApiConstants.PushSettingsParams();

        String memberId = this.dataSource.getLoginId();
        if (memberId != null) pushSettingsparams.put("member_id", memberId);

        // All three push flags follow pushFlag as "T" or "F"; member_id above is sent only when a
        // login id is stored.
        pushSettingsparams.put("push_flag", pushFlag ? "T" : "F");
        pushSettingsparams.put("push_auto_flag", pushFlag ? "T" : "F");
        pushSettingsparams.put("push_auto_promotion_flag", pushFlag ? "T" : "F");
        pushSettingsparams.put("auto_login_flag", autoLogin ? "T" : "F");
        pushSettingsparams.put("shop_no", this.dataSource.getShopNumber());

        RootAndUtilHelper.getInstance().showLoadingDialog(this.context);

        ((PushNotiBoxActivity) this.context).requestPushSetting(pushSettingsparams, new ApiClient.ResultCallback() {
            @Override
            public void onError(CommonErrorCode code) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                // A failed request marks the settings as not synced; success sets the flag back to
                // true.
                dataSource.setPushSync(false);
                view.showBoxMessage(context.getString(res.R2.Strings.push_setting_fail));
            }

            @Override
            public void onSuccess(Object response) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                // Local acceptance follows the checkbox at response time, not the pushFlag that
                // was sent.
                if (view.getCbPushBox().isChecked()) {
                    dataSource.setPushAccepted(PushSettingContract.PushType.Manual, true);
                    dataSource.setPushAccepted(PushSettingContract.PushType.Purchase, true);
                    dataSource.setPushAccepted(PushSettingContract.PushType.Promotion, true);

                    if (dataSource.isRequestBusy()) {
                        dataSource.checkAndRequestPushCoupon();
                    }
                } else {
                    dataSource.setPushAccepted(PushSettingContract.PushType.Manual, false);
                    dataSource.setPushAccepted(PushSettingContract.PushType.Purchase, false);
                    dataSource.setPushAccepted(PushSettingContract.PushType.Promotion, false);
                }


                // The message chooses agree or disagree from the Manual acceptance just written,
                // filled with the localized date and the shop name.
                String noticeMsg = dataSource.isPushAccepted(PushSettingContract.PushType.Manual) ? context.getString(res.R2.Strings.push_agree_result, RootAndUtilHelper.getInstance().getLocalizedDate(), dataSource.getShopName()) : context.getString(res.R2.Strings.push_disagree_result, RootAndUtilHelper.getInstance().getLocalizedDate(), dataSource.getShopName());

                dataSource.setPushSync(true);

                view.showStatus(noticeMsg);
            }
        });
    }

    /**
     * Back and close buttons start the activity's back handling. The first tab hides loading
     * through stopRefresh, and the second dismisses the dialog through release. Other ids are
     * ignored.
     */
    @Override
    public void attachView(View view) {

        int id = view.getId();

        if (id == AppIds.btn_back || id == AppIds.btn_close) {
            ((PushNotiBoxActivity) context).onBackPressed();
        } else if (id == AppIds.tab_first) {
            stopRefresh();
        } else if (id == AppIds.tab_second) {
            release();
        }
    }

    @Override
    public void setResultCode(int type) {
        tabIndex = type;
    }

    @Override
    public void detachView() {
        ((PushNotiBoxActivity) context).initListeners();
    }

    /**
     * showAd starts at 0, the value of View.VISIBLE, and becomes View.GONE when pushes count as
     * accepted.
     */
    @Override
    public void reloadData() {
        int showAd = 0;

        // For a stored language other than Korean, only Manual acceptance counts. With a null or
        // Korean language code, any of Manual, Purchase or Promotion counts. English with only
        // Promotion accepted keeps 0; Korean with only Promotion accepted gives GONE.
        if (dataSource.getLanguageCode() != null && !dataSource.getLanguageCode().equals(Locale.KOREA.getLanguage())) {
            if (dataSource.isPushAccepted(PushSettingContract.PushType.Manual)) {
                showAd = View.GONE;
            }
        } else {
            if (dataSource.isPushAccepted(PushSettingContract.PushType.Manual) || dataSource.isPushAccepted(PushSettingContract.PushType.Purchase) || dataSource.isPushAccepted(PushSettingContract.PushType.Promotion)) {
                showAd = View.GONE;
            }
        }
        view.setPushBoxAlarmSetting(showAd);
    }

    /**
     * A null token, or one shorter than 5 characters, shows the missing-token message and sends
     * nothing. Otherwise updated becomes pushFlag, sent together with the stored auto-login flag.
     */
    @Override
    public void setLoginUpdated(boolean updated) {
        String token = this.dataSource.getPushToken();
        if (token != null && token.length() >= 5) {
            updatePushSetting(updated, this.dataSource.isAutoLogin(), null);
        } else {
            this.view.showBoxMessage(this.context.getString(res.R2.Strings.push_token_missing));
        }
    }


    /**
     * The controller is created before refreshList and the delayed task, both of which use it. The
     * no-argument Handler binds to the calling thread's Looper, so start must run on a thread that
     * has one.
     */
    @Override
    public void start() {
        stop();

        detachView();

        dataSource.setMainPageIndex(0);

        boolean isPushMenualAcceptSet = this.dataSource.isPushMenualAcceptSet();

        if (!isPushMenualAcceptSet) {
            dataSource.resetPushSettings();
        }

        pushBoxController = new PushBoxController(context);


        RootAndUtilHelper.getInstance().showLoadingDialog(this.context);

        refreshList();

        // refreshList may finish before or after this task; showErrorMessage handles either order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingIndicator();
            }
        }, 100);
    }

    @Override
    public void restoreState(Bundle bundle) {
        start();

        restoreState2(bundle);
    }

    @Override
    public void stopRefresh() {
        view.hideLoading();
    }

    /**
     * Null until refreshList receives its first callback.
     */
    @Override
    public PushBoxFragment getCurrentFragment() {
        return mallNewsFragment;
    }

    /**
     * Opens this app's system notification settings. On Oreo and higher the package goes in
     * EXTRA_APP_PACKAGE; below that, "app_package" and "app_uid" are added. A missing handler
     * activity is reported instead of thrown.
     */
    @Override
    public void notifyDataChanged() {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For Oreo or higher
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                // For versions below Oreo
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.INSTANCE.recordException(e, "openAppNotificationSystemSettings");
        }
    }

    @Override
    public void showLoadingIndicator() {
        new LoadNormalTask().execute();
    }

    /**
     * Null until LoadNormalTask has run.
     */
    @Override
    public NormalPushFragment getRootFragment() {
        return normalFragment;
    }

    @Override
    public void release() {
        view.dismissDialog();
    }

    public void startLoginActivity() {
        Intent loginIntent = new Intent(this.context, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ((PushNotiBoxActivity) this.context).startActivityForResult(loginIntent, 1);
    }

    /**
     * When opened from SettingActivity or FCM, the view gets (0, 8), the values of View.VISIBLE
     * and View.GONE, and address and pushSendType come from the bundle. Any other source,
     * including no bundle or no CALL_TO_FROM, gets (8, 0) and tab index NORMAL_TYPE.
     */
    @Override
    public void restoreState2(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            String callPageFrom = savedInstanceState.getString("CALL_TO_FROM");
            if (callPageFrom != null && (callPageFrom.equals(SettingActivity.class.getSimpleName()) || callPageFrom.equals("FCM"))) {
                view.showRequestResult(0, 8, callPageFrom);
                address = savedInstanceState.getString("ADDRESS");
                // A missing extra makes pushSendType null; showErrorMessage checks for null before
                // comparing.
                pushSendType = savedInstanceState.getString("pushsendtype");
            } else {
                view.showRequestResult(8, 0, callPageFrom);
                setResultCode(PushNotiBoxPresenter.NORMAL_TYPE);
            }
        } else {
            view.showRequestResult(8, 0, null);
            setResultCode(PushNotiBoxPresenter.NORMAL_TYPE);
        }

    }

    @Override
    public PushBoxController getPushController() {
        return pushBoxController;
    }

    @Override
    public void stop() {
        ((PushNotiBoxActivity) this.context).initViews();
    }

    @Override
    public BaseFragment.BackPressHandler getActiveFragmentInfo() {
        return pageListener;
    }

    @Override
    public void clearCache() {

        Intent listIntent = new Intent(context, PushSettingActivity.class);
        listIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(listIntent);
    }

    @Override
    public boolean isPushEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // 1. Check if the app notification is enabled
        if (!notificationManager.areNotificationsEnabled()) {
            return false;
        }

        // 2. For Android 8.0 and above, check the channel's importance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is pushSendType, which is "mall_news" unless restoreState2 replaced
            // it.
            NotificationChannelCompat channel = notificationManager.getNotificationChannelCompat(pushSendType);

            if (channel != null) {
                return channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
            } else {
                // If the channel doesn't exist, but app-level notifications are enabled,
                // consider push enabled for this specific channel
                return true;
            }
        }

        // For versions below Android 8.0, if app-level notifications are enabled, push is enabled
        return true;
    }

    /**
     * setting view's data after checking for app load status.
     */
    @Override
    public void showErrorMessage(String tag) {

        // Once the activity is finishing, the call returns before any loaded flag is recorded.
        if (((PushNotiBoxActivity) this.context).isFinishing()) return;
        // Any tag other than "mall_news" marks the normal list as loaded.
        if (tag.equals("mall_news")) mallNewsLoaded = true;
        else normalLoaded = true;

        // Only the second of the two load reports gets past this point.
        if (!(this.mallNewsLoaded && this.normalLoaded)) return;

        // The tabs are shown when the normal list has items and the mall news fragment reports
        // above 0, or when the normal list is empty but the second push box was opened before.
        // Three normal items with mall news at 0 shows nothing.
        if (this.normalFragment.getLayoutResId() > 0) {
            if (this.mallNewsFragment.getLayoutResId() > 0) {
                this.view.setPushBoxTabVisible(0);
            }
        } else if (this.dataSource.isSecondPushboxOpen()) {
            this.view.setPushBoxTabVisible(0);
        }

        FragmentTransaction ft = ((PushNotiBoxActivity) this.context).getSupportFragmentManager().beginTransaction();
        // Fragments already added are skipped, so only new instances go into the container under
        // their tags.
        if (!this.mallNewsFragment.isAdded()) {
            ft.add(AppIds.fragment_container, this.mallNewsFragment, PushNotiBoxPresenter.FIRST_TAG);
        }
        if (!this.normalFragment.isAdded()) {
            ft.add(AppIds.fragment_container, this.normalFragment, PushNotiBoxPresenter.SECOND_TAG);
        }
        // This lets the commit proceed even after the activity has saved its state, in which case
        // the change can be lost on restore.
        ft.commitAllowingStateLoss();

        RootAndUtilHelper.getInstance().dismissLoadingDialog();

        // "normal" ends by dismissing the dialog through release; any other value, including null,
        // hides loading through stopRefresh.
        if (this.pushSendType != null && pushSendType.equals("normal")) {
            release();
        } else {
            stopRefresh();
        }

    }

    /**
     * doInBackground builds the normal fragment and its items on a worker thread. onPostExecute
     * then reports "normal" on the main thread, where showErrorMessage commits the fragment
     * transaction.
     */
    private class LoadNormalTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String mallId = dataSource.getShopNumber();
            pushBoxController.countItemsFor("normal", mallId);

            normalFragment = NormalPushFragment.newInstance();
            normalFragment.setPresenter(PushNotiBoxPresenter.this);

            ArrayList<PushNotiData> items = pushBoxController.loadItems("normal", mallId);

            // Items are set before the fragment is added, so its setupData finds them when it
            // attaches.
            normalFragment.setPushItems(items);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showErrorMessage("normal");
        }
    }
}
