/*
 * Click handler for the policy dialog's button: it starts the login on the shared LoginManager and
 * leaves the dialog open.
 */
package sdk.login;

import android.view.View;

public class PolicyConfirmListener implements View.OnClickListener {
    public PolicyConfirmListener(LoginPolicyDialog outer) {
    }

    @Override
    public void onClick(View v) {
        LoginManager.InstanceHolder.INSTANCE.login();
    }
}
