// Stand-in for the Umeng auto-update SDK, which is not on Maven Central (and discontinued): does nothing.
package com.umeng.update;

import android.content.Context;

/**
 * App update check; no update server is asked.
 */
public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    /**
     * Returns at once; the Umeng SDK starts an update check here.
     */
    public static void forceUpdate(Context context) {
    }
}
