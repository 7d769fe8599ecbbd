/*
 * Shows one web page, taking the URL from the launching Intent's data and finishing at once when
 * there is none. onCreate sets the layout and progress bar, then loadPage configures the main web
 * view, with caching chosen by useCache. It installs a client that keeps cookies, the title and a
 * click sound in step with navigation, and a chrome client that drives the progress bar and
 * handles new windows. Dialog popups get their own web view inside a Dialog. Other new windows are
 * caught on their first page start and routed to an external share handler, this activity's web
 * view or a fresh NewPageActivity.
 */
package com.garnotra.ec.webview.newpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.utils.ReflectionHelper;
import com.garnotra.ec.webview.ActivityWebViewClient;
import com.garnotra.ec.webview.BaseWebActivity;
import com.garnotra.ec.webview.MyWebView;

import java.io.File;

import res.R;

public class NewPageActivity extends BaseWebActivity implements View.OnClickListener{

  /** 웹뷰 */
  private MyWebView webView;
  
  
  
  /** 웹뷰 클라이언트 */
  protected ActivityWebViewClient webViewClient;
  
  /** 오디오 관리자 */
  private AudioManager mAudioManager;
  
  /**
   * Filled in by loadPage: it first shows the requested URL, then the page title once loading
   * finishes.
   */
  private TextView titleView;
  /**
   * Assigned in onCreate before loadPage runs, so onProgressChanged can use it as soon as loading
   * starts.
   */
  private ProgressBar progressBar;
  

  /** 캐시 사용 여부. 기본값, true */
  protected boolean useCache = true;    
  
  /** 페이지 백버튼을 눌렀는지 여부 */
  private boolean backPressed = false;  
  
  /** 페이스북 공유 전용 */
  private final String facebookType = "type=facebook";
  /** 트위터 공유 전용 */
  private final String twitterType = "type=twitter";
    
  /**
   * 페이지를 로딩한다.
   * 
   * @param strUrl 로딩할 페이지 url
   */
  @SuppressLint("JavascriptInterface")
  private void loadPage(String strUrl) {

    // Needs the layout already set by onCreate, since findViewById would return null before
    // setContentView.
    webView = (MyWebView)findViewById(R.id.webView1);
    titleView = (TextView)findViewById(R.id.titleView);
    titleView.setText(strUrl);

    // 페이지 로딩 시작 시간
    long nPageStartedTime = System.currentTimeMillis();

    // 오디오 관리자
    this.mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);

    // 캐시를 사용하지 않으면 지운다.
    if(this.useCache == false) {
      // With caching off, earlier history and cached data are wiped before the first load;
      // clearCache(true) also removes the files on disk.
      webView.clearHistory();
      webView.clearCache(true);
    }

    // 웹 설정

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    // Multiple-window support is what sends script and link requests for new windows to
    // onCreateWindow below.
    webSettings.setSupportMultipleWindows(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);		//zoom control 없애기
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setUseWideViewPort(true);			//default 에서 auto

    webSettings.setLoadWithOverviewMode(true);		// Zoom out

    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // The user agent comes from getDataSource(), and the same call supplies it to dialog popups.
    webSettings.setUserAgentString(this.getDataSource().getUserAgent());

