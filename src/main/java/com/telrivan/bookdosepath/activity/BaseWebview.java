/*
 * Keeps a Chrome Custom Tabs session for the activity and opens URLs in it. onCreate binds to the
 * Custom Tabs service in the Chrome package. When the service connects, createCustomTabsSession
 * stores a new session, and openCustomTabs builds its intent from that stored session. onDestroy
 * unbinds the same connection object.
 */
package com.telrivan.bookdosepath.activity;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.telrivan.bookdosepath.R;

public class BaseWebview extends AppCompatActivity {
    private CustomTabsServiceConnection customTabsServiceConnection;
    private CustomTabsSession customTabsSession;

    public void connectCustomTabsService() {
        String packageName = "com.android.chrome";
        // The connection is kept in a field so onDestroy can unbind exactly this object.
        customTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                createCustomTabsSession(customTabsClient);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        // Binding completes asynchronously, so customTabsSession stays null until
        // onCustomTabsServiceConnected runs.
        CustomTabsClient.bindCustomTabsService(this, packageName, customTabsServiceConnection);
    }

    public void createCustomTabsSession(CustomTabsClient customTabsClient) {
        CustomTabsCallback customTabsCallback = new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int code, Bundle extras) {
            }
        };
        // newSession may return null if the session cannot be created, and that null is then
        // passed to the builder in openCustomTabs.
        customTabsSession = customTabsClient.newSession(customTabsCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectCustomTabsService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is set in onCreate, so this null check only matters if onCreate did not
        // complete.
        if (customTabsServiceConnection != null) {
            unbindService(customTabsServiceConnection);
        }
    }

    public void openCustomTabs(String url) {
        // The builder accepts a null session, so a URL opened before the service connects still
        // launches, just without the session.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
        builder.setShowTitle(false);
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorWhite));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }
}
