// Stand-in for the uni-app runtime's WeChat Pay callback (billing is not rebuilt): it closes once started and,
// keeping Activity's default result RESULT_CANCELED, reports nothing paid.
package io.dcloud.feature.payment.weixin;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
