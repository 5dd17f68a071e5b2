/*
 * Keeps the server's record of this device's Firebase token current. On refresh, the new token is
 * read and the previous one is moved to "old_token" in shared preferences. "device_token_updated"
 * is cleared, and a request carrying the new and old tokens, the device type and the customer code
 * is queued to the update URL.
 */
package com.telvinia.grand843562.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.utilities.PublicValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase instance ID service class
 *
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private SharedPreferences sharedPreferences = null;

    /**
     * Method called when the token is refreshed
     */
    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value.
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Method called to send Firebase token to servers
     * @param tokenData Firebase generated token
     */
    private void sendRegistrationToServer(String tokenData) {
        //Get JSONObject object
        JSONObject postObject = new JSONObject();
        try {
            //Set shared preference values
            SharedPreferences sharedPreferences = getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
            // The default "0" is used when no token was saved before, so on the first refresh "0"
            // is sent as the old token.
            String oldFCMToken = sharedPreferences.getString("new_token", "0");
            // The old value must be copied before new_token is overwritten on the next line, or
            // both keys would hold the new token.
            sharedPreferences.edit().putString("old_token", oldFCMToken).commit();
            sharedPreferences.edit().putString("new_token", tokenData).commit();
            sharedPreferences.edit().putBoolean("device_token_updated", false).commit();

            //Set postObject params
            postObject.put("newDeviceToken", tokenData);
            // commit writes synchronously, so this read returns the value stored just above.
            postObject.put("oldDeviceToken", sharedPreferences.getString("old_token","0"));
            postObject.put("deviceType", "android");
            postObject.put("custCode", sharedPreferences.getString("cust_code","0"));
            ServiceRequests.getInstance(getBaseContext()).addToRequestQueue(
                    CustomRequests.updateToken(PublicValues.UPDATE_DEVICE_TOKEN_URL,
                            postObject,sharedPreferences),
                    "update_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the stream line by line, adding a newline after each line, and closes the stream in
     * finally. On an IOException it returns whatever was read up to that point.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
