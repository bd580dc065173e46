package com.telnotix.hamster.module.goodsReturn.activity;

import android.app.Activity;

/**
 * Stand-in for the refund application of an order: a page of the larger app that this code does
 * not hold and that rests on the shop's server. It opens with the extras it is given and shows
 * nothing of its own.
 */
public class TelnoTixReturnOrderGoodsActivity extends Activity {
}
