/*
 * Tests CustomTagHandler and HighlightLinkMovement. The handler turns ajump tags into TagLinkSpan
 * links and span color styles into ForegroundColorSpan. The movement highlights a pressed link
 * with a BackgroundColorSpan and clicks it on release. setUp lays out a 1000-pixel-wide TextView
 * holding "Go verify" and picks x positions at the middle of a link character and of a plain one.
 * touch sends each event at the first line's vertical centre. Clicks not taken by a
 * LinkClickHandler are counted through the HtmlTagHandler log lines.
 */
package text.html.links;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

import common.base.app.text.links.LinkClickHandler;
import common.base.ui.text.html.util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLinksTest {
    HighlightLinkMovement m;
    TextView tv;
    float link, out;

    static class Taker implements LinkClickHandler {
        boolean take;
        String url;

        public boolean onLinkClick(TextView v, String u) {
            url = u;
            return take;
        }
    }

    // As ZenvaRioDialog.initData sets up its content view; "Go verify", link over 3..9.
    @Before
    public void setUp() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        tv = new TextView(a);
        a.setContentView(tv, new ViewGroup.LayoutParams(1000, -2));
        tv.setText(parse("Go <ajump href=\"auth://x\">verify</ajump>"));
        // Also set as the shared instance, so code that reads sharedInstance gets this movement
        // and its clickListener.
        m = HighlightLinkMovement.sharedInstance = new HighlightLinkMovement();
        tv.setMovementMethod(m);
        // A height spec of 0 is UNSPECIFIED, so the view takes its text's height; layout is needed
        // before getLayout gives line positions.
        tv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), 0);
        tv.layout(0, 0, 1000, tv.getMeasuredHeight());
        // Offset 5 is the "r" in "verify", inside 3..9; offset 0 is the "G", outside any link.
        link = mid(5);
        out = mid(0);
    }

    static Spanned parse(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, new CustomTagHandler());
    }

    float mid(int off) {
        Layout l = tv.getLayout();
        // The middle of a character is the average of its start and the next character's start.
        return (l.getPrimaryHorizontal(off) + l.getPrimaryHorizontal(off + 1)) / 2;
    }

    boolean touch(int action, float x) {
        Layout l = tv.getLayout();
        float y = (l.getLineTop(0) + l.getLineBottom(0)) / 2f;
        // Down time, event time and metaState are all 0; only the action and the position vary.
        return m.onTouchEvent(tv, (Spannable) tv.getText(), obtain(0, 0, action, x, y, 0));
    }

    BackgroundColorSpan[] highlights() {
        Spannable t = (Spannable) tv.getText();
        return t.getSpans(0, t.length(), BackgroundColorSpan.class);
    }

    int clicks() {
        // Each default click logs one line under this tag, so the line count is the click count.
        return ShadowLog.getLogsForTag("HtmlTagHandler").size();
    }

    @Test
    public void fromHtmlMakesLinksColoursAndKeepsUnknownTagsText() {
        Spanned s = (Spanned) tv.getText();
        assertEquals("Go verify", s.toString());
        TagLinkSpan[] links = s.getSpans(0, s.length(), TagLinkSpan.class);
        assertEquals(1, links.length);
        assertEquals("auth://x", links[0].target.url);
        // The span covers "verify": it starts at 3, after "Go ", and ends at 9.
        assertEquals(3, s.getSpanStart(links[0]));
        assertEquals(9, s.getSpanEnd(links[0]));

        s = parse("<span style=\"color: #ff0000\">red</span>!");
        ForegroundColorSpan c = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        // #ff0000 becomes opaque red, 0xffff0000, and covers "red" but not "!".
        assertEquals(0xffff0000, c.getForegroundColor());
        assertEquals(3, s.getSpanEnd(c));

        s = parse("a<foo x=\"1\">b</foo>c");
        assertEquals("abc", s.toString());
        // An unknown tag is dropped along with its attributes; its text stays, and no span of any
        // kind is added.
        assertEquals(0, s.getSpans(0, 3, Object.class).length);
    }

    @Test
    public void pressOnLinkHighlightsIt() {
        // A mask is set first to show that the press resets it.
        tv.setAutoLinkMask(Linkify.ALL);
        assertTrue(touch(ACTION_DOWN, link));
        assertEquals(0, tv.getAutoLinkMask());
        BackgroundColorSpan h = highlights()[0];
        assertEquals(3, ((Spanned) tv.getText()).getSpanStart(h));
        assertEquals(9, ((Spanned) tv.getText()).getSpanEnd(h));
        int id = ResourceUtil.getIdentifier(tv.getContext(), "bettermovementmethod_highlight_background_span");
        // The same highlight span is also kept as a view tag under the id looked up by name.
        assertSame(h, tv.getTag(id));
        assertEquals(0, clicks());
    }

    @Test
    public void releaseOnSameLinkClicksItAndClearsHighlight() {
        touch(ACTION_DOWN, link);
        // Release over the same link is taken, logs the click with the link's href and removes the
        // highlight.
        assertTrue(touch(ACTION_UP, link));
        assertEquals("click custom url =auth://x", ShadowLog.getLogsForTag("HtmlTagHandler").get(0).msg);
        assertEquals(0, highlights().length);
    }

    @Test
    public void linkClickHandlerIsAskedFirstAndMayTakeTheClick() {
        Taker t = new Taker();
        // The handler receives the link's text, "verify", rather than its href; returning true
        // takes the click, so no default click is logged.
        m.clickListener = t;
        t.take = true;
        touch(ACTION_DOWN, link);
        touch(ACTION_UP, link);
        assertEquals("verify", t.url);
        assertEquals(0, clicks());

        t.take = false;
        touch(ACTION_DOWN, link);
        touch(ACTION_UP, link);
        assertEquals(1, clicks());
    }

    @Test
    public void moveOffLinkUnhighlightsAndReleaseOffItClearsWithoutClick() {
        touch(ACTION_DOWN, link);
        // Moving off the link stays taken but removes the highlight, and moving back restores it.
        assertTrue(touch(ACTION_MOVE, out));
        assertEquals(0, highlights().length);
        touch(ACTION_MOVE, link);
        assertEquals(1, highlights().length);
        // Releasing off the link ends the press with no click.
        assertTrue(touch(ACTION_UP, out));
        assertEquals(0, highlights().length);
        assertEquals(0, clicks());
    }

    @Test
    public void cancelClearsHighlight() {
        touch(ACTION_DOWN, link);
        // Cancel is not taken, but it still clears the highlight and the pressed span, so a later
        // up makes no click.
        assertFalse(touch(ACTION_CANCEL, link));
        assertEquals(0, highlights().length);
        assertNull(m.pressedSpan);
        touch(ACTION_UP, link);
        assertEquals(0, clicks());
    }

    @Test
    public void pressOutsideAnyLinkIsNotTaken() {
        // A down outside any link is not taken, and an up with no pressed link is not taken
        // either.
        assertFalse(touch(ACTION_DOWN, out));
        assertFalse(touch(ACTION_UP, link));
        // Past the end of the line that ends with the link: outside the line bounds.
        assertFalse(touch(ACTION_DOWN, tv.getLayout().getLineWidth(0) + 50));
        assertEquals(0, highlights().length);
        assertEquals(0, clicks());
    }

    @Test
    public void nestedLinksEachKeepTheirOwnTextAndHref() {
        Spanned s = parse("<ajump href=\"a\">x<ajump href=\"b\">y</ajump>z</ajump>");
        // The outer link "a" covers "xyz" over 0..3, while the inner link "b" covers only "y".
        for (TagLinkSpan l : s.getSpans(0, 3, TagLinkSpan.class)) {
            String text = s.subSequence(s.getSpanStart(l), s.getSpanEnd(l)).toString();
            assertEquals(l.target.url.equals("a") ? "xyz" : "y", text);
        }
        assertEquals(2, s.getSpans(0, 3, TagLinkSpan.class).length);
    }

    @Test
    public void closingTagWithNoMarkerAddsNoLink() {
        // The parser drops a stray end tag, so the handler is called as the parser would.
        SpannableStringBuilder b = new SpannableStringBuilder("xy");
        // The reader is null here; an end tag with no open marker adds no span and leaves the text
        // unchanged.
        new CustomTagHandler().handleTag(false, "ajump", b, null);
        assertEquals(0, b.getSpans(0, 2, TagLinkSpan.class).length);
        assertEquals("xy", parse("x</ajump>y").toString());
    }

    /** Where Html's parser holds the attributes of the tag being opened. */
    static class Element {
        final AttributesImpl theAtts = new AttributesImpl();
    }

    /**
     * Mirrors the parser's fields theNewElement and theAtts, giving handleTag a style attribute to
     * read.
     */
    static class Reader extends XMLFilterImpl {
        final Element theNewElement = new Element();
    }

    @Test
    public void spanColourTakesAnRgbaAlphaFromZeroToOne() {
        // Html hands span tags to the handler below API 24 only, so it is called as Html would.
        Reader r = new Reader();
        r.theNewElement.theAtts.addAttribute("", "style", "style", "CDATA", "color: rgba(255, 0, 0, 0.5)");
        SpannableStringBuilder b = new SpannableStringBuilder();
        CustomTagHandler h = new CustomTagHandler();
        h.handleTag(true, "span", b, r);
        b.append("red");
        h.handleTag(false, "span", b, r);
        // Red 255,0,0 gives ff0000, and alpha 0.5 gives 0x80, so the colour is 0x80ff0000.
        assertEquals(0x80ff0000, b.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
