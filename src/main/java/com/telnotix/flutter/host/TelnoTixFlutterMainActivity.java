package com.telnotix.flutter.host;

import android.os.Bundle;

import app.flutter.plugin.InvokePlugin;
import app.shop.common.event.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the main route (the launcher). While it lives it passes the app's events on to the Dart
 * side: "ECJIAMAIN_FOUR" turns to the fourth tab, "exsit" reloads the (signed-out) user.
 */
public class TelnoTixFlutterMainActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "ECJIAMAIN_FOUR":
                Map<String, Object> tab = new HashMap<>();
                tab.put("index", 3);
                InvokePlugin.notifyTabChange(tab);
                break;
            case "exsit":
                InvokePlugin.notifyUserInfoReload(new HashMap<>());
                break;
            default:
                break;
        }
    }
}
