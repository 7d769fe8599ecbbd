/*
 * Hosts the shop's main web view inside a RelativeLayout and carries out the view side of
 * MainContract. The presenter calls into it to load URLs, report load progress, show error pages
 * and dialogs, and stack popup web views over the main one. Each popup layout is added to
 * webViewContainer and to newWebViewList together, so the last list entry is treated as the
 * topmost popup. Scroll and touch callbacks on the main web view drive the bottom bar's hide and
 * show animations, the pull-to-refresh enable state and an optional status bar color change. The
 * presenter must be set before addJsInterface, which reads it, and the click listener before
 * addJsInterface and setCookie, which attach it to buttons.
 */
package com.garnotra.ec.main;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnotra.ec.bottombarmenu.BottomBarTheme;
import com.garnotra.ec.bottombarmenu.BottomBarView;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.popup.PopupDialog;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.setting.SettingActivity;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.ReflectionHelper;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.garnotra.ec.webview.ActivityWebViewClient;
import com.garnotra.ec.webview.MyWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Objects;

import provider.SettingsProvider;
import resource.R;

public class Cafe24WebViewView extends RelativeLayout implements MainContract.MainContractView, View.OnTouchListener {

    private final static String TAG = "Cafe24WebViewView";

    /**
     * Progress bar for the main web view; setBottomMenuTheme uses it only while no popup is
     * stacked in webViewContainer.
     */
    private ProgressBar progressBar; // 프로그레스바
    /**
     * Reassigned by every getPopupWebView call, so progress goes to the newest popup's bar while
     * older popups keep bars that no longer receive updates.
     */
    private ProgressBar webProgressBar; // 팝업 웹뷰 프로그레스바
    /**
     * Index into BottomBarTheme's theme array; stays 0 unless setCookie gets "style" mode with a
     * valid enum name, and setStatusBar uses it to pick refresh icon images.
     */
    private int bottomMenuThemeIndex = 0;  // 하단 menu theme index
    private SwipeRefreshLayout swipeRefreshLayout; // 새로고침 용 레이아웃
    private MyWebView contentWebView; // 웹뷰
    /**
     * Its child count decides whether progress updates and back presses go to a popup or to the
     * main web view.
     */
    private FrameLayout webViewContainer; // popup용 webview 레이아웃
    private FrameLayout bottomBarContainer;
    private FrameLayout webViewErrorContainer;
    /**
     * Updated in step with webViewContainer: each add or remove of a popup layout touches both,
     * and the last element is taken as the visible popup.
     */
    private ArrayList<View> newWebViewList; // popup list
    private ImageView refreshIcon; // 새로고침 아이콘
    private ImageView previousIcon; // goback button settings
    private ImageView nextIcon; // goforward button settings
    private View consoleLogView; // 디버깅로그 textview container
    private TextView consoleTextView; // 디버깅로그 textview
    private TextView currentUrlTextView; // 팝업용 supheader textview
    private TextView errFinishButton; // 에러 닫기 버튼
    private TextView errRetryButton; // 에러 재시도 버튼
    private ImageView recentlyViewedIcon;
    private MainContract.MainContractPresenter presenter; // 프리젠터
    private OnSingleClickListener singleClickListener; // 클릭 리스너
    /**
     * Holds the decoded console lines, one per line; setConsoleTextview shows it whole and the
     * refresh button empties it while the console preference is on.
     */
    private StringBuffer consolelogbuffer = new StringBuffer(); // 디버깅로그용 버퍼
    private LinearLayout refreshButton;
    private LinearLayout previousButton;
    private LinearLayout nextButton;
    private BottomBarView bottomBar; // 하단 메뉴바
    /**
     * True from the moment hideProgressBarDelayed posts its one-second task until that task runs,
     * so repeated progress reports between 70 and 94 do not queue more hide tasks.
     */
    boolean progressHidePending;

    /**
     * One Toast shared by exitApp and the mall id check, so a new message replaces the text of the
     * shown toast instead of stacking toasts.
     */
    private Toast toast;
    /**
     * The dialog most methods show; each dismisses the previous one through dismissDialogSafely
     * before creating its own, so only one is open at a time.
     */
    private MessageDialog currentDialog;
    private PopupDialog popupDialog;
    /**
     * Kept apart from currentDialog so the other dialog methods, which dismiss only currentDialog,
     * leave a popup notice open.
     */
    private MessageDialog alertDialog;
    /**
     * Progress at or above 95 counts as finished in setBottomMenuTheme; below it the bar is shown
     * or kept on screen.
     */
    private final int progressCompleteThreshold = 95;
    private final int animationDurationMs = 300;
    /**
     * Values for scrollState: down means the next finger lift hides the bottom bar, up means it
     * shows the bar again.
     */
    private final int scrollUpState = 0;
    private final int scrollDownState = 1;
    /**
     * Starts at 0, the up value, so a finger lift before any scroll shows the bar when auto-hide
     * is on.
     */
    private int scrollState;
    /**
     * Remembers whether updateStatusBar already ran the scrolled-away transition, so each
     * direction's animations start once rather than on every scroll event.
     */
    private boolean statusBarTransparent = false;
    /**
     * Read from the container's measured height when a hide starts; showPopupMenu animates back up
     * to this value, so it is 0 until a hide has run.
     */
    private int bottomBarHeight; // For popup menu animation
    /**
     * Created on the first show and reused; only its value holders change between runs.
     */
    private ValueAnimator showAnimator; // For popup menu animation
    private ValueAnimator hideAnimator; // For popup menu animation
    /**
     * Cleared by setBottomTabMenuBarVisibility(false), which makes showPopupMenu return before
     * doing anything.
     */
    private boolean bottomTabMenuVisible = true; // tab 메뉴 Visible 설정

    public Cafe24WebViewView(Context context) {
        super(context);
        // Both constructors run the same setup, so the layout exists whether the view is created
        // in code or inflated from XML.
        initialize();
    }

    public Cafe24WebViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    public void initialize() {
        // Inflates the layout into this view itself, so every later findViewById call in this
        // class searches that layout.
        inflate(getContext(), R.layout.activity_cafe24main, this);
        webViewContainer = findViewById(R.id.webViewContainer);
        webViewErrorContainer = findViewById(R.id.error_container);
        // Hidden until showMessage fills in a description and reveals it.
        webViewErrorContainer.setVisibility(View.GONE);
        contentWebView = findViewById(R.id.contentWebView);
        progressBar = findViewById(R.id.menu_progressbar);
        newWebViewList = new ArrayList<>();
        // 콘솔 로그뷰 초기화
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so it can later be added to the WindowManager as a separate
        // overlay window by showDebugConsole or enableDebugMode.
        consoleLogView = inflater.inflate(R.layout.activity_web_debug, null);

        // 스와이프 리프레쉬
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // A pull reloads the page through clearWebCache; the spinner stops when setBottomMenuTheme
        // sees finished progress or when setSwipeRefreshLayoutRefreshing clears it.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_blue);
        // 새로고침 이벤트
        swipeRefreshLayout.setOnRefreshListener(() -> clearWebCache());
    }

