/*
 * Handles the answer to the storage-permission request made before opening the WebView file
 * chooser. A refusal shows a short "permission denied" toast built from the presenter's context. A
 * grant needs no action in this handler.
 */
package com.garnotra.ec.main;

import android.widget.Toast;

import com.garnotra.ec.base.BaseActivity;

import res.R;

class FilePermissionCallback implements BaseActivity.PermissionCallback {
    final MainChromeClient chromeClient;

    FilePermissionCallback(MainChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onResult(Boolean allowed) {
        if (!allowed) {
            Toast.makeText(this.chromeClient.presenter.getContext(),
                    this.chromeClient.presenter.getContext().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
}
