/*
 * Opens a bundled city database. If the database file is missing under the app's data directory,
 * it is first copied from a raw resource. open() must be called before database holds anything,
 * and close() closes it only if it was opened.
 */
package com.veldalio.phonemap.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.veldalio.phonemap.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabase {
    private Context context;
    private SQLiteDatabase database;
    /**
     * The size of each chunk read from the raw resource while copying.
     */
    private final int bufferSize = 400000;
    /**
     * With the usual data directory "/data", this gives "/data/data/com.veldalio.phonemap".
     */
    public static final String dbDirectory = "/data" +
            Environment.getDataDirectory().getAbsolutePath() +
            "/" + "com.veldalio.phonemap";

    public CityDatabase(Context context) {
        this.context = context;
    }

    public void open() {
        // The result replaces the field. If copying fails, the field gets back its old value,
        // which is null on the first call.
        this.database = copyAndOpen(dbDirectory + "/china_city.db");
    }

    // 打开数据库文件，文件不存在时先从raw资源复制
    private SQLiteDatabase copyAndOpen(String dbName) {
        File sqlDb = new File(dbName);

        // The copy runs only when the file is absent, so after the first successful run the
        // existing file is opened as is.
        if (!sqlDb.exists()) {
            InputStream is = context.getResources().openRawResource(R.raw.china_city);
            try {
                FileOutputStream fos = new FileOutputStream(dbName);
                byte[] buffer = new byte[bufferSize];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the loop, and each write
                // uses only the count actually read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();

                return SQLiteDatabase.openOrCreateDatabase(dbName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return SQLiteDatabase.openOrCreateDatabase(dbName, null);
        }
        // This is reached only after a copy exception, and it returns whatever database was
        // already held.
        return this.database;
    }

    public void close() {
        // The null and isOpen checks let close() run before open() or more than once without
        // failing.
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }
}
