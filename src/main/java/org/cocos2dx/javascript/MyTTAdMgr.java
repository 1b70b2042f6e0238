/*
 * Static facade over the ad SDK for reward video, banner and interstitial ads. init must run
 * first: it creates the TTAdNative that every load method uses, bound to AppActivity._appactivity.
 * Loads are asynchronous, and their results arrive in listener classes of this package, which
 * share state with this class through its package-private static fields. View changes are posted
 * with runOnUiThread, while loads and destroys run on the caller's thread.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.ttad.NewInteracte;

public class MyTTAdMgr {

    static final String TAG = MyTTAdMgr.class.getName();

    /**
     * Base time in milliseconds that AppDownloadListener.onIdle subtracts from the current time
     * when logging.
     */
    static long startTime = 0;
    static TTNativeExpressAd mInteracteTTAd;
    static TTNativeExpressAd mBannerTTAd;
    /**
     * Set in init; each load method calls into it, so loading before init throws a
     * NullPointerException.
     */
    private static TTAdNative mTTAdNative;
    private static boolean isFirstshowBanner = true;

    static boolean mIsLoaded;
    private static RelativeLayout bannerLayout;
    static boolean mHasShowDownloadActive;
    /**
     * Loaded reward video waiting to be shown; showVideoAd consumes it and clearVideoAd drops it.
     */
    static TTRewardVideoAd mttRewardVideoAd;


    static void bindBannerAdListener(TTNativeExpressAd ttNativeExpressAd) {
        ttNativeExpressAd.setExpressInteractionListener(new BannerInteractionListener());
        bindBannerDislike(ttNativeExpressAd);
        // 下载类广告需要设置下载监听器
        if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttNativeExpressAd.setDownloadListener(new BannerDownloadListener());
        }
    }

    private static void bindBannerDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(AppActivity._appactivity, new BannerDislikeCallback());
    }

    /**
     * Renders mInteracteTTAd, then attaches the interaction and dislike listeners to ad, plus a
     * download listener for download-type ads.
     */
    static void bindInterAdListener(TTNativeExpressAd ad) {
        mInteracteTTAd.render();
        ad.setExpressInteractionListener(new InterstitialInteractionListener());
        bindInterDislike(ad);
        // 下载类广告需要设置下载监听器
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new AppDownloadListener());
        }
    }

    private static void bindInterDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(AppActivity._appactivity, new DislikeCallback());
    }

    /**
     * Releases every ad held here plus the NewInteracte data; afterwards showVideoAd finds no
     * video and starts a new load.
     */
    public static void clearAllAdObj() {
        clearVideoAd();
        clearBannerAd();
        clearInteracteAd();
        NewInteracte.getInstant().clearAllData();
    }

    static void clearBannerAd() {
        if (null != mBannerTTAd)
            mBannerTTAd.destroy();
    }

    private static void clearInteracteAd() {
        if (null != mInteracteTTAd)
            mInteracteTTAd.destroy();
    }

    private static void clearVideoAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }

    /**
     * Looks up AppActivity's banner container once and caches it for ShowBannerTask and
     * HideBannerTask.
     */
    public static RelativeLayout getBannerLayout() {
        if (bannerLayout == null) {
            bannerLayout = AppActivity.getBannerLayout();
        }
        return bannerLayout;
    }

    /**
     * The hide is queued to the UI thread but the destroy below runs at once. Off the UI thread,
     * the ad can therefore be destroyed before its container hides; on the UI thread,
     * runOnUiThread runs the task immediately.
     */
    public static void hideBanner() {
        AppActivity._appactivity.runOnUiThread(new HideBannerTask());

        //清除banner广告
        if (null != mBannerTTAd) {
            mBannerTTAd.destroy();
        }
    }

    /**
     * Needs AppActivity._appactivity to be set; after creating the loader it asks for permissions,
     * preloads a reward video and shows the NewInteracte ad.
     */
    public static void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity._appactivity);
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity._appactivity);
        loadVideoAd();
        isFirstshowBanner = true;
        // A new AppActivity brings a new banner container: drop the one cached from the last.
        bannerLayout = null;
        NewInteracte.getInstant().showNewInteractAd();
    }

    /**
     * Builds a reward video request for codeId; the loaded ad arrives asynchronously in
     * RewardVideoAdCallback.
     */
    private static void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求用途为预加载还是实时加载
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(10)  //奖励的数量
                .setUserID("123456")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoAdCallback());
    }

    private static void loadBannerAd(String codeId, int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new BannerLoadListener());
    }

    private static void loadInteracteAd(String codeId, int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) // 广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        //请求广告，调用插屏广告异步请求接口
        mTTAdNative.loadInteractionExpressAd(adSlot, new InterstitialLoadListener());
    }

    static void loadVideoAd() {
        loadAd(AdConstans.VIDEO_ID);
    }

    static void removeViewByLayout(RelativeLayout expressContainer) {
        if (expressContainer != null) {
            expressContainer.removeAllViews();
        }
    }

    /**
     * Shows the container on the UI thread and requests a fresh 300 by 75 dp banner, a 4:1 strip,
     * on every call.
     */
    public static void showBannerAd() {
        AppActivity._appactivity.runOnUiThread(new ShowBannerTask());
        loadBannerAd(AdConstans.BANNER_ID, 300, 75);

    }

    public static void showInteracteAd() {
        NewInteracte.getInstant().showNewInteractAd();
    }

    /**
     * A ready video is shown once: the reference is cleared right after, so a second call before
     * the next load completes takes the else branch, which shows nothing and only starts a load.
     */
    public static void showVideoAd() {
        if (mttRewardVideoAd != null) {
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(AppActivity._appactivity);
            mttRewardVideoAd = null;
        } else {
            Log.e(TAG, "请加载广告");
            //加载广告
            loadVideoAd();
        }
    }
}