    if(this.useCache == false) {
      // AppCache 를 사용하지 않는다.
      ReflectionHelper.INSTANCE.invokeSetter(webSettings, "setAppCacheEnabled", Boolean.FALSE);
      webSettings.setDomStorageEnabled(false);
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    else {
      // AppCache 를 사용한다.
      ReflectionHelper.INSTANCE.invokeSetter(webSettings, "setAppCacheEnabled", Boolean.TRUE);
      webSettings.setDomStorageEnabled(true);
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

      // 캐시 위치 설정
      File dir = getCacheDir();
      // The cache directory is created if absent before its path goes to the AppCache setter. That
      // setter, like setAppCacheEnabled, is invoked by name through ReflectionHelper.
      if ( !dir.exists() ){ dir.mkdirs(); }
      ReflectionHelper.INSTANCE.invokeSetter(webSettings, "setAppCachePath", dir.getPath());
    }

    
    // Kept in a field because the main web view and every dialog popup share this one client.
    this.webViewClient = new ActivityWebViewClient(this){
      public void onPageFinished(WebView view, String url) {
        // Cookies are synced when a page ends, then the title bar switches from the URL to the
        // main web view's title.
        CookieSyncManager.getInstance().sync();
        titleView.setText(webView.getTitle());
        super.onPageFinished(view, url);
      };
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Plays the click sound only when backPressed is false; onKeyDown and onBackPressed set it
        // before going back.
        if(backPressed == false)
        {
          mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
          backPressed = false;
        }
        super.onPageStarted(view, url, favicon);
      }
      
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
      }
      

    };
    
    //웹뷰안을 터치했을시 dialog 가 생성되었다면 없에준다.
    webView.setOnTouchListener(new View.OnTouchListener() {
      // A touch on the page dismisses the dialog from getDialog() if it is showing. Returning
      // false lets the web view still handle the touch.
      public boolean onTouch(View v, MotionEvent event) {
        if(getDialog() != null && getDialog().isShowing()) getDialog().dismiss();
        return false;
      }
    });
    this.webView.setWebViewClient(webViewClient);
    this.webView.setWebChromeClient(new WebChromeClient() {
      
      @Override
      public void onCloseWindow(WebView window) {
        // When the page closes its window, the whole activity finishes.
        super.onCloseWindow(window);
        finish();
      }
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        
        return super.onConsoleMessage(consoleMessage);
      }
      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Dialog requests get a visible popup: the activity layout is inflated again into a
        // Dialog, and its web view is configured like the main one but with caching off.
        if(isDialog){
          LayoutInflater inflater = LayoutInflater.from(NewPageActivity.this.getApplicationContext());
          View window = inflater.inflate(R.layout.activity_new, null);
          MyWebView newWebView = (MyWebView)window.findViewById(R.id.webView1);
          ImageView header = (ImageView)window.findViewById(R.id.header);
          header.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              //button header
              
            }
          });

          newWebView.getSettings().setJavaScriptEnabled(true);
          newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

          newWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
          newWebView.getSettings().setSupportMultipleWindows(true);
          newWebView.getSettings().setSupportZoom(true);
          newWebView.getSettings().setBuiltInZoomControls(true);
          newWebView.getSettings().setDisplayZoomControls(false);		//zoom control 없애기
          newWebView.getSettings().setLoadsImagesAutomatically(true);
          newWebView.getSettings().setUseWideViewPort(true);			//default 에서 auto

          newWebView.getSettings().setLoadWithOverviewMode(true);		// Zoom out

          newWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
          
          ReflectionHelper.INSTANCE.invokeSetter(newWebView.getSettings(), "setAppCacheEnabled", Boolean.FALSE);
          newWebView.getSettings().setUserAgentString(getDataSource().getUserAgent());

          newWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
          // Four MyWebView inner-class bridges are exposed to the popup's scripts; loadPage adds
          // none to the main web view.
          newWebView.addJavascriptInterface(newWebView.new KcpPayAppBridge(), "KCPPayApp"); 
          newWebView.addJavascriptInterface(newWebView.new KcpPayPinInfoBridge(), "KCPPayPinInfo");
          newWebView.addJavascriptInterface(newWebView.new KcpPayPinRetBridge(),"KCPPayPinRet");  
          newWebView.addJavascriptInterface(newWebView.new PlusAppBridge(), "PlusAppBridge");
          // The new view must be handed back through the WebViewTransport in resultMsg and the
          // message sent, or the requested window gets no content.
          WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
          transport.setWebView(newWebView);
          resultMsg.sendToTarget();
          // The popup shares the main client, so its page starts may also play the click sound,
          // and its page finishes re-sync cookies and reset the title from the main web view.
          newWebView.setWebViewClient(webViewClient);
          Dialog popupDialog = new Dialog(NewPageActivity.this);
          popupDialog.setContentView(window);
          popupDialog.show();
        }else{
          // Non-dialog windows get a web view that is never added to a layout; it only catches the
          // first URL and routes it elsewhere.
          MyWebView newWebView = new MyWebView(getApplicationContext());
          newWebView.getSettings().setSupportMultipleWindows(false);
          newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
          newWebView.getSettings().setJavaScriptEnabled(true);
          WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
          transport.setWebView(newWebView);
          resultMsg.sendToTarget();
          newWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
              Uri u = Uri.parse(url);
              String query = u.getQuery();
              
              // For a query such as type=twitter&id=1, contains(twitterType) is true, so the URL
              // leaves through an ACTION_VIEW intent and the hidden view stops.
              if(query != null && (query.contains(facebookType) || query.contains(twitterType))){
                Intent sh = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                sh.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(sh);
                view.stopLoading();
              }
              else{
                // Checks the entry five from the top of BaseActivity's stack. With 7 activities it
                // reads index 2, and if that class name contains newpage.NewPageActivity, the URL
                // loads into this activity's web view instead of a new activity. With 5 or fewer
                // entries, a new NewPageActivity is started.
                if (BaseActivity.getActivityStack().size() > 5 && ((Activity) BaseActivity.getActivityStack().get(BaseActivity.getActivityStack().size()-5)).getLocalClassName().contains("newpage.NewPageActivity")){
                  webView.loadUrl(url);
                }else{
                  Intent intent = new Intent(NewPageActivity.this, NewPageActivity.class);
                  intent.setData(Uri.parse(url));
                  startActivity(intent);
                  view.stopLoading();
                }
                // Reached after either branch, so the default page-start handling still runs.
                super.onPageStarted(view, url, favicon);
              }       
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // Returning false lets the hidden view load each URL itself, so every navigation
              // reaches onPageStarted above.
              return false;
            }
          });
        }
        // Returning true tells WebView a window was supplied, in both branches.
        return true;
      }
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        
        // Below 100 the bar shows the current percentage, and at 100 it is hidden; for example, 40
        // shows 40.
        if (newProgress < 100){
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(newProgress);
        }else{
          progressBar.setVisibility(View.GONE);
        }
      }
    }); // WebChromeClient

    // 사이트를 연다.
    webView.loadUrl(strUrl);
    
  } // loadPage();
  
  @Override
  public void finish() {
    super.finish();
    // The go-back transition follows every finish, including those triggered by onCloseWindow and
    // onCreate.
    this.overridePendingTransition(R.anim.activity_goback_enter, R.anim.activity_goback_exit);
    
  }

  @Override
  public void onBackPressed() {
    // Marks back navigation so the next page start skips the click sound.
    backPressed = true;
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before loadPage, which looks up its views in it.
    setStatusBarColor2(getResources().getColor(R.color.mall_main));
    setContentView(R.layout.activity_new);
    progressBar = (ProgressBar)findViewById(R.id.pageload_progress);
    
    // Applies the go-back transition when this activity opens as well.
    runOnUiThread(new Runnable() {
      
      @Override
      public void run() {
        NewPageActivity.this.overridePendingTransition(R.anim.activity_goback_enter, R.anim.activity_goback_exit);
        
      }
    });
    
    if(getIntent() != null){
      Uri data = getIntent().getData();
      if(data != null){
        loadPage(data.toString());
      }
      else{
        // There is no URL to show, so the activity closes right away.
        finish();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back first walks the web view's history. With none left, the case falls through to
        // default and the normal back handling runs.
        if(webView.canGoBack()){
          backPressed = true;
          webView.goBack();
          return true;
        }

      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
  public void mallFinish(View view){
    // The web view is destroyed before finishing, so webView must not be used after this call.
    webView.destroy();
    finish();
  }
}
