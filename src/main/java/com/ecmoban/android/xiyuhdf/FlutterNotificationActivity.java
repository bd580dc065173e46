package com.ecmoban.android.xiyuhdf;

import com.telnotix.flutter.host.MainActivity;

/**
 * Hosts the notification route.
 */
public class FlutterNotificationActivity extends MainActivity {
}
