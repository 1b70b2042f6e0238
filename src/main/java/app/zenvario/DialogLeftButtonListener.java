/*
 * First-button handler; a bean with no items makes itemTarget return null, and that null goes on
 * to onTargetClick.
 */
package app.zenvario;

import android.view.View;

/**
 * The dialog's first button acts on the target of item 0.
 */
public class DialogLeftButtonListener implements View.OnClickListener {
    public final ZenvaRioDialog dialog;

    public DialogLeftButtonListener(ZenvaRioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onTargetClick(dialog.itemTarget(0));
    }
}
