/*
 * One notice, parsed from JSON by fromJson.
 */
package account.login.request.notice;

import org.json.JSONObject;

/** A notice of the back end: type 0 text, 1 image, 2 scheme. */
public class MediaItem {
    public String id;
    public int type;
    public String title;
    public String content;

    public String getId() {
        return id;
    }

    public static MediaItem fromJson(JSONObject json) {
        MediaItem item = new MediaItem();
        item.id = json.optString("id");
        // A missing id, title or content becomes an empty string through optString, and a missing
        // type becomes -1.
        item.type = json.optInt("type", -1);
        item.title = json.optString("title");
        item.content = json.optString("content");
        return item;
    }
}
