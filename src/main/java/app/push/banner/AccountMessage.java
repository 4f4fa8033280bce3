/*
 * Parses a pushed message into a badge flag and, when present, a banner payload read from the
 * nested banner object.
 */
package app.push.banner;

import org.json.JSONObject;

/** A message pushed by the game-service app: a badge flag and an optional banner. */
public class AccountMessage {
    private boolean badge;
    private Payload banner;

    /**
     * Missing keys fall back to opt defaults: badge false, strings empty, displaySeconds 0; with
     * no banner object getBanner returns null, so callers must check it.
     */
    public static AccountMessage fromJson(JSONObject json) {
        AccountMessage message = new AccountMessage();
        message.badge = json.optBoolean("badge");
        JSONObject b = json.optJSONObject("banner");
        if (b != null) {
            Payload p = new Payload();
            p.id = b.optString("id");
            p.title = b.optString("title");
            p.text = b.optString("text");
            p.link = b.optString("link");
            p.displaySeconds = b.optInt("displaySeconds");
            message.banner = p;
        }
        return message;
    }

    public Payload getBanner() {
        return banner;
    }

    public boolean showBadge() {
        return badge;
    }

    /**
     * Fields are package-visible so fromJson can fill them; outside the package they are read
     * through the getters.
     */
    public static class Payload {
        String id;
        String title;
        String text;
        String link;
        int displaySeconds;

        public String getLink() {
            return link;
        }

        public String getMessageId() {
            return id;
        }

        public int getDisplaySeconds() {
            return displaySeconds;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
