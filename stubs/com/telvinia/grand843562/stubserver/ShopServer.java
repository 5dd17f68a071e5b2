/*
 * A small working replacement for the app's backend (the ShopApi JSON service at
 * PublicValues.BASE_URL) and for the host of its three JSON files (regions, stores, geofences):
 * neither can be reached here. It answers every request that CustomRequests builds, computed from
 * the rows in seed.json next to this file, and keeps the customers' updates in memory. An image
 * that the seed names is answered with the plain placeholder image of its folder, kept beside this file.
 * Start it with the command in the README ("Replacement server") and point the app at it with
 * -Dgrand.server=http://127.0.0.1:PORT/.
 */
package com.telvinia.grand843562.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves HTTP on the loopback address through one synchronized handler, so requests run one at a
 * time against the shared in-memory state: the seed rows, the feedback answers and the
 * device-token sets. The handler first checks the path against the image names the seed holds at
 * that moment, which imagePlaceholders rebuilds on every request, so a profile image set by
 * updateProfile is found too, and answers a match with a placeholder PNG. Any other body is parsed
 * as JSON and sent through answer(); an unknown path gets 404, unparsable JSON gets 400, and a
 * successful /json/ answer carries a SHA-256 ETag. List answers are filtered, sorted newest first
 * and cut into pages of ten.
 */
public class ShopServer {

    private static final int PAGE_SIZE = 10;
    /** The custCode (and cardNumber) the app sends when no card has been added. */
    private static final String GUEST = "0";
    private static final String PROFILE_IMAGES = "https://cdn.example/profile_images/";
    /**
     * The seed's image fields: their rows, their key, the folder (of PublicValues' image addresses)
     * the app loads them from, and the placeholder image kept beside this file that stands for them.
     */
    private static final String[][] IMAGE_FIELDS = {
            {"regions", "flagImage", "/flag_images/", "placeholder_flag.png"},
            {"stores", "storeImage", "/store_images/", "placeholder_store.png"},
            {"promotions", "promotionImage", "/promotion_images/", "placeholder_promotion.png"},
            {"promotions", "bookletImages", "/promotion_images/", "placeholder_promotion.png"},
            {"userPromotions", "promotionImage", "/promotion_images/", "placeholder_promotion.png"},
            {"popups", "image", "/popup_images/", "placeholder_popup.png"},
            {"announcements", "announcementImage", "/announcement_images/", "placeholder_announcement.png"},
            {"customers", "profileImage", "/profile_images/", "placeholder_profile.png"},
            {"notifications", "image", "/", "placeholder_other.png"},
    };

    private final HttpServer server;
    /** The seed rows; updates change them in place. */
    private final JSONObject data;
    private final String latestAndroidVersion;
    /** Feedback answers by custCode + "/" + questionId. */
    private final Map<String, String> feedbackAnswers = new HashMap<>();
    /** Device tokens signed in for each custCode (GUEST for devices without a card). */
    private final Map<String, Set<String>> deviceTokens = new HashMap<>();

