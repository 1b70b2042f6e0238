/*
 * Drives LoginManager's flow against the portal server, with the game id in the config choosing
 * the answer the server gives. initSdk stores settings in the prefs named by ResourceUtil and asks
 * for the switch answer. It then shows LoginPolicyDialog, opens LoginSdk or reports an error.
 * login checks for an activity and a network, reuses a held user or logs in over the network, then
 * hands the account to the ZenvaRioManager check. Results reach Rec as "code message" strings.
 * LoginManager, LoginCoordinator, EventReporter, LoginSdk and ResourceUtil keep shared state, so
 * setUp resets each of them before every test.
 */
package sdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.client.fcm.login.LoginConfig;
import api.client.fcm.login.ResultCallback;
import app.common.util.HttpClient;
import app.event.EventReporter;
import app.user.bean.UserInfo;
import app.zenvario.ZenvaRioManager;
import sdk.core.auth.login.AuthConfig;
import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.auth.login.manager.LoginSdk;
import sdk.core.common.account.LoginCoordinator;
import sdk.core.common.base.util.Logger;
import sdk.core.common.user.store.UserInfoHolder;
import testsupport.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Results are kept in arrival order, so tests can check both their text and their count.
     */
    static class Rec implements ResultCallback {
        final List<String> got = new ArrayList<>();

        public void onResult(int code, String message) {
            got.add(code + " " + message);
        }
    }

    final LoginManager m = LoginManager.InstanceHolder.INSTANCE;
    final LoginCoordinator coordinator = LoginCoordinator.InstanceHolder.INSTANCE;
    /**
     * Seconds since the epoch, the same unit as the startTime stored in prefs; for example, now -
     * 60 is one minute ago.
     */
    final long now = System.currentTimeMillis() / 1000;
    Activity act;
    Rec rec;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoHolder.INSTANCE.clear();
        coordinator.activity = null;
        coordinator.callback = null;
        // Without this reset, a running flag left true by an earlier test would carry into the
        // next login.
        coordinator.running.set(false);
        EventReporter.SingletonHolder.instance.loginCallback = null;
        LoginSdk.INSTANCE.release();
        LoginSdk.INSTANCE.debug = false;
        // initSdk sets this static game id, so it is reset for tests that call login without
        // initSdk.
        ResourceUtil.gameId = null;
        m.policyDialog = null;
        m.switchInfo = null;
        m.loginReady = false;
        m.activity = act;
        m.listener = rec = new Rec();
        // This opens the same prefs file the SDK uses, so tests can seed it and read back what the
        // flow wrote.
        prefs = act.getSharedPreferences(ResourceUtil.getPrefsName(), Context.MODE_PRIVATE);
    }

    private void config(String gameId, int loginMode) {
        // After the game id come orientation 1, app key "key", user id "u9" and the login mode,
        // which AuthConfig later carries.
        m.config = new LoginConfig(gameId, 1, "key", "u9", loginMode);
    }

    private void lastLogin(long startTime, String ids) {
        // commit writes at once, so the flow reads the seeded time and the "|"-separated id list.
        prefs.edit().putLong("startTime", startTime).putString("policyIdList", ids).commit();
    }

    private String awaitResult() throws Exception {
        TestPortal.await(() -> !rec.got.isEmpty());
        return rec.got.get(0);
    }

    /** The first report of the anti-addiction check for uid 10001 has been answered. */
    private void awaitCheckReported() throws Exception {
        TestPortal.await(() -> prefs.contains("10001"));
    }

    private FragmentManager shown() {
        FragmentManager fm = act.getFragmentManager();
        // Runs pending fragment transactions and posted work, so isAdded and findFragmentByTag
        // reflect the latest show or dismiss.
        fm.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fm;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void initSdkStoresSettingsThenPolicyDialogButtonLogsIn() throws Exception {
        lastLogin(now - 60, "u1");
        config("default", 0);
        m.initSdk();
        // These values are written inside initSdk itself, before the switch request is answered.
        assertTrue(prefs.getBoolean("from_fcm", false));
        assertEquals("default", prefs.getString("gameId", null));
        assertEquals(1, prefs.getInt("orientation", 0));
        assertEquals("default", ResourceUtil.gameId);

        TestPortal.await(() -> m.policyDialog != null);
        LoginPolicyDialog dialog = m.policyDialog;
        shown();
        // validity 0: the dialog shows even within a window after the last login
        assertEquals(1, m.switchInfo.status);
        assertEquals(0, m.switchInfo.validity);
        assertTrue(m.switchInfo.content.startsWith("欢迎来到游戏"));
        assertEquals(m.switchInfo.content, dialog.contentView.getText().toString());
        assertEquals("去认证", dialog.knowButton.getText().toString());

        // The button starts login; after success the dialog is dismissed and the check is
        // reported.
        dialog.knowButton.performClick();
        assertEquals("100 Login Success", awaitResult());
        shown();
        assertFalse(dialog.isAdded());
        awaitCheckReported();
    }

    @Test
    public void otherSwitchStatusOpensLoginSdkWhoseLeavingExits() throws Exception {
        // This game id answers with a switch status that skips the dialog and opens LoginSdk;
        // leaving the SDK reports 2005.
        config("direct", 0);
        m.initSdk();
        assertEquals("2005 Exit Game", awaitResult());
        AuthConfig auth = LoginSdk.INSTANCE.config;
        assertEquals(1, auth.orientation);
        assertEquals("key", auth.appKey);
        assertEquals("u9", auth.userId);
        assertEquals("", auth.message);
        // Debug mode is on here by default. Turning it off before initSdk carries through to
        // LoginSdk, and the finally block turns it back on for later tests.
        assertTrue(LoginSdk.INSTANCE.debug);
        assertTrue(m.loginReady);
        assertNull(m.policyDialog);

        m.setDebugMode(false);
        try {
            rec.got.clear();
            m.initSdk();
            awaitResult();
            assertFalse(LoginSdk.INSTANCE.debug);
        } finally {
            m.setDebugMode(true);
        }
    }

    @Test
    public void initSdkOfflineShowsNetworkDialogThatRetriesOrExits() throws Exception {
        // With no active network, initSdk shows NetErrorDialog and stores nothing.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        config("default", 0);
        m.initSdk();
        NetErrorDialog first = (NetErrorDialog) shown().findFragmentByTag("com.fcm.sdk:ent.error");
        assertFalse(prefs.contains("gameId"));
        assertEquals("确定", first.positiveButton.getText().toString());
        // Retrying dismisses this dialog; still offline, a new dialog appears and nothing is
        // reported.
        first.positiveButton.performClick();
        NetErrorDialog second = (NetErrorDialog) shown().findFragmentByTag("com.fcm.sdk:ent.error");
        assertFalse(first.isAdded());
        assertNotSame(first, second);
        assertTrue(rec.got.isEmpty());

        assertEquals("取消", second.negativeButton.getText().toString());
        // Cancel reports 2005 and removes the dialog.
        second.negativeButton.performClick();
        assertEquals(Arrays.asList("2005 Exit Game"), rec.got);
        assertNull(shown().findFragmentByTag("com.fcm.sdk:ent.error"));
    }

    @Test
    public void initSdkWithoutGameIdReports10001AndSendsNothing() throws Exception {
        config("", 0);
        m.initSdk();
        // a request would have been answered once the request thread drains
        HttpClient.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty game id fails before any request is sent and before any prefs are written.
        assertEquals(Arrays.asList("10001 Game ID must be not empty"), rec.got);
        assertNull(m.policyDialog);
        assertFalse(prefs.contains("from_fcm"));
    }

    @Test
    public void switchErrorsReachTheListener() throws Exception {
        // Each game id makes the server answer the switch request differently. The result is
        // matched as a prefix, so "-1 " fits the bad-JSON case whatever text follows. In every
        // case no switch info is kept and no dialog is shown.
        String[][] cases = {
                {"switch_other", "4001 游戏配置不存在"},
                {"switch_empty", "-1 服务端异常"},
                {"switch_badjson", "-1 "},
                {"switch_http500", "500 Internal Server Error"}};
        for (String[] c : cases) {
            rec.got.clear();
            config(c[0], 0);
            m.initSdk();
            assertTrue(c[0] + ": " + rec.got, awaitResult().startsWith(c[1]));
            assertNull(m.switchInfo);
            assertNull(m.policyDialog);
        }
    }

    @Test
    public void policyWindowDecidesBetweenLoginAndDialog() throws Exception {
        String[][] cases = {
                // gameId, login mode, seconds since last login, ids, status of u1, status of u0
                {"window", "0", "60", "u1", "3", "0"},
                {"window", "0", "" + 8 * 86400, "u1", "0", "0"},
                {"direct", "1", "60", "u1", "0", "0"},
                {"window", "0", "60", "u1|u0", "2", "3"}};
        // Each case reseeds the prefs and clears the dialog and results, so the wait ends on
        // whichever of a dialog or a result comes first for that case.
        for (String[] c : cases) {
            m.policyDialog = null;
            rec.got.clear();
            lastLogin(now - Long.parseLong(c[2]), c[3]);
            // The statuses are stored under the policy ids themselves as keys.
            prefs.edit().putInt("u1", Integer.parseInt(c[4])).putInt("u0", Integer.parseInt(c[5])).commit();
            config(c[0], Integer.parseInt(c[1]));
            m.initSdk();
            TestPortal.await(() -> m.policyDialog != null || !rec.got.isEmpty());
            // Array identity is compared, which is true only for the final row.
            boolean last = c == cases[cases.length - 1];
            // only the last case logs in at once: in the window, and the newest id is not 3
            assertEquals(c[0] + c[2] + c[3], !last, m.policyDialog != null);
        }
        // The final case's login completes, and its check is reported like any network login.
        assertEquals("100 Login Success", awaitResult());
        awaitCheckReported();
    }

    @Test
    public void loginNeedsActivityAndNetworkAndReusesHeldUser() throws Exception {
        config("default", 0);
        m.activity = null;
        m.login();
        // This result and the offline one are reported synchronously, with no wait.
        assertEquals("-1000 activity不能为空", rec.got.get(0));

        m.activity = act;
        NetworkInfo up = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        m.login();
        assertEquals("1009 网络异常，请检查网络", rec.got.get(1));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity()).setActiveNetworkInfo(up);
        UserInfo held = new UserInfo();
        held.uid = "7";
        // With a user already held, login reports success at once without leaving the coordinator
        // running, and it dismisses a shown policy dialog.
        UserInfoHolder.INSTANCE.userInfo = held;
        LoginPolicyDialog dialog = new LoginPolicyDialog();
        Bundle args = new Bundle();
        args.putString("content", "text");
        dialog.setArguments(args);
        m.policyDialog = dialog;
        dialog.show(act.getFragmentManager(), "policy");
        shown();
        m.login();
        assertEquals("100 Login Success", rec.got.get(2));
        assertFalse(coordinator.running.get());
        shown();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void networkLoginHoldsAccountAndChecksItUntilRelease() throws Exception {
        // An earlier id is seeded, so the new uid is put in front: "10001|u1".
        prefs.edit().putString("policyIdList", "u1").commit();
        config("default", 0);
        ResourceUtil.gameId = "default";
        m.login();
        // running is true while the network login is in flight and false once the result arrives.
        assertTrue(coordinator.running.get());
        assertEquals("100 Login Success", awaitResult());
        assertFalse(coordinator.running.get());
        assertEquals("10001|u1", prefs.getString("policyIdList", null));
        assertTrue(prefs.getLong("startTime", 0) >= now);
        ZenvaRioManager check = ZenvaRioManager.SingletonHolder.instance;
        assertEquals("10001", check.uid);
        awaitCheckReported();
        assertNotNull(check.authResult.token);
        assertEquals("10001", sdk.account.login.api.LoginManager.getLoginInfo().uid);
        // the check's exit reaches the game through the flow's listener
        EventReporter.SingletonHolder.instance.report(2005, "退出游戏或者注销账号");
        assertEquals("2005 Exit Game", rec.got.get(1));

        // setDebugMode switches both Logger and LoginSdk debug together.
        m.setDebugMode(false);
        assertFalse(Logger.enabled || LoginSdk.INSTANCE.debug);
        m.setDebugMode(true);
        assertTrue(Logger.enabled && LoginSdk.INSTANCE.debug);

        // Gives release a config and a running coordinator to clear.
        LoginSdk.INSTANCE.config = new AuthConfig();
        coordinator.running.set(true);
        m.release();
        assertNull(sdk.account.login.api.LoginManager.getLoginInfo());
        assertFalse(coordinator.running.get());
        assertNull(check.authResult.token);
        assertNull(LoginSdk.INSTANCE.config);
    }

    @Test
    public void networkLoginErrorsAndSignInAgain() throws Exception {
        String[][] cases = {
                // login game id, game id of the sign-in again, result
                {"login_1102", "default", "2005 Exit Game"},
                {"login_2005", "default", "2005 Exit Game"},
                {"login_3001", "default", "3001 服务器维护中"},
                {"login_2006", "login_2006", "2006 login failed"},
                {"login_noaccount", "login_noaccount", "-1 login failed"},
                {"login_noaccount", "default", "100 login success"}};
        for (String[] c : cases) {
            rec.got.clear();
            config(c[0], 0);
            // The sign-in again uses ResourceUtil.gameId, which is separate from the config's game
            // id. Only the last case, with "default" here, ends in success and leaves uid 10001
            // held.
            ResourceUtil.gameId = c[1];
            m.login();
            assertEquals(c[0], c[2], awaitResult());
        }
        assertEquals("10001", UserInfoHolder.INSTANCE.userInfo.uid);
        awaitCheckReported();
    }
}
