/*
 * Cancel button handler for the network error dialog: it closes the dialog and reports code 2005
 * "Exit Game" to the LoginManager listener.
 */
package sdk.login;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final NetErrorDialog dialog;

    public ExitClickListener(NetErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        LoginManager.InstanceHolder.INSTANCE.notifyResult(2005, "Exit Game");
    }
}
