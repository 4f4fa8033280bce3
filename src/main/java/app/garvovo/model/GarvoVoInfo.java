/*
 * Turns a JSON body into a title item, a list of content items and an optional button item, each
 * built as a GarvoVoItem. parse() is the entry point: it checks the required keys, builds the
 * items, orders the content list by each item's index and wraps them in a new instance. Any
 * failure or missing data yields null rather than a partial object, so callers must check the
 * result. The setters let a caller replace parts after parsing.
 */
package app.garvovo.model;

import android.util.Log;

import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarvoVoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GarvoVoItem title;
    private GarvoVoItem button;
    private List<GarvoVoItem> contents;

    public GarvoVoInfo(GarvoVoItem title, List<GarvoVoItem> contents, GarvoVoItem button) {
        this.title = title;
        this.button = button;
        this.contents = contents;
    }

    public static GarvoVoInfo parse(String body){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 391, new Class[]{String.class}, GarvoVoInfo.class);
        // When PatchProxy reports the call as supported, its result is returned and the parsing
        // below is skipped.
        if (proxy.isSupported) {
            return (GarvoVoInfo) proxy.result;
        }
            JSONObject json;
            JSONObject titleJson;
            JSONObject buttonJson;
            JSONArray arrayOfBottomLinks;
        try {
            json = new JSONObject(body);
            titleJson = json.optJSONObject("title");
            buttonJson = json.optJSONObject("button");
            arrayOfBottomLinks = json.optJSONArray("content");
            // A body without a "title" object or a "content" array, or with an empty array, falls
            // through to return null; only "button" is optional.
            if (titleJson != null && arrayOfBottomLinks != null) {
                if (arrayOfBottomLinks.length() > 0) {

                    GarvoVoItem title = new GarvoVoItem(titleJson);
                    GarvoVoItem button = null;

                    if (buttonJson != null) {
                        button = new GarvoVoItem(buttonJson);
                    }
                    int count = arrayOfBottomLinks.length();
                    List<GarvoVoItem> result = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // abandons the whole parse and returns null.
                        result.add(new GarvoVoItem(arrayOfBottomLinks.getJSONObject(i)));
                    }
                    // sort content items by their "index" value
                    Collections.sort(result, new Comparator() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public int compareItems(GarvoVoItem lhs, GarvoVoItem rhs) {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 392, new Class[]{GarvoVoItem.class, GarvoVoItem.class}, Integer.TYPE);
                            if (patchResult.isSupported) {
                                return (int) patchResult.result;
                            }
                            // Ascending index order: items with indices 2, 0, 1 end up as 0, 1, 2;
                            // items lacking an index read as 0, and equal indices keep their array
                            // order because Collections.sort is stable.
                            return lhs.getIndex() - rhs.getIndex();
                        }

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 393, new Class[]{Object.class, Object.class}, Integer.TYPE);
                            if (patchResult.isSupported) {
                                return ((Integer) patchResult.result).intValue();
                            }
                            return compareItems((GarvoVoItem) lhs, (GarvoVoItem) rhs);
                        }
                    });
                    return new GarvoVoInfo(title,result,button);
                }
            }
        } catch (JSONException e) {
            // The error is only logged; control then reaches the null return below.
            Logger.errorTagged("GarvoVoInfo", Log.getStackTraceString(e));
        }
        return null;
    }

    public GarvoVoItem getTitle() {
        return title;
    }

    public void setTitle(GarvoVoItem title) {
        this.title = title;
    }

    public void setContents(List<GarvoVoItem> contents) {
        this.contents = contents;
    }

    public List<GarvoVoItem> getContents() {
        return contents;
    }

    public void setButton(GarvoVoItem button) {
        this.button = button;
    }

    public GarvoVoItem getButton() {
        return button;
    }
}
