/*
 * Handles the answer to a storage-permission request made for one WebView download. When access is
 * granted, it hands the saved URL and Content-Disposition to the chrome client's download path.
 * When access is refused, it closes the newest popup web view, if there is one, and shows a short
 * "permission denied" toast. It reaches the presenter, view and context through the
 * DownloadStartListener that created it.
 */
package com.garnotra.ec.main;

import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.webview.MyWebView;

import res.R;

class DownloadPermissionCallback implements BaseActivity.PermissionCallback {
    /**
     * Back-reference used only to reach the chrome client, and through it the presenter, view and
     * context.
     */
    final DownloadStartListener downloadListener;
    /**
     * The URL and Content-Disposition are captured when the download starts, so the same request
     * can run after the permission answer comes back.
     */
    final String url;
    final String contentDisposition;

    DownloadPermissionCallback(DownloadStartListener downloadListener, String url, String contentDisposition) {
        this.downloadListener = downloadListener;
        this.url = url;
        this.contentDisposition = contentDisposition;
    }

    @Override
    public void onResult(Boolean allowed) {
        if (allowed) {
            this.downloadListener.chromeClient.startDownload(this.url, this.contentDisposition);
        } else {

            // The popup list is read only when the container has children. Its last entry is taken
            // as the newest popup, and the web view is found by walking child 0, then child 1,
            // then child 0. Each cast assumes that exact layout.
            if (this.downloadListener.chromeClient.presenter.getWebViewView().getWebViewContainer().getChildCount() > 0) {
                RelativeLayout parentLayout = (RelativeLayout) this.downloadListener.chromeClient.presenter.getWebViewView().getNewWebViewList().get(this.downloadListener.chromeClient.presenter.getWebViewView().getNewWebViewList().size() - 1);
                RelativeLayout child = (RelativeLayout) parentLayout.getChildAt(0);
                MyWebView newWebView = null;
                if (child != null) {
                    RelativeLayout contentLayout = (RelativeLayout) child.getChildAt(1);
                    if (contentLayout != null) {
                        newWebView = (MyWebView) contentLayout.getChildAt(0);
                    }
                }

                if (newWebView != null) {
                    this.downloadListener.chromeClient.onCloseWindow(newWebView);
                }
            }
            Toast.makeText(this.downloadListener.chromeClient.presenter.getContext(),
                    this.downloadListener.chromeClient.presenter.getContext().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
}
