/*
 * Parcelable model of one timed reminder, built from JSON by parse and carried through Parcel.
 * JSON keys missing from an object get defaults (0, an empty string or null), the details and
 * items lists are never null, and the parcel read order mirrors the write order field by field.
 */
package app.zenvario.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One thing the server asks to show: a float tip (type 2) or a dialog (type 1), due after time
 * seconds of play.
 */
public class AuthBean implements Parcelable {
    public int type;
    public int time;
    public String message;
    /**
     * Both lists are created here, so parse and the Parcel constructor fill them in place.
     */
    public List<String> details = new ArrayList<>();
    public AuthNotice notice;
    public List<AuthNotice> items = new ArrayList<>();

    public AuthBean() {
    }

    protected AuthBean(Parcel in) {
        type = in.readInt();
        time = in.readInt();
        message = in.readString();
        // readStringList and readTypedList fill the existing lists, so the read order must match
        // writeToParcel exactly.
        in.readStringList(details);
        // AuthNotice's class loader lets readParcelable rebuild the nested notice; a null notice
        // round-trips as null.
        notice = in.readParcelable(AuthNotice.class.getClassLoader());
        in.readTypedList(items, AuthNotice.CREATOR);
    }

    /**
     * @return null when there is no object to read
     */
    public static AuthBean parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        AuthBean bean = new AuthBean();
        // optInt returns 0 for a missing key, so a bean without a time has time 0.
        bean.type = obj.optInt("type");
        bean.time = obj.optInt("time");
        bean.message = obj.optString("message");
        JSONArray details = obj.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            bean.details.add(details.optString(i));
        }
        bean.notice = AuthNotice.parse(obj.optJSONObject("notice"));
        JSONArray items = obj.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // An element that is not an object yields a null entry in items.
            bean.items.add(AuthNotice.parse(items.optJSONObject(i)));
        }
        return bean;
    }

    /**
     * Reads the beans of a JSON array; a missing array gives an empty list.
     */
    public static ArrayList<AuthBean> parseList(JSONArray array) {
        ArrayList<AuthBean> beans = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-object elements become null entries, so the list keeps the array's length.
            beans.add(parse(array.optJSONObject(i)));
        }
        return beans;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(time);
        dest.writeString(message);
        dest.writeStringList(details);
        dest.writeParcelable(notice, flags);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthBean{type=" + type + ", time=" + time + ", message='" + message + "', details=" + details
                + ", items=" + items.size() + "}";
    }

    /**
     * Parcel and Bundle use this to rebuild beans, for example when the dialog reads its config
     * list.
     */
    public static final Creator<AuthBean> CREATOR = new Creator<AuthBean>() {
        @Override
        public AuthBean createFromParcel(Parcel in) {
            return new AuthBean(in);
        }

        @Override
        public AuthBean[] newArray(int size) {
            return new AuthBean[size];
        }
    };
}
