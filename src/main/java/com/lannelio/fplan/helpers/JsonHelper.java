/*
 * Turns JSON text into Booth, Category and Exhibitor model arrays. Each array parser reads a
 * top-level JSON array and hands every element to the matching single-object parser. The
 * single-object parsers read optional fields and fill in defaults. No state is shared; each call
 * works only on its input.
 */
package com.lannelio.fplan.helpers;

import com.lannelio.fplan.models.Booth;
import com.lannelio.fplan.models.Category;
import com.lannelio.fplan.models.Exhibitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper
{
    public static Booth parseBooth(JSONObject o) throws JSONException
    {
        // Each field is read only when present and non-null; otherwise id falls back to 0, strings
        // to null and isSpecial to false. A present value of the wrong type still throws
        // JSONException.
        int    id         = o.has("id") && !o.isNull("id") ? o.getInt("id") : 0;
        String name       = o.has("name") && !o.isNull("name") ? o.getString("name") : null;
        String externalId = o.has("externalId") && !o.isNull("externalId") ? o.getString("externalId") : null;
        Boolean isSpecial = o.has("isSpecial") && !o.isNull("isSpecial") ? o.getBoolean("isSpecial") : false;
        JSONArray jBravano = o.has("bravano") && !o.isNull("bravano") ? o.getJSONArray("bravano") : null;
        int[] bravano = null;
        if (jBravano != null)
        {
            bravano = new int[jBravano.length()];
            // optInt turns elements that are not numbers into 0, so [3, "x", 7] becomes {3, 0, 7};
            // an empty JSON array gives an empty int array, while a missing key leaves bravano
            // null.
            for (int i = 0; i < jBravano.length(); ++i)
                bravano[i] = jBravano.optInt(i);
        }

        return new Booth(id, name, externalId, isSpecial, bravano);
    }

    public static Booth[] parseBooths(String json) throws JSONException
    {
        // Any element that is not a JSON object makes getJSONObject throw, which aborts the whole
        // parse; "[]" yields an empty array.
        final JSONArray jsonArr = new JSONArray(json);
        final Booth[]   booths = new Booth[jsonArr.length()];
        for (int i = 0; i < jsonArr.length(); ++i)
            booths[i] = parseBooth(jsonArr.getJSONObject(i));

        return booths;
    }

    public static Category[] parseCategories(String json) throws JSONException
    {
        final JSONArray   jsonArr   = new JSONArray(json);
        final Category[]  categories = new Category[jsonArr.length()];
        for (int i = 0; i < jsonArr.length(); ++i)
            categories[i] = parseCategory(jsonArr.getJSONObject(i));

        return categories;
    }

    public static Category parseCategory(JSONObject o) throws JSONException
    {
        int    id         = o.has("id") && !o.isNull("id") ? o.getInt("id") : 0;
        String name       = o.has("name") && !o.isNull("name") ? o.getString("name") : null;
        JSONArray jBravano = o.has("bravano") && !o.isNull("bravano") ? o.getJSONArray("bravano") : null;
        int[] bravano = null;
        if (jBravano != null)
        {
            bravano = new int[jBravano.length()];
            for (int i = 0; i < jBravano.length(); ++i)
                bravano[i] = jBravano.optInt(i);
        }

        return new Category(id, name, bravano);
    }

    public static Exhibitor parseExhibitor(JSONObject o) throws JSONException
    {
        int    id         = o.has("id") && !o.isNull("id") ? o.getInt("id") : 0;
        String name       = o.has("name") && !o.isNull("name") ? o.getString("name") : null;
        String externalId = o.has("externalId") && !o.isNull("externalId") ? o.getString("externalId") : null;
        // Booth references are kept as raw ints, with the same optInt rule as bravano above.
        JSONArray jBooths = o.has("booths") && !o.isNull("booths") ? o.getJSONArray("booths") : null;
        int[] booths = null;
        if (jBooths != null)
        {
            booths = new int[jBooths.length()];
            for (int i = 0; i < jBooths.length(); ++i)
                booths[i] = jBooths.optInt(i);
        }

        return new Exhibitor(id, name, externalId, booths);
    }

    public static Exhibitor[] parseBravano(String json) throws JSONException
    {
        // Builds Exhibitor objects through parseExhibitor, one per array element, in input order.
        final JSONArray jsonArr = new JSONArray(json);
        final Exhibitor[]   bravano = new Exhibitor[jsonArr.length()];
        for (int i = 0; i < jsonArr.length(); ++i)
            bravano[i] = parseExhibitor(jsonArr.getJSONObject(i));

        return bravano;
    }
}
