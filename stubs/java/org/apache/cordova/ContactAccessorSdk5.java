/*
 * Gives a contact only its id, display name, phone numbers and e-mails, each a value alone;
 * Cordova's accessor also reads name parts, addresses, organizations and more, and gives each
 * number its id, type and pref.
 */
package org.apache.cordova;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.apache.cordova.api.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Cordova 2.x's ContactsContract accessor: a contact's id, display name, phone numbers
 * and e-mails, in the contacts plugin's JSON shape.
 */
public class ContactAccessorSdk5 extends ContactAccessor {
    public final CordovaWebView app;
    public final CordovaInterface cordova;

    public ContactAccessorSdk5(CordovaWebView view, CordovaInterface context) {
        this.app = view;
        this.cordova = context;
    }

    @Override
    public JSONObject getContactById(String id) throws JSONException {
        ContentResolver resolver = cordova.getActivity().getContentResolver();
        JSONObject contact = new JSONObject();
        contact.put("id", id);
        JSONArray phones = new JSONArray();
        JSONArray emails = new JSONArray();
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.CONTACT_ID + " = ?", new String[]{id}, null)) {
            while (c != null && c.moveToNext()) {
                String mime = c.getString(c.getColumnIndexOrThrow(ContactsContract.Data.MIMETYPE));
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.put("displayName", c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)));
                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    phones.put(field(c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    emails.put(field(c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))));
                }
            }
        }
        contact.put("phoneNumbers", phones);
        contact.put("emails", emails);
        return contact;
    }

    private static JSONObject field(String value) throws JSONException {
        JSONObject field = new JSONObject();
        field.put("value", value);
        return field;
    }
}
