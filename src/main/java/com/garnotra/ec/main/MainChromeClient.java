/*
 * A WebChromeClient for the main screen, tied to one MainPresenter whose view, context and data
 * source every callback reaches through. It sends file downloads to the system DownloadManager and
 * builds popup web views for new-window requests. Each popup is wired with the download listener,
 * a PopupWebViewClient and this same client. JavaScript dialogs, progress, console messages and
 * file chooser requests are forwarded to the presenter's view. Popups are closed by walking the
 * newest entry of the view's popup list, both after a download is queued and when download
 * permission is denied.
 */
package com.garnotra.ec.main;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.garnotra.ec.webview.MyWebView;
import com.garnotra.ec.webview.ActivityWebViewClient;

import java.io.File;
import java.util.List;

class MainChromeClient extends WebChromeClient {

    /**
     * Package-visible so the listeners and clients in this package can reach the view, context and
     * data source.
     */
    final MainPresenter presenter;

    MainChromeClient(MainPresenter presenter) {

        this.presenter = presenter;
    }

    /**
     * Called by DownloadStartListener and DownloadPermissionCallback once storage access is
     * settled.
     */
    void startDownload(String url, String contentDisposition) {
        enqueueDownload(url, contentDisposition);
    }

    private void enqueueDownload(String url, String contentDisposition) {
        MimeTypeMap mtm = MimeTypeMap.getSingleton();

        DownloadManager dm = (DownloadManager) presenter.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request;
        // The last path segment is the first choice for the file name. URLUtil.guessFileName is
        // used when the URL has no path.
        final String defaultFileName = uri.getLastPathSegment();
        String fileName = defaultFileName != null ? defaultFileName : URLUtil.guessFileName(url, null, null);
        String mimeType;

        // A filename= value in Content-Disposition overrides the URL name. Example: attachment;
        // filename="report.pdf" gives "report.pdf" after the marker; there is no later ';', and
        // stripping quotes leaves report.pdf. The search is done on lowercased text, but the value
        // is cut from the original.
        int getFileNameIndex = contentDisposition.toLowerCase().lastIndexOf("filename=");
        if (getFileNameIndex >= 0) {
            fileName = contentDisposition.substring(getFileNameIndex + "filename=".length());
            // Only a ';' after the first character cuts the value, and the last ';' is used. For
            // example, a.pdf; size=3 becomes a.pdf.
            int endSemiColonIndex = fileName.lastIndexOf(";");
            if (endSemiColonIndex > 0) {
                fileName = fileName.substring(0, endSemiColonIndex);
            }
            fileName = fileName.trim().replace("\"", "");
        }
        // File.getName keeps only the last path component, so x/../y.txt becomes y.txt. A bare
        // ".." is replaced with the name guessed from the URL.
        fileName = new File(fileName).getName();
        if (fileName.equals("..")) {
            fileName = URLUtil.guessFileName(url, null, null);
        }

        // The extension is the text after the last dot; e.g. a.PDF is looked up as pdf. With no
        // dot, lastIndexOf gives -1 and the whole name is looked up. An unknown extension gives a
        // null MIME type.
        mimeType = mtm.getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase());

        request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setDescription(url);
        request.setMimeType(mimeType);
        // The file is saved in the public Downloads directory under the derived name. mkdirs makes
        // sure that directory exists before the request is queued.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        dm.enqueue(request);

