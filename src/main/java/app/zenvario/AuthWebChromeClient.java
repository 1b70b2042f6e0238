/*
 * Chrome client for the identity page's WebView: progress and title updates go straight to
 * WebChromeClient's default handling, and no state is kept.
 */
package app.zenvario;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AuthWebChromeClient extends WebChromeClient {
    public AuthWebChromeClient(AuthWebDialog dialog) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }
}
