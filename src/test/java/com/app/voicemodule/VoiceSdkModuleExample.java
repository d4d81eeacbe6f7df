package com.app.voicemodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the runtime's part and, for an uninstall, the system's part, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkModuleExample {
    static VoiceSdkModule join(Activity page) {
        VoiceSdkModule module = new VoiceSdkModule();
        module.mWXSDKInstance = module.mUniSDKInstance = new UniSDKInstance(page);
        return module;
    }

    static void uninstall(Activity page, String packageName) {
        shadowOf(page.getPackageManager()).removePackage(packageName);
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        String[] apps = System.getProperty("apps", "com.example.notes,com.example.maps").split(",");
        String name = System.getProperty("uninstall", apps[0]);
        Activity page = Robolectric.setupActivity(Activity.class);
        for (String app : apps) {
            shadowOf(page.getPackageManager()).addPackage(app);
        }
        VoiceSdkModule module = join(page);
        module.getAppInfo(data -> {
            System.out.println("getAppInfo code " + ((JSONObject) data).get("code"));
            for (Object app : ((JSONObject) data).getJSONArray("icon")) {
                JSONObject js = (JSONObject) app;
                System.out.println(js.get("packageName") + ", icon " + js.getString("image").length() + " Base64 chars");
            }
        });
        module.deleteApp(name, data -> System.out.println("deleteApp " + name + ": " + data));
        System.out.println("system opens " + shadowOf(page).getNextStartedActivity().getDataString());
        uninstall(page, name);
        module.destroy();
    }
}
