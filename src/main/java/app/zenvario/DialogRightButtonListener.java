/*
 * Second-button handler; the button is visible only with two or more items, so item 1 exists when
 * it is clicked.
 */
package app.zenvario;

import android.view.View;

/**
 * The dialog's second button acts on the target of item 1.
 */
public class DialogRightButtonListener implements View.OnClickListener {
    public final ZenvaRioDialog dialog;

    public DialogRightButtonListener(ZenvaRioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onTargetClick(dialog.itemTarget(1));
    }
}
