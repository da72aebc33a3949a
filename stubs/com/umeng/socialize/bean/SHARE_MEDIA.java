// Stand-in for the platform enum of the Umeng share SDK, which is not on Maven Central.
package com.umeng.socialize.bean;

/**
 * Third-party platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    /**
     * Only three of the SDK's platforms.
     */
    QQ,
    WEIXIN,
    SINA
}
