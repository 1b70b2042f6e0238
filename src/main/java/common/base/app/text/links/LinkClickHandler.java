package common.base.app.text.links;

import android.widget.TextView;

import text.html.links.HighlightLinkMovement;

/**
 * Asked first when a link is clicked.
 */
public interface LinkClickHandler extends HighlightLinkMovement.LinkClickListener {
    /**
     * @return true when the click is taken, so the link's own action does not run
     */
    boolean onLinkClick(TextView textView, String url);
}
