/*
 * Retry button handler for the network error dialog: it closes the dialog and reruns SDK
 * initialization on the shared LoginManager instance.
 */
package sdk.login;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {

    public final NetErrorDialog dialog;

    public ContinueClickListener(NetErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissAllowingStateLoss();
        LoginManager.InstanceHolder.INSTANCE.initSdk();
    }
}