    /** Loads seed.json and starts serving on the loopback address; port 0 takes a free port. */
    public ShopServer(int port) throws IOException, JSONException {
        try (InputStream seed = ShopServer.class.getResourceAsStream("seed.json")) {
            data = new JSONObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8));
        }
        latestAndroidVersion = data.has("latestAndroidVersion") ? data.getString("latestAndroidVersion") : manifestVersionCode();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        ShopServer shopServer = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Replacement server listening at " + shopServer.address());
    }

    /** The server's address with a closing slash, as the grand.server setting takes it. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The device tokens signed in for the customer. */
    public synchronized Set<String> deviceTokensOf(String custCode) {
        return new HashSet<>(tokens(custCode));
    }

    private static String manifestVersionCode() throws IOException {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher versionCode = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
        if (!versionCode.find()) {
            throw new IOException("src/main/AndroidManifest.xml has no versionCode");
        }
        return versionCode.group(1);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String placeholder = imagePlaceholders().get(path);
        int status = 200;
        byte[] body;
        if (placeholder != null) {
            try (InputStream image = ShopServer.class.getResourceAsStream(placeholder)) {
                body = image.readAllBytes();
            }
        } else {
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JSONObject answer = answer(path, text.isEmpty() ? new JSONObject() : new JSONObject(text));
                if (answer == null) {
                    status = 404;
                    answer = done("No such service: " + path, 0);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                body = ("Request body is not valid JSON: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", placeholder != null ? "image/png" : "application/json; charset=utf-8");
        if (path.startsWith("/json/") && status == 200) {
            exchange.getResponseHeaders().set("ETag", etag(body));
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The placeholder for each image path that the seed names now (a profile image by its whole address). */
    private Map<String, String> imagePlaceholders() {
        Map<String, String> placeholders = new HashMap<>();
        for (String[] field : IMAGE_FIELDS) {
            for (JSONObject row : rows(field[0])) {
                Object value = row.opt(field[1]);
                JSONArray names = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(row.optString(field[1]));
                for (int i = 0; i < names.length(); i++) {
                    String name = names.optString(i);
                    if (!name.isEmpty()) {
                        placeholders.put(field[2] + name.substring(name.lastIndexOf('/') + 1), field[3]);
                    }
                }
            }
        }
        return placeholders;
    }

    /** The answer to one request, or null for an unknown path. */
    private JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/json/getRegions.json":
                return new JSONObject().put("regionDtos", data.getJSONArray("regions"));
            case "/json/getAllLocations.json":
                return success().put("storeDtos", data.getJSONArray("stores"));
            case "/json/getGeofenceDetails.json":
                return new JSONObject().put("geofenceDtos", data.getJSONArray("geofences"));
            case "/ShopApi/getVersion":
                return new JSONObject().put("androidVersion", latestAndroidVersion);
            case "/ShopApi/homePage":
                return homePage(request);
            case "/ShopApi/getMyLoyalty":
                return loyalty(request);
            case "/ShopApi/searchPromotions":
                return searchPromotions(request);
            case "/ShopApi/getMyPurchase":
                return purchases(request);
            case "/ShopApi/myEarnings":
                return earnings(request);
            case "/ShopApi/getMyRedemption":
                return redemptions(request);
            case "/ShopApi/billDetails":
                return billDetails(request);
            case "/ShopApi/viewProfile":
                return viewProfile(request);
            case "/ShopApi/updateProfile":
                return updateProfile(request);
            case "/ShopApi/getStorePromotions":
                return storePromotions(request);
            case "/ShopApi/getUserPromotions":
                return userPromotions(request);
            case "/ShopApi/getPromotionsCategoriesInRegion":
                return categoriesInRegion(request);
            case "/ShopApi/getPromotionsOfCategories":
                return imagesOfCategory(request);
            case "/ShopApi/getPromotionBooklet":
                return booklet(request);
            case "/ShopApi/viewNotifications":
                return notifications(request);
            case "/ShopApi/deleteNotification":
                return deleteNotification(request);
            case "/ShopApi/getAllRegionFeedbackQuestions":
                return feedbackQuestions(request);
            case "/ShopApi/answerFeedback":
                return answerFeedback(request);
            case "/ShopApi/getAllMetaData":
                return success().put("metaDataDtos", data.getJSONArray("contacts"));
            case "/ShopApi/logout":
                return logout(request);
            case "/ShopApi/updateDeviceToken":
                return updateDeviceToken(request);
            default:
                return null;
        }
    }

    private JSONObject homePage(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode", GUEST);
        String regionId = request.optString("regionId");
        JSONObject customer = find("customers", "custCode", custCode);
        if (customer == null && !custCode.equals(GUEST)) {
            return refusal(noCustomer(custCode));
        }
        JSONArray recommended = new JSONArray();
        for (JSONObject promotion : promotionsInRegion(regionId)) {
            if (promotion.optBoolean("recommended")) {
                recommended.put(promotionDto(promotion));
            }
        }
        return success()
                .put("notificationCount", String.valueOf(visibleNotifications(custCode, regionId).size()))
                .put("userId", customer == null ? GUEST : customer.getString("userId"))
                .put("cashCredits", customer == null ? "0.00" : customer.getString("cashCredit"))
                .put("loyalityPoints", customer == null ? GUEST : String.valueOf(pointsBalance(custCode)))
                .put("expityDate", customer == null ? "" : customer.getString("expiryDate"))
                .put("name", customer == null ? "" : customer.getString("name"))
                .put("popupDtos", new JSONArray(where(rows("popups"), "regionId", regionId)))
                .put("promotionsDtos", recommended)
                .put("announcementDtos", new JSONArray(where(rows("announcements"), "regionId", regionId)));
    }

    private JSONObject loyalty(JSONObject request) throws JSONException {
        String cardNumber = request.optString("cardNumber").trim();
        JSONObject customer = find("customers", "cardNumber", cardNumber);
        if (customer == null) {
            return refusal("No loyalty card with number " + cardNumber);
        }
        String custCode = customer.getString("custCode");
        JSONObject region = find("regions", "regionId", customer.getString("regionId"));
        return copy(customer, success(), "cardNumber", "name", "dob", "phone", "email", "nationality", "gender", "age", "regionId",
                "location", "cashCredit", "expiryDate", "activationDate", "profileImage")
                .put("customerCode", custCode)
                .put("region", region == null ? "" : region.getString("regionName"))
                .put("loyalityPoints", String.valueOf(pointsBalance(custCode)));
    }

    private JSONObject searchPromotions(JSONObject request) throws JSONException {
        String query = request.optString("promotion").trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject promotion : promotionsInRegion(request.optString("regionId"))) {
            JSONObject dto = promotionDto(promotion);
            String text = (dto.getString("title") + " " + dto.getString("promotionDescription") + " " + dto.getString("storeName")).toLowerCase(Locale.ROOT);
            if (text.contains(query)) {
                found.put(dto);
            }
        }
        return success().put("promotionsDtos", found);
    }

    private JSONObject purchases(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        if (find("customers", "custCode", custCode) == null) {
            return refusal(noCustomer(custCode));
        }
        List<JSONObject> bills = newestFirst(where(rows("bills"), "custCode", custCode), "billDate");
        double total = 0;
        List<JSONObject> purchases = new ArrayList<>();
        for (JSONObject bill : bills) {
            total += bill.getDouble("billAmount");
            purchases.add(copy(bill, new JSONObject(), "billDate", "billNumber", "billAmount").put("storeName", storeName(bill)));
        }
        return success()
                .put("totalPurchase", String.format(Locale.US, "%.2f", total))
                .put("purchaseDtos", page(purchases, request));
    }

    private JSONObject earnings(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        if (find("customers", "custCode", custCode) == null) {
            return refusal(noCustomer(custCode));
        }
        List<JSONObject> bills = newestFirst(where(rows("bills"), "custCode", custCode), "billDate");
        Map<String, Integer> dayTotals = new HashMap<>();
        for (JSONObject bill : bills) {
            String day = bill.getString("billDate").substring(0, 10);
            dayTotals.put(day, dayTotals.getOrDefault(day, 0) + bill.getInt("points"));
        }
        List<JSONObject> earnings = new ArrayList<>();
        for (JSONObject bill : bills) {
            earnings.add(copy(bill, new JSONObject(), "billDate", "billNumber")
                    .put("storeName", storeName(bill))
                    .put("billPoint", String.valueOf(bill.getInt("points")))
                    .put("billDayTotal", String.valueOf(dayTotals.get(bill.getString("billDate").substring(0, 10)))));
        }
        return success()
                .put("totalEarnedPoints", String.valueOf(earnedPoints(custCode)))
                .put("loyaltyPointsDtos", page(earnings, request));
    }

    private JSONObject redemptions(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        if (find("customers", "custCode", custCode) == null) {
            return refusal(noCustomer(custCode));
        }
        List<JSONObject> redemptions = new ArrayList<>();
        for (JSONObject redemption : newestFirst(where(rows("redemptions"), "custCode", custCode), "billDate")) {
            redemptions.add(copy(redemption, new JSONObject(), "billDate", "redemptionAmount").put("storeName", storeName(redemption)));
        }
        JSONArray vouchers = new JSONArray();
        for (JSONObject voucher : where(rows("vouchers"), "custCode", custCode)) {
            vouchers.put(copy(voucher, new JSONObject(), "voucherNumber", "balanceAmount"));
        }
        return success()
                .put("totalRedeemedPoints", String.valueOf(redeemedPoints(custCode)))
                .put("redemptionDtos", page(redemptions, request))
                .put("voucherDtos", vouchers);
    }

    private JSONObject billDetails(JSONObject request) throws JSONException {
        String billNo = request.optString("billNo");
        JSONObject bill = find("bills", "billNumber", billNo);
        if (bill == null) {
            return refusal("No bill with number " + billNo);
        }
        return success()
                .put("billNo", billNo)
                .put("pageNumber", String.valueOf(pageNumber(request)))
                .put("billingDtos", page(rows(bill.getJSONArray("items")), request));
    }

    private JSONObject viewProfile(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        JSONObject customer = find("customers", "custCode", custCode);
        if (customer == null) {
            return envelope("responseDtos", noCustomer(custCode), 0);
        }
        return copy(customer, envelope("responseDtos", "success", 1), "custCode", "name", "gender", "age", "nationality", "hasImage",
                "userImage", "profileImage")
                .put("phoneNumber", customer.getString("phone"))
                .put("emailId", customer.getString("email"));
    }

    private JSONObject updateProfile(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        JSONObject customer = find("customers", "custCode", custCode);
        if (customer == null) {
            return done(noCustomer(custCode), 0);
        }
        customer.put("phone", request.optString("phoneNumber", customer.getString("phone")))
                .put("email", request.optString("emailId", customer.getString("email")))
                .put("name", request.optString("name", customer.getString("name")))
                .put("gender", request.optString("gender", customer.getString("gender")))
                .put("age", request.optString("age", customer.getString("age")))
                .put("nationality", request.optString("nationality", customer.getString("nationality")));
        if (request.optBoolean("hasImage")) {
            customer.put("hasImage", true)
                    .put("userImage", request.optString("userImage"))
                    .put("profileImage", PROFILE_IMAGES + custCode + ".jpg");
        }
        return done("success", 1);
    }

    private JSONObject storePromotions(JSONObject request) throws JSONException {
        String storeId = request.optString("storeId");
        if (find("stores", "storeId", storeId) == null) {
            return refusal("No store with id " + storeId);
        }
        List<JSONObject> promotions = new ArrayList<>();
        for (JSONObject promotion : where(rows("promotions"), "storeId", storeId)) {
            promotions.add(promotionDto(promotion));
        }
        return success().put("promotionsDtos", page(promotions, request));
    }

    private JSONObject userPromotions(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        if (find("customers", "custCode", custCode) == null) {
            return refusal(noCustomer(custCode));
        }
        List<JSONObject> promotions = new ArrayList<>();
        for (JSONObject promotion : where(where(rows("userPromotions"), "custCode", custCode), "regionId", request.optString("regionId"))) {
            promotions.add(copy(promotion, new JSONObject(), "promotionTitle", "promotionImage", "price", "quantity", "validUpTo"));
        }
        return success().put("userPromotionsDto", page(promotions, request));
    }

    /** The categories that have a promotion in one of the region's stores. */
    private JSONObject categoriesInRegion(JSONObject request) throws JSONException {
        Set<String> used = new HashSet<>();
        for (JSONObject promotion : promotionsInRegion(request.optString("regionId"))) {
            used.add(promotion.getString("promotionCategoryId"));
        }
        JSONArray categories = new JSONArray();
        for (JSONObject category : rows("categories")) {
            if (used.contains(category.getString("promotionCategoryId"))) {
                categories.put(category);
            }
        }
        return success().put("promotionsCategoryDtos", categories);
    }

    private JSONObject imagesOfCategory(JSONObject request) throws JSONException {
        String categoryId = request.optString("promotionCategoryId");
        if (find("categories", "promotionCategoryId", categoryId) == null) {
            return refusal("No promotion category with id " + categoryId);
        }
        JSONArray images = new JSONArray();
        for (JSONObject promotion : where(rows("promotions"), "promotionCategoryId", categoryId)) {
            images.put(promotion.getString("promotionImage"));
        }
        return success().put("promotionImages", images);
    }

    private JSONObject booklet(JSONObject request) throws JSONException {
        String promotionId = request.optString("promotionId");
        JSONObject promotion = find("promotions", "promotionId", promotionId);
        if (promotion == null) {
            return refusal("No promotion with id " + promotionId);
        }
        JSONArray pages = promotion.getJSONArray("bookletImages");
        return success().put("promotionImages", pages.length() > 0 ? pages : new JSONArray().put(promotion.getString("promotionImage")));
    }

    private JSONObject notifications(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode", GUEST);
        if (find("customers", "custCode", custCode) == null && !custCode.equals(GUEST)) {
            return refusal(noCustomer(custCode));
        }
        List<JSONObject> notifications = new ArrayList<>();
        for (JSONObject notification : newestFirst(visibleNotifications(custCode, request.optString("regionId")), "date")) {
            notifications.add(copy(notification, new JSONObject(), "date", "title", "description", "image", "deleteStatus")
                    .put("notificaionId", notification.getString("notificationId")));
        }
        return success().put("notificationDtos", page(notifications, request));
    }

    private JSONObject deleteNotification(JSONObject request) throws JSONException {
        String notificationId = request.optString("notificationId");
        JSONObject notification = find("notifications", "notificationId", notificationId);
        if (notification == null || notification.optBoolean("deleted")) {
            return done("No notification with id " + notificationId, 0);
        }
        if (!notification.getBoolean("deleteStatus")) {
            return done("This notification cannot be deleted", 0);
        }
        notification.put("deleted", true);
        return done("success", 1);
    }

    /** The app sends only regionId; a custCode, when sent, fills answerId with that customer's answer ("0": none). */
    private JSONObject feedbackQuestions(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode", GUEST);
        JSONArray questions = new JSONArray();
        for (JSONObject question : where(rows("feedbackQuestions"), "regionId", request.optString("regionId"))) {
            String answerId = feedbackAnswers.get(custCode + "/" + question.getString("questionId"));
            questions.put(copy(question, new JSONObject(), "questionId", "question", "regionId").put("answerId", answerId == null ? "0" : answerId));
        }
        return success().put("promotionFeedbackDtos", questions);
    }

    /** answerId is "1" for yes, "2" for no and "3" for a skipped question; a later answer replaces an earlier one. */
    private JSONObject answerFeedback(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        String questionId = request.optString("questionId");
        String answerId = request.optString("answerId");
        if (find("customers", "custCode", custCode) == null) {
            return done(noCustomer(custCode), 0);
        }
        if (find("feedbackQuestions", "questionId", questionId) == null) {
            return done("No feedback question with id " + questionId, 0);
        }
        if (!answerId.matches("[123]")) {
            return done("The answer must be 1 (yes), 2 (no) or 3 (skipped)", 0);
        }
        feedbackAnswers.put(custCode + "/" + questionId, answerId);
        return done("success", 1);
    }

    private JSONObject logout(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode");
        if (find("customers", "custCode", custCode) == null) {
            return done(noCustomer(custCode), 0);
        }
        tokens(custCode).remove(request.optString("deviceToken"));
        return done("success", 1);
    }

    /** The new token replaces the old one, wherever it was signed in, under the sent custCode. */
    private JSONObject updateDeviceToken(JSONObject request) throws JSONException {
        String custCode = request.optString("custCode", GUEST);
        if (find("customers", "custCode", custCode) == null && !custCode.equals(GUEST)) {
            return done(noCustomer(custCode), 0);
        }
        for (Set<String> signedIn : deviceTokens.values()) {
            signedIn.remove(request.optString("oldDeviceToken"));
        }
        tokens(custCode).add(request.optString("newDeviceToken"));
        return done("success", 1);
    }

    private Set<String> tokens(String custCode) {
        Set<String> signedIn = deviceTokens.get(custCode);
        if (signedIn == null) {
            signedIn = new HashSet<>();
            deviceTokens.put(custCode, signedIn);
        }
        return signedIn;
    }

    /** The region's notifications for everyone and those for the customer, less the deleted ones. */
    private List<JSONObject> visibleNotifications(String custCode, String regionId) {
        List<JSONObject> visible = new ArrayList<>();
        for (JSONObject notification : where(rows("notifications"), "regionId", regionId)) {
            String owner = notification.optString("custCode", null);
            if ((owner == null || owner.equals(custCode)) && !notification.optBoolean("deleted")) {
                visible.add(notification);
            }
        }
        return visible;
    }

    private List<JSONObject> promotionsInRegion(String regionId) throws JSONException {
        List<JSONObject> inRegion = new ArrayList<>();
        for (JSONObject promotion : rows("promotions")) {
            JSONObject store = find("stores", "storeId", promotion.getString("storeId"));
            if (store != null && store.getString("regionId").equals(regionId)) {
                inRegion.add(promotion);
            }
        }
        return inRegion;
    }

    private JSONObject promotionDto(JSONObject promotion) throws JSONException {
        JSONObject store = find("stores", "storeId", promotion.getString("storeId"));
        return copy(promotion, new JSONObject(), "promotionId", "title", "promotionDescription", "promotionImage", "validUpTo")
                .put("storeName", store.getString("storeName"))
                .put("countryId", store.getString("regionId"));
    }

    private int earnedPoints(String custCode) throws JSONException {
        int points = 0;
        for (JSONObject bill : where(rows("bills"), "custCode", custCode)) {
            points += bill.getInt("points");
        }
        return points;
    }

    private int redeemedPoints(String custCode) throws JSONException {
        int points = 0;
        for (JSONObject redemption : where(rows("redemptions"), "custCode", custCode)) {
            points += redemption.getInt("redeemedPoints");
        }
        return points;
    }

    private int pointsBalance(String custCode) throws JSONException {
        return earnedPoints(custCode) - redeemedPoints(custCode);
    }

    private String storeName(JSONObject row) throws JSONException {
        JSONObject store = find("stores", "storeId", row.getString("storeId"));
        return store == null ? "" : store.getString("storeName");
    }

    private List<JSONObject> rows(String name) {
        return rows(data.optJSONArray(name));
    }

    private static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            rows.add(array.optJSONObject(i));
        }
        return rows;
    }

    /** The target with the row's values put into it under the given keys. */
    private static JSONObject copy(JSONObject row, JSONObject target, String... keys) throws JSONException {
        for (String key : keys) {
            target.put(key, row.get(key));
        }
        return target;
    }

    private static List<JSONObject> where(List<JSONObject> rows, String key, String value) {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString(key).equals(value)) {
                matching.add(row);
            }
        }
        return matching;
    }

    private JSONObject find(String name, String key, String value) {
        List<JSONObject> matching = where(rows(name), key, value);
        return matching.isEmpty() ? null : matching.get(0);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String dateKey) {
        rows.sort((first, second) -> second.optString(dateKey).compareTo(first.optString(dateKey)));
        return rows;
    }

    /** pageNumber starts at 1; the app sends it as a number or as text. */
    private static int pageNumber(JSONObject request) {
        return Math.max(1, request.optInt("pageNumber", 1));
    }

    /** The request's page of the rows, ten to a page. */
    private static JSONArray page(List<JSONObject> rows, JSONObject request) {
        JSONArray page = new JSONArray();
        int first = (pageNumber(request) - 1) * PAGE_SIZE;
        for (int i = first; i < rows.size() && i < first + PAGE_SIZE; i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    private static String noCustomer(String custCode) {
        return "No customer with code " + custCode;
    }

    private static JSONObject envelope(String key, String message, int status) throws JSONException {
        return new JSONObject().put(key, new JSONObject().put("message", message).put("status", status));
    }

    private static JSONObject success() throws JSONException {
        return envelope("responseDto", "success", 1);
    }

    private static JSONObject refusal(String message) throws JSONException {
        return envelope("responseDto", message, 0);
    }

    /** The status at the top level, as updateProfile, logout, answerFeedback, deleteNotification and updateDeviceToken read it. */
    private static JSONObject done(String message, int status) throws JSONException {
        return new JSONObject().put("message", message).put("status", status);
    }

    private static String etag(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
