/*
 * Holds app-wide values in static fields and has no methods: endpoint addresses built by appending
 * paths to one server base, addresses for region, location and geofence JSON and for reverse
 * geocoding, image folder prefixes, string keys for stored settings, two paging numbers, and
 * in-memory collections of domain objects. Other code reads the constants and fills or reads the
 * collections directly. Every caller therefore shares one copy of that state for the life of the
 * loaded class, with no locking or copying done here.
 */
package com.telvinia.grand843562.utilities;

import com.telvinia.grand843562.domain.Announcement;
import com.telvinia.grand843562.domain.Earnings;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.PopUp;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.domain.VoucherData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PublicValues {

    public static final String isFirstTime = "is_First_time";
    //URLs
    private static final String BASE_URL = "https://203.0.113.10:8080/";
    private static final String BASE_URL_LOCAL = "http://192.168.1.167:8080/";
    /**
     * Each endpoint below is a constant expression, so the base and the path are joined at compile
     * time; classes using it get the joined text inlined and must be recompiled after the base
     * changes.
     */
    public static final String BILL_DETAILS_URL = BASE_URL + "ShopApi/billDetails";
    public static final String GET_REGIONS_JSON_URL = "https://storage.example/json/getRegions.json";
    public static final String GET_ALL_LOCATIONS_JSON_URL = "https://storage.example/json/getAllLocations.json";
    public static final String GET_GEOFENCE_DETAILS = "https://storage.example/json/getGeofenceDetails.json";
    /**
     * Ends with the latlng query parameter left open, so the caller must append the coordinates
     * and any further parameters itself.
     */
    public static final String REVERSE_GEOCODING_URL ="https://maps.googleapis.com/maps/api/geocode/json?latlng=";
    public static final String GET_VERSION_URL = BASE_URL +"ShopApi/getVersion";
    public static final String GET_HOME_PAGE_URL = BASE_URL +"ShopApi/homePage";
    public static final String LOGOUT_URL = BASE_URL +"ShopApi/logout";
    public static final String SEARCH_PROMOTIONS_URL = BASE_URL +"ShopApi/searchPromotions";
    public static final String SEARCH_PURCHASE_URL = BASE_URL +"ShopApi/getMyPurchase";
    public static final String GET_METADATA_URL = BASE_URL +"ShopApi/getAllMetaData";
    public static final String UPDATE_DEVICE_TOKEN_URL = BASE_URL +"ShopApi/updateDeviceToken";
    public static final String UPDATE_PROFILE_URL = BASE_URL +"ShopApi/updateProfile";
    public static final String GET_PROFILE_URL = BASE_URL +"ShopApi/viewProfile";
    public static final String FEEDBACK_ANSWER_URL = BASE_URL +"ShopApi/answerFeedback";
    public static final String GET_FEEDBACK_URL = BASE_URL +"ShopApi/getAllRegionFeedbackQuestions";
    public static final String GET_MY_EARNINGS_URL = BASE_URL +"ShopApi/myEarnings";
    public static final String GET_MY_LOYALTY_URL = BASE_URL +"ShopApi/getMyLoyalty";
    public static final String GET_STORE_PROMOTIONS_URL = BASE_URL +"ShopApi/getStorePromotions";
    public static final String GET_USER_PROMOTIONS_URL = BASE_URL +"ShopApi/getUserPromotions";
    public static final String GET_PROMOTION_CATEGORIES_URL = BASE_URL +"ShopApi/getPromotionsOfCategories";
    public static final String GET_PROMOTION_CATEGORIES_IN_REGION_URL = BASE_URL +"ShopApi/getPromotionsCategoriesInRegion";
    public static final String GET_PROMOTION_BOOKLET_URL = BASE_URL +"ShopApi/getPromotionBooklet";
    /**
     * Builds the same address as GET_PROMOTION_BOOKLET_URL, so both names reach one endpoint.
     */
    public static final String GET_PROMOTION_2 = BASE_URL +"ShopApi/getPromotionBooklet";
    public static final String GET_REDEMPTION_URL = BASE_URL +"ShopApi/getMyRedemption";
    public static final String VIEW_NOTIFICATIONS_URL = BASE_URL +"ShopApi/viewNotifications";
    public static final String DELETE_NOTIFICATION_URL = BASE_URL +"ShopApi/deleteNotification";


    //image folder urls
    public static final String STORE_IMAGE_BASE_URL = "https://cdn.example/store_images/";
    /**
     * Every image prefix here ends with a slash, so callers append a bare file name to form the
     * full image address.
     */
    public static final String FLAG_IMAGE_BASE_URL = "https://cdn.example/flag_images/";
    public static final String IMAGE_BASE_URL = "https://cdn.example/";
    public static final String PROMOTION_IMAGES_BASE_URL = "https://cdn.example/promotion_images/";
    public static final String BRAND_IMAGES_BASE_URL = "https://cdn.example/brand_images/";
    public static final String POPUP_IMAGE_BASE_URL = "https://cdn.example/popup_images/";
    public static final String ANNOUNCEMENT_IMAGES_BASE_URL = "https://cdn.example/announcement_images/";


    //ETAGS
    public static final String E_TAG_REGIONS = "regions_e_tag";
    public static final String E_TAG_LOCATIONS = "locaions_e_tag";
    public static final String E_TAG_GEOFENCE = "geofence_e_tag";

    //Other public values
    public static final String AGE = "age";
    /**
     * Keys from here on are plain strings used as lookup names; a value saved under a key's old
     * text is not found once that text is edited.
     */
    public static final String BITMAP_BARCODE = "barcode";
    public static final String CARD_CURRENCY = "card_currency";
    public static final String CASH_CREDIT_KEY ="cash_credit";
    public static final String CURRENT_LOCATION_LAT = "current_lat";
    public static final String CURRENT_LOCATION_LON = "current_lon";
    public static final String CURRENT_POP_UP_ID ="popup";
    public static final String CARD_NUMBER_KEY = "card_number";
    public static final String CUST_CODE_KEY ="cust_code";
    public static final String PHONE_CODE = "phone_code";
    public static final String PHONE_NUMBER_FROM_CARD_KEY ="phone_number_from_card";
    /**
     * Holds the same text as PHONE_CODE, so reads and writes through either name touch one entry.
     */
    public static final String PHONE_CODE_KEY = "phone_code";
    public static final String REGION_NAME_FROM_CARD_KEY = "region_name_from_card";
    public static final String REGION_ID_FROM_CARD_KEY = "region_id_from_card";
    public static final String DOB = "dob";
    public static final String EMAIL = "email";
    /**
     * Compile-time int constants, inlined into callers like the strings, so editing them needs a
     * rebuild of every class that uses them.
     */
    public static final int NUM_ITEMS_IN_A_PAGE = 10;
    public static final int PAGE_THRESHOLD = 5;
    public static final String GENDER = "gender";
    public static final String NAME_KEY = "name";
    public static final String NATIONALITY = "nationality";
    public static final String NOTIFICATION_COUNT ="notification_count";
    public static final String NOTIFICATION_ON ="notification";
    public static final String GEOFENCE_ON="geofence";
    public static final String PREMIUMKEY="premium";
    public static final String PIN_KEY = "pin";
    public static final String POINTS_KEY = "points";
    public static final String PROFILE_IMAGE_KEY = "profile_image";
    public static final String REGION_CODE_KEY = "region_code";
    public static final String USERIDKEY = "userid";
    /**
     * The text starts with a space, and that space is part of the key, so lookups must go through
     * this constant rather than a retyped string.
     */
    public static final String EXPIRYDATE = " expityDate";
    public static final String SELECTED_REGION_NAME = "selected_country_name";
    public static final String SELECTED_CURRENCY = "selected_currency";
    public static final String CURRENT_REGION_ID = "current_region_id";
    public static final String SELECTED_LANGUAGE_FLAG = "language_flag";
    public static final String SELECTED_LANGUAGE_KEY ="selected_language";
    public static final String SHARED_PREFERENCES_KEY ="shared_preference_name";
    public static final String SHARED_PREFERENCE_OTP_SEND_TIME = "otp_send_time";
    public static final String SELECTED_REGION_FLAG = "flag_image";
    public static final String SELECTED_REGION_ID_KEY = "selected_region_id";
    public static final String SHARED_PREFERENCE_PHONE_NUMBER_VERIFIED = "phone_number_verified";

    public static final String ANDROID_VERSION_KEY = "android_version";
    public static final String DEVICE_TYPE = "android";
    public static final String NEW_DEVICE_TOKEN_SP_KEY = "new_token";
    public static final String OLD_DEVICE_TOKEN_KEY = "old_token";
    public static final String DEVICE_TOKEN_UPDATED_KEY = "device_token_updated";
    /**
     * Not final, so any code may reassign it at run time; every reader sees one shared value,
     * which starts as the text shown.
     */
    public static  String DISTANCE_TO_NEAREST_STORE = "distance";
    /**
     * Starts false and, being non-final, can be switched by any class; nothing here resets it, so
     * a change lasts until the process ends or code sets it back.
     */
    public static boolean BLOCK_NOTIFICATION= false;
    //static data
    public static final ArrayList<VoucherData> voucherdatas = new ArrayList<>();
    /**
     * The final modifier fixes only the list reference; the contents stay mutable, start empty and
     * are filled by other code, so a reader may find an empty list before loading.
     */
    public static final ArrayList<Promotion> recommendedPromos = new ArrayList <> ();
    public static final ArrayList<Announcement> announcementArrayList = new ArrayList <> ();
    public static final ArrayList<PopUp> popUpArrayList = new ArrayList <> ();
    /**
     * Unlike the lists around it, this reference is not final, so code may swap in a new list;
     * anyone holding the old reference keeps seeing the old contents.
     */
    public static ArrayList<Region> regions = new ArrayList <> ();
    public static final ArrayList<GeofenceDomain> geofenceArraylist = new ArrayList <>();
    /**
     * Insertion-ordered map from a string key to that key's earnings list, so iteration returns
     * groups in the order they were first put; putting an existing key replaces its list without
     * moving it, and the reference itself is reassignable.
     */
    public static LinkedHashMap<String,ArrayList <Earnings>>earningsHashMap=new LinkedHashMap <>();
    /**
     * Kept as text rather than a number, starting at 0.00, so any arithmetic on it needs a parse
     * first.
     */
    public static String totalEarnings="0.00";




}
