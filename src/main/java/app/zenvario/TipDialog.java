/*
 * Network-unavailable prompt with fixed texts and two buttons. initData and setListeners use the
 * views that initViews looks up, so both must run after it. onCreate stores the fragment in the
 * manager's weak tipRef, and onDestroy empties and nulls that ref before the base teardown.
 */
package app.zenvario;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.common.base.BaseDialogFragment;
import app.support.ResourceUtil;

public class TipDialog extends BaseDialogFragment {

    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public Button confirmButton;

    @Override
    public String getLayoutName() {
        return "hykb_tip";
    }

    @Override
    public void release() {

    }

    @Override
    public void initViews(View view) {
        titleView = (TextView) view.findViewById(ResourceUtil.getResId(getActivity(), "tv_tip_title"));
        contentView = (TextView) view.findViewById(ResourceUtil.getResId(getActivity(), "tv_tip_content"));
        cancelButton = (Button) view.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_negative"));
        confirmButton = (Button) view.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_positive"));
    }

    @Override
    public void initData() {
        // The texts are hard-coded Chinese: a network-tip title, a no-connection message asking
        // the user to check and retry, and cancel and confirm labels.
        titleView.setText("网络提示");
        contentView.setText("当前网络不可用，请检查设备联网状态后重试。");
        cancelButton.setText("取消");
        confirmButton.setText("确定");
    }

    @Override
    public void setListeners() {
        // Cancel reports an exit through ExitClickListener; confirm closes the tip and resends a
        // heartbeat with the controller's retry duration.
        cancelButton.setOnClickListener(new ExitClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZenvaRioManager.SingletonHolder.instance.setTipRef(this);
    }

    @Override
    public void onDestroy() {
        ZenvaRioManager manager = ZenvaRioManager.SingletonHolder.instance;
        WeakReference<DialogFragment> tipRef = manager.tipRef;
        // Nulling the field leaves the manager with no tip ref until a new TipDialog is created.
        if (tipRef != null) {
            tipRef.clear();
            manager.tipRef = null;
        }
        super.onDestroy();
    }


}
