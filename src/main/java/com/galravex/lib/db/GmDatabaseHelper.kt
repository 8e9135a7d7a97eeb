/*
 * Provides one process-wide SQLite helper for the SDK database at schema version 7, which holds
 * four tables: payment orders, password logins, statistics logs and track logs. Callers get the
 * shared connection from openWritableDatabase and release it with closeDatabase. Both methods are
 * synchronized and share a counter, so the connection closes only after each open has been matched
 * by a close. A fresh install runs all four create statements. An upgrade enters the step for the
 * target version, and that step first calls the one below it, so an older schema is brought
 * forward one version at a time.
 */
package com.galravex.lib.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.galravex.lib.SDKContextHolder
import java.util.concurrent.atomic.AtomicInteger

internal object GmDatabaseHelper : SQLiteOpenHelper(
    SDKContextHolder.getApplicationContext(),
    "xqhy_sdk_database",
    null,
    7
) {

    /**
     * Shared connection handed to every caller; the field stays set after the connection is
     * closed, which is why both methods also check isOpen.
     */
    private var mDatabase: SQLiteDatabase? = null
    /**
     * Number of outstanding opens; each caller that receives the connection counts once and is
     * balanced by one closeDatabase call.
     */
    private val mOpenCounter = AtomicInteger()

    private const val createStatistics: String =
        ("create table if not exists log_statis ("
                + "id integer primary key autoincrement,"
                + "info text,"
                + "appid text" //应用id
                + ")")

    private const val createTrackLog: String = ("create table if not exists track_log ("
            + "id integer primary key autoincrement,"
            + "paramJson text" //所有参数json信息
            + ")")

    /**
     * The order column is bracketed because ORDER is an SQL keyword and cannot be used bare as a
     * column name.
     */
    private const val createPayOrder: String =
        (" create table if not exists pay_order (id integer primary key autoincrement,"
                + "[order] text,"
                + "time text,"
                + "price text,"
                + "prodid text"
                + ")")
    private const val createPasswordLogin: String =
        (" create table if not exists PasswordLogin (id integer primary key autoincrement,"
                + "account text,"
                + "password text,"
                + "time integer"
                + ")")

    const val TAG: String = "gmDatabase"

    /**
     * Builds the version-7 schema directly, so none of the upgrade steps run on a new install.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createPayOrder)
        db?.execSQL(createPasswordLogin)
        db?.execSQL(createStatistics)
        db?.execSQL(createTrackLog)
    }

    @Synchronized
    fun openWritableDatabase(): SQLiteDatabase? {
        if (null != mDatabase && mDatabase!!.isOpen) {
            mOpenCounter.incrementAndGet()
            Log.d(
                TAG,
                "Database is already opened! " + mOpenCounter.get()
            )
            return mDatabase
        }
        try {
            // Only the opener that moves the count from 0 to 1 fetches writableDatabase; later
            // openers reuse the stored connection.
            if (mOpenCounter.incrementAndGet() == 1) {
                mDatabase = this.writableDatabase
            }
            if (mDatabase != null) {
                if (mDatabase!!.isReadOnly) {
                    Log.w(
                        TAG,
                        "Your memory is not enough!"
                    )
                } else {
                    Log.d(
                        TAG,
                        "Database is open. " + mOpenCounter.get()
                    )
                }
            } else {
                Log.e(TAG, "Database is null.")
            }
        } catch (throwable: Throwable) {
            // Undoes the increment above so that a failed open does not leave the count raised.
            mOpenCounter.decrementAndGet()
            throwable.printStackTrace()
        }
        return mDatabase
    }

    @Synchronized
    fun closeDatabase() {
        try {
            if (null != mDatabase && mDatabase!!.isOpen) {
                // Closes only when the last holder releases. With a count of 2, the first call
                // leaves 1 and keeps the connection open; the second call reaches 0 and closes it.
                if (mOpenCounter.decrementAndGet() == 0) {
                    mDatabase!!.close()
                }
            }
            Log.d(
                TAG,
                "Database is closed! " + mOpenCounter.get()
            )
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "oldVersion: $oldVersion   newVersion：$newVersion")
        // Dispatches on the target version only. Each step calls the one below it, so an upgrade
        // from 3 to 7 runs steps 2 through 7, and the oldVersion checks skip work that is already
        // done.
        when (newVersion) {
            2 -> {
                onUpgrade2(db, oldVersion)
            }
            3 -> {
                onUpgrade3(db, oldVersion)
            }
            4 -> {
                onUpgrade4(db, oldVersion)
            }
            5 -> {
                onUpgrade5(db, oldVersion)
            }
            6 -> {
                onUpgrade6(db, oldVersion)
            }
            7 -> {
                onUpgrade7(db, oldVersion)
            }
        }
    }

    /**
     * 2 : sdk数据新增统计表
     */
    private fun onUpgrade2(db: SQLiteDatabase?, oldVersion: Int) {
        //用户版本
        if (oldVersion <= 1) {
            db?.execSQL(createStatistics)
        }
    }

    /**
     * pay_order表
     */
    private fun onUpgrade3(db: SQLiteDatabase?, oldVersion: Int) {
        onUpgrade2(db, oldVersion)

        if (oldVersion <= 2) {
            db?.execSQL(createPayOrder)
        }
    }

    /**
     * 增加一个关键字段prodid
     * pay_order表增加一个字段prodid，初始化为0
     */
    private fun onUpgrade4(db: SQLiteDatabase?, oldVersion: Int) {
        onUpgrade3(db, oldVersion)
        if (oldVersion <= 3) {
            // Looks for the prodid column before altering. When oldVersion is 2 or below,
            // onUpgrade3 has just created pay_order with prodid already, and adding the column a
            // second time would fail.
            val cursor: Cursor? = db?.query("pay_order", null, null, null, null, null, null, null)
            val index = cursor?.getColumnIndex("prodid")
            cursor?.close()
            if (null != index && -1 == index) {
                db?.execSQL("ALTER TABLE pay_order ADD COLUMN prodid text DEFAULT 0")
                Log.d(TAG, "Successfully added field ")
            }
        }
    }

    /**
     * 5 : 新增跟踪log表
     */
    private fun onUpgrade5(db: SQLiteDatabase?, oldVersion: Int) {
        onUpgrade4(db, oldVersion)
        if (oldVersion <= 4) {
            db?.execSQL(createTrackLog)
        }
    }

    /**
     * 6 : 新增密码登录表
     */
    private fun onUpgrade6(db: SQLiteDatabase?, oldVersion: Int) {
        onUpgrade5(db, oldVersion)
        if (oldVersion <= 5) {
            // Both statements use create-if-not-exists, so a table already created by an earlier
            // step is left untouched.
            db?.execSQL(createTrackLog)
            db?.execSQL(createPasswordLogin)
        }
    }

    /**
     * 新增渠道id(为了区分主游戏或者分包的统计信息) --- log_statis增加一个字段appid，初始化为0
     */
    private fun onUpgrade7(db: SQLiteDatabase?, oldVersion: Int) {
        onUpgrade6(db, oldVersion)
        // Version 1 is excluded because onUpgrade2 has just built log_statis from
        // createStatistics, which already includes appid. For versions 2 to 6 the table exists
        // without appid, so the column is added and existing rows get 0.
        if (oldVersion in 2..6) {
            db?.execSQL("ALTER TABLE log_statis ADD COLUMN appid text DEFAULT 0")
        }
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        super.onDowngrade(db, oldVersion, newVersion)
    }

}
