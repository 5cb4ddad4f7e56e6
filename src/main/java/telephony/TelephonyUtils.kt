/*
 * Android helpers for calls, contacts and views, gathered in one object. They cover system-service
 * lookups, the Room database singleton and its DAOs, and permission checks that turn the app's
 * numeric permission ids into Manifest names. They also cover the platform blocked-numbers
 * provider, keyboard and toast helpers that move work to the main thread, cursor column readers
 * and view visibility toggles. Many helpers are extensions on Context, View, Cursor or Call, and
 * the block at the end repeats many of them as plain functions that take the receiver as the first
 * argument. Listing, checking, blocking and unblocking numbers all stop early below Android N.
 */
package telephony

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.BlockedNumberContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telecom.Call
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.room.Room
import app.background.BackgroundTaskLambda
import app.contact.data.BlockedListCollector
import app.contact.data.BlockedNumberDao
import app.contact.data.ContactDataLoader
import app.contact.data.DbAction
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.BlockedNumber
import app.calllog.CallAccountItem
import app.prefs.AppPreferences
import telephony.NumberUtils.last9Digits
import telephony.NumberUtils.stripAccents
import java.util.Locale
import java.util.regex.Pattern

object TelephonyUtils {

    val DEFAULT_CODES = arrayOf(9, 1, 8)

