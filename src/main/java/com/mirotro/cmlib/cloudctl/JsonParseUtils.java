/*
 * Turns a JSON config string into a NetWorkConfigObj by copying each known key into a field when
 * it is present, so an absent key leaves the field at its default or at the fallback set just
 * before the check. Nested arrays become lists of NetWorkConfigSubObj and NoticeBean, and the auto
 * and exit objects become paired int arrays. Any parse or type error is caught and the whole
 * result becomes null, so one bad field discards all the others.
 */
package com.mirotro.cmlib.cloudctl;

import android.text.TextUtils;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.cloudctl.dataobj.NoticeBean;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonParseUtils {

    public static NetWorkConfigObj parse(String json) {
        try {
            // Empty or null input returns null without parsing.
            if (!TextUtils.isEmpty(json)) {
                JsonParser parser = new JsonParser();
                // getAsJsonObject throws when the top-level value is not an object, for example an
                // array, and that lands in the catch.
                JsonObject object = parser.parse(json).getAsJsonObject();
                if (object != null) {

                    NetWorkConfigObj obj = new NetWorkConfigObj();

                    // Each key is checked with has before get, because Gson's get returns null for
                    // a missing key and calling getAsInt on that null would throw.
                    if (object.has("isNative")) {
                        // getAsInt accepts a numeric string such as "1" as well as a number, but a
                        // non-numeric value throws and nulls the whole result.
                        obj.isNative = object.get("isNative").getAsInt();
                    }
                    if (object.has("")) {
                        obj.maxA = object.get("").getAsInt();
                    }
                    if (object.has("")) {
                        obj.tw = object.get("").getAsInt();
                    }
                    if (object.has("")) {
                        obj.bh = object.get("").getAsInt();
                    }
                    if (object.has("")) {
                        obj.kb = object.get("").getAsInt();
                    }
                    if (object.has("")) {
                        obj.ca = object.get("").getAsInt();
                    }


                    if (object.has("arpu0")) {
                        obj.arpu0 = object.get("arpu0").getAsInt();
                    }
                    if (object.has("custom")) {
                        // getAsString throws if the value is a JSON object or array.
                        obj.custom = object.get("custom").getAsString();
                    }
                    if (object.has("isopen")) {
                        obj.isopen = object.get("isopen").getAsInt();
                    }
                    if (object.has("abPage")) {
                        obj.abPage = object.get("abPage").getAsInt();
                    }
                    if (object.has("isShowLock")) {
                        obj.isShowLock = object.get("isShowLock").getAsInt();
                    }
                    if (object.has("isShowAutoAd")) {
                        obj.isShowAutoAd = object.get("isShowAutoAd").getAsInt();
                    }
                    if (object.has("")) {
                        obj.e = object.get("").getAsInt();
                    }
                    if (object.has("isOpenPer")) {
                        obj.isOpenPer = object.get("isOpenPer").getAsInt();
                    }

                    if (object.has("")) {
                        obj.box_native_cd = object.get("").getAsInt();
                    }
                    if (object.has("box_native_enable")) {
                        obj.box_native_enable = object.get("box_native_enable").getAsInt();
                    }
                    if (object.has("box_native_topon")) {
                        obj.box_native_topon = object.get("box_native_topon").getAsInt();
                    }
                    if (object.has("box_n_tp_count")) {
                        obj.box_native_topon_count = object.get("box_n_tp_count").getAsInt();
                    }

                    if (object.has("bd_native_enable")) {
                        obj.bd_native_enable = object.get("bd_native_enable").getAsInt();
                    }

                    if (object.has("notice_enable")) {
                        obj.notice_enable = object.get("notice_enable").getAsInt();
                    }
                    // The fallback of 72 applies only when the key is missing; a present key
                    // overrides it, even with 0.
                    obj.a_ct_h = 72;
                    if (object.has("")) {
                        obj.a_ct_h = object.get("").getAsInt();
                    }

                    obj.ca_ct_h = 72;
                    if (object.has("")) {
                        obj.ca_ct_h = object.get("").getAsInt();
                    }
                    obj.kb_ct_h = 72;
                    if (object.has("")) {
                        obj.kb_ct_h = object.get("").getAsInt();
                    }

                    obj.arpu0_ct_h = 72;
                    if (object.has("")) {
                        obj.arpu0_ct_h = object.get("").getAsInt();
                    }

                    // isOpenReal falls back to 0 and ad_in_game to 1 when their keys are absent.
                    obj.isOpenReal = 0;
                    if (object.has("isOpenReal")) {
                        obj.isOpenReal = object.get("isOpenReal").getAsInt();
                    }

                    obj.ad_in_game = 1;
                    if (object.has("ad_in_game")) {
                        obj.ad_in_game = object.get("ad_in_game").getAsInt();
                    }


                    // The reserve fields have no fallback, so absent keys leave whatever
                    // NetWorkConfigObj initialises them to.
                    if (object.has("reserve")) {
                        obj.reserve = object.get("reserve").getAsInt();
                    }
                    if (object.has("reserve1")) {
                        obj.reserve1 = object.get("reserve1").getAsInt();
                    }

                    if (object.has("reserve2")) {
                        obj.reserve2 = object.get("reserve2").getAsInt();
                    }

                    // A present "apps" key always yields a list, empty when the array is empty, so
                    // a null list means the key was absent.
                    if (object.has("apps")) {
                        obj.apps = new ArrayList<>();
                        JsonArray app = object.getAsJsonArray("apps");
                        if (app.size() > 0) {
                            for (int i = 0; i < app.size(); i++) {
                                // Each element must be an object; a string or number element
                                // throws and makes the whole parse return null.
                                JsonObject subObject = app.get(i).getAsJsonObject();

                                NetWorkConfigSubObj subObj = new NetWorkConfigSubObj();

                                if (subObject.has("icon")) {
                                    subObj.icon = subObject.get("icon").getAsString();
                                }
                                if (subObject.has("link")) {
                                    subObj.link = subObject.get("link").getAsString();
                                }
                                // The JSON key "nn" fills the name field.
                                if (subObject.has("nn")) {
                                    subObj.name = subObject.get("nn").getAsString();
                                }

                                if (subObject.has("")) {
                                    subObj.pic = subObject.get("").getAsString();
                                }
                                // Items are added even when none of their keys are present,
                                // keeping one entry per array element.
                                obj.apps.add(subObj);
                            }
                        }
                    }
                    if (object.has("auto")) {
                        JsonObject subObject = object.getAsJsonObject("auto");
                        if (subObject.has("")) {
                            obj.auto_cd = subObject.get("").getAsInt();
                        }
                        // Both arrays must be present; a missing one leaves auto_prob and auto_ads
                        // unset.
                        if (subObject.has("prob") && subObject.has("")) {
                            JsonArray prob = subObject.getAsJsonArray("prob");
                            JsonArray ads = subObject.getAsJsonArray("");
                            // Arrays are filled only when both are non-empty and of equal length,
                            // so index i of auto_prob pairs with index i of auto_ads; for example
                            // prob [30,70] with ads [1,2] gives auto_prob {30,70} and auto_ads
                            // {1,2}, while prob [30] with ads [1,2] leaves both unset.
                            if (prob.size() > 0 && prob.size() == ads.size()) {
                                obj.auto_prob = new int[prob.size()];
                                obj.auto_ads = new int[ads.size()];
                                for (int i = 0; i < prob.size(); i++) {
                                    obj.auto_prob[i] = prob.get(i).getAsInt();
                                    obj.auto_ads[i] = ads.get(i).getAsInt();
                                }
                            }
                        }
                    }

                    if (object.has("exit")) {
                        JsonObject subObject = object.getAsJsonObject("exit");
                        if (subObject.has("")) {
                            obj.exit_cd = subObject.get("").getAsInt();
                        }
                        // Same pairing and length rule as the auto block, filling exit_prob and
                        // exit_ads instead.
                        if (subObject.has("prob") && subObject.has("")) {
                            JsonArray prob = subObject.getAsJsonArray("prob");
                            JsonArray ads = subObject.getAsJsonArray("");
                            if (prob.size() > 0 && prob.size() == ads.size()) {
                                obj.exit_prob = new int[prob.size()];
                                obj.exit_ads = new int[ads.size()];
                                for (int i = 0; i < prob.size(); i++) {
                                    obj.exit_prob[i] = prob.get(i).getAsInt();
                                    obj.exit_ads[i] = ads.get(i).getAsInt();
                                }
                            }
                        }
                    }

                    if (object.has("notice")) {
                        obj.notices = new ArrayList<>();
                        // A present "notice" key always yields a list, as with apps, even when the
                        // array is empty.
                        JsonArray app = object.getAsJsonArray("notice");
                        if (app.size() > 0) {
                            for (int i = 0; i < app.size(); i++) {
                                JsonObject subObject = app.get(i).getAsJsonObject();

                                NoticeBean subObj = new NoticeBean();

                                if (subObject.has("time")) {
                                    // The time string is converted by Utils.getTimStringMin, which
                                    // decides what formats it accepts.
                                    subObj.time = Utils.getTimStringMin(subObject.get("time").getAsString());
                                }
                                if (subObject.has("title")) {
                                    subObj.title = subObject.get("title").getAsString();
                                }
                                if (subObject.has("content")) {
                                    subObj.content = subObject.get("content").getAsString();
                                }

                                obj.notices.add(subObj);
                            }
                        }
                    }
                    // Reached only when the whole object was built; any exception skips it.
                    return obj;
                }
            }

        } catch (Exception ex) {
            // After logging, control falls through to the null return.
            LogUtil.d("JsonParseUtils.parse ex=" + ex.toString());
        }
        return null;
    }
}
