package cn.sylato.pay.activity

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.Utils
import com.cysatec.database.DatabaseHelper

/**
 * The Google Play order tables of the pay screens, kept in the app's database (Ubox.db through
 * DatabaseHelper); like the other table wrappers, each creates its table if it is missing.
 * Values go into the SQL as parameters.
 */
class AppDatabaseHelper private constructor() {

    private val helper by lazy { DatabaseHelper(Utils.getApp(), null) }

    private fun db(): SQLiteDatabase = helper.writableDatabase.also {
        it.execSQL(GooglePayOrderDao.CREATE)
        it.execSQL(BoundOrderDao.CREATE)
    }

    fun getGooglePayOrderDao() = GooglePayOrderDao(::db)

    fun getBoundOrderDao() = BoundOrderDao(::db)

    /** Google Play orders: order id, pay status, the Google account id and the device it pays for. */
    class GooglePayOrderDao(private val db: () -> SQLiteDatabase) {
        companion object {
            const val CREATE = "CREATE TABLE IF NOT EXISTS google_pay_order(order_id TEXT PRIMARY KEY, status INTEGER NOT NULL DEFAULT 0, g_uid TEXT, device_uid TEXT)"
        }

        /** The order's Google account id and device uid, or null when no such order is kept. */
        fun findByOrderId(orderId: String): Pair<String?, String?>? =
            db().rawQuery("SELECT g_uid, device_uid FROM google_pay_order WHERE order_id = ?", arrayOf(orderId)).use {
                if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
            }

        fun deleteByOrderId(orderId: String): Int =
            db().delete("google_pay_order", "order_id = ?", arrayOf(orderId))

        fun updateStatusByOrderId(orderId: String, status: Int): Int =
            db().update("google_pay_order", ContentValues().apply { put("status", status) }, "order_id = ?", arrayOf(orderId))
    }

    /** Orders bound to an account (not to a device), by order id. */
    class BoundOrderDao(private val db: () -> SQLiteDatabase) {
        companion object {
            const val CREATE = "CREATE TABLE IF NOT EXISTS bound_order(id TEXT PRIMARY KEY)"
        }

        fun deleteById(id: String): Int = db().delete("bound_order", "id = ?", arrayOf(id))
    }

    companion object {
        val instance: AppDatabaseHelper by lazy { AppDatabaseHelper() }
    }
}
