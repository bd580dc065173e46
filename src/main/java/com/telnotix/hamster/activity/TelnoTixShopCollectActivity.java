package com.telnotix.hamster.activity;

import android.app.Activity;

/**
 * Stand-in for the followed stores: a page of the larger app that this code does not hold and that
 * rests on the shop's server. It opens with the extras it is given and shows nothing of its own.
 */
public class TelnoTixShopCollectActivity extends Activity {
}
