// Stand-in for a sign-in and share SDK (com.umeng.socialize), which no registry serves: the
// platforms the app signs in with or shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The real enum lists many more platforms.
     */
    WEIXIN, QQ
}
