/*
 * Button handler for the storage dialog shown below API 23 by MainChromeClient.onShowFileChooser.
 * It closes the dialog and stores true under the READ_EXTERNAL_STORAGE preference key. That key is
 * read on the next file request, so the chooser can then open directly.
 */
package com.garnotra.ec.main;

import android.Manifest;
import android.content.DialogInterface;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    final MainChromeClient chromeClient;

    StoragePermissionClickListener(MainChromeClient chromeClient){

        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        this.chromeClient.presenter.getDataSource().putPreferenceValue(Manifest.permission.READ_EXTERNAL_STORAGE, true);
    }

}
