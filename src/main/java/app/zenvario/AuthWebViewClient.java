/*
 * Web view client for the identity page that only logs events: page completion, and each failed
 * resource load with the error's text or a fixed fallback when the error is null.
 */
package app.zenvario;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.util.Logger;

public class AuthWebViewClient extends WebViewClient {
    public AuthWebViewClient(AuthWebDialog dialog) {
    }



    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.print("加载完成");

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This API 23 form of the callback only logs and leaves the page as it is.
        Logger.print("onReceivedError："+(error != null ? error.toString() :"网页加载失败"));
    }

    // 证书错误时取消加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }



}
