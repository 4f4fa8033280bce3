/*
 * Callback interface that receives a single JSON object as its result.
 */
package app.web.bridge.client;

import org.json.JSONObject;

public interface JsonResultCallback {

    void onResult(JSONObject resultJsonObject);

}
