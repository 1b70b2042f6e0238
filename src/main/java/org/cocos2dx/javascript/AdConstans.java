/*
 * String constants for ad setup, one per key or ad slot; MyTTAdMgr passes VIDEO_ID and BANNER_ID
 * as the code ids of its reward video and banner requests.
 */
package org.cocos2dx.javascript;

public class AdConstans {
    //广告配置
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String GAME_ID = "YOUR_GAME_ID";

    public static final String BANNER_ID = "YOUR_BANNER_ID";
    public static final String VIDEO_ID = "YOUR_VIDEO_ID";
    public static final String INTERACTE_ID = "YOUR_INTERACTE_ID";
    public static final String NEW_INTERACTE_ID = "YOUR_NEW_INTERACTE_ID";

    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
}
