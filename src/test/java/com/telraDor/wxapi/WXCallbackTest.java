/*
 * Checks that the manifest resolves WXEntryActivity and WXPayEntryActivity under the application
 * ID as exported activities. This lets an outside app start them. It also checks that each runs
 * through create, start and resume without throwing.
 */
package com.telraDor.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telraDor.BuildConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {
    @Test
    public void weChatOpensBothEntryActivities() {
        for (Class<? extends Activity> type : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, type.getName());
            assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.exported);
            // setup drives the activity up to resume.
            Robolectric.buildActivity(type, intent).setup();
        }
    }
}
