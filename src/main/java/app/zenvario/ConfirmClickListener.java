package app.zenvario;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    public ConfirmClickListener(final TipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Retries right away by sending a heartbeat report, using retryDuration as the duration.
     */
    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
        ZenvaRioManager.SingletonHolder.instance.onHeartbeat(SdkController.SingletonHolder.instance.retryDuration);
    }
}
