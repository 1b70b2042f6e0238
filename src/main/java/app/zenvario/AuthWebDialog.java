/*
 * Dialog fragment that shows the identity-verification web page in a transparent WebView. initData
 * uses the WebView that initViews looks up, so it must run after it. It attaches the chrome and
 * view clients and a JsBridge, then loads a URL built from the test flag, orientation, game id and
 * the stored user's uid, platform and token. onCreate records the fragment in the manager's weak
 * authRef, and onDestroy wipes the WebView's cache, form data and history and clears that ref.
 */
package app.zenvario;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import app.common.base.BaseDialogFragment;
import app.config.SdkConfig;
import app.event.EventReporter;
import sdk.login.LoginFlowCallback;
import app.support.ResourceUtil;
import sdk.core.common.user.store.UserInfoHolder;
import app.user.bean.UserInfo;
import app.user.js.JsBridge;

public class AuthWebDialog extends BaseDialogFragment {
    public WebView webView;

    @Override
    public String getLayoutName() {
        return "hykb_addiction_auth_web_dialog_fragment";
    }

    @Override
    public void release() {

    }

    @Override
    public void initViews(View view) {
        webView = (WebView) view.findViewById(ResourceUtil.getResId(getActivity(), "webView"));
    }

    @Override
    public void initData() {
        ResourceUtil.setupWebView(webView);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.setWebChromeClient(new AuthWebChromeClient(this));
        webView.setWebViewClient(new AuthWebViewClient(this));
        JsBridge jsBridge = new JsBridge(getActivity());
        // Scripts on the loaded page reach the bridge through the global object HykbJsInterface.
        webView.addJavascriptInterface(jsBridge, "HykbJsInterface");
        // 认证身份
        UserInfo info = UserInfoHolder.INSTANCE.userInfo;
        // The five %s slots take, in order, orientation, game id, uid, platform and token; the
        // query key orientaion is used as written.
        String url = String.format(SdkConfig.isTest
                        ? "http://test.portal.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s"
                        : "https://www.portal.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s",
                ResourceUtil.orientation,
                ResourceUtil.gameId, info.uid, info.platform, info.token);
        webView.loadUrl(url);
    }

    @Override
    public void setListeners() {

    }



    @Override
    public void hideSystemUi() {
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them briefly
        // without clearing these flags.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZenvaRioManager.SingletonHolder.instance.setAuthRef(this);
    }

    @Override
    public void onDestroy() {
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        ZenvaRioManager manager = ZenvaRioManager.SingletonHolder.instance;
        WeakReference<DialogFragment> authRef = manager.authRef;
        // The ref is emptied and the field nulled, so dismissDialogs no longer reaches this
        // fragment.
        if (authRef != null) {
            authRef.clear();
            manager.authRef = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the dialog and reports code 2008, with a message about the dialog closing,
        // to the login callback, so the login flow learns the dialog was closed.
        dismissAllowingStateLoss();
        ((LoginFlowCallback) EventReporter.SingletonHolder.instance.loginCallback).onErrorCode(2008, "防沉迷弹窗的关闭");
        return true;
    }
}
