/*
 * One segment of a route, with start and end points, an integer weight and an ended flag, built
 * from a JSON object by parseJson.
 */
package com.lannelio.fplan;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteLine {
    private RoutePoint startPoint;
    private RoutePoint endPoint;
    private int weight;
    private boolean ended;

    public RouteLine(RoutePoint startPoint, RoutePoint endPoint, int weight, boolean ended) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.weight = weight;
        this.ended = ended;
    }

    public RoutePoint getEndPoint() {
        return endPoint;
    }

    public RoutePoint getStartPoint() {
        return startPoint;
    }

    public int getWeight() {
        return weight;
    }

    public static RouteLine parseJson(JSONObject jObject) throws JSONException {
        var startPoint = RoutePoint.parseJson(jObject.getJSONObject(""));
        var endPoint = RoutePoint.parseJson(jObject.getJSONObject(""));
        // weight defaults to 0 and ended to false when their keys are absent; a present key of an
        // unconvertible type throws JSONException.
        var weight = jObject.has("weight") ? jObject.getInt("weight") : 0;
        var ended = jObject.has("ended") ? jObject.getBoolean("ended") : false;
        return new RouteLine(startPoint, endPoint, weight, ended);
    }
}
