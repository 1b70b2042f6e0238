/*
 * Adapter base for dialogs. It splits the parent's initData into reading arguments and then
 * binding data, and maps setListeners to bindListeners; release does nothing.
 */
package sdk.core.common.base.ui;

/**
 * The login side's dialog base: reads its arguments, binds its data, then its listeners.
 */
public abstract class BaseDialogFragment extends app.common.base.BaseDialogFragment {

    public abstract void readArguments();

    public abstract void bindData();

    public abstract void bindListeners();

    @Override
    public void initData() {
        // Arguments are read first, so bindData can use them.
        readArguments();
        bindData();
    }

    @Override
    public void setListeners() {
        bindListeners();
    }

    @Override
    public void release() {
    }
}
