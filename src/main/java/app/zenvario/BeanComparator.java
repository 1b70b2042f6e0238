/*
 * Sorts beans by ascending time; Integer.compare gives 0 for equal times, so a stable sort keeps
 * their original order.
 */
package app.zenvario;

import java.util.Comparator;

import app.zenvario.bean.AuthBean;

/**
 * Orders beans by the time they are due, earliest first.
 */
public class BeanComparator implements Comparator<AuthBean> {
    public final ZenvaRioManager manager;

    public BeanComparator(ZenvaRioManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(AuthBean a, AuthBean b) {
        return Integer.compare(a.time, b.time);
    }
}
