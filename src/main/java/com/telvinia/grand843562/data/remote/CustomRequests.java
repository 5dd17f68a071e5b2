/*
 * Builds Volley requests for the app's server endpoints and turns each JSON response into domain
 * objects that go to a per-request callback interface. Each factory returns its request unsent.
 * The caller queues it, as getEtag does through ServiceRequests for the follow-up fetches it
 * starts. Failures reach the callback with a numeric code: 1 for a NetworkError, 0 for any other
 * Volley error, and 2 for a JSONException, which in most methods is also the code for a
 * server-declared failure. Most POST responses wrap their status in a responseDto object checked
 * by isSuccess, and several methods refill static lists or fields in PublicValues as they parse.
 * Locations, regions and geofences can be revalidated with a HEAD request in getEtag, which either
 * tells the caller its cached data still stands or queues the matching full download with the
 * server's ETag.
 */
package com.telvinia.grand843562.data.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.telvinia.grand843562.domain.Announcement;
import com.telvinia.grand843562.domain.Bill;
import com.telvinia.grand843562.domain.BillItem;
import com.telvinia.grand843562.domain.ContactDataDomain;
import com.telvinia.grand843562.domain.Earnings;
import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Notification;
import com.telvinia.grand843562.domain.PopUp;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.domain.PromotionsCategories;
import com.telvinia.grand843562.domain.PurchaseData;
import com.telvinia.grand843562.domain.Redemption;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.domain.User;
import com.telvinia.grand843562.domain.UserPromotion;
import com.telvinia.grand843562.domain.VoucherData;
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
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories and two private helpers, so it keeps no instance state of its own.
 * The state it changes lives in the static lists and fields of PublicValues, in
 * Utilities.addEarnings, and in the SharedPreferences objects passed to getHomeDetails and
 * updateToken.
 */
public class CustomRequests {

