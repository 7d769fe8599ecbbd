/*
 * Renders the intro screen as a RelativeLayout that inflates its own layout, toggles a loading
 * bar, loads a background image through Glide and shows one dialog at a time. Each show method
 * returns without doing anything when the hosting activity is finishing. Otherwise it dismisses
 * the current dialog through RootAndUtilHelper, builds a new one into the shared dialog field and
 * shows it. Button listeners read that field back to dismiss it, then forward the user's choice
 * either to the presenter or to the hosting IntroActivity. setPresenter must run before
 * loadBackgroundImage or any dialog button fires, since those dereference the presenter.
 */
package com.garnotra.ec.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.utils.ActivityHelper;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.Locale;

public class IntroView extends RelativeLayout implements IntroContract.IntroScreen {

    /**
     * Null until setPresenter is called; loadBackgroundImage and most button listeners use it
     * without a null check.
     */
    private IntroContract.IntroPresenter presenter;
    /**
     * Latest dialog shown by any show method. Listeners read this field at click time rather than
     * capturing their own dialog. The notification dialog clears it, so getDialog can return null.
     */
    private MessageDialog dialog;
    private RelativeLayout introLoadingBar;
    /**
     * Construction context, cast to IntroActivity by most methods, so the view must be created
     * inside an IntroActivity or those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Request code passed to startActivityForResult for the security settings screen and exposed
     * through getSecureintent, so the returning result can be matched to this request.
     */
    private final int secureIntent = 1;

