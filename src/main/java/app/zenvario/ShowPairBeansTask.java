/*
 * Deferred task that opens the anti-addiction dialog for a list of beans through the manager's
 * static showAntiDialog.
 */
package app.zenvario;

import java.util.List;

import app.zenvario.bean.AuthBean;

/**
 * Shows a pair of beans, one of them of type 1, in the dialog.
 */
public class ShowPairBeansTask implements Runnable {
    public final ZenvaRioManager manager;
    public final List<AuthBean> beans;

    public ShowPairBeansTask(ZenvaRioManager manager, List<AuthBean> beans) {
        this.manager = manager;
        this.beans = beans;
    }

    @Override
    public void run() {
        // Which bean of the list gets displayed is decided by the dialog, not here.
        ZenvaRioManager.showAntiDialog(manager, beans);
    }
}
