/*
 * Wraps one JSON object describing a styled piece of text: index, bold flag, color, text and
 * partContent, all read once in the constructor.
 */
package app.garvovo.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class GarvoVoItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private JSONObject json;

    private int index;
    private boolean bold;
    private String color = "";
    private String text = "";
    private String partContent = "";

    public GarvoVoItem(JSONObject json) {
        this.json = json;
        // A null object leaves the defaults: index 0, bold false and the three strings empty.
        if (json == null) {
            return;
        }
        // Missing keys also give 0 and empty strings through the opt getters rather than an
        // exception.
        this.index = json.optInt("index");
        this.bold = json.optBoolean("bold", false);
        this.color = json.optString("color");
        this.text = json.optString("text");
        this.partContent = json.optString("partContent");
    }

    public int getIndex() {
        return index;
    }

    public boolean isBold() {
        return bold;
    }

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public String getPartContent() {
        return partContent;
    }

}
