/*
 * Drives VoiceSdkModule inside a Robolectric activity, as a runnable walk-through rather than a
 * check. It puts fake packages into the shadow package manager and attaches the module to the
 * activity. It then prints getAppInfo's code and each listed package with the length of its Base64
 * icon. Next it asks deleteApp to remove one package and prints the uninstall screen that request
 * opened. Finally it fakes the system's removal so the module can answer. The join, install and
 * uninstall helpers are shared with VoiceSdkModuleTest.
 */
package com.app.voicemodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** The start: the runtime's part and, for an uninstall, the system's part, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkModuleExample {
    static VoiceSdkModule join(Activity page) {
        VoiceSdkModule module = new VoiceSdkModule();
        // Both runtime fields point at one instance wrapping the activity, so the module gets the
        // same page context whichever field it reads.
        module.mWXSDKInstance = module.mUniSDKInstance = new UniSDKInstance(page);
        return module;
    }

    static ApplicationInfo install(Activity page, String packageName) {
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        packages.addPackage(packageName);
        // Returns the live ApplicationInfo rather than a copy, so callers can change flags or icon
        // after installing, as the tests do.
        return packages.getInternalMutablePackageInfo(packageName).applicationInfo;
    }

    static void uninstall(Activity page, String packageName) {
        shadowOf(page.getPackageManager()).removePackage(packageName);
        // The package is removed before the broadcast, so a receiver that looks it up already
        // finds it gone, as after a real uninstall.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        // Idling the main looper delivers the queued broadcast to registered receivers before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // System properties override the app list and the target; by default notes and maps are
        // installed and notes (apps[0]) is removed.
        String[] apps = System.getProperty("apps", "com.example.notes,com.example.maps").split(",");
        String name = System.getProperty("uninstall", apps[0]);
        Activity page = Robolectric.setupActivity(Activity.class);
        for (String app : apps) {
            install(page, app);
        }
        VoiceSdkModule module = join(page);
        module.getAppInfo(data -> {
            JSONObject reply = (JSONObject) data;
            System.out.println("getAppInfo code " + reply.get("code"));
            for (Object app : reply.getJSONArray("icon")) {
                JSONObject js = (JSONObject) app;
                System.out.println(js.get("packageName") + ", icon " + js.getString("image").length() + " Base64 chars");
            }
        });
        module.deleteApp(name, data -> System.out.println("deleteApp " + name + ": " + data));
        // Pops the intent deleteApp started, for example "package:com.example.notes".
        System.out.println("system opens " + shadowOf(page).getNextStartedActivity().getDataString());
        uninstall(page, name);
        module.destroy();
    }
}
