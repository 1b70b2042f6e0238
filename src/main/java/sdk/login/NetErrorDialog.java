/*
 * Dialog that initSdk shows when there is no network, with a title, a message and two buttons from
 * the fcm_net_error_dialog layout. Cancel closes it and reports the exit code through
 * ExitClickListener. Confirm closes it and reruns initSdk through ContinueClickListener, which
 * shows this dialog again if the network is still down. It reads no arguments, and all texts are
 * set in bindData.
 */
package sdk.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.base.ui.BaseDialogFragment;

public class NetErrorDialog extends BaseDialogFragment {
    public TextView titleView;

    public TextView messageView;
    public Button negativeButton;

    public Button positiveButton;

    @Override
    public String getLayoutName() {
        return "fcm_net_error_dialog";
    }

    @Override
    public void initViews(View root) {
        titleView = (TextView) root.findViewById(ResourceUtil.getResId(getActivity(), "tv_tip_title"));
        messageView = (TextView) root.findViewById(ResourceUtil.getResId(getActivity(), "tv_tip_content"));
        // Views are looked up by resource name, so the layout must define these ids.
        negativeButton = (Button) root.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_negative"));
        positiveButton = (Button) root.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_positive"));
    }

    @Override
    public void bindListeners() {
        negativeButton.setOnClickListener(new ExitClickListener(this));

        positiveButton.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void bindData() {
        titleView.setText("网络提示");
        messageView.setText("当前网络不可用，请检查设备联网状态后重试。");
        negativeButton.setText("取消");
        positiveButton.setText("确定");
    }
}
