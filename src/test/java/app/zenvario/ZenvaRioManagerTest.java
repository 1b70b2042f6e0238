/*
 * Exercises ZenvaRioManager and SdkController against the test portal. Each test sets the game id
 * that selects the portal's answer and starts the check for a fixed user. It waits until the
 * answer's status lands in the preferences, then drains the main looper. Finally it inspects the
 * dialogs, the float tip, the auth web page, the heartbeat timing and the error codes sent to the
 * login callback. The manager and controller are singletons that live across tests, so setUp
 * resets them first.
 */
package app.zenvario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.Logger;
import app.common.widget.FloatPopup;
import app.config.SdkConfig;
import app.event.EventReporter;
import app.support.ResourceUtil;
import app.user.bean.UserInfo;
import app.user.js.JsBridge;
import app.zenvario.bean.AuthBean;
import sdk.core.common.user.store.UserInfoHolder;
import sdk.login.LoginFlowCallback;
import sdk.login.LoginManager;
import testsupport.TestPortal;
import text.html.links.HighlightLinkMovement;
import text.html.links.TagLinkSpan;

@RunWith(RobolectricTestRunner.class)
public class ZenvaRioManagerTest {
    /**
     * Both are process-wide singletons, so setUp clears their fields before each test.
     */
    ZenvaRioManager m = ZenvaRioManager.SingletonHolder.instance;
    SdkController sc = SdkController.SingletonHolder.instance;
    Activity act;
    UserInfo user = new UserInfo();
    /**
     * Error codes received by the login callback; tests compare them with the codes the UI should
     * report.
     */
    List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops the views and references a previous test left behind; reset then clears the token
        // and stops the heartbeat.
        m.floatPopup = null;
        m.antiDialog = null;
        m.authDialog = null;
        m.dialogRef = m.authRef = m.tipRef = null;
        m.activity = null;
        m.reset();
        // Zero, so any 60 or 42 asserted later comes only from the test's own steps.
        sc.retryDuration = 0;
        Logger.enabled = true;
        SdkConfig.isTest = false;
        user.uid = "u1";
        user.nick = "n1";
        user.platform = "android";
        user.token = "tk1";
        // The check reads this user; its uid u1 is also the preferences key the helpers wait on.
        UserInfoHolder.INSTANCE.userInfo = user;
        // Orientation 1 appears as the orientation value in the auth page address.
        ResourceUtil.orientation = 1;
        // Overrides only onErrorCode to record codes; the other callbacks keep LoginFlowCallback's
        // behaviour.
        EventReporter.SingletonHolder.instance.loginCallback = new LoginFlowCallback(LoginManager.InstanceHolder.INSTANCE) {
            @Override
            public void onErrorCode(int code, String msg) {
                codes.add(code);
            }
        };
    }

    SharedPreferences prefs() {
        // The same file name as the production code, so the test sees what the check stores.
        return act.getSharedPreferences(ResourceUtil.getPrefsName(), 0);
    }

    /** Runs the check as the login does, with the answers of this gid, and waits for the answer. */
    void check(String gid) throws Exception {
        ResourceUtil.gameId = gid;
        // Clears the stored status first, so the wait below ends only on this check's answer.
        prefs().edit().clear().commit();
        m.startCheck(act, user);
        // The check stores the status under the uid, so its presence means the answer arrived.
        TestPortal.await(() -> prefs().contains("u1"));
        // The answer arrives off the main thread; idling runs the UI work it posted.
        idle();
    }

    void idle() {
        // Pending fragment transactions run first, so the lookups below see added or removed
        // dialogs.
        act.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idleFor(int seconds) {
        // Moves the main looper's clock forward, running the heartbeat and auto-hide tasks due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    ZenvaRioDialog anti() {
        // Looks the dialog up by tag each time, so null means it was dismissed.
        return (ZenvaRioDialog) act.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti");
    }

    AuthWebDialog web() {
        return (AuthWebDialog) act.getFragmentManager().findFragmentByTag("com.hykb.sdk:auth.web");
    }

    TipDialog tip() {
        return (TipDialog) act.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti.tip");
    }

    View floatView(String id) {
        // Resolves the view id by resource name within the float popup's content.
        return m.floatPopup.contentView.findViewById(ResourceUtil.getResId(act, id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString().trim();
    }

    boolean logged(String msg) {
        // Matches whole messages logged under the tag fcm.
        return ShadowLog.getLogsForTag("fcm").stream().anyMatch(l -> msg.equals(l.msg));
    }

    /**
     * The heartbeat comes every 60 seconds. The first report is sent at check time with duration
     * 0, and the next after 60 seconds with duration 60 and the token from the previous answer.
     */
    @Test
    public void startCheckSendsFirstReportThenHeartbeatsAndStoresTheStatus() throws Exception {
        List<String> forms = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port. The handler records each request's path and
        // form body and always answers status 1 with token tk2.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            forms.add(ex.getRequestURI().getPath() + "?" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":200,\"result\":{\"status\":1,\"token\":\"tk2\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = System.getProperty("portal.url");
        // Points the portal base at this server for the whole test; finally restores it.
        System.setProperty("portal.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            check("g7");
            // Status 1 from the answer is stored under the uid u1.
            assertEquals(1, prefs().getInt("u1", -1));
            assertEquals("您在示例实名库的身份是成年人，可正常游戏。", ShadowToast.getTextOfLatestToast());
            String first = forms.get(0);
            assertTrue(first, first.startsWith("/game/fcm/report?"));
            // The first report carries the game id, the user's uid and first token, zero duration
            // and ptid 1020.
            for (String p : new String[]{"gid=g7", "uid=u1", "token=tk1", "duration=0", "ptid=1020"}) {
                assertTrue(first, first.contains(p));
            }
            // At 59 seconds nothing new has been sent; the second report is due at exactly 60.
            idleFor(59);
            assertEquals(1, forms.size());
            idleFor(1);
            TestPortal.await(() -> forms.size() == 2);
            // The token tk2 from the first answer replaces tk1 in the next report.
            assertTrue(forms.get(1), forms.get(1).contains("duration=60") && forms.get(1).contains("token=tk2"));
        } finally {
            System.setProperty("portal.url", url);
            server.stop(0);
        }
        // After the check, a newly created activity becomes the manager's activity.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(next, m.activity);
    }

    @Test
    public void dialogShowsOneBeanAndASecondCallRefreshesItInPlace() throws Exception {
        check("report_201");
        ZenvaRioDialog d = anti();
        assertTrue(d.getDialog().isShowing());
        assertEquals("您尚未实名认证，请先完成认证", text(d.contentView));
        assertEquals("未实名用户体验时长为1小时\n认证后可继续游戏", text(d.detailView));
        assertEquals(View.GONE, d.noticeView.getVisibility());
        assertEquals("去认证", text(d.firstButton));
        assertEquals("退出游戏", text(d.secondButton));
        // With two buttons, the divider shows and the first button gets the left-button
        // background.
        assertEquals(View.VISIBLE, d.divider.getVisibility());
        assertEquals(ResourceUtil.getDrawableId(act, "hykb_bg_default_dialog_left_btn"),
                shadowOf(d.firstButton.getBackground()).getCreatedFromResId());

        check("report_203");
        ZenvaRioDialog d2 = anti();
        // A second answer refreshes the dialog already shown instead of adding a new fragment.
        assertSame(d, d2);
        assertTrue(d2.getDialog().isShowing());
        assertEquals("当前时段不可游戏", text(d2.contentView));
        // A bean with one button hides the second button and the divider, and gives the first
        // button the single-button background.
        assertEquals(View.GONE, d2.secondButton.getVisibility());
        assertEquals(View.GONE, d2.divider.getVisibility());
        assertEquals(ResourceUtil.getDrawableId(act, "hykb_bg_default_dialog_single_btn"),
                shadowOf(d2.firstButton.getBackground()).getCreatedFromResId());
        // This button exits: code 2005 goes to the login callback and the dialog closes.
        d2.firstButton.performClick();
        idle();
        assertEquals(List.of(2005), codes);
        assertNull(anti());
    }

    /**
     * The float tip shows for three seconds: it is still visible after 2 seconds and gone after 3.
     */
    @Test
    public void floatTipShowsClosesDismissesItselfAndIsReused() throws Exception {
        check("report_201_float");
        assertTrue(m.floatPopup.showing);
        assertEquals("您尚未实名认证", text(floatView("tv_tip")));
        assertEquals("去认证", text(floatView("tv_detail")));
        idleFor(2);
        assertTrue(m.floatPopup.showing);
        idleFor(1);
        assertFalse(m.floatPopup.showing);

        // A later check reuses the same popup object.
        FloatPopup popup = m.floatPopup;
        check("report_201_float");
        assertSame(popup, m.floatPopup);
        assertTrue(popup.showing);
        // The close icon hides the tip at once.
        floatView("iv_close").performClick();
        assertFalse(popup.showing);

        check("report_201_float");
        // The detail text hides the tip and opens the auth web dialog.
        floatView("tv_detail").performClick();
        idle();
        assertFalse(popup.showing);
        assertNotNull(web());
    }

    @Test
    public void authWebLoadsTheIdentityPageBackReports2008AndFinishRunsTheCheckAgain() throws Exception {
        check("report_201");
        // The first button of a 201 dialog closes it and opens the identity page.
        anti().firstButton.performClick();
        idle();
        assertNull(anti());
        AuthWebDialog w = web();
        // The address is built from orientation 1, the game id, the uid, the platform and the
        // current token.
        assertEquals("https://www.portal.example/sdk/idcard.php?orientaion=1&gameId=report_201&uid=u1&type=android&token=tk1",
                shadowOf(w.webView).getLastLoadedUrl());
        // Both key down and key up are sent, as in a real Back press; closing the page this way
        // reports 2008.
        w.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(web());
        assertEquals(List.of(2008), codes);

        // Opens the page again to reach its JavaScript bridge.
        m.showAuthWeb(act);
        idle();
        JsBridge bridge = (JsBridge) shadowOf(web().webView).getJavascriptInterface("HykbJsInterface");
        // A new game id and cleared preferences make the wait prove that onVerifyFinished started
        // a fresh check, answered with status 1.
        ResourceUtil.gameId = "report_adult";
        prefs().edit().clear().commit();
        bridge.onVerifyFinished();
        TestPortal.await(() -> prefs().getInt("u1", -1) == 1);
        idle();
        // A finished verification also closes the page.
        assertNull(web());
    }

    /** Plays on for the given seconds and waits until the answer to that heartbeat's report has been applied. */
    void playUntilAnswered(int seconds) throws Exception {
        // Clearing first makes the wait end only on the answer to the heartbeat sent in this
        // period.
        prefs().edit().clear().commit();
        idleFor(seconds);
        TestPortal.await(() -> prefs().contains("u1"));
        idle();
    }

    /**
     * With the default answers, timed beans appear only at their heartbeats: the float at 60 s,
     * the dialog at 120 s, and both gone at 180 s.
     */
    @Test
    public void heartbeatShowsTimedBeansOnceAfterTheAnswerAndAFailedReportShowsTheNetworkTip() throws Exception {
        check("default");
        // No float tip exists before the first heartbeat's answer.
        idleFor(59);
        assertNull(m.floatPopup);
        playUntilAnswered(1);
        assertTrue(m.floatPopup.showing);
        playUntilAnswered(60);
        assertTrue(anti().getDialog().isShowing());
        assertEquals("您尚未实名认证，游戏时长受限。", text(anti().contentView));
        playUntilAnswered(60);
        assertNull(anti());
        assertFalse(m.floatPopup.showing);

        // From here on, reports get a failing HTTP answer.
        m.gameId = "report_http500";
        idleFor(60);
        TestPortal.await(() -> tip() != null);
        idle();
        // The failed report leaves retryDuration at 60 and stops the heartbeat.
        assertEquals(60, sc.retryDuration);
        assertFalse(sc.running);
        TipDialog t = tip();
        // Set by hand, so the next assert shows the retry does not recompute the value.
        sc.retryDuration = 42;
        t.confirmButton.performClick();
        // Confirm retries; the retry fails again and shows a new tip dialog.
        TestPortal.await(() -> tip() != null && tip() != t);
        idle();
        assertEquals(42, sc.retryDuration);
        assertEquals("取消", text(tip().cancelButton));
        // Cancel closes the tip and reports 2005, the same exit code as the dialog button.
        tip().cancelButton.performClick();
        idle();
        assertNull(tip());
        assertEquals(List.of(2005), codes);
    }

    @Test
    public void resetClearsTheTokenStopsTheHeartbeatAndClosesTheUi() throws Exception {
        check("report_201");
        m.showFloatTip("tip", null);
        m.showAuthWeb(act);
        idle();
        assertTrue(sc.running && m.floatPopup.showing && web() != null && anti() != null);
        m.reset();
        idle();
        assertNull(m.authResult.token);
        // No heartbeat task is left pending on the controller's handler either.
        assertFalse(sc.running || sc.handler.hasCallbacks(sc.heartbeatTask));
        assertFalse(m.floatPopup.showing);
        assertNull(web());
        assertNull(anti());
    }

    /**
     * Each portal answer selects its branch; the gid names which answer the portal gives.
     */
    @Test
    public void answerCodesActAsTheirBranchesSay() throws Exception {
        check("report_202_default");
        assertEquals("今日游戏时长已用完，请明天再来。", text(anti().contentView));
        // A 202 answer stores status 0 and shows no toast.
        assertEquals(0, prefs().getInt("u1", -1));
        assertNull(ShadowToast.getTextOfLatestToast());
        m.showAuthWeb(act);
        idle();
        // The close variant keeps the heartbeat running but closes both the dialog and the page.
        check("report_202_close");
        assertTrue(sc.running && anti() == null && web() == null);
        check("report_202_pending");
        assertEquals("今日游戏时长已用完", text(anti().contentView));
        m.showAuthWeb(act);
        idle();
        // The default answer also closes a dialog and page left open.
        check("default");
        assertTrue(anti() == null && web() == null);
        m.showFloatTip("tip", null);
        // A float and dialog pair shows the dialog and hides the earlier float tip.
        check("report_201_pair");
        assertEquals("您尚未实名认证", text(anti().contentView));
        assertFalse(m.floatPopup.showing);
        m.showFloatTip("tip", null);
        // Code 100 stops the heartbeat and closes all the UI.
        check("report_100");
        assertFalse(sc.running || m.floatPopup.showing || anti() != null);
        // After 100, new activities are no longer taken over by the manager; 203 behaves the same
        // below.
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(act, m.activity);
        check("report_203");
        assertEquals("当前时段不可游戏", text(anti().contentView));
        assertFalse(sc.running);
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(act, m.activity);
        // 401 only logs the expired-login message.
        check("report_401");
        assertTrue(logged("登录已失效，请重新登录"));
    }

    @Test
    public void onlyOneBeanOrAPairWithADialogBeanShows() throws Exception {
        m.activity = act;
        String f = "{type:2,message:'f'}", d = "{type:1,message:'d'}";
        // Any shape other than one bean or a float-plus-dialog pair is ignored: an empty list, two
        // floats or three beans show nothing.
        for (String shape : new String[]{"[]", "[" + f + "," + f + "]", "[" + d + "," + f + "," + d + "]"}) {
            m.showAuthBeans(AuthBean.parseList(new JSONArray(shape)));
            idle();
            assertTrue(shape, m.floatPopup == null && anti() == null);
        }
        // A float followed by a dialog shows the dialog's message.
        m.showAuthBeans(AuthBean.parseList(new JSONArray("[" + f + ",{type:1,message:'d2'}]")));
        idle();
        assertEquals("d2", text(anti().contentView));
    }

    @Test
    public void targetsOpenTheIdentityPageExitOrOnlyClose() throws Exception {
        m.activity = act;
        // The message holds one link tag; the notice targets auth, and the single item targets x.
        String bean = "{type:1,message:\"m<ajump href='u'>规则</ajump>\",notice:{text:'规则',target:'auth'},items:[{text:'好',target:'x'}]}";
        for (int i = 0; i < 2; i++) { // the second call refreshes the visible dialog
            m.handleAuthBean(AuthBean.parse(new JSONObject(bean)));
            idle();
            Spanned content = (Spanned) anti().contentView.getText();
            // Refreshing keeps exactly one link span, so spans do not pile up.
            assertEquals(1, content.getSpans(0, content.length(), TagLinkSpan.class).length);
        }
        // The content view handles link touches through HighlightLinkMovement.
        assertTrue(anti().contentView.getMovementMethod() instanceof HighlightLinkMovement);
        // Target x neither opens the page nor reports a code; it only closes the dialog.
        anti().firstButton.performClick();
        idle();
        assertTrue(anti() == null && web() == null && codes.isEmpty());
        m.handleAuthBean(AuthBean.parse(new JSONObject(bean)));
        idle();
        assertEquals("规则", text(anti().noticeView));
        // The notice with target auth closes the dialog and opens the page.
        anti().noticeView.performClick();
        idle();
        assertTrue(anti() == null && web() != null);
        // A float bean whose notice targets exit: clicking its detail reports 2005 and hides the
        // tip.
        m.handleAuthBean(AuthBean.parse(new JSONObject("{type:2,message:'t',notice:{text:'退出',target:'exit'}}")));
        floatView("tv_detail").performClick();
        assertEquals(List.of(2005), codes);
        assertFalse(m.floatPopup.showing);
    }
}
