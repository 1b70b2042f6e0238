/*
 * Template for dialog fragments without a title: the layout resource is found by name at runtime,
 * and the subclass hooks then run in a fixed order. The back key goes to onBackPressed,
 * hideSystemUi runs on every start, and release runs on destroy.
 */
package app.common.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog without title built from the layout named by getLayoutName(). The views are found in
 * initViews, filled in initData and wired in setListeners.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract String getLayoutName();

    public abstract void initViews(View view);

    public abstract void initData();

    public abstract void setListeners();

    public void hideSystemUi() {
    }

    /**
     * @return true when the back key is consumed
     */
    public boolean onBackPressed() {
        return false;
    }

    public void release() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getIdentifier returns 0 when the package has no layout with that name, and inflating id
        // 0 throws, so getLayoutName must match a real layout.
        int layoutId = getResources().getIdentifier(getLayoutName(), "layout", getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        // The order matters: initData fills the views that initViews found, and setListeners runs
        // last, on views that are already filled.
        initViews(view);
        initData();
        setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
