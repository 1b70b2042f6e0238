/*
 * Close-button handler for the float tip; dismissing it also cancels the tip's timed auto-close.
 */
package app.zenvario;

import android.view.View;

public class FloatCloseClickListener implements View.OnClickListener {
    public final ZenvaRioManager manager;

    public FloatCloseClickListener(ZenvaRioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.floatPopup.dismiss();
    }
}
