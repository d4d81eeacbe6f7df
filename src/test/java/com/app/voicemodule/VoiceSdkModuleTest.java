/*
 * Checks VoiceSdkModule against packages faked in Robolectric. getAppInfo must list only
 * non-system apps, each with a PNG icon, and reply code "1" once an icon fails. It must not reply
 * at all when the page is not an activity. deleteApp must open the system uninstall screen and
 * reply code "0" only for the latest request's package. After destroy nothing may reply. Each test
 * gets a fresh activity and module from the field initializers, and replies records every callback
 * payload in order.
 */
package com.app.voicemodule;

import static com.app.voicemodule.VoiceSdkModuleExample.install;
import static com.app.voicemodule.VoiceSdkModuleExample.uninstall;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceSdkModuleTest {
    private final Activity page = Robolectric.setupActivity(Activity.class);
    private final VoiceSdkModule module = VoiceSdkModuleExample.join(page);
    private final List<Object> replies = new ArrayList<>();

    @Test
    public void getAppInfoListsUserAppsWithPngIcons() {
        install(page, "com.example.notes");
        // FLAG_SYSTEM is set on the returned info after install; the module must leave this
        // package out.
        install(page, "com.example.system").flags |= ApplicationInfo.FLAG_SYSTEM;
        module.getAppInfo(replies::add);
        JSONObject reply = (JSONObject) replies.get(0);
        assertEquals("0", reply.getString("code"));
        List<String> listed = new ArrayList<>();
        for (Object app : reply.getJSONArray("icon")) {
            listed.add(((JSONObject) app).getString("packageName"));
            byte[] png = Base64.decode(((JSONObject) app).getString("image"), Base64.DEFAULT);
            // A PNG file starts with byte 0x89 and then "PNG", so bytes 1 to 3 show each icon was
            // encoded as PNG.
            assertEquals("PNG", new String(png, 1, 3));
        }
        assertTrue(listed.contains("com.example.notes"));
        assertFalse(listed.contains("com.example.system"));
    }

    @Test
    public void getAppInfoFailureAndNonActivityPage() {
        // With a color resource as the icon, the whole reply must be just code "1", with no list.
        install(page, "com.example.notes").icon = android.R.color.black;
        module.getAppInfo(replies::add);
        assertEquals("[{\"code\":\"1\"}]", replies.toString());
        // With an application context instead of an activity, the module must not call back, so
        // replies stays at one.
        module.mWXSDKInstance = new UniSDKInstance(page.getApplication());
        module.getAppInfo(replies::add);
        assertEquals(1, replies.size());
        assertNull(module.drawableToByte(null));
    }

    @Test
    public void deleteAppAnswersOnlyTheLatestPackagesRemoval() {
        List<Object> earlier = new ArrayList<>();
        module.deleteApp("com.example.maps", earlier::add);
        module.deleteApp("com.example.notes", replies::add);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, opened.getAction());
        assertEquals("package:com.example.notes", opened.getDataString());
        // Removing maps, the earlier request's package, must answer neither callback, since the
        // second deleteApp replaced the first.
        uninstall(page, "com.example.maps");
        assertTrue(replies.isEmpty());
        uninstall(page, "com.example.notes");
        assertEquals("[{\"code\":\"0\"}]", replies.toString());
        assertTrue(earlier.isEmpty());
    }

    @Test
    public void destroyStopsReplies() {
        module.destroy();
        module.deleteApp("com.example.notes", replies::add);
        // Calling destroy a second time must not throw, and a request made after destroy must
        // never be answered.
        module.destroy();
        uninstall(page, "com.example.notes");
        assertTrue(replies.isEmpty());
    }
}
