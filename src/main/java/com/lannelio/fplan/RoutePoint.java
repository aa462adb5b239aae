/*
 * A route point with integer x and y and an optional layer name, parsed from JSON.
 */
package com.lannelio.fplan;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePoint {
    private int x;
    private int y;
    private String layer;

    public RoutePoint(int x, int y, String layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
    }

    public String getLayer() {
        return layer;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public static RoutePoint parseJson(JSONObject jObject) throws JSONException {
        // A missing or JSON-null layer gives null, whereas the coordinates are required: getInt
        // throws when they are absent or not convertible to int.
        String layer = jObject.has("layer") && !jObject.isNull("layer") ? jObject.getString("layer") : null;
        return new RoutePoint(jObject.getInt(""), jObject.getInt(""), layer);
    }
}
