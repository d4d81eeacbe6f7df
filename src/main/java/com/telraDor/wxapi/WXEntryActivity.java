/*
 * Adds nothing; all callback handling is inherited from AbsWXCallbackActivity.
 */
package com.telraDor.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
