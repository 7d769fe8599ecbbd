/*
 * Announces each token refresh inside the app with a local "registrationComplete" broadcast; the
 * intent carries no extras, not even the new token.
 */
package com.garnotra.ec.fcm

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseInstanceIdService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val registrationComplete = Intent("registrationComplete")
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }
}
