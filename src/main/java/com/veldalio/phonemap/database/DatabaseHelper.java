/*
 * Creates and upgrades the app's local SQLite database of recent routes, start or end points, and
 * POI searches. onCreate builds the route table and then calls onUpgrade, which adds the other two
 * tables. The same tables therefore exist after a fresh install or an upgrade.
 */
package com.veldalio.phonemap.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name) {
        // Uses the default cursor factory and schema version 1.
        this(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("Create a sqlite database");
        db.execSQL("create table t_recentRoutesRecords(id int, "
                + "startName varchar(20), "
                + "stopName varchar(20), "
                + "startLat double, "
                + "startLon double, "
                + "stopLat double, "
                + "stopLon double)");
        // Running the upgrade step here gives a fresh database the two tables that onUpgrade
        // defines, so they are defined in one place.
        onUpgrade(db, 0, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a sqlite database");

        // "if not exists" lets this run after onCreate or on a real upgrade without failing on
        // tables that already exist.
        db.execSQL("create table if not exists t_recentFromOrToRecords(id int, " +
                "name varchar(20), address varchar(50), lat double, lon double)");

        db.execSQL("create table if not exists t_recentPOIRecords(id int, " +
                "name varchar(20), adcode varchar(10))");
    }
}
