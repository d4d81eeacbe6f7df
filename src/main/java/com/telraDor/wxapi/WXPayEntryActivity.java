/*
 * Adds nothing; payment result handling is inherited from AbsWXPayCallbackActivity.
 */
package com.telraDor.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
