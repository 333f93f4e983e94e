/*
 * Creates and upgrades the SQLite schema for the tasks, chunks, task_slice, file_info and
 * convert_file_info tables under schema version 10. onCreate creates every table with IF NOT
 * EXISTS, so running it again on an existing database skips the tables already there. onUpgrade
 * applies column and table changes chosen by the old version, then calls onCreate to add any table
 * still missing. The DAO classes get their database from getWritableDatabase on this helper, which
 * triggers these callbacks.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The last argument is the schema version. When an installed database has a lower one,
        // SQLiteOpenHelper calls onUpgrade with newVersion 10.
        super(context, "com.lorbevel.browser.downloadManagerPro", null, 10);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR( 128 ) NOT NULL, size INTEGER, state INT( 3 ), url VARCHAR( 256 ), domain VARCHAR( 256 ), percent INTEGER, completedon INTEGER, chunks INT( 2 ), notify BOOLEAN, resumable BOOLEAN, priority BOOLEAN, save_address VARCHAR( 256 ),extension VARCHAR( 32 ),date VARCHAR( 256 ),message VARCHAR( 256 ), downloaded BOOLEAN, audio_url VARCHAR( 256 )  ); ");
        database.execSQL("CREATE TABLE IF NOT EXISTS chunks (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, begin INTEGER,end INTEGER, percent INTEGER, total INTEGER, completed BOOLEAN, chunkurl VARCHAR( 256 ),chunksaveurl VARCHAR( 256 ) ); ");
        database.execSQL("CREATE TABLE IF NOT EXISTS task_slice (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER NOT NULL, slice INTEGER NOT NULL, sliceurl VARCHAR( 256 ), sliceurlori VARCHAR( 256 ), slicefile VARCHAR( 256 ), state INT( 3 ), fullsize INTEGER, downloadedsize INTEGER  ); ");
        database.execSQL("CREATE TABLE IF NOT EXISTS file_info (id INTEGER PRIMARY KEY AUTOINCREMENT, file_url VARCHAR( 256 ), file_path VARCHAR( 256 ), file_resolution VARCHAR( 256 ), file_state INTEGER  ); ");
        database.execSQL("CREATE TABLE IF NOT EXISTS convert_file_info (id INTEGER PRIMARY KEY AUTOINCREMENT, convert_file_url VARCHAR( 256 ), convert_file_path VARCHAR( 256 ), convert_file_name VARCHAR( 256 ), Conversion INTEGER, convert_state INTEGER, convert_execution_id INTEGER  ); ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        boolean shouldUpgrade;
        // newVersion is always 10 here, since it is the version passed to the constructor, so
        // these checks depend only on oldVersion.
        if (newVersion == 10) {
            if (oldVersion <= 9) {
                shouldUpgrade = true;
            } else {
                shouldUpgrade = false;
            }

            if (shouldUpgrade) {
                database.execSQL("ALTER TABLE tasks ADD COLUMN audio_url VARCHAR( 256 )");
            }
        }

        if (newVersion == 10) {
            if (oldVersion <= 8) {
                shouldUpgrade = true;
            } else {
                shouldUpgrade = false;
            }

            if (shouldUpgrade) {
                database.execSQL("CREATE TABLE IF NOT EXISTS file_info (id INTEGER PRIMARY KEY AUTOINCREMENT, file_url VARCHAR( 256 ), file_path VARCHAR( 256 ), file_resolution VARCHAR( 256 ), file_state INTEGER  ); ");
                database.execSQL("CREATE TABLE IF NOT EXISTS convert_file_info (id INTEGER PRIMARY KEY AUTOINCREMENT, convert_file_url VARCHAR( 256 ), convert_file_path VARCHAR( 256 ), convert_file_name VARCHAR( 256 ), Conversion INTEGER, convert_state INTEGER, convert_execution_id INTEGER  ); ");
                database.execSQL("ALTER TABLE tasks ADD COLUMN downloaded BOOLEAN");
            }
        }

        // Example: upgrading from 7 adds audio_url, creates file_info and convert_file_info, adds
        // downloaded, then adds the four columns below. Neither branch after this one matches, and
        // onCreate creates whatever table is still absent.
        if (oldVersion == 7) {
            database.execSQL("ALTER TABLE chunks ADD COLUMN total INTEGER");
            database.execSQL("ALTER TABLE tasks ADD COLUMN completedon INTEGER");
            database.execSQL("ALTER TABLE tasks ADD COLUMN domain VARCHAR( 256 )");
            database.execSQL("ALTER TABLE tasks ADD COLUMN date VARCHAR( 256 )");
        }

        // With newVersion 10 the first test never holds, so an old version below 5 falls to the
        // DROP branch. Those three tables are dropped and rebuilt empty by onCreate, losing their
        // rows.
        if (newVersion == 7 && oldVersion < 5) {
            database.execSQL("ALTER TABLE chunks ADD COLUMN percent INTEGER");
        } else if (oldVersion < 5) {
            database.execSQL("DROP TABLE IF EXISTS tasks");
            database.execSQL("DROP TABLE IF EXISTS chunks");
            database.execSQL("DROP TABLE IF EXISTS task_slice");
        } else if (oldVersion == 5) {
            database.execSQL("ALTER TABLE tasks ADD COLUMN message VARCHAR( 256 )");
        }

        // Runs after every upgrade path to recreate dropped tables and add any not yet present.
        // Existing tables are left untouched because of IF NOT EXISTS.
        this.onCreate(database);
    }
}
