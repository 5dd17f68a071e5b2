/*
 * Runs each CustomRequests call against the stub server and checks what reaches its callback. send
 * wraps a callback interface in a dynamic proxy that writes the called method's name and arguments
 * into a Call, queues the request through ServiceRequests, and polls until a method was recorded.
 * body turns alternating keys and values into the JSON request body. Several calls also write
 * shared state: PublicValues static fields, the shared preferences and the server's own records.
 * The updates test relies on calls in order, since each read checks what the previous write
 * changed on the server.
 */
package com.telvinia.grand843562.data.remote;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.domain.Bill;
import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.Notification;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.domain.PromotionsCategories;
import com.telvinia.grand843562.domain.PurchaseData;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.domain.User;
import com.telvinia.grand843562.interfaces.DeleteNotificationCallback;
import com.telvinia.grand843562.interfaces.GetBillCallback;
import com.telvinia.grand843562.interfaces.GetContactCallback;
import com.telvinia.grand843562.interfaces.GetEarningsCallback;
import com.telvinia.grand843562.interfaces.GetFeedbackCallBack;
import com.telvinia.grand843562.interfaces.GetGeofenceDetailsCallback;
import com.telvinia.grand843562.interfaces.GetHomeCallback;
import com.telvinia.grand843562.interfaces.GetLocationCallback;
import com.telvinia.grand843562.interfaces.GetLoyaltyCallback;
import com.telvinia.grand843562.interfaces.GetNotificationsCallback;
import com.telvinia.grand843562.interfaces.GetProfileCallback;
import com.telvinia.grand843562.interfaces.GetPromotionCallback;
import com.telvinia.grand843562.interfaces.GetPromotionsCategoriesInRegion;
import com.telvinia.grand843562.interfaces.GetPromotionsOfCategories;
import com.telvinia.grand843562.interfaces.GetPurchaseCallback;
import com.telvinia.grand843562.interfaces.GetRedemptionCallback;
import com.telvinia.grand843562.interfaces.GetRegionsCallback;
import com.telvinia.grand843562.interfaces.GetUserPromotionsCallback;
import com.telvinia.grand843562.interfaces.GetVersionCallback;
import com.telvinia.grand843562.interfaces.LogoutCallback;
import com.telvinia.grand843562.interfaces.SearchPromotionsCallback;
import com.telvinia.grand843562.interfaces.SendFeedBackCallback;
import com.telvinia.grand843562.interfaces.UpdateProfileCallback;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each kind of CustomRequests call, queued through ServiceRequests under Robolectric, against the
 * replacement server started in-process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRequestsServerTest {

    /**
     * Also queried directly for a customer's device tokens in the token test.
     */
    private ShopServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Used for the ServiceRequests singleton, for shared preferences and as the base of
        // RegionsContext.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Clears the server property so its value does not carry into later tests.
        System.clearProperty(ServiceRequests.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void everyKindOfCallGetsDataComputedFromItsRequest() throws Exception {
        // getVersion passes the version as its only callback argument.
        assertEquals("1", send(GetVersionCallback.class, callback -> CustomRequests.getVersion(PublicValues.GET_VERSION_URL, callback)).argument(0));

        SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", 0);
        // Besides the User handed to the callback, getHomeDetails writes notification_count to the
        // preferences and fills the PublicValues promotion, announcement and pop-up lists, which
        // the following asserts read.
        User home = (User) send(GetHomeCallback.class, callback -> CustomRequests.getHomeDetails(PublicValues.GET_HOME_PAGE_URL,
                body("regionId", "1", "cardNumber", "6001000000017", "custCode", "C1001", "language", "english", "deviceToken", "0"), callback, preferences)).argument(0);
        assertEquals("90", home.getLoyalityPoints());
        assertEquals("13", preferences.getString("notification_count", ""));
        assertEquals(4, PublicValues.recommendedPromos.size());
        assertEquals(2, PublicValues.announcementArrayList.size());
        assertEquals("Spring savings", PublicValues.popUpArrayList.get(0).getMessage());
        assertEquals("Double points on groceries this week.", PublicValues.popUpArrayList.get(0).getDescription());

        // The card number goes out with surrounding spaces and still matches customer C1001, so
        // the spaces are dropped before the lookup.
        User card = (User) send(GetLoyaltyCallback.class, callback -> CustomRequests.getLoyalty(PublicValues.GET_MY_LOYALTY_URL, body("cardNumber", " 6001000000017 "), callback)).argument(0);
        assertEquals("C1001", card.getCustomerCode());
        assertEquals("United Arab Emirates", card.getRegion());

        // The upper-case query "COFFEE" matches the title "Coffee corner", so the search ignores
        // case.
        List<?> found = (List<?>) send(SearchPromotionsCallback.class, callback -> CustomRequests.getSearch(PublicValues.SEARCH_PROMOTIONS_URL,
                body("regionId", "1", "language", "english", "promotion", "COFFEE"), callback)).argument(0);
        assertEquals("Coffee corner", ((Promotion) found.get(0)).getTitle());
        assertEquals(1, found.size());

        List<?> categories = (List<?>) send(GetPromotionsCategoriesInRegion.class, callback -> CustomRequests.getPromotionsCategoriesInRegion(
                PublicValues.GET_PROMOTION_CATEGORIES_IN_REGION_URL, body("regionId", "2"), callback)).argument(0);
        assertEquals("Groceries", ((PromotionsCategories) categories.get(0)).getPromotionsCategory());
        assertEquals(2, categories.size());

        // One method serves two URLs: a category id yields promotion images and a promotion id
        // yields booklet pages, both as a list of file names.
        assertEquals(Arrays.asList("promo_1013.jpg"), send(GetPromotionsOfCategories.class, callback -> CustomRequests.getpromotionsOfCategories(
                PublicValues.GET_PROMOTION_CATEGORIES_URL, body("promotionCategoryId", "3"), callback)).argument(0));
        assertEquals(Arrays.asList("booklet_1001_1.jpg", "booklet_1001_2.jpg"), send(GetPromotionsOfCategories.class, callback -> CustomRequests.getpromotionsOfCategories(
                PublicValues.GET_PROMOTION_BOOKLET_URL, body("promotionId", "1001"), callback)).argument(0));

        assertEquals(3, ((List<?>) send(GetUserPromotionsCallback.class, callback -> CustomRequests.getUserPromotions(PublicValues.GET_USER_PROMOTIONS_URL,
                body("custCode", "C1001", "regionId", "1", "pageNumber", 1, "language", "english"), callback, 1)).argument(0)).size());

        // getRedemption takes one date format for parsing the server's dates and one for display;
        // its second callback argument is "30" and PublicValues.voucherdatas gets two entries.
        Call redemptions = send(GetRedemptionCallback.class, callback -> CustomRequests.getRedemption(PublicValues.GET_REDEMPTION_URL,
                body("custCode", "C1001", "pageNumber", 1), callback, new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S"), new SimpleDateFormat("dd MMM"), 1));
        assertEquals("30", redemptions.argument(1));
        assertEquals(2, PublicValues.voucherdatas.size());

        // getEarning adds to this static map, so it is emptied first to make the read below exact.
        PublicValues.earningsHashMap.clear();
        // Besides calling back, getEarning sets PublicValues.totalEarnings and groups earnings by
        // day; the second entry for 2025-04-27 has a day total of "5".
        send(GetEarningsCallback.class, callback -> CustomRequests.getEarning(PublicValues.GET_MY_EARNINGS_URL, body("custCode", "C1001", "pageNumber", 1), callback, 1));
        assertEquals("120", PublicValues.totalEarnings);
        assertEquals("5", PublicValues.earningsHashMap.get("2025-04-27 00:00:00.0").get(1).getBillDayTotal());

        // The metadata call sends no body; its callback gets a map with two entries.
        Map<?, ?> contacts = (Map<?, ?>) send(GetContactCallback.class, callback -> CustomRequests.getContactData(PublicValues.GET_METADATA_URL, callback)).argument(0);
        assertEquals(2, contacts.size());

        // The stores and geofence calls take an ETag argument, here "0"; the first geofence lists
        // stores 101 and 102.
        assertEquals(5, ((List<?>) send(GetLocationCallback.class, callback -> CustomRequests.getLocations(PublicValues.GET_ALL_LOCATIONS_JSON_URL, callback, "0")).argument(0)).size());
        GeofenceDomain dubai = (GeofenceDomain) ((List<?>) send(GetGeofenceDetailsCallback.class, callback -> CustomRequests.getGeofenceDetails(
                PublicValues.GET_GEOFENCE_DETAILS, callback, "0")).argument(0)).get(0);
        assertEquals(Arrays.asList("101", "102"), Arrays.asList(dubai.getStoreIds()));
    }

    @Test
    public void listsComeTenToAPageWithTheNextPageNumber() throws Exception {
        // Ten purchases fill page 1, so the second callback argument is the next page, 2.
        Call purchases = send(GetPurchaseCallback.class, callback -> CustomRequests.getPurchase(PublicValues.SEARCH_PURCHASE_URL, body("custCode", "C1001", "pageNumber", 1), callback, 1));
        List<?> firstPage = (List<?>) purchases.argument(0);
        assertEquals(10, firstPage.size());
        assertEquals(2, purchases.argument(1));
        assertEquals("INV-70012", ((PurchaseData) firstPage.get(0)).getBillNumber());
        assertEquals("1256.85", ((PurchaseData) firstPage.get(0)).getTotal());

        // Page 2 holds the remaining two, and next page 0 means there are no more.
        purchases = send(GetPurchaseCallback.class, callback -> CustomRequests.getPurchase(PublicValues.SEARCH_PURCHASE_URL, body("custCode", "C1001", "pageNumber", 2), callback, 2));
        assertEquals(2, ((List<?>) purchases.argument(0)).size());
        assertEquals(0, purchases.argument(1));

        // A customer with no purchases gets an empty list and next page 0, not a failure.
        purchases = send(GetPurchaseCallback.class, callback -> CustomRequests.getPurchase(PublicValues.SEARCH_PURCHASE_URL, body("custCode", "C1002", "pageNumber", 1), callback, 1));
        assertEquals(0, ((List<?>) purchases.argument(0)).size());
        assertEquals(0, purchases.argument(1));

        // The notifications screen sends its page number as text.
        Call notifications = send(GetNotificationsCallback.class, callback -> CustomRequests.getNotifications(PublicValues.VIEW_NOTIFICATIONS_URL,
                body("custCode", "C1001", "regionId", "1", "pageNumber", "2"), callback, 2));
        // Three notifications on page 2 with next page 0.
        assertEquals(3, ((List<?>) notifications.argument(0)).size());
        assertEquals(0, notifications.argument(1));

        // getBill takes two counters, both 1 here; after a full page of ten lines they come back
        // as 2 and 11.
        Call bill = send(GetBillCallback.class, callback -> CustomRequests.getBill(PublicValues.BILL_DETAILS_URL, body("billNo", "INV-70012", "pageNumber", 1), callback, 1, 1));
        assertEquals(10, ((Bill) bill.argument(0)).getBill().size());
        assertEquals(2, bill.argument(1));
        assertEquals(11, bill.argument(2));

        // Page 2 of store 101's promotions starts with 1011 and is the last page.
        Call promotions = send(GetPromotionCallback.class, callback -> CustomRequests.getStorePromotions(PublicValues.GET_STORE_PROMOTIONS_URL,
                body("storeId", "101", "pageNumber", 2, "language", "english"), callback, 2));
        assertEquals("1011", ((Promotion) ((List<?>) promotions.argument(0)).get(0)).getPromotionId());
        assertEquals(0, promotions.argument(1));

        // Here getEarning's first callback argument is the integer 2, checked after page 1 was
        // fetched.
        assertEquals(2, send(GetEarningsCallback.class, callback -> CustomRequests.getEarning(PublicValues.GET_MY_EARNINGS_URL,
                body("custCode", "C1001", "pageNumber", 1), callback, 1)).argument(0));
    }

    @Test
    public void updatesAreReadBack() throws Exception {
        // The image goes as text with hasImage true; getProfile afterwards returns the new values,
        // so the server keeps the update.
        JSONObject profile = body("custCode", "C1001", "name", "Sara Ali", "phoneNumber", "0509998877", "emailId", "sara.ali@mail.example",
                "gender", "female", "age", "36", "nationality", "Oman", "userImage", "aW1hZ2U=", "hasImage", true);
        // Only the method name is checked because this success callback carries nothing to
        // compare.
        assertEquals("onUpdateProfileCallbackSuccess", send(UpdateProfileCallback.class, callback -> CustomRequests.updateProfile(PublicValues.UPDATE_PROFILE_URL, profile, callback)).method);
        User user = (User) send(GetProfileCallback.class, callback -> CustomRequests.getProfile(PublicValues.GET_PROFILE_URL, body("custCode", "C1001"), callback)).argument(0);
        assertEquals("Sara Ali", user.getName());
        assertEquals("0509998877", user.getPhone());
        assertEquals("aW1hZ2U=", user.getUserImage());
        assertTrue(user.getHasImage());

        assertEquals("onDeleteNotificationCallbackSuccess", send(DeleteNotificationCallback.class, callback -> CustomRequests.deleteNotification(
                PublicValues.DELETE_NOTIFICATION_URL, body("notificationId", "900"), callback)).method);
        // Notification 901 is refused, and the server's reason is the first callback argument.
        Call kept = send(DeleteNotificationCallback.class, callback -> CustomRequests.deleteNotification(PublicValues.DELETE_NOTIFICATION_URL, body("notificationId", "901"), callback));
        assertEquals("This notification cannot be deleted", kept.argument(0));
        List<?> notifications = (List<?>) send(GetNotificationsCallback.class, callback -> CustomRequests.getNotifications(PublicValues.VIEW_NOTIFICATIONS_URL,
                body("custCode", "C1001", "regionId", "1", "pageNumber", "1"), callback, 1)).argument(0);
        // 900 is gone after its delete while 901, whose delete was refused, is still listed.
        assertEquals("950", ((Notification) notifications.get(0)).getId());
        assertEquals("901", ((Notification) notifications.get(1)).getId());

        // Answers question 2 with 1; the feedback read below shows the second question now at "1"
        // while the first still reads "0".
        assertEquals("onSendFeedBackSuccess", send(SendFeedBackCallback.class, callback -> CustomRequests.sendFeedback(PublicValues.FEEDBACK_ANSWER_URL,
                body("questionId", "2", "answerId", "1", "custCode", "C1001"), callback)).method);
        List<?> questions = (List<?>) send(GetFeedbackCallBack.class, callback -> CustomRequests.getFeedback(PublicValues.GET_FEEDBACK_URL,
                body("regionId", "1", "custCode", "C1001"), callback)).argument(0);
        assertEquals("0", ((Feedback) questions.get(0)).getAnswerId());
        assertEquals("1", ((Feedback) questions.get(1)).getAnswerId());

        SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", 0);
        // updateToken takes no callback: it sets device_token_updated in the preferences, so it is
        // queued directly and the test polls that flag.
        ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.updateToken(PublicValues.UPDATE_DEVICE_TOKEN_URL,
                body("newDeviceToken", "token-2", "oldDeviceToken", "token-1", "deviceType", "android", "custCode", "C1001"), preferences), "update_token");
        TestServer.await(() -> preferences.getBoolean("device_token_updated", false));
        // The server now lists token-2 for C1001; the logout below with that token removes it
        // again.
        assertTrue(server.deviceTokensOf("C1001").contains("token-2"));
        assertEquals("onLogoutCallbackSuccess", send(LogoutCallback.class, callback -> CustomRequests.logout(PublicValues.LOGOUT_URL,
                body("deviceToken", "token-2", "custCode", "C1001"), callback)).method);
        assertFalse(server.deviceTokensOf("C1001").contains("token-2"));
    }

    @Test
    public void refusalsCarryTheServersMessage() throws Exception {
        // An unknown card number reaches the failure callback with the server's message and the
        // code 2.
        Call loyalty = send(GetLoyaltyCallback.class, callback -> CustomRequests.getLoyalty(PublicValues.GET_MY_LOYALTY_URL, body("cardNumber", "999"), callback));
        assertEquals("onGetLoyaltyCallbackFailed", loyalty.method);
        assertEquals("No loyalty card with number 999", loyalty.argument(0));
        assertEquals(2, loyalty.argument(1));

        // The unknown-customer message reaches the logout and purchase failure callbacks alike.
        Call logout = send(LogoutCallback.class, callback -> CustomRequests.logout(PublicValues.LOGOUT_URL, body("deviceToken", "token-1", "custCode", "C9999"), callback));
        assertEquals("No customer with code C9999", logout.argument(0));

        Call purchases = send(GetPurchaseCallback.class, callback -> CustomRequests.getPurchase(PublicValues.SEARCH_PURCHASE_URL, body("custCode", "C9999", "pageNumber", 1), callback, 1));
        assertEquals("No customer with code C9999", purchases.argument(0));

        Call answer = send(SendFeedBackCallback.class, callback -> CustomRequests.sendFeedback(PublicValues.FEEDBACK_ANSWER_URL,
                body("questionId", "1", "answerId", "4", "custCode", "C1001"), callback));
        // An answer id outside 1 to 3 is refused with the server's explanation.
        assertEquals("The answer must be 1 (yes), 2 (no) or 3 (skipped)", answer.argument(0));

        // A refusal where the stores file was asked for reaches the stores' failure callback.
        Call stores = send(GetLocationCallback.class, callback -> CustomRequests.getLocations(PublicValues.GET_MY_LOYALTY_URL, callback, "0"));
        // Aimed at the loyalty URL with no body, the stores call gets the loyalty refusal with an
        // empty card number and reports it through the stores' own failure method.
        assertEquals("onGetLocationCallbackFailed", stores.method);
        assertEquals("No loyalty card with number ", stores.argument(0));
    }

    @Test
    public void aJsonFileIsFetchedOnlyWhenItsETagChanged() throws Exception {
        // getEtag casts its Context to the callback, so RegionsContext wraps the application
        // context and records what getEtag reports.
        RegionsContext regions = new RegionsContext(context);
        // The stored ETag "0" differs from the server's, so the list is downloaded and the
        // callback gets two regions and the current ETag.
        ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.getEtag(PublicValues.GET_REGIONS_JSON_URL, regions, "regions", "0"), "get_country");
        await(regions.call);
        assertEquals(2, ((List<?>) regions.call.argument(0)).size());
        String etag = (String) regions.call.argument(1);
        assertFalse(etag.isEmpty());

        RegionsContext unchanged = new RegionsContext(context);
        ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.getEtag(PublicValues.GET_REGIONS_JSON_URL, unchanged, "regions", etag), "get_country");
        await(unchanged.call);
        // Sending back the ETag just received ends in the no-argument success method, recorded as
        // an empty array: nothing is downloaded.
        assertEquals(0, unchanged.call.arguments.length);

        // A HEAD answer that carries no ETag leads to the download.
        RegionsContext untagged = new RegionsContext(context);
        // Reflection calls the protected parseNetworkResponse with an empty response that has no
        // headers, standing for a HEAD answer without an ETag.
        Method parse = StringRequest.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        parse.invoke(CustomRequests.getEtag(PublicValues.GET_REGIONS_JSON_URL, untagged, "regions", etag), new NetworkResponse(new byte[0]));
        await(untagged.call);
        // The request then downloads the list and reports the server's ETag, unchanged from the
        // first fetch.
        assertEquals(etag, untagged.call.argument(1));
    }

    /** The callback method a request called and its arguments. */
    private static final class Call {
        /**
         * Both fields are volatile so a write from whichever thread runs the callback is seen by
         * the polling loop; arguments is written before method, and await watches method, so once
         * method is set arguments is too.
         */
        volatile Object[] arguments;
        volatile String method;

        void record(String name, Object... values) {
            // A proxy receives null arguments for a no-argument method; an empty array keeps
            // length checks such as the unchanged-ETag one working.
            arguments = values == null ? new Object[0] : values;
            method = name;
        }

        Object argument(int index) {
            // An index past the recorded arguments throws ArrayIndexOutOfBoundsException, failing
            // the test.
            return arguments[index];
        }
    }

    /** getEtag casts its Context to the regions callback. */
    private static final class RegionsContext extends ContextWrapper implements GetRegionsCallback {
        final Call call = new Call();

        RegionsContext(Context base) {
            super(base);
        }

        @Override
        public void onGetRegionsCallbackSuccess() {
            // The no-argument success is what getEtag reports when the ETag matched.
            call.record("onGetRegionsCallbackSuccess");
        }

        @Override
        public void onGetRegionsCallbackSuccess(ArrayList<Region> regionsList, String etag) {
            call.record("onGetRegionsCallbackSuccess", regionsList, etag);
        }

        @Override
        public void onGetRegionsCallbackFailed(String msg, int code) {
            call.record("onGetRegionsCallbackFailed", msg, code);
        }
    }

    /** Queues the request built around a recording callback and waits for the callback. */
    private <T> Call send(Class<T> callbackType, Function<T, Request<?>> request) throws InterruptedException {
        Call call = new Call();
        // The proxy implements only the given callback interface; every method of it, success or
        // failure, records its name and arguments and returns null for the void result.
        T callback = callbackType.cast(Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType},
                (proxy, method, arguments) -> {
                    call.record(method.getName(), arguments);
                    return null;
                }));
        ServiceRequests.getInstance(context).addToRequestQueue(request.apply(callback), "test");
        // Returns once any callback method fired, so callers check call.method to tell success
        // from failure.
        await(call);
        return call;
    }

    /** Runs the main looper, where Volley delivers, until the callback fired. */
    private static void await(Call call) throws InterruptedException {
        // Waits on method, which record writes after arguments.
        TestServer.await(() -> call.method != null);
    }

    /**
     * Keys and values alternate; values keep their Java type, so pageNumber 1 goes as a JSON
     * number and "2" as text, and an odd count fails on the missing value.
     */
    private static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so body can be called inside the Function lambdas given to send,
            // which cannot throw checked exceptions.
            throw new IllegalArgumentException(e);
        }
        return body;
    }
}
