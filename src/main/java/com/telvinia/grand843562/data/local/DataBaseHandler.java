/*
 * Keeps a local SQLite copy of geofences, regions and store locations, where each add-all method
 * deletes a table's rows and inserts the given list, and each get-all method reads the whole table
 * back into domain objects. A geofence is split over two tables: its main row, and a row holding
 * its store ids joined into one string with strSeparator. getAllGeofences rebuilds each geofence
 * by calling getStoreIds for every row, and that call splits the string back through
 * convertStringToArray. Raising DATABASE_VERSION makes onUpgrade drop all four tables and recreate
 * them empty.
 */
package com.telvinia.grand843562.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.domain.Region;

import java.util.ArrayList;

public class DataBaseHandler extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "grandDB";//Name of the database

    /**
     * SQLiteOpenHelper compares this value with the one recorded in the database file and calls
     * onUpgrade when the file's value is lower, so raising it empties every table on existing
     * installs.
     */
    private static final int DATABASE_VERSION = 3;//Database Version
    // Table names
    private static final String TABLE_GEOFENCE = "geofence";
    /**
     * Holds one joined store-id string per geofence, keyed by geofence_id; it is cleared and
     * refilled together with the geofence table in addAllGeofences.
     */
    private static final String TABLE_GEOFENCE_STORE_IDS = "geofence_storeIds";
    private static final String TABLE_REGIONS = "regions";
    private static final String TABLE_LOCATIONS = "locations";

    // Table column names
    private static final String GEOFENCE_ID_KEY = "geofence_id";
    private static final String GEOFENCE_NAME_KEY = "geofence_name";

    private static final String GEOFENCE_ENTRY_MESSAGE_KEY = "geofence_entry_message";
    private static final String GEOFENCE_EXIT_MESSAGE_KEY = "geofence_exit_message";
    private static final String STORE_IDS_KEY = "store_ids";
    /**
     * The radius column is TEXT, so the value from getRadius is stored and read back as a string,
     * not as a number.
     */
    private static final String GEOFENCE_RADIUS_KEY = "radius";
    /**
     * Geofence and region coordinates use REAL columns and are read back with getDouble.
     */
    private static final String GEOFENCE_LATITUDE_KEY = "geofence_latitude";
    private static final String GEOFENCE_LONGITUDE_KEY = "geofence_longitude";


    private static final String REGION_ID_KEY = "region_id";
    private static final String REGION_NAME_KEY = "region_name";
    private static final String REGION_CODE_KEY= "region_code";
    private static final String FLAG_IMAGE_KEY = "flag_image";
    private static final String REGION_LATITIUDE_KEY = "region_latitude";
    private static final String REGION_LONGITUDE_KEY = "region_longitude";
    private static final String CURRENCY_KEY = "currency";
    private static final String PHONE_CODE_KEY = "phone_code";

    /**
     * store_id is the INTEGER PRIMARY KEY of the locations table, so it must hold an integer value
     * such as "42"; a second row with the same id in one list is rejected.
     */
    private static final String LOCATION_STORE_ID_KEY = "store_id";
    private static final String LOCATION_REGION_ID_KEY = "store_region_id";
    private static final String LOCATION_NAME_KEY = "store_name";
    /**
     * Store coordinates use TEXT columns, unlike the REAL geofence and region coordinates, and
     * getAllLocations reads them back with getString.
     */
    private static final String LOCATION_LATITIUDE_KEY = "store_latitude";
    private static final String LOCATION_LONGITUDE_KEY = "store_longitude";
    private static final String LOCATION_IMAGE_KEY = "store_image";
    private static final String LOCATION_DETAILS_KEY = "store_details";
    private static final String LOCATION_PHONE_NUMBER_KEY = "store_phone_Number";
    private static final String LOCATION_ENTRY_MSG_KEY = "store_entry_message";
    private static final String LOCATION_EXIT_MSG_KEY = "store_exit_message";
    private static final String LOCATION_FAX_KEY = "store_fax";
    private static final String LOCATION_EMAIL_KEY = "store_email";
    private static final String LOCATION_DISTANCE_KEY = "store_distance";

    private Context context;

    //delimiter to values for storing and retrieving from DB
    public static String strSeparator = "__,__";

    public DataBaseHandler(Context context) {
        // A null cursor factory selects the default cursors; the database file is only opened,
        // created or upgraded on the first getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order in these statements does not affect reads, because every query names its
        // columns and reads them by position in its own projection.
        String CREATE_TABLE_GEOFENCE = "CREATE TABLE " + TABLE_GEOFENCE + " ( "  + GEOFENCE_ID_KEY + " INTEGER PRIMARY KEY, " +
                GEOFENCE_NAME_KEY + " TEXT, " + GEOFENCE_LATITUDE_KEY + " REAL, " + GEOFENCE_LONGITUDE_KEY + " REAL , " +
                GEOFENCE_RADIUS_KEY + " TEXT, " + GEOFENCE_ENTRY_MESSAGE_KEY + " TEXT, " + GEOFENCE_EXIT_MESSAGE_KEY + " TEXT);" ;

        // This table declares no primary key, so nothing here enforces one row per geofence.
        String CREATE_TABLE_GEOFENCE_STORE_IDS = "CREATE TABLE " + TABLE_GEOFENCE_STORE_IDS + " ( " + GEOFENCE_ID_KEY + " INTEGER, " +
                STORE_IDS_KEY + " TEXT ); ";

        String CREATE_TABLE_REGIONS = "CREATE TABLE " + TABLE_REGIONS + " ( "  + REGION_ID_KEY + " INTEGER PRIMARY KEY, " +
                REGION_NAME_KEY + " TEXT, "  + REGION_CODE_KEY+ " TEXT, " +
                REGION_LATITIUDE_KEY + " REAL, " + REGION_LONGITUDE_KEY + " REAL , " + FLAG_IMAGE_KEY + " TEXT, " + CURRENCY_KEY + " TEXT, "
                + PHONE_CODE_KEY + " TEXT);" ;

        String CREATE_TABLE_LOCATIONS = "CREATE TABLE " + TABLE_LOCATIONS + " ( "  + LOCATION_STORE_ID_KEY + " INTEGER PRIMARY KEY, " +
                LOCATION_REGION_ID_KEY + " TEXT, " + LOCATION_NAME_KEY + " TEXT, " + LOCATION_LATITIUDE_KEY + " TEXT, " + LOCATION_LONGITUDE_KEY + " TEXT , " +
                LOCATION_IMAGE_KEY + " TEXT, " + LOCATION_DETAILS_KEY + " TEXT, " + LOCATION_PHONE_NUMBER_KEY + " TEXT, " + LOCATION_ENTRY_MSG_KEY + " TEXT, "
                + LOCATION_EXIT_MSG_KEY + " TEXT, " + LOCATION_FAX_KEY + " TEXT, " + LOCATION_EMAIL_KEY + " TEXT, " + LOCATION_DISTANCE_KEY + " TEXT);" ;

        // onCreate runs only when the database file does not exist yet, or from onUpgrade after
        // the drops below, so a table added here reaches existing installs only with a version
        // bump.
        db.execSQL(CREATE_TABLE_GEOFENCE);
        db.execSQL(CREATE_TABLE_GEOFENCE_STORE_IDS);
        db.execSQL(CREATE_TABLE_REGIONS);
        db.execSQL(CREATE_TABLE_LOCATIONS);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        String DROP_TABLE = "DROP TABLE IF EXISTS ";
        // The drops ignore oldVersion and newVersion, so an upgrade from any earlier version
        // leaves four empty tables until the add-all methods run again.
        db.execSQL(DROP_TABLE + TABLE_GEOFENCE);
        db.execSQL(DROP_TABLE + TABLE_GEOFENCE_STORE_IDS);
        db.execSQL(DROP_TABLE + TABLE_REGIONS);
        db.execSQL(DROP_TABLE + TABLE_LOCATIONS);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // method to replace all stored geofences.
    public void addAllGeofences(ArrayList<GeofenceDomain> geofenceDomainArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and both geofence tables are cleared so store-id
        // rows of geofences missing from the new list do not remain.
        db.delete(TABLE_GEOFENCE,null,null);
        db.delete(TABLE_GEOFENCE_STORE_IDS,null,null);

        // An empty list leaves both geofence tables empty; geofence_id is an INTEGER PRIMARY KEY,
        // so a String id such as "42" is stored as 42, and SQLiteDatabase.insert returns -1
        // instead of throwing when a row is rejected.
        for (GeofenceDomain geofenceDomain : geofenceDomainArrayList) {
            ContentValues values = new ContentValues();
            values.put(GEOFENCE_ID_KEY, geofenceDomain.getGeofenceId());
            values.put(GEOFENCE_NAME_KEY, geofenceDomain.getGeofenceName());
            values.put(GEOFENCE_LATITUDE_KEY, geofenceDomain.getLatitude());
            values.put(GEOFENCE_LONGITUDE_KEY, geofenceDomain.getLongitude());
            values.put(GEOFENCE_ENTRY_MESSAGE_KEY, geofenceDomain.getEntryMessage());
            values.put(GEOFENCE_EXIT_MESSAGE_KEY, geofenceDomain.getExitMessage());
            values.put(GEOFENCE_RADIUS_KEY, geofenceDomain.getRadius());
            // Inserting Row
            db.insert(TABLE_GEOFENCE, null, values);
            // The open db is passed in so the store-id row is written on the same connection
            // before it is closed at the end of the method.
            addStoreIds(geofenceDomain.getStoreIds(),db,geofenceDomain.getGeofenceId());
        }
        db.close(); // Closing database connection
    }

    // method to store the store ids of a geofence.
    private void addStoreIds(String[] storeIds , SQLiteDatabase db, String geofenceId) {
        // For example, {"7", "12"} becomes "7__,__12".
        String joinedStoreIds = convertArrayToString(storeIds);
        ContentValues values = new ContentValues();
        values.put(GEOFENCE_ID_KEY, geofenceId);
        values.put(STORE_IDS_KEY, joinedStoreIds);
        // Inserting Row
        db.insertWithOnConflict(TABLE_GEOFENCE_STORE_IDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // method to get all geofence.
    public ArrayList<GeofenceDomain> getAllGeofences() {
        ArrayList<GeofenceDomain> geofenceDomains = new ArrayList<GeofenceDomain>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection fixes the indices read below: 0 id, 1 name, 2 latitude, 3 longitude, 4
        // radius, 5 entry message, 6 exit message; the trailing comma in the initializer adds no
        // element.
        Cursor cursor = db.query(TABLE_GEOFENCE, new String[] { GEOFENCE_ID_KEY,
                        GEOFENCE_NAME_KEY, GEOFENCE_LATITUDE_KEY, GEOFENCE_LONGITUDE_KEY,
                        GEOFENCE_RADIUS_KEY, GEOFENCE_ENTRY_MESSAGE_KEY,
                        GEOFENCE_EXIT_MESSAGE_KEY, }, null
                , null, null, null, null);
        if (cursor != null){
            if (cursor.moveToFirst()) {
                do {
                    GeofenceDomain geofenceDomain=new GeofenceDomain();
                    // The INTEGER id is read with getString, so a stored 42 comes back as "42",
                    // the form getStoreIds then matches on.
                    geofenceDomain.setGeofenceId(cursor.getString(0));
                    geofenceDomain.setGeofenceName(cursor.getString(1));
                    geofenceDomain.setLatitude(cursor.getDouble(2));
                    geofenceDomain.setLongitude(cursor.getDouble(3));
                    geofenceDomain.setRadius(cursor.getString(4));
                    geofenceDomain.setEntryMessage(cursor.getString(5));
                    geofenceDomain.setExitMessage(cursor.getString(6));
                    // This runs one extra query per geofence while this cursor is still open;
                    // getReadableDatabase in getStoreIds returns the helper's already open
                    // database.
                    geofenceDomain.setStoreIds(getStoreIds(cursor.getString(0)));
                    // Adding to the list
                    geofenceDomains.add(geofenceDomain);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close(); // Closing database connection
        return geofenceDomains;
    }

    // method to get the store ids of a geofence.
    public String[] getStoreIds(String geofenceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as text; the INTEGER affinity of geofence_id makes "42" compare equal to
        // a stored 42.
        Cursor cursor = db.query(TABLE_GEOFENCE_STORE_IDS, new String[] {STORE_IDS_KEY,}, GEOFENCE_ID_KEY + "=?" ,
                new String[]{geofenceId}, null, null, null);
        String joinedStoreIds = null;
        if (cursor != null){
            // Only the first matching row is read, so any further rows for the same geofence id
            // are ignored.
            if (cursor.moveToFirst()) {
                joinedStoreIds = cursor.getString(0);
            }
            cursor.close();
        }
        // The database stays open: getAllGeofences still reads its own cursor on it.
        return convertStringToArray(joinedStoreIds);
    }

    /*
     * This takes an array as input and returns a string joined with the delimiter
     */
    public static String convertArrayToString(String[] array){
        String joined = "";
        // An empty array returns "", and a single element is returned unchanged; for {"7", "12",
        // "30"} the loop builds "7", then "7__,__12", then "7__,__12__,__30".
        for (int i = 0;i<array.length; i++) {
            joined = joined+array[i];
            // Do not append the separator at the end of last element
            if(i<array.length-1){
                joined = joined+strSeparator;
            }
        }
        // Read back through convertStringToArray, an element that contains the separator splits
        // into extra elements, and trailing empty elements are dropped by split, so {"7", ""}
        // gives "7__,__" and reads back as {"7"}.
        return joined;
    }

    /*
     * This takes string that is seperated and returns an array
     */
    public static String[] convertStringToArray(String joined){
        // String.split treats its argument as a regex; "__,__" has no regex metacharacters, so it
        // matches literally. Changing strSeparator makes rows already stored unreadable, and a
        // separator containing regex characters would need quoting.
        // An empty string, stored for an empty array, reads back as an empty array.
        return joined.isEmpty() ? new String[0] : joined.split(strSeparator);
    }

    // method to replace all stored regions.
    public void addAllRegions(ArrayList<Region> regionArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All region rows are removed first, so the table afterwards holds exactly the rows of
        // this list that inserted without error.
        db.delete(TABLE_REGIONS,null,null);

        for (Region region : regionArrayList) {
            ContentValues values = new ContentValues();

            // region_id is the INTEGER PRIMARY KEY, so the same integer-value and duplicate rules
            // as the geofence id apply to getRegionId.
            values.put(REGION_ID_KEY, region.getRegionId());
            values.put(REGION_CODE_KEY, region.getRegionCode());
            values.put(REGION_NAME_KEY, region.getRegionName());
            values.put(REGION_LATITIUDE_KEY, region.getLatitude());
            values.put(REGION_LONGITUDE_KEY, region.getLongitude());
            values.put(FLAG_IMAGE_KEY, region.getFlagImage());
            values.put(CURRENCY_KEY, region.getCurrency());
            values.put(PHONE_CODE_KEY, region.getPhoneCode());
            // Inserting Row
            db.insert(TABLE_REGIONS, null, values);
        }
        db.close(); // Closing database connection
    }

    // method to get all regions.
    public ArrayList<Region> getAllRegions() {
        ArrayList<Region> regionArrayList = new ArrayList<Region>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection fixes the indices read below: 0 id, 1 name, 2 code, 3 latitude, 4
        // longitude, 5 flag image, 6 currency, 7 phone code.
        Cursor cursor = db.query(TABLE_REGIONS, new String[] { REGION_ID_KEY,
                        REGION_NAME_KEY, REGION_CODE_KEY, REGION_LATITIUDE_KEY, REGION_LONGITUDE_KEY,
                        FLAG_IMAGE_KEY, CURRENCY_KEY, PHONE_CODE_KEY }, null
                , null, null, null, null);
        if (cursor != null){
            if (cursor.moveToFirst()) {
                do {
                    Region region=new Region();
                    // The INTEGER region id is read with getString, so a stored 42 comes back as
                    // "42".
                    region.setRegionId(cursor.getString(0));
                    region.setRegionName(cursor.getString(1));
                    region.setRegionCode(cursor.getString(2));
                    // The REAL coordinate columns are read with getDouble, matching the REAL
                    // columns declared in onCreate.
                    region.setLatitude(cursor.getDouble(3));
                    region.setLongitude(cursor.getDouble(4));
                    region.setFlagImage(cursor.getString(5));
                    region.setCurrency(cursor.getString(6));
                    region.setPhoneCode(cursor.getString(7));
                    // Adding to the list
                    regionArrayList.add(region);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        // Closing here means the next call reopens the database through the helper.
        db.close(); // Closing database connection
        return regionArrayList;
    }

    // method to replace all stored locations.
    public void addAllLocations(ArrayList<LocationDomain> locationDomainArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All location rows are removed before the new list is inserted, so stores left out of
        // this list no longer appear in getAllLocations.
        db.delete(TABLE_LOCATIONS,null,null);

        for (LocationDomain locationDomain : locationDomainArrayList) {
            ContentValues values = new ContentValues();

            // store_id is the INTEGER PRIMARY KEY, so getStoreId must hold an integer value; a
            // duplicate id later in the list is rejected by insert, which returns -1.
            values.put(LOCATION_STORE_ID_KEY, locationDomain.getStoreId());
            values.put(LOCATION_REGION_ID_KEY, locationDomain.getRegionId());
            values.put(LOCATION_NAME_KEY, locationDomain.getStoreName());
            // Latitude and longitude go into TEXT columns and come back from getAllLocations as
            // strings.
            values.put(LOCATION_LATITIUDE_KEY, locationDomain.getLatitude());
            values.put(LOCATION_LONGITUDE_KEY, locationDomain.getLongitude());
            values.put(LOCATION_IMAGE_KEY, locationDomain.getStoreImage());

            values.put(LOCATION_DETAILS_KEY, locationDomain.getStoreDetails());
            values.put(LOCATION_PHONE_NUMBER_KEY, locationDomain.getPhoneNumber());
            values.put(LOCATION_ENTRY_MSG_KEY, locationDomain.getStoreEntryMessage());
            values.put(LOCATION_EXIT_MSG_KEY, locationDomain.getStoreExitMessage());

            values.put(LOCATION_FAX_KEY, locationDomain.getFax());
            values.put(LOCATION_EMAIL_KEY, locationDomain.getEmail());
            // Distance is kept in a TEXT column as whatever getDistance supplies and is read back
            // with getString.
            values.put(LOCATION_DISTANCE_KEY, locationDomain.getDistance());
            // Inserting Row
            db.insert(TABLE_LOCATIONS, null, values);
        }
        db.close(); // Closing database connection
    }

    // method to get all locations.
    public ArrayList<LocationDomain> getAllLocations() {
        ArrayList<LocationDomain> locationDomainArrayList = new ArrayList<LocationDomain>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection fixes the indices read below: 0 store id through 12 distance, in the
        // order listed; the trailing comma adds no element.
        Cursor cursor = db.query(TABLE_LOCATIONS, new String[] { LOCATION_STORE_ID_KEY,
                        LOCATION_REGION_ID_KEY, LOCATION_NAME_KEY, LOCATION_LATITIUDE_KEY, LOCATION_LONGITUDE_KEY,
                        LOCATION_IMAGE_KEY, LOCATION_DETAILS_KEY, LOCATION_PHONE_NUMBER_KEY, LOCATION_ENTRY_MSG_KEY,
                        LOCATION_EXIT_MSG_KEY, LOCATION_FAX_KEY, LOCATION_EMAIL_KEY, LOCATION_DISTANCE_KEY, }, null
                , null, null, null, null);
        if (cursor != null){
            if (cursor.moveToFirst()) {
                do {
                    LocationDomain locationDomain = new LocationDomain();
                    // The INTEGER store id is read with getString, so a stored 42 comes back as
                    // "42".
                    locationDomain.setStoreId(cursor.getString(0));
                    locationDomain.setRegionId(cursor.getString(1));
                    locationDomain.setStoreName(cursor.getString(2));
                    // Coordinates are passed on as the strings stored in the TEXT columns, with no
                    // numeric parsing here.
                    locationDomain.setLatitude(cursor.getString(3));
                    locationDomain.setLongitude(cursor.getString(4));
                    locationDomain.setStoreImage(cursor.getString(5));
                    locationDomain.setStoreDetails(cursor.getString(6));
                    locationDomain.setPhoneNumber(cursor.getString(7));
                    locationDomain.setStoreEntryMessage(cursor.getString(8));
                    locationDomain.setStoreExitMessage(cursor.getString(9));
                    locationDomain.setFax(cursor.getString(10));
                    locationDomain.setEmail(cursor.getString(11));
                    locationDomain.setDistance(cursor.getString(12));
                    // Adding to the list
                    locationDomainArrayList.add(locationDomain);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close(); // Closing database connection
        // The list is empty when the table has no rows, for example after an upgrade and before
        // addAllLocations runs.
        return locationDomainArrayList;
    }

}
