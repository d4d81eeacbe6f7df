/*
 * Lets a uni-app page list user-installed apps with Base64 PNG icons, and start the system
 * uninstall of a package. deleteApp records the target package and callback, then registers an
 * inner receiver once. That receiver invokes the callback when the matching removal broadcast
 * arrives, and destroy unregisters it.
 */
package com.app.voicemodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class VoiceSdkModule extends UniDestroyableModule {
    private UninstallReceiver mUninstallReceiver;
    private String uninstallPackage;
    /**
     * Non-null once the receiver is registered; both registration and destroy key off it.
     */
    IntentFilter filter;
    UniJSCallback jsCallback;


    @UniJSMethod(uiThread = true)
    public void getAppInfo(UniJSCallback callback) {
        // When the context is not an Activity nothing runs, not even the callback.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            JSONObject result = new JSONObject();
            JSONArray apps = new JSONArray();

            try {
                //获取已安装应用程序的信息
                List<PackageInfo> packages = mWXSDKInstance.getContext().getPackageManager().getInstalledPackages(0);

                // Only entries without FLAG_SYSTEM are kept, so preinstalled system packages are
                // skipped.
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    // 过滤系统应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // 获得应用程序的包名
                        String packageName = packageInfo.applicationInfo.packageName;
                        JSONObject app = new JSONObject();
                        app.put("image", drawableToByte(packageInfo.applicationInfo.loadIcon(mWXSDKInstance.getContext().getPackageManager())));
                        app.put("packageName", packageName);
                        apps.add(app);
                    }
                }
                result.put("code", "0");
                result.put("icon", apps);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as one icon that cannot be rendered, discards the whole list
                // and returns only code 1.
                result.put("code", "1");
            }
            callback.invoke(result);
        }
    }

    @UniJSMethod(uiThread = true)
    public void deleteApp(String packageName, UniJSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (mUninstallReceiver == null) {
                mUninstallReceiver = new UninstallReceiver();
            }
            // The filter doubles as a registered flag, so repeated calls register the receiver
            // only once.
            if (filter == null) {
                filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
                filter.addDataScheme("package");
                mWXSDKInstance.getContext().registerReceiver(mUninstallReceiver, filter);
            }
            // Only the latest package and callback are kept, so an earlier pending request stops
            // being reported.
            uninstallPackage = packageName;
            jsCallback = callback;
            // A package: URI with ACTION_DELETE opens the uninstall prompt; if the user cancels,
            // no broadcast comes and the callback never fires.
            Uri packageUri = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            mUniSDKInstance.getContext().startActivity(intent);
        }
    }

    public synchronized String drawableToByte(Drawable drawable) {
        if (drawable != null) {
            // Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones get RGB_565; an
            // intrinsic size of -1 makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Presizes the buffer at four bytes per pixel, e.g. a 48x48 icon gives 9216 bytes.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;

            // 创建一个字节数组输出流,流的大小为size
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    baos);

            // Base64.DEFAULT wraps long output, so the returned string contains line breaks.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        } else return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void destroy() {
        // 仅在已注册时注销
        if (filter != null) {
            // Guarded because unregistering a receiver that was never registered throws.
            mWXSDKInstance.getContext().unregisterReceiver(mUninstallReceiver);
        }
    }

    private class UninstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // PACKAGE_REMOVED fires for every removed package, so the data string must match the
            // stored target before code 0 is reported.
            if (uninstallPackage != null && ("package:" + uninstallPackage).equals(intent.getDataString())) {
                JSONObject result = new JSONObject();
                result.put("code", "0");
                jsCallback.invoke(result);
            }
        }
    }

}
