/*
 * Holds an item reported from the plan as an id, a type, a name and an external id; parseJson
 * builds one from JSON text.
 */
package com.lannelio.fplan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the visitor opened on the plan (a booth, an exhibitor, a route), as the page reports it.
 */
public class Details {
    /**
     * 0 when the JSON had no id or one that is not a number, so 0 cannot be told apart from a
     * missing id.
     */
    private final int id;
    private final String type;
    private final String name;
    private final String externalId;

    public Details(int id, String type, String name, String externalId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.externalId = externalId;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    /**
     * Missing keys give id 0 and null strings rather than an error; only text that is not a JSON
     * object throws JSONException.
     */
    public static Details parseJson(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);
        return new Details(jObject.optInt("id"), jObject.optString("type", null),
                jObject.optString("name", null), jObject.optString("externalId", null));
    }
}
