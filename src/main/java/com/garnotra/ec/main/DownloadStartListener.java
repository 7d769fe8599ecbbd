/*
 * Starts a WebView download. On Android 6 (API 23) and later it first asks for storage permission,
 * and below API 23 it downloads at once. Before asking, it registers a DownloadPermissionCallback
 * that holds the URL and Content-Disposition, so a later grant or denial applies to this same
 * download.
 */
package com.garnotra.ec.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.DownloadListener;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.utils.RootAndUtilHelper;

class DownloadStartListener implements DownloadListener {

    final MainChromeClient chromeClient;

    DownloadStartListener(MainChromeClient chromeClient){

        this.chromeClient = chromeClient;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onDownloadStart(final String url, String userAgent,
                                final String contentDisposition, String mimetype, long contentLength) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ((BaseActivity) chromeClient.presenter.getContext()).setPermissionListener(new DownloadPermissionCallback(this, url, contentDisposition));
            String[] storagePermissions = RootAndUtilHelper.getInstance().getMediaPermissions(false);
            // A true result from requestPermission is taken as "already granted", so the download
            // starts now. Otherwise the registered callback decides later.
            if (((BaseActivity) chromeClient.presenter.getContext()).requestPermission(storagePermissions)) {

                chromeClient.startDownload(url, contentDisposition);
            }


        } else {

            chromeClient.startDownload(url, contentDisposition);
        }
    }

}
