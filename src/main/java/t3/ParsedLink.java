/*
 * Parses the JSON once and keeps it, so toString prints it as JSONObject serialises it.
 */
package t3;

import org.json.JSONException;
import org.json.JSONObject;

/** A link report read from JSON; it is saved under fileName. */
public final class ParsedLink {

    public final String kind;
    public final String details;
    public final String fileName;
    private final JSONObject json;

    public ParsedLink(String json) throws JSONException {
        this.json = new JSONObject(json);
        // A missing key gives null, and concatenation turns a null kind into the text null in
        // fileName.
        kind = this.json.optString("kind", null);
        details = this.json.optString("details", null);
        fileName = "link_" + kind + ".json";
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
