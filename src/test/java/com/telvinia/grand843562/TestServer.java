/*
 * Helpers for Robolectric tests that talk to the stub ShopServer. start opens the server and puts
 * its address in the system property named by ServiceRequests, so it must run before the app sends
 * requests. await runs the main looper so that queued replies are delivered, and it polls a
 * condition. storeLocations uses both steps to fill the database with the server's stores.
 */
package com.telvinia.grand843562;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.interfaces.GetLocationCallback;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starts the replacement server on a free loopback port and waits for the app's replies. */
public final class TestServer {

    private TestServer() {
    }

    public static ShopServer start() throws Exception {
        // Port 0 lets the system choose a free port, and address() reports the one in use.
        ShopServer server = new ShopServer(0);
        System.setProperty(ServiceRequests.SERVER_PROPERTY, server.address());
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // There are 500 rounds of 20 ms each, so the wait ends after about ten seconds.
        for (int i = 0; i < 500; i++) {
            // Idling the main looper runs the tasks the request queue has posted to it, which is
            // where the callbacks fire.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for the server's reply");
    }

    /** Fetches the server's stores file and stores its rows in the database, as the splash screen does. */
    public static void storeLocations() throws InterruptedException {
        final DataBaseHandler database = new DataBaseHandler(RuntimeEnvironment.getApplication());
        // Caching is turned off so each call gets the rows from the server itself.
        ServiceRequests.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(CustomRequests.getLocations(PublicValues.GET_ALL_LOCATIONS_JSON_URL, new GetLocationCallback() {
            @Override
            public void onGetLocationCallbackSuccess(ArrayList<LocationDomain> locationDomains, String etag) {
                database.addAllLocations(locationDomains);
            }

            @Override
            public void onGetLocationCallbackSuccess() {
            }

            @Override
            public void onGetLocationCallbackFailed(String message, int code) {
            }
        }, "0").setShouldCache(false), "get_location");
        await(() -> !database.getAllLocations().isEmpty());
    }
}
