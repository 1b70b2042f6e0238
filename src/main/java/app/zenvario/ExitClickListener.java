/*
 * Cancel-button handler for the network tip: it closes the dialog, allowing state loss, then
 * reports event 2005 with an exit-game-or-sign-out message.
 */
package app.zenvario;

import android.view.View;

import app.event.EventReporter;

public class ExitClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    public ExitClickListener(final TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
        EventReporter.SingletonHolder.instance.report(2005, "退出游戏或者注销账号");
    }
}
