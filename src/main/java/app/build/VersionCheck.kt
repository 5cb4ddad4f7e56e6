/*
 * Answers whether the device runs Android S or later, and counts an R-based preview build as S
 * when its codename sorts at or after "S". Loading the object also queries four extension versions
 * on API 30 and up, and each result is discarded. isAtLeastS needs no setup, because
 * isAtLeastCodename reads the build codename directly.
 */
package app.build

import android.os.Build
import compat.ExtensionVersion
import java.util.Locale

object VersionCheck {

    @JvmField
    val DEFAULT_FLAG = 0

    init {
        // Extension version lookups; the results are not kept
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            ExtensionVersion.read(30)
        }
        if (sdkInt >= 30) {
            ExtensionVersion.read(31)
        }
        if (sdkInt >= 30) {
            ExtensionVersion.read(33)
        }
        if (sdkInt >= 30) {
            ExtensionVersion.read(1000000)
        }
    }

    @JvmStatic
    fun isAtLeastS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isAtLeastCodename("S"))

    // Compares a preview codename with the given one; release builds never match
    @JvmStatic
    fun isAtLeastCodename(name: String): Boolean {

        val currentCodeName = Build.VERSION.CODENAME

        // Release builds report "REL", so there is no preview codename to compare and the check
        // fails.
        if (currentCodeName == "REL") return false

        val currentVersion = currentCodeName.uppercase(Locale.ROOT)
        // Only "BAKLAVA" gets a number. If exactly one side is BAKLAVA, that side ranks higher:
        // current BAKLAVA against target "Z" gives 1, which returns true, while current "Z"
        // against target BAKLAVA gives -1.
        val x = if (currentVersion == "BAKLAVA") 0 else null
        val targetVersion = name.uppercase(Locale.ROOT)
        val y = if (targetVersion == "BAKLAVA") 0 else null

        val comparingCode =
            if (x != null && y != null) {
                compareValues(x, y)
            }

            else if (x == null && y == null) {
                // Otherwise plain string order decides, so current "T" against target "S" compares
                // positive and returns true.
                currentVersion.compareTo(targetVersion)
            }

            else {
                if (x == null) -1 else 1
            }

        return comparingCode >= 0
    }
}
