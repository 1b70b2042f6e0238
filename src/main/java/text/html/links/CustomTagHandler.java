/*
 * Html.TagHandler that turns two custom tags into spans in the parsed text. On an opening span or
 * ajump tag, it drops a zero-length marker, a ColorHolder or LinkHolder, at the current end of
 * output. On the matching close, it finds that marker through ResourceUtil.findSpan, reads its
 * start, removes it and sets the real span from there to the current end: a ForegroundColorSpan
 * for span and a TagLinkSpan for ajump. tagStack gets the output length pushed on every opening
 * tag and popped on every closing one.
 */
package text.html.links;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

import common.base.ui.text.html.util.ResourceUtil;

public class CustomTagHandler  implements Html.TagHandler {

    public Stack<Integer> tagStack=new Stack<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening){
            // Tag names are compared in lower case, so SPAN and AJump match too; other tags only
            // touch tagStack.
            switch (tag.toLowerCase()){
                case "span":
                    //处理style
                    String style = ResourceUtil.getAttribute(xmlReader,"style");
                    // Only the color property inside style is acted on. An empty segment, as in
                    // color:red;;x:y, ends the loop there, so later properties are not read.
                    if (!TextUtils.isEmpty(style)){
                        int start = output.length();
                        String[] split = style.split(";");
                        for (String s : split) {
                            if (TextUtils.isEmpty(s))break;
                            s=s.trim();
                            String[] keyValue = s.split(":");
                            String key = keyValue[0].trim();
                            if ("color".equals(key)){
                                s = keyValue[1].trim();
                                s=s.replaceAll(" ","");
                                s=s.toLowerCase();
                                // 0 means no color was recognized, and the close skips holders
                                // whose color is 0, so rgba(0,0,0,0) and unknown formats such as
                                // the name red leave the text uncolored.
                                int color=0;
                                // Example: "rgb(255, 0, 0)" loses its spaces, is cut to
                                // "(255,0,0", loses "(" and yields opaque red. A fourth value is
                                // the alpha from 0 to 1, as in CSS.
                                if (s.startsWith("rgb")||s.startsWith("rgba")){
                                    s=s.substring(s.indexOf("("),s.indexOf(")"));
                                    s=s.replaceAll(" ","");
                                    s=s.replaceAll("\\(","");
                                    String[] ints = s.split(",");
                                    if (ints.length==3){
                                        color= Color.argb(255,Integer.parseInt(ints[0]),Integer.parseInt(ints[1]),Integer.parseInt(ints[2]));
                                    }else {
                                        color= Color.argb(Math.round(Float.parseFloat(ints[3])*255),Integer.parseInt(ints[0]),Integer.parseInt(ints[1]),Integer.parseInt(ints[2]));
                                    }
                                }else if (s.length()==7){
                                    color = Color.parseColor( s);
                                }
                                // Marks the offset where the colored text begins; the close reads
                                // it back with getSpanStart.
                                output.setSpan(new ColorHolder(0, color), start, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    break;
                case "ajump":
                    String href = ResourceUtil.getAttribute(xmlReader,"href");

                    // Zero-length marker that holds href at the link's start offset; the close
                    // turns it into a TagLinkSpan.
                    final int len = output.length();
                    final Object obj = new LinkHolder(href);
                    output.setSpan(obj, len, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
            tagStack.push(output.length());
        }else{
            // Guarded so that a closing tag with no opening one does not throw
            // EmptyStackException.
            if (!tagStack.isEmpty()) {
                tagStack.pop();
            }
            final int to = output.length();
            switch (tag.toLowerCase()) {
                case "span":
                    ColorHolder colorHolder = ResourceUtil.findSpan(output, ColorHolder.class);
                    // Example: output is "ab" when <span style="color:#ff0000"> opens, so the
                    // marker sits at 2; after "cd" and the close, to is 4 and red covers cd, with
                    // the exclusive flags keeping later text uncolored.
                    if (colorHolder!=null&&colorHolder.color!=0){
                        int from = output.getSpanStart(colorHolder);
                        output.removeSpan(colorHolder);
                        ForegroundColorSpan what = new ForegroundColorSpan(colorHolder.color);
                        output.setSpan(what, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case "ajump":
                    final LinkHolder link = ResourceUtil.findSpan(output, LinkHolder.class);
                    // No marker means no opening ajump was seen, so nothing is linked.
                    if (link==null){
                        break;
                    }
                    final int from = output.getSpanStart(link);
                    output.removeSpan(link);
                    // TagLinkSpan is a ClickableSpan, so a LinkMovementMethod such as
                    // HighlightLinkMovement can send taps on the linked text to it.
                    Object what = new TagLinkSpan(this, link);
                    output.setSpan(what, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
    }


    public static void release(CustomTagHandler handler) {
    }

    /**
     * Carries the parsed color from an opening span tag to its close.
     */
    private static class ColorHolder {
        public ColorHolder(int i, int color){
            this.color=color;
        }
        public int color;
    }

    static class LinkHolder {
        public static final int DEFAULT_COLOR = Color.parseColor("#00ff00");
        public String url;

        public LinkHolder(String url) {
            this.url = url;
        }
    }
}
