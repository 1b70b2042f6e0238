/*
 * Touch handling for links in a TextView. On press, it finds the ClickableSpan under the finger
 * and marks it with a background span and a selection. On release, it clicks the link only if the
 * finger lifts on the same span it went down on. The click first goes to clickListener with the
 * link's URL or text, and falls back to the span's own onClick when that returns false. Touch
 * state lives in instance fields, and clearState resets it after each release or cancel.
 */
package text.html.links;

import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import common.base.app.text.links.LinkClickHandler;
import common.base.ui.text.html.util.ResourceUtil;

/**
 * 按下链接时高亮对应的ClickableSpan，抬起时触发点击
 */
public class HighlightLinkMovement extends LinkMovementMethod {
    public static HighlightLinkMovement sharedInstance;
    /**
     * Span under the finger at ACTION_DOWN, or null; a click needs the release to land on this
     * same span.
     */
    public ClickableSpan pressedSpan;
    /**
     * Pending Runnable on the TextView; clearState and a move off the pressed span remove it.
     */
    public ClearHighlightTask clearTask;
    /**
     * While true, a release clicks nothing and moving does not change the highlight.
     */
    public boolean longPressed;
    public final RectF lineBounds = new RectF();
    public LinkClickListener clickListener;
    /**
     * hashCode of the last TextView touched, so the autoLink reset runs whenever a different view
     * is touched.
     */
    public int lastViewHash;
    public boolean highlighted;

    public final void clearState(TextView textView) {
        longPressed = false;
        pressedSpan = null;
        unhighlight(textView);
        if (clearTask != null) {
            textView.removeCallbacks(clearTask);
            clearTask = null;
        }
    }

    /**
     * No-op while already highlighted, so sliding straight from one link onto another keeps the
     * first link marked until the finger crosses plain text.
     */
    public void highlight(TextView textView, ClickableSpan span, Spannable buffer) {
        if (highlighted) return;
        highlighted = true;
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        BackgroundColorSpan highlightSpan = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            highlightSpan = new BackgroundColorSpan(textView.getHighlightColor());
        }

        buffer.setSpan(highlightSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The span is stored as a view tag under an id found by name, so unhighlight can remove
        // this exact object later.
        int highlightTagId = ResourceUtil.getIdentifier(textView.getContext(), "bettermovementmethod_highlight_background_span");
        textView.setTag(highlightTagId, highlightSpan);
        Selection.setSelection(buffer, start, end);
    }

    public void unhighlight(TextView textView) {
        if (!highlighted) return;
        highlighted = false;
        Spannable buffer = (Spannable) textView.getText();
        int highlightTagId = ResourceUtil.getIdentifier(textView.getContext(), "bettermovementmethod_highlight_background_span");
        BackgroundColorSpan backgroundSpan = (BackgroundColorSpan) textView.getTag(highlightTagId);
        buffer.removeSpan(backgroundSpan);
        Selection.removeSelection(buffer);
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        //第一次处理某个TextView时清除其autoLink
        if (lastViewHash != textView.hashCode()) {
            lastViewHash = textView.hashCode();
            textView.setAutoLinkMask(0);
        }
        ClickableSpan span = null;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: remove padding, add scroll. Example: x
        // of 120 with a left padding of 20 and scrollX of 0 gives 100.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x = x + textView.getScrollX();
        y = y + textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);


        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = layout.getLineWidth(line) + lineBounds.left;
        lineBounds.bottom = layout.getLineBottom(line);
        // getOffsetForHorizontal snaps to the nearest character, so without this check a tap past
        // the end of a short line would hit a link that ends that line.
        if (lineBounds.contains(x, y)) {
            ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
            for (ClickableSpan clickableSpan : spans) {
                if (clickableSpan instanceof ClickableSpan) {
                    span = clickableSpan;
                    break;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = span;
        }
        boolean hasPressed = pressedSpan != null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (span != null) {
                    highlight(textView, span, spannable);
                }

                // Reports whether the press started on a link; the rest of the gesture returns the
                // same value.
                return hasPressed;
            case MotionEvent.ACTION_UP:
                // The click fires only when the finger lifts on the span it pressed; sliding off
                // and releasing elsewhere clicks nothing.
                if (!longPressed && hasPressed && span == pressedSpan) {
                    //click link
                    ClickTarget target = ClickTarget.create(textView, span);
                    boolean handled = false;
                    if (clickListener != null) {
                        // A true result means the listener handled the URL, and the span's onClick
                        // is skipped.
                        handled = ((LinkClickHandler) clickListener).onLinkClick(textView, target.url);
                    }
                    if (!handled) {
                        target.span.onClick(textView);
                    }
                }
                clearState(textView);
                return hasPressed;
            case MotionEvent.ACTION_MOVE:
                // Moving onto a different span, or off all spans, cancels any pending clearTask.
                if (span != pressedSpan && clearTask != null) {
                    textView.removeCallbacks(clearTask);
                    clearTask = null;
                }

                if (!longPressed) {
                    if (span != null) {
                        highlight(textView, span, spannable);
                    } else {
                        unhighlight(textView);
                    }
                }
                return hasPressed;
            //事件被停止，此时要清除状态
            case MotionEvent.ACTION_CANCEL:
                clearState(textView);
                return false;
        }

        return false;
    }

    protected static class ClickTarget {
        public ClickableSpan span;
        public String url;

        public ClickTarget(ClickableSpan span, String target) {
            this.span = span;
            this.url = target;
        }

        /**
         * A URLSpan gives its URL; any other span gives the text it covers.
         */
        public static ClickTarget create(TextView textView, ClickableSpan span) {
            Spanned text = (Spanned) textView.getText();
            String target = (span instanceof URLSpan) ? ((URLSpan) span).getURL() :
                    text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            return new ClickTarget(span, target);
        }
    }

    public interface LinkClickListener {
    }

    protected static final class ClearHighlightTask implements Runnable {

        @Override
        public void run() {

        }
    }
}
