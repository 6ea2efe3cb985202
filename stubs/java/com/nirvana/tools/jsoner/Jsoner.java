/*
 * Stand-in for com.nirvana.tools.jsoner.Jsoner (an outside JSON helper library): an object that
 * writes itself to and reads itself from a JSON object.
 */
package com.nirvana.tools.jsoner;

import org.json.JSONObject;

public interface Jsoner {
    JSONObject toJson();

    void fromJson(JSONObject json);
}
