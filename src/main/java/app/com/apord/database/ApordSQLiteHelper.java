/*
 * Stores the app's retailer, product, beat, inventory, order, return and survey data in a local
 * SQLite file. A nested SQLiteOpenHelper builds all tables on the first open, and the outer class
 * holds the one writable connection that every other method uses. Each data area follows one
 * pattern: an insert method copies bean getters into ContentValues with one statement per bean, a
 * clear method deletes the whole table or one retailer's rows, and a query method walks a Cursor
 * back into beans. No method opens a transaction, so a loop that throws partway keeps the rows it
 * already wrote. Order tracking lines are split between two queries by ordersts, empty text versus
 * any other non-null text, and updateRetailerOrderTrackingData can move a line from one to the
 * other.
 */
package app.com.apord.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.apord.appmodel.InventoryDetailsBean;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.appmodel.SMBeatScheduleBean;
import app.com.apord.appmodel.SMProductsBean;
import app.com.apord.appmodel.SMRetailReturnBean;
import app.com.apord.appmodel.SMRetailerOrderBean;
import app.com.apord.appmodel.SmZeroOrderStructBean;
import app.com.apord.appmodel.SurveyDataBean;
import app.com.apord.appmodel.SurveyStructBean;
import app.com.apord.appmodel.SyncDistributorBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Building an instance opens the database file, and on a device's first run it also creates every
 * table through the nested helper, so the first construction does the most work. Every public
 * method below goes through the connection opened there, so an instance must exist before any
 * insert, clear or query call.
 */
public class ApordSQLiteHelper {

    private Context mContext;
    /**
     * The one writable connection that every method reads and writes through; only the constructor
     * assigns it, so it is set exactly once per instance.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Owns the database file and decides between onCreate and onUpgrade when the constructor first
     * asks it for a connection.
     */
    private ApordSqliteOpenHelper apordOpenHelper;
    /**
     * Field initializers run before the constructor body, so this name and the version below are
     * already set when the nested helper's constructor passes them to SQLiteOpenHelper; the name
     * becomes the file in the app's private database directory.
     */
    private String DATABASE_NAME = "appDB"; //database name
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file: if they are equal
     * neither callback runs, a higher value here triggers onUpgrade, and a lower one triggers
     * onDowngrade, which throws by default.
     */
    private int DATABASE_VERSION = 1; //database version

    public ApordSQLiteHelper(Context context) {
        this.mContext = context;
        // Creating the helper does not touch the file yet; nothing is opened until a database is
        // requested on the next line.
        apordOpenHelper = new ApordSqliteOpenHelper(context);
        // On a fresh install this call runs onCreate inside a transaction before it returns; later
        // calls just open the existing file. If the file cannot be opened for writing it throws,
        // and the constructor fails with it.
        sqLiteDatabase = apordOpenHelper.getWritableDatabase();
    }

    /**
     * An inner, non-static class, so its constructor can read the enclosing instance's
     * DATABASE_NAME and DATABASE_VERSION fields instead of needing constants.
     */
    class ApordSqliteOpenHelper extends SQLiteOpenHelper {

