/*
 * A WebChromeClient that shows HTML5 full-screen content (custom views) over the activity's decor
 * view, turns JavaScript alert and confirm into native dialogs, and opens popup windows in a new
 * WebView. Showing a custom view hides the page WebView and removes it from its parent, then adds
 * the custom view 500 ms later inside a black holder that takes all touches. onHideCustomView puts
 * the WebView back and undoes the window-flag or orientation change. MediaPlayer completion and
 * error both lead to onHideCustomView. An optional ChromeClientAction can take over window
 * creation and closing and the JavaScript dialogs; setWebView must be called for the WebView to be
 * detached and restored.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger;

import app.solrera.constants.AppResources;

import org.apache.commons.lang3.StringUtils;

public class ChromeClient extends WebChromeClient implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * -1 is MATCH_PARENT, so the container and its child fill the decor view.
     */
    private static final android.widget.FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    /**
     * Also fills the decor view, but with the child centred.
     */
    private static final FrameLayout.LayoutParams centeredLayoutParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
    private Activity activity;
    private ChromeClientAction listener;
    private FrameLayout customViewContainer;
    private CustomViewCallback customViewCallback;
    private View customView;
    private WebView webView;
    /**
     * True only for the orientation overload of onShowCustomView; it decides which cleanup path
     * onHideCustomView takes.
     */
    private boolean restoreOrientation;
    private int originalOrientation;
    /**
     * Set for the whole of onHideCustomView; the delayed attach methods check it and skip adding
     * the view.
     */
    private boolean isHiding;
    /**
     * The parent the WebView was removed from. onHideCustomView adds the WebView back to it and
     * then clears it.
     */
    private ViewGroup originalParent;

    public ChromeClient(Activity activity, ChromeClientAction listener) {
        this(activity);
        this.listener = listener;
    }

    public ChromeClient(Activity activity) {
        this.activity = activity;
        this.isHiding = false;
    }

    /**
     * Records the parent before removing the WebView, so hiding the custom view can put it back.
     * Does nothing until setWebView has been called.
     */
    private void detachWebView() {
        if (webView == null) {
            return;
        }
        originalParent = (ViewGroup) webView.getParent();
        webView.setVisibility(WebView.INVISIBLE);
        if (originalParent != null) {
            originalParent.removeView(webView);
        }
    }

    /**
     * Also true after release, which nulls the activity.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    /**
     * This and the next four handlers answer the pending JsResult, confirm or cancel, so the
     * page's script can continue. When the activity is gone they return without answering.
     */
    private void onJsAlertConfirm(JsResult jsResult, DialogInterface dialog, int which) {
        if (isActivityUnavailable()) {
            return;
        }
        jsResult.confirm();
    }

    private void onJsAlertCancel(JsResult jsResult, DialogInterface dialog) {
        if (isActivityUnavailable()) {
            return;
        }
        jsResult.cancel();
    }

    private void onJsConfirmPositive(JsResult jsResult, DialogInterface dialog, int which) {
        if (isActivityUnavailable()) {
            return;
        }
        jsResult.confirm();
    }

    private void onJsConfirmNegative(JsResult jsResult, DialogInterface dialog, int which) {
        if (isActivityUnavailable()) {
            return;
        }
        jsResult.cancel();
    }

    private void onJsConfirmCancel(JsResult jsResult, DialogInterface dialog) {
        if (isActivityUnavailable()) {
            return;
        }
        jsResult.cancel();
    }

    /**
     * Runs from the 500 ms post in onShowCustomView. setWindowFlags(false) sets FLAG_FULLSCREEN,
     * and onHideCustomView later clears it through setWindowFlags(true).
     */
    private void attachCenteredView(View view) {
        if (isActivityUnavailable() || isHiding) {
            return;
        }
        FrameLayout decorLayout = (FrameLayout) activity.getWindow().getDecorView();

        customViewContainer = new FullscreenHolder(activity);
        customViewContainer.addView(view, centeredLayoutParams);
        decorLayout.addView(customViewContainer, centeredLayoutParams);
        setWindowFlags(false);
    }

    /**
     * Same as attachCenteredView, but full screen goes through setFullScreen, which edits the
     * window attributes. This pairs with setFullScreen(false) on hide.
     */
    private void attachFullscreenView(View view) {
        if (isActivityUnavailable() || isHiding) {
            return;
        }
        FrameLayout decorLayout = (FrameLayout) activity.getWindow().getDecorView();

        customViewContainer = new FullscreenHolder(activity);
        customViewContainer.addView(view, fullscreenLayoutParams);
        decorLayout.addView(customViewContainer, fullscreenLayoutParams);
        try {
            setFullScreen(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows every URL; onCreateWindow consults it for the hit-test link.
     */
    private boolean shouldBlockUrl(String url) {
        return false;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Small blank poster instead of the default one
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    /**
     * An ImageView with the loading drawable, or the default view when the activity is gone.
     */
    @Override
    public View getVideoLoadingProgressView() {
        if (isActivityUnavailable()) {
            return super.getVideoLoadingProgressView();
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(activity.getResources().getDrawable(AppResources.AppDrawables.video_loading_progress));
        return imageView;
    }

    public ChromeClientAction getListener() {
        return listener;
    }


    /**
     * customView is set as soon as onShowCustomView accepts a view, so this is already true during
     * the 500 ms before the view is attached.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (listener != null && listener.interceptCloseWindow(window)) {
            return;
        }

        super.onCloseWindow(window);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is stopped before the custom view is taken down.
        mp.stop();
        onHideCustomView();
        return;
    }

    /**
     * Checked in order: an unavailable activity defers to the default, a listener interception
     * consumes the request, and a blocked hit-test URL is dropped. Otherwise a new WebView is
     * handed back through WebViewTransport and the message is sent. The new WebView is not added
     * to any layout here.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        if (this.isActivityUnavailable()) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        if (listener != null && listener.interceptCreateWindow(view, isDialog, isUserGesture, resultMsg)) {
            return true;
        }
        WebView.HitTestResult result = view.getHitTestResult();

        String data = result.getExtra();
        if (StringUtils.isNotEmpty(data) && shouldBlockUrl(data)) {
            return true;
        }

        WebView newWebView = new WebView(activity);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled by this listener.
        onHideCustomView();
        return false;
    }

    /**
     * The WebView is restored before the customView check, so its parent and visibility come back
     * even when no custom view is showing.
     */
    @Override
    public void onHideCustomView() {
        isHiding = true;
        if (webView != null) {
            if (originalParent != null) {
                originalParent.addView(webView);
                originalParent = null;
            }
            webView.setVisibility(WebView.VISIBLE);
        }
        if (customView == null) {
            isHiding = false;
            return;
        }
        try {
            // Once the activity is finishing or released, the container is left in the decor view
            // rather than removed.
            if (!isActivityUnavailable()) {
                ((FrameLayout) activity.getWindow().getDecorView()).removeView(customViewContainer);
            }
            customViewCallback.onCustomViewHidden();

            // Full-screen path: clearing FLAG_FULLSCREEN also resets the custom view's system UI
            // visibility, which is why customView is nulled only after this block. Then the
            // orientation saved in onShowCustomView is restored.
            if (this.restoreOrientation) {
                setFullScreen(false);
                activity.setRequestedOrientation(originalOrientation);
                if (webView != null) {
                    webView.requestLayout();
                }
                restoreOrientation = false;
            } else {
                setWindowFlags(true);
            }
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(getClass().getSimpleName(), "error while customViewCallback.onCustomViewHidden()", t);
        }

        // These fields are cleared even when the try block fails, so a later onShowCustomView is
        // not refused.
        customViewContainer = null;
        customView = null;
        customViewCallback = null;
        isHiding = false;

    }

    /**
     * Returns true in every branch, telling the WebView the alert is handled here. The dialog's OK
     * and back-cancel then answer the JsResult.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
        if (isActivityUnavailable()) {
            return true;
        }
        if (listener != null && listener.interceptJsAlert()) {
            return true;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onJsAlertConfirm(jsResult, dialog, which))
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> onJsAlertCancel(jsResult, dialog))
                    .create()
                    .show();
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(getClass().getSimpleName(), "error on jsAlert", t);
        }
        return true;
    }

    /**
     * Like onJsAlert, but OK confirms, while Cancel and back both cancel.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
        if (isActivityUnavailable()) {
            return true;
        }
        if (listener != null && listener.interceptJsConfirm()) {
            return true;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onJsConfirmPositive(jsResult, dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> onJsConfirmNegative(jsResult, dialog, which))
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> onJsConfirmCancel(jsResult, dialog))
                    .create()
                    .show();
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(getClass().getSimpleName(), "error on jsconfirm", t);
        }
        return true;
    }

    /**
     * A second request while a view is showing, or after the activity is gone, is refused at once
     * through the callback. The view is attached after 500 ms, and restoreOrientation false makes
     * hiding clear the window flag.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isHiding = false;

        if (customView != null || isActivityUnavailable()) {
            callback.onCustomViewHidden();
            return;
        }
        view.setKeepScreenOn(true);
        detachWebView();
        restoreOrientation = false;
        view.postDelayed(() -> attachCenteredView(view), 500);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * After this, isActivityUnavailable is true, so most callbacks fall back to defaults or return
     * early; the listener is kept.
     */
    public void release() {
        this.originalParent = null;
        this.activity = null;
        this.webView = null;
    }

    public void setListener(ChromeClientAction listener) {
        this.listener = listener;
    }

    /**
     * Needed for detachWebView and onHideCustomView to move the page WebView.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        isHiding = false;

        if (customView != null || isActivityUnavailable()) {
            callback.onCustomViewHidden();
            return;
        }
        if (view != null) {
            view.setKeepScreenOn(true);
        }
        detachWebView();
        restoreOrientation = true;
        view.postDelayed(() -> attachFullscreenView(view), 500);
        customView = view;
        customViewCallback = callback;
        // The current requested orientation is saved before the requested one is applied, so
        // onHideCustomView can restore it.
        originalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN in the window attributes with |= and &= ~. Clearing also
     * resets the custom view's system UI flags. setAttributes errors are logged, not thrown.
     */
    private void setFullScreen(boolean addFlag) {
        if (isActivityUnavailable()) {
            return;
        }
        Window activityWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = activityWindow.getAttributes();

        if (addFlag) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            restoreSystemUiVisibility();
        }

        try {
            activityWindow.setAttributes(layoutParams);
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(getClass().getSimpleName(), "error while setFullScreen", t);
        }
    }

    private void setWindowFlags(boolean addFlag) {
        // The mask limits the change to FLAG_FULLSCREEN: true clears the bit, because the target
        // is 0, and false sets it.
        int targetFlag = addFlag ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(targetFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void restoreSystemUiVisibility() {
        if (customView == null) {
            return;
        }
        // 0 asks for the default system UI visibility, with no hiding flags.
        customView.setSystemUiVisibility(0);
    }

    /**
     * Each method returns true when the listener has handled the event itself, and then
     * ChromeClient skips its own handling.
     */
    public interface ChromeClientAction {

        boolean interceptCloseWindow(WebView window);

        boolean interceptCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

        boolean interceptJsConfirm();

        boolean interceptJsAlert();
    }

    /**
     * A black container for the custom view; because onTouchEvent returns true, touches that reach
     * it do not fall through to views below it in the decor view.
     */
    private class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }
}
