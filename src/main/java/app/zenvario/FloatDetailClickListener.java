/*
 * Detail handler bound to one notice when the tip is built.
 */
package app.zenvario;

import android.view.View;

import app.zenvario.bean.AuthNotice;

/**
 * The float tip's detail closes the tip and acts on the notice's target.
 */
public class FloatDetailClickListener implements View.OnClickListener {
    public final ZenvaRioManager manager;
    public final AuthNotice notice;

    public FloatDetailClickListener(ZenvaRioManager manager, AuthNotice notice) {
        this.manager = manager;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        // The tip is dismissed before the target is handled; a null notice sends a null target on.
        manager.floatPopup.dismiss();
        manager.handleTarget(notice != null ? notice.target : null);
    }
}