        // After queueing, the newest popup web view is found with the same layout walk as the
        // permission callback and closed. Nothing happens when the container is empty.
        if (presenter.getWebViewView().getWebViewContainer().getChildCount() > 0) {
            RelativeLayout parentLayout = (RelativeLayout) presenter.getWebViewView().getNewWebViewList().get(presenter.getWebViewView().getNewWebViewList().size() - 1);
            RelativeLayout child = (RelativeLayout) parentLayout.getChildAt(0);
            MyWebView newWebView = null;
            if (child != null) {
                RelativeLayout contentLayout = (RelativeLayout) child.getChildAt(1);
                if (contentLayout != null) {
                    newWebView = (MyWebView) contentLayout.getChildAt(0);
                }
            }

            if (newWebView != null) {
                onCloseWindow(newWebView);
            }
        }
    }

    private void attachDownloadListener(MyWebView webview) {
        webview.setDownloadListener(new DownloadStartListener(this));
    }

    private ActivityWebViewClient createPopupClient(
            WebView webview) {
        return new PopupWebViewClient(this, webview.getContext());
    }

    /**
     * Takes a popup web view from the view and gives it the JS interface, a download listener, and
     * a PopupWebViewClient built on the parent's context. It also sets this client as its chrome
     * client, so a popup can open further popups that go through the same path.
     */
    public MyWebView createPopupWindow(WebView parent) {
        MyWebView newWebView = presenter.getWebViewView().getPopupWebView();
        presenter.getWebViewView().addJsInterface(newWebView);

        this.attachDownloadListener(newWebView);

        newWebView.setWebViewClient(createPopupClient(parent));

        newWebView.setWebChromeClient(this);

        return newWebView;
    }

    // WebChromeClient 에서 브라우저 창에 요구되는 제어기능
    @Override
    public void onCloseWindow(WebView paramWebView2) {
        // Hides the progress indicator before the framework close handling. It is also called
        // directly for popups found in the layout and, from PopupWebViewClient, with the content
        // web view.
        presenter.getWebViewView().hideProgress();
        super.onCloseWindow(paramWebView2);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        // Console output is copied to an on-screen text view, as message, line and source, only
        // while the data source's console-log setting is on.
        if (this.presenter.getDataSource().isWebviewConsoleLogView()) {
            String msg = "console_msg : " + consoleMessage.message() + " -- From line " +
                    consoleMessage.lineNumber() + " of " +
                    consoleMessage.sourceId();

            this.presenter.getWebViewView().setConsoleTextview(msg);
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView parent, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {

        // If the parent page's path contains either preview segment, the popup is a bare WebView
        // with a ProductUrlClient instead of an app popup. The WebViewTransport hands that view
        // back through resultMsg.
        String url = parent.getUrl();

        if(url!=null && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            List<String> numbers = uri.getPathSegments();
            if (numbers.contains("naver_lives_preview.html") || numbers.contains("naver_lives_preview")) {
                WebView preview = new WebView(parent.getContext());
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(preview);
                resultMsg.sendToTarget();
                preview.setWebViewClient(new ProductUrlClient(this));
                return true;

            }
        }
        // Reports full progress for the parent before the popup is attached. This only updates the
        // bottom menu theme.
        this.onProgressChanged(parent, 100);

        MyWebView newWebView = this.createPopupWindow(parent);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        // sendToTarget completes the window-creation handshake. Returning true tells WebView a
        // window was supplied.
        resultMsg.sendToTarget();

        return true;
    }

    // Jscript창 띄우기
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // Returning true means the view now owns this JsResult and must confirm or cancel it. The
        // same holds for onJsConfirm.
        presenter.getWebViewView().showJsAlert(url, message, result);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        presenter.getWebViewView().showJsConfirm(message, result);
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // No progress bar is drawn. Each update only goes to the bottom menu theme.
        presenter.getWebViewView().setBottomMenuTheme(newProgress);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        // The callback is stored first, so handleActivityResult can answer it when the chooser
        // activity returns.
        presenter.setFileChooserCallback(filePathCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ((MainActivity) presenter.getContext()).setPermissionCallback(new FilePermissionCallback(this));
            String[] storagePermissions = RootAndUtilHelper.getInstance().getMediaPermissions(false);
            // On API 23 and later, a true result from requestPermission opens the chooser at once
            // and returns true. Otherwise false is returned, which tells WebView no chooser was
            // shown, and FilePermissionCallback handles a refusal.
            if (((MainActivity) presenter.getContext()).requestPermission(storagePermissions)) {
                presenter.onPopupClosed();
                return true;
            }

            return false;
        } else {

            // Below API 23, a Boolean preference stored under the READ_EXTERNAL_STORAGE key
            // decides. StoragePermissionClickListener sets it to true from the dialog shown below.
            Boolean isAllowd = (Boolean) this.presenter.getDataSource().getPreferenceValue(Manifest.permission.READ_EXTERNAL_STORAGE, AppSettings.PreferenceType.BOOLEAN);
            if (isAllowd) {
                presenter.onPopupClosed();
                return true;
            } else {

                this.presenter.getWebViewView().showDialog(new StoragePermissionClickListener(this));
            }
        }

        return false;
    }

}