    fun Context.getTelecomManager(): TelecomManager =
        getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    fun Context.getAudioManager(): AudioManager =
        getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * A null call counts as disconnected; from Android S the state is read from the call details,
     * and on older releases from the call itself.
     */
    fun Call?.getStateCompat(): Int {
        if (this == null) return Call.STATE_DISCONNECTED
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) details.state else state
    }

    /**
     * The first read skips the lock once the instance exists; the second read inside the lock
     * stops two threads that both saw null from each building a database. The database is built on
     * the application context, not the caller's.
     */
    fun Context.getDatabase(): AppDatabase {
        val appContext = applicationContext
        // lazily created singleton, guarded by the companion object
        return AppDatabase.instance ?: synchronized(AppDatabase) {
            AppDatabase.instance ?: Room.databaseBuilder(
                appContext.applicationContext,
                AppDatabase::class.java,
                "iContact_app_db"
            ).build().also { AppDatabase.instance = it }
        }
    }

    /**
     * This and the blocked-number DAO both go through getDatabase, so they share the one database
     * instance.
     */
    fun Context.getContactDao(): ContactDataLoader =
        getDatabase().contactDataLoader()

    fun Context.getBlockedNumberDao(): BlockedNumberDao =
        getDatabase().blockedNumberDao()

    /**
     * A new AppPreferences is created on every call; nothing is cached here.
     */
    fun Context.getContactsRepo(): AppPreferences =
        AppPreferences(this)


    fun Activity.hideKeyboard(view: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun Activity.showKeyboard(et: EditText) {
        // The field takes focus first, since the soft input is shown for the focused view.
        et.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    fun FragmentActivity.hideKeyboardNow() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, a new View created here supplies the window token.
        imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
        // The window's input mode is also set to keep the keyboard hidden, and focus is cleared
        // last.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        currentFocus?.clearFocus()
    }

    /**
     * Off the main thread, the work is posted to the main looper and runs later, so the keyboard
     * may still be showing when this returns.
     */
    fun FragmentActivity.hideKeyboardSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideKeyboardNow()
        } else {
            Handler(Looper.getMainLooper()).post { hideKeyboardNow() }
        }
    }

    /**
     * Through permissionName these ids are READ_CONTACTS, CALL_PHONE, READ_CALL_LOG,
     * WRITE_CALL_LOG and READ_PHONE_STATE, and all five must be granted.
     */
    fun Context.hasDialerPermissions(): Boolean = hasAllPermissions(
        arrayListOf(5, 9, 10, 11, 15)
    )
    /**
     * Returns at the first permission that is not granted; an empty list gives true.
     */
    fun Context.hasAllPermissions(requiredPermissions: List<Int>): Boolean {
        for (permission in requiredPermissions) {
            if (!hasPermission(permission))
                return false
        }
        return true
    }

    fun Context.hasPermission(permissionId: Int): Boolean {
        return ContextCompat.checkSelfPermission(this, permissionName(permissionId)) == PackageManager.PERMISSION_GRANTED
    }

    // maps the app's permission ids to Android permission names
    fun permissionName(permissionId: Int): String {
        return when (permissionId) {
            1 -> Manifest.permission.READ_EXTERNAL_STORAGE
            2 -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            3 -> Manifest.permission.CAMERA
            4 -> Manifest.permission.RECORD_AUDIO
            5 -> Manifest.permission.READ_CONTACTS
            6 -> Manifest.permission.WRITE_CONTACTS
            7 -> Manifest.permission.READ_CALENDAR
            8 -> Manifest.permission.WRITE_CALENDAR
            9 -> Manifest.permission.CALL_PHONE
            10 -> Manifest.permission.READ_CALL_LOG
            11 -> Manifest.permission.WRITE_CALL_LOG
            12 -> Manifest.permission.GET_ACCOUNTS
            13 -> Manifest.permission.READ_SMS
            14 -> Manifest.permission.SEND_SMS
            15 -> Manifest.permission.READ_PHONE_STATE
            21 -> Manifest.permission.ACCESS_COARSE_LOCATION
            22 -> Manifest.permission.ACCESS_FINE_LOCATION
            24 -> Manifest.permission.READ_SYNC_SETTINGS
            // Ids 16 to 20 and 23 name permissions that exist only from a given Android release;
            // on older releases they fall through to the same value as an unknown id.
            18 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else ""
            19 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else ""
            20 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else ""
            17 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else ""
            16 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_MEDIA_LOCATION else ""
            23 ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED else ""
            else -> ""
        }
    }

    fun normalizeIfNeeded(text: String, shouldNormalize: Boolean): String {
        return if (shouldNormalize) text.stripAccents() else text
    }

    /**
     * On the main thread, the callback moves to a new plain thread; on any other thread it runs at
     * once, and the caller waits until it finishes.
     */
    fun runInBackground(callback: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread { callback() }.start()
        } else {
            callback()
        }
    }

    /**
     * True only when this app's own package is the one the telecom service reports as the default
     * dialer.
     */
    fun Context.isDefaultDialer(): Boolean =
        packageName == getTelecomManager().defaultDialerPackage

    fun Context.getCallCapableAccounts(): ArrayList<CallAccountItem> {
        val accounts = ArrayList<CallAccountItem>()
        var counter = 0
        try {
            val telecomManager = getTelecomManager()
            val phoneAccounts = telecomManager.callCapablePhoneAccounts
            for (phoneAccountHandle in phoneAccounts) {
                // counter gives each account its 1-based position in the order the telecom service
                // lists them, so the second handle gets 2.
                counter++
                val account = telecomManager.getPhoneAccount(phoneAccountHandle)
                var label = account.label.toString()
                var address = account.address.toString()

                // A "tel:" address such as "tel:%2B15551234567" is decoded to "+15551234567" and
                // appended to the label, giving "Work (+15551234567)"; addresses without the
                // prefix pass through substringAfter unchanged.
                if (address.startsWith("tel:") && address.substringAfter("tel:").isNotEmpty()) {
                    address = Uri.decode(address.substringAfter("tel:"))
                    label += " ($address)"
                }

                accounts.add(
                    CallAccountItem(
                        counter,
                        account.accountHandle,
                        label,
                        address.substringAfter("tel:")
                    )
                )
            }
        } catch (ignored: Exception) {}

        return accounts
    }

    fun getBlockedNumbers(context: Context): ArrayList<BlockedNumber> {
        val list = ArrayList<BlockedNumber>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return list
        // The provider is queried only when this app is the default dialer; otherwise the list
        // comes back empty.
        if (!context.isDefaultDialer()) return list

        // Each row is passed to a BlockedListCollector built on list; because queryEach swallows
        // failures, a failed query leaves list empty or partly filled.
        context.queryEach(
            BlockedNumberContract.BlockedNumbers.CONTENT_URI,
            arrayOf(
                BlockedNumberContract.BlockedNumbers.COLUMN_ID,
                BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER
            ),
            BlockedListCollector(list)
        )

        return list
    }

    fun isNumberBlocked(
        context: Context,
        number: String,
        blockedNumbers: ArrayList<BlockedNumber>
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false

        // Exact matches are tried first: the last nine digits against both stored forms, then the
        // separator-free number against the original. For example, "+1 555-123-4567" becomes
        // "551234567".
        val normalized = number.last9Digits()
        for (blockedNumber in blockedNumbers) {
            val rawOriginal = blockedNumber.numberToCompare
            val originalNumber = blockedNumber.number

            if (normalized == rawOriginal ||
                normalized == originalNumber ||
                PhoneNumberUtils.stripSeparators(number) == originalNumber
            ) {
                return true
            }
        }

        // entries containing '*' are matched as wildcard patterns
        for (blockedNumber in blockedNumbers) {
            val originalNumber = blockedNumber.number

            if (originalNumber.contains("*")) {
                // "+" is escaped so it stays literal and "*" becomes ".*", so "+1555*" matches
                // "+15551234567"; matches() needs the whole number to fit the pattern.
                val escaped = originalNumber.replace("+", "\\+").replace("*", ".*")
                val pattern = Pattern.compile(escaped)
                if (pattern.matcher(number).matches()) {
                    return true
                }
            }
        }

        return false
    }

    fun Context.blockNumber(number: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        // The original number is always stored. The E164 column is filled only when the number
        // consists of dial characters, and normalizeNumber turns "555-1234" into "5551234".
        val contentValues = ContentValues().apply {
            put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number)
            if (Pattern.compile("^[0-9+\\-\\)\\( *#]+$").matcher(number).matches()) {
                put(BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER,
                    PhoneNumberUtils.normalizeNumber(number))
            }
        }

        try {
            contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues)
        } catch (e: Exception) {
            // A failed insert shows the generic error toast instead of throwing.
            showErrorToast()
        }
    }

    fun unblockNumber(context: Context, id: Long) {
        // An id of -1 is treated as "no row" and nothing is deleted; the id is passed as a
        // selection argument, and delete failures are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && id != -1L) {
            try {
                context.contentResolver.delete(
                    BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                    "${BlockedNumberContract.BlockedNumbers.COLUMN_ID} = ?",
                    arrayOf(id.toString())
                )
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Hours appear only from 3600 seconds up: 3725 gives hours 1, minutes 2, seconds 5, which is
     * "01:02:05", while 125 gives "02:05".
     */
    fun durationFormat(seconds: Int): String {
        val sb = StringBuilder(8)
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val remaining = seconds % 60
        if (seconds >= 3600) {
            sb.append(String.format(Locale.getDefault(), "%02d", hours)).append(":")
        }
        sb.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":")
        sb.append(String.format(Locale.getDefault(), "%02d", remaining))
        return sb.toString()
    }

    fun Context.showErrorToast() {
        // The message is read before the thread check; off the main thread the toast is posted to
        // the main looper, and any exception is dropped.
        val error = getString(R.string.error)
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToast(error)
            } else {
                Handler(Looper.getMainLooper()).post { this.showToast(error) }
            }
        } catch (ignored: Exception) {}
    }

    fun Context.showToast(message: String) {
        // An activity that is finishing or destroyed gets no toast; any other context always shows
        // it.
        if (this is Activity) {
            if (!isFinishing && !isDestroyed) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            return
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun BaseActivity.sendMessage(recipient: String) {
        handlePermission(15, DbAction(2, this, recipient))
    }

    fun Context.launchInScope(name: String, scope: LifecycleCoroutineScope) {
        // The task runs on the IO dispatcher inside the given lifecycle scope, so it is cancelled
        // when that scope's lifecycle ends.
        scope.launch(Dispatchers.IO, block = BackgroundTaskLambda(this, name, 2))
    }

    /**
     * A custom type keeps the caller's label; each listed type maps to a string resource, and any
     * other type, such as TYPE_OTHER, gives the "other" string.
     */
    fun Context.getLabelForType(type: Int, label: String): String = if (type == Phone.TYPE_CUSTOM) {
        label
    } else {
        getString(
            when (type) {
                Phone.TYPE_HOME -> R.string.home
                Phone.TYPE_MOBILE -> R.string.mobile
                Phone.TYPE_WORK -> R.string.work
                Phone.TYPE_MAIN -> R.string.main_number
                Phone.TYPE_FAX_HOME -> R.string.home_fax
                Phone.TYPE_FAX_WORK -> R.string.work_fax
                Phone.TYPE_PAGER -> R.string.pager
                else -> R.string.other
            }
        )
    }

    /**
     * These readers look the column up by name on each call, so the column must be in the cursor's
     * projection.
     */
    fun Cursor.getString2(columnName: String): String? = getString(getColumnIndex(columnName))

    fun Cursor.getInt(columnName: String): Int = getInt(getColumnIndex(columnName))

    fun Cursor.getLong(columnName: String): Long = getLong(getColumnIndex(columnName))

    /**
     * isNull is checked first, so a NULL _id gives null instead of a number.
     */
    fun Cursor.getIdOrNull(): Long? =
        if (isNull(getColumnIndex("_id"))) null else getLong(getColumnIndex("_id"))

    /**
     * Whatever stops the activity from starting, the user sees the same no_app_found toast.
     */
    fun Context.startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show()
        }
    }


    fun Context.queryEach(
        uri: Uri,
        projection: Array<String>,
        callback: (Cursor) -> Unit
    ) {
        try {
            // A null cursor ends the call quietly. use closes the cursor even if the callback
            // throws, and an empty result never calls the callback.
            val cursor = contentResolver.query(uri, projection, null, null, null) ?: return
            cursor.use { c ->
                if (c.moveToFirst()) {
                    do {
                        callback.invoke(c)
                    } while (c.moveToNext())
                }
            }
        } catch (ignored: Exception) {}
    }

    fun View.hide() {
        visibility = View.GONE
    }

    fun View.show2() {
        visibility = View.VISIBLE
    }

    fun View.setVisible(visible: Boolean) {
        if (visible)
            show2()
        else
            hide()
    }

    /**
     * Unlike hide, INVISIBLE keeps the view's space in the layout.
     */
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        if (visible)
            view.show2()
        else
            view.visibility = View.INVISIBLE
    }

    fun View.fadeEnabled(enabled: Boolean) {
        // The alpha animates to full or 0.4 over 250 ms, while isEnabled changes at once.
        val alpha = if (enabled) 1.0f else 0.4f
        animate()
            .alpha(alpha)
            .setDuration(250L)
            .start()

        isEnabled = enabled
    }

    // The same helpers in the form the callers write them: TelephonyUtils.hide(view), with the
    // receiver as the first argument.
    @JvmName("databaseOf") fun getDatabase(context: Context) = context.getDatabase()
    /**
     * The JvmName renames are needed because an extension such as Context.getContactDao() compiles
     * to a static getContactDao(Context), the same JVM signature as this function; names with no
     * matching extension, such as getConfig or showView, need none.
     */
    @JvmName("contactDaoOf") fun getContactDao(context: Context) = context.getContactDao()
    @JvmName("blockedNumberDaoOf") fun getBlockedNumberDao(context: Context) = context.getBlockedNumberDao()
    @JvmName("contactsRepoOf") fun getContactsRepo(context: Context) = context.getContactsRepo()
    /**
     * getConfig returns the same AppPreferences as getContactsRepo under another name, and
     * getPhoneAccounts does the same for getCallCapableAccounts.
     */
    fun getConfig(context: Context) = context.getContactsRepo()
    @JvmName("callCapableAccountsOf") fun getCallCapableAccounts(context: Context) = context.getCallCapableAccounts()
    fun getPhoneAccounts(context: Context) = context.getCallCapableAccounts()
    fun getCallState(call: Call?) = call.getStateCompat()
    @JvmName("hideKeyboardOf") fun hideKeyboard(activity: Activity, view: EditText) = activity.hideKeyboard(view)
    @JvmName("showKeyboardOf") fun showKeyboard(activity: Activity, view: EditText) = activity.showKeyboard(view)
    @JvmName("sendMessageOf") fun sendMessage(activity: BaseActivity, recipient: String) = activity.sendMessage(recipient)
    @JvmName("labelForTypeOf") fun getLabelForType(context: Context, type: Int, label: String) = context.getLabelForType(type, label)
    @JvmName("string2Of") fun getString2(cursor: Cursor, columnName: String) = cursor.getString2(columnName)
    @JvmName("intOf") fun getInt(cursor: Cursor, columnName: String) = cursor.getInt(columnName)
    @JvmName("longOf") fun getLong(cursor: Cursor, columnName: String) = cursor.getLong(columnName)
    @JvmName("idOrNullOf") fun getIdOrNull(cursor: Cursor) = cursor.getIdOrNull()
    @JvmName("startActivitySafelyOf") fun startActivitySafely(context: Context, intent: Intent) = context.startActivitySafely(intent)
    @JvmName("queryEachOf") fun queryEach(context: Context, uri: Uri, projection: Array<String>, callback: (Cursor) -> Unit) =
        context.queryEach(uri, projection, callback)
    @JvmName("hideOf") fun hide(view: View) = view.hide()
    fun hideView(view: View) = view.hide()
    @JvmName("show2Of") fun show2(view: View) = view.show2()
    fun show(view: View) = view.show2()
    fun showView(view: View) = view.show2()
    @JvmName("setVisibleOf") fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
    @JvmName("fadeEnabledOf") fun fadeEnabled(view: View, enabled: Boolean) = view.fadeEnabled(enabled)
}
