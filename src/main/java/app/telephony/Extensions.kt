package app.telephony

import android.content.Context
import android.database.Cursor
import telephony.TelephonyUtils

// The cursor and permission helpers of TelephonyUtils, importable from this package as callers do.

fun Cursor.getString2(columnName: String) = TelephonyUtils.getString2(this, columnName)
fun Cursor.getInt(columnName: String) = TelephonyUtils.getInt(this, columnName)
fun Cursor.getLong(columnName: String) = TelephonyUtils.getLong(this, columnName)
fun Cursor.getIdOrNull() = TelephonyUtils.getIdOrNull(this)
fun hasPermission(context: Context, permissionId: Int) = with(TelephonyUtils) { context.hasPermission(permissionId) }
