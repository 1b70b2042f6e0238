/*
 * Parcelable pair of display text and target read from a JSON object; a missing key gives
 * optString's empty default, and the parcel writes and reads both fields in the same order.
 */
package app.zenvario.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A text with the target it acts on ("auth" opens the identity page, "exit" leaves the game).
 */
public class AuthNotice implements Parcelable {
    public String text;
    public String target;

    public AuthNotice() {
    }

    protected AuthNotice(Parcel in) {
        // Keep the read order text then target, matching writeToParcel.
        text = in.readString();
        target = in.readString();
    }

    /**
     * @return null when there is no object to read
     */
    public static AuthNotice parse(JSONObject obj) {
        // A missing object gives null, not an empty notice, which is why the dialog and the float
        // tip listener check notice for null.
        if (obj == null) {
            return null;
        }
        AuthNotice notice = new AuthNotice();
        notice.text = obj.optString("text");
        notice.target = obj.optString("target");
        return notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthNotice> CREATOR = new Creator<AuthNotice>() {
        @Override
        public AuthNotice createFromParcel(Parcel in) {
            return new AuthNotice(in);
        }

        @Override
        public AuthNotice[] newArray(int size) {
            return new AuthNotice[size];
        }
    };
}
