/*
 * Keeps containers and drink records in two SQLite tables and converts rows to and from the model
 * classes. Writes go through ContentValues builders shared by insert and update, so both set the
 * same columns and never the id. Reads build new models with every column copied, including the
 * database id that later updates and deletes match on. All drink queries share one method that
 * differs only in its where clause, so every drink list comes back in the same date, time, id
 * order.
 */
package com.lantator.waterreminder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local database with the user's containers and the logged drinks. Dates are stored as yyyy-MM-dd
 * text, so text order is date order and BETWEEN works on them.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * A different name makes the app open a different file, and rows stored in the old file are no
     * longer read.
     */
    public static final String DATABASE_NAME = "WaterReminder.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate, so a new table or column has to be added there.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_CONTAINER = "containers";
    public static final String TABLE_DRINK_WATER = "drinks";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_ML = "ml";
    public static final String COLUMN_OZ = "oz";
    public static final String COLUMN_AMOUNT_ML = "amountMl";
    public static final String COLUMN_AMOUNT_OZ = "amountOz";
    public static final String COLUMN_TARGET_ML = "targetMl";
    public static final String COLUMN_TARGET_OZ = "targetOz";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATE = "date";

    // Equal dates stand together, and within a day drinks follow their time.
    private static final String DRINK_ORDER = COLUMN_DATE + ", " + COLUMN_TIME + ", " + COLUMN_ID;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. AUTOINCREMENT keeps the
        // ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + TABLE_CONTAINER + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ICON + " TEXT, "
                + COLUMN_ML + " REAL, "
                + COLUMN_OZ + " REAL)");
        // Amounts and targets are each stored in both units side by side, so nothing in this class
        // converts between ml and oz.
        db.execSQL("CREATE TABLE " + TABLE_DRINK_WATER + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ICON + " TEXT, "
                + COLUMN_AMOUNT_ML + " REAL, "
                + COLUMN_AMOUNT_OZ + " REAL, "
                + COLUMN_TARGET_ML + " REAL, "
                + COLUMN_TARGET_OZ + " REAL, "
                + COLUMN_TIME + " TEXT, "
                + COLUMN_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version so far.
    }

    // Containers

    /**
     * The id is left to the database, so a new row always gets a fresh one.
     */
    public boolean InsertContainer(ContainerModel containerModel) {
        // insert returns the new row id, or -1 on error, so true means a row was written.
        return getWritableDatabase().insert(TABLE_CONTAINER, null, containerValues(containerModel)) != -1;
    }

    public List<ContainerModel> getContainerList() {
        List<ContainerModel> list = new ArrayList<>();
        // Rows are ordered by id, so containers come back in the order they were added.
        Cursor cursor = getReadableDatabase().query(TABLE_CONTAINER, null, null, null, null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            ContainerModel containerModel = new ContainerModel();
            containerModel.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            containerModel.setIcon(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ICON)));
            containerModel.setMl(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_ML)));
            containerModel.setOz(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_OZ)));
            list.add(containerModel);
        }
        cursor.close();
        return list;
    }

    public boolean UpdateContainer(ContainerModel containerModel) {
        // The update matches on the model's id, so an id that has no row updates nothing and
        // returns false.
        return getWritableDatabase().update(TABLE_CONTAINER, containerValues(containerModel), COLUMN_ID + " = ?",
                new String[]{String.valueOf(containerModel.getId())}) > 0;
    }

    /**
     * Returns false when no row had that id, for example when the same container is removed twice.
     */
    public boolean RemoveContainer(ContainerModel containerModel) {
        return getWritableDatabase().delete(TABLE_CONTAINER, COLUMN_ID + " = ?",
                new String[]{String.valueOf(containerModel.getId())}) > 0;
    }

    // Drinks

    /**
     * The model's id is not used, so a copy of a stored drink becomes a new row.
     */
    public boolean InsertDrinkWater(DrinkWaterModel drinkWaterModel) {
        return getWritableDatabase().insert(TABLE_DRINK_WATER, null, drinkValues(drinkWaterModel)) != -1;
    }

    /**
     * Every column, including date and time, is rewritten from the model, so the model must hold
     * all of its fields, not only the changed ones.
     */
    public boolean UpdateDrinkWater(DrinkWaterModel drinkWaterModel) {
        return getWritableDatabase().update(TABLE_DRINK_WATER, drinkValues(drinkWaterModel), COLUMN_ID + " = ?",
                new String[]{String.valueOf(drinkWaterModel.getId())}) > 0;
    }

    public boolean DeleteDrinkWaterItem(DrinkWaterModel drinkWaterModel) {
        return getWritableDatabase().delete(TABLE_DRINK_WATER, COLUMN_ID + " = ?",
                new String[]{String.valueOf(drinkWaterModel.getId())}) > 0;
    }

    public List<DrinkWaterModel> GetAllWaterModelList() {
        return getDrinkWaterList(null, null);
    }

    public List<DrinkWaterModel> getDrinkWaterModelListByDate(String date) {
        // This is an exact text match, so the date must be in the stored yyyy-MM-dd form; a date
        // in any other form finds nothing.
        return getDrinkWaterList(COLUMN_DATE + " = ?", new String[]{date});
    }

    /**
     * Both the start and the end date are included.
     */
    public List<DrinkWaterModel> getDrinkWaterModelListByDateRange(String startDate, String endDate) {
        // This works because the fixed-width date text sorts like the dates themselves; a start
        // later than the end gives an empty list.
        return getDrinkWaterList(COLUMN_DATE + " BETWEEN ? AND ?", new String[]{startDate, endDate});
    }

    /**
     * The id is left out, so inserts get a new one and updates never change a row's key.
     */
    private ContentValues containerValues(ContainerModel containerModel) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ICON, containerModel.getIcon());
        values.put(COLUMN_ML, containerModel.getMl());
        values.put(COLUMN_OZ, containerModel.getOz());
        return values;
    }

    private ContentValues drinkValues(DrinkWaterModel drinkWaterModel) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ICON, drinkWaterModel.getIcon());
        values.put(COLUMN_AMOUNT_ML, drinkWaterModel.getAmountMl());
        values.put(COLUMN_AMOUNT_OZ, drinkWaterModel.getAmountOz());
        values.put(COLUMN_TARGET_ML, drinkWaterModel.getTargetMl());
        values.put(COLUMN_TARGET_OZ, drinkWaterModel.getTargetOz());
        values.put(COLUMN_TIME, drinkWaterModel.getTime());
        values.put(COLUMN_DATE, drinkWaterModel.getDate());
        return values;
    }

    private List<DrinkWaterModel> getDrinkWaterList(String selection, String[] selectionArgs) {
        List<DrinkWaterModel> list = new ArrayList<>();
        // A null selection with null args returns the whole table. The ? placeholders are bound
        // from selectionArgs, so dates are never pasted into the SQL.
        Cursor cursor = getReadableDatabase().query(TABLE_DRINK_WATER, null, selection, selectionArgs, null, null, DRINK_ORDER);
        while (cursor.moveToNext()) {
            DrinkWaterModel drinkWaterModel = new DrinkWaterModel();
            drinkWaterModel.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
            drinkWaterModel.setIcon(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ICON)));
            drinkWaterModel.setAmountMl(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_AMOUNT_ML)));
            drinkWaterModel.setAmountOz(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_AMOUNT_OZ)));
            drinkWaterModel.setTargetMl(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_TARGET_ML)));
            drinkWaterModel.setTargetOz(cursor.getFloat(cursor.getColumnIndexOrThrow(COLUMN_TARGET_OZ)));
            drinkWaterModel.setTime(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TIME)));
            drinkWaterModel.setDate(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATE)));
            list.add(drinkWaterModel);
        }
        // The models already hold every value, so the cursor can be closed before the list is
        // returned.
        cursor.close();
        return list;
    }
}
