/*
 * Clickable span that CustomTagHandler sets over the text of an ajump tag; a click passes its
 * handler to CustomTagHandler.release and logs the href kept in its LinkHolder.
 */
package text.html.links;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class TagLinkSpan extends ClickableSpan {
    public final CustomTagHandler handler;
    public final CustomTagHandler.LinkHolder target;

    public TagLinkSpan(CustomTagHandler handler, CustomTagHandler.LinkHolder target) {
        this.handler = handler;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        CustomTagHandler.release(handler);
        Log.i("HtmlTagHandler", "click custom url ="+target.url);
    }
}
