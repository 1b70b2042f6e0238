/*
 * Calls the static ad entry points of MyTTAdMgr and AppActivity the way the game's script does:
 * from a separate thread, with the work then run on the main looper by idle(). Reward video,
 * banner, full-screen video and interstitial are covered. Callbacks to the script are observed as
 * evalString lines under the Cocos2dxJavascriptJavaBridge tag, and ad events as log lines under
 * MyTTAdMgr.TAG and the NewInteracte class name. setUp clears all ad objects, launches a game and
 * clears the logs, so each test counts only its own entries.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.ttad.NewInteracte;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdk.login.LoginManager;
import testsupport.TestPortal;

/** The ad calls of the game's script, on a started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyTTAdMgrTest {
    /**
     * The full-screen video code logs under its own class name, so this string serves as the tag
     * for count.
     */
    private static final String FULL = "org.cocos2dx.javascript.ttad.NewInteracte";

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        MyTTAdMgr.clearAllAdObj();
        // This launch waits only until the policy dialog exists, not until it is added.
        launch();
        ShadowLog.clear();
    }

    private static AppActivity launch() throws Exception {
        final LoginManager login = LoginManager.InstanceHolder.INSTANCE;
        login.policyDialog = null;
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        TestPortal.await(() -> login.policyDialog != null);
        return game;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's script calls from its own thread. */
    private static void script(Runnable call) throws Exception {
        // Joining finishes the call's own work before any assertion, while whatever it posts to
        // the main looper still waits for idle().
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) msgs.add(item.msg);
        return msgs;
    }

    private static int count(String tag, String text) {
        int n = 0;
        // Matches are counted rather than just found, so one event can be told apart from a
        // repeated one.
        for (String msg : logs(tag)) if (msg.contains(text)) n++;
        return n;
    }

    @Test
    public void rewardVideoLoadsWhenNoneThenShowsOnceAndCallsTheScriptBack() throws Exception {
        MyTTAdMgr.mttRewardVideoAd = null;
        AppActivity.showVideoSuccess = false;
        // No ad is held, so this first call only loads one and the script gets no callback yet.
        script(AppActivity::showVideoAd);
        idle();
        TTRewardVideoAd loaded = MyTTAdMgr.mttRewardVideoAd;
        assertNotNull(loaded);
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());

        // Two calls in a row still show the ad only once. The field is unchanged until the main
        // looper runs, and after idle there is one success callback and a newly loaded ad.
        script(() -> { AppActivity.showVideoAd(); AppActivity.showVideoAd(); });
        assertSame(loaded, MyTTAdMgr.mttRewardVideoAd);
        idle();
        assertEquals(List.of("evalString: showVideoAd.successCb()"), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertTrue(AppActivity.showVideoSuccess);
        assertNotNull(MyTTAdMgr.mttRewardVideoAd);
        assertNotSame(loaded, MyTTAdMgr.mttRewardVideoAd);

        ShadowLog.clear();
        // An unverified reward sends the failure callback to the script instead.
        new RewardAdListener(new RewardVideoAdCallback()).onRewardVerify(false, 0, "", 1, "not verified");
        idle();
        assertEquals(List.of("evalString: showVideoAd.faileCb()"), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void bannerShowsTheContainerAddsTheRenderedBannerAndHides() throws Exception {
        RelativeLayout box = AppActivity.getBannerLayout();
        script(MyTTAdMgr::showBannerAd);
        // The container is still GONE before idle, so showing it and adding the banner happen on
        // the main thread.
        assertEquals(View.GONE, box.getVisibility());
        idle();
        TTNativeExpressAd banner = MyTTAdMgr.mBannerTTAd;
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());
        // Exactly one log line carries this size, so the first render was handled once.
        assertEquals(1, count(MyTTAdMgr.TAG, "height:75.0,width:300.0"));
        // A second render must not add another view, so the container keeps one child.
        banner.render(); // the slide renders the banner again
        idle();
        assertEquals(1, box.getChildCount());

        // A second show destroys the previous banner and puts the new one in its place, still
        // leaving one child.
        script(MyTTAdMgr::showBannerAd);
        idle();
        assertTrue(banner.destroyed);
        assertEquals(1, box.getChildCount());
        banner = MyTTAdMgr.mBannerTTAd;

        // hideBanner hides the container, destroys the current banner and removes its view.
        MyTTAdMgr.hideBanner();
        idle();
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(banner.destroyed);
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void dislikeHidesTheBannerAndARestartedGameShowsItInItsOwnContainer() throws Exception {
        MyTTAdMgr.showBannerAd();
        idle();
        TTNativeExpressAd banner = MyTTAdMgr.mBannerTTAd;
        // Choosing a dislike reason hides the container and destroys the banner, as hideBanner
        // does.
        banner.dislike.onSelected(0, "不感兴趣", false);
        idle();
        assertEquals(View.GONE, AppActivity.getBannerLayout().getVisibility());
        assertTrue(banner.destroyed);

        // A render failure adds nothing to the container.
        new BannerInteractionListener().onRenderFail(new View(AppActivity._appactivity), "fail", 1);
        assertEquals(0, AppActivity.getBannerLayout().getChildCount());

        // A new launch replaces AppActivity._appactivity, and getBannerLayout then returns the new
        // activity's container, which shows the next banner.
        launch();
        MyTTAdMgr.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, AppActivity.getBannerLayout().getVisibility());
        assertEquals(1, AppActivity.getBannerLayout().getChildCount());
    }

    @Test
    public void fullScreenVideoLoadsFirstThenShowsOnceOnTheUiThreadAndPreloads() throws Exception {
        // Held full-screen data is cleared, so the first call has nothing to show and only loads.
        NewInteracte.getInstant().clearAllData();
        script(MyTTAdMgr::showInteracteAd);
        idle();
        assertEquals(1, count(FULL, "onFullScreenVideoAdLoad"));

        // Of two calls in a row only one shows, and one more load follows, giving 2 loads in all.
        script(() -> { MyTTAdMgr.showInteracteAd(); MyTTAdMgr.showInteracteAd(); });
        idle();
        assertEquals(1, count(FULL, "FullVideoAd show"));
        assertEquals(2, count(FULL, "onFullScreenVideoAdLoad"));

        // The loaded video also shows on a call made from the main thread.
        MyTTAdMgr.showInteracteAd();
        idle();
        assertEquals(2, count(FULL, "FullVideoAd show"));
    }

    @Test
    public void clearAllAdObjDropsTheVideosAndDestroysTheBannerAndInterstitial() throws Exception {
        MyTTAdMgr.showBannerAd();
        // InterstitialLoadListener stores the loaded ad in mInteracteTTAd, which lets
        // clearAllAdObj be checked against it.
        TTAdManagerHolder.get().createAdNative(AppActivity._appactivity)
                .loadInteractionExpressAd(new AdSlot.Builder().build(), new InterstitialLoadListener());
        idle();
        TTNativeExpressAd banner = MyTTAdMgr.mBannerTTAd;
        TTNativeExpressAd interstitial = MyTTAdMgr.mInteracteTTAd;
        assertNotNull(MyTTAdMgr.mttRewardVideoAd);

        // After clearAllAdObj no full-screen video is left to show, so the next call shows
        // nothing.
        MyTTAdMgr.clearAllAdObj();
        assertNull(MyTTAdMgr.mttRewardVideoAd);
        assertTrue(banner.destroyed && interstitial.destroyed);
        MyTTAdMgr.showInteracteAd();
        idle();
        assertEquals(0, count(FULL, "FullVideoAd show"));
    }
}