        //database open helper constructor
        public ApordSqliteOpenHelper(Context context) {
            // The null factory makes every query return the platform's default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file has no stored version, which means the first open after install
         * or after the app data is cleared. The helper wraps it in a transaction and records
         * DATABASE_VERSION only after it returns, so if any CREATE below throws, all of them roll
         * back and the next open tries again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLite reads lengths such as CHAR (25) or INTEGER (10) but never enforces them; the
            // type words only choose a column affinity. CHAR and VARCHAR columns therefore hold
            // text, INTEGER columns hold integers, and BOOLEAN, DATETIME and DECIMAL columns get
            // numeric affinity. Because userid is the primary key, the profile keeps one row per
            // user id and rejects a second insert with the same id.
            String apordUserProfile = "CREATE TABLE ApordUserProfile ( " +
                    "userid  CHAR (25) PRIMARY KEY " +
                    "                 NOT NULL, " +
                    "userterritory CHAR (15) " +
                    "              NOT NULL, " +
                    "userfname  CHAR (25) " +
                    "           NOT NULL, " +
                    "userlname  CHAR (25), " +
                    "usercontact INTEGER (10), " +
                    "useremail  CHAR (25), " +
                    "userrdo  CHAR (11) " +
                    ");";
            // appversion is the primary key, so this table holds at most one row per app version
            // string, and every NOT NULL column without a default must be supplied on insert.
            String apordSystem = "CREATE TABLE ApordSystem (" +
                    "    appversion CHAR (6)  DEFAULT (1) " +
                    "             NOT NULL " +
                    "             PRIMARY KEY," +
                    "    dbversion  CHAR (6)  NOT NULL " +
                    "             DEFAULT (1)," +
                    "    installdate  DATETIME    NOT NULL," +
                    "    updatedbdate DATETIME," +
                    "    androidosver CHAR (20)   NOT NULL," +
                    "    cpu  CHAR (20)   NOT NULL," +
                    "    ram  CHAR (6)    NOT NULL," +
                    "    kernel   CHAR (10)   NOT NULL," +
                    "    simtray  CHAR (6)    NOT NULL" +
                    "             DEFAULT single);";
            // IMEI is the key and is declared INTEGER, which gives it integer affinity, so a
            // numeric IMEI supplied as text is stored as a number and would lose any leading zero.
            String apordNetwork = "CREATE TABLE ApordNetwork (" +
                    "IMEI INTEGER (15) PRIMARY KEY NOT NULL, " +
                    "mobilenumber INTEGER (10) NOT NULL," +
                    "simno INTEGER (1) NOT NULL, " +
                    "network CHAR (10) NOT NULL, " +
                    "singnalstrength CHAR (20), " +
                    "mobilenetworktype DATE (6) NOT NULL," +
                    "servicestate roaming CHAR (10), " +
                    "mobilenetworkstate CHAR (15) NOT NULL);";
            // syncdate is the key, so two sync records that share the same timestamp value cannot
            // both be stored.
            String apordSync = "CREATE TABLE ApordSync (" +
                    "    syncdate DATETIME PRIMARY KEY " +
                    "              NOT NULL," +
                    "syncstatus BOOLEAN NOT NULL " +
                    "DEFAULT (0));";
            // Keyed by table name, so it holds one row per synced table; lastsyncdate defaults to
            // 0 rather than to a date, so a table that was never synced holds 0 there.
            String apordSyncTables = "CREATE TABLE ApordSyncTables (" +
                    "    apordtable CHAR (20) PRIMARY KEY " +
                    "            NOT NULL," +
                    "    tblversion CHAR (6)  NOT NULL " +
                    "            DEFAULT (1)," +
                    "        syncrequired BOOLEAN" +
                    "        synctype CHAR (6)," +
                    "    lastsyncdate DATETIME NOT NULL " +
                    "         DEFAULT (0)," +
                    "        syncsrc  CHAR (6)," +
                    "        syncdate DATETIME," +
                    "        lastsynctype CHAR," +
                    "        lastsyncsts  CHAR (9)" +
                    ");";
            // One row per user id; when an insert leaves out useractive it becomes 1, and when it
            // leaves out userresetpwdallow that becomes 0.
            String ApordUser = "CREATE TABLE ApordUser (" +
                    "    userid  CHAR (25) " +
                    "            PRIMARY KEY " +
                    "            NOT NULL," +
                    "    userpasword CHAR (60) " +
                    "            NOT NULL," +
                    "    useractive  BOOLEAN   DEFAULT (1)," +
                    "    serlastlogtime  DATETIME," +
                    "        userlastpaswdchg DATETIME," +
                    "        userresetpwdallow  BOOLEAN   DEFAULT (0));";
            // One points row per user id, starting at 0 when no value is given.
            String smProfilePoint = "CREATE TABLE SmProfilePoints (" +
                    "    userid CHAR (25) " +
                    "    PRIMARY KEY " +
                    "    NOT NULL," +
                    "    profilepoints INTEGER (5) " +
                    "    NOT NULL " +
                    "    DEFAULT (0) );";
            // retailerid is the primary key, so insertRetailerDetails cannot replace a retailer
            // that is already stored: the duplicate is rejected and the old row stays. The
            // coordinates default to 0 and are read back as text by getRetailerDetailsData.
            String SMRetailer = "CREATE TABLE SmRetailer (" +
                    "    retailerid           VARCHAR (60) PRIMARY KEY ," +
                    "    retailershopname     VARCHAR (90) NOT NULL," +
                    "    retailername         VARCHAR (90)," +
                    "    reailercontact       VARCHAR (25)," +
                    "    retailermarketname   VARCHAR (60)," +
                    "    reatilerplacename    VARCHAR (60)," +
                    "    territory            VARCHAR (30) NOT NULL," +
                    "    retailerlongitude    DECIMAL (20, 15) DEFAULT (0)," +
                    "    retailerlatitude     DECIMAL (20, 15) DEFAULT (0)," +
                    "    retailerimgpresent   BOOLEAN DEFAULT false" +
                    ");";
            // The table has no key, so one retailer can appear on several days, or twice on the
            // same day; getSMBeatDataForCurrentDay filters only on beatdayofweek.
            String SMRetailBeat = "CREATE TABLE SmRetailerBeat ( " +
                    "    retailerid VARCHAR (60) NOT NULL," +
                    "beatdayofweek CHAR (3) NOT NULL," +
                    "beatsequence INTEGER (2) NOT NULL " +
                    "DEFAULT (0));";
            // Links retailers to distributors by shop name rather than by retailerid, which is why
            // getAllDistributorsForRetailer filters on retailershopname. A shop with three
            // distributors has three rows here, with retdistseq holding each one's sequence
            // number.
            String SmRetDistributor = "CREATE TABLE SmRetDistributor (" +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "retdistseq INTEGER (2) DEFAULT (0) NOT NULL);";
            // product has no key, so one product can be stored on several rows with different
            // default SKUs; getAllProductsList collapses the duplicates, while
            // getAllProductSKUUnit returns one entry per row.
            String SmProducts = "CREATE TABLE SmProducts (" +
                    " product CHAR (20) NOT NULL, " +
                    " prdseq INTEGER (2) NOT NULL DEFAULT (0), " +
                    " skuexist BOOLEAN NOT NULL DEFAULT (0), " +
                    " defaultskuunit CHAR (6), " +
                    " defaultskuqty DECIMAL (3) " +
                    ");";
            String SmSkuUnits = "CREATE TABLE SmSkuUnits ( " +
                    " skuqty DECIMAL (3) NOT NULL , " +
                    " skuunit CHAR (6) NOT NULL);";
            // syncpending defaults to 0 here, while the order, tracking, return, zero-order and
            // survey tables default it to 1. The inserts in this class always supply the flag, so
            // those defaults apply only to rows written by some other path.
            String SMRetailInventory = "CREATE TABLE SmRetailerInven ( " +
                    "    retailerid VARCHAR (60) NOT NULL, " +
                    " inventorydate DATETIME NOT NULL, " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "stockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "syncpending BOOLEAN DEFAULT (0), " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0) " +
                    ");";
            // Each row is one order line: orderid groups the lines and orderline numbers them.
            // There is no key, so nothing stops two lines with the same orderid and orderline.
            // SQLite matches table names case-insensitively, so the lower-case initial here does
            // not matter to the queries below.
            String SMRetailerOrder = "CREATE TABLE smRetailerOrder ( " +
                    "retailerid VARCHAR (60) NOT NULL, " +
                    "orderid INTEGER (10) NOT NULL ," +
                    "orderline INTEGER (2) NOT NULL DEFAULT (1), " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalstockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "syncpending BOOLEAN DEFAULT (1), " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0), " +
                    "syncdate DATETIME NOT NULL, " +
                    "actualtotalqtydelivered DECIMAL (3), " +
                    "ordersts CHAR (4));";
            // Same columns as smRetailerOrder, except that retailershopname may be null and
            // ordersts has a declared default. insertIntoRetailerOrderTrackingData puts ordersts
            // on every row, including a null value, so that default never fills rows written by
            // this class.
            String SmRetailerOrderTracking = "CREATE TABLE SmRetailerOrderTracking (" +
                    "retailerid VARCHAR (60) NOT NULL, " +
                    "orderid INTEGER (10) NOT NULL ," +
                    "orderline INTEGER (2) NOT NULL DEFAULT (1), " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40), " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalstockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "syncpending BOOLEAN DEFAULT (1), " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0), " +
                    "syncdate DATETIME NOT NULL, " +
                    "actualtotalqtydelivered DECIMAL (3), " +
                    "ordersts CHAR (4) DEFAULT ful);";
            // A counter row written by insertSMOrderIndexData. SQLite INTEGER columns hold 64-bit
            // values, so the declared default maximum fits even though it is larger than Java's
            // int range.
            String SMOrderIndex = "CREATE TABLE SmOrderIndex ( " +
                    " currentorder INTEGER (10) NOT NULL DEFAULT (1), " +
                    "startorder INTEGER (10) NOT NULL DEFAULT (1), " +
                    "maxorder INTEGER (10) NOT NULL DEFAULT (9999999999), " +
                    "increaseorderby INTEGER (1) NOT NULL " +
                    "DEFAULT (1) );";
            // One row per recorded no-order visit. There is no key, so two visits to the same
            // retailer on the same day each add a row.
            String SmRetailerZeroOrder = "CREATE TABLE SmRetailerZeroOrder (" +
                    "retailerid VARCHAR (60) NOT NULL, " +
                    "orderdate DATETIME NOT NULL, " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "reason CHAR (60), " +
                    "syncpending BOOLEAN DEFAULT (1));";
            // Each option column is NOT NULL and has a default, so an insert may leave them out
            // but may not set them to null.
            String SmZeroOrderStruct = "CREATE TABLE SmZeroOrderStruct (" +
                    "retailerID CHAR (100) NOT NULL,  " +
                    "option1 CHAR (40) NOT NULL DEFAULT Shop_closed, " +
                    "option2 CHAR (40) NOT NULL DEFAULT Distributor_refused_to_take_order, " +
                    "option3 CHAR (40) NOT NULL DEFAULT Other_reasons, " +
                    "option3Value CHAR (200));";
            // Return lines have the same shape as order lines, plus orderdate. There is no key, so
            // insertSMReturnOrderStatus appends every bean even if the same orderid and orderline
            // were stored before; to replace one retailer's set, call
            // clearSMReturnOrderStatus(retailerid) before inserting.
            String SmRetailReturnOrder = "CREATE TABLE SmRetailReturnOrder ( " +
                    "retailerid VARCHAR (60) NOT NULL, " +
                    "orderdate DATETIME NOT NULL, " +
                    "orderid INTEGER (10) NOT NULL ," +
                    "orderline INTEGER (2) NOT NULL DEFAULT (1), " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalstockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "syncpending BOOLEAN DEFAULT (1), " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0) " +
                    ");";
            // All five columns are required and have text affinity, so conrtolseq compares as
            // text: '10' sorts before '2' if a query ever orders by it.
            String SmSurveyStruct = "CREATE TABLE SmSurveyStruct ( " +
                    " surveyid VARCHAR (60) NOT NULL, " +
                    " conrtolseq VARCHAR (10) NOT NULL, " +
                    " controltype VARCHAR (50) NOT NULL, " +
                    " surveyQuestion VARCHAR (200) NOT NULL, " +
                    " controlvalue VARCHAR NOT NULL);";
            // One row per stored survey answer for a retailer. surveryseq has integer affinity,
            // and getAllApordSurveyData reads it as text and parses it back.
            String SmSurveyRecords = "CREATE TABLE SmSurveyRecords ( " +
                    "retailerid VARCHAR (60) NOT NULL, " +
                    "orderdate DATETIME NOT NULL, " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "surveryseq INTEGER (1) NOT NULL, " +
                    "surveyquery CHAR (50), " +
                    "surveyresponse CHAR (50), " +
                    "syncpending BOOLEAN DEFAULT (1));";
            // Shaped like the order lines, but with serversts in place of syncpending and no
            // retailerid column.
            String SmSersyncRetOrders = "CREATE TABLE SmSersyncRetOrders ( " +
                    "orderdate DATETIME NOT NULL, " +
                    "orderid INTEGER (10) NOT NULL, " +
                    "orderline INTEGER (2) NOT NULL DEFAULT (1), " +
                    "userid CHAR (25) NOT NULL," +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalstockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "serversts CHAR, " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0) " +
                    ");";
            // Same shape as the table above, for returns; serversts has a declared default.
            String SmSersyncReturnOrders = "CREATE TABLE SmSersyncReturnOrders ( " +
                    "orderid INTEGER (10) NOT NULL, " +
                    "orderline INTEGER (2) NOT NULL DEFAULT (1), " +
                    "orderdate DATETIME NOT NULL, " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalstockqty DECIMAL (3) NOT NULL DEFAULT (0), " +
                    "serversts CHAR (1) DEFAULT P, " +
                    "skuunit CHAR (6), " +
                    "skuqty DECIMAL (3) DEFAULT (0) " +
                    ");";
            // Holds one row per order line, with ordered and delivered quantities side by side and
            // both serversts and ordersts carrying declared defaults.
            String SmSersyncOrderConf = "CREATE TABLE SmSersyncOrderConf ( " +
                    "lastorderdate DATETIME NOT NULL, " +
                    "lastorderid INTEGER (10) NOT NULL, " +
                    "orderline INTEGER (2) NOT NULL, " +
                    "product CHAR (20) NOT NULL, " +
                    "totalqtyordered DECIMAL (3) NOT NULL, " +
                    "actualtotalqtydelivered DECIMAL (3), " +
                    "userid CHAR (25) NOT NULL, " +
                    "retailershopname CHAR (40) NOT NULL, " +
                    "retdistributor CHAR (40) NOT NULL, " +
                    "serversts CHAR (1) DEFAULT P, " +
                    "ordersts CHAR (4) DEFAULT ful);";
            // No table refers to another through a foreign key, so the order of these statements
            // matters only because the first one that fails stops the rest; all of them run inside
            // the transaction the helper opened for onCreate.
            db.execSQL(apordUserProfile);
            db.execSQL(apordSystem);
            db.execSQL(apordNetwork);
            db.execSQL(apordSync);
            db.execSQL(apordSyncTables);
            db.execSQL(ApordUser);
            db.execSQL(smProfilePoint);
            db.execSQL(SMRetailer);
            db.execSQL(SMRetailBeat);
            db.execSQL(SmRetDistributor);
            db.execSQL(SmProducts);
            db.execSQL(SmSkuUnits);
            db.execSQL(SMRetailInventory);
            db.execSQL(SMRetailerOrder);
            db.execSQL(SMOrderIndex);
            db.execSQL(SmRetailerZeroOrder);
            db.execSQL(SmZeroOrderStruct);
            db.execSQL(SmRetailerOrderTracking);
            db.execSQL(SmRetailReturnOrder);
            db.execSQL(SmSurveyStruct);
            db.execSQL(SmSurveyRecords);
            db.execSQL(SmSersyncRetOrders);
            db.execSQL(SmSersyncReturnOrders);
            db.execSQL(SmSersyncOrderConf);
        }

        /**
         * SQLiteOpenHelper calls this only when DATABASE_VERSION is raised above the version
         * stored in the file, and it records the new version when this returns. With an empty
         * body, raising the version alone changes no table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


    /**
     * The login token is stored as the userid primary key. A second login with the same token
     * therefore fails to insert and leaves the stored profile as it was;
     * clearApordUserProfileDetails must run first to replace it.
     */
    public void insertApordUserProfileDetails(LoginUserBean loginData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", loginData.getToken());
        contentValues.put("userterritory", loginData.getUserterritory());
        contentValues.put("userfname", loginData.getUserfname());
        contentValues.put("userlname", loginData.getUserlname());
        contentValues.put("usercontact", loginData.getUsercontact());
        contentValues.put("useremail", loginData.getUseremail());
        contentValues.put("userrdo", loginData.getUserrdo());
        //returns row_id if successful or -1
        sqLiteDatabase.insert("ApordUserProfile", null, contentValues);
    }

    /**
     * Deletes every profile row. There is no WHERE clause, and running it on a table that is
     * already empty is not an error.
     */
    public void clearApordUserProfileDetails() {
        sqLiteDatabase.execSQL("delete from ApordUserProfile");
    }

    /**
     * Adds one SmProducts row per bean, in list order. prdseq takes the integer parsed from the
     * bean's getActive text, so '3' stores 3, while null or non-numeric text throws
     * NumberFormatException. That stops the loop with the earlier products already stored, because
     * no transaction wraps it.
     */
    public void insertSMProductsDetails(ArrayList<SMProductsBean> smProductsBeanList) {
        for (SMProductsBean smProductEle : smProductsBeanList) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("product", smProductEle.getProduct());
            contentValues.put("prdseq", Integer.parseInt(smProductEle.getActive()));
            // ContentValues stores a Boolean in SQLite as 1 or 0. When the getter returns text,
            // Boolean.valueOf gives true only for 'true' in any letter case, so '1' or 'yes' store
            // 0.
            contentValues.put("skuexist", Boolean.valueOf(smProductEle.getSkuexist()));
            contentValues.put("defaultskuunit",smProductEle.getSkuunit());
            // When the getter returns text, a value such as '2.5' stores 2.5, while null or
            // malformed text throws and ends the loop, as with prdseq above.
            contentValues.put("defaultskuqty",Double.valueOf(smProductEle.getSkuqty()));
            sqLiteDatabase.insert("SmProducts", null, contentValues);
        }
    }

    /**
     * Needed before insertSMProductsDetails when replacing the product list, because that insert
     * only appends and SmProducts has no key to reject repeats.
     */
    public void clearSmProductsData() {
        sqLiteDatabase.execSQL("delete from SmProducts");
    }
    /**
     * Writes one retailer-to-distributor link per bean, storing the bean's distributor shop name
     * in retdistributor. retdistseq comes from Integer.parseInt, so '2' stores 2, and null or
     * non-numeric text throws with the earlier links already stored.
     */
    public void insertSmRetDistributor(ArrayList<SyncDistributorBean> syncDistributorBeanList) {
        for (int i=0;i<syncDistributorBeanList.size();i++) {
            SyncDistributorBean syncDistributorBean = syncDistributorBeanList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailershopname", syncDistributorBean.getRetailershopname());
            contentValues.put("retdistributor", syncDistributorBean.getDistshopname());
            contentValues.put("retdistseq", Integer.parseInt(syncDistributorBean.getDistributorseq()));
            sqLiteDatabase.insert("SmRetDistributor", null, contentValues);
        }
    }
    /**
     * Empties every link so that the next insertSmRetDistributor starts from nothing; the insert
     * itself never removes older links.
     */
    public void clearSmRetDistributor() {
        sqLiteDatabase.execSQL("delete from SmRetDistributor");
    }
    /**
     * Adds one SmRetailer row per bean, with getTerritorydesc filling the territory column.
     * Because retailerid is the primary key, a bean whose id is already stored makes insert fail
     * for that row alone; the old row stays and the loop goes on to the next bean.
     */
    public void insertRetailerDetails(ArrayList<RetailerDetailsBean> retailerDetailsBeanList) {
        for (int i=0;i<retailerDetailsBeanList.size();i++) {
            RetailerDetailsBean retailerDetailsBean = retailerDetailsBeanList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", retailerDetailsBean.getRetailerid());
            contentValues.put("retailershopname", retailerDetailsBean.getRetailershopname());
            contentValues.put("retailername", retailerDetailsBean.getRetailername());
            contentValues.put("reailercontact", retailerDetailsBean.getReailercontact());
            contentValues.put("retailermarketname", retailerDetailsBean.getRetailermarketname());
            contentValues.put("reatilerplacename", retailerDetailsBean.getReatilerplacename());
            contentValues.put("territory", retailerDetailsBean.getTerritorydesc());
            // Both coordinates pass through Double.valueOf; when the getters return text, a null
            // or malformed coordinate throws before this row is inserted and ends the loop.
            contentValues.put("retailerlongitude", Double.valueOf(retailerDetailsBean.getRetailerlongitude()));
            contentValues.put("retailerlatitude", Double.valueOf(retailerDetailsBean.getRetailerlatitude()));
            contentValues.put("retailerimgpresent", Boolean.valueOf(retailerDetailsBean.getRetailerimgpresent()));
            sqLiteDatabase.insert("SmRetailer", null, contentValues);
        }
    }
    /**
     * Clearing all retailers first lets a fresh insertRetailerDetails store every id without
     * hitting the retailerid key.
     */
    public void clearSmRetailer() {
        sqLiteDatabase.execSQL("delete from SmRetailer");
    }
    /**
     * beatsequence comes from Integer.parseInt of the bean's text, so '4' stores 4, and a
     * non-numeric value throws and ends the loop with the earlier beats kept.
     */
    public void insertSmBeatDetails(ArrayList<SMBeatScheduleBean> smBeatScheduleBeanList) {
        for (int i=0;i<smBeatScheduleBeanList.size();i++) {
            SMBeatScheduleBean smBeatScheduleBean = smBeatScheduleBeanList.get(i);            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", smBeatScheduleBean.getRetailerID());
            contentValues.put("beatdayofweek",smBeatScheduleBean.getDow());
            contentValues.put("beatsequence",Integer.parseInt(smBeatScheduleBean.getBeatseq()));
            sqLiteDatabase.insert("SmRetailerBeat", null, contentValues);
        }
    }
    /**
     * Deletes the whole beat schedule for every day, not only one day's rows.
     */
    public void clearSmRetailerBeat() {
        sqLiteDatabase.execSQL("delete from SmRetailerBeat");
    }
    /**
     * Returns every beat row whose beatdayofweek equals the argument exactly, with the default
     * case-sensitive comparison, so 'Mon' and 'MON' count as different days. There is no ORDER BY,
     * so rows come in SQLite's scan order rather than by beatsequence, and a day with no rows
     * gives an empty list.
     */
    public ArrayList<SMBeatScheduleBean> getSMBeatDataForCurrentDay(String currentDayOfWeek) {
        ArrayList<SMBeatScheduleBean> smBeatScheduleArrayList = new ArrayList<SMBeatScheduleBean>();
        Cursor retailerCursor = sqLiteDatabase.query("SmRetailerBeat",
                new String[]{"retailerid", "beatdayofweek","beatsequence"},
                "beatdayofweek = ?", new String[]{String.valueOf(currentDayOfWeek)}, null, null, null);
        // moveToFirst on an empty cursor leaves it positioned past the end, so isAfterLast is true
        // at once and the loop body never runs; every query loop in this class relies on the same
        // behaviour.
        retailerCursor.moveToFirst();
        while (!retailerCursor.isAfterLast()) {
            SMBeatScheduleBean smBeatScheduleBean = new SMBeatScheduleBean();
            smBeatScheduleBean.setRetailerID(retailerCursor.getString(retailerCursor.getColumnIndex("retailerid")));
            smBeatScheduleBean.setDow(retailerCursor.getString(retailerCursor.getColumnIndex("beatdayofweek")));
            // The integer beatsequence is read back as text, so a stored 4 arrives in the bean as
            // '4'.
            smBeatScheduleBean.setBeatseq(retailerCursor.getString(retailerCursor.getColumnIndex("beatsequence")));
            smBeatScheduleArrayList.add(smBeatScheduleBean);
            retailerCursor.moveToNext();
        }
        // Closing the cursor frees its window before the list is returned; the beans already hold
        // their own copies of the strings.
        retailerCursor.close();
        return smBeatScheduleArrayList;
    }
    /**
     * Appends one row per bean without parsing anything. A null in any field breaks a NOT NULL
     * constraint, so insert fails for that row alone and the loop carries on.
     */
    public void insertSmSurveyStruct(ArrayList<SurveyStructBean> surveyStructBeanList) {
        for (int i=0;i<surveyStructBeanList.size();i++) {
            SurveyStructBean surveyStructBean = surveyStructBeanList.get(i);            ContentValues contentValues = new ContentValues();
            contentValues.put("surveyid", surveyStructBean.getSurveyid());
            contentValues.put("conrtolseq",surveyStructBean.getConrtolseq());
            contentValues.put("controltype",surveyStructBean.getControltype());
            contentValues.put("surveyQuestion",surveyStructBean.getSurveyQuestion());
            contentValues.put("controlvalue",surveyStructBean.getControlvalue());
            sqLiteDatabase.insert("SmSurveyStruct", null, contentValues);
        }
    }
    /**
     * The null projection selects every column and the null selection every row, so the whole form
     * comes back in SQLite's scan order. Columns are looked up by name, so adding a column to
     * SmSurveyStruct does not shift these reads.
     */
    public ArrayList<SurveyStructBean> getAllSurveyFormQuestionsData() {
        ArrayList<SurveyStructBean> surveyStructArrayList = new ArrayList<SurveyStructBean>();
        Cursor surveyStructCursor = sqLiteDatabase.query("SmSurveyStruct", null, null
                , null, null, null, null);
        surveyStructCursor.moveToFirst();
        while (!surveyStructCursor.isAfterLast()) {
            SurveyStructBean surveyStructBean = new SurveyStructBean();
            surveyStructBean.setSurveyQuestion(surveyStructCursor.getString(surveyStructCursor.getColumnIndex("surveyQuestion")));
            surveyStructBean.setControlvalue(surveyStructCursor.getString(surveyStructCursor.getColumnIndex("controlvalue")));
            surveyStructBean.setControltype(surveyStructCursor.getString(surveyStructCursor.getColumnIndex("controltype")));
            surveyStructBean.setConrtolseq(surveyStructCursor.getString(surveyStructCursor.getColumnIndex("conrtolseq")));
            surveyStructBean.setSurveyid(surveyStructCursor.getString(surveyStructCursor.getColumnIndex("surveyid")));
            surveyStructArrayList.add(surveyStructBean);
            surveyStructCursor.moveToNext();
        }
        surveyStructCursor.close();
        return surveyStructArrayList;
    }
    /**
     * Removes every survey control; the next insertSmSurveyStruct rebuilds the form from scratch.
     */
    public void clearSmSurveyStruct() {
        sqLiteDatabase.execSQL("delete from SmSurveyStruct");
    }
    /**
     * Keys the result by retailerid. Being a LinkedHashMap, it iterates in the cursor's row order,
     * and because retailerid is the table's key, each stored id appears only once.
     */
    public LinkedHashMap<String,RetailerDetailsBean> getRetailerDetailsData() {
        LinkedHashMap<String,RetailerDetailsBean> retailerDetailsBeanMap = new LinkedHashMap<String,RetailerDetailsBean>();
        Cursor retailerCursor = sqLiteDatabase.query("SmRetailer", new String[] {
                        "retailerid", "retailershopname", "retailername","reailercontact","retailermarketname",
                        "reatilerplacename","territory","retailerlongitude","retailerlatitude","retailerimgpresent"}
                , null, null, null, null, null);
        retailerCursor.moveToFirst();
        while (!retailerCursor.isAfterLast()) {
            RetailerDetailsBean retailerDetailsBean = new RetailerDetailsBean();
            retailerDetailsBean.setRetailerid(retailerCursor.getString(retailerCursor.getColumnIndex("retailerid")));
            retailerDetailsBean.setRetailershopname(retailerCursor.getString(retailerCursor.getColumnIndex("retailershopname")));
            retailerDetailsBean.setRetailername(retailerCursor.getString(retailerCursor.getColumnIndex("retailername")));
            retailerDetailsBean.setReailercontact(retailerCursor.getString(retailerCursor.getColumnIndex("reailercontact")));
            retailerDetailsBean.setRetailermarketname(retailerCursor.getString(retailerCursor.getColumnIndex("retailermarketname")));
            retailerDetailsBean.setReatilerplacename(retailerCursor.getString(retailerCursor.getColumnIndex("reatilerplacename")));
            retailerDetailsBean.setTerritorydesc(retailerCursor.getString(retailerCursor.getColumnIndex("territory")));
            // Coordinates are read as text: a stored 77.5 comes back as '77.5', and the default 0
            // as '0'. updateSMRetailerImageTable later parses these bean values with
            // Double.valueOf.
            retailerDetailsBean.setRetailerlatitude(retailerCursor.getString(retailerCursor.getColumnIndex("retailerlatitude")));
            retailerDetailsBean.setRetailerlongitude(retailerCursor.getString(retailerCursor.getColumnIndex("retailerlongitude")));
            // insertRetailerDetails always stores this flag as 1 or 0, so it comes back here as
            // the text '1' or '0'.
            retailerDetailsBean.setRetailerimgpresent(retailerCursor.getString(retailerCursor.getColumnIndex("retailerimgpresent")));
            // The retailerid column is read a second time to use as the map key; if a key were
            // repeated, put would replace the earlier bean.
            retailerDetailsBeanMap.put(retailerCursor.getString(retailerCursor.getColumnIndex("retailerid")),retailerDetailsBean);
            retailerCursor.moveToNext();
        }
        retailerCursor.close();
        return retailerDetailsBeanMap;
    }
    /**
     * Rewrites every column of the one SmRetailer row whose retailerid matches, including setting
     * retailerid to its current value. When no row matches, update changes nothing and does not
     * insert one; the count of changed rows that update returns is dropped.
     */
    public void updateSMRetailerImageTable(RetailerDetailsBean retailerDetailsBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("retailerid", retailerDetailsBean.getRetailerid());
        contentValues.put("retailershopname", retailerDetailsBean.getRetailershopname());
        contentValues.put("retailername", retailerDetailsBean.getRetailername());
        contentValues.put("reailercontact", retailerDetailsBean.getReailercontact());
        contentValues.put("retailermarketname", retailerDetailsBean.getRetailermarketname());
        contentValues.put("reatilerplacename", retailerDetailsBean.getReatilerplacename());
        contentValues.put("territory", retailerDetailsBean.getTerritorydesc());
        // Coordinates are parsed the same way as in insertRetailerDetails, so text read by
        // getRetailerDetailsData, such as '77.5', goes back as 77.5.
        contentValues.put("retailerlongitude", Double.valueOf(retailerDetailsBean.getRetailerlongitude()));
        contentValues.put("retailerlatitude", Double.valueOf(retailerDetailsBean.getRetailerlatitude()));
        contentValues.put("retailerimgpresent", Boolean.valueOf(retailerDetailsBean.getRetailerimgpresent()));
        sqLiteDatabase.update("SmRetailer", contentValues, "retailerid = ?", new String[]{String.valueOf(retailerDetailsBean.getRetailerid())});
    }
    /**
     * Collects product names into a LinkedHashSet, so a product stored on several rows appears
     * once, at the position of its first row; an empty table gives an empty set.
     */
    public LinkedHashSet<String> getAllProductsList() {
        LinkedHashSet<String> productsListStrings = new LinkedHashSet<String>();
        Cursor productCursor = sqLiteDatabase.query("SmProducts", new String[] {
                        "product"}
                , null, null, null, null, null);
        productCursor.moveToFirst();
        while (!productCursor.isAfterLast()) {
            productsListStrings.add(productCursor.getString(productCursor.getColumnIndex("product")));
            productCursor.moveToNext();
        }
        productCursor.close();
        return productsListStrings;
    }
    /**
     * Builds one quantity-and-unit string per SmProducts row for that product; for example,
     * defaultskuqty 2.5 with defaultskuunit 'kg' gives '2.5 kg'. A null unit or quantity is
     * concatenated as the word null, and an unknown product yields an empty list.
     */
    public ArrayList<String> getAllProductSKUUnit(String productName) {
        ArrayList<String> productSKUUnit = new ArrayList<String>();
        Cursor productCursor = sqLiteDatabase.query("SmProducts", new String[] {
                        "defaultskuunit","defaultskuqty"}
                , "product = ?", new String[]{String.valueOf(productName)}, null, null, null);
        productCursor.moveToFirst();
        while (!productCursor.isAfterLast()) {
            productSKUUnit.add(productCursor.getString(productCursor.getColumnIndex("defaultskuqty"))+" "+productCursor.getString(productCursor.getColumnIndex("defaultskuunit")));
            productCursor.moveToNext();
        }
        productCursor.close();
        return productSKUUnit;
    }
    /**
     * Returns the ids in scan order, with one entry per retailer, because retailerid is the
     * SmRetailer key.
     */
    public ArrayList<String> getAllRetailersIDList() {
        ArrayList<String> retailerIDList = new ArrayList<String>();
        Cursor retailerCursor = sqLiteDatabase.query("SmRetailer", new String[] {
                        "retailerid"}
                , null, null, null, null, null);
        retailerCursor.moveToFirst();
        while (!retailerCursor.isAfterLast()) {
            retailerIDList.add(retailerCursor.getString(retailerCursor.getColumnIndex("retailerid")));
            retailerCursor.moveToNext();
        }
        retailerCursor.close();
        return retailerIDList;
    }

    /**
     * Filters on retailershopname, so the argument must be the shop name exactly as
     * insertSmRetDistributor stored it. The list has one entry per link row in scan order;
     * retdistseq is not used to sort it.
     */
    public ArrayList<String> getAllDistributorsForRetailer(String retailerName) {
        ArrayList<String> distributorList = new ArrayList<String>();
        Cursor distributorCursor = sqLiteDatabase.query("SmRetDistributor", new String[]
                        {"retdistributor"}, "retailershopname = ?", new String[]{String.valueOf(retailerName)},
                null, null, null);
        distributorCursor.moveToFirst();
        while (!distributorCursor.isAfterLast()) {
            distributorList.add(distributorCursor.getString(distributorCursor.getColumnIndex("retdistributor")));
            distributorCursor.moveToNext();
        }
        distributorCursor.close();
        return distributorList;
    }
    /**
     * Writes one stock row straight from the bean. The table has no key, so saving the same
     * product twice for one retailer leaves two rows unless clearInventoryData(retailerid) runs
     * first. A null date breaks the NOT NULL constraint on inventorydate, and insert then fails
     * without throwing.
     */
    public void insertInventoryData(InventoryDetailsBean invenBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("inventorydate", invenBean.getDateTime());
        contentValues.put("userid", invenBean.getUserid());
        contentValues.put("retailershopname", invenBean.getRetailershopname());
        contentValues.put("product", invenBean.getProduct());
        contentValues.put("stockqty", invenBean.getStockqty());
        contentValues.put("syncpending", invenBean.getSyncpending());
        contentValues.put("skuunit", invenBean.getSkuunit());
        contentValues.put("skuqty", invenBean.getSkuqty());
        contentValues.put("retailerid", invenBean.getRetailerid());
        sqLiteDatabase.insert("SmRetailerInven", null, contentValues);
    }
    /**
     * Deletes inventory for every retailer; the overload below limits the delete to one retailer.
     */
    public void clearInventoryData() {
        sqLiteDatabase.execSQL("delete from SmRetailerInven");
    }
    /**
     * The id is bound exactly as given, without String.valueOf, so a null id makes the delete
     * throw instead of matching nothing.
     */
    public void clearInventoryData(String retailerid) {
        sqLiteDatabase.delete("SmRetailerInven", "retailerid = ?", new String[]{retailerid});
    }

    /**
     * Returns one bean per stored stock row for the retailer. stockqty and skuqty are read as
     * text, so a stored 12 arrives as '12' and a stored 2.5 as '2.5'.
     */
    public ArrayList<InventoryDetailsBean> getAllInventoryData(String retailerid) {
        ArrayList<InventoryDetailsBean> inventoryDetailsBeen = new ArrayList<InventoryDetailsBean>();
        Cursor inventoryCursor = sqLiteDatabase.query("SmRetailerInven", new String[]{"retailerid",
                        "inventorydate", "userid", "retailershopname", "product", "stockqty", "syncpending",
                        "skuunit", "skuqty"}
                , "retailerid = ?", new String[]{String.valueOf(retailerid)}, null, null, null);
        inventoryCursor.moveToFirst();
        while (!inventoryCursor.isAfterLast()) {
            InventoryDetailsBean inventoryDetailsBean = new InventoryDetailsBean();
            inventoryDetailsBean.setDateTime(inventoryCursor.getString(inventoryCursor.getColumnIndex("inventorydate")));
            inventoryDetailsBean.setUserid(inventoryCursor.getString(inventoryCursor.getColumnIndex("userid")));
            inventoryDetailsBean.setRetailershopname(inventoryCursor.getString(inventoryCursor.getColumnIndex("retailershopname")));
            inventoryDetailsBean.setProduct(inventoryCursor.getString(inventoryCursor.getColumnIndex("product")));
            inventoryDetailsBean.setStockqty(inventoryCursor.getString(inventoryCursor.getColumnIndex("stockqty")));
            // Only a stored 1 maps to true; a 0 or any other integer maps to false.
            inventoryDetailsBean.setSyncpending(inventoryCursor.getInt(inventoryCursor.getColumnIndex("syncpending")) == 1);
            inventoryDetailsBean.setSkuunit(inventoryCursor.getString(inventoryCursor.getColumnIndex("skuunit")));
            inventoryDetailsBean.setSkuqty(inventoryCursor.getString(inventoryCursor.getColumnIndex("skuqty")));
            inventoryDetailsBean.setRetailerid(inventoryCursor.getString(inventoryCursor.getColumnIndex("retailerid")));
            inventoryDetailsBeen.add(inventoryDetailsBean);
            inventoryCursor.moveToNext();
        }
        inventoryCursor.close();
        return inventoryDetailsBeen;
    }

    /**
     * Returns every order line for one retailer, reading the numeric columns natively: getDouble
     * for the quantities and getInt for orderid and orderline. syncdate fills the bean's
     * timestamp, the same field insertSMRetailerOrderData stores there, so a line round-trips
     * through these two methods except for the delivery and status columns, which are not read.
     */
    public ArrayList<SMRetailerOrderBean> getAllRetailerOrderData(String retailerid) {
        ArrayList<SMRetailerOrderBean> smRetailerOrderBeanArrayList = new ArrayList<SMRetailerOrderBean>();
        Cursor orderCursor = sqLiteDatabase.query("smRetailerOrder", new String[]{
                        "skuqty", "skuunit", "syncpending", "totalstockqty", "product", "retdistributor",
                        "retailershopname", "userid", "orderline", "orderid", "retailerid", "syncdate"}
                , "retailerid = ?", new String[]{String.valueOf(retailerid)}, null, null, null);
        orderCursor.moveToFirst();
        while (!orderCursor.isAfterLast()) {
            SMRetailerOrderBean smRetailerOrderBean = new SMRetailerOrderBean();
            smRetailerOrderBean.setSkuqty(orderCursor.getDouble(orderCursor.getColumnIndex("skuqty")));
            smRetailerOrderBean.setSkuunit(orderCursor.getString(orderCursor.getColumnIndex("skuunit")));
            smRetailerOrderBean.setSyncpending(orderCursor.getInt(orderCursor.getColumnIndex("syncpending")) == 1);
            smRetailerOrderBean.setTotalstockqty(orderCursor.getDouble(orderCursor.getColumnIndex("totalstockqty")));
            smRetailerOrderBean.setProduct(orderCursor.getString(orderCursor.getColumnIndex("product")));
            smRetailerOrderBean.setRetdistributor(orderCursor.getString(orderCursor.getColumnIndex("retdistributor")));
            smRetailerOrderBean.setRetailershopname(orderCursor.getString(orderCursor.getColumnIndex("retailershopname")));
            smRetailerOrderBean.setUserid(orderCursor.getString(orderCursor.getColumnIndex("userid")));
            smRetailerOrderBean.setOrderline(orderCursor.getInt(orderCursor.getColumnIndex("orderline")));
            // getInt narrows the stored integer to a Java int, so order ids must stay within int
            // range to come back unchanged.
            smRetailerOrderBean.setOrderid(orderCursor.getInt(orderCursor.getColumnIndex("orderid")));
            smRetailerOrderBean.setRetailerid(orderCursor.getString(orderCursor.getColumnIndex("retailerid")));
            smRetailerOrderBean.setDateTimeStamp(orderCursor.getString(orderCursor.getColumnIndex("syncdate")));
            smRetailerOrderBeanArrayList.add(smRetailerOrderBean);
            orderCursor.moveToNext();
        }
        orderCursor.close();
        return smRetailerOrderBeanArrayList;
    }

    /**
     * Appends one return row per bean, taking orderdate from the bean's timestamp. A null
     * timestamp breaks the NOT NULL constraint on orderdate, so that row alone is rejected and the
     * loop goes on.
     */
    public void insertSMReturnOrderStatus(ArrayList<SMRetailReturnBean> smRetReturnBean) {
        for (int i = 0;i<smRetReturnBean.size();i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", smRetReturnBean.get(i).getRetailerid());
            contentValues.put("orderid", smRetReturnBean.get(i).getOrderid());
            contentValues.put("orderline", smRetReturnBean.get(i).getOrderline());
            contentValues.put("userid", smRetReturnBean.get(i).getUserid());
            contentValues.put("retailershopname", smRetReturnBean.get(i).getRetailershopname());
            contentValues.put("retdistributor", smRetReturnBean.get(i).getRetdistributor());
            contentValues.put("product", smRetReturnBean.get(i).getProduct());
            contentValues.put("totalstockqty", smRetReturnBean.get(i).getTotalstockqty());
            contentValues.put("syncpending", smRetReturnBean.get(i).isSyncpending());
            contentValues.put("skuunit", smRetReturnBean.get(i).getSkuunit());
            contentValues.put("skuqty", smRetReturnBean.get(i).getSkuqty());
            contentValues.put("orderdate", smRetReturnBean.get(i).getDateTimeStamp());
            sqLiteDatabase.insert("SmRetailReturnOrder", null, contentValues);
        }
    }
    /**
     * Deletes the returns of every retailer; use the overload below to clear a single retailer
     * before re-inserting its set.
     */
    public void clearSMReturnOrderStatus() {
        sqLiteDatabase.execSQL("delete from SmRetailReturnOrder");
    }
    public void clearSMReturnOrderStatus(String retailerid) {
        sqLiteDatabase.delete("SmRetailReturnOrder", "retailerid = ?", new String[]{retailerid});
    }
    /**
     * Unlike the order query, this one reads the numeric columns as text and parses them: a
     * totalstockqty of 3 reads as '3' and becomes 3.0, and an orderid of 15 becomes 15. A NULL or
     * non-numeric value in any parsed column makes Double.valueOf or Integer.valueOf throw, so the
     * whole call fails and the cursor is left open.
     */
    public ArrayList<SMRetailReturnBean> getAllSMReturnOrderStatusData(String retailerID) {
        Cursor returnOrderCursor = sqLiteDatabase.query("SmRetailReturnOrder", new String[]{
                        "retailerid", "orderid", "orderline", "userid", "retailershopname",
                        "retdistributor", "product", "totalstockqty", "syncpending", "skuunit",
                        "skuqty", "orderdate"}
                , "retailerid = ?", new String[]{String.valueOf(retailerID)}, null, null, null);
        returnOrderCursor.moveToFirst();
        ArrayList<SMRetailReturnBean> smRetBeanArrayList = new ArrayList<SMRetailReturnBean>();
        while (!returnOrderCursor.isAfterLast()) {
            SMRetailReturnBean smRetailReturnBean = new SMRetailReturnBean();
            smRetailReturnBean.setSyncpending(returnOrderCursor.getInt(returnOrderCursor.getColumnIndex("syncpending")) == 1);
            smRetailReturnBean.setUserid(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("userid")));
            smRetailReturnBean.setTotalstockqty(Double.valueOf(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("totalstockqty"))));
            smRetailReturnBean.setSkuqty(Double.valueOf(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("skuqty"))));
            smRetailReturnBean.setOrderid(Integer.valueOf(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("orderid"))));
            smRetailReturnBean.setOrderline(Integer.valueOf(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("orderline"))));
            smRetailReturnBean.setRetailershopname(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("retailershopname")));
            smRetailReturnBean.setRetdistributor(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("retdistributor")));
            smRetailReturnBean.setProduct(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("product")));
            smRetailReturnBean.setSkuunit(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("skuunit")));
            smRetailReturnBean.setDateTimeStamp(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("orderdate")));
            smRetailReturnBean.setRetailerid(returnOrderCursor.getString(returnOrderCursor.getColumnIndex("retailerid")));
            smRetBeanArrayList.add(smRetailReturnBean);
            returnOrderCursor.moveToNext();
        }
        returnOrderCursor.close();
        return smRetBeanArrayList;
    }

    /**
     * Records one no-order visit from the bean. orderdate, userid, retailershopname and
     * retdistributor are NOT NULL, so a bean missing any of them is rejected and insert fails
     * without an exception.
     */
    public void insertNoOrderTodayReason(SmZeroOrderStructBean zeroOrderStructBean) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", zeroOrderStructBean.getRetailerID());
            contentValues.put("orderdate", zeroOrderStructBean.getOrderdate());
            contentValues.put("userid", zeroOrderStructBean.getUserid());
            contentValues.put("retailershopname", zeroOrderStructBean.getRetailershopname());
            contentValues.put("retdistributor", zeroOrderStructBean.getRetdistributor());
            contentValues.put("reason", zeroOrderStructBean.getReason());
            contentValues.put("syncpending", zeroOrderStructBean.isSyncpending());
            sqLiteDatabase.insert("SmRetailerZeroOrder", null, contentValues);
    }

    /**
     * Deletes every no-order record for all retailers.
     */
    public void clearNoOrderTodayData() {
        sqLiteDatabase.execSQL("delete from SmRetailerZeroOrder");
    }
    /**
     * As with the other per-retailer deletes, the id is bound as given, so a null id throws.
     */
    public void clearNoOrderTodayData(String retailerid) {
        sqLiteDatabase.delete("SmRetailerZeroOrder", "retailerid = ?", new String[]{retailerid});
    }

    /**
     * Returns the retailer's no-order records with the reason text exactly as stored, one bean per
     * row in scan order, including repeated visits.
     */
    public ArrayList<SmZeroOrderStructBean> getAllZeroRetailerData(String retailerid) {
        ArrayList<SmZeroOrderStructBean> smZeroOrderStructBeanArrayList = new ArrayList<SmZeroOrderStructBean>();
        Cursor zeroOrderCursor = sqLiteDatabase.query("SmRetailerZeroOrder", new String[]{
                        "retailerid", "orderdate", "userid", "retailershopname",
                        "retdistributor", "reason","syncpending"}
                , "retailerid = ?", new String[]{String.valueOf(retailerid)}, null, null, null);
        zeroOrderCursor.moveToFirst();
        while (!zeroOrderCursor.isAfterLast()) {
            SmZeroOrderStructBean smZeroOrderStructBean = new SmZeroOrderStructBean();
            smZeroOrderStructBean.setRetailerID(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("retailerid")));
            smZeroOrderStructBean.setOrderdate(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("orderdate")));
            smZeroOrderStructBean.setUserid(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("userid")));
            smZeroOrderStructBean.setRetailershopname(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("retailershopname")));
            smZeroOrderStructBean.setRetdistributor(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("retdistributor")));
            smZeroOrderStructBean.setReason(zeroOrderCursor.getString(zeroOrderCursor.getColumnIndex("reason")));
            smZeroOrderStructBean.setSyncpending(zeroOrderCursor.getInt(zeroOrderCursor.getColumnIndex("syncpending")) == 1);
            smZeroOrderStructBeanArrayList.add(smZeroOrderStructBean);
            zeroOrderCursor.moveToNext();
        }
        zeroOrderCursor.close();
        return smZeroOrderStructBeanArrayList;
    }

    /**
     * Appends each order line and gives it actualtotalqtydelivered 0 and an empty ordersts. These
     * are put explicitly because neither column has a default in smRetailerOrder, so leaving them
     * out would store NULL.
     */
    public void insertSMRetailerOrderData(ArrayList<SMRetailerOrderBean>  smRetailerOrderBean) {
        for (int i=0;i<smRetailerOrderBean.size();i++) {
            SMRetailerOrderBean smRetailerOrderBeanElem = smRetailerOrderBean.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", smRetailerOrderBeanElem.getRetailerid());
            contentValues.put("orderid", smRetailerOrderBeanElem.getOrderid());
            contentValues.put("orderline", smRetailerOrderBeanElem.getOrderline());
            contentValues.put("userid", smRetailerOrderBeanElem.getUserid());
            contentValues.put("retailershopname", smRetailerOrderBeanElem.getRetailershopname());
            contentValues.put("retdistributor", smRetailerOrderBeanElem.getRetdistributor());
            contentValues.put("product", smRetailerOrderBeanElem.getProduct());
            contentValues.put("totalstockqty", smRetailerOrderBeanElem.getTotalstockqty());
            contentValues.put("syncpending", smRetailerOrderBeanElem.isSyncpending());
            contentValues.put("skuunit", smRetailerOrderBeanElem.getSkuunit());
            contentValues.put("skuqty", smRetailerOrderBeanElem.getSkuqty());
            // syncdate is NOT NULL, so a bean without a timestamp loses only its own line, while
            // the other lines in the list are still inserted.
            contentValues.put("syncdate", smRetailerOrderBeanElem.getDateTimeStamp());
            contentValues.put("actualtotalqtydelivered", 0);
            contentValues.put("ordersts", "");
            sqLiteDatabase.insert("smRetailerOrder", null, contentValues);
        }
    }

    /**
     * Deletes every order line for all retailers at once.
     */
    public void clearSMRetailerOrderData() {
        sqLiteDatabase.execSQL("delete from smRetailerOrder");
    }
    /**
     * Removes one retailer's order lines so that a fresh insertSMRetailerOrderData does not leave
     * duplicate lines next to the old ones.
     */
    public void clearSMRetailerOrderData(String retailerid) {
        sqLiteDatabase.delete("smRetailerOrder", "retailerid = ?", new String[]{retailerid});
    }
    /**
     * Appends one answer row per bean; orderdate, userid, retailershopname and surveryseq are
     * required, so a bean missing one of them is rejected on its own.
     */
    public void insertApordSurveyData(ArrayList<SurveyDataBean>  surveyDataBeanList) {
        for (int i=0;i<surveyDataBeanList.size();i++) {
            SurveyDataBean surveyBeanElem = surveyDataBeanList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("orderdate", surveyBeanElem.getOrderdate());
            contentValues.put("userid", surveyBeanElem.getUserid());
            contentValues.put("retailerid", surveyBeanElem.getRetailerid());
            contentValues.put("retailershopname", surveyBeanElem.getRetailershopname());
            contentValues.put("surveryseq", surveyBeanElem.getSurveryseq());
            contentValues.put("surveyquery", surveyBeanElem.getSurveyquery());
            contentValues.put("surveyresponse", surveyBeanElem.getSurveyresponse());
            contentValues.put("syncpending", surveyBeanElem.isSyncpending());
            sqLiteDatabase.insert("SmSurveyRecords", null, contentValues);
        }
    }
    /**
     * Deletes the stored answers of every retailer.
     */
    public void clearApordSurveyResponseData() {
        sqLiteDatabase.execSQL("delete from SmSurveyRecords");
    }
    /**
     * Removes one retailer's answers; the next insert for that retailer then starts from an empty
     * set.
     */
    public void clearApordSurveyResponseData(String retailerid) {
        sqLiteDatabase.delete("SmSurveyRecords", "retailerid = ?", new String[]{retailerid});
    }
    /**
     * Rewrites the tracking rows matched only by orderid and orderline, which are written into the
     * WHERE text instead of being bound; for lastorderid 15 and orderline 2 the clause reads
     * orderid = 15 AND orderline = 2. retailerid is not in the filter, so every row with that
     * order and line is overwritten, and a pair with no stored row changes nothing and is not
     * inserted.
     */
    public void updateRetailerOrderTrackingData(ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeanArrayList) {
        for (int i=0;i<retailerOrderTrackingBeanArrayList.size();i++) {
            RetailerOrderTrackingBean retailerOrderTrackingBean = retailerOrderTrackingBeanArrayList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", retailerOrderTrackingBean.getRetailerid());
            contentValues.put("orderid", retailerOrderTrackingBean.getLastorderid());
            contentValues.put("orderline", retailerOrderTrackingBean.getOrderline());
            contentValues.put("userid", retailerOrderTrackingBean.getUserid());
            contentValues.put("retailershopname", retailerOrderTrackingBean.getRetailershopname());
            contentValues.put("retdistributor", retailerOrderTrackingBean.getRetdistributor());
            contentValues.put("product", retailerOrderTrackingBean.getProduct());
            contentValues.put("totalstockqty", retailerOrderTrackingBean.getTotalqtyordered());
            contentValues.put("syncpending", retailerOrderTrackingBean.isSyncpending());
            contentValues.put("skuunit", retailerOrderTrackingBean.getSkuunit());
            contentValues.put("skuqty", retailerOrderTrackingBean.getSkuqty());
            contentValues.put("syncdate", retailerOrderTrackingBean.getLastorderdate());
            contentValues.put("actualtotalqtydelivered", retailerOrderTrackingBean.getActualtotalqtydelivered());
            // The ordersts written here decides which of the two tracking queries below returns
            // the row afterwards.
            contentValues.put("ordersts", retailerOrderTrackingBean.getOrdersts());
            sqLiteDatabase.update("SmRetailerOrderTracking", contentValues, "orderid = "+retailerOrderTrackingBean.getLastorderid()+" AND orderline = "+retailerOrderTrackingBean.getOrderline(), null);
        }
    }
    /**
     * Uses the same bean-to-column mapping as the update above: the last order id fills orderid,
     * the total quantity ordered fills totalstockqty and the last order date fills syncdate. Rows
     * are appended with no key check, so inserting a line that is already present leaves two
     * copies, which the update then changes together.
     */
    public void insertIntoRetailerOrderTrackingData(ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeanArrayList) {
        for (int i=0;i<retailerOrderTrackingBeanArrayList.size();i++) {
            RetailerOrderTrackingBean retailerOrderTrackingBean = retailerOrderTrackingBeanArrayList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("retailerid", retailerOrderTrackingBean.getRetailerid());
            contentValues.put("orderid", retailerOrderTrackingBean.getLastorderid());
            contentValues.put("orderline", retailerOrderTrackingBean.getOrderline());
            contentValues.put("userid", retailerOrderTrackingBean.getUserid());
            contentValues.put("retailershopname", retailerOrderTrackingBean.getRetailershopname());
            contentValues.put("retdistributor", retailerOrderTrackingBean.getRetdistributor());
            contentValues.put("product", retailerOrderTrackingBean.getProduct());
            contentValues.put("totalstockqty", retailerOrderTrackingBean.getTotalqtyordered());
            contentValues.put("syncpending", retailerOrderTrackingBean.isSyncpending());
            contentValues.put("skuunit", retailerOrderTrackingBean.getSkuunit());
            contentValues.put("skuqty", retailerOrderTrackingBean.getSkuqty());
            contentValues.put("syncdate", retailerOrderTrackingBean.getLastorderdate());
            contentValues.put("actualtotalqtydelivered", retailerOrderTrackingBean.getActualtotalqtydelivered());
            contentValues.put("ordersts", retailerOrderTrackingBean.getOrdersts());
            sqLiteDatabase.insert("SmRetailerOrderTracking", null, contentValues);
        }
    }
    /**
     * Selects a retailer's tracking lines whose ordersts is empty text; only the retailer id is
     * bound, and the empty comparison value is written into the clause itself. A line with a NULL
     * status matches neither this query nor the upload query below, so neither one ever returns
     * it.
     */
    public ArrayList<RetailerOrderTrackingBean> getAllRetailerTrackingData(String retailerID) {
        ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeanArrayList = new ArrayList<RetailerOrderTrackingBean>();
        Cursor retailerTrackingCursor = sqLiteDatabase.query("SmRetailerOrderTracking",
                null, "retailerid = ? AND ordersts = \""+""+"\"", new String[]{String.valueOf(retailerID)}, null, null, null);
        retailerTrackingCursor.moveToFirst();
        while (!retailerTrackingCursor.isAfterLast()) {
            RetailerOrderTrackingBean retailerOrderTrackingBean = new RetailerOrderTrackingBean();
            retailerOrderTrackingBean.setRetailerid(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retailerid")));
            retailerOrderTrackingBean.setLastorderid(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("orderid")));
            retailerOrderTrackingBean.setOrderline(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("orderline")));
            retailerOrderTrackingBean.setUserid(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("userid")));
            retailerOrderTrackingBean.setRetailershopname(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retailershopname")));
            retailerOrderTrackingBean.setRetdistributor(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retdistributor")));
            retailerOrderTrackingBean.setProduct(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("product")));
            retailerOrderTrackingBean.setTotalqtyordered(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("totalstockqty")));
            retailerOrderTrackingBean.setSyncpending(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("syncpending")) == 1);
            retailerOrderTrackingBean.setSkuunit(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("skuunit")));
            retailerOrderTrackingBean.setSkuqty(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("skuqty")));
            retailerOrderTrackingBean.setLastorderdate(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("syncdate")));
            retailerOrderTrackingBean.setActualtotalqtydelivered(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("actualtotalqtydelivered")));
            retailerOrderTrackingBean.setOrdersts(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("ordersts")));
            retailerOrderTrackingBeanArrayList.add(retailerOrderTrackingBean);
            retailerTrackingCursor.moveToNext();
        }
        retailerTrackingCursor.close();
        return retailerOrderTrackingBeanArrayList;
    }
    /**
     * Returns the retailer's tracking lines whose ordersts holds any non-empty text, such as a
     * status written by updateRetailerOrderTrackingData, so no line is returned by both this query
     * and the one above. NULL statuses are excluded both by IS NOT NULL and by the != test, which
     * is not true for NULL.
     */
    public ArrayList<RetailerOrderTrackingBean> getAllRetailerTrackingDataForUpload(String retailerID) {
        ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeanArrayList = new ArrayList<RetailerOrderTrackingBean>();
        Cursor retailerTrackingCursor = sqLiteDatabase.query("SmRetailerOrderTracking",
                null, "ordersts IS NOT NULL AND ordersts != \""+""+"\" AND retailerid = ?", new String[]{String.valueOf(retailerID)}, null, null, null);
        retailerTrackingCursor.moveToFirst();
        while (!retailerTrackingCursor.isAfterLast()) {
            RetailerOrderTrackingBean retailerOrderTrackingBean = new RetailerOrderTrackingBean();
            retailerOrderTrackingBean.setRetailerid(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retailerid")));
            retailerOrderTrackingBean.setLastorderid(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("orderid")));
            retailerOrderTrackingBean.setOrderline(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("orderline")));
            retailerOrderTrackingBean.setUserid(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("userid")));
            retailerOrderTrackingBean.setRetailershopname(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retailershopname")));
            retailerOrderTrackingBean.setRetdistributor(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("retdistributor")));
            retailerOrderTrackingBean.setProduct(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("product")));
            retailerOrderTrackingBean.setTotalqtyordered(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("totalstockqty")));
            retailerOrderTrackingBean.setSyncpending(retailerTrackingCursor.getInt(retailerTrackingCursor.getColumnIndex("syncpending")) == 1);
            retailerOrderTrackingBean.setSkuunit(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("skuunit")));
            retailerOrderTrackingBean.setSkuqty(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("skuqty")));
            retailerOrderTrackingBean.setLastorderdate(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("syncdate")));
            retailerOrderTrackingBean.setActualtotalqtydelivered(retailerTrackingCursor.getDouble(retailerTrackingCursor.getColumnIndex("actualtotalqtydelivered")));
            retailerOrderTrackingBean.setOrdersts(retailerTrackingCursor.getString(retailerTrackingCursor.getColumnIndex("ordersts")));
            retailerOrderTrackingBeanArrayList.add(retailerOrderTrackingBean);
            retailerTrackingCursor.moveToNext();
        }
        retailerTrackingCursor.close();
        return retailerOrderTrackingBeanArrayList;
    }
    /**
     * Deletes every tracking line for all retailers.
     */
    public void clearSMOrderTrackingData() {
        sqLiteDatabase.execSQL("delete from SmRetailerOrderTracking");
    }
    /**
     * Clears one retailer's tracking lines; the id is bound as given, so a null id throws.
     */
    public void clearSMOrderTrackingData(String retailerid) {
        sqLiteDatabase.delete("SmRetailerOrderTracking", "retailerid = ?", new String[]{retailerid});
    }

    /**
     * Returns one bean per stored answer for the retailer. surveryseq is read as text and parsed,
     * so a stored 3 reads as '3' and becomes 3.
     */
    public ArrayList<SurveyDataBean> getAllApordSurveyData(String retailerID) {
        ArrayList<SurveyDataBean> surveyDataBeanArrayList = new ArrayList<SurveyDataBean>();
        Cursor surveyCursor = sqLiteDatabase.query("SmSurveyRecords", new String[]{"orderdate",
                        "userid", "retailerid", "retailershopname", "surveryseq", "surveyquery",
                        "surveyresponse", "syncpending"}
                , "retailerid = ?", new String[]{String.valueOf(retailerID)}, null, null, null);
        surveyCursor.moveToFirst();
        while (!surveyCursor.isAfterLast()) {
            SurveyDataBean surveyDataBean = new SurveyDataBean();
            surveyDataBean.setOrderdate(surveyCursor.getString(surveyCursor.getColumnIndex("orderdate")));
            surveyDataBean.setUserid(surveyCursor.getString(surveyCursor.getColumnIndex("userid")));
            surveyDataBean.setRetailerid(surveyCursor.getString(surveyCursor.getColumnIndex("retailerid")));
            surveyDataBean.setRetailershopname(surveyCursor.getString(surveyCursor.getColumnIndex("retailershopname")));
            surveyDataBean.setSurveryseq(Integer.parseInt(surveyCursor.getString(surveyCursor.getColumnIndex("surveryseq"))));
            surveyDataBean.setSurveyquery(surveyCursor.getString(surveyCursor.getColumnIndex("surveyquery")));
            surveyDataBean.setSurveyresponse(surveyCursor.getString(surveyCursor.getColumnIndex("surveyresponse")));
            surveyDataBean.setSyncpending(surveyCursor.getInt(surveyCursor.getColumnIndex("syncpending")) == 1);
            surveyDataBeanArrayList.add(surveyDataBean);
            surveyCursor.moveToNext();
        }
        surveyCursor.close();
        return surveyDataBeanArrayList;
    }

    /**
     * Scans every row of smRetailerOrder, for all retailers, into a single bean, with each row
     * overwriting the fields set by the row before. The bean returned therefore carries the values
     * of the last row in scan order, and an empty table returns a bean that was never filled from
     * the database.
     */
    public SMRetailerOrderBean getSMretailerData() {
        SMRetailerOrderBean smRetailerOrderBean = new SMRetailerOrderBean();
        Cursor retailerCursor = sqLiteDatabase.query("smRetailerOrder", new String[] {
                        "retailerid", "orderid", "orderline","userid","retailershopname",
                        "retdistributor","product","totalstockqty","syncpending","skuunit","skuqty"}
                , null, null, null, null, null);
        retailerCursor.moveToFirst();
        while (!retailerCursor.isAfterLast()) {
            smRetailerOrderBean.setRetailerid(retailerCursor.getString(retailerCursor.getColumnIndex("retailerid")));
            smRetailerOrderBean.setOrderid(retailerCursor.getInt(retailerCursor.getColumnIndex("orderid")));
            smRetailerOrderBean.setOrderline(retailerCursor.getInt(retailerCursor.getColumnIndex("orderline")));
            smRetailerOrderBean.setUserid(retailerCursor.getString(retailerCursor.getColumnIndex("userid")));
            smRetailerOrderBean.setRetailershopname(retailerCursor.getString(retailerCursor.getColumnIndex("retailershopname")));
            smRetailerOrderBean.setRetdistributor(retailerCursor.getString(retailerCursor.getColumnIndex("retdistributor")));
            smRetailerOrderBean.setProduct(retailerCursor.getString(retailerCursor.getColumnIndex("product")));
            smRetailerOrderBean.setTotalstockqty(retailerCursor.getDouble(retailerCursor.getColumnIndex("totalstockqty")));
            smRetailerOrderBean.setSyncpending(retailerCursor.getInt(retailerCursor.getColumnIndex("syncpending")) == 1);
            smRetailerOrderBean.setSkuunit(retailerCursor.getString(retailerCursor.getColumnIndex("skuunit")));
            smRetailerOrderBean.setSkuqty(retailerCursor.getDouble(retailerCursor.getColumnIndex("skuqty")));
            retailerCursor.moveToNext();
        }
        retailerCursor.close();
        return smRetailerOrderBean;
    }

    /**
     * Inserts a counter row starting at 1, stepping by 1 and ending at 99999999, with these values
     * taking the place of the column defaults. SmOrderIndex has no key, so each call adds another
     * row rather than resetting an existing one.
     */
    public void insertSMOrderIndexData() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("currentorder", 1);
        contentValues.put("startorder", 1);
        contentValues.put("maxorder", 99999999);
        contentValues.put("increaseorderby", 1);
        sqLiteDatabase.insert("SmOrderIndex", null, contentValues);
    }
}
