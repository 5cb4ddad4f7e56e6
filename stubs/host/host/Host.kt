// The entry point to the host's stand-ins: sets up, under Robolectric, the phone the app runs on.
package host

import com.fensanor.contact.icontact.database.AppDatabase
import android.Manifest
import android.app.Application
import android.app.role.RoleManager
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.telecom.TelecomManager
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import telephony.TelephonyUtils
import java.io.File

/**
 * `Host.install(app)` does all its steps (the last points the wallpaper list at the local
 * WallpaperServer); each is callable alone, so a test can leave one out
 * (say, to see the app without its permissions or without being the default dialer).
 */
object Host {
    /** The seed data, found from the project's root (Maven's basedir). */
    val SEED_FILE = File(System.getProperty("basedir") ?: ".", "stubs/host/seed.json")

    /** What a user grants the app at its first start. */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.RECORD_AUDIO,
    )

    fun install(app: Application, seed: Boolean = true) {
        // A new phone: the app's database is opened afresh, not kept from an earlier test. It is
        // opened here, before the app starts, so that work an earlier test left running (a sync)
        // finds this one instead of opening its own phone's again, with that phone's favorites.
        synchronized(AppDatabase) {
            AppDatabase.instance = null
            TelephonyUtils.getDatabase(app)
        }
        registerProviders()
        if (seed) seed(app)
        grantPermissions(app)
        makeDefaultDialer(app)
        WallpaperServer.install(app)
    }

    /** Empty contacts, call-log and blocked-numbers providers, fresh for each test. */
    fun registerProviders() {
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        Robolectric.setupContentProvider(BlockedNumberProvider::class.java, BlockedNumberContract.AUTHORITY)
    }

    /** Fills the providers from [file]; needs none of the app's permissions. */
    fun seed(app: Application, file: File = SEED_FILE) =
        HostProvider.asHost { Seed(app.contentResolver, file.parentFile).load(JSONObject(file.readText())) }

    fun grantPermissions(app: Application, vararg permissions: String = PERMISSIONS) =
        shadowOf(app).grantPermissions(*permissions)

    /** What the user's "set as default phone app" choice leaves: telecom's setting and the dialer role. */
    fun makeDefaultDialer(app: Application) {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadowOf(app.getSystemService(RoleManager::class.java)).apply {
            addAvailableRole(RoleManager.ROLE_DIALER)
            addHeldRole(RoleManager.ROLE_DIALER)
        }
    }
}
