/*
 * Checks the storage and helper behaviour other code leans on: DataBaseHandler's add methods
 * replacing a table's whole contents and reading each field back, Utilities distances from numbers
 * and from strings, grouping of earnings into the shared PublicValues map, and phone and email
 * checks. The private builders fill records with fixed values, several derived from the id, so a
 * read-back can tell records apart and compare fields. The earnings test clears the static map
 * before and after, so entries left by other code do not change its counts.
 */
package com.telvinia.grand843562.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.Earnings;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the jobs rest on: the database's replace-all and read-back, distances, grouping, validation. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The Robolectric application context, used to open the database helper in the storage test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void regionsStoresAndGeofencesAreReplacedWholeAndReadBack() {
        DataBaseHandler db = new DataBaseHandler(context);
        // Each table gets two adds in a row; only the second batch remains, which shows an add
        // replaces the table instead of appending (two regions, then one, leaves one).
        db.addAllRegions(new ArrayList<>(Arrays.asList(region("1", "Alpha"), region("2", "Beta"))));
        db.addAllRegions(new ArrayList<>(Arrays.asList(region("3", "Gamma"))));
        ArrayList<Region> regions = db.getAllRegions();
        assertEquals(1, regions.size());
        assertEquals("Gamma", regions.get(0).getRegionName());
        // region("3", ...) builds the phone code as "+" + id, so "+3" proves a field beyond id and
        // name survives storage; latitude is a double and needs a tolerance.
        assertEquals("+3", regions.get(0).getPhoneCode());
        assertEquals(25.5, regions.get(0).getLatitude(), 0.0001);

        db.addAllLocations(new ArrayList<>(Arrays.asList(store("10", "One"), store("11", "Two"))));
        db.addAllLocations(new ArrayList<>(Arrays.asList(store("12", "Three"))));
        ArrayList<LocationDomain> stores = db.getAllLocations();
        assertEquals(1, stores.size());
        assertEquals("12", stores.get(0).getStoreId());
        assertEquals("Three", stores.get(0).getStoreName());
        // Store coordinates stay text, trailing zero included, unlike region and geofence
        // coordinates, which are doubles.
        assertEquals("25.20", stores.get(0).getLatitude());

        db.addAllGeofences(new ArrayList<>(Arrays.asList(geofence("5", "10", "11"), geofence("6", "12"))));
        db.addAllGeofences(new ArrayList<>(Arrays.asList(geofence("7", "10", "12"))));
        ArrayList<GeofenceDomain> geofences = db.getAllGeofences();
        assertEquals(1, geofences.size());
        assertEquals("7", geofences.get(0).getGeofenceId());
        assertEquals("150", geofences.get(0).getRadius());
        // The store id array comes back whole and in the order given, "10" then "12".
        assertArrayEquals(new String[]{"10", "12"}, geofences.get(0).getStoreIds());
    }

    @Test
    public void distancesAreComputedAndBadPositionsTolerated() {
        // One degree of latitude is about 111.2 km.
        assertEquals(111.2, Utilities.getDistanceFromLatLonInKm(0d, 0d, 1d, 0d), 0.1);
        // The String overload gives the same 111.2 km, so it parses its text as numbers first.
        assertEquals(111.2, Utilities.getDistanceFromLatLonInKm("0", "0", "1", "0"), 0.1);
        // Identical points give a distance of zero.
        assertEquals(0, Utilities.getDistanceFromLatLonInKm(25.2, 55.3, 25.2, 55.3), 0.0001);
        // The stored position is "" until a location is known.
        assertEquals(-1, Utilities.getDistanceFromLatLonInKm("", "", "25.2", "55.3"), 0);
    }

    @Test
    public void earningsAreGroupedByDayInArrivalOrder() {
        // Clears the shared static map so only this test's three earnings are counted.
        PublicValues.earningsHashMap.clear();
        Utilities.addEarnings(earning("2026-01-02 00:00:00.0", "B1"));
        Utilities.addEarnings(earning("2026-01-01 00:00:00.0", "B2"));
        Utilities.addEarnings(earning("2026-01-02 00:00:00.0", "B3"));
        // Keys keep first-arrival order: 2026-01-02 arrived before 2026-01-01 and stays first, and
        // B3 joins the existing 01-02 key instead of adding a third.
        assertEquals(Arrays.asList("2026-01-02 00:00:00.0", "2026-01-01 00:00:00.0"),
                new ArrayList<>(PublicValues.earningsHashMap.keySet()));
        ArrayList<Earnings> day = PublicValues.earningsHashMap.get("2026-01-02 00:00:00.0");
        assertEquals(2, day.size());
        // Within a day entries keep arrival order: B1 at index 0, B3 at index 1.
        assertEquals("B3", day.get(1).getBillNumber());
        // Leaves the shared map empty for any later code that reads it.
        PublicValues.earningsHashMap.clear();
    }

    @Test
    public void phonesAndEmailsAreValidated() {
        // A ten-digit number passes while letters and empty text fail; an email needs a domain
        // after the @.
        assertTrue(Utilities.isValidPhone("0501234567"));
        assertFalse(Utilities.isValidPhone("phone"));
        assertFalse(Utilities.isValidPhone(""));
        assertTrue(Utilities.isValidEmail("ann@example.com"));
        assertFalse(Utilities.isValidEmail("ann@"));
        assertFalse(Utilities.isValidEmail(""));
    }

    /**
     * Code, flag file and phone code are derived from the id, so each region built here is
     * distinct.
     */
    private static Region region(String id, String name) {
        Region region = new Region();
        region.setRegionId(id);
        region.setRegionName(name);
        region.setRegionCode("R" + id);
        region.setFlagImage(id + ".png");
        region.setCurrency("CUR");
        region.setLatitude(25.5);
        region.setLongitude(55.5);
        region.setPhoneCode("+" + id);
        return region;
    }

    /**
     * Sets every store field through its setter, so a full row is written; coordinates go in as
     * text.
     */
    private static LocationDomain store(String id, String name) {
        LocationDomain store = new LocationDomain();
        store.setStoreId(id);
        store.setRegionId("1");
        store.setStoreName(name);
        store.setLatitude("25.20");
        store.setLongitude("55.30");
        store.setStoreImage("s.png");
        store.setStoreDetails("details");
        store.setPhoneNumber("123");
        store.setStoreEntryMessage("in");
        store.setStoreExitMessage("out");
        store.setFax("456");
        store.setEmail("s@example.com");
        return store;
    }

    /**
     * Store ids arrive as varargs and are kept as an array; coordinates are doubles and the radius
     * is text.
     */
    private static GeofenceDomain geofence(String id, String... storeIds) {
        GeofenceDomain geofence = new GeofenceDomain();
        geofence.setGeofenceId(id);
        geofence.setGeofenceName("G" + id);
        geofence.setLatitude(25.2);
        geofence.setLongitude(55.3);
        geofence.setRadius("150");
        geofence.setEntryMessage("Welcome");
        geofence.setExitMessage("Goodbye");
        geofence.setStoreIds(storeIds);
        return geofence;
    }

    /**
     * Only the bill date, which grouping keys on, and the bill number, which the asserts read, are
     * set.
     */
    private static Earnings earning(String date, String bill) {
        Earnings earnings = new Earnings();
        earnings.setBillDate(date);
        earnings.setBillNumber(bill);
        return earnings;
    }
}
