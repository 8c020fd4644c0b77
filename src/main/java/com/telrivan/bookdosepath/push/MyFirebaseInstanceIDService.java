/*
 * Handles Firebase token refreshes: the new token is saved in the private "ah_firebase"
 * preferences under "regId". It is then announced to in-process receivers through a local
 * "registrationComplete" broadcast carrying the token as the "token" extra.
 */
package com.telrivan.bookdosepath.push;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit() writes to storage before returning, so the token is saved before the broadcast
        // is sent.
        editor.commit();
    }

    @Override
    public void onNewToken(String recent_token) {
        super.onNewToken(recent_token);

        storeRegIdInPref(recent_token);
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", recent_token);

        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