    /**
     * Reads the top-level androidVersion value with no responseDto or isSuccess check, so any JSON
     * object that has that key counts as success. No body is passed, so Volley's JsonObjectRequest
     * constructor picks GET.
     */
    public static JsonObjectRequest getVersion (String url, final GetVersionCallback getVersionCallback){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{
                            // A missing androidVersion key throws and ends in the failure callback
                            // with code 2. A JSON null stored under the key is returned by
                            // Android's org.json getString as the text "null", so it reaches the
                            // success callback as a version string.
                            String version = response.getString("androidVersion");
                            getVersionCallback.onGetVersionCallbackSuccess(version);

                        }catch (JSONException je){
                            getVersionCallback.onGetVersionCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // In Volley, NoConnectionError is a subclass of NetworkError, so the first
                        // test already admits it. TimeoutError, ServerError, AuthFailureError and
                        // ParseError are not NetworkErrors and land in the else branch with code
                        // 0. A body that is not valid JSON at all therefore reports 0, while valid
                        // JSON missing a key reports 2 from the listener.
                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getVersionCallback.onGetVersionCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getVersionCallback.onGetVersionCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );
        // Each attempt waits at most 10 000 ms and is retried once. Volley grows the timeout by
        // timeout times the multiplier on each retry, so with 1.0f the retry gets 10 000 + 10 000
        // = 20 000 ms, about 30 s in the worst case before the error listener runs. Every request
        // built here gets this policy except those from updateToken and getEtag.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Fetches geofences with GET. The parsed list is handed back together with the response's
     * ETag (newEtag when it has none), which the caller stores for the next check in getEtag.
     */
    public static JsonObjectRequest getGeofenceDetails(String url, final GetGeofenceDetailsCallback getGeofenceDetailsCallback, String newEtag){

        // Kept final so the anonymous listener can capture it; the response's own ETag replaces it.
        final String[] responseEtag = {newEtag};
    // No body is passed, so Volley sends GET. The anonymous subclass below changes only two
    // things: it captures the ETag during parsing and sends fixed headers. Unlike getLocations,
    // this response has no responseDto and is accepted as soon as geofenceDtos parses.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            url,
            null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try{
                        JSONArray geofenceJsonArray = response.getJSONArray("geofenceDtos");
                        // The shared list is emptied before any entry is parsed, so from here on
                        // it holds only geofences from this response. If a JSONException is thrown
                        // partway through, it keeps the entries read so far while the caller
                        // receives the failure callback with code 2.
                        PublicValues.geofenceArraylist.clear();
                         // A second, local list collects the same objects for the callback. The
                         // callback and PublicValues.geofenceArraylist hold the same
                         // GeofenceDomain instances in two separate lists, so clearing one does
                         // not empty the other.
                         ArrayList<GeofenceDomain> geofenceArraylist = new ArrayList<>();

                        for(int j=0;j<geofenceJsonArray.length();j++){

                            GeofenceDomain geofenceDomain= new GeofenceDomain();
                            JSONObject geofenceJSON = geofenceJsonArray.getJSONObject(j);

                            geofenceDomain.setGeofenceId(geofenceJSON.getString("geofenceId"));
                            geofenceDomain.setGeofenceName(geofenceJSON.getString("geofenceName"));
                            // The radius stays a string, trimmed of surrounding whitespace.
                            // Latitude and longitude go through Double.valueOf, and a non-numeric
                            // text there throws NumberFormatException, which the JSONException
                            // handler below does not catch.
                            geofenceDomain.setRadius(geofenceJSON.getString("radius").trim());
                            geofenceDomain.setLatitude(Double. valueOf(geofenceJSON.getString("latitude")));
                            geofenceDomain.setLongitude(Double. valueOf(geofenceJSON.getString("longitude")));
                            geofenceDomain.setEntryMessage(geofenceJSON.getString("entryMessage"));
                            geofenceDomain.setExitMessage(geofenceJSON.getString("exitMessage"));


                            JSONArray storeIdsJSON = geofenceJSON.getJSONArray("storeIds");

                            // The array is sized to the JSON array, and each element goes through
                            // toString, so numeric ids become their text form: an element 42 is
                            // stored as "42". An empty storeIds array gives an empty String array,
                            // not null.
                            String[] storeIds=new String[storeIdsJSON.length()];
                            for (int i=0;i<storeIdsJSON.length();i++){
                                 storeIds[i]=storeIdsJSON.get(i).toString();
                            }
                            geofenceDomain.setStoreIds(storeIds);

                            geofenceArraylist.add(geofenceDomain);
                            PublicValues.geofenceArraylist.add(geofenceDomain);

                        }


                        // Volley runs parseNetworkResponse before it delivers the parsed object to
                        // this listener, so responseEtag[0] already holds the server's ETag when
                        // the response had one, and newEtag otherwise.
                        getGeofenceDetailsCallback.onGetGeofenceDetailsCallbackSuccess(geofenceArraylist,responseEtag[0]);

                    }catch (JSONException je){
                        getGeofenceDetailsCallback.onGetGeofenceDetailsCallbackFailed(je.getMessage(), 2);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {



                    if(error instanceof NetworkError || error instanceof NoConnectionError){
                        getGeofenceDetailsCallback.onGetGeofenceDetailsCallbackFailed("Network error, check your internet connectivity",1);
                    }else{
                        getGeofenceDetailsCallback.onGetGeofenceDetailsCallbackFailed("Something bad happened", 0);
                    }
                }
            }
    ){
        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            // Runs on a Volley worker thread before the listener. It only copies the ETag, and the
            // body is still turned into a JSONObject by the standard JsonObjectRequest parsing. A
            // parse error there reaches the error listener as a ParseError with code 0.
            keepEtag(response, responseEtag);
            return super.parseNetworkResponse(response);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Replaces the empty header map that the base Request returns. A GET carries no body,
            // so Content-Type only labels the request, and the no-transform directive asks
            // intermediaries not to alter the payload.
            Map<String,String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Cache-Control","no-transform");
            return headers;
        }
    };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
            10000,
            1,
            1.0f));

        return jsonObjectRequest;
}

    /** The ETag that comes with a download, when it has one, is the one to store for the next check. */
    private static void keepEtag(NetworkResponse response, String[] etag) {
        // parseCacheHeaders builds a cache entry from the response headers, and its etag is null
        // when the header is absent. An empty header is treated like a missing one, so the
        // fallback value that the caller placed in the array stays in place.
        String responseEtag = HttpHeaderParser.parseCacheHeaders(response).etag;
        if (responseEtag != null && !responseEtag.isEmpty()) etag[0] = responseEtag;
    }

    /**
     * Fetches stores with an explicit GET; the response's ETag (newEtag when it has none) goes to
     * the success callback.
     */
    public static JsonObjectRequest getLocations(String url, final GetLocationCallback getLocationCallback, final String newEtag){
        final String[] responseEtag = {newEtag};

        // Here GET is stated outright rather than inferred from the null body. The request is the
        // same kind as in getRegions, with the same ETag capture and headers.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{

                            // Unlike getGeofenceDetails and getRegions, this response must carry a
                            // responseDto whose message is success and whose status is 1. A
                            // response without responseDto throws here and reports code 2.
                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)){

                                ArrayList<LocationDomain> locationDomainArrayList = new ArrayList<>();

                                // Stores go only into this new local list, and nothing here
                                // touches PublicValues. The caller receives the list together with
                                // the ETag and decides where to keep them.
                                JSONArray storeJsonArray = response.getJSONArray("storeDtos");

                                for(int i=0; i<storeJsonArray.length(); i++){
                                    LocationDomain locationDomain =  new LocationDomain();


                                    JSONObject storeJSON = storeJsonArray.getJSONObject(i);

                                    locationDomain.setStoreId(storeJSON.getString("storeId"));
                                    locationDomain.setRegionId(storeJSON.getString("regionId"));
                                    // Coordinates stay strings here, unlike geofences and regions,
                                    // so no number conversion can fail while stores are parsed.
                                    locationDomain.setLatitude(storeJSON.getString("latitude"));
                                    locationDomain.setLongitude(storeJSON.getString("longitude"));
                                    locationDomain.setStoreName(storeJSON.getString("storeName"));
                                    locationDomain.setStoreDetails(storeJSON.getString("storeDetails"));
                                    locationDomain.setPhoneNumber(storeJSON.getString("phoneNumber"));
                                    locationDomain.setStoreImage(storeJSON.getString("storeImage"));
                                    locationDomain.setStoreEntryMessage(storeJSON.getString("storeEntryMessage"));
                                    locationDomain.setStoreExitMessage(storeJSON.getString("storeExitMessage"));
                                    locationDomain.setFax(storeJSON.getString("fax"));
                                    // email is the only optional field. When it is absent the
                                    // setter is skipped and the LocationDomain keeps its default.
                                    // Every other key is required, and one missing key in any
                                    // store aborts the whole list with code 2.
                                    if(storeJSON.has("email"))
                                    locationDomain.setEmail(storeJSON.getString("email"));


                                    locationDomainArrayList.add(locationDomain);
                                }

                                getLocationCallback.onGetLocationCallbackSuccess(locationDomainArrayList, responseEtag[0]);

                            }else{
                                // A server-declared failure passes the server's own message on
                                // with code 2. A JSONException also reports code 2, so the code
                                // alone does not separate the two cases.
                                getLocationCallback.onGetLocationCallbackFailed(responseDto.getString("message"), 2);
                            }
                        }catch (JSONException je){
                            getLocationCallback.onGetLocationCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                error -> {

                    if(error instanceof NetworkError || error instanceof NoConnectionError){
                        getLocationCallback.onGetLocationCallbackFailed("Network error, check your internet connectivity",1);
                    }else{
                        getLocationCallback.onGetLocationCallbackFailed("Something bad happened", 0);
                    }
                }
        ){
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                keepEtag(response, responseEtag);
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Cache-Control","no-transform");
                return headers;
            }
        };


        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Fetches regions with GET and refills PublicValues.regions in place. The response's ETag
     * (newEtag when it has none) goes to the success callback.
     */
    public static JsonObjectRequest getRegions(String url, final GetRegionsCallback getRegionsCallback, final String newEtag){
    final String[] responseEtag = {newEtag};
    // No body is passed, so this is a GET. Like geofences, the response has no responseDto, and
    // any object containing a regionDtos array is accepted.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            url,
            null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try{
                        JSONArray regionJsonArray = response.getJSONArray("regionDtos");
                        // Emptied before the loop, so a JSONException partway through leaves
                        // PublicValues.regions holding only the regions parsed so far while the
                        // failure callback runs with code 2.
                        PublicValues.regions.clear();

                        for(int j=0;j<regionJsonArray.length();j++){

                            Region region = new Region();
                            JSONObject coutryJSON = regionJsonArray.getJSONObject(j);

                            region.setRegionName(coutryJSON.getString("regionName"));
                            region.setRegionCode(coutryJSON.getString("regionCode"));
                            region.setRegionId(coutryJSON.getString("regionId"));
                            region.setFlagImage(coutryJSON.getString("flagImage"));
                            region.setCurrency(coutryJSON.getString("currency"));
                            // Android's org.json returns the text "null" for a JSON null, so this
                            // test skips the coordinate and leaves the Region's default value. Any
                            // other non-numeric text still reaches Double.valueOf and throws
                            // NumberFormatException, which is not a JSONException.
                            if(!coutryJSON.getString("latitude").equals("null"))
                            region.setLatitude(Double. valueOf(coutryJSON.getString("latitude")));
                            if(!coutryJSON.getString("longitude").equals("null"))
                            region.setLongitude(Double. valueOf(coutryJSON.getString("longitude")));
                            region.setPhoneCode(coutryJSON.getString("phoneCode"));

                            PublicValues.regions.add(region);

                        }


                        // The shared list itself is passed, not a copy. A later getRegions call
                        // clears and refills the very list this caller received.
                        getRegionsCallback.onGetRegionsCallbackSuccess(PublicValues.regions, responseEtag[0]);


                    }catch (JSONException je){
                        getRegionsCallback.onGetRegionsCallbackFailed(je.getMessage(), 2);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if(error instanceof NetworkError || error instanceof NoConnectionError){
                        getRegionsCallback.onGetRegionsCallbackFailed("Network error, check your internet connectivity",1);
                    }else{
                        getRegionsCallback.onGetRegionsCallbackFailed("Something bad happened", 0);
                    }
                }
            }
    ){
        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            keepEtag(response, responseEtag);
            return super.parseNetworkResponse(response);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String,String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Cache-Control","no-transform");
            return headers;
        }
    };
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
            10000,
            1,
            1.0f));

    return jsonObjectRequest;
}

  /**
   * Posts data and, on success, returns a User with only id, cash credits, loyalty points, expiry
   * date and name set. Pop-ups, recommended promotions and announcements reach the caller only
   * through the three PublicValues lists this method refills.
   */
  public static JsonObjectRequest getHomeDetails(String url, JSONObject data, final GetHomeCallback getHomeCallback, SharedPreferences sharedPreferences){
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
              Request.Method.POST,
              url,
              data,
              new Response.Listener<JSONObject>() {
                  @Override
                  public void onResponse(JSONObject response) {

                      try{

                          JSONObject responseDto = response.getJSONObject("responseDto");
                          if(isSuccess(responseDto)){
                              User user= new User();
                              // The count is saved with commit, which writes synchronously, and it
                              // is saved before any other field is read. If a later key is
                              // missing, the stored count has still changed even though the caller
                              // gets the failure callback.
                              String count=response.getString("notificationCount");
                              sharedPreferences.edit().putString("notification_count",count).commit();
                          user.setUserId(response.getString("userId"));
                          user.setCashCredit(response.getString("cashCredits"));
                          user.setLoyalityPoints(response.getString("loyalityPoints"));
                          // This reads the key expityDate, while getLoyalty reads expiryDate. Each
                          // key is looked up exactly as written, and a missing one fails the whole
                          // response with code 2.
                          user.setExpiryDate(response.getString("expityDate"));
                          user.setName(response.getString("name"));


                              JSONArray popUpJSON = response.getJSONArray("popupDtos");

                              // Each shared list is cleared just before its own loop. If parsing
                              // fails in the promotions section, for example, the pop-ups are
                              // already refilled, the recommended promotions are partly filled,
                              // and the announcements still hold their previous contents.
                              PublicValues.popUpArrayList.clear();

                              for(int i=0;i<popUpJSON.length();i++){
                                  PopUp popUp= new PopUp();
                                  JSONObject popUpItemJSON = popUpJSON.getJSONObject(i);
                                  popUp.setPopupId(popUpItemJSON.getString("popupId"));
                                  popUp.setImage(popUpItemJSON.getString("image"));
                                  popUp.setMessage(popUpItemJSON.getString("message"));
                                  popUp.setDescription(popUpItemJSON.getString("description"));
                                  PublicValues.popUpArrayList.add(popUp);
                              }


                              PublicValues.recommendedPromos.clear();
                              // These promotions are read without promotionDescription, unlike
                              // those from getStorePromotions, so the description stays at the
                              // Promotion default for recommended promotions.
                              JSONArray promotionjson = response.getJSONArray("promotionsDtos");

                              for(int i=0; i<promotionjson.length(); i++){
                                  Promotion promotion =  new Promotion();
                                  JSONObject promotionJSON = promotionjson.getJSONObject(i);
                                  promotion.setPromotionId(promotionJSON.getString("promotionId"));
                                  promotion.setValidUpTo(promotionJSON.getString("validUpTo"));
                                  promotion.setPromotionImage(promotionJSON.getString("promotionImage"));
                                  promotion.setTitle(promotionJSON.getString("title"));
                                  promotion.setStoreName(promotionJSON.getString("storeName"));
                                  promotion.setCountryId(promotionJSON.getString("countryId"));
                                  PublicValues.recommendedPromos.add(promotion);

                              }



                          JSONArray announceJsonArray = response.getJSONArray("announcementDtos");

                          PublicValues.announcementArrayList.clear();

                          for(int i=0;i<announceJsonArray.length();i++){
                              JSONObject announcementJSON = announceJsonArray.getJSONObject(i);

                              Announcement announcement= new Announcement();
                              announcement.setAnnouncementId(announcementJSON.getString("announcementId"));
                              announcement.setAnnouncementTitle(announcementJSON.getString("announcementTitle"));
                              announcement.setImage(announcementJSON.getString("announcementImage"));
                              announcement.setAddress(announcementJSON.getString("address"));
                              // Announcement coordinates stay strings, as with stores, so this
                              // loop performs no number conversion.
                              announcement.setLatitude(announcementJSON.getString("latitude"));
                              announcement.setLongitude(announcementJSON.getString("longitude"));
                              announcement.setDescription(announcementJSON.getString("announcementDescription"));

                              PublicValues.announcementArrayList.add(announcement);
                                  }


                              // Reached only after all three lists are refilled, so the caller can
                              // read PublicValues as soon as this callback runs.
                              getHomeCallback.onGetHomeCallbackSuccess(user);
                          }else{
                              getHomeCallback.onGetHomeCallbackFailed(responseDto.getString("message"), 2);

                          }

                      }catch (JSONException je){
                          getHomeCallback.onGetHomeCallbackFailed(je.getMessage(), 2);
                      }
                  }
              },
              new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError error) {

                      if(error instanceof NetworkError || error instanceof NoConnectionError){
                          getHomeCallback.onGetHomeCallbackFailed("Network error, check your internet connectivity",1);
                      }else{
                          getHomeCallback.onGetHomeCallbackFailed("Something bad happened", 0);
                      }
                  }
              }
      );
      jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
              10000,
              1,
              1.0f));

      return jsonObjectRequest;
  }

  /**
   * Builds a fuller User than getHomeDetails from a single flat response that includes card
   * number, contact details, region, credit, dates and images. A missing key, including either
   * image field, sends the failure callback with code 2, and the partly filled User is dropped.
   */
  public static JsonObjectRequest getLoyalty(String url, JSONObject data, final GetLoyaltyCallback getLoyaltyCallback){
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
              Request.Method.POST,
              url,
              data,
              new Response.Listener<JSONObject>() {
                  @Override
                  public void onResponse(JSONObject response) {

                      try{

                          JSONObject responseDto = response.getJSONObject("responseDto");
                          if(isSuccess(responseDto)){
                              User user= new User();
                          user.setCardNumber(response.getString("cardNumber"));
                          user.setName(response.getString("name"));
                          user.setDob(response.getString("dob"));
                          user.setPhone(response.getString("phone"));
                          user.setEmail(response.getString("email"));
                          user.setNationality(response.getString("nationality"));
                          user.setRegion(response.getString("region"));
                          user.setLoyalityPoints(response.getString("loyalityPoints"));
                          user.setGender(response.getString("gender"));
                          // This reads cashCredit, singular, while getHomeDetails reads
                          // cashCredits. Both values end up in setCashCredit.
                          user.setCashCredit(response.getString("cashCredit"));
                          user.setExpiryDate(response.getString("expiryDate"));
                              user.setActivationDate(response.getString("activationDate"));
                              user.setLocation(response.getString("location"));
                              user.setCustomerCode(response.getString("customerCode"));
                              user.setRegionId(response.getString("regionId"));
                              user.setProfileImage(response.getString("profileImage"));
                              user.setPhone(response.getString("phone"));
                              user.setEmail(response.getString("email"));
                              user.setGender(response.getString("gender"));
                              user.setAge(response.getString("age"));
                              user.setNationality(response.getString("nationality"));
                              getLoyaltyCallback.onGetLoyaltyCallbackSuccess(user);
                          }else{
                              getLoyaltyCallback.onGetLoyaltyCallbackFailed(responseDto.getString("message"), 2);

                          }

                      }catch (JSONException je){
                          getLoyaltyCallback.onGetLoyaltyCallbackFailed(je.getMessage(), 2);
                      }
                  }
              },
              new Response.ErrorListener() {
                  @Override
                  public void onErrorResponse(VolleyError error) {

                      if(error instanceof NetworkError || error instanceof NoConnectionError){
                          getLoyaltyCallback.onGetLoyaltyCallbackFailed("Network error, check your internet connectivity",1);
                      }else{
                          getLoyaltyCallback.onGetLoyaltyCallbackFailed("Something bad happened", 0);
                      }
                  }
              }
      );
      jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
              10000,
              1,
              1.0f));

      return jsonObjectRequest;
  }

    /**
     * Posts the search body and returns the matching promotions in a new list, with no paging and
     * no shared state. The fields read match those that getHomeDetails reads for recommended
     * promotions.
     */
    public static JsonObjectRequest getSearch(String url, JSONObject data, final SearchPromotionsCallback searchPromotionsCallback){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)){
                                ArrayList<Promotion> promotionArrayList = new ArrayList<>();
                                JSONArray promotionjson = response.getJSONArray("promotionsDtos");

                                for(int i=0; i<promotionjson.length(); i++){
                                    Promotion promotion =  new Promotion();
                                    JSONObject promotionJSON = promotionjson.getJSONObject(i);
                                    promotion.setPromotionId(promotionJSON.getString("promotionId"));
                                    promotion.setValidUpTo(promotionJSON.getString("validUpTo"));
                                    promotion.setPromotionImage(promotionJSON.getString("promotionImage"));
                                    promotion.setTitle(promotionJSON.getString("title"));
                                    promotion.setStoreName(promotionJSON.getString("storeName"));
                                    promotion.setCountryId(promotionJSON.getString("countryId"));
                                    promotionArrayList.add(promotion);
                                }

                                // An empty promotionsDtos array still counts as success and
                                // delivers an empty list, so the caller has to treat "no results"
                                // as a success case.
                                searchPromotionsCallback.onSearchSuccess(promotionArrayList);

                            }else{
                                searchPromotionsCallback.onSearchPromotionsError(responseDto.getString("message"), 2);

                            }
                        }catch (JSONException je){
                            searchPromotionsCallback.onSearchPromotionsError(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            searchPromotionsCallback.onSearchPromotionsError("Network error, check your internet connectivity",1);
                        }else{
                            searchPromotionsCallback.onSearchPromotionsError("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * page is used only to compute the value handed back. Which promotions the server returns
     * depends entirely on data.
     */
    public static JsonObjectRequest getStorePromotions(String url, JSONObject data, final GetPromotionCallback getPromotionCallback, final int page){
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    data,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try{
                                JSONObject responseDto = response.getJSONObject("responseDto");
                                if(isSuccess(responseDto)) {
                                    JSONArray promotionjson = response.getJSONArray("promotionsDtos");

                                    ArrayList<Promotion> promotions = new ArrayList<>();

                                    for(int i=0; i<promotionjson.length(); i++){
                                        Promotion promotion = new Promotion();
                                        JSONObject promotionJSON = promotionjson.getJSONObject(i);
                                        promotion.setPromotionId(promotionJSON.getString("promotionId"));
                                        promotion.setPromotionImage(promotionJSON.getString("promotionImage"));
                                        promotion.setTitle(promotionJSON.getString("title"));
                                        promotion.setStoreName(promotionJSON.getString("storeName"));
                                        promotion.setCountryId(promotionJSON.getString("countryId"));
                                        // This is the only promotion mapping that reads
                                        // promotionDescription. A store promotion without that key
                                        // fails the whole page with code 2.
                                        promotion.setPromotionDescription(promotionJSON.getString("promotionDescription"));
                                        promotion.setValidUpTo(promotionJSON.getString("validUpTo"));
                                        promotions.add(promotion);
                                    }

                                    // A full page of 10 means there may be a next page
                                    // For page 3, 10 items give a next page of 4, and 7 items or
                                    // none give 0. A last page of exactly 10 items therefore costs
                                    // one more request.
                                    if(promotionjson.length()==PublicValues.NUM_ITEMS_IN_A_PAGE){
                                        getPromotionCallback.onGetPromotionCallbackSuccess(promotions,page+1);
                                    }else
                                    getPromotionCallback.onGetPromotionCallbackSuccess(promotions,0);


                                }else{
                                    getPromotionCallback.onGetPromotionCallbackFailed(responseDto.getString("message"), 2);

                                }
                            }catch (JSONException je){
                                getPromotionCallback.onGetPromotionCallbackFailed(je.getMessage(), 2);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if(error instanceof NetworkError || error instanceof NoConnectionError){
                                getPromotionCallback.onGetPromotionCallbackFailed("Network error, check your internet connectivity",1);
                            }else{
                                getPromotionCallback.onGetPromotionCallbackFailed("Something bad happened", 0);
                            }
                        }
                    }
            );

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    1,
                    1.0f));

        return jsonObjectRequest;
    }

    /**
     * Paged fetch of purchases with the same next-page rule as getStorePromotions. Ten items give
     * page + 1, and fewer or none give 0.
     */
    public static JsonObjectRequest getPurchase(String url, JSONObject data, final GetPurchaseCallback getPurchaseCallback, final int page){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                                JSONObject responseDto = response.getJSONObject("responseDto");
                                if (isSuccess(responseDto)) {
                                    // A JSON null total arrives as the text "null" and is replaced
                                    // with 0.00. Any other text, including an empty string, is
                                    // passed on as sent.
                                    String totalPurchase = response.getString("totalPurchase");
                                    if (totalPurchase.equals("null")) {
                                        totalPurchase = "0.00";
                                    }
                                    ArrayList<PurchaseData> purchaseArrayList = new ArrayList<>();
                                    JSONArray purchaseJSON = response.getJSONArray("purchaseDtos");

                                    for (int i = 0; i < purchaseJSON.length(); i++) {
                                        PurchaseData purchase = new PurchaseData();
                                        JSONObject singlePurchase = purchaseJSON.getJSONObject(i);
                                        purchase.setBillDate(singlePurchase.getString("billDate"));
                                        purchase.setStoreName(singlePurchase.getString("storeName"));
                                        purchase.setBillNumber(singlePurchase.getString("billNumber"));
                                        purchase.setBillAmount(singlePurchase.getString("billAmount"));
                                        // The same total is copied onto every purchase row, so it
                                        // reaches the caller only through the rows. An empty page
                                        // therefore delivers no total at all.
                                        purchase.setTotal(totalPurchase);

                                        purchaseArrayList.add(purchase);
                                    }

                                    if (purchaseJSON.length() == PublicValues.NUM_ITEMS_IN_A_PAGE)
                                        getPurchaseCallback.onGetPurchaseSuccess(purchaseArrayList, page + 1);
                                    else
                                        getPurchaseCallback.onGetPurchaseSuccess(purchaseArrayList, 0);
                                } else {
                                    getPurchaseCallback.onGetPurchaseCallbackFailed(responseDto.getString("message"), 2);
                                }
                            } catch (JSONException je) {
                                getPurchaseCallback.onGetPurchaseCallbackFailed(je.getMessage(), 2);
                            }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getPurchaseCallback.onGetPurchaseCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getPurchaseCallback.onGetPurchaseCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Paged fetch of earned points. The total goes to PublicValues.totalEarnings and each row is
     * passed to Utilities.addEarnings. The callback receives only the next page number: 10 rows
     * give page + 1, fewer or none give 0.
     */
    public static JsonObjectRequest getEarning(String url, JSONObject data, final GetEarningsCallback getEarningsCallback, final int page){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{

                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)) {
                                // The total is written to the shared field before the rows are
                                // parsed. It changes even when a later row fails and the failure
                                // callback runs.
                                PublicValues.totalEarnings = response.getString("totalEarnedPoints");

                                ArrayList<Earnings> earningsArrayList = new ArrayList<>();
                                JSONArray earningsJSON = response.getJSONArray("loyaltyPointsDtos");

                                for (int i = 0; i < earningsJSON.length(); i++) {
                                    Earnings earnings= new Earnings();
                                    JSONObject singleEarning = earningsJSON.getJSONObject(i);
                                    // Only the first ten characters of billDate are kept, and a
                                    // fixed midnight time is appended, so all rows of the same day
                                    // carry the same time. A billDate shorter than ten characters
                                    // throws StringIndexOutOfBoundsException, which the
                                    // JSONException handler does not catch.
                                    String date = singleEarning.getString("billDate").substring(0,10);

                                    earnings.setBillDate( date+" 00:00:00.0");
                                    earnings.setStoreName(singleEarning.getString("storeName"));
                                    earnings.setBillNumber(singleEarning.getString("billNumber"));
                                    earnings.setBillPoint(singleEarning.getString("billPoint"));
                                    earnings.setBillDayTotal(singleEarning.getString("billDayTotal"));
                                    // Each row is handed to Utilities.addEarnings as soon as it is
                                    // parsed. Rows before a failing row are already added when the
                                    // failure callback runs.
                                    Utilities.addEarnings(earnings);
                                    earningsArrayList.add(earnings);
                                }

                                if (earningsJSON.length() == PublicValues.NUM_ITEMS_IN_A_PAGE)
                                    getEarningsCallback.onGetEarningsSuccess(page + 1);
                                else
                                    getEarningsCallback.onGetEarningsSuccess(0);
                            } else {
                                getEarningsCallback.onGetEarningsCallbackFailed(responseDto.getString("message"), 2);
                            }
                        } catch (JSONException je) {
                            getEarningsCallback.onGetEarningsCallbackFailed(je.getMessage(), 2);
                        }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getEarningsCallback.onGetEarningsCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getEarningsCallback.onGetEarningsCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * spf parses the incoming billDate and sdf formats it for the Redemption. Both come from the
     * caller, so the input and output patterns are set there. Vouchers go to
     * PublicValues.voucherdatas, while redemptions and the total go to the callback.
     */
    public static JsonObjectRequest getRedemption(String url, JSONObject data, final GetRedemptionCallback getRedemptionCallback, SimpleDateFormat spf, SimpleDateFormat sdf, final int page){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if (isSuccess(responseDto)) {
                                // Cleared on every successful page. After the caller pages through
                                // several responses, the shared list holds only the vouchers from
                                // the last one.
                                PublicValues.voucherdatas.clear();

                                ArrayList<Redemption> redemptionArrayList = new ArrayList<>();
                                JSONArray redemptionJSON = response.getJSONArray("redemptionDtos");

                                for (int i = 0; i < redemptionJSON.length(); i++) {
                                    Redemption redemption = new Redemption();


                                    JSONObject singleRedemption = redemptionJSON.getJSONObject(i);

                                    // A ParseException is caught for each row separately. The row
                                    // is still added, only without a bill date, and the loop moves
                                    // on to the next row.
                                    Date newDate = null;
                                    try {
                                        newDate = spf.parse(singleRedemption.getString("billDate"));
                                        redemption.setBillDate(sdf.format(newDate));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    redemption.setStoreName(singleRedemption.getString("storeName"));
                                    redemption.setRedemptionAmount(singleRedemption.getString("redemptionAmount"));

                                    redemptionArrayList.add(redemption);
                                }

                                JSONArray voucherJSON = response.getJSONArray("voucherDtos");

                                for (int i = 0; i < voucherJSON.length(); i++) {

                                    VoucherData voucher = new VoucherData();
                                    JSONObject singleVoucher = voucherJSON.getJSONObject(i);
                                    voucher.setVoucherNumber(singleVoucher.getString("voucherNumber"));
                                    voucher.setBalanceAmount(singleVoucher.getString("balanceAmount"));
                                    PublicValues.voucherdatas.add(voucher);
                                }

                                // Defaults to "0" when totalRedeemedPoints is absent. If the key
                                // is present with a JSON null, the text "null" is passed on
                                // instead.
                                String total="0";

                                if(response.has("totalRedeemedPoints"))
                                    total=response.getString("totalRedeemedPoints");

                                // An empty page calls back too, with page 0.
                                if (redemptionJSON.length() > 0 && redemptionJSON.length() == PublicValues.NUM_ITEMS_IN_A_PAGE)
                                    getRedemptionCallback.onGetRedemptionSuccess(redemptionArrayList, total, page + 1);
                                else
                                    getRedemptionCallback.onGetRedemptionSuccess(redemptionArrayList, total, 0);

                            } else {
                                getRedemptionCallback.onGetRedemptionCallbackFailed(responseDto.getString("message"), 2);
                            }
                        } catch (JSONException je) {
                            getRedemptionCallback.onGetRedemptionCallbackFailed(je.getMessage(), 2);
                        }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getRedemptionCallback.onGetRedemptionCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getRedemptionCallback.onGetRedemptionCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Reads its status object from responseDtos, with a trailing s, where the other methods here
     * use responseDto or the top level. A server-declared failure reports code 0 here, not 2.
     */
    public static JsonObjectRequest getProfile(String url, JSONObject data, final GetProfileCallback getProfileCallback){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                                JSONObject responseDto = response.getJSONObject("responseDtos");
                                if (isSuccess(responseDto)) {
                                    User user = new User();
                                    user.setCustomerCode(response.getString("custCode"));
                                    user.setName(response.getString("name"));
                                    user.setUserImage(response.getString("userImage"));
                                    user.setPhone(response.getString("phoneNumber"));
                                    user.setEmail(response.getString("emailId"));
                                    user.setGender(response.getString("gender"));
                                    user.setAge(response.getString("age"));
                                    // getBoolean accepts JSON true or false, or the strings "true"
                                    // and "false" in any letter case. Anything else, or a missing
                                    // hasImage key, goes to the failure callback with code 2.
                                    user.setHasImage(response.getBoolean("hasImage"));
                                    user.setNationality(response.getString("nationality"));
                                    user.setProfileImage(response.getString("profileImage"));
                                    getProfileCallback.onGetProfileCallbackSuccess(user);
                                } else {
                                    getProfileCallback.onGetProfileCallbackFailed(responseDto.getString("message"), 0);

                                }

                            } catch (JSONException je) {
                                getProfileCallback.onGetProfileCallbackFailed(je.getMessage(), 2);
                            }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getProfileCallback.onGetProfileCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getProfileCallback.onGetProfileCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Checks message and status at the top level of the response, with no responseDto wrapper. A
     * server failure reports its own message with code 0, and a missing message key reports code
     * 2.
     */
    public static JsonObjectRequest updateProfile(String url, JSONObject data, final UpdateProfileCallback updateProfileCallback){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // isSuccess handles its own JSONException and returns false, so only
                        // reading message in the failure branch needs the try.
                        if(isSuccess(response)){
                            updateProfileCallback.onUpdateProfileCallbackSuccess();
                        }else{
                            try {
                                updateProfileCallback.onUpdateProfileCallbackFailed(response.getString("message"), 0);
                            } catch (JSONException je) {
                                updateProfileCallback.onUpdateProfileCallbackFailed(je.getMessage(),2);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            updateProfileCallback.onUpdateProfileCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            updateProfileCallback.onUpdateProfileCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * slNumber is the serial number for the first line on this page. Each item takes the next
     * value, and the value after the last item goes back to the caller so it can be passed in with
     * the next page.
     */
    public static JsonObjectRequest getBill(String url,JSONObject data, final GetBillCallback getBillCallback, final int page, final int slNumber){

      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
              Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if (isSuccess(responseDto)) {

                                Bill bill  = new Bill();
                                bill.setBillNo( response.getString("billNo"));
                                // pageNumber is stored as the server sent it. The next page number
                                // returned for paging is computed from page, not from this value.
                                bill.setPageNumber( response.getString("pageNumber"));


                                ArrayList<BillItem> billItemArrayList = new ArrayList<>();
                                JSONArray billJSON = response.getJSONArray("billingDtos");

                                // For example, slNumber 11 and a page of 3 items numbers them 11,
                                // 12 and 13 and hands back 14. An empty page hands back 11
                                // unchanged.
                                int slno = slNumber;
                                for (int i = 0; i < billJSON.length(); i++) {
                                    BillItem billitem = new BillItem();
                                    JSONObject billItemJSON = billJSON.getJSONObject(i);
                                    billitem.setProduct(billItemJSON.getString("product"));
                                    billitem.setQuantity(billItemJSON.getString("quantity"));
                                    billitem.setUnits(billItemJSON.getString("units"));
                                    billitem.setSlNumber(String.valueOf(slno));
                                    slno++;

                                    billItemArrayList.add(billitem);
                                }
                                bill.setBill(billItemArrayList);

                                // Uses the same next-page rule as the other paged methods. Bill
                                // number and page number are filled in even when the item list is
                                // empty.
                                if (billJSON.length() > 0 && billJSON.length() == PublicValues.NUM_ITEMS_IN_A_PAGE)
                                    getBillCallback.onGetBillCallbackSuccess(bill,page+1,slno);
                                else
                                    getBillCallback.onGetBillCallbackSuccess(bill,0,slno);

                            } else {
                                getBillCallback.onGetBillCallbackFailed(responseDto.getString("message"), 2);
                            }
                        } catch (JSONException je) {
                            getBillCallback.onGetBillCallbackFailed(je.getMessage(), 2);
                        }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getBillCallback.onGetBillCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getBillCallback.onGetBillCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Returns the categories in the order the server sends them. A server-declared failure reports
     * code 0 here, where most methods use 2.
     */
    public static JsonObjectRequest getPromotionsCategoriesInRegion(String url, JSONObject jsonObject, final GetPromotionsCategoriesInRegion getPromotionsCategoriesInRegion){
         JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                 Request.Method.POST,
                 url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{

                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)){

                                ArrayList<PromotionsCategories>  categoryArrayList = new ArrayList<>();

                                JSONArray categoryJsonArray = response.getJSONArray("promotionsCategoryDtos");

                                for(int i=0; i<categoryJsonArray.length(); i++){
                                    PromotionsCategories categories= new PromotionsCategories();

                                    JSONObject categoryJSON = categoryJsonArray.getJSONObject(i);

                                    categories.setPromotionCategoryId(categoryJSON.getString("promotionCategoryId"));
                                    categories.setPromotionsCategory(categoryJSON.getString("promotionsCategory"));
                                    categoryArrayList.add(categories);
                                }

                                getPromotionsCategoriesInRegion.onGetPromotionsCategoriesInRegionCallbackSuccess(categoryArrayList);
                            }else{
                                getPromotionsCategoriesInRegion.onGetPromotionsCategoriesInRegionCallbackFailed(responseDto.getString("message"),0);
                            }
                        }catch (JSONException je){
                            getPromotionsCategoriesInRegion.onGetPromotionsCategoriesInRegionCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getPromotionsCategoriesInRegion.onGetPromotionsCategoriesInRegionCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getPromotionsCategoriesInRegion.onGetPromotionsCategoriesInRegionCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
        10000,
        1,
        1.0f));

        return jsonObjectRequest;
    }

    /**
     * Returns only the strings in promotionImages. getString turns a non-string element such as a
     * number into its text form instead of failing, so only a missing array or a JSON null element
     * reports code 2.
     */
    public static JsonObjectRequest getpromotionsOfCategories(String url, JSONObject data, final GetPromotionsOfCategories getPromotionsOfCategories){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{

                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)) {
                                ArrayList<String> promotionImages = new ArrayList<>();
                                JSONArray promotionImagesJSON = response.getJSONArray("promotionImages");

                                for (int i = 0; i < promotionImagesJSON.length(); i++) {
                                    promotionImages.add(promotionImagesJSON.getString(i));
                                }

                                getPromotionsOfCategories.onGetPromotionsSuccess(promotionImages);
                            } else {
                                getPromotionsOfCategories.onGetPromotionsCallbackFailed(responseDto.getString("message"), 2);
                            }
                        } catch (JSONException je) {
                            getPromotionsOfCategories.onGetPromotionsCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getPromotionsOfCategories.onGetPromotionsCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getPromotionsOfCategories.onGetPromotionsCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Pages notifications with the same full-page rule as getStorePromotions. The id is read from
     * the key notificaionId exactly as written, and deleteStatus must be a boolean or a true/false
     * string.
     */
    public static JsonObjectRequest getNotifications(String url, JSONObject data, final GetNotificationsCallback getNotificationsCallback, final int page){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{
                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)) {

                                ArrayList<Notification> notificationArrayList = new ArrayList<>();

                                JSONArray notificationJsonArray=response.getJSONArray("notificationDtos");

                                for(int i=0;i<notificationJsonArray.length();i++) {
                                    Notification notification= new Notification();
                                    JSONObject notificationJSON = notificationJsonArray.getJSONObject(i);

                                    notification.setId(notificationJSON.getString("notificaionId"));
                                    notification.setDate(notificationJSON.getString("date"));
                                    notification.setTitle(notificationJSON.getString("title"));
                                    notification.setDescription(notificationJSON.getString("description"));
                                    notification.setImage(notificationJSON.getString("image"));
                                    notification.setDeleteStatus(notificationJSON.getBoolean("deleteStatus"));

                                    notificationArrayList.add(notification);
                                }

                                // Example: page 2 with a full page calls back with 3, and the same
                                // page with one item fewer calls back with 0. Because this is the
                                // only next-page signal, a caller that stops at 0 never asks for
                                // page 3.
                                if(notificationJsonArray.length()>0 && notificationJsonArray.length()==PublicValues.NUM_ITEMS_IN_A_PAGE)
                                    getNotificationsCallback.onGetNotificationsCallbackSuccess(notificationArrayList,page+1);
                                else
                                    getNotificationsCallback.onGetNotificationsCallbackSuccess(notificationArrayList,0);

                            }else{
                                getNotificationsCallback.onGetNotificationsCallbackFailed(responseDto.getString("message"), 2);

                            }
                        }catch (JSONException je){
                            getNotificationsCallback.onGetNotificationsCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getNotificationsCallback.onGetNotificationsCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getNotificationsCallback.onGetNotificationsCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Reads the array under userPromotionsDto. Price and quantity stay strings, and paging follows
     * the same full-page rule as notifications.
     */
    public static JsonObjectRequest getUserPromotions(String url, JSONObject data, final GetUserPromotionsCallback getUserPromotionsCallback, final int page){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{
                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)) {

                                ArrayList<UserPromotion> userPromotionArrayList = new ArrayList<>();

                                JSONArray userPromotionJsonArray=response.getJSONArray("userPromotionsDto");

                                for(int i=0;i<userPromotionJsonArray.length();i++) {
                                    UserPromotion userPromotion= new UserPromotion();
                                    JSONObject userPromotionJSON = userPromotionJsonArray.getJSONObject(i);

                                    userPromotion.setPrice(userPromotionJSON.getString("price"));
                                    userPromotion.setPromotionImage(userPromotionJSON.getString("promotionImage"));
                                    userPromotion.setPromotionTitle(userPromotionJSON.getString("promotionTitle"));
                                    userPromotion.setQuantity(userPromotionJSON.getString("quantity"));
                                    userPromotion.setValidUpTo(userPromotionJSON.getString("validUpTo"));
                                    userPromotionArrayList.add(userPromotion);
                                }

                                // A full page returns page + 1 and anything shorter returns 0.
                                // When the last page holds exactly a full page of items, one more
                                // request is needed, and it returns an empty list with 0.
                                if(userPromotionJsonArray.length()>0 && userPromotionJsonArray.length()==PublicValues.NUM_ITEMS_IN_A_PAGE)
                                    getUserPromotionsCallback.onGetUserPromotionsCallbackSuccess(userPromotionArrayList,page+1);
                                else
                                    getUserPromotionsCallback.onGetUserPromotionsCallbackSuccess(userPromotionArrayList,0);

                            }else{
                                getUserPromotionsCallback.onGetUserPromotionsCallbackFailed(responseDto.getString("message"), 2);

                            }
                        }catch (JSONException je){
                            getUserPromotionsCallback.onGetUserPromotionsCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getUserPromotionsCallback.onGetUserPromotionsCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getUserPromotionsCallback.onGetUserPromotionsCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Like updateProfile, this checks status at the top level of the response. It changes no
     * stored state; the callback only reports the outcome, and a server failure reports code 2.
     */
    public static JsonObjectRequest logout(String url, JSONObject data, final LogoutCallback logoutCallback){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(isSuccess(response)){
                            logoutCallback.onLogoutCallbackSuccess();
                        }else{
                            try{
                                logoutCallback.onLogoutCallbackFailed(response.getString("message"), 2);
                            }catch (JSONException je){
                                logoutCallback.onLogoutCallbackFailed(je.getMessage(), 2);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            logoutCallback.onLogoutCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            logoutCallback.onLogoutCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Records in SharedPreferences whether the device token reached the server, and has no
     * callback. No retry policy is set here, so the request keeps the DefaultRetryPolicy that
     * Volley assigns in the Request constructor.
     */
    public static JsonObjectRequest updateToken(final String url, JSONObject data, final  SharedPreferences sharedPreferences){
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status is compared as text, so a numeric 1 and the string "1" both
                            // match. Any other status leaves the stored flag as it was. A missing
                            // status is swallowed in the empty catch and also leaves the flag
                            // unchanged.
                            if(response.getString("status").equals("1")){
                                sharedPreferences.edit().putBoolean("device_token_updated",true).commit();
                            }
                        } catch (JSONException e) { }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, timeouts included, stores false. This overwrites a
                        // true left by an earlier successful update.
                        sharedPreferences.edit().putBoolean("device_token_updated",false).commit();
                    }
                }
        );
        return jsonObjectRequest;
    }

    /**
     * Both conditions must hold: message exactly "success", in lower case, and status equal to 1.
     * getInt also parses numeric strings, so status "1" passes, while message "Success" fails. A
     * null input, a missing key or a non-numeric status returns false instead of throwing, and
     * callers take their failure branch.
     */
    private static boolean isSuccess(JSONObject jsonObject){
        boolean isSuccess = false;

        if(jsonObject!=null){
            try {
                if(jsonObject.getString("message").equals("success")&&jsonObject.getInt("status")==1)
                    isSuccess = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Returns the feedback questions in the order the server sends them. questionId, regionId and
     * answerId are kept as strings, and a missing key fails the whole list with code 2.
     */
    public static JsonObjectRequest getFeedback(String url, JSONObject data, final GetFeedbackCallBack getFeedbackCallBack){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{
                            JSONObject responseDto = response.getJSONObject("responseDto");
                            if(isSuccess(responseDto)) {
                                ArrayList<Feedback> feedbackArrayList = new ArrayList<>();
                                JSONArray feedbackJsonArray =response.getJSONArray("promotionFeedbackDtos");

                                for(int i=0; i< feedbackJsonArray.length(); i++) {
                                    Feedback feedback = new Feedback();
                                    JSONObject feedbackJSON = feedbackJsonArray.getJSONObject(i);

                                    feedback.setQuestionId(feedbackJSON.getString("questionId"));
                                    feedback.setQuestion(feedbackJSON.getString("question"));
                                    feedback.setRegionId(feedbackJSON.getString("regionId"));
                                    feedback.setAnswerId(feedbackJSON.getString("answerId"));
                                    feedbackArrayList.add(feedback);
                                }

                                getFeedbackCallBack.onGetFeedbackCallbackSuccess(feedbackArrayList);
                            }else{
                                getFeedbackCallBack.onGetFeedbackCallbackFailed(responseDto.getString("message"), 2);

                            }
                        }catch (JSONException je){
                            getFeedbackCallBack.onGetFeedbackCallbackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            getFeedbackCallBack.onGetFeedbackCallbackFailed("Network error, check your internet connectivity",1);
                        }else{
                            getFeedbackCallBack.onGetFeedbackCallbackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

    /**
     * Checks status at the top level, like logout. The whole handler sits inside the try because
     * reading message in the failure branch can throw.
     */
    public static JsonObjectRequest sendFeedback(String url, JSONObject data, final SendFeedBackCallback sendFeedBackCallback){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try{
                            if(isSuccess(response)){
                                sendFeedBackCallback.onSendFeedBackSuccess();
                            }else{
                                sendFeedBackCallback.onSendFeedBackFailed(response.getString("message"), 2);
                            }
                        }catch (JSONException je){
                            sendFeedBackCallback.onSendFeedBackFailed(je.getMessage(), 2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error instanceof NetworkError || error instanceof NoConnectionError){
                            sendFeedBackCallback.onSendFeedBackFailed("Network error, check your internet connectivity",1);
                        }else{
                            sendFeedBackCallback.onSendFeedBackFailed("Something bad happened", 0);
                        }
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        return jsonObjectRequest;
    }

/**
 * No body is passed, so this is a GET, and the response must still carry a successful responseDto.
 * Contacts come back in a map keyed by regionId rather than in a list.
 */
public static JsonObjectRequest getContactData(String url, final GetContactCallback getContactCallback){

    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            url,
            null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        JSONObject responseDto = response.getJSONObject("responseDto");
                        if (isSuccess(responseDto)) {
                            JSONArray contactJSONArray = response.getJSONArray("metaDataDtos");
                            HashMap<String, ContactDataDomain> contactHashMap = new HashMap<>();

                            for (int i = 0; i < contactJSONArray.length(); i++) {
                                JSONObject contactJSON = contactJSONArray.getJSONObject(i);


                                ContactDataDomain contactDataDomain= new ContactDataDomain();
                                contactDataDomain.setRegionId(contactJSON.getString("regionId"));
                                contactDataDomain.setEmail(contactJSON.getString("email"));
                                contactDataDomain.setPhoneNumber(contactJSON.getString("phoneNumber"));
                                contactDataDomain.setWebsite(contactJSON.getString("website"));
                                contactDataDomain.setFacebook(contactJSON.getString("facebook"));
                                contactDataDomain.setInstagram(contactJSON.getString("instagram"));
                                contactDataDomain.setLinkedin(contactJSON.getString("linkedin"));
                                contactDataDomain.setTwitter(contactJSON.getString("twitter"));
                                contactDataDomain.setYoutube(contactJSON.getString("youtube"));


                                // put replaces an existing key. If entries A and then B carry the
                                // same regionId, only B remains in the map.
                                contactHashMap.put(contactDataDomain.getRegionId(),contactDataDomain);

                            }
                            getContactCallback.onGetContactSuccess(contactHashMap);
                        }else{
                            getContactCallback.onGetContactCallbackFailed(responseDto.getString("message"), 2);

                        }
                    }catch (JSONException je){
                        getContactCallback.onGetContactCallbackFailed(je.getMessage(), 2);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if(error instanceof NetworkError || error instanceof NoConnectionError){
                        getContactCallback.onGetContactCallbackFailed("Network error, check your internet connectivity",1);
                    }else{
                        getContactCallback.onGetContactCallbackFailed("Something bad happened", 0);
                    }
                }
            }
    );

    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
            10000,
            1,
            1.0f));

    return jsonObjectRequest;
}

/**
 * Uses the same top-level success check as logout. No stored list is changed here; the callback
 * only reports whether the server accepted the delete.
 */
public static JsonObjectRequest deleteNotification(String url, JSONObject data, final DeleteNotificationCallback deleteNotificationCallback){

    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            Request.Method.POST,
            url,
            data,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(isSuccess(response)){
                        deleteNotificationCallback.onDeleteNotificationCallbackSuccess();
                    }else{
                        try{
                            deleteNotificationCallback.onDeleteNotificationCallbackFailed(response.getString("message"), 2);
                        }catch (JSONException je){
                            deleteNotificationCallback.onDeleteNotificationCallbackFailed(je.getMessage(), 2);
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if(error instanceof NetworkError || error instanceof NoConnectionError){
                        deleteNotificationCallback.onDeleteNotificationCallbackFailed("Network error, check your internet connectivity",1);
                    }else{
                        deleteNotificationCallback.onDeleteNotificationCallbackFailed("Something bad happened", 0);
                    }
                }
            }
    );

    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
            10000,
            1,
            1.0f));

    return jsonObjectRequest;
}

