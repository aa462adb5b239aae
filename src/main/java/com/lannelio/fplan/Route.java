/*
 * Parses the page's route JSON into an immutable Route. parseJson reads the two end booths through
 * JsonHelper, each line through RouteLine.parseJson, then the distance and the time, and the
 * constructor keeps them for the getters.
 */
package com.lannelio.fplan;

import com.lannelio.fplan.helpers.JsonHelper;
import com.lannelio.fplan.models.Booth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route the visitor asked for on the plan: from one booth to another, its length and walking
 * time, and its lines (the page sends none, see WebViewClient).
 */
public class Route {
    private final Booth from;
    private final Booth to;
    private final String distance;
    private final int time;
    private final RouteLine[] lines;

    public Route(Booth from, Booth to, String distance, int time, RouteLine[] lines) {
        this.from = from;
        this.to = to;
        this.distance = distance;
        this.time = time;
        this.lines = lines;
    }

    public Booth getFrom() {
        return from;
    }

    public Booth getTo() {
        return to;
    }

    public String getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public RouteLine[] getLines() {
        return lines;
    }

    public static Route parseJson(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);
        // The booth is null when the key is absent or JSON null, since isNull is true for both.
        // Any other non-object value makes getJSONObject throw JSONException.
        Booth from = jObject.isNull("from") ? null : JsonHelper.parseBooth(jObject.getJSONObject("from"));
        Booth to = jObject.isNull("to") ? null : JsonHelper.parseBooth(jObject.getJSONObject("to"));
        JSONArray jLines = jObject.optJSONArray("lines");
        // With no lines array the route gets an empty array rather than null, so callers can loop
        // over getLines without a check. For example, three entries give a length-3 array filled
        // in their order.
        RouteLine[] lines = new RouteLine[jLines == null ? 0 : jLines.length()];
        for (int i = 0; i < lines.length; ++i)
            lines[i] = RouteLine.parseJson(jLines.getJSONObject(i));
        return new Route(from, to, jObject.optString("distance", null), jObject.optInt("time"), lines);
    }
}
