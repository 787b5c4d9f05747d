package org.apache.cordova;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Cordova 2.x's contact accessor: reads one contact of the phone's address book as the
 * contacts plugin's JSON.
 */
public abstract class ContactAccessor {
    public abstract JSONObject getContactById(String id) throws JSONException;
}