// Sends a HEAD request; if the ETag is unchanged the cached data is used, otherwise the full data is fetched again
public static StringRequest getEtag(String url, final Context context, final String which, final String currentEtag){

    // HEAD asks only for headers. Both listeners are empty because all the work happens in
    // parseNetworkResponse, which Volley calls with the raw response before delivery. If the HEAD
    // request itself fails, that method is not called, and the empty error listener means the
    // caller hears nothing.
    StringRequest stringRequest = new StringRequest(
            StringRequest.Method.HEAD,
            url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }
    ){

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {

            // context is cast below to the callback interface named by which. A Context that does
            // not implement it throws ClassCastException on the Volley worker thread.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            final String newEtag = cacheEntry.etag;

            // A match needs a non-empty ETag equal to the one the caller already holds. An empty
            // or missing ETag always falls through to a full fetch. On a match the caller is told
            // to keep its cached data, and no body is requested.
            if(newEtag != null && !newEtag.isEmpty() && cacheEntry.etag.equals(currentEtag)){
                // which selects locations, regions or geofence. Any other value matches no branch
                // in either half, so nothing is called and nothing is queued. These no-argument
                // callbacks run on the Volley worker thread, because parseNetworkResponse runs
                // there and not on the delivery thread.
                if(which.equals("locations")){
                  ((GetLocationCallback)context).onGetLocationCallbackSuccess();
                }else if(which.equals("regions")){
                    ((GetRegionsCallback)context).onGetRegionsCallbackSuccess();
                }else if(which.equals("geofence")){
                    ((GetGeofenceDetailsCallback)context).onGetGeofenceDetailsCallbackSuccess();
                }
            }
            else{

                // The full download reuses the same url as the HEAD request and carries the ETag
                // just read. With currentEtag null, the equality test fails and this branch runs.
                // Only the location request turns off Volley's cache; regions and geofences keep
                // the default.
                if(which.equals("locations")){
                    ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.getLocations(url,(GetLocationCallback)context, newEtag).setShouldCache(false), "get_location");
                }
                else if(which.equals("regions")){
                    // Queued under the tag get_country. When the download succeeds, it clears and
                    // refills PublicValues.regions before the callback runs.
                    ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.getRegions(url,(GetRegionsCallback)context,newEtag), "get_country");
                }else if(which.equals("geofence")){
                    ServiceRequests.getInstance(context).addToRequestQueue(CustomRequests.getGeofenceDetails(url,(GetGeofenceDetailsCallback)context,newEtag), "get_geofence");
                }
            }

            // The StringRequest base parse still runs so that Volley records a normal success. The
            // HEAD body is empty and the empty listener ignores it.
            return super.parseNetworkResponse(response);
        }
    };

    return stringRequest;

}
}
