/*
 * Carries bridge messages between the page and native code in both directions. toJson writes only
 * the fields that are set, and parseList reads a JSON array of such objects back, turning every
 * value into text whatever its JSON type. Calls and replies share this one class, and which fields
 * are filled tells them apart.
 */
package jsbridge.webview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message as JSON: a call {handlerName, data, callbackId} or a reply {responseId,
 * responseData}. Values that the page sends as objects are kept as their JSON text.
 */
public class JsMessage {
    public String handlerName;
    public String callbackId;
    public String data;
    public String responseId;
    public String responseData;

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON instead of being
            // written as null.
            json.putOpt("handlerName", handlerName);
            json.putOpt("callbackId", callbackId);
            json.putOpt("data", data);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
        } catch (JSONException e) {
            // The catch only logs; the JSON built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    public static List<JsMessage> parseList(String json) throws JSONException {
        // Throws when the text is not a JSON array, and getJSONObject throws when an element is
        // not an object; an empty array gives an empty list.
        JSONArray array = new JSONArray(json);
        List<JsMessage> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            JsMessage message = new JsMessage();
            message.handlerName = text(item, "handlerName");
            message.callbackId = text(item, "callbackId");
            message.data = text(item, "data");
            message.responseId = text(item, "responseId");
            message.responseData = text(item, "responseData");
            list.add(message);
        }
        return list;
    }

    private static String text(JSONObject item, String name) {
        // A missing key and JSON null both give null. Any other value becomes its JSON text, so a
        // data object {"a":1} comes back as the string {"a":1}.
        return item.isNull(name) ? null : item.opt(name).toString();
    }

    @Override
    public String toString() {
        // toString gives the same JSON as toJson, so logging a message prints its wire form.
        return toJson();
    }
}
