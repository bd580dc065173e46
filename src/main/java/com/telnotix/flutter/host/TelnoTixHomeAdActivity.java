package com.telnotix.flutter.host;

/**
 * Hosts the home ad pop-up route.
 */
public class TelnoTixHomeAdActivity extends MainActivity {
}
