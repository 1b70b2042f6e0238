/*
 * Reads the attributes of the tag being opened out of the HTML parser by reflection, finds the
 * newest span of a kind in an Editable, and turns a resource name into an id. The three helpers
 * share no state and can be called in any order.
 */
package common.base.ui.text.html.util;

import android.content.Context;
import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Helpers of the HTML tag handler.
 */
public class ResourceUtil {

    /**
     * The attribute of the tag being opened. Html's parser does not hand the attributes to a
     * TagHandler; it holds them in its new element.
     *
     * @return null when the attribute is missing or the parser holds none
     */
    public static String getAttribute(XMLReader xmlReader, String name) {
        // The parser class must declare theNewElement and its element class must declare theAtts;
        // both are looked up on the runtime classes, so a parser of another class reaches the
        // catch and gives null.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            // No element is open, so there are no attributes to read.
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes atts = (Attributes) attsField.get(element);
            return atts.getValue(name);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field is answered as a missing attribute, not as an error.
            return null;
        }
    }

    /**
     * @return the last span of that kind, or null
     */
    public static <T> T findSpan(Editable text, Class<T> kind) {
        // Searches the whole text, from 0 to its length.
        T[] spans = text.getSpans(0, text.length(), kind);
        // An empty array gives null; otherwise the last entry of the array getSpans returned.
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    public static int getIdentifier(Context context, String name) {
        // Looks only in the "id" type of the app's own package; an unknown name gives 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
