/*
 * Turns the page's JSON report of a click on an exhibitor card's custom button into an immutable
 * value. parseJson reads the three fields, and the constructor keeps them for the getters.
 */
package com.lannelio.fplan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A click on one of the custom buttons of an exhibitor's card, as the page reports it.
 */
public class FloorPlanCustomButtonEvent {
    private final String externalId;
    private final int buttonNumber;
    private final String buttonUrl;

    public FloorPlanCustomButtonEvent(String externalId, int buttonNumber, String buttonUrl) {
        this.externalId = externalId;
        this.buttonNumber = buttonNumber;
        this.buttonUrl = buttonUrl;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getButtonNumber() {
        return buttonNumber;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public static FloorPlanCustomButtonEvent parseJson(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);
        // Missing keys don't throw: a missing externalId or url becomes null through optString's
        // null fallback, and a missing or non-numeric buttonNumber becomes 0 through optInt. Only
        // text that isn't a JSON object throws JSONException.
        String externalId = jObject.optString("externalId", null);
        String buttonUrl = jObject.optString("url", null);
        return new FloorPlanCustomButtonEvent(externalId, jObject.optInt("buttonNumber"), buttonUrl);
    }
}
