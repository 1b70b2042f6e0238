/*
 * Dialog shown when the login switch restricts direct login. It displays the server message and a
 * button whose click starts LoginManager.login through PolicyConfirmListener. The base fragment's
 * hooks fill it in: views are found by resource name in the fcm_login_policy layout, the content
 * comes from the arguments bundle, and the button text is set in code.
 */
package sdk.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.base.ui.BaseDialogFragment;

public class LoginPolicyDialog extends BaseDialogFragment {
    public TextView contentView;

    public String content;

    public TextView knowButton;

    @Override
    public String getLayoutName() {
        return "fcm_login_policy";
    }

    @Override
    public void initViews(View root) {
        contentView = (TextView) root.findViewById(ResourceUtil.getResId(getActivity(), "tv_content"));
        knowButton = (TextView) root.findViewById(ResourceUtil.getResId(getActivity(), "tv_know"));
    }

    @Override
    public void bindListeners() {
        knowButton.setOnClickListener(new PolicyConfirmListener(this));
    }

    @Override
    public void readArguments() {
        // Arguments must have been set, as dispatchLoginSwitch does, because getArguments is used
        // without a null check.
        Bundle arg = getArguments();
        this.content = arg.getString("content");
    }

    @Override
    public void bindData() {
        contentView.setText(this.content);
        knowButton.setText("去认证");
    }
}
