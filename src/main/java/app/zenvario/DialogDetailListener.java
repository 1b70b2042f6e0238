/*
 * Notice-line click handler that passes the shown bean's notice target to the dialog.
 */
package app.zenvario;

import android.view.View;

/**
 * The dialog's notice line acts on the notice's target.
 */
public class DialogDetailListener implements View.OnClickListener {
    public final ZenvaRioDialog dialog;

    public DialogDetailListener(ZenvaRioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The notice line is visible only when the notice has text and a target, so notice is not
        // null here.
        dialog.onTargetClick(dialog.bean.notice.target);
    }
}
