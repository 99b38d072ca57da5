/*
 * Keeps the app's local SQLite cache and draft store behind one SQLiteOpenHelper. onCreate and
 * onUpgrade build the tables from the CREATE strings held as fields. Insert methods copy model
 * getters into ContentValues, and read methods run SELECT queries and copy each cursor row back
 * into a model by column position. Drafts and publication entries use two stores: the table row
 * holds status flags and a key, while the whole model is serialized with Gson into shared
 * preferences under that key and rebuilt from there on read. Positional reads count from the
 * column order in the CREATE strings, so changing a column there means changing the matching
 * indexes in the readers.
 */
package com.me.digicita.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import bz.tsung.android.objectify.ObjectPreferenceLoader;

import com.google.gson.Gson;
import com.me.digicita.Modales.AsyncThinklyModel;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.Publicationlocal;
import com.me.digicita.Models.ShareDigest;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.UserSetting;
import com.me.digicita.Recycler.PostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.ThinkCastPojo;
import com.me.digicita.thinkly.Notifications.NewNotificationPoojo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every public method gets its connection from getWritableDatabase, read-only queries included.
 * Most writers close the database when done, while readers close only their cursor.
 * SQLiteOpenHelper reopens a closed connection on the next getWritableDatabase call, so callers
 * have no open or close order to follow.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. Raising it makes
     * the next open run onUpgrade. Lowering it makes the default onDowngrade throw.
     */
    private static final int DATABASE_VERSION = 18;
    /**
     * Values for the Pushed column of MY_DRAFT. Note the polarity: 0 means the draft has already
     * been pushed and 1 means it has not. The readers compare the stored value against
     * DRAFT_ALREADY_PUSHED to set the model's pushed flag.
     */
    private static final Integer DRAFT_ALREADY_PUSHED = 0;
    /**
     * Written by the six-argument InsertAsyncdraft when isPushed is false, and so also by the
     * five-argument overload, which passes false.
     */
    private static final Integer DRAFT_NOT_PUSHED = 1;
    /**
     * The table names are public so other classes can pass them to deleteTable. They are not
     * final, so reassigning one at runtime would change which table every query here builds its
     * SQL against.
     */
    public static String TABLE_PROFILE = "TProfile";
    public static String TABLE_CATEGORY = "TCategory";
    public static String TABLE_SUBCATEGORY = "TSubcategory";
    public static String TABLE_ALLINTREST = "TAllintrest";
    public static String TABLE_TEMPORARY = "TTemporary";
    public static String SETTING_PRIVACY_SAFETY = "TPrivacySetting";
    public static String TABLE_CHAT = "TChat";
    public static String TABLE_DIGEST = "TDigets";
    public static String TABLE_PUBLICATION = "TPublication";
    public static String TABLE_FOLLOW_PEOPLE_PUBLICATIONS_LIST = "TFollowPeopleList";
    public static String TABLE_MYFEED_VERTICAL_LIST = "TMyFeedVerticalList";
    public static String TABLE_MYFEED_INTEREST_VERTICAL_LIST = "TMyFeedInterestVerticalList";
    /**
     * The video list table. Unlike the other feed tables its primary key is Pk_SummaryDetailID,
     * which insertvediothinklylist relies on to replace a post already cached under the same ID.
     */
    public static String TABLE_MYFEED_INTEREST_VERTICAL_LIST_VEDIO = "Listvedio";
    public static String TABLE_NOTIFICATION = "TNotification";
    public static String TABLE_USERPROFILE_LOCAL_CACHE = "TProfileCache";
    public static String TABLE_THINKLY_DESK_PUBLICATIONS = "Thiklydesk_thiklies";
    public static String RECOMMENDED_THINKLIES = "Recommended_thinklies";
    public static String RECOMMENDED_PUBLICATIONS = "Recommended_publications";
    public static String MY_THINKLIES = "mythinklies";
    public static String MY_DRAFT = "mydraft";
    public static String MY_CATEGORY = "mycategory";
    /**
     * File name of the database in the app's database directory. copyDataBase also uses it as the
     * file name of the copy in the files directory.
     */
    private static String DATABASE_NAME = "getSummaryDB";
    /**
     * CREATE statements used by onCreate and onUpgrade. Each uses IF NOT EXISTS, so running one
     * against an existing table changes nothing, including its columns. The quoted column order is
     * what the readers' cursor indexes count from, with _id at index 0.
     */
    String PROFILE = "CREATE TABLE IF NOT EXISTS \"TProfile\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"Pk_UserId\" TEXT, \"s_SourceName\" TEXT, \"s_FirstName\" TEXT, \"s_MiddleName\" TEXT, \"s_LastName\" TEXT, \"s_NickName\" TEXT, \"s_UserName\" TEXT, \"s_ProfileImage\" TEXT, \"s_EmailID\" TEXT, \"n_MobileNo\" TEXT, \"b_IsAuthor\" TEXT, \"b_IsActive\" TEXT,\"Notifications\" INTEGER,\"PenName\" TEXT,\"ReceiveMsgFromYourFollowers\" TEXT DEFAULT 0,\"Is_PenChecked\" TEXT DEFAULT 'false',\"Is_InterestChecked\" TEXT DEFAULT 'false')";
    String CATEGORY = "CREATE TABLE IF NOT EXISTS \"TCategory\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"CategorySubCategoryID\" TEXT, \"CategoryName\" TEXT, \"Category\" TEXT, \"CategoryDescription\" TEXT, \"CatgImage\" TEXT, \"IsActive\" TEXT, \"IsSelected\" TEXT)";
    String SUBCATEGORY = "CREATE TABLE IF NOT EXISTS \"TSubcategory\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"CategoryId\" TEXT, \"CategoryName\" TEXT, \"IsSelected\" TEXT DEFAULT 'false',\"CategorySubCategoryID\" TEXT,\"SubCategoryName\" TEXT)";
    String ALLINTREST = "CREATE TABLE IF NOT EXISTS \"TAllintrest\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"CategoryId\" TEXT, \"CategoryName\" TEXT, \"IsSelected\" TEXT DEFAULT 'false',\"CategorySubCategoryID\" TEXT,\"SubCategoryName\" TEXT)";
    String PRIVACYSETTING = "CREATE TABLE IF NOT EXISTS \"TPrivacySetting\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL  , \"Pk_UserId\" TEXT, \"ReceiveMsgFromEveryone\" TEXT DEFAULT 0, \"ReceiveMsgFromYourFollowers\" TEXT DEFAULT 0, \"ReceiveMsgFromYouFollow\" TEXT DEFAULT 0)";
    String TEMPORARY = "CREATE TABLE IF NOT EXISTS \"TTemporary\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"s_SourceName\" TEXT, \"s_FirstName\" TEXT, \"s_LastName\" TEXT, \"s_UserName\" TEXT,\"s_EmailID\" TEXT, \"IMEI_Number\" TEXT, \"PenName\" TEXT, \"facebookImageUrl\" TEXT, \"googleImageUrl\" TEXT, \"twitterImageUrl\" TEXT, \"password\" TEXT)";
    String CHAT = "CREATE TABLE IF NOT EXISTS \"TChat\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"nodeKey\" TEXT, \"message\" TEXT, \"user\" TEXT, \"timeStamp\" DATETIME, \"readStatus\" TEXT , \"SummaryTitle\" TEXT, \"SummaryDescription\" TEXT, \"CatgImage\" TEXT, \"Res_URL\" TEXT, \"Pk_SummaryDetailID\" TEXT, \"isSharePost\" TEXT)";
    String FOLLOWEPEOPLELIST = "CREATE TABLE IF NOT EXISTS \"TFollowPeopleList\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"FullName\" TEXT, \"FollowsYou\" TEXT, \"ProfileImage\" TEXT, \"Pk_UserId\" TEXT, \"IsThinkcast\" TEXT, \"PenName\" TEXT, \"CategoryName\" TEXT)";
    String NOTIFICATION = "CREATE TABLE IF NOT EXISTS \"TNotification\"(\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"ProfileImage\" TEXT, \"Customer_To\" TEXT, \"FullName\" TEXT, \"Message\" TEXT, \"SummaryID\" TEXT, \"CommentID\" TEXT,\"Fcm_ID\" TEXT, \"ChannelName\" TEXT, \"Title\" TEXT, \"PostLength\" TEXT, \"TrendName\" TEXT, \"ThinkcastID\" TEXT, \"TrendDiscussCommentID\" TEXT, \"Date\" TEXT, \"isReadStatus\" TEXT,\"MessageType\" TEXT, \"Follow\" TEXT, \"IsImage\" TEXT, \"Customer_From\" TEXT, \"ChatMasterId\" TEXT)";
    /**
     * The two feed tables have the same CREATE text apart from the table name, which is why their
     * insert and read methods mirror each other column for column.
     */
    String MYFEEDVERTICAL = "CREATE TABLE IF NOT EXISTS \"TMyFeedVerticalList\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"SummaryDescription\" TEXT, \"SummaryTitle\" TEXT, \"hitCountSummary\" TEXT, \"Comment\" TEXT, \"Pk_SummaryDetailID\" TEXT,\"CatgImage\" TEXT,\"IsPublication\" TEXT ,\"PublicationName\" TEXT ,\"publicationImage\" TEXT,\"Pk_ThinkcastID\" TEXT,\"ProfileImage\" TEXT,\"Url\" TEXT,\"IsBookmark\" TEXT,\"StarImage\" TEXT ,\"SetIsLike\" TEXT ,\"IsPublic\" TEXT ,\"SummaryDate\" TEXT,\"PenName\" TEXT,\"IsFollowing\" TEXT,\"AuthorId\" TEXT,\"SubCategoryName\" TEXT,\"AuthorName\" TEXT,\"IsLike\" TEXT,\"Res_URL\" TEXT,\"ResponseID\" TEXT,\"Post_Url\" TEXT,\"dynamicColor\" TEXT,\"responseImage\" TEXT,\"responseTitle\" TEXT,\"responseReason\" TEXT,\"About_author\" TEXT,\"IsVideo\" TEXT,\"VideoUrl\" TEXT,\"Thinklytype\" TEXT,\"ThinklyContentType\" TEXT)";
    String MYFEEDINTEREST = "CREATE TABLE IF NOT EXISTS \"TMyFeedInterestVerticalList\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"SummaryDescription\" TEXT, \"SummaryTitle\" TEXT, \"hitCountSummary\" TEXT, \"Comment\" TEXT, \"Pk_SummaryDetailID\" TEXT,\"CatgImage\" TEXT,\"IsPublication\" TEXT ,\"PublicationName\" TEXT ,\"publicationImage\" TEXT,\"Pk_ThinkcastID\" TEXT,\"ProfileImage\" TEXT,\"Url\" TEXT,\"IsBookmark\" TEXT,\"StarImage\" TEXT ,\"SetIsLike\" TEXT ,\"IsPublic\" TEXT ,\"SummaryDate\" TEXT,\"PenName\" TEXT,\"IsFollowing\" TEXT,\"AuthorId\" TEXT,\"SubCategoryName\" TEXT,\"AuthorName\" TEXT,\"IsLike\" TEXT,\"Res_URL\" TEXT,\"ResponseID\" TEXT,\"Post_Url\" TEXT,\"dynamicColor\" TEXT,\"responseImage\" TEXT,\"responseTitle\" TEXT,\"responseReason\" TEXT,\"About_author\" TEXT,\"IsVideo\" TEXT,\"VideoUrl\" TEXT,\"Thinklytype\" TEXT,\"ThinklyContentType\" TEXT)";
    /**
     * Here _id is a plain INTEGER with no key, so inserts that do not set it leave it NULL, and
     * rows are told apart by Pk_SummaryDetailID. This layout has no StarImage column and adds
     * PublicationPayType at the end, so from index 14 onward its positions differ from
     * MYFEEDVERTICAL.
     */
    String MYVEDIOLIST = "CREATE TABLE IF NOT EXISTS \"Listvedio\" (\"_id\" INTEGER  , \"SummaryDescription\" TEXT, \"SummaryTitle\" TEXT, \"hitCountSummary\" TEXT, \"Comment\" TEXT, \"Pk_SummaryDetailID\" TEXT PRIMARY KEY ,\"CatgImage\" TEXT,\"IsPublication\" TEXT ,\"PublicationName\" TEXT ,\"publicationImage\" TEXT,\"Pk_ThinkcastID\" TEXT,\"ProfileImage\" TEXT,\"Url\" TEXT,\"IsBookmark\" TEXT,\"SetIsLike\" TEXT ,\"IsPublic\" TEXT ,\"SummaryDate\" TEXT,\"PenName\" TEXT,\"IsFollowing\" TEXT,\"AuthorId\" TEXT,\"SubCategoryName\" TEXT,\"AuthorName\" TEXT,\"IsLike\" TEXT,\"Res_URL\" TEXT,\"ResponseID\" TEXT,\"Post_Url\" TEXT,\"dynamicColor\" TEXT,\"responseImage\" TEXT,\"responseTitle\" TEXT,\"responseReason\" TEXT,\"About_author\" TEXT,\"IsVideo\" TEXT,\"VideoUrl\" TEXT,\"Thinklytype\" TEXT,\"ThinklyContentType\" TEXT,\"PublicationPayType\" TEXT)";
    String PROFILECACHE = "CREATE TABLE IF NOT EXISTS \"TProfileCache\" (\"_id\" INTEGER PRIMARY KEY  NOT NULL , \"IsBlockUser\" TEXT, \"NoOfStar\" TEXT, \"ProfileImage\" TEXT, \"FirstName\" TEXT, \"LastName\" TEXT, \"emailId\" TEXT, \"AboutMe\" TEXT, \"Pk_UserId\" TEXT,\"PenName\" TEXT, \"Followings\" TEXT, \"Followers\" TEXT)";
    /**
     * The desk cache and MYTHINKLIES share this column list. Their inserters never set ID, so it
     * stays NULL, and both write setIsIamFollowing as an empty string.
     */
    String THINKLTDESKCACHE = "CREATE TABLE IF NOT EXISTS " + TABLE_THINKLY_DESK_PUBLICATIONS + "(ID INTEGER , hitCountSummary TEXT, PenName TEXT,Pk_SummaryDetailID TEXT,AuthorId TEXT ,setIsIamFollowing TEXT,SummaryDescription TEXT,SummaryTitle TEXT,CatgImage TEXT,ProfileImage TEXT,Comment TEXT,SummaryDate TEXT,SubCategoryName TEXT,AuthorName TEXT,IsLike TEXT,IsPublication TEXT,PublicationName TEXT,publicationImage TEXT,IsBookmark TEXT,IsPublic TEXT)";
    String RECOMMENDEDTHINKLIES = "CREATE TABLE IF NOT EXISTS " + RECOMMENDED_THINKLIES + "(ID INTEGER , ThinklyID TEXT, Title TEXT,Description TEXT,CreatedDate TEXT ,ImageURL TEXT,AuthorName TEXT,PenName TEXT,AuthorImageURL TEXT,CategoryList TEXT)";
    String RECOMMENDEDPUBLICATIONS = "CREATE TABLE IF NOT EXISTS " + RECOMMENDED_PUBLICATIONS + "(ID INTEGER , ThinkCastID TEXT, ThinkCastName TEXT,ImageURL TEXT,FollowerCount TEXT,ShortDescription TEXT)";
    String MYTHINKLIES = "CREATE TABLE IF NOT EXISTS " + MY_THINKLIES + "(ID INTEGER , hitCountSummary TEXT, PenName TEXT,Pk_SummaryDetailID TEXT,AuthorId TEXT ,setIsIamFollowing TEXT,SummaryDescription TEXT,SummaryTitle TEXT,CatgImage TEXT,ProfileImage TEXT,Comment TEXT,SummaryDate TEXT,SubCategoryName TEXT,AuthorName TEXT,IsLike TEXT,IsPublication TEXT,PublicationName TEXT,publicationImage TEXT,IsBookmark TEXT,IsPublic TEXT)";
    /**
     * Category is the primary key, so replace-on-conflict in addUser_category keeps one row per
     * category text.
     */
    String MYINTREASTCATGORIES = "CREATE TABLE IF NOT EXISTS " + MY_CATEGORY + "(ID INTEGER , Category TEXT PRIMARY KEY)";
    /**
     * Draft table. SummaryID is the NOT NULL primary key. PostModel holds the shared-preferences
     * key of the serialized ThinklyPostModel. Isdraftstatus decides which query sees the row: '0'
     * for getAsyncThinkly, '1' for the draft lists. Pushed holds DRAFT_ALREADY_PUSHED or
     * DRAFT_NOT_PUSHED.
     */
    String DRAFTHINKLY = "CREATE TABLE IF NOT EXISTS " + MY_DRAFT + "(ID INTEGER ,SummaryID TEXT PRIMARY KEY  NOT NULL, Ispublished TEXT, PostModel TEXT,Isdraftstatus TEXT , Imagesfinised TEXT, " + "Pushed INTEGER)";
    /**
     * Publication entries keyed by SummaryID. Publicationmodel repeats the same key, under which
     * Storingpubtoshare keeps the ThinkCastPojo as JSON. Isauthor holds yes or no.
     */
    String PUBLICATIONS = "CREATE TABLE IF NOT EXISTS " + TABLE_PUBLICATION + "(SummaryID TEXT PRIMARY KEY  NOT NULL,Publicationmodel TEXT,Isauthor TEXT)";
    /**
     * Not run by onCreate or onUpgrade. insertDigest and getDigest each execute this statement
     * before touching the table, so the first digest call of either kind creates it.
     */
    String DIGEST = "CREATE TABLE IF NOT EXISTS " + TABLE_DIGEST + "(_id INTEGER PRIMARY KEY  NOT NULL, PostTitle TEXT, bitlyUrl TEXT)";
    /**
     * Kept after construction because the shared-preference and object-preference helpers used by
     * the store and read methods take a Context.
     */
    public Context context;

    /**
     * Only records the name and version. The file is opened, and onCreate or onUpgrade run, lazily
     * on the first getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // All table creations share one try block, so a statement that throws SQLException skips
        // every statement after it. The error is printed and onCreate returns normally.
        try {
            sqLiteDatabase.execSQL(PROFILE);
            sqLiteDatabase.execSQL(CATEGORY);
            sqLiteDatabase.execSQL(SUBCATEGORY);
            sqLiteDatabase.execSQL(ALLINTREST);
            sqLiteDatabase.execSQL(TEMPORARY);
            sqLiteDatabase.execSQL(PRIVACYSETTING);
            sqLiteDatabase.execSQL(CHAT);
            sqLiteDatabase.execSQL(MYINTREASTCATGORIES);
            sqLiteDatabase.execSQL(MYTHINKLIES);
            sqLiteDatabase.execSQL(RECOMMENDEDPUBLICATIONS);
            sqLiteDatabase.execSQL(RECOMMENDEDTHINKLIES);
            sqLiteDatabase.execSQL(THINKLTDESKCACHE);
            sqLiteDatabase.execSQL(FOLLOWEPEOPLELIST);
            sqLiteDatabase.execSQL(NOTIFICATION);
            sqLiteDatabase.execSQL(MYFEEDVERTICAL);
            sqLiteDatabase.execSQL(MYFEEDINTEREST);
            sqLiteDatabase.execSQL(PROFILECACHE);
            sqLiteDatabase.execSQL(MYVEDIOLIST);
            sqLiteDatabase.execSQL(DRAFTHINKLY);
            sqLiteDatabase.execSQL(PUBLICATIONS);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * SQLiteOpenHelper calls this with i as the stored version and i1 as DATABASE_VERSION. It
     * first creates any listed table that is missing, then adds columns to existing tables, and
     * finally runs onCreate for the full table list.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Because of IF NOT EXISTS these calls only create tables absent from the file. Tables
        // that already exist keep their columns, which the ALTER statements below extend.
        try {
            sqLiteDatabase.execSQL(MYINTREASTCATGORIES);
            sqLiteDatabase.execSQL(MYTHINKLIES);
            sqLiteDatabase.execSQL(RECOMMENDEDPUBLICATIONS);
            sqLiteDatabase.execSQL(RECOMMENDEDTHINKLIES);
            sqLiteDatabase.execSQL(FOLLOWEPEOPLELIST);
            sqLiteDatabase.execSQL(NOTIFICATION);
            sqLiteDatabase.execSQL(PROFILECACHE);
            sqLiteDatabase.execSQL(THINKLTDESKCACHE);
            sqLiteDatabase.execSQL(ALLINTREST);
            sqLiteDatabase.execSQL(MYFEEDVERTICAL);
            sqLiteDatabase.execSQL(MYFEEDINTEREST);
            sqLiteDatabase.execSQL(MYVEDIOLIST);
            sqLiteDatabase.execSQL(DRAFTHINKLY);
            sqLiteDatabase.execSQL(PUBLICATIONS);
            sqLiteDatabase.execSQL(MYFEEDINTEREST);
            // The helper only calls onUpgrade when the new version is higher, so this test holds
            // on each call it makes. Any ALTER that throws jumps to the catch, skipping the
            // statements after it and the onCreate call below.
            if (i1 > i) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN responseImage TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN responseTitle TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN responseReason TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN About_author TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN Thinklytype TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_VERTICAL_LIST + " ADD COLUMN ThinklyContentType TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_INTEREST_VERTICAL_LIST + " ADD COLUMN Thinklytype TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_MYFEED_INTEREST_VERTICAL_LIST + " ADD COLUMN ThinklyContentType TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_TEMPORARY + " ADD COLUMN password TEXT");
                // Adds the Pushed column. Getthinklydraft checks getColumnCount before reading
                // index 6, so it also copes with a draft table that lacks this column.
                sqLiteDatabase.execSQL("ALTER TABLE " + MY_DRAFT + " ADD COLUMN Pushed INTEGER");
                sqLiteDatabase.execSQL(PUBLICATIONS);
                sqLiteDatabase.execSQL(ALLINTREST);
            }
            // Runs the complete CREATE list, so tables not covered above, such as TProfile,
            // TCategory or TChat, exist after the upgrade when no earlier statement threw.
            onCreate(sqLiteDatabase);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores a publication entry in two places: the ThinkCastPojo goes to shared preferences as
     * JSON under key, and the table row records key twice plus a yes/no author flag. The returned
     * timestamp is taken on entry and is not written to the row or the preferences.
     */
    public String Insertpublications(ThinkCastPojo thinkCastPojo, String key) throws IOException {
        String currentTimestamp = String.valueOf(System.currentTimeMillis());

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("SummaryID", key);
        // The preference write happens before the insert and is not undone if the insert fails. A
        // repeated key therefore still overwrites the stored JSON, even though the second
        // SummaryID row is refused by the primary key.
        Storingpubtoshare(thinkCastPojo, key);

        values.put("Publicationmodel", key);

        // Only emptiness is tested, not the text. Null or "" give no, while any other value, "0"
        // or "false" included, gives yes. getPublicationsbyauthor later selects the yes rows.
        String isAuthor = StringUtils.defaultIfEmpty(thinkCastPojo.getIsauthor(), "");
        if (!isAuthor.isEmpty()) {
            values.put("Isauthor", "yes");
        } else {
            values.put("Isauthor", "no");
        }

        // SQLiteDatabase.insert reports a failure, such as a duplicate SummaryID, by returning -1
        // rather than throwing. The result is not checked here.
        db.insert(DatabaseHandler.TABLE_PUBLICATION, null, values);


        db.close();
        return currentTimestamp;
    }

    /**
     * Saves a draft whose SummaryID and preferences key are both the current time in milliseconds,
     * and returns that value so the caller can later find or update the row.
     * UpdateAsyncthinklystatus and markDraftAsPushed look rows up by that PostModel key.
     */
    public String InsertAsyncThinkly(ThinklyPostModel thinklyPostModel, String summaryid, String ispublished, String isdraftstatus, String Imagesfinished) throws IOException {

        String currentTimestamp = String.valueOf(System.currentTimeMillis());

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // For a call at 1234567890123 ms, the row gets SummaryID "1234567890123" and PostModel
        // "1234567890123", the model JSON is stored under that key, and the same string is
        // returned.
        values.put("SummaryID", currentTimestamp);
        values.put("Ispublished", ispublished);
        values.put("Isdraftstatus", isdraftstatus);
        values.put("Imagesfinised", Imagesfinished);

        StoringThinklypostmodel(thinklyPostModel, currentTimestamp);

        values.put("PostModel", currentTimestamp);

        // Both draft-list readers map this 0 to a pushed flag of true.
        values.put("Pushed", DRAFT_ALREADY_PUSHED); // initially the draft is already in pushed state...

        db.insert(DatabaseHandler.MY_DRAFT, null, values);

        db.close();

        return currentTimestamp;
    }

    /**
     * Sets Ispublished to the given status and Isdraftstatus to "5". A status that is neither '0'
     * nor '1' takes the row out of getAsyncThinkly, getThinklyAsyncDraft and Getthinklydraft, and
     * out of the rows deleteAllDraft removes. count is 0 when no row has the key.
     */
    public void UpdateAsyncthinklystatus(String Status, String thinklymodelkey) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Ispublished", Status);
        values.put("Isdraftstatus", "5");

        // Matches on PostModel, the key InsertAsyncThinkly returned. For rows from that method it
        // also equals SummaryID, but rows from InsertAsyncdraft have a separate SummaryID.
        String whereClause = "PostModel = ?";
        String[] whereArgs = {thinklymodelkey};

        int count = db.update(DatabaseHandler.MY_DRAFT, values, whereClause, whereArgs);
    }

    /**
     * Drafts saved through this overload are recorded as not pushed, because it passes false.
     */
    public void InsertAsyncdraft(ThinklyPostModel thinklyPostModel, String summaryid, String ispublished, String isdraftstatus, String Imagesfinished) throws IOException {
        InsertAsyncdraft(thinklyPostModel, summaryid, ispublished, isdraftstatus, Imagesfinished, false);
    }

    /**
     * Unlike InsertAsyncThinkly, the caller supplies SummaryID, and only the preferences key is a
     * fresh millisecond timestamp. Because SummaryID is the primary key, saving a second draft
     * under an existing summaryid makes the insert fail, while the new model JSON still lands in
     * preferences under its new key.
     */
    public void InsertAsyncdraft(ThinklyPostModel thinklyPostModel, String summaryid, String ispublished, String isdraftstatus, String Imagesfinished, boolean isPushed) throws IOException {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        String postmodelid = String.valueOf(System.currentTimeMillis());
        values.put("SummaryID", summaryid);
        values.put("Ispublished", ispublished);
        values.put("Isdraftstatus", isdraftstatus);
        values.put("Imagesfinised", Imagesfinished);

        StoringThinklypostmodel(thinklyPostModel, postmodelid);

        values.put("PostModel", postmodelid);

        // true stores DRAFT_ALREADY_PUSHED (0), and false stores DRAFT_NOT_PUSHED (1).
        values.put("Pushed", isPushed ? DRAFT_ALREADY_PUSHED : DRAFT_NOT_PUSHED);

        db.insert(DatabaseHandler.MY_DRAFT, null, values);

        db.close();
    }

    /**
     * Serializes the pojo with Gson and hands the text to SharedPreferenceStore under Key.
     * getPublicationsss and getPublicationsbyauthor read it back using the row's SummaryID as the
     * key.
     */
    public void Storingpubtoshare(ThinkCastPojo obj, String Key) {
        Gson gson = new Gson();
        String objData = gson.toJson(obj);
        SharedPreferenceStore.storeValue(context, Key, objData);
    }

    /**
     * Stores a PostModel through ObjectPreferenceLoader rather than the
     * Gson-to-SharedPreferenceStore path used by the methods beside it. Reading it back therefore
     * needs a loader for PostModel.class under the same key.
     */
    public void CacheObjectToLocal(PostModel objData, String cacheObjectKey) {
        new ObjectPreferenceLoader(context, cacheObjectKey, PostModel.class).set(objData);

    }

    /**
     * Same Gson-to-preferences path as Storingpubtoshare, used for drafts. The draft readers
     * rebuild ThinklyPostModel from the key in column 3, PostModel.
     */
    public void StoringThinklypostmodel(ThinklyPostModel obj, String Key) {
        Gson gson = new Gson();
        String objData = gson.toJson(obj);
        SharedPreferenceStore.storeValue(context, Key, objData);
    }

    /**
     * Deletes by SummaryID, not by the PostModel key, and logs the number of rows removed. Since
     * SummaryID is unique, that number is 1 when the draft existed and 0 otherwise. The JSON
     * stored in shared preferences is not touched here.
     */
    public void deletedraft(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        int result = database.delete(DatabaseHandler.MY_DRAFT, "SummaryID= ?", new String[]{id});
        Log.e(">>DB Resp", "" + result);
        database.close();
    }

    public void deleteAllDraft() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Isdraftstatus has TEXT affinity, so SQLite compares the literal 1 as the text '1'. This
        // removes the same rows that Getthinklydraft lists. Their preference entries are not
        // removed.
        database.delete(DatabaseHandler.MY_DRAFT, "Isdraftstatus=1", new String[]{});
        database.close();
    }

    /**
     * Finds the draft by its PostModel key, the timestamp key also used in preferences, and sets
     * Pushed to DRAFT_ALREADY_PUSHED. From then on the draft readers report the draft as pushed.
     */
    public void markDraftAsPushed(String cachedId, ThinklyPostModel draftThinkly) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pushed", DRAFT_ALREADY_PUSHED);
        values.put("Pushed", DRAFT_ALREADY_PUSHED);
        int result = database.update(DatabaseHandler.MY_DRAFT, values, "PostModel= ?", new String[]{cachedId});
        database.close();
    }

    /**
     * Returns the status-'0' drafts stored under one SummaryID. Since SummaryID is the primary
     * key, the list holds at most one entry.
     */
    public ArrayList<AsyncThinklyModel> getAsyncThinkly(String summaryid) {

        ArrayList<AsyncThinklyModel> contactList = new ArrayList<AsyncThinklyModel>();


        // The status is inlined in the SQL, while summaryid is bound through ?, so the caller's
        // text is passed as a value and never becomes part of the statement.
        String selectQuery = "SELECT  * FROM " + DatabaseHandler.MY_DRAFT + " WHERE Isdraftstatus = '0" + "' AND SummaryID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(summaryid)});


        if (cursor.moveToFirst()) {
            do {
                AsyncThinklyModel p = new AsyncThinklyModel();
                // Indexes follow the DRAFTHINKLY column order: 0 ID, 1 SummaryID, 2 Ispublished, 3
                // PostModel, 4 Isdraftstatus, 5 Imagesfinised. Pushed is not read here, so the
                // model keeps whatever pushed value AsyncThinklyModel starts with.
                p.setSummaryID(cursor.getString(1));
                p.setIspublished(cursor.getString(2));
                p.setThinklyPostModelKey(cursor.getString(3));

                // Rebuilds the model from the JSON stored under the PostModel key. A missing
                // preferences entry is read with an empty-string default.
                p.setThinklyPostModel(new Gson().fromJson(SharedPreferenceStore.getValue(context,
                        p.getThinklyPostModelKey(), ""), ThinklyPostModel.class));
                p.setIsdraftstatus(cursor.getString(4));
                p.setImagesfinised(cursor.getString(5));
                contactList.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Lists every publication entry, whatever its Isauthor value, in the order SQLite returns the
     * rows.
     */
    public ArrayList<Publicationlocal> getPublicationsss() {

        ArrayList<Publicationlocal> contactList = new ArrayList<Publicationlocal>();


        String selectQuery = "SELECT  * FROM " + DatabaseHandler.TABLE_PUBLICATION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                Publicationlocal p = new Publicationlocal();
                // Column 0 is SummaryID. It doubles as the preferences key under which
                // Storingpubtoshare stored the ThinkCastPojo, and the pojo is rebuilt from there.
                p.setSummaryid(cursor.getString(0));


                p.setThinkCastPojo(new Gson().fromJson(SharedPreferenceStore.getValue(context,
                        p.getSummaryid(), ""), ThinkCastPojo.class));


                contactList.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Same as getPublicationsss, limited to rows whose Isauthor is exactly yes. Insertpublications
     * writes yes when the pojo's author value is non-empty.
     */
    public ArrayList<Publicationlocal> getPublicationsbyauthor() {

        ArrayList<Publicationlocal> contactList = new ArrayList<Publicationlocal>();


        String selectQuery = "SELECT  * FROM " + DatabaseHandler.TABLE_PUBLICATION + " WHERE Isauthor = '" + "yes" + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                Publicationlocal p = new Publicationlocal();
                p.setSummaryid(cursor.getString(0));
                p.setThinkCastPojo(new Gson().fromJson(SharedPreferenceStore.getValue(context,
                        p.getSummaryid(), ""), ThinkCastPojo.class));
                contactList.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Lists drafts with status '1' and sets each pushed flag from column 6. This method reads
     * index 6 without checking the column count, so it expects the Pushed column to exist.
     */
    public ArrayList<AsyncThinklyModel> getThinklyAsyncDraft() {
        ArrayList<AsyncThinklyModel> contactList = new ArrayList<AsyncThinklyModel>();

        String selectQuery = "SELECT  * FROM " + DatabaseHandler.MY_DRAFT + " WHERE Isdraftstatus = '" + "1" + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AsyncThinklyModel p = new AsyncThinklyModel();
                p.setSummaryID(cursor.getString(1));
                p.setIspublished(cursor.getString(2));
                p.setThinklyPostModelKey(cursor.getString(3));

                p.setThinklyPostModel(new Gson().fromJson(SharedPreferenceStore.getValue(context,
                        p.getThinklyPostModelKey(), ""), ThinklyPostModel.class));
                p.setIsdraftstatus(cursor.getString(4));
                p.setImagesfinised(cursor.getString(5));
                // Pushed is 0 for drafts already pushed, so this comparison gives true there and
                // false for 1.
                p.setPushed(cursor.getInt(6) == DRAFT_ALREADY_PUSHED);
                contactList.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Runs the same query as getThinklyAsyncDraft but still works when the draft table lacks the
     * Pushed column.
     */
    public ArrayList<AsyncThinklyModel> Getthinklydraft() {

        ArrayList<AsyncThinklyModel> contactList = new ArrayList<AsyncThinklyModel>();


        String selectQuery = "SELECT  * FROM " + DatabaseHandler.MY_DRAFT + " WHERE Isdraftstatus = '" + "1" + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                AsyncThinklyModel p = new AsyncThinklyModel();
                p.setSummaryID(cursor.getString(1));
                p.setIspublished(cursor.getString(2));
                p.setThinklyPostModelKey(cursor.getString(3));

                p.setThinklyPostModel(new Gson().fromJson(SharedPreferenceStore.getValue(context,
                        p.getThinklyPostModelKey(), ""), ThinklyPostModel.class));
                p.setIsdraftstatus(cursor.getString(4));
                p.setImagesfinised(cursor.getString(5));
                // When the cursor has only six columns, every draft is treated as pushed.
                // Otherwise a stored 0 maps to true and 1 to false.
                p.setPushed(
                        (cursor.getColumnCount() > 6)
                                ? (cursor.getInt(6) == DRAFT_ALREADY_PUSHED)
                                : true
                );

                contactList.add(p);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return contactList;
    }

    /**
     * Copies the database file byte for byte, 1 KB at a time, to the app's private files directory
     * under the database name.
     * read returns -1 at end of file, which ends the loop. Errors while opening or copying are
     * printed and swallowed, but an IOException from flush or close in finally still reaches the
     * caller.
     */
    public void copyDataBase(Context context) throws IOException {

        OutputStream myOutput = null;
        FileInputStream myInput = null;
        try {

            String currentDBFilePath = context.getDatabasePath(DATABASE_NAME.toString()).getAbsolutePath();
            myInput = new FileInputStream(currentDBFilePath);

            String outFileName = new File(context.getFilesDir(), DATABASE_NAME).getAbsolutePath();

            // Open the copy in app-private storage as the output stream
            myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myOutput != null) {
                myOutput.flush();
            }
            if (myOutput != null) {
                myOutput.close();
            }
            if (myInput != null) {
                myInput.close();
            }
        }
    }

    /**
     * Adds one message row and returns the new _id, or -1 if the insert fails. _id is an INTEGER
     * PRIMARY KEY, so SQLite assigns it, normally one more than the largest existing _id.
     * getlastRowofNodeKeyFromChatTable and getlastInsertedRowIdFromChatTable use this to find the
     * newest row.
     */
    public long insertChatData(FirebaseMessage firebaseMessage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nodeKey", firebaseMessage.getNodeKey());
        values.put("message", firebaseMessage.getMessage());
        values.put("user", firebaseMessage.getUser());
        values.put("timeStamp", firebaseMessage.getTimeStamp());
        // The read-state queries compare readStatus with the strings 'true' and 'false'. A message
        // counts as read or unread only if the stored text is one of those two exactly.
        values.put("readStatus", firebaseMessage.getReadStatus());
        values.put("CatgImage", firebaseMessage.getPostImage());
        values.put("SummaryTitle", firebaseMessage.getPostTitle());
        values.put("SummaryDescription", firebaseMessage.getPostDescription());
        values.put("Res_URL", firebaseMessage.getPostResponseUrl());
        values.put("Pk_SummaryDetailID", firebaseMessage.getPostId());
        values.put("isSharePost", firebaseMessage.getIsSharePost());
        long rowInserted = db.insert(TABLE_CHAT, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Appends one row per entry without removing earlier rows or checking for a user already
     * present, so a refresh without a prior delete stores users twice. A single ContentValues can
     * be reused because every loop pass writes all seven keys.
     */
    public void insertFollowPeopleList(ArrayList<Following_horizontal> followPublications) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (Following_horizontal following_horizontal : followPublications) {
            values.put("FullName", following_horizontal.getTv_user_name());
            values.put("FollowsYou", following_horizontal.getFollows_you());
            values.put("ProfileImage", following_horizontal.getImv_user_image());
            values.put("Pk_UserId", following_horizontal.getPk_UserId());
            values.put("IsThinkcast", following_horizontal.getIsThinkcast());
            values.put("PenName", following_horizontal.getPenName());
            values.put("CategoryName", following_horizontal.getTv_user_designation());
            db.insert(TABLE_FOLLOW_PEOPLE_PUBLICATIONS_LIST, null, values);
        }
        db.close();
    }

    /**
     * Removes every row of the desk cache but keeps the table, so insertInMyThinklyDesk can refill
     * it without stacking copies on old rows.
     */
    public void deleteThinklydesk() {
        SQLiteDatabase db = this.getWritableDatabase();
        String QUERY = "DELETE FROM " + TABLE_THINKLY_DESK_PUBLICATIONS;
        db.execSQL(QUERY);
        db.close();
    }

    /**
     * Empties the recommended-items table. insertInMyRecommendedThinklies only appends, so this is
     * the way to drop stale entries.
     */
    public void deleteThinklyRecommended() {
        SQLiteDatabase db = this.getWritableDatabase();
        String QUERY = "DELETE FROM " + RECOMMENDED_THINKLIES;
        db.execSQL(QUERY);
        db.close();
    }

    /**
     * Empties the recommended-publications table, which insertemyReommendedPublications only
     * appends to.
     */
    public void deleteThinklyRecommendedPublications() {
        SQLiteDatabase db = this.getWritableDatabase();
        String QUERY = "DELETE FROM " + RECOMMENDED_PUBLICATIONS;
        db.execSQL(QUERY);
        db.close();
    }

    /**
     * Empties MYTHINKLIES, which insertInMyThinkly only appends to.
     */
    public void deleteMYThinkly() {
        SQLiteDatabase db = this.getWritableDatabase();
        String QUERY = "DELETE FROM " + MY_THINKLIES;
        db.execSQL(QUERY);
        db.close();
    }

    /**
     * Reads the cached own posts into Topic objects by MYTHINKLIES column position (1
     * hitCountSummary through 19 IsPublic) and converts each one with
     * ThinklyPostModel.convertModel.
     */
    public ArrayList<ThinklyPostModel> getMyThinkly() {
        String selectQuery = "SELECT  * FROM " + MY_THINKLIES;
        ArrayList<ThinklyPostModel> myfeedlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Topic list = new Topic();
                list.setViews_tv(cursor.getString(1));
                list.setPenName(cursor.getString(2));
                // Column 3 is Pk_SummaryDetailID. Integer.parseInt throws NumberFormatException
                // for a NULL or non-numeric ID, which ends the whole read with no list returned.
                list.setSummary_ID(Integer.parseInt(cursor.getString(3)));
                list.setAuthor_id(cursor.getString(4));
                list.setIsImFollowing(cursor.getString(5));
                list.setDiscribe_tv(cursor.getString(6));
                list.setTitle_tv(cursor.getString(7));
                list.setBg_image(cursor.getString(8));
                list.setUser_img(cursor.getString(9));
                list.setComment_tv(cursor.getString(10));
                list.setTime_tv(cursor.getString(11));
                list.setCategory1(cursor.getString(12));
                list.setUser_tv(cursor.getString(13));
                list.setLike_tv(cursor.getString(14));
                list.setIsPublication(cursor.getString(15));
                list.setPublicationName(cursor.getString(16));
                list.setPublicationImage(cursor.getString(17));
                list.setIsBookmark(cursor.getString(18));
                list.setIsPublic(cursor.getString(19));
                // Every entry is marked as a post before conversion. getMyThinklydesk does not do
                // this.
                list.setStories_isthinklypost("true");
                myfeedlist.add(new ThinklyPostModel().convertModel(list));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedlist;
    }

    /**
     * Category text is the primary key, so REPLACE turns a second add of the same text into a
     * delete-and-insert that leaves one row. ID is never set here, so it stays NULL.
     */
    public void addUser_category(MCategory _cat) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Category", _cat.getCategory());
        db.insertWithOnConflict(DatabaseHandler.MY_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);//primary id
        db.close();
    }

    public ArrayList<MCategory> getMyCategory() {
        String selectQuery = "SELECT  * FROM " + MY_CATEGORY;

        ArrayList<MCategory> categories = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                MCategory category = new MCategory();

                // Column 1 is Category. Column 0 is the ID that addUser_category leaves unset.
                category.setCategory(cursor.getString(1));
                categories.add(category);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

    /**
     * Uses the same column layout as getMyThinkly, but returns the Topic objects unconverted and
     * without the post marker.
     */
    public ArrayList<Topic> getMyThinklydesk() {
        String selectQuery = "SELECT  * FROM " + TABLE_THINKLY_DESK_PUBLICATIONS;
        ArrayList<Topic> myfeedlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Topic list = new Topic();
                list.setViews_tv(cursor.getString(1));
                list.setPenName(cursor.getString(2));
                list.setSummary_ID(Integer.parseInt(cursor.getString(3)));
                list.setAuthor_id(cursor.getString(4));
                list.setIsImFollowing(cursor.getString(5));
                list.setDiscribe_tv(cursor.getString(6));
                list.setTitle_tv(cursor.getString(7));
                list.setBg_image(cursor.getString(8));
                list.setUser_img(cursor.getString(9));
                list.setComment_tv(cursor.getString(10));
                list.setTime_tv(cursor.getString(11));
                list.setCategory1(cursor.getString(12));
                // Column 13 (AuthorName) goes to setAuthor_name here, whereas getMyThinkly puts it
                // in setUser_tv.
                list.setAuthor_name(cursor.getString(13));
                list.setLike_tv(cursor.getString(14));
                list.setIsPublication(cursor.getString(15));
                list.setPublicationName(cursor.getString(16));
                list.setPublicationImage(cursor.getString(17));
                list.setIsBookmark(cursor.getString(18));
                list.setIsPublic(cursor.getString(19));

                myfeedlist.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedlist;
    }

    /**
     * Appends each recommended publication. The reused ContentValues has all five keys rewritten
     * on each pass. Rows pile up across calls unless deleteThinklyRecommendedPublications runs in
     * between.
     */
    public void insertemyReommendedPublications(List<ResponseThinklies> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues thinkliestable = new ContentValues();
        for (ResponseThinklies record : list) {
            thinkliestable.put("ThinkCastID", record.getThinkCastID());
            thinkliestable.put("ThinkCastName", record.getThinkCastName());
            thinkliestable.put("ImageURL", record.getImageURL());
            thinkliestable.put("FollowerCount", record.getFollowerCount());
            thinkliestable.put("ShortDescription", record.getShortDescription());
            db.insert(RECOMMENDED_PUBLICATIONS, null, thinkliestable);
        }
        db.close();

    }

    /**
     * Columns 1 (ThinkCastID) and 4 (FollowerCount) go through Integer.valueOf. A NULL or
     * non-numeric value in either throws NumberFormatException, and no list is returned.
     */
    public ArrayList<ResponseThinklies> getMyRecommendedPublications() {
        String selectQuery = "SELECT  * FROM " + RECOMMENDED_PUBLICATIONS;
        ArrayList<ResponseThinklies> myfeedlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ResponseThinklies record = new ResponseThinklies();
                record.setThinkCastID(Integer.valueOf(cursor.getString(1)));
                record.setThinkCastName(cursor.getString(2));
                record.setImageURL(cursor.getString(3));
                record.setFollowerCount(Integer.valueOf(cursor.getString(4)));
                record.setShortDescription(cursor.getString(5));
                myfeedlist.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedlist;
    }

    /**
     * Appends recommended items. AuthorImageURL and CategoryList are written through
     * String.valueOf, so a null becomes the text "null" and a list is stored as its toString text.
     */
    public void insertInMyRecommendedThinklies(List<ResponseDatum> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues recommendedThinklies = new ContentValues();
        for (ResponseDatum record : list) {
            recommendedThinklies.put("ThinklyID", record.getThinklyID());
            recommendedThinklies.put("Title", record.getTitle());
            recommendedThinklies.put("Description", record.getDescription());
            recommendedThinklies.put("CreatedDate", record.getCreatedDate());
            recommendedThinklies.put("ImageURL", record.getImageURL());
            recommendedThinklies.put("AuthorName", record.getAuthorName());
            recommendedThinklies.put("PenName", record.getPenName());
            recommendedThinklies.put("AuthorImageURL", String.valueOf(record.getAuthorImageURL()));
            // For an ArrayList holding "Art" and "Music", this stores "[Art, Music]".
            // getMyRecommendedThinklies returns that whole text as the single element of a
            // one-item list; it does not split it back.
            recommendedThinklies.put("CategoryList", String.valueOf(record.getCategoryList()));
            db.insert(RECOMMENDED_THINKLIES, null, recommendedThinklies);
        }
        db.close();
    }

    /**
     * Column 1 (ThinklyID) goes through Integer.valueOf and throws for NULL or non-numeric text.
     * The other columns are copied as strings, and column 9 is wrapped in
     * Collections.singletonList.
     */
    public ArrayList<ResponseDatum> getMyRecommendedThinklies() {
        String selectQuery = "SELECT  * FROM " + RECOMMENDED_THINKLIES;
        ArrayList<ResponseDatum> myfeedlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ResponseDatum record = new ResponseDatum();
                record.setThinklyID(Integer.valueOf(cursor.getString(1)));
                record.setTitle(cursor.getString(2));
                record.setDescription(cursor.getString(3));
                record.setCreatedDate(cursor.getString(4));
                record.setImageURL(cursor.getString(5));
                record.setAuthorName(cursor.getString(6));
                record.setPenName(cursor.getString(7));
                record.setAuthorImageURL(cursor.getString(8));
                record.setCategoryList(Collections.singletonList(cursor.getString(9)));
                myfeedlist.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedlist;
    }

    /**
     * Appends one MYTHINKLIES row per post. A null entry ends the method at once, so entries after
     * it are not written. Each non-null entry needs non-null post, author and publication data,
     * because their getters are chained directly.
     */
    public void insertInMyThinkly(ArrayList<ThinklyPostModel> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mythinklies = new ContentValues();
        for (ThinklyPostModel record : list) {
            if (record == null) {
                return;
            }
            mythinklies.put("hitCountSummary", TextUtils.isEmpty(record.getPostData().getPostViewCount() + "") ? 0 : record.getPostData().getPostViewCount());
            mythinklies.put("PenName", record.getAuthorData().getAuthorPenName());
            mythinklies.put("Pk_SummaryDetailID", record.getPostData().getPostID());
            mythinklies.put("AuthorId", record.getAuthorData().getAuthorID());
            mythinklies.put("setIsIamFollowing", "");
            mythinklies.put("SummaryDescription", record.getPostData().getPostDescription());
            mythinklies.put("SummaryTitle", record.getPostData().getPostTitle());
            // Stores the image list's toString text, for example "[a.jpg, b.jpg]", whereas
            // insertInMyThinklyDesk stores only the first image.
            mythinklies.put("CatgImage", record.getPostData().getPostImages().toString());
            mythinklies.put("ProfileImage", record.getAuthorData().getAuthorProfileImage());
            mythinklies.put("Comment", record.getPostData().getPostCommentCount());
            mythinklies.put("SummaryDate", record.getPostData().getPostDateTime());
            // Interest names are joined with bare commas, so "Art" and "Music" become "Art,Music".
            mythinklies.put("SubCategoryName", "" + TextUtils.join(",", record.getPostData().getInterestNames()));
            mythinklies.put("AuthorName", record.getAuthorData().getAuthorName());
            mythinklies.put("IsLike", record.getPostData().getPostLikeCount());
            mythinklies.put("IsPublication", "");
            mythinklies.put("PublicationName", record.getPublicationData().getPublicationName());
            mythinklies.put("publicationImage", record.getPublicationData().getPublicationImage());
            mythinklies.put("IsBookmark", record.getPostData().isPostBookmarked());
            mythinklies.put("IsPublic", record.getPostData().isPublic());
            db.insert(MY_THINKLIES, null, mythinklies);
        }
        db.close();
    }

    /**
     * Appends desk rows like insertInMyThinkly does, but strips HTML from the title and
     * description and keeps only the first image.
     */
    public void insertInMyThinklyDesk(ArrayList<ThinklyPostModel> list) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues mythinklies = new ContentValues();
        for (ThinklyPostModel record : list) {
            mythinklies.put("hitCountSummary", TextUtils.isEmpty(record.getPostData().getPostViewCount() + "") ? 0 : record.getPostData().getPostViewCount());
            mythinklies.put("PenName", record.getAuthorData().getAuthorPenName());
            mythinklies.put("Pk_SummaryDetailID", record.getPostData().getPostID());
            mythinklies.put("AuthorId", record.getAuthorData().getAuthorID());
            mythinklies.put("setIsIamFollowing", "");
            // Html.fromHtml parses the markup into styled text, and toString drops the styling.
            // For example, "<b>Hi</b> &amp; you" is stored as "Hi & you".
            mythinklies.put("SummaryDescription", Html.fromHtml(record.getPostData().getPostDescription()).toString());
            mythinklies.put("SummaryTitle", Html.fromHtml(record.getPostData().getPostTitle()).toString());

            // Takes the first image, or "" when the list is null or empty, so this column receives
            // a string for every post.
            String image
                    = record.getPostData().getPostImages() != null && record.getPostData().getPostImages().size() > 0
                    ? record.getPostData().getPostImages().get(0) : "";
            mythinklies.put("CatgImage", image);
            mythinklies.put("ProfileImage", record.getAuthorData().getAuthorProfileImage());
            mythinklies.put("Comment", record.getPostData().getPostCommentCount());
            mythinklies.put("SummaryDate", record.getPostData().getPostDateTime());
            mythinklies.put("SubCategoryName", TextUtils.join(",", record.getPostData().getInterestNames()));
            mythinklies.put("AuthorName", record.getAuthorData().getAuthorName());
            mythinklies.put("IsLike", record.getPostData().getPostLikeCount());
            mythinklies.put("IsPublication", "");
            mythinklies.put("PublicationName", record.getPublicationData().getPublicationName());
            mythinklies.put("publicationImage", record.getPublicationData().getPublicationImage());
            mythinklies.put("IsBookmark", record.getPostData().isPostBookmarked());
            mythinklies.put("IsPublic", record.getPostData().isPublic());
            db.insert(TABLE_THINKLY_DESK_PUBLICATIONS, null, mythinklies);
        }
        db.close();

    }

    /**
     * Appends rows to the main feed table. A null entry ends the method, so later entries are left
     * unwritten.
     */
    public void insertemyfeedverticalList(ArrayList<ThinklyPostModel> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues myfeedverticallist = new ContentValues();
        for (ThinklyPostModel record : list) {
            if (record == null) {
                return;
            }
            // Clearing is needed because the publication and response-detail columns are put only
            // under conditions. Without it, a post with no publication data would inherit the
            // previous post's PublicationName, publicationImage and Pk_ThinkcastID.
            myfeedverticallist.clear();
            myfeedverticallist.put("SummaryDescription", record.getPostData().getPostDescription());
            myfeedverticallist.put("SummaryTitle", record.getPostData().getPostTitle());
            myfeedverticallist.put("hitCountSummary", TextUtils.isEmpty(record.getPostData().getPostViewCount() + "") ? 0 : record.getPostData().getPostViewCount());
            myfeedverticallist.put("Comment", record.getPostData().getPostCommentCount());
            myfeedverticallist.put("Pk_SummaryDetailID", record.getPostData().getPostID());
            ArrayList<String> postImages = record.getPostData().getPostImages();
            String postImage
                    = postImages != null && record.getPostData().getPostImages().size() > 0
                    ? record.getPostData().getPostImages().get(0) : "";
            myfeedverticallist.put("CatgImage", postImage);
            myfeedverticallist.put("IsPublication", record.getIspublication());
            if (record.getPublicationData() != null) {
                myfeedverticallist.put("PublicationName", record.getPublicationData().getPublicationName());
                myfeedverticallist.put("publicationImage", record.getPublicationData().getPublicationImage());
                myfeedverticallist.put("Pk_ThinkcastID", record.getPublicationData().getPublicationID());
            }
            myfeedverticallist.put("ProfileImage", record.getAuthorData().getAuthorProfileImage());
            myfeedverticallist.put("Url", record.getPostData().getPostURL());
            myfeedverticallist.put("IsBookmark", record.getPostData().isPostBookmarked());
            myfeedverticallist.put("SetIsLike", record.getPostData().isPostLiked());
            myfeedverticallist.put("IsPublic", record.getPostData().isPublic());
            myfeedverticallist.put("SummaryDate", record.getPostData().getPostDateTime());
            myfeedverticallist.put("PenName", record.getAuthorData().getAuthorPenName());
            myfeedverticallist.put("AuthorId", record.getAuthorData().getAuthorID());
            myfeedverticallist.put("SubCategoryName", TextUtils.join(",", record.getPostData().getInterestNames()));
            myfeedverticallist.put("AuthorName", record.getAuthorData().getAuthorName());
            myfeedverticallist.put("IsLike", record.getPostData().isPostLiked());
            myfeedverticallist.put("Res_URL", record.getPostResponseData().getPostResponseURL());
            myfeedverticallist.put("ResponseID", record.getPostResponseData().getPostResponseID());
            myfeedverticallist.put("Post_Url", record.getPostData().getPostURL());
            // Only the first entry of the dynamic colour array is kept, as text, and a null array
            // gives "". getMyFeedListVerticalList does not read this column back; it assigns a
            // gradient instead.
            myfeedverticallist.put("dynamicColor", record.getPostData().getDynamicColor() != null ? (String.valueOf(record.getPostData().getDynamicColor()[0])) : "");
            // Integer.parseInt needs a numeric ResponseID. "0" skips the block, so responseImage,
            // responseTitle and responseReason stay NULL for this row, and "17" fills them. Text
            // such as "" throws NumberFormatException, which ends the whole batch.
            if (record.getPostResponseData() != null && Integer.parseInt(record.getPostResponseData().getPostResponseID()) != 0) {
                myfeedverticallist.put("Res_URL", record.getPostResponseData().getPostResponseURL());
                myfeedverticallist.put("ResponseID", record.getPostResponseData().getPostResponseID());
                myfeedverticallist.put("responseImage", record.getPostResponseData().getPostResponseImage());
                myfeedverticallist.put("responseTitle", record.getPostResponseData().getPostResponseTitle());
                myfeedverticallist.put("responseReason", record.getPostResponseData().getPostResponseReason());
            }
            myfeedverticallist.put("About_author", record.getAuthorData().getAuthorProfileText());
            // IsVideo and ThinklyContentType both receive getPostContentType().
            myfeedverticallist.put("IsVideo", record.getPostData().getPostContentType());
            myfeedverticallist.put("VideoUrl", record.getPostData().getVideoURL());
            myfeedverticallist.put("Thinklytype", record.getPostData().getPostPayType());
            myfeedverticallist.put("ThinklyContentType", record.getPostData().getPostContentType());
            db.insert(TABLE_MYFEED_VERTICAL_LIST, null, myfeedverticallist);
        }
        db.close();
    }

    /**
     * Appends interest-feed rows with the same columns as the main feed. Every key is written on
     * each pass, so reusing the ContentValues carries nothing over between posts. The first image,
     * the publication data and the response data are read without checks, so each entry needs a
     * non-empty image list and non-null publication and response data.
     */
    public void insertemyfeedInterestverticalList(ArrayList<ThinklyPostModel> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues myfeedverticallist = new ContentValues();
        for (ThinklyPostModel record : list) {
            // A null or empty description is stored as "".
            myfeedverticallist.put("SummaryDescription", record.getPostData().getPostDescription() != null && !TextUtils.isEmpty(record.getPostData().getPostDescription())
                    ?
                    record.getPostData().getPostDescription() : "");
            myfeedverticallist.put("SummaryTitle", record.getPostData().getPostTitle());
            myfeedverticallist.put("hitCountSummary", TextUtils.isEmpty(record.getPostData().getPostViewCount() + "") ? 0 : record.getPostData().getPostViewCount());
            // Stores the total comment count here and, below, the like count in IsLike, where
            // insertemyfeedverticalList stores the plain comment count and the liked flag.
            myfeedverticallist.put("Comment", record.getPostData().getPostTotalCommentCount());
            myfeedverticallist.put("Pk_SummaryDetailID", record.getPostData().getPostID());
            myfeedverticallist.put("CatgImage", record.getPostData().getPostImages().get(0));
            myfeedverticallist.put("IsPublication", "" + record.getIspublication());
            myfeedverticallist.put("PublicationName", record.getPublicationData().getPublicationName());
            myfeedverticallist.put("publicationImage", record.getPublicationData().getPublicationImage());
            myfeedverticallist.put("Pk_ThinkcastID", record.getPublicationData().getPublicationID());


            myfeedverticallist.put("ProfileImage", record.getAuthorData().getAuthorProfileImage());
            myfeedverticallist.put("Url", record.getPostData().getPostURL());
            myfeedverticallist.put("IsBookmark", record.getPostData().isPostBookmarked());
            myfeedverticallist.put("SetIsLike", record.getPostData().isPostLiked());
            myfeedverticallist.put("IsPublic", record.getPostData().isPublic());
            myfeedverticallist.put("SummaryDate", record.getPostData().getPostDateTime());
            myfeedverticallist.put("PenName", record.getAuthorData().getAuthorPenName());
            myfeedverticallist.put("AuthorId", record.getAuthorData().getAuthorID());
            myfeedverticallist.put("SubCategoryName", TextUtils.join(",", record.getPostData().getInterestNames()));
            myfeedverticallist.put("AuthorName", record.getAuthorData().getAuthorName());
            myfeedverticallist.put("IsLike", record.getPostData().getPostLikeCount());
            myfeedverticallist.put("Res_URL", record.getPostResponseData().getPostResponseURL());
            myfeedverticallist.put("ResponseID", record.getPostResponseData().getPostResponseID());
            myfeedverticallist.put("Post_Url", record.getPostData().getPostURL());
            myfeedverticallist.put("dynamicColor", record.getPostData().getDynamicColor() != null ? (String.valueOf(record.getPostData().getDynamicColor()[0])) : "");
            myfeedverticallist.put("responseImage", record.getPostResponseData().getPostResponseImage());
            myfeedverticallist.put("responseTitle", record.getPostResponseData().getPostResponseTitle());
            myfeedverticallist.put("responseReason", record.getPostResponseData().getPostResponseReason());
            myfeedverticallist.put("About_author", record.getAuthorData().getAuthorProfileText());
            myfeedverticallist.put("IsVideo", record.getPostData().getPostContentType());
            myfeedverticallist.put("VideoUrl", record.getPostData().getVideoURL());
            myfeedverticallist.put("Thinklytype", record.getPostData().getPostPayType());
            myfeedverticallist.put("ThinklyContentType", record.getPostData().getPostContentType());
            db.insert(TABLE_MYFEED_INTEREST_VERTICAL_LIST, null, myfeedverticallist);
        }
        db.close();
    }

    /**
     * Writes Topic objects that are already flattened into the video table. REPLACE on the
     * Pk_SummaryDetailID key means a topic whose ID is already cached overwrites that row instead
     * of adding one. Inserting ID 42 twice leaves one row holding the second topic's values.
     */
    public void insertvediothinklylist(ArrayList<Topic> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues myfeedverticallist = new ContentValues();
        for (Topic record : list) {
            myfeedverticallist.put("SummaryDescription", record.getDiscribe_tv());
            myfeedverticallist.put("SummaryTitle", record.getTitle_tv());
            myfeedverticallist.put("hitCountSummary", record.getViews_tv());
            myfeedverticallist.put("Comment", record.getComment_tv());
            myfeedverticallist.put("Pk_SummaryDetailID", record.getSummary_ID());
            myfeedverticallist.put("CatgImage", record.getBg_image());
            myfeedverticallist.put("IsPublication", record.getIsPublication());
            myfeedverticallist.put("PublicationName", record.getPublicationName());
            myfeedverticallist.put("publicationImage", record.getPublicationImage());
            myfeedverticallist.put("Pk_ThinkcastID", record.getPublicationId());
            myfeedverticallist.put("ProfileImage", record.getUser_img());
            myfeedverticallist.put("Url", record.getShare_URL());
            myfeedverticallist.put("IsBookmark", record.getIsBookmark());
            myfeedverticallist.put("SetIsLike", record.getIsLikes());
            myfeedverticallist.put("IsPublic", record.getIsPublic());
            myfeedverticallist.put("SummaryDate", record.getTime_tv());
            myfeedverticallist.put("PenName", record.getPenName());
            myfeedverticallist.put("IsFollowing", record.getIsImFollowing());
            myfeedverticallist.put("AuthorId", record.getAuthor_id());
            myfeedverticallist.put("SubCategoryName", record.getCategory1());
            myfeedverticallist.put("AuthorName", record.getUser_tv());
            myfeedverticallist.put("IsLike", record.getLike_tv());
            myfeedverticallist.put("Res_URL", record.getResponseUrl());
            myfeedverticallist.put("ResponseID", record.getResponseID());
            myfeedverticallist.put("Post_Url", record.getPostUrl());
            // dynamicColor is stored empty. The video readers assign a gradient instead of reading
            // this column.
            myfeedverticallist.put("dynamicColor", "");
            myfeedverticallist.put("responseImage", record.getResponse_image());
            myfeedverticallist.put("responseTitle", record.getResponse_title());
            myfeedverticallist.put("responseReason", record.getResponse_reason());
            myfeedverticallist.put("About_author", record.getAbout_author());
            myfeedverticallist.put("IsVideo", record.getThinklyContentType());
            myfeedverticallist.put("VideoUrl", record.getVideoUrl());
            myfeedverticallist.put("Thinklytype", record.getThinklyType());
            myfeedverticallist.put("ThinklyContentType", record.getThinklyContentType());
            myfeedverticallist.put("PublicationPayType", record.getPublicationPayType());
            // CONFLICT_REPLACE deletes the old row with the same key and inserts the new one, so
            // columns not put in this pass would be NULL rather than kept. Every column is put, so
            // nothing is lost.
            db.insertWithOnConflict(TABLE_MYFEED_INTEREST_VERTICAL_LIST_VEDIO, null, myfeedverticallist, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.close();
    }

    /**
     * Appends one row per notification, with every key rewritten on each pass. Rows are not
     * deduplicated, so the same notification delivered twice is stored twice.
     */
    public void insertNotification(ArrayList<NewNotificationPoojo> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues notification = new ContentValues();
        for (NewNotificationPoojo record : list) {
            notification.put("ProfileImage", record.getPhoto());
            notification.put("Customer_To", record.getUserId());
            notification.put("Customer_To", record.getUserId());
            notification.put("FullName", record.getUserName());
            notification.put("Message", record.getMessage());
            notification.put("SummaryID", record.getSummaryID());
            notification.put("CommentID", record.getCommentID());
            notification.put("Fcm_ID", record.getFcmId());
            notification.put("ChannelName", record.getChannelName());
            notification.put("Title", record.getTitle());
            notification.put("PostLength", record.getPostLength());
            notification.put("TrendName", record.getTrend_title());
            notification.put("ThinkcastID", record.getThinkcastID());
            notification.put("TrendDiscussCommentID", record.getTrendDiscussCommentID());
            notification.put("Date", record.getReceivedOn());
            notification.put("isReadStatus", record.getStatus());
            notification.put("MessageType", record.getMType());
            notification.put("Follow", record.getFfollowerId());
            notification.put("IsImage", record.getIsImage());
            notification.put("Customer_From", record.getAuthor_id());
            notification.put("ChatMasterId", record.getChatMasterId());
            db.insert(TABLE_NOTIFICATION, null, notification);
        }
        db.close();

    }

    /**
     * Appends a profile snapshot rather than replacing one. getProfileDataCache folds all stored
     * rows into a single object.
     */
    public void insertProfileDataLocal(MProfile model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IsBlockUser", model.getIsBlockUser());
        values.put("NoOfStar", model.getNoOfStar());
        values.put("ProfileImage", model.getS_ProfileImage());
        values.put("FirstName", model.getS_FirstName());
        values.put("LastName", model.getS_LastName());
        values.put("emailId", model.getS_EmailID());
        values.put("AboutMe", model.getAboutMe());
        values.put("Pk_UserId", model.getPk_UserId());
        values.put("PenName", model.getPenName());
        values.put("Followings", model.getFollowings());
        values.put("Followers", model.getFollowers());
        db.insert(TABLE_USERPROFILE_LOCAL_CACHE, null, values);
        db.close();
    }

    /**
     * Every row is copied into the same MProfile, so later rows overwrite earlier fields and the
     * result holds the last row the cursor returns. An empty table yields a new MProfile with no
     * field set from the database.
     */
    public MProfile getProfileDataCache() {
        String selectQuery = "SELECT  * FROM " + TABLE_USERPROFILE_LOCAL_CACHE;
        MProfile mProfile = new MProfile();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mProfile.setIsBlockUser(cursor.getString(1));
                mProfile.setNoOfStar(cursor.getString(2));
                mProfile.setS_ProfileImage(cursor.getString(3));
                mProfile.setS_FirstName(cursor.getString(4));
                mProfile.setS_LastName(cursor.getString(5));
                mProfile.setS_EmailID(cursor.getString(6));
                mProfile.setAboutMe(cursor.getString(7));
                mProfile.setPk_UserId(cursor.getString(8));
                mProfile.setPenName(cursor.getString(9));
                mProfile.setFollowings(cursor.getString(10));
                mProfile.setFollowers(cursor.getString(11));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mProfile;
    }


    /**
     * Rebuilds notifications by NOTIFICATION column position, 1 ProfileImage through 20
     * ChatMasterId, in the order SQLite returns the rows.
     */
    public ArrayList<NewNotificationPoojo> getNotificationData() {
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION;
        ArrayList<NewNotificationPoojo> notificationlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                NewNotificationPoojo list = new NewNotificationPoojo();
                list.setPhoto(cursor.getString(1));
                // Customer_To (column 2) and, below, ChatMasterId (column 20) go through
                // Integer.parseInt. A NULL or non-numeric value in either throws
                // NumberFormatException, and the whole read fails.
                list.setUserId(Integer.parseInt(cursor.getString(2)));
                list.setUserName(cursor.getString(3));
                list.setMessage(cursor.getString(4));
                list.setSummaryID(cursor.getString(5));
                list.setCommentID(cursor.getString(6));
                list.setFcmId(cursor.getString(7));
                list.setChannelName(cursor.getString(8));
                list.setTitle(cursor.getString(9));
                list.setPostLength(cursor.getString(10));
                list.setTrend_title(cursor.getString(11));
                list.setThinkcastID(cursor.getString(12));
                list.setTrendDiscussCommentID(cursor.getString(13));
                list.setReceivedOn(cursor.getString(14));
                list.setStatus(cursor.getString(15));
                list.setMType(cursor.getString(16));
                list.setFfollowerId(cursor.getString(17));
                list.setIsImage(cursor.getString(18));
                list.setAuthor_id(cursor.getString(19));
                list.setChatMasterId(Integer.parseInt(cursor.getString(20)));
                notificationlist.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notificationlist;
    }

    /**
     * Reads the main feed table into Topic objects by position and converts each one through
     * convertToThinklyPostModel. The returned list holds the converted models, in the cursor's row
     * order.
     */
    public ArrayList<ThinklyPostModel> getMyFeedListVerticalList() {
        String selectQuery = "SELECT  * FROM " + TABLE_MYFEED_VERTICAL_LIST;
        ArrayList<Topic> myfeedverticallist = new ArrayList<>();
        ArrayList<ThinklyPostModel> myFeedModelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Topic list = new Topic();
                list.setDiscribe_tv(cursor.getString(1));
                list.setTitle_tv(cursor.getString(2));
                list.setViews_tv(cursor.getString(3));
                list.setComment_tv(cursor.getString(4));
                // The post ID goes through Integer.parseInt, so a row with a NULL or non-numeric
                // ID ends the read with NumberFormatException.
                list.setSummary_ID(Integer.parseInt(cursor.getString(5)));
                list.setBg_image(cursor.getString(6));
                list.setIsPublication(cursor.getString(7));
                list.setPublicationName(cursor.getString(8));
                list.setPublicationImage(cursor.getString(9));
                list.setPublicationId(cursor.getString(10));
                list.setUser_img(cursor.getString(11));
                list.setShare_URL(cursor.getString(12));
                list.setIsBookmark(cursor.getString(13));
                list.setIsLikes(cursor.getString(14));
                list.setIsPublic(cursor.getString(15));
                list.setTime_tv(cursor.getString(16));
                list.setPenName(cursor.getString(17));
                list.setIsImFollowing(cursor.getString(18));
                list.setAuthor_id(cursor.getString(19));
                list.setCategory1(cursor.getString(20));
                list.setUser_tv(cursor.getString(21));
                list.setLike_tv(cursor.getString(22));
                list.setResponseUrl(cursor.getString(23));
                list.setResponseID(cursor.getString(24));
                list.setPostUrl(cursor.getString(25));
                // The stored dynamicColor is not used; each post gets
                // CommonMethods.getRandomeGradient(1) instead.
                list.setDynamicColor(CommonMethods.getRandomeGradient(1));
                list.setResponse_image(cursor.getString(27));
                list.setResponse_title(cursor.getString(28));
                list.setResponse_reason(cursor.getString(29));
                list.setAbout_author(cursor.getString(30));
                list.setIsVideoThinkly(cursor.getString(31));
                list.setVideoUrl(cursor.getString(32));
                list.setThinklyType(cursor.getString(33));
                list.setThinklyContentType(cursor.getString(34));
                myfeedverticallist.add(list);
                convertToThinklyPostModel(list, myFeedModelList);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return myFeedModelList;
    }

    /**
     * Converts one Topic with ThinklyPostModel.convertModel and appends the result to the caller's
     * list, so the reader loop stays a plain column copy.
     */
    private void convertToThinklyPostModel(Topic topic, ArrayList<ThinklyPostModel> list) {
        ThinklyPostModel model
                = new ThinklyPostModel().convertModel(topic);
        list.add(model);
    }

    /**
     * Deletes every row of the video table, using a null where clause, and keeps the table itself.
     */
    public void deletelistvedio() {
        getWritableDatabase().delete(TABLE_MYFEED_INTEREST_VERTICAL_LIST_VEDIO, null, null);
    }

    /**
     * Reads every cached video row. Positions here line up with the MYVEDIOLIST layout, from
     * Pk_SummaryDetailID at 5 through ThinklyContentType at 34. PublicationPayType at 35 is not
     * read.
     */
    public ArrayList<Topic> getMyFeedListVerticalListvedio() {
        String selectQuery = "SELECT  * FROM " + TABLE_MYFEED_INTEREST_VERTICAL_LIST_VEDIO;
        ArrayList<Topic> myfeedverticallist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                Topic list = new Topic();
                list.setDiscribe_tv(cursor.getString(1));
                list.setTitle_tv(cursor.getString(2));
                list.setViews_tv(cursor.getString(3));
                list.setComment_tv(cursor.getString(4));
                list.setSummary_ID(Integer.parseInt(cursor.getString(5)));
                list.setBg_image(cursor.getString(6));
                list.setIsPublication(cursor.getString(7));
                list.setPublicationName(cursor.getString(8));
                list.setPublicationImage(cursor.getString(9));
                list.setPublicationId(cursor.getString(10));
                list.setUser_img(cursor.getString(11));
                list.setShare_URL(cursor.getString(12));
                list.setIsBookmark(cursor.getString(13));
                list.setIsLikes(cursor.getString(14));
                list.setIsPublic(cursor.getString(15));
                list.setTime_tv(cursor.getString(16));
                list.setPenName(cursor.getString(17));
                list.setIsImFollowing(cursor.getString(18));
                list.setAuthor_id(cursor.getString(19));
                list.setCategory1(cursor.getString(20));
                list.setUser_tv(cursor.getString(21));
                list.setLike_tv(cursor.getString(22));
                list.setResponseUrl(cursor.getString(23));
                list.setResponseID(cursor.getString(24));
                list.setPostUrl(cursor.getString(25));
                // Index 26 holds dynamicColor, which insertvediothinklylist stores as "". A
                // gradient is assigned in its place.
                list.setDynamicColor(CommonMethods.getRandomeGradient(1));
                list.setResponse_image(cursor.getString(27));
                list.setResponse_title(cursor.getString(28));
                list.setResponse_reason(cursor.getString(29));
                list.setAbout_author(cursor.getString(30));
                list.setIsVideoThinkly(cursor.getString(31));
                list.setVideoUrl(cursor.getString(32));
                list.setThinklyType(cursor.getString(33));
                list.setThinklyContentType(cursor.getString(34));
                myfeedverticallist.add(list);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return myfeedverticallist;


    }


    /**
     * Loads every video row and keeps those whose SubCategoryName contains category as a
     * substring. The test is a case-sensitive String.contains on the comma-joined text, so "Art"
     * also matches "Arts,Music".
     */
    public ArrayList<Topic> getMyFeedListVerticalListvediocat(String category) {
        String selectQuery = "SELECT  * FROM " + TABLE_MYFEED_INTEREST_VERTICAL_LIST_VEDIO;
        ArrayList<Topic> myfeedverticallist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                Topic list = new Topic();
                // Position 20 is SubCategoryName, and it must be non-null in every row.
                String category1 = cursor.getString(20);
                String[] categoryname = category1.split(",");
                // Rows that fail the test are skipped, and the Topic built for them is discarded.
                if (category1.contains(category)) {

                    list.setDiscribe_tv(cursor.getString(1));
                    list.setTitle_tv(cursor.getString(2));
                    list.setViews_tv(cursor.getString(3));
                    list.setComment_tv(cursor.getString(4));
                    list.setSummary_ID(Integer.parseInt(cursor.getString(5)));
                    list.setBg_image(cursor.getString(6));
                    list.setIsPublication(cursor.getString(7));
                    list.setPublicationName(cursor.getString(8));
                    list.setPublicationImage(cursor.getString(9));
                    list.setPublicationId(cursor.getString(10));
                    list.setUser_img(cursor.getString(11));
                    list.setShare_URL(cursor.getString(12));
                    list.setIsBookmark(cursor.getString(13));
                    list.setIsLikes(cursor.getString(14));
                    list.setIsPublic(cursor.getString(15));
                    list.setTime_tv(cursor.getString(16));
                    list.setPenName(cursor.getString(17));
                    list.setIsImFollowing(cursor.getString(18));
                    list.setAuthor_id(cursor.getString(19));
                    list.setCategory1(cursor.getString(20));
                    list.setUser_tv(cursor.getString(21));
                    list.setLike_tv(cursor.getString(22));
                    list.setResponseUrl(cursor.getString(23));
                    list.setResponseID(cursor.getString(24));
                    list.setPostUrl(cursor.getString(25));
                    list.setDynamicColor(CommonMethods.getRandomeGradient(1));
                    list.setResponse_image(cursor.getString(27));
                    list.setResponse_title(cursor.getString(28));
                    list.setResponse_reason(cursor.getString(29));
                    list.setAbout_author(cursor.getString(30));
                    list.setIsVideoThinkly(cursor.getString(31));
                    list.setVideoUrl(cursor.getString(32));
                    // Unlike getMyFeedListVerticalListvedio, columns 33 and 34 (Thinklytype,
                    // ThinklyContentType) are not copied, so these topics keep their defaults for
                    // both.
                    myfeedverticallist.add(list);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedverticallist;
    }

    /**
     * Reads the interest feed table with the same positional mapping as getMyFeedListVerticalList
     * and converts each Topic directly.
     */
    public ArrayList<ThinklyPostModel> getInterestMyFeedListVerticalList() {
        String selectQuery = "SELECT  * FROM " + TABLE_MYFEED_INTEREST_VERTICAL_LIST;
        ArrayList<ThinklyPostModel> myfeedverticallist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Topic topic = new Topic();
                topic.setDiscribe_tv(cursor.getString(1));
                topic.setTitle_tv(cursor.getString(2));
                topic.setViews_tv(cursor.getString(3));
                topic.setComment_tv(cursor.getString(4));
                topic.setSummary_ID(Integer.parseInt(cursor.getString(5)));
                topic.setBg_image(cursor.getString(6));
                topic.setIsPublication(cursor.getString(7));
                topic.setPublicationName(cursor.getString(8));
                topic.setPublicationImage(cursor.getString(9));
                topic.setPublicationId(cursor.getString(10));
                topic.setUser_img(cursor.getString(11));
                topic.setShare_URL(cursor.getString(12));
                topic.setIsBookmark(cursor.getString(13));
                topic.setIsLikes(cursor.getString(14));
                topic.setIsPublic(cursor.getString(15));
                topic.setTime_tv(cursor.getString(16));
                topic.setPenName(cursor.getString(17));
                topic.setIsImFollowing(cursor.getString(18));
                topic.setAuthor_id(cursor.getString(19));
                topic.setCategory1(cursor.getString(20));
                topic.setUser_tv(cursor.getString(21));
                topic.setLike_tv(cursor.getString(22));
                topic.setResponseUrl(cursor.getString(23));
                topic.setResponseID(cursor.getString(24));
                topic.setPostUrl(cursor.getString(25));
                topic.setDynamicColor(CommonMethods.getRandomeGradient(1));
                topic.setResponse_image(cursor.getString(27));
                topic.setResponse_title(cursor.getString(28));
                topic.setResponse_reason(cursor.getString(29));
                topic.setAbout_author(cursor.getString(30));
                topic.setIsVideoThinkly(cursor.getString(31));
                topic.setVideoUrl(cursor.getString(32));
                topic.setThinklyType(cursor.getString(33));
                topic.setThinklyContentType(cursor.getString(34));
                // As in the main feed reader, the stored dynamicColor is replaced by a generated
                // gradient before conversion.
                myfeedverticallist.add(new ThinklyPostModel().convertModel(topic));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myfeedverticallist;
    }

    /**
     * Column order matches FOLLOWEPEOPLELIST, 1 FullName through 7 CategoryName. CategoryName goes
     * back into the designation field, which is where insertFollowPeopleList took it from.
     */
    public ArrayList<Following_horizontal> getFollowPeopleList() {
        String selectQuery = "SELECT  * FROM " + TABLE_FOLLOW_PEOPLE_PUBLICATIONS_LIST;
        ArrayList<Following_horizontal> followlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Following_horizontal list = new Following_horizontal();
                list.setTv_user_name(cursor.getString(1));
                list.setFollows_you(cursor.getString(2));
                list.setImv_user_image(cursor.getString(3));
                list.setPk_UserId(cursor.getString(4));
                list.setIsThinkcast(cursor.getString(5));
                list.setPenName(cursor.getString(6));
                list.setTv_user_designation(cursor.getString(7));
                followlist.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return followlist;
    }

    /**
     * Removes every cached row for that user ID, so copies left by repeated inserts go too.
     * Returns true when at least one row was deleted, and false when none matched or when the
     * delete threw; the exception is printed, not rethrown.
     */
    public boolean deletePeopleFromListAfterFollow(String id) {
        boolean result = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db.delete(TABLE_FOLLOW_PEOPLE_PUBLICATIONS_LIST, "Pk_UserId=?", new String[]{String.valueOf(id)}) > 0) {
                result = true;
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the digest table if needed, then appends a title and short-URL pair. Returns the new
     * _id, or -1 if the insert fails.
     */
    public long insertDigest(ShareDigest shareDigest) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // After the first call, IF NOT EXISTS makes this statement change nothing, so repeating it
        // on every insert is harmless.
        db.execSQL(DIGEST);
        values.put("PostTitle", shareDigest.getThinkyName());
        values.put("bitlyUrl", shareDigest.getBitlUrl());
        long rowInserted = db.insert(TABLE_DIGEST, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Runs the CREATE first, so a read before any insert returns an empty list instead of failing
     * on a missing table.
     */
    public ArrayList<ShareDigest> getDigest() {
        String selectQuery = "SELECT  * FROM " + TABLE_DIGEST;
        ArrayList<ShareDigest> digestList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DIGEST);
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ShareDigest list = new ShareDigest();
                list.setThinkyName(cursor.getString(1));
                list.setBitlUrl(cursor.getString(2));
                digestList.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return digestList;
    }

    /**
     * Appends a TProfile row with Notifications set to 0. ReceiveMsgFromYourFollowers,
     * Is_PenChecked and Is_InterestChecked are not put, so they take their column defaults 0,
     * 'false' and 'false'. Nothing removes an earlier row for the same user.
     */
    public long insertProfileData(MProfile model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pk_UserId", model.getPk_UserId());
        values.put("s_SourceName", model.getS_SourceName());
        values.put("s_FirstName", model.getS_FirstName());
        values.put("s_MiddleName", model.getS_MiddleName());
        values.put("s_LastName", model.getS_LastName());
        values.put("s_NickName", model.getS_NickName());
        values.put("s_UserName", model.getS_UserName());
        values.put("s_ProfileImage", model.getS_ProfileImage());
        values.put("s_EmailID", model.getS_EmailID());
        values.put("n_MobileNo", model.getN_MobileNo());
        values.put("b_IsAuthor", model.getB_IsAuthor());
        values.put("b_IsActive", model.getB_IsActive());
        values.put("PenName", model.getPenName());
        // Notifications always starts at 0 here, and updateNotifications changes it later.
        values.put("Notifications", 0);
        long rowInserted = db.insert(TABLE_PROFILE, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Walks every chat row into one FirebaseMessage, so it returns the fields of the last row the
     * cursor yields, or an unfilled message when the table is empty.
     */
    public FirebaseMessage getChatData() {
        String selectQuery = "SELECT * FROM " + TABLE_CHAT;
        FirebaseMessage firebaseMessage = new FirebaseMessage();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessage;
    }

    /**
     * Returns all messages of one conversation, with nodeKey bound as a parameter, in the order
     * SQLite returns them. The timestamp-ordered variant below is the one with a defined order.
     */
    public ArrayList<FirebaseMessage> getAllChatByNodeKey(String nodeKey) {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE nodeKey = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nodeKey)});
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }

    /**
     * Unread means readStatus is exactly the text 'false'. A NULL or any other value is counted as
     * neither read nor unread by these queries.
     */
    public ArrayList<FirebaseMessage> getAllUnreadMessage() {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE readStatus = 'false'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }

    /**
     * Sorts by timeStamp, oldest first. The order follows SQLite's comparison of whatever values
     * insertChatData stored in that column.
     */
    public ArrayList<FirebaseMessage> getAllChatByNodeKeyandOrderByTimeStamp(String nodeKey, String userId) {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE nodeKey = ? ORDER BY timeStamp ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nodeKey)});
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                // The same userId is stamped on every message. It comes from the caller and plays
                // no part in the query.
                firebaseMessage.setUserId(userId);
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }

    /**
     * Returns the unread messages of one conversation, oldest first. The count is the size of the
     * returned list.
     */
    public ArrayList<FirebaseMessage> getAllChatByNodeKeyunreadMessageCount(String nodeKey) {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE nodeKey = ? AND readStatus = 'false' ORDER BY timeStamp ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nodeKey)});
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }

    /**
     * Returns the messages of one conversation whose readStatus is exactly 'true', oldest first.
     * updateAllChatByNodeKeySetReadStatusFlag is what moves messages into this set.
     */
    public ArrayList<FirebaseMessage> getAllChatByNodeKeyReadMessageCount(String nodeKey) {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE nodeKey = ? AND readStatus = 'true' ORDER BY timeStamp ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nodeKey)});
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }

    /**
     * The subquery finds the largest _id for the nodeKey, normally the newest insert. With no
     * message for that key the subquery yields NULL, no row matches, and an unfilled
     * FirebaseMessage is returned.
     */
    public FirebaseMessage getlastRowofNodeKeyFromChatTable(String nodeKey) {
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " WHERE _id = (SELECT MAX(_id) FROM " + TABLE_CHAT + " WHERE nodeKey = ?)";
        FirebaseMessage firebaseMessage = new FirebaseMessage();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nodeKey)});
        if (cursor.moveToFirst()) {
            do {
                firebaseMessage.setRowId(cursor.getLong(0));
                firebaseMessage.setNodeKey(cursor.getString(1));
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessage;
    }

    /**
     * MAX is an aggregate, so the query yields exactly one row even for an empty table, and the
     * loop runs once.
     */
    public long getlastInsertedRowIdFromChatTable() {
        String countQuery = "SELECT MAX(_id) FROM " + TABLE_CHAT;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        long lastId = 0;
        if (cursor.moveToFirst()) {
            do {
                lastId = cursor.getLong(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lastId;
    }

    /**
     * rowId is embedded as a quoted string. The INTEGER PRIMARY KEY column converts '5' to 5 for
     * the comparison, so the matching row is still found.
     */
    public void deleteChatFromRowId(long rowId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DatabaseHandler.TABLE_CHAT, "_id='" + rowId + "'", null);
        db.close();
    }

    /**
     * Marks every message of a conversation as read in one update, moving them out of the unread
     * queries and into the read ones.
     */
    public void updateAllChatByNodeKeySetReadStatusFlag(String nodeKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("readStatus", "true");
        db.update(TABLE_CHAT, values, "nodeKey=?", new String[]{String.valueOf(nodeKey)});
        db.close();
    }

    /**
     * Stores sign-up data in TTemporary and returns the new _id or -1. Rows are appended, and
     * getTemporaryProfileData keeps the last one it reads.
     */
    public long insertTemporaryProfileData(MProfile model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_SourceName", model.getS_SourceName());
        values.put("s_FirstName", model.getS_FirstName());
        values.put("s_LastName", model.getS_LastName());
        values.put("s_UserName", model.getS_UserName());
        values.put("s_EmailID", model.getS_EmailID());
        // The mobile number goes into the IMEI_Number column, and getTemporaryProfileData reads
        // that column back into the same mobile number field, so the round trip is consistent.
        values.put("IMEI_Number", model.getN_MobileNo());
        values.put("PenName", model.getPenName());
        values.put("facebookImageUrl", model.getFacebookURlTemporary());
        values.put("googleImageUrl", model.getGoogleURlTemporary());
        values.put("twitterImageUrl", model.getTwitterUrlTemporary());
        values.put("password", model.getPassword());
        long rowInserted = db.insert(TABLE_TEMPORARY, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Appends each subcategory, reusing a ContentValues whose five keys are all rewritten on each
     * pass. Returns only the row ID of the last insert: 0 for an empty list, or -1 if that last
     * insert failed, whatever happened to earlier ones.
     */
    public long insertSubCategoryData(ArrayList<MSubcategory> _mSubcategories) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long rowInserted = 0;
        for (MSubcategory _category : _mSubcategories) {
            values.put("CategoryId", _category.getCategoryId());
            values.put("CategoryName", _category.getCategoryName());
            values.put("IsSelected", _category.getIsSelected());
            values.put("CategorySubCategoryID", _category.getCategorySubCategoryID());
            values.put("SubCategoryName", _category.getSubCategoryName());
            rowInserted = db.insert(TABLE_SUBCATEGORY, null, values);
        }
        db.close();
        return rowInserted;
    }

    /**
     * Same loop and return rule as insertSubCategoryData, writing into TAllintrest instead.
     */
    public long insertAllintrestData(ArrayList<MSubcategory> _mSubcategories) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long rowInserted = 0;
        for (MSubcategory _category : _mSubcategories) {
            values.put("CategoryId", _category.getCategoryId());
            values.put("CategoryName", _category.getCategoryName());
            values.put("IsSelected", _category.getIsSelected());
            values.put("CategorySubCategoryID", _category.getCategorySubCategoryID());
            values.put("SubCategoryName", _category.getSubCategoryName());


            rowInserted = db.insert(TABLE_ALLINTREST, null, values);
        }
        db.close();
        return rowInserted;
    }


    /**
     * Appends a settings row rather than updating one. getUserSettingData folds all rows into a
     * single object, so the row read last decides the result.
     */
    public long insertPrivacySetting(UserSetting _settings) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pk_UserId", _settings.getPk_UserId());
        values.put("ReceiveMsgFromEveryone", _settings.getReceiveMsgFromEveryone());
        values.put("ReceiveMsgFromYourFollowers", _settings.getReceiveMsgFromYourFollowers());
        values.put("ReceiveMsgFromYouFollow", _settings.getReceiveMsgFromYouFollow());
        long rowInserted = db.insert(SETTING_PRIVACY_SAFETY, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Appends one category. Nothing stops two rows with the same CategoryName; the name queries
     * below use DISTINCT so each name appears once.
     */
    public long insertCategoryData(MCategory _category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategorySubCategoryID", _category.getCategorySubCategoryID());
        values.put("CategoryName", _category.getCategoryName());
        values.put("Category", _category.getCategory());
        values.put("CategoryDescription", _category.getCategoryDescription());
        values.put("CatgImage", _category.getCatgImage());
        values.put("IsActive", _category.getIsActive());
        values.put("IsSelected", _category.getIsSelected());
        long rowInserted = db.insert(TABLE_CATEGORY, null, values);
        db.close();
        return rowInserted;
    }

    /**
     * Column order follows CATEGORY, 1 CategorySubCategoryID through 7 IsSelected.
     */
    public ArrayList<MCategory> getCategoryData() {
        ArrayList<MCategory> mCategories = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CATEGORY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MCategory _mcategory = new MCategory();
                _mcategory.setCategorySubCategoryID(cursor.getString(1));
                _mcategory.setCategoryName(cursor.getString(2));
                _mcategory.setCategory(cursor.getString(3));
                _mcategory.setCategoryDescription(cursor.getString(4));
                _mcategory.setCatgImage(cursor.getString(5));
                _mcategory.setIsActive(cursor.getString(6));
                _mcategory.setIsSelected(cursor.getString(7));
                mCategories.add(_mcategory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCategories;
    }

    /**
     * DISTINCT yields each CategoryName once, in no guaranteed order.
     */
    public ArrayList<String> getCategoryNameData() {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT(CategoryName) FROM " + TABLE_CATEGORY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * The int ID is inlined in quotes, so 42 becomes '42' and matches the TEXT Pk_UserId. Each
     * matching profile row adds its b_IsAuthor value to the list.
     */
    public ArrayList<String> getAuthor(int Pk_UserId) {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT b_IsAuthor FROM " + TABLE_PROFILE + " WHERE Pk_UserId = '" + Pk_UserId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * IsSelected is text, so only the exact string 'true' counts as selected, which is what
     * updateCategorySelectFlag writes when given "true".
     */
    public ArrayList<String> getSelectedCategoryNameData() {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT(CategoryName) FROM " + TABLE_CATEGORY + " WHERE IsSelected = 'true'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * Distinct category names from the subcategory table, sorted by SQLite's default text
     * ordering.
     */
    public ArrayList<String> getDistCatgegories() {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT(CategoryName) FROM " + TABLE_SUBCATEGORY + " order by CategoryName";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * Lists the subcategory names stored under exactly that category name, bound as a parameter.
     */
    public ArrayList<String> getSubCatByCatName(String catName) {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT SubCategoryName FROM " + TABLE_SUBCATEGORY + " where CategoryName = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(catName)});
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * Returns true as soon as one row with that SubCategoryName has IsSelected 'true', closing the
     * cursor before the early return. Returns false when none do or no row matches.
     */
    public boolean getSubCatByCatNameStatus(String SubCatName) {
        String selectQuery = "SELECT IsSelected FROM " + TABLE_SUBCATEGORY + " where SubCategoryName = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(SubCatName)});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0).equals("true")) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /**
     * The argument is wrapped in % wildcards, so it matches anywhere in the name, and SQLite's
     * LIKE ignores ASCII case: "art" finds "Martial Arts". A % or _ inside catName also acts as a
     * wildcard.
     */
    public ArrayList<String> getSubCatByCatNameLIKE(String catName) {
        ArrayList<String> mCateggoryName = new ArrayList<>();
        String selectQuery = "SELECT SubCategoryName FROM " + TABLE_SUBCATEGORY + " where SubCategoryName LIKE ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + catName + "%"});
        if (cursor.moveToFirst()) {
            do {
                mCateggoryName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryName;
    }

    /**
     * True if any category row with that name is marked 'true'. Rows sharing the name can
     * disagree, and one selected row is enough.
     */
    public boolean getCategorySelectStatus(String CategoryName) {
        String selectQuery = "SELECT IsSelected FROM " + TABLE_CATEGORY + " WHERE CategoryName = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CategoryName)});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0).equals("true")) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /**
     * Same rule as getSubCatByCatNameStatus, stopping at the first 'true' row for that subcategory
     * name.
     */
    public boolean getSubcategorySelectStatus(String SubCategoryName) {
        String selectQuery = "SELECT IsSelected FROM " + TABLE_SUBCATEGORY + " WHERE SubCategoryName = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(SubCategoryName)});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0).equals("true")) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /**
     * Each ID is followed by a comma, including the last, so IDs 3 and 7 give "3,7,". No selection
     * gives "".
     */
    public String getSelectedCatgoryIdsCommaSeparate() {
        StringBuilder mCateggoryId = new StringBuilder();
        String selectQuery = "SELECT DISTINCT(CategorySubCategoryID) FROM " + TABLE_CATEGORY + " WHERE IsSelected = 'true'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryId.append(cursor.getString(0));
                mCateggoryId.append(",");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryId.toString();
    }

    /**
     * The same distinct selected IDs as the comma-separated version, returned as a list without
     * the trailing comma.
     */
    public ArrayList<String> getSelectedCatgoryIds() {
        ArrayList<String> mCateggoryId = new ArrayList<>();
        String selectQuery = "SELECT DISTINCT(CategorySubCategoryID) FROM " + TABLE_CATEGORY + " WHERE IsSelected = 'true'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryId.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryId;
    }

    /**
     * There is no DISTINCT here, so an ID stored on two selected subcategory rows appears twice,
     * as in "5,5,".
     */
    public String getSelectedSubCatgoryIdsCommaSeparate() {
        StringBuilder mCateggoryId = new StringBuilder();
        String selectQuery = "SELECT CategorySubCategoryID FROM " + TABLE_SUBCATEGORY + " WHERE IsSelected = 'true'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryId.append(cursor.getString(0));
                mCateggoryId.append(",");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryId.toString();
    }

    /**
     * List form of the selected subcategory IDs; duplicates are kept just as in the
     * comma-separated version.
     */
    public ArrayList<String> getSelectedSubCatgoryIds() {
        ArrayList<String> mCateggoryId = new ArrayList<>();
        String selectQuery = "SELECT CategorySubCategoryID FROM " + TABLE_SUBCATEGORY + " WHERE IsSelected = 'true'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mCateggoryId.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mCateggoryId;
    }

    /**
     * Copies every TProfile row into one MProfile, so the last row read wins. An empty table gives
     * a new MProfile with nothing set.
     */
    public MProfile getProfileData() {
        String selectQuery = "SELECT  * FROM " + TABLE_PROFILE;
        MProfile mProfile = new MProfile();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mProfile.setPk_UserId(cursor.getString(1));
                mProfile.setS_SourceName(cursor.getString(2));
                mProfile.setS_FirstName(cursor.getString(3));
                mProfile.setS_MiddleName(cursor.getString(4));
                mProfile.setS_LastName(cursor.getString(5));
                mProfile.setS_NickName(cursor.getString(6));
                mProfile.setS_UserName(cursor.getString(7));
                mProfile.setS_ProfileImage(cursor.getString(8));
                mProfile.setS_EmailID(cursor.getString(9));
                mProfile.setN_MobileNo(cursor.getString(10));
                mProfile.setB_IsAuthor(cursor.getString(11));
                mProfile.setB_IsActive(cursor.getString(12));
                mProfile.setNotifications(cursor.getInt(13));
                mProfile.setPenName(cursor.getString(14));
                // Index 15 (ReceiveMsgFromYourFollowers) is skipped. Indexes 16 and 17 are the
                // pen-name and interest flags, whose defaults are 'false'.
                mProfile.setIs_PenChecked(cursor.getString(16));
                mProfile.setIs_InterestChecked(cursor.getString(17));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mProfile;
    }

    /**
     * Builds the same profile as getProfileData and returns only its pen name, or whatever
     * MProfile holds before any setter call when the table is empty.
     */
    public String getProfileName() {
        String selectQuery = "SELECT  * FROM " + TABLE_PROFILE;
        MProfile mProfile = new MProfile();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mProfile.setPk_UserId(cursor.getString(1));
                mProfile.setS_SourceName(cursor.getString(2));
                mProfile.setS_FirstName(cursor.getString(3));
                mProfile.setS_MiddleName(cursor.getString(4));
                mProfile.setS_LastName(cursor.getString(5));
                mProfile.setS_NickName(cursor.getString(6));
                mProfile.setS_UserName(cursor.getString(7));
                mProfile.setS_ProfileImage(cursor.getString(8));
                mProfile.setS_EmailID(cursor.getString(9));
                mProfile.setN_MobileNo(cursor.getString(10));
                mProfile.setB_IsAuthor(cursor.getString(11));
                mProfile.setB_IsActive(cursor.getString(12));
                mProfile.setNotifications(cursor.getInt(13));
                mProfile.setPenName(cursor.getString(14));
                mProfile.setIs_PenChecked(cursor.getString(16));
                mProfile.setIs_InterestChecked(cursor.getString(17));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mProfile.getPenName();
    }

    /**
     * Only CategoryId, CategoryName and IsSelected are read. CategorySubCategoryID and
     * SubCategoryName stay unset on the returned models.
     */
    public ArrayList<MSubcategory> getAllSubCategories() {
        ArrayList<MSubcategory> subCategories = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SUBCATEGORY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MSubcategory model = new MSubcategory();
                model.setCategoryId(cursor.getString(1));
                model.setCategoryName(cursor.getString(2));
                model.setIsSelected(cursor.getString(3));
                subCategories.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return subCategories;
    }

    /**
     * Same partial read as getAllSubCategories, from TAllintrest.
     */
    public ArrayList<MSubcategory> getAllintrest() {
        ArrayList<MSubcategory> subCategories = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_ALLINTREST;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MSubcategory model = new MSubcategory();
                model.setCategoryId(cursor.getString(1));
                model.setCategoryName(cursor.getString(2));
                model.setIsSelected(cursor.getString(3));
                subCategories.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return subCategories;
    }

    /**
     * Folds every settings row into one UserSetting, so the last row read supplies the values.
     */
    public UserSetting getUserSettingData() {
        String selectQuery = "SELECT  * FROM " + SETTING_PRIVACY_SAFETY;
        UserSetting userSetting = new UserSetting();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                userSetting.setPk_UserId(cursor.getString(1));
                userSetting.setReceiveMsgFromEveryone(cursor.getString(2));
                userSetting.setReceiveMsgFromYourFollowers(cursor.getString(3));
                userSetting.setReceiveMsgFromYouFollow(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return userSetting;
    }

    /**
     * Reads TTemporary by position, with the last row winning, and maps IMEI_Number back to the
     * mobile number field.
     */
    public MProfile getTemporaryProfileData() {
        String selectQuery = "SELECT * FROM " + TABLE_TEMPORARY;
        MProfile mProfile = new MProfile();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mProfile.setS_SourceName(cursor.getString(1));
                mProfile.setS_FirstName(cursor.getString(2));
                mProfile.setS_LastName(cursor.getString(3));
                mProfile.setS_UserName(cursor.getString(4));
                mProfile.setS_EmailID(cursor.getString(5));
                mProfile.setN_MobileNo(cursor.getString(6));
                mProfile.setPenName(cursor.getString(7));
                mProfile.setFacebookURlTemporary(cursor.getString(8));
                mProfile.setGoogleURlTemporary(cursor.getString(9));
                mProfile.setTwitterUrlTemporary(cursor.getString(10));
                mProfile.setPassword(cursor.getString(11));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mProfile;
    }

    /**
     * Sets IsSelected on every category row with that name. The selected-name and selected-ID
     * queries then read the flag.
     */
    public void updateCategorySelectFlag(String isSelected, String categoryName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IsSelected", isSelected);
        db.update(TABLE_CATEGORY, values, "CategoryName=?", new String[]{String.valueOf(categoryName)});
        db.close();
    }

    /**
     * Rows are matched by Pk_UserId. An ID with no profile row changes nothing, and no error is
     * raised.
     */
    public void updateUserProfileImage(String imageurl, String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_ProfileImage", imageurl);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Performs the same update as updateUserProfilePenName and updatePenname: the PenName of the
     * rows matching userId.
     */
    public void updateUserPenname(String name, String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PenName", name);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Same PenName update as updateUserPenname, with the same argument order.
     */
    public void updateUserProfilePenName(String name, String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PenName", name);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Matches on CategoryName, so every subcategory of that category gets the flag. Passing "true"
     * for "Sports" marks all of its subcategories at once.
     */
    public void updateSubCategorySelectFlag(String isSelected, String categoryName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IsSelected", isSelected);
        db.update(TABLE_SUBCATEGORY, values, "CategoryName=?", new String[]{String.valueOf(categoryName)});
        db.close();
    }

    /**
     * Rewrites four name fields together on the matching profile rows. Other columns, such as the
     * profile image or flags, are left as they are.
     */
    public void updatePersonalInfo(String userId, String firstName, String lastName, String userName, String penName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_FirstName", firstName);
        values.put("s_LastName", lastName);
        values.put("s_UserName", userName);
        values.put("PenName", penName);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Same update as updateUserPenname, but with userId first.
     */
    public void updatePenname(String userId, String penName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PenName", penName);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * The flag is stored as given. getProfileData reads it back from index 16.
     */
    public void updateIsPenNameChecked(String userId, String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_PenChecked", flag);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * The flag is stored as given. getProfileData reads it back from index 17.
     */
    public void updateIsInterestChecked(String userId, String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_InterestChecked", flag);
        db.update(TABLE_PROFILE, values, "Pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Deletes all rows of the named table and keeps the table. The name goes straight into the
     * statement, so it needs to be one of the table-name fields above.
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }

    /**
     * The where clause spells pk_UserId in lower case. SQLite column names are case-insensitive,
     * so it still matches Pk_UserId.
     */
    public void updateNotifications(String userId, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Notifications", flag);
        db.update(TABLE_PROFILE, values, "pk_UserId=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * GROUP BY nodeKey with SELECT * returns one row per conversation. SQLite fills the
     * non-grouped columns from one row of each group, and the ordering then applies to those rows.
     */
    public ArrayList<FirebaseMessage> getlastAllChatDatafromLocal() {
        ArrayList<FirebaseMessage> firebaseMessageList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_CHAT + " GROUP BY nodeKey ORDER BY timeStamp ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FirebaseMessage firebaseMessage = new FirebaseMessage();
                firebaseMessage.setRowId(cursor.getLong(0));
                String nodeKey = cursor.getString(1);
                // Keeps only the part after the first underscore: "12_34" yields "34" and "a_b_c"
                // yields "b". A key without an underscore throws ArrayIndexOutOfBoundsException.
                String[] nksp = nodeKey.split("_");
                firebaseMessage.setNodeKey(nksp[1]);
                firebaseMessage.setMessage(cursor.getString(2));
                firebaseMessage.setUser(cursor.getString(3));
                firebaseMessage.setTimeStamp(cursor.getString(4));
                firebaseMessage.setReadStatus(cursor.getString(5));
                firebaseMessage.setPostTitle(cursor.getString(6));
                firebaseMessage.setPostDescription(cursor.getString(7));
                firebaseMessage.setPostImage(cursor.getString(8));
                firebaseMessage.setPostResponseUrl(cursor.getString(9));
                firebaseMessage.setPostId(cursor.getString(10));
                firebaseMessage.setIsSharePost(cursor.getString(11));
                firebaseMessageList.add(firebaseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return firebaseMessageList;
    }
}