    /**
     * Both constructors call initialize, so the layout exists whether the view is built in code or
     * inflated from XML.
     */
    public IntroView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    @Override
    public void setPresenter(IntroContract.IntroPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initialize() {
        // Inflating with this as the root attaches the layout to this view; the loading bar lookup
        // below depends on it having happened first.
        inflate(getContext(), R2.Res.AppLayouts.introView, this);
        introLoadingBar = findViewById(R2.Res.AppIds.introLoadingBar);
    }

    @Override
    public void setOnSingClickListener(OnSingleClickListener listener) {

    }

    @Override
    public int getSecureintent() {
        return secureIntent;
    }

    @Override
    public RelativeLayout getIntroLoadingBar() {
        return introLoadingBar;
    }

    @Override
    public void showLoadingBar() {
        introLoadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // Finds the activity from the view hierarchy through ActivityHelper instead of casting the
        // context.
        ActivityHelper.getActivity(this).finish();
    }

    @Override
    public void showRestartDialog() {
        // The finishing check keeps a dialog from being attached to an activity that is being torn
        // down; the same guard opens every show method below.
        if (!((IntroActivity) getContext()).isFinishing()) {
            // Closing the previous dialog before overwriting the field keeps only one dialog open
            // and leaves none unreachable.
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createSingleButtonDialog(context,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) getContext()).finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showLanguageDialog() {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createIconDialog(context,
                    context.getString(R2.Res.Strings.languageNotice),
                    3,
                    context.getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            presenter.proceedToMain();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showRetryDialog(String message) {
        if (!((IntroActivity) context).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            // The two listeners follow the cancel and confirm labels in argument order: the first
            // rechecks push history with the activity's push callback and re-handles the launch
            // intent; the second retries login with the auto-login callback.
            dialog = RootAndUtilHelper.getInstance().createMessageDialog(context,
                    message,
                    null,
                    context.getString(R2.Res.Strings.cancel),
                    context.getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) context).checkPushHistory(
                                    ((IntroActivity) context)
                                            .getPushCallback());
                            presenter.handleIntent(((IntroActivity) context).getIntent());
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) context).login(((IntroActivity) context).getAutoLoginCallback());
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showLocationDialog() {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createIconDialog(getContext(),
                    getContext().getString(R2.Res.Strings.locationNotice),
                    Gravity.CENTER,
                    getContext().getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) context).moveTaskToBack(true);
                            ((IntroActivity) context).finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void loadBackgroundImage() {
        ImageView loadingImage = (ImageView) findViewById(R2.Res.AppIds.loadingImage);
        String strUrl = presenter.getImageUrl();
        int placeHolder = R2.Res.AppDrawables.introPlaceholder;
        // A non-empty URL drops the placeholder to 0 so nothing shows while loading; a null or
        // empty URL keeps the intro placeholder. The error image is the intro placeholder in both
        // cases.
        if (strUrl != null && strUrl.length() > 0) {
            placeHolder = 0;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeHolder);
        requestOptions.error(R2.Res.AppDrawables.introPlaceholder);
        MyGlideModule.loadImage(context, strUrl, requestOptions, null, loadingImage);
    }

    @Override
    public void showOptionDialog(String text, int flag) {
        if (!((IntroActivity) context).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createConfirmDialog(context,
                    text,
                    null,
                    getContext().getString(R2.Res.Strings.cancel),
                    getContext().getString(R2.Res.Strings.update),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Example: with flag 2 the first button sets the login flag and starts
                            // the main flow; with any other flag, say 1, it finishes the activity.
                            if (flag == 2) {
                                presenter.setLoginFlag(true);
                                presenter.startMainFlow();
                            } else {
                                ((IntroActivity) context).finish();
                            }
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // This button always opens the store page and finishes; flag 2 only
                            // adds setting the login flag first.
                            if (flag == 2) {
                                presenter.setLoginFlag(true);
                            }
                            RootAndUtilHelper.getInstance().openPlayStore(context);
                            ((IntroActivity) context).finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showNotificationPermissionDialog() {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createTitledMessageDialog(getContext(),
                    getContext().getString(R2.Res.Strings.notificationPermissionTitle),
                    getContext().getString(R2.Res.Strings.notificationPermissionMessage),
                    null,
                    getContext().getString(R2.Res.Strings.cancel),
                    getContext().getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Declining records notifications as not allowed and continues the
                            // startup flow without requesting any permission.
                            presenter.setNotificationAllowed(false);
                            dialog.dismiss();
                            // Clearing the field means getDialog returns null once either button
                            // of this dialog has been pressed.
                            dialog = null;
                            presenter.proceedAfterPermission();
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            dialog = null;

                            // Below Android 13, POST_NOTIFICATIONS is not a runtime permission, so
                            // accepting is recorded as allowed and the flow continues at once.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                presenter.setNotificationAllowed(true);
                                presenter.proceedAfterPermission();
                                return;
                            }

                            ((IntroActivity) context).setPermissionListener(
                                    granted -> {
                                        presenter.setNotificationAllowed(granted);
                                        presenter.proceedAfterPermission();
                                    }
                            );
                            // When requestPermission returns true, notifications are recorded as
                            // allowed and the flow continues here, without waiting for the
                            // listener.
                            if (((IntroActivity) context)
                                    .requestPermission(
                                            new String[] { Manifest.permission.POST_NOTIFICATIONS }
                                    )) {
                                presenter.setNotificationAllowed(true);
                                presenter.proceedAfterPermission();
                            }
                        }
                    }
            );
            dialog.show();
        }
    }

    @Override
    public void showFinishDialog(String text) {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createSimpleDialog(context,
                    text,
                    context.getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) getContext()).finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showQuitDialog() {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createNoticeDialog(
                    (getContext()),
                    getContext().getString(R2.Res.Strings.quitMessage),
                    getContext().getString(R2.Res.Strings.exit),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Moving the task to the back first sends the app to the background,
                            // then finish closes this activity.
                            ActivityHelper.getActivity(IntroView.this).moveTaskToBack(true);
                            ActivityHelper.getActivity(IntroView.this).finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showLanguageChangeDialog(Locale locale) {
        if (!((IntroActivity) context).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createIconDialog(context,
                    getContext().getString(R2.Res.Strings.languageNotice),
                    3,
                    getContext().getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Looks up the locale item by the chosen locale's language and country
                            // before moving on; locale must be non-null or getLanguage throws.
                            presenter.findLocaleItem(locale.getLanguage(), locale.getCountry());
                            presenter.proceedToMain();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showExitDialog(String text) {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createNoticeDialog(context,
                    text,
                    getContext().getString(R2.Res.Strings.exit),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((IntroActivity) getContext()).moveTaskToBack(true);
                            ((IntroActivity) getContext()).finish();
                        }
                    });
            dialog.show();

        }
    }

    @Override
    public void showSecuritySettingsDialog() {
        if (!((IntroActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createNoticeDialog(getContext(),
                    getContext().getString(R2.Res.Strings.securitySettingsMessage),
                    getContext().getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Opens the system security settings screen; starting it for a result
                            // with secureIntent lets the activity recognise when the user returns.
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            ActivityHelper.getActivity(IntroView.this).startActivityForResult(
                                    intent, secureIntent);
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showMessageDialog(String text) {
        if (!((IntroActivity) context).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createSimpleDialog(context,
                    text,
                    getContext().getString(R2.Res.Strings.confirm),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retrying is triggered before the dialog is dismissed, so the
                            // presenter runs while this dialog is still the current one in the
                            // field.
                            presenter.retryLoading();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void hideLoadingBar() {
        // GONE, unlike INVISIBLE, also removes the bar from the layout.
        introLoadingBar.setVisibility(View.GONE);
    }

    @Override
    public MessageDialog getDialog() {
        return dialog;
    }

}
