/*
 * Parses the float menu answer; errCode becomes 0 when absent.
 */
package account.login.ui.menu.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The float menu: errCode and its entries (id, name, icon, url). */
public class MenuInfo {
    public int errCode;
    public final List<JSONObject> entries = new ArrayList<>();

    public static MenuInfo fromJson(JSONObject json) {
        MenuInfo info = new MenuInfo();
        info.errCode = json.optInt("errCode");
        JSONArray list = json.optJSONArray("menuList");
        // A missing menuList leaves entries empty, and elements that are not JSON objects are
        // skipped, so entries can be shorter than the array.
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                info.entries.add(list.optJSONObject(i));
            }
        }
        return info;
    }
}
