/*
 * Login switch values parsed from the server reply: status chooses the dispatch branch, content is
 * the dialog message, and validity is a window in days.
 */
package sdk.login;

public class SwitchInfo {
    public int status;
    public String content;
    public int validity;

    /**
     * Used when the reply has no data, which leaves status and validity at 0 and content null.
     */
    public SwitchInfo() {
    }

    public SwitchInfo(int status, String content, int validity) {
        this.status = status;
        this.content = content;
        this.validity = validity;
    }

    public int getValidity() {
        return validity;
    }
}
