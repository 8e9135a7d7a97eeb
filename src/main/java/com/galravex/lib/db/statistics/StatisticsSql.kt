/*
 * Stores statistics log entries in log_statis, each made of an info text and an app id, using the
 * shared connection from GmDatabaseHelper. All four operations are synchronized on this object.
 * Insert, update and delete only log their outcome, while query returns the matching rows. Delete
 * and query treat the main app id specially: it also covers rows whose appid is 0, the default
 * given to rows that existed before the appid column was added.
 */
package com.galravex.lib.db.statistics

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.GmDatabaseHelper

/**
 * 游戏统计信息数据库
 */
object StatisticsSql {
    const val TABLE_NAME: String = "log_statis"

    const val COLUMN_INFO = "info"
    const val COLUMN_APPID = "appid"

    /**
     * Reusable buffer for query results; it is cleared on each call and copied out, so callers
     * never hold this list itself.
     */
    private val statisticsBeans = ArrayList<StatisticsBean>()

    //插入一条数据
    @Synchronized
    fun insert(info: String?, appId: String?) {
        val database = GmDatabaseHelper.openWritableDatabase()
        val values = ContentValues()
        values.put(COLUMN_INFO, info)
        values.put(COLUMN_APPID, appId)
        val rowid = database?.insert(TABLE_NAME, null, values)
        // SQLiteDatabase.insert returns -1 when the row cannot be written.
        if (rowid != -1L) {
            Log.d(GmDatabaseHelper.TAG, "$TABLE_NAME insert success,rowId:$rowid")
        } else {
            Log.e(GmDatabaseHelper.TAG, "$TABLE_NAME insert fail")
        }
    }

    /**
     * 更新数据
     * @param appId String?
     * @param info String?
     */
    @Synchronized
    fun update(appId: String?, info: String?) {
        val database = GmDatabaseHelper.openWritableDatabase()
        val values = ContentValues()
        values.put(COLUMN_APPID, appId)
        // Sets appid on every row whose info equals the given text; info itself is used only for
        // matching and is not changed.
        val updateRows = database?.update(
            TABLE_NAME, values, "$COLUMN_INFO=?", arrayOf(info)
        )
        if (null != updateRows && updateRows > 0) {
            Log.d(GmDatabaseHelper.TAG, "$TABLE_NAME update success:$appId,updateRows:$updateRows")
        } else {
            Log.e(GmDatabaseHelper.TAG, "$TABLE_NAME update fail:$appId")
        }
    }

    //删除数据
    @Synchronized
    fun delete(appId: String?) {
        val database = GmDatabaseHelper.openWritableDatabase()
        // For the main app id, rows with appid 0 are deleted as well; for any other id, only exact
        // matches are removed.
        val deleteRows: Int? = if (appId == SDKConstant.MAIN_APP_ID) {
            database?.delete(TABLE_NAME, "$COLUMN_APPID=?" + " OR " + "$COLUMN_APPID IS 0", arrayOf(appId)) //删除同渠道id的记录和兼容升级前的记录(为0)
        } else {
            database?.delete(TABLE_NAME, "$COLUMN_APPID=?", arrayOf(appId)) //删除同渠道id的记录
        }

        if (null != deleteRows && deleteRows > 0) {
            Log.d(GmDatabaseHelper.TAG, "$TABLE_NAME delete success,deleteRows:$deleteRows")
        } else {
            Log.e(GmDatabaseHelper.TAG, "$TABLE_NAME delete fail")
        }
    }


    //查询数据
    @Synchronized
    fun query(appId: String): List<StatisticsBean> {
        var cursor: Cursor? = null
        var info: String?
        var rowAppId: String?
        try {
            val database = GmDatabaseHelper.openWritableDatabase()
            statisticsBeans.clear()
            cursor = if (appId == SDKConstant.MAIN_APP_ID) {
                database?.rawQuery("SELECT  * FROM  " + TABLE_NAME + " WHERE " + COLUMN_APPID + "=?" + " OR " + COLUMN_APPID + " IS 0", arrayOf(appId)) //主游戏查询同渠道id的记录和兼容升级前的记录(为0)
            } else {
                database?.rawQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_APPID=?", arrayOf(appId)) //分包查询同渠道id的记录
            }
            // moveToFirst returns false on an empty result, so the loop is skipped and an empty
            // list is returned.
            if (cursor!!.moveToFirst()) {
                do {
                    info = cursor.getString(cursor.getColumnIndex(COLUMN_INFO))
                    rowAppId = cursor.getString(cursor.getColumnIndex(COLUMN_APPID))
                    statisticsBeans.add(StatisticsBean(info, rowAppId))
                    Log.d(
                        GmDatabaseHelper.TAG, "$TABLE_NAME info:$info,appId:$rowAppId"
                    )
                } while (cursor.moveToNext())
            }
            Log.d(GmDatabaseHelper.TAG, "$TABLE_NAME query success")
            // Returns a copy, so a later call that clears statisticsBeans does not change a list
            // already handed out.
            return statisticsBeans.toList()
        } finally {
            cursor?.close()
        }
    }
}
