/*
 * Deferred task that routes one bean by type: the float tip gets only this bean's message and
 * notice, while any other type opens the dialog with the whole list.
 */
package app.zenvario;

import java.util.List;

import app.zenvario.bean.AuthBean;

/**
 * Shows one bean: a type 2 as the float tip, any other in the dialog.
 */
public class ShowSingleBeanTask implements Runnable {
    public final ZenvaRioManager manager;
    public final AuthBean bean;
    public final List<AuthBean> beans;

    public ShowSingleBeanTask(ZenvaRioManager manager, AuthBean bean, List<AuthBean> beans) {
        this.manager = manager;
        this.bean = bean;
        this.beans = beans;
    }

    @Override
    public void run() {
        if (bean.type == 2) {
            manager.showFloatTip(bean.message, bean.notice);
        } else {
            // The dialog then shows the list's type-1 bean, or its first bean, which need not be
            // this one.
            ZenvaRioManager.showAntiDialog(manager, beans);
        }
    }
}
