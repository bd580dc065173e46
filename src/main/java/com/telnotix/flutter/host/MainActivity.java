/*
 * Each time Flutter configures the engine, this activity registers new plugin instances, four of
 * them bound to it. It takes its route from the intent and tells InvokePlugin on every resume. The
 * notification, ad and launcher hosts inherit all of this.
 */
package com.telnotix.flutter.host;

import com.telnotix.flutter.host.permission.PermissionManager;

import app.flutter.plugin.ImagePlugin;
import app.flutter.plugin.InvokePlugin;
import app.flutter.plugin.NativePagePlugin;
import app.flutter.plugin.SharePlugin;
import app.flutter.plugin.UtilsPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Hosts a Flutter route, the initial_route extra that the plugins put on their intents, with the
 * app's five plugins.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new NativePagePlugin(this));
        flutterEngine.getPlugins().add(new UtilsPlugin(this));
        flutterEngine.getPlugins().add(new ImagePlugin(this));
        flutterEngine.getPlugins().add(new SharePlugin(this));
        flutterEngine.getPlugins().add(new InvokePlugin());
    }

    @Override
    public String getInitialRoute() {
        return getIntent().getStringExtra("initial_route");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first resume after creation and again on each return from a page opened
        // on top.
        InvokePlugin.notifyResume();
    }

    public void checkPermissions(String message, PermissionManager.PermissionCallback callback,
                                 String[] permissions) {
        // Permission results come back to this activity with request code 3001 plus the index of
        // the permission that was asked for.
        PermissionManager.checkPermissions(this, message, callback, permissions);
    }
}
