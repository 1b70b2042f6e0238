/*
 * Checks the app's start path under Robolectric. SplashActivity shows its ad, then starts
 * AppActivity and finishes itself, whichever of ad end, load error, timeout or skip comes first.
 * The started AppActivity then holds the banner container, loads a reward video, installs a
 * ToastCallback as the login listener, and turns login results into toasts or a finished game.
 * Every test first starts the shared portal server through TestPortal, so that network requests
 * get answers. launchGame waits until the login flow's policy dialog is attached, which shows that
 * the startup switch request has been answered.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.user.bean.UserInfo;
import sdk.core.common.user.store.UserInfoHolder;
import sdk.login.LoginManager;
import testsupport.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    @Test
    public void splashShowsItsAdThenOpensTheGameWhenTheAdEnds() {
        // This is checked before any activity is built, so the ad SDK init log must come from
        // application startup and be the first entry for this tag.
        assertEquals("初始化穿山甲成功:true", ShadowLog.getLogsForTag(TTAdManagerHolder.TAG).get(0).msg);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the posted work that adds the splash ad view, which is the container's
        // single child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.mSplashContainer.getChildCount());

        // idleFor runs the tasks scheduled within the next 3 seconds, which must include the ad
        // ending and the switch to the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensTheGame(splash);
    }

    @Test
    public void splashErrorTimeoutAndSkipOpenTheGameToo() {
        // Each pass builds a fresh SplashActivity and ends it one way: 0 by load error, 1 by
        // timeout, 2 by skip through a SplashInteractionListener that wraps the load listener.
        for (int i = 0; i < 3; i++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            SplashLoadListener load = new SplashLoadListener(splash);
            if (i == 0) load.onError(40001, "no ad");
            if (i == 1) load.onTimeout();
            if (i == 2) new SplashInteractionListener(load).onAdSkip();
            assertOpensTheGame(splash);
        }
    }

    /**
     * Only the next started activity is read, so that activity must be AppActivity, and the splash
     * must be finishing so that it does not stay below the game.
     */
    private static void assertOpensTheGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static AppActivity launchGame() throws Exception {
        final LoginManager login = LoginManager.InstanceHolder.INSTANCE;
        // LoginManager is a shared instance, so clearing policyDialog makes the wait below see
        // only the dialog of this launch.
        login.policyDialog = null;
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The switch answer (default data: status 1, no validity) shows the policy dialog.
        TestPortal.await(() -> login.policyDialog != null && login.policyDialog.isAdded());
        return game;
    }

    @Test
    public void gameActivityHoldsTheBannerContainerAndStartsAdsAndLogin() throws Exception {
        // Nulling the reward video first proves that the launch itself loads one.
        MyTTAdMgr.mttRewardVideoAd = null;
        AppActivity game = launchGame();
        assertSame(game, AppActivity._appactivity);
        RelativeLayout banner = AppActivity.getBannerLayout();
        // The banner layout is added straight to the content frame, not to a view inside it.
        assertSame(game.findViewById(android.R.id.content), banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        assertNotNull(MyTTAdMgr.mttRewardVideoAd);
        assertTrue(LoginManager.InstanceHolder.INSTANCE.listener instanceof ToastCallback);
    }

    @Test
    public void loginResultsAreToastedAndExit2005ClosesTheGame() throws Exception {
        AppActivity game = launchGame();
        LoginManager login = LoginManager.InstanceHolder.INSTANCE;
        // With no user held, result 100 makes no toast; once a user is held, the toast text
        // includes that uid.
        UserInfoHolder.INSTANCE.clear();
        login.notifyResult(100, "ok");
        assertNull(ShadowToast.getTextOfLatestToast());
        UserInfoHolder.INSTANCE.userInfo = new UserInfo();
        UserInfoHolder.INSTANCE.userInfo.uid = "10001";
        login.notifyResult(100, "ok");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("uid='10001'"));
        // Result 1009 toasts its message unchanged, and only 2005 finishes the game.
        login.notifyResult(1009, "网络异常");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        login.notifyResult(2005, "登录失败");
        assertTrue(game.isFinishing());
        // The held user is cleared so that later tests start with none.
        UserInfoHolder.INSTANCE.clear();
    }
}
