/*
 * Dialog key listener that sends the back key to the owning fragment, so a subclass decides
 * whether the dialog reacts.
 */
package app.common.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Hands the back key of a dialog to its fragment's onBackPressed().
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final BaseDialogFragment fragment;

    public BackKeyListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back key-up reaches the fragment; returning false lets the dialog handle the key
        // itself.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && fragment.onBackPressed();
    }
}
