// Stand-in for the settings class of the Umeng share SDK, which is not on Maven Central: only holds the values.
package com.umeng.socialize;

/**
 * Sign-in settings handed to {@link UMShareAPI#setShareConfig}.
 */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;
    private int sinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