    @Override
    public void setPresenter(MainContract.MainContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setOnSingClickListener(OnSingleClickListener onSingClickListener) {
        this.singleClickListener = onSingClickListener;
    }

    @Override
    public void initScrollListener() {
        // The scroll callback only records direction in scrollState; the touch listener below acts
        // on it when the finger lifts. With the bottom menu not displayed the state is forced to
        // down, and with the menu displayed but auto-hide off the state is left as it was.
        contentWebView.setOnScrollChangedCallback(new MyWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                if (!SettingsProvider.getInstance(getContext()).isBottomMenuDisplayed()) {
                    scrollState = scrollDownState;
                } else if (SettingsProvider.getInstance(getContext()).isBottomMenuAutoHidden()) {
                    // 스크롤 방향에 따라 하단 메뉴 상태 저장
                    if (top > oldTop) {
                        scrollState = scrollDownState;
                    } else {
                        scrollState = scrollUpState;
                    }
                }
                // Only with the scroll-transparent setting on does scrolling recolor the status
                // bar and move the web view's top margin.
                if (SettingsProvider.getInstance(getContext()).isScrollTransparent()) {
                    updateStatusBar(top, oldTop, SettingsProvider.getInstance(getContext()).getStatusBarBackgroundColor());
                }
                // Runs on every scroll whatever the settings, so pull-to-refresh is possible only
                // when the page sits at its top.
                updateRefreshEnabled(top, oldTop);
            }
        });
        // Returns false for every event so the web view still handles the touch itself for
        // scrolling and taps. With the bottom menu not displayed, any touch event runs the hide;
        // otherwise only ACTION_UP with auto-hide on acts, hiding after a downward scroll and
        // showing after an upward one.
        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!SettingsProvider.getInstance(getContext()).isBottomMenuDisplayed()) {
                    showLoadingBar();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && SettingsProvider.getInstance(getContext()).isBottomMenuAutoHidden()) {
                    if (scrollState == scrollDownState) {
                        showLoadingBar();
                    } else {
                        showPopupMenu();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Configures the given web view for scripts, multiple windows, pinch zoom without on-screen
     * buttons, wide viewport and file access, then registers the bridge objects and wires the
     * error page buttons.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(MyWebView contentWebView) {
        WebSettings webSetting = contentWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowFileAccess(true);

        // Caching follows presenter.hasPendingLogin: without a pending login the app cache and DOM
        // storage are off and each load goes to the network; with one both are on and the default
        // cache mode applies. The app cache setters are invoked by name through ReflectionHelper,
        // as newer SDK versions of WebSettings no longer declare them.
        if (!this.presenter.hasPendingLogin()) {
            // app 캐쉬 사용안함
            ReflectionHelper.INSTANCE.invokeSetter(webSetting, "setAppCacheEnabled", false);
            // DOM 저장소 사용안함
            webSetting.setDomStorageEnabled(false);
            // app 캐쉬세팅모드 : 항상 네트워크만 사용
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // app 캐쉬사용함
            ReflectionHelper.INSTANCE.invokeSetter(webSetting, "setAppCacheEnabled", true);
            // DOM 저장소 사용함
            webSetting.setDomStorageEnabled(true);
            // app 캐쉬세팅모드
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

            // The cache directory is created if absent before its path is handed over as the app
            // cache path.
            File file = getContext().getCacheDir();
            if (!file.exists())
                file.mkdirs();
            String cachePath = file.getPath();
            ReflectionHelper.INSTANCE.invokeSetter(webSetting, "setAppCachePath", cachePath);

        }
        // Lets media in pages start playing without a tap first.
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        // Pins text scaling at 100 percent so the system font size setting does not enlarge page
        // text.
        webSetting.setTextZoom(100);

        // Compatibility mode lets https pages load some http subresources that the strict default
        // would block.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Cookies
        SettingsProvider.getInstance(getContext()).getCookieManager().setAcceptCookie(true);
        // Third-party cookie acceptance is set per web view, which is why the view passed in is
        // given here.
        SettingsProvider.getInstance(getContext()).getCookieManager().setAcceptThirdPartyCookies(contentWebView, true);

        /* KCP PAY Application Library */
        contentWebView.addJavascriptInterface(contentWebView.new KcpPayAppBridge(), "KCPPayApp");    //KCP 간편결제
        // This and the neighbouring registrations expose inner-class instances of MyWebView to
        // page JavaScript under the quoted global names; only their methods annotated for
        // JavaScript can be called from the page.
        contentWebView.addJavascriptInterface(contentWebView.new KcpPayPinInfoBridge(), "KCPPayPinInfo");    //KCP 간편결제(KCP 페이핀 정보 조회)
        contentWebView.addJavascriptInterface(contentWebView.new KcpPayPinRetBridge(), "KCPPayPinRet");    //KCP 간편결제(KCP 페이핀 신규 등록)
        contentWebView.addJavascriptInterface(contentWebView.new PlusAppBridge(), "PlusAppBridge");

        // Each error button gets a string tag and the shared single-click listener; setCookie
        // repeats this wiring with whatever listener is current then.
        errFinishButton = findViewById(R.id.error_button_exit);
        errFinishButton.setTag("errFinish");
        errFinishButton.setOnClickListener(singleClickListener);

        errRetryButton = findViewById(R.id.error_button_retry);
        errRetryButton.setTag("errRetry");
        errRetryButton.setOnClickListener(singleClickListener);

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void attachWebChromeClient(ActivityWebViewClient cafe24WebViewClient, WebChromeClient cafe24ChromeClient) {
        // addJsInterface runs before the clients are set, so settings and bridges are in place
        // before the clients handle the first load.
        addJsInterface(contentWebView);
        contentWebView.setWebViewClient(cafe24WebViewClient);
        contentWebView.setWebChromeClient(cafe24ChromeClient);
    }

    /**
     * Updates only the refresh icon: in "style" mode true shows the theme's selected badge image
     * and false its selected text image, with the resource id also stored as the tag; in other
     * modes the pressed state is toggled. Does nothing until setCookie has found a refresh button,
     * and menuMode must not be null since equals is called on it.
     */
    @Override
    public void setStatusBar(boolean status, String menuMode) {

        if (refreshIcon == null) {
            return;
        }

        if (status) {
            if (menuMode.equals("style")) {
                refreshIcon.setImageResource(BottomBarTheme.getInstance().getThemes()[bottomMenuThemeIndex].getSelectedBadgeColor());
                refreshIcon.setTag(BottomBarTheme.getInstance().getThemes()[bottomMenuThemeIndex].getSelectedBadgeColor());
            } else {
                refreshIcon.setPressed(true);
            }
        } else {
            if (menuMode.equals("style")) {
                refreshIcon.setImageResource(BottomBarTheme.getInstance().getThemes()[bottomMenuThemeIndex].getSelectedTextColor());
                refreshIcon.setTag(BottomBarTheme.getInstance().getThemes()[bottomMenuThemeIndex].getSelectedTextColor());
            } else {
                refreshIcon.setPressed(false);
            }
        }
    }

    /**
     * Only stops a load in progress on the main web view.
     */
    @Override
    public void initWebView() {
        contentWebView.stopLoading();
    }

    /**
     * 디버깅 콘솔보기
     */
    public void showDebugConsole() {
        // Shows the console as a full-screen translucent overlay window whose type depends on SDK
        // level, scrolls its log to the bottom and fills it from the buffer when earlier lines
        // exist.
        Toast.makeText(getContext(), "webview debug mode on", Toast.LENGTH_SHORT).show();
        int wmFlags;

        // TYPE_APPLICATION_OVERLAY exists from API 26; lower levels use TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT < 26) {
            wmFlags = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;//2010
        } else {
            wmFlags = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 2038
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                wmFlags,
                2045,
                PixelFormat.TRANSLUCENT);
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Looks in the detached console layout, not this view's hierarchy; setConsoleTextview
        // needs this field set and turns the console off while it is null.
        consoleTextView = getConsoleLogView().findViewById(R.id.console_textview);
        consoleTextView.setMovementMethod(new ScrollingMovementMethod());
        final ScrollView sv = consoleLogView.findViewById(R.id.console_scrollview);
        sv.setFocusableInTouchMode(true);
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        };
        // Posted so the scroll runs after the scroll view is laid out and has a content height to
        // scroll to.
        sv.post(runnable);

        wm.addView(consoleLogView, lp);

        // Passing null appends nothing and only redraws the stored lines.
        if (consolelogbuffer.toString().length() > 0) {
            setConsoleTextview(null);
        }
    }

    /**
     * Marks the back and next icons pressed when the main web view cannot move that way; it only
     * sets the pressed state, and setPopupTitle is what clears it.
     */
    @Override
    public void resumeWebView() {
        if (previousIcon != null && contentWebView != null && !contentWebView.canGoBack()) {
            previousIcon.setPressed(true);
        }

        if (nextIcon != null && contentWebView != null && !contentWebView.canGoForward()) {
            nextIcon.setPressed(true);
        }
    }

    /**
     * Builds the bottom menu bar rather than setting a cookie. In "style" mode ec_v names a
     * TapMenuId constant whose index picks the theme; otherwise theme 0 is used. For "style" with
     * an ec_v that is no constant name, valueOf throws IllegalArgumentException, the bar falls
     * back to theme 0 and bottomMenuThemeIndex keeps its earlier value.
     */
    @Override
    public void setCookie(String ec_iv, String ec_v) {
        bottomBarContainer = findViewById(R.id.bottom_bar_container);
        try {
            if (ec_iv != null && ec_iv.equals("style")) {
                bottomMenuThemeIndex = BottomBarTheme.BottomBarMenuTypes.TapMenuId.valueOf(ec_v).getIndex();
                bottomBar = new BottomBarView(getContext(), bottomMenuThemeIndex);
            } else {
                bottomBar = new BottomBarView(getContext(), 0);
            }
        } catch (IllegalArgumentException e) {
            bottomBar = new BottomBarView(getContext(), 0);
        }
        // 하단메뉴 레이아웃 추가
        bottomBarContainer.addView(bottomBar);
        // 하단메뉴 클릭: 메뉴의 태그로 presenter 에서 처리
        for (int id : new int[]{R.id.bottom_menu_1, R.id.bottom_menu_2, R.id.bottom_menu_3, R.id.bottom_menu_4,
                R.id.bottom_menu_5, R.id.bottom_menu_6, R.id.bottom_menu_7, R.id.bottom_menu_8}) {
            // Each of the eight menu ids must exist in the bar, since the found view is used
            // without a null check.
            bottomBar.findViewById(id).setOnClickListener(singleClickListener);
        }
        // 새로고침 버튼
        refreshButton = bottomBar.findMenuByTag("REFRESH");
        // 이전 버튼
        previousButton = bottomBar.findMenuByTag("PREVIOUS");
        // 다음 버튼
        nextButton = bottomBar.findMenuByTag("NEXT");

        // 새로고침 아이콘
        if (refreshButton != null) {
            // Each menu slot's icon is taken as the first child of its layout.
            refreshIcon = (ImageView) refreshButton.getChildAt(0);
        }
        // 이전버튼이미지
        if (previousButton != null) {
            previousIcon = (ImageView) previousButton.getChildAt(0);
            if (previousIcon != null) {
                // Back and next start out pressed, and setPopupTitle later shows them as available
                // once the web view has history in that direction.
                previousIcon.setPressed(true);
            }
        }
        // 다음버튼이미지
        if (nextButton != null) {
            nextIcon = (ImageView) nextButton.getChildAt(0);
            if (nextIcon != null) {
                nextIcon.setPressed(true);
            }
        }
        // In "style" mode refresh stays with the click listener set in the loop above; otherwise
        // its click listener is removed and this view's onTouch handles refresh when the finger
        // lifts.
        if (refreshButton != null) {
            if (ec_iv != null && ec_iv.equals("style")) {
                refreshButton.setOnTouchListener(null);
            } else {
                refreshButton.setOnClickListener(null);
                refreshButton.setOnTouchListener(this);
            }
        }

        // Same wiring as in addJsInterface, run again so the buttons pick up the listener set at
        // this point.
        errFinishButton = findViewById(R.id.error_button_exit);
        errFinishButton.setTag("errFinish");
        errFinishButton.setOnClickListener(singleClickListener);

        errRetryButton = findViewById(R.id.error_button_retry);
        errRetryButton.setTag("errRetry");
        errRetryButton.setOnClickListener(singleClickListener);
    }

    /**
     * id carries a page load progress value compared against 95 and 70; with a popup stacked it
     * drives the newest popup's bar, otherwise the main bar. On the main bar, 50 shows it and sets
     * 50, 80 sets 80 and schedules a hide one second later unless one is pending, and 95 or more
     * hides it and stops the spinner.
     */
    @Override
    public void setBottomMenuTheme(int id) {
        if (webViewContainer.getChildCount() > 0) {
            if (id < progressCompleteThreshold) {
                // In the popup branch the bar is made visible even after the delayed hide was
                // scheduled, so it stays on screen until that task runs.
                if (id >= 70 && !progressHidePending) {
                    hideProgressBarDelayed(webProgressBar);
                }
                webProgressBar.setVisibility(View.VISIBLE);
                webProgressBar.setProgress(id);
            } else {
                webProgressBar.setVisibility(View.GONE);

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            if (id < progressCompleteThreshold) {
                if (id >= 70) {
                    if (!progressHidePending)
                        hideProgressBarDelayed(progressBar);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(id);
            } else {
                // The spinner is stopped here only when the bar was not already gone; later
                // finished reports change nothing.
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Maps WebViewClient error codes to a localized description in the error overlay and reveals
     * it; codes not listed leave the screen unchanged.
     */
    @Override
    public void showMessage(int errorCode, String desc) {
        switch (errorCode) {
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_too_many_requests);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_file_not_found);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_FILE:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_file);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_BAD_URL:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_bad_url);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_ssl_handshake);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_unsupported_scheme);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_redirect_loop);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_TIMEOUT:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_timeout);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_IO:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_io);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_CONNECT:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_connect);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_proxy_auth);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_AUTHENTICATION:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_authentication);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_unsupported_auth_scheme);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_host_lookup);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            case WebViewClient.ERROR_UNKNOWN:
                // 캐시 미스는 이전 페이지로 돌아간다.
                if (desc.contains("ERR_CACHE_MISS") && contentWebView.canGoBack()) {
                    contentWebView.goBack();
                    break;
                }
                // Reached for unknown errors other than a cache miss, or for a cache miss with no
                // history to return to; desc must be non-null for this code since contains is
                // called on it.
                if (webViewErrorContainer != null) {
                    ((TextView)webViewErrorContainer.findViewById(R.id.error_desc)).setText(R.string.error_desc_default);
                    webViewErrorContainer.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the current page by running a location.reload script in it; no WebView cache is
     * cleared here.
     */
    @Override
    public void clearWebCache() {
        contentWebView.loadUrl("javascript:window.location.reload( true )");
    }

    /**
     * Hides the bottom bar by animating the container's height from its measured height to 0 and
     * its alpha from 1 to 0 over 300 ms, then setting it GONE. Does nothing when the bar or its
     * container is already gone.
     */
    @Override
    public void showLoadingBar() {
        if (bottomBar != null && bottomBar.getVisibility() != GONE) {
            if (bottomBarContainer != null && bottomBarContainer.getVisibility() != GONE) {
                // The animator and its listeners are built on first use and reused; only the value
                // holders are replaced on each run.
                if (hideAnimator == null) {
                    hideAnimator = new ValueAnimator();
                    hideAnimator.setDuration(animationDurationMs);
                    hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame sets the swipe layout parameters' bottom margin to 0 so
                            // the content can reach the screen bottom as the bar shrinks.
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
                            mLayoutParams.bottomMargin = 0;
                            contentWebView.setLayoutParams(mLayoutParams);

                            int height = (int) animation.getAnimatedValue("height");
                            bottomBarContainer.getLayoutParams().height = height;
                            bottomBarContainer.requestLayout();

                            bottomBarContainer.setAlpha((Float) animation.getAnimatedValue("alpha"));
                        }

                    });

                    hideAnimator.addListener(new ValueAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // At the end the margin is 0 and the container GONE, which is the
                            // state showPopupMenu checks before it will show the bar again.
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
                            mLayoutParams.bottomMargin = 0;
                            contentWebView.setLayoutParams(mLayoutParams);
                            bottomBarContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }

                // A hide or show already under way blocks a new hide, so the two animations do not
                // overlap.
                if (hideAnimator.isRunning() && hideAnimator.isStarted()) {
                    return;
                }

                if (showAnimator != null && showAnimator.isRunning() && showAnimator.isStarted()) {
                    return;
                }

                // Measured before the animation so showPopupMenu can later grow the bar back to
                // this height.
                bottomBarHeight = bottomBarContainer.getMeasuredHeight();
                PropertyValuesHolder heightHolder = PropertyValuesHolder.ofInt("height", bottomBarHeight, 0);
                PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                hideAnimator.setValues(heightHolder, alphaHolder);
                hideAnimator.start();
            }
        }
    }

    /**
     * Reverses showLoadingBar: runs only when the tab menu is allowed, the bar exists and the
     * container is not visible, growing height from 0 to bottomBarHeight and alpha from 0 to 1
     * over 300 ms.
     */
    @Override
    public void showPopupMenu() {
        // 탭메뉴 바를 숨기도록 설정된 경우 보여주지 않는다.
        if (!bottomTabMenuVisible) return;

        if (bottomBar != null && bottomBar.getVisibility() != GONE) {
            if (bottomBarContainer != null && bottomBarContainer.getVisibility() != VISIBLE) {
                if (showAnimator == null) {
                    showAnimator = new ValueAnimator();
                    showAnimator.setDuration(animationDurationMs);
                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            bottomBarContainer.getLayoutParams().height = (int) animation.getAnimatedValue("height");
                            bottomBarContainer.requestLayout();

                            bottomBarContainer.setAlpha((Float) animation.getAnimatedValue("alpha"));
                        }

                    });

                    showAnimator.addListener(new ValueAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Height goes back to WRAP_CONTENT so the bar sizes itself from its
                            // content again, and the bottom margin is restored to the bar height
                            // dimension.
                            bottomBarContainer.setVisibility(VISIBLE);
                            bottomBarContainer.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            bottomBarContainer.requestLayout();

                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
                            mLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.bottombar_height);
                            contentWebView.setLayoutParams(mLayoutParams);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }

                // A running show or hide blocks a new show, mirroring the checks in
                // showLoadingBar.
                if (showAnimator.isRunning() && showAnimator.isStarted()) {
                    return;
                }

                if (hideAnimator != null && hideAnimator.isRunning() && hideAnimator.isStarted()) {
                    return;
                }

                // If no hide has run yet bottomBarHeight is 0, so height stays 0 through the
                // animation until the end listener switches it to WRAP_CONTENT.
                PropertyValuesHolder heightHolder = PropertyValuesHolder.ofInt("height", 0, bottomBarHeight);
                PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                showAnimator.setValues(heightHolder, alphaHolder);
                showAnimator.start();
            }
        }
    }

    /**
     * Null until setCookie finds a REFRESH menu slot.
     */
    @Override
    public ImageView getIvRefrash() {
        return refreshIcon;
    }

    /**
     * Shows the localized back-to-exit label as a short toast; nothing is closed here.
     */
    @Override
    public void exitApp() {

        String message = RootAndUtilHelper.getInstance().getLocalizedString(getContext(), RootAndUtilHelper.getInstance()
                .getDefaultLocale().getLanguage(), R.string.label_backKeyToExit);
        if (toast == null) {
            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);

        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * For a positive count, adds a badge layout once, under the NOTIFICATION slot when the bar has
     * one and under SETTINGS otherwise, then shows the count number (notification) or a plain
     * marker (settings). With a NOTIFICATION slot and count 3, push_new_icon shows "3".
     */
    @Override
    public void setBottomMenuPushIcon(int count) {

        if (count > 0) {
            boolean isHomeMenu = false;
            if (bottomBar.findMenuByTag("NOTIFICATION") != null) {
                isHomeMenu = true;
            }

            // Finding menu_push_layout_id anywhere in this view is the test for whether the badge
            // was already added, so later counts reuse it.
            if (findViewById(R.id.menu_push_layout_id) == null) {
                //푸시아이콘 추가
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.layout_bottombar_main_pushicon, null);
                // Minimum height of 40 dp converted to pixels for the screen density.
                v.setMinimumHeight((int) RootAndUtilHelper.getInstance().dpToPx(40f, getContext()));
                if (isHomeMenu) {
                    // 하단 메뉴에서 알림 탭에 아이콘 추가
                    bottomBar.findMenuByTag("NOTIFICATION").addView(v);
                    v.findViewById(R.id.push_new_icon).setVisibility(View.VISIBLE);
                } else {
                    // 하단 메뉴에서 Setting 탭에 아이콘 추가
                    bottomBar.findMenuByTag("SETTINGS").addView(v);
                    v.findViewById(R.id.icon_settings_new).setVisibility(View.VISIBLE);
                }
            }


            if (isHomeMenu) {
                findViewById(R.id.push_new_icon).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.push_new_icon)).setText(String.valueOf(count));
            } else {
                findViewById(R.id.icon_settings_new).setVisibility(View.VISIBLE);
            }
        } else {
            //push 카운트 없음
            if (findViewById(R.id.menu_push_layout_id) != null) {
                // A zero or negative count hides both markers, but only once the badge layout
                // exists.
                findViewById(R.id.push_new_icon).setVisibility(View.GONE);
                findViewById(R.id.icon_settings_new).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Forces http and https URLs onto the scheme the shop protocol setting asks for and loads
     * other URLs unchanged. With the https setting on, an http URL is rewritten by
     * replaceUrlProtocol before loading, while a javascript: string makes new URL throw, leaves u
     * null and is loaded as given.
     */
    @Override
    public void loadUrl(String url) {
        // url protocol 설정 - http, https
        String scheme = SettingsProvider.getInstance(getContext()).isShopProtocol() ? "https" : "http";
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Protocol comparison is case sensitive and only the exact strings "http" and "https" are
        // rewritten.
        if (u != null && (u.getProtocol().equals("http") || u.getProtocol().equals("https"))) {
            if (scheme.equals(u.getProtocol())) {
                contentWebView.loadUrl(url);
            } else {
                url = RootAndUtilHelper.getInstance().replaceUrlProtocol(url, scheme);
                contentWebView.loadUrl(url);
            }
        } else {
            contentWebView.loadUrl(url);
        }
    }

    /**
     * Creates a new MyWebView for a window opened by a page, wraps it in a freshly inflated popup
     * layout stacked on webViewContainer, records the layout in newWebViewList and returns the web
     * view. The new view gets none of the settings from addJsInterface here, only the main view's
     * user agent.
     */
    @Override
    public MyWebView getPopupWebView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupLayout = inflater.inflate(R.layout.activity_cafe24_popup, null);
        MyWebView webView = new MyWebView(contentWebView.getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout layout = popupLayout.findViewById(R.id.popup_full_screen_page_web_view);
        // Copies the main user agent, including any suffix added by showAlertDialog, so popup
        // requests identify the same way.
        webView.getSettings().setUserAgentString(getContentWebView().getSettings().getUserAgentString());
        layout.addView(webView);
        ImageView ivClose = popupLayout.findViewById(R.id.popup_close);
        // Overwritten by each new popup, so the getter returns the newest popup's title field.
        currentUrlTextView = popupLayout.findViewById(R.id.popup_title_current_url);

        // The close icon calls hideProgress, which removes whichever popup is last in
        // newWebViewList.
        ivClose.setOnClickListener((View v) -> {
            hideProgress();
        });

        webViewContainer.addView(popupLayout);
        newWebViewList.add(popupLayout);

        // Read before the transparent check so alignProgressBar below receives this popup's bar.
        webProgressBar = popupLayout.findViewById(R.id.web_progressbar);
            // With a transparent status bar the popup's app bar is padded down by the status bar
            // height and its progress bar is moved to the bottom of its parent.
            if(SettingsProvider.getInstance(getContext()).isScrollTransparent()) {
                View appbar = popupLayout.findViewById(R.id.appbar);
                appbar.setPadding(0, RootAndUtilHelper.getInstance().getStatusBarHeight(getContext()), 0, 0);
                alignProgressBar(webProgressBar, RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        return webView;
    }

    @Override
    public ArrayList<View> getNewWebViewList() {
        return newWebViewList;
    }

    @Override
    public TextView getPopupTitleCurrentUrl() {
        return currentUrlTextView;
    }

    /**
     * Removes the topmost popup from both the container and the list; with no popup stacked
     * nothing happens, which the child count check guards.
     */
    @Override
    public void hideProgress() {
        if (webViewContainer.getChildCount() > 0) {
            View webPage = newWebViewList.get(newWebViewList.size() - 1);
            webViewContainer.removeView(webPage);
            newWebViewList.remove(webPage);
        }
    }

    @Override
    public MyWebView getContentWebView() {
        return contentWebView;
    }

    /**
     * Handles a back press. With a popup stacked it goes back in that popup's history, or closes
     * the popup when it has none, and returns true; otherwise it goes back in the main view and
     * returns false only when there is no history, leaving the press to the caller.
     */
    @Override
    public boolean canGoBackInView() {

        if (webViewContainer.getChildCount() > 0) {

            View webPage = newWebViewList.get(newWebViewList.size() - 1);
            // Walks a fixed path in the popup layout: the root, its first child, that child's
            // second child, then that one's first child, which must be the MyWebView added in
            // getPopupWebView; the casts require the popup layout to keep this structure.
            RelativeLayout rl = (RelativeLayout) ((RelativeLayout) webPage).getChildAt(0);
            RelativeLayout rl2 = null;
            if (rl != null) {
                rl2 = (RelativeLayout) rl.getChildAt(1);
            }

            MyWebView webView = null;
            if (rl2 != null) {
                webView = (MyWebView) rl2.getChildAt(0);
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                webViewContainer.removeView(webPage);
                newWebViewList.remove(webPage);
            }
            return true;
        } else {
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public FrameLayout getWebViewContainer() {
        return webViewContainer;
    }

    @Override
    public FrameLayout getWebViewErrorContainer() {
        return webViewErrorContainer;
    }

    /**
     * Opens the system screen for granting drawing over other apps to this package; the context
     * must be a MainActivity, which receives the result under request code 10000.
     */
    @TargetApi(23)
    public void requestOverlayPermission() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getContext().getPackageName()));
        ((MainActivity) getContext()).startActivityForResult(intent, 10000);
    }

    /**
     * Updates the bottom bar back and next buttons from the main web view's history, with back
     * also treated as available while presenter.isDownloadEnabled returns true. In "style" mode
     * availability is shown by the pressed state, otherwise by a transparent or disabled color
     * filter, and each button is enabled and made clickable to match.
     */
    @Override
    public void setPopupTitle(String menuMode) {
        if (previousButton != null && previousIcon != null) {
            boolean bCanGoBack = (contentWebView.canGoBack() || presenter.isDownloadEnabled());
            if (bCanGoBack) {
                if (menuMode.equals("style")) {
                    previousIcon.setPressed(false);
                } else {
                    previousIcon.setColorFilter(getContext().getResources().getColor(android.R.color.transparent));
                }
                previousButton.setEnabled(true);
                previousButton.setClickable(true);
            } else {
                if (menuMode.equals("style")) {
                    previousIcon.setPressed(true);
                } else {
                    previousIcon.setColorFilter(getContext().getResources().getColor(R.color.black_disabled));
                }
                previousButton.setEnabled(false);
                previousButton.setClickable(false);
            }
        }

        if (nextButton != null && nextIcon != null) {
            boolean bCanGoForward = (contentWebView.canGoForward());
            if (bCanGoForward) {
                if (menuMode.equals("style")) {
                    nextIcon.setPressed(false);
                } else {
                    nextIcon.setColorFilter(getContext().getResources().getColor(android.R.color.transparent));
                }
                nextButton.setEnabled(true);
                nextButton.setClickable(true);
            } else {
                if (menuMode.equals("style")){
                    nextIcon.setPressed(true);
                }else {
                    nextIcon.setColorFilter(getContext().getResources().getColor(R.color.black_disabled));
                }
                nextButton.setEnabled(false);
                nextButton.setClickable(false);
            }
        }
    }

    /**
     * Adds the console overlay like showDebugConsole but leaves its text view and scroll position
     * alone; without a console view the saved preference is switched off instead. Exceptions from
     * addView, such as when the view is already attached, are swallowed.
     */
    public void enableDebugMode() {
        int wmFlags;
        // Here the window type switches at API 23 rather than 26.
        if (Build.VERSION.SDK_INT < 23) {
            wmFlags = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;//2010
        } else {
            wmFlags = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 2038
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                wmFlags,
                2045,
                PixelFormat.TRANSLUCENT);
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        if (getConsoleLogView() != null) {
            try {
                wm.addView(consoleLogView, lp);
                Toast.makeText(getContext(), "webview debug mode on", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else {
            ((MainActivity) getContext()).getAppPreferences().setWebviewConsoleLogView(false);
        }
    }

    /**
     * Removes the console overlay window; exceptions from removeView, for example when it was
     * never added, are ignored, and the toast shows in every case.
     */
    public void disableDebugMode() {
        Toast.makeText(getContext(), "webview debug mode off", Toast.LENGTH_SHORT).show();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (consoleLogView != null) {
            try {
                wm.removeView(consoleLogView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getBottomMenuThemeIndex() {
        return bottomMenuThemeIndex;
    }

    public BottomBarView getCafe24ShopFrontBottomBar() {
        return bottomBar;
    }

    @Override
    public StringBuffer getConsolelogbuffer() {
        return consolelogbuffer;
    }

    /**
     * Handles refresh touches in non-style mode and acts only when the finger lifts. While the
     * console preference is on, the tap empties the console instead of refreshing; otherwise it
     * stops a running load, or presses the icon and reloads. Returning true consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view's tag must be a String, since it is cast before contains is called.
        if (event.getAction() == MotionEvent.ACTION_UP && ((String)v.getTag()).contains("REFRESH")) {
            //디버깅 콘솔 활성화 체크
            if (((MainActivity) getContext()).getAppPreferences().isWebviewConsoleLogView()) {
                getConsolelogbuffer().setLength(0);
                // The empty string is appended as a blank line, so after clearing the buffer holds
                // a single newline.
                setConsoleTextview("");
                return true;
            }
            if (presenter.getWebViewController().isLoading()) {
                contentWebView.stopLoading();
            } else {
                if (refreshIcon != null) {
                    refreshIcon.setPressed(true);
                }
                clearWebCache();
            }
            return true;
        }
        return false;
    }

    /**
     * Steps the main web view back one history entry and returns nothing.
     */
    @Override
    public void getCurrentPageName() {
        contentWebView.goBack();
    }

    @Override
    public View getConsoleLogView() {
        return consoleLogView;
    }

    @Override
    public TextView getConsoleTextview() {
        return consoleTextView;
    }

    @Override
    public void showErrorDialog(CommonErrorCode errorCode) {
        // Skipped while the activity is finishing, so no dialog is attached to an activity that is
        // going away; the same check guards the other dialog methods.
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            // Confirming dismisses the dialog and asks the presenter to clear history.
            currentDialog = RootAndUtilHelper.getInstance().createIconDialog(getContext(), errorCode.getErrorDetail(), Gravity.CENTER, getContext().getString(R.string.label_Confirm), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                    presenter.clearHistory();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public void showServerError(CommonErrorCode errorCode) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            // The retry and login dialog appears for "logincheck" in every case and for
            // "autologin" unless the error code is 200; other login types get a one-button dialog.
            // Retry reloads the presenter's current URL, and confirm shows a loading dialog and
            // starts login again with the activity's callback.
            if (((MainActivity) getContext()).getLoginType().equals("logincheck") || (((MainActivity) getContext()).getLoginType().equals("autologin") && errorCode.getErrorCode() != 200)) {
                currentDialog = RootAndUtilHelper.getInstance().createMessageDialog(getContext(), getContext().getString(R.string.label_autologin_retry), null, getContext().getString(R.string.label_retry), getContext().getString(R.string.label_Confirm), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentDialog.dismiss();
                        loadUrl(presenter.getCurrentUrl());
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentDialog.dismiss();
                        RootAndUtilHelper.getInstance().showLoadingDialog(getContext());
                        ((MainActivity) getContext()).login(((MainActivity) getContext()).getAppLoginCallback());
                    }
                });
            } else {
                currentDialog = RootAndUtilHelper.getInstance().createSimpleDialog(getContext(), errorCode.getErrorDetail(), getContext().getString(R.string.label_Confirm), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onWebViewReady();
                        currentDialog.dismiss();
                        // After notifying the presenter, login flows reload the presenter's
                        // current URL while other types reload the page in place.
                        if (((MainActivity) getContext()).getLoginType().equals("logincheck") || ((MainActivity) getContext()).getLoginType().equals("autologin")) {
                            loadUrl(presenter.getCurrentUrl());
                        } else {
                            clearWebCache();
                        }
                    }
                });
            }
            currentDialog.show();
        }
    }

    @Override
    public void setSwipeRefreshLayoutRefreshing(Boolean state) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(state);
        }
    }

    /**
     * Shows a page alert and confirms the JsResult on close, which lets the page's waiting alert
     * call return. When the alert came from a URL containing /order/orderform.html and a popup is
     * stacked, the top popup is also removed.
     */
    @Override
    public void showJsAlert(final String url, String message, final JsResult result) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            currentDialog = RootAndUtilHelper.getInstance().createNoticeDialog(getContext(), message, getContext().getString(R.string.label_Confirm), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                    result.confirm();
                    if (url.contains("/order/orderform.html") && newWebViewList.size() > 0) {
                        webViewContainer.removeView(newWebViewList.get(newWebViewList.size() - 1));
                        newWebViewList.remove(newWebViewList.size() - 1);
                    }
                }
            });
            currentDialog.show();
        }
    }

    /**
     * One listener cancels and the other confirms the JsResult, so either button releases the
     * page's waiting confirm call.
     */
    @Override
    public void showJsConfirm(String message, JsResult result) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            currentDialog = RootAndUtilHelper.getInstance().createYesNoDialog(getContext(), message, new Cafe24WebViewView.OtherClickListener(result), new Cafe24WebViewView.IconDialogClickListener(result));
            currentDialog.show();
        }
    }

    /**
     * The given listener runs after the dialog is dismissed and must not be null.
     */
    @Override
    public void showMessageDialog(String message, OnSingleClickListener listener) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            currentDialog = RootAndUtilHelper.getInstance().createNoticeDialog(getContext(), message, getContext().getString(R.string.label_Confirm), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                    listener.onClick(view);
                }
            });
            currentDialog.show();
        }
    }

    /**
     * One-button notice with no callback beyond closing itself.
     */
    public void showNoticeMessage(@NonNull String message) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            currentDialog = RootAndUtilHelper.getInstance().createNoticeDialog(getContext(), message, getContext().getString(R.string.label_Confirm), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                }
            });
            currentDialog.show();
        }
    }

    /**
     * Keeps history and cache while a login is pending, matching the caching choice made in
     * addJsInterface.
     */
    @Override
    public void clearHistoryAndCache() {
        if (contentWebView != null && !presenter.hasPendingLogin()) {
            contentWebView.clearHistory();
            contentWebView.clearCache(true);
        }
    }

    /**
     * Clears history and cache as clearHistoryAndCache does, then destroys the main web view,
     * after which it must not be used again.
     */
    @Override
    public void showErrorPage() {
        if (contentWebView != null) {
            if (!presenter.hasPendingLogin()) {
                contentWebView.clearHistory();
                contentWebView.clearCache(true);
            }
            contentWebView.destroy();
        }
    }

    /**
     * Builds a cancelable push-notification consent dialog whose title formats the app name into a
     * localized string; No closes it and shows an informational toast, and Yes runs onClickOk.
     */
    @Override
    public void showDialog(DialogInterface.OnClickListener onClickOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
        builder.setCancelable(true);
        LayoutInflater m_inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout popup = (RelativeLayout) m_inflater.inflate(R.layout.alert_dialog_title, null);
        TextView title = popup.findViewById(R.id.alert_dialog_title);
        title.setText(String.format(getContext().getString(R.string.label_app_push_alret_dialog_title),
                getContext().getString(R.string.shopfront_name)));
        builder.setCustomTitle(popup);
        // no button
        builder.setNegativeButton(R.string.label_somethingNoticeNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getContext(), getContext().getString(R.string.label_push_noti_info_text), Toast.LENGTH_SHORT).show();
            }
        });
        // yes button
        builder.setPositiveButton(R.string.label_notiOk, onClickOk);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Steps the main web view forward one history entry.
     */
    @Override
    public void showWebView() {
        contentWebView.goForward();
    }

    /**
     * Shows a PopupDialog with three actions: the first dismisses it and passes the popup key to
     * presenter.onUrlChanged, the second dismisses it and refreshes unless a refresh is running,
     * and the third follows the popup's link when linking is enabled.
     */
    @Override
    public void showPopup(PopupInfo popupInfo, String defaultUrl) {
        PopupDialog popupDialog = new PopupDialog(getContext(), false);
        this.popupDialog = popupDialog;
        this.popupDialog.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cafe24WebViewView.this.popupDialog.dismiss();
                presenter.onUrlChanged(popupInfo.getPopupKey());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cafe24WebViewView.this.popupDialog.dismiss();
                if (!presenter.isRefreshing()) {
                    presenter.refresh();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEB_LINK and any type other than APP_COUPON_BOX load the link URL;
                // APP_COUPON_BOX opens the settings activity with request code 1000, and since url
                // stays null defaultUrl is loaded as well, as it is when the link URL is null.
                if (popupInfo.isLinkEnabled()) {
                    Cafe24WebViewView.this.popupDialog.dismiss();
                    String url = null;
                    if (popupInfo.getLinkType().equals("WEB_LINK")) {
                        url = popupInfo.getLinkUrl();
                    } else if (popupInfo.getLinkType().equals("APP_COUPON_BOX")) {
                        Intent intent = new Intent(getContext(), SettingActivity.class);
                        intent.putExtra("CALL_TO_FROM", "POPUP");
                        intent.putExtra("LINK_TYPE", popupInfo.getLinkType());
                        ((MainActivity) getContext()).startActivityForResult(intent, 1000);
                    } else {
                        url = popupInfo.getLinkUrl();
                    }

                    if (url != null) {
                        loadUrl(url);
                    } else {
                        loadUrl(defaultUrl);
                    }
                }
            }
        });
        this.popupDialog.show();
    }

    /**
     * The first downward scroll away from the top pushes the web view down by the status bar
     * height and fades the status bar from transparent to the configured color; returning to the
     * top reverses both. With "#FF0000", a scroll from 0 to 40 starts both animations, a later
     * scroll from 40 to 60 does nothing because the flag is already set, and reaching 0 fades
     * back.
     */
    public void updateStatusBar(int currentY, int oldT, String bottomColor) {
        int endcolor;
        try {
            // An unparsable color string, null included, falls back to black.
            endcolor = Color.parseColor(bottomColor);
        } catch (Exception e) {
            endcolor = Color.parseColor("#000000");
        }

        int startcolor = endcolor;
        if (currentY > oldT && currentY >= 1) {//스크롤 아래 방향
            if (!statusBarTransparent){
                statusBarTransparent = true;
                animateWebViewMargin(0, RootAndUtilHelper.getInstance().getStatusBarHeight(getContext()));
                animateStatusBarColor(getContext().getResources().getColor(android.R.color.transparent), startcolor);
            }
        } else if (currentY < 1 && statusBarTransparent) { // 스크롤 윗 방향
            statusBarTransparent = false;
            animateStatusBarColor(startcolor, getContext().getResources().getColor(android.R.color.transparent));
            animateWebViewMargin(RootAndUtilHelper.getInstance().getStatusBarHeight(getContext()), 0);
        }
    }

    /**
     * Runs the script on the main web view with no result callback; an empty string is skipped.
     */
    public void evaluateJavascript(String script) {
        if (!Objects.equals(script, "")) {
            contentWebView.evaluateJavascript(script, null);
        }
    }

    /**
     * Interpolates the window's status bar color with ArgbEvaluator over 300 ms, since plain
     * integer interpolation would mix the packed color channels; the context must be an Activity.
     */
    public void animateStatusBarColor(int start, int end) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(start, end);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ((Activity)getContext()).getWindow().setStatusBarColor((int) animator.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(300L);
        valueAnimator.start();
    }

    /**
     * A scroll from 0 to 30 disables pull-to-refresh and a scroll from 30 back to 0 enables it,
     * while a scroll from 30 to 20 leaves it as it was.
     */
    public void updateRefreshEnabled(int currentY, int oldT) {
        // refresh 상태 업데이트 - 스크롤 방향
        if (currentY > oldT && currentY >= 1) {
            swipeRefreshLayout.setEnabled(false);
        } else if (currentY < 1) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Animates the top margin over 200 ms, keeping the bottom margin at the bar height dimension
     * when the bottom menu is displayed and at 0 otherwise.
     */
    public void animateWebViewMargin(int start, int end) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(start, end);
        valueAnimator.setEvaluator(new IntEvaluator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
                if (SettingsProvider.getInstance(getContext()).isBottomMenuDisplayed()) {
                    mLayoutParams.setMargins(0, (int) animation.getAnimatedValue(), 0, (int) getResources().getDimension(R.dimen.bottombar_height));
                } else {
                    mLayoutParams.setMargins(0, (int) animation.getAnimatedValue(), 0, 0);
                }
                contentWebView.setLayoutParams(mLayoutParams);
            }
        });
        valueAnimator.setDuration(200L);
        valueAnimator.start();
    }

    /**
     * Adds the given RelativeLayout rule to the bar's current parameters; alignWithParent makes
     * the parent stand in for any anchor view that is gone. A null bar is ignored.
     */
    public void alignProgressBar(ProgressBar progressBar, int align) {
        if (progressBar == null) {
            return;
        }

        RelativeLayout.LayoutParams  layoutParams  = (RelativeLayout.LayoutParams ) progressBar.getLayoutParams();
        layoutParams.getRules();

        layoutParams.alignWithParent = true;
        // 지정된 align 적용한다.
        layoutParams.addRule(align, RelativeLayout.TRUE);

        progressBar.setLayoutParams(layoutParams);
    }

    // 1초 후 프로그레스바를 숨긴다.
    public void hideProgressBarDelayed(ProgressBar mProgressBar) {
        // The flag is set before posting and cleared when the task runs, whether or not it hides
        // anything.
        progressHidePending = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progressHidePending = false;
                // Skips the hide when the bar is already gone.
                if (mProgressBar != null && mProgressBar.getVisibility() != GONE)
                    mProgressBar.setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * Closes the current dialog and cancels the JsResult, so the page's confirm call returns
     * false.
     */
    private class OtherClickListener implements OnClickListener {
        JsResult result;

        public OtherClickListener(JsResult jsResult) {
            this.result = jsResult;
        }

        public void onClick(View view) {
            Cafe24WebViewView.this.currentDialog.dismiss();
            this.result.cancel();
        }
    }

    /**
     * Closes the current dialog and confirms the JsResult, so the page's confirm call returns
     * true.
     */
    private class IconDialogClickListener implements OnClickListener {
        JsResult result;

        public IconDialogClickListener(JsResult jsResult) {
            this.result = jsResult;
        }

        public void onClick(View view) {
            Cafe24WebViewView.this.currentDialog.dismiss();
            this.result.confirm();
        }
    }

    /**
     * Shows the popup's title and content in an action dialog held in alertDialog; confirming
     * refreshes unless a refresh is already running.
     */
    @Override
    public void removePopup(PopupInfo popupInfo) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(alertDialog);
            alertDialog = RootAndUtilHelper.getInstance().createActionDialog(getContext(), popupInfo.getTitle(), popupInfo.getContent(),
                    getContext().getString(R.string.label_Confirm), new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            if (!presenter.isRefreshing()) {
                                presenter.refresh();
                            }
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Appends a suffix with version name, version code and language to the main web view's user
     * agent; each call appends to the current string again.
     */
    @Override
    public void showAlertDialog(String verName, String verCode, String appLanguage) {
        WebSettings webSettings = contentWebView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        String newUserAgentString = userAgentString + " Cafe24Plus [android] [" + verName + "][" + verCode + "][" + appLanguage + "]";
        webSettings.setUserAgentString(newUserAgentString);
    }

    /**
     * Asks for a mall id and, when the entry equals mallIdPin exactly, saves the console
     * preference and opens the console through toggleDebugConsole; a mismatch shows a toast
     * instead.
     */
    public void showMallIdInput(String mallIdPin) {
        if (!((MainActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(currentDialog);
            currentDialog = RootAndUtilHelper.getInstance().createTitledDialog("mall id를 입력하세요", getContext(), 1, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                    // The entered text is read from the dialog's view after dismiss.
                    EditText editTextMallId = currentDialog.findViewById(R.id.editTextMessage);
                    String mallId = editTextMallId.getText().toString();
                    if (mallIdPin.equals(mallId)) {
                        // 텍스트 비교 일치하면 디버깅 콘솔 활성화
                        ((MainActivity) getContext()).getAppPreferences().setWebviewConsoleLogView(true);
                        toggleDebugConsole();
                    } else {
                        if (toast == null) {
                            toast = Toast.makeText(getContext(), "mall id가 틀립니다", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("mall id가 틀립니다");
                        }
                        toast.show();
                    }
                }
            });
            // mall id 입력시 입력키패드 전환
            ((EditText) currentDialog.findViewById(R.id.editTextMessage)).setPrivateImeOptions("defaultInputmode=english;");
            currentDialog.show();
            // Forces the soft keyboard open together with the dialog.
            currentDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * On API 23 and above without overlay permission, this only requests it and returns without
     * showing the console.
     */
    public void toggleDebugConsole() {
        // 오버레이 권한이 없으면 권한 요청
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                requestOverlayPermission();
                return;
            } else {
                showDebugConsole();
            }
        } else {
            showDebugConsole();
        }
    }

    /**
     * Hiding animates the bar away and zeroes the progress bar margins; passing true only lifts
     * the block, so the bar reappears at the next showPopupMenu.
     */
    public void setBottomTabMenuBarVisibility(boolean visible) {
        this.bottomTabMenuVisible = visible;
        if (!visible) {
            showLoadingBar();
            if (progressBar != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                progressBar.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Each non-null message is URL-decoded as UTF-8 and appended with a newline before the whole
     * buffer is shown, so "a%20b" adds "a b" as a line; null just redraws. Without a console text
     * view the preference is switched off and the overlay removed.
     */
    public void setConsoleTextview(String msg) {
        try {
            if (consoleTextView == null) {
                ((MainActivity) getContext()).getAppPreferences().setWebviewConsoleLogView(false);
                disableDebugMode();
            } else {
                if (msg != null) {
                    msg = URLDecoder.decode(msg, "utf-8");
                    consolelogbuffer.append(msg).append('\n');
                }
                consoleTextView.setText(consolelogbuffer.toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first child of the RECENTLY_VIEWED_ITEMS slot once and loads imageUrl into it
     * through Glide; if the slot is missing the lookup fails inside the try, the field stays null
     * and nothing is loaded.
     */
    public void loadRecentlyViewedIcon(String imageUrl, String theme) {
        if (recentlyViewedIcon == null) {
            try {
                recentlyViewedIcon = (ImageView) bottomBar.findMenuByTag("RECENTLY_VIEWED_ITEMS").getChildAt(0);
            } catch (Exception e) {
            }
        }

        if (recentlyViewedIcon != null) {
            MyGlideModule.loadImage(getContext(), imageUrl, null, null, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        // The same bitmap serves the normal, pressed and focused states, so the
                        // image does not change on touch.
                        StateListDrawable drawable = new StateListDrawable();
                        //normal
                        drawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                                new BitmapDrawable(getResources(), resource));
                        //pressed
                        drawable.addState(new int[]{android.R.attr.state_pressed},
                                new BitmapDrawable(getResources(), resource));
                        //focused
                        drawable.addState(new int[]{android.R.attr.state_focused},
                                new BitmapDrawable(getResources(), resource));

                        Drawable background;
                        // A non-null theme adds a white or default background with 3 pixel
                        // padding; null removes both.
                        if (theme != null) {
                            // 테마에 따라 아이콘 배경 선택
                            if (theme.equalsIgnoreCase("white")) {
                                background = getResources().getDrawable(R.drawable.bottombar_generated_default_white);
                            } else {
                                background = getResources().getDrawable(R.drawable.bottombar_generated_default);
                            }
                            recentlyViewedIcon.setBackground(background);
                            recentlyViewedIcon.setPadding(3, 3, 3, 3);
                        } else {
                            recentlyViewedIcon.setBackground(null);
                            recentlyViewedIcon.setPadding(0, 0, 0, 0);
                        }

                        // The image arrives asynchronously, so it is set only if the activity is
                        // not finishing by then.
                        if (!((Activity) getContext()).isFinishing()) {
                            recentlyViewedIcon.setImageDrawable(drawable);
                        }
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
