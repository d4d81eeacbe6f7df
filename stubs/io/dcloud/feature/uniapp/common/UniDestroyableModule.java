// Stand-in for the uni-app runtime (a host program): the base of a module, given its page by the runtime.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniDestroyableModule {
    public UniSDKInstance mWXSDKInstance;
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void destroy();
}
