package com.telvinia.grand843562.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Patterns;

import com.telvinia.grand843562.domain.Earnings;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Static helpers shared by the screens: dates, earnings grouping, validation, permissions,
 * images and distances.
 */
public class Utilities {

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd hh:mm:ss.S";
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    };

    /** A server date ("yyyy-MM-dd hh:mm:ss.S") in the given format; the text as it is when it does not parse. */
    public static String formatDate(SimpleDateFormat outFormat, String date) {
        try {
            return outFormat.format(new SimpleDateFormat(SERVER_DATE_FORMAT).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Groups the earnings by their bill date in PublicValues.earningsHashMap, in the order they come. */
    public static void addEarnings(Earnings earnings) {
        ArrayList<Earnings> day = PublicValues.earningsHashMap.get(earnings.getBillDate());
        if (day == null) {
            day = new ArrayList<>();
            PublicValues.earningsHashMap.put(earnings.getBillDate(), day);
        }
        day.add(earnings);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** True when the storage and camera permissions are all granted. */
    public static boolean havePermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The bitmap as a Base64 JPEG, or "" for none. */
    public static String encodeToBase64(Bitmap image) {
        if (image == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /** The distance between two positions given as text; -1 when either is missing or not a number. */
    public static float getDistanceFromLatLonInKm(String lat1, String lon1, String lat2, String lon2) {
        try {
            return getDistanceFromLatLonInKm(Double.parseDouble(lat1), Double.parseDouble(lon1),
                    Double.parseDouble(lat2), Double.parseDouble(lon2));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The great-circle (haversine) distance in kilometres. */
    public static float getDistanceFromLatLonInKm(double lat1, double lon1, double lat2, double lon2) {
        double earthRadiusKm = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (earthRadiusKm * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
