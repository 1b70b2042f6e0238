/*
 * Dialog fragment that renders one bean chosen from a parcelled list in its arguments: the message
 * as HTML with links, the details joined line by line, an optional notice line, and one or two
 * buttons. Every clickable part closes the dialog and hands its target string to the manager. The
 * arguments must hold config, nick, uid and platform.
 */
package app.zenvario;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.base.BaseDialogFragment;
import app.support.ResourceUtil;
import app.zenvario.bean.AuthBean;
import text.html.links.CustomTagHandler;
import text.html.links.HighlightLinkMovement;

/**
 * The anti-addiction dialog. It shows the type-1 bean of its beans (else the first): the message,
 * the details, a notice line and one or two buttons, each acting on its target.
 */
public class ZenvaRioDialog extends BaseDialogFragment {
    public ArrayList<AuthBean> beans = new ArrayList<>();
    /**
     * The bean on display; the listeners read its notice and items when clicked.
     */
    public AuthBean bean;
    public String nick;
    public String uid;
    public String platform;

    public TextView contentView;
    public TextView detailView;
    public TextView noticeView;
    public Button firstButton;
    public Button secondButton;
    public View divider;

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate also covers a dialog that the system recreates.
        ZenvaRioManager.SingletonHolder.instance.setDialogRef(this);
    }

    @Override
    public void initViews(View view) {
        // Ids are looked up by name, so the layout must contain every one of these names, or
        // initData fails on a null view.
        contentView = (TextView) view.findViewById(ResourceUtil.getResId(getActivity(), "tv_content"));
        detailView = (TextView) view.findViewById(ResourceUtil.getResId(getActivity(), "tv_detail"));
        noticeView = (TextView) view.findViewById(ResourceUtil.getResId(getActivity(), "tv_notice"));
        firstButton = (Button) view.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_negative"));
        secondButton = (Button) view.findViewById(ResourceUtil.getResId(getActivity(), "dlg_btn_positive"));
        divider = view.findViewById(ResourceUtil.getResId(getActivity(), "v_divider"));
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        beans = args.getParcelableArrayList("config");
        nick = args.getString("nick");
        uid = args.getString("uid");
        platform = args.getString("platform");
        // beans must not be empty, because its first element is the fallback. Example: types [2,
        // 1, 1] display index 1; types [2, 2] display index 0.
        bean = beans.get(0);
        for (AuthBean each : beans) {
            if (each.type == 1) {
                bean = each;
                break;
            }
        }

        // Html.fromHtml passes any tag it does not know to the custom tag handler.
        contentView.setText(Html.fromHtml(bean.message, Html.FROM_HTML_MODE_LEGACY, null, new CustomTagHandler()));
        // One movement method is created on first use and shared by every dialog after that; it
        // makes the message's links respond to taps.
        if (HighlightLinkMovement.sharedInstance == null) {
            HighlightLinkMovement.sharedInstance = new HighlightLinkMovement();
        }
        contentView.setMovementMethod(HighlightLinkMovement.sharedInstance);

        // A null or empty details list hides the block; GONE also frees its space in the layout.
        boolean hasDetails = bean.details != null && !bean.details.isEmpty();
        detailView.setVisibility(hasDetails ? View.VISIBLE : View.GONE);
        if (hasDetails) {
            // Example: details ["a", "b"] become "a<br>b", which renders as two lines.
            detailView.setText(Html.fromHtml(joinDetails(bean.details), Html.FROM_HTML_MODE_LEGACY));
        }

        // Both the text and the target must be non-empty; this is what lets DialogDetailListener
        // read notice.target without a null check.
        boolean hasNotice = bean.notice != null && !TextUtils.isEmpty(bean.notice.text)
                && !TextUtils.isEmpty(bean.notice.target);
        noticeView.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        if (hasNotice) {
            noticeView.setText(bean.notice.text);
        }

        // With 0 items, the first button keeps its layout text; 1 item shows only the first
        // button; 2 or more show both buttons and the divider, and items past the second are
        // ignored.
        int count = bean.items == null ? 0 : bean.items.size();
        if (count > 0) {
            firstButton.setText(bean.items.get(0).text);
        }
        secondButton.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        divider.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count > 1) {
            secondButton.setText(bean.items.get(1).text);
        }
        // The first button's drawable follows the same count > 1 test, so it matches whether the
        // button stands alone.
        firstButton.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(),
                count > 1 ? "hykb_bg_default_dialog_left_btn" : "hykb_bg_default_dialog_single_btn"));
    }

    @Override
    public void setListeners() {
        // Listeners are set even on hidden views; a GONE view cannot be clicked.
        noticeView.setOnClickListener(new DialogDetailListener(this));
        firstButton.setOnClickListener(new DialogLeftButtonListener(this));
        secondButton.setOnClickListener(new DialogRightButtonListener(this));
    }

    public String joinDetails(List<String> details) {
        return TextUtils.join("<br>", details);
    }

    /**
     * The target of item index, or null when the bean has no such item.
     */
    public String itemTarget(int index) {
        // Example: with one item, itemTarget(1) returns null.
        return bean.items != null && bean.items.size() > index ? bean.items.get(index).target : null;
    }

    /**
     * Closes the dialog, then acts on the target.
     */
    public void onTargetClick(String target) {
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
        ZenvaRioManager.SingletonHolder.instance.handleTarget(target);
    }
}
