/*
 * Click listener for the settings screen, chosen by kind: kind 0 cycles the stored app theme and
 * recreates the activity, kinds 2 and 3 toggle the dialpad beep and vibration flags, and the other
 * kinds open separate settings activities. Each preference change reads the stored value, writes
 * the new one, then refreshes the matching settings row so it shows the new state.
 */
package app.contact.ui

import android.content.Intent
import android.view.View
import app.ui.binding.SettingsBinding
import com.fensanor.contact.icontact.LanguageActivity
import com.fensanor.contact.icontact.ui.block.BlockListActivity
import com.fensanor.contact.icontact.ui.fakecall.FakeSettingActivity
import com.fensanor.contact.icontact.ui.premium.PremiumActivity
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import telephony.TelephonyUtils

class SettingsClickListener(val fragment: SettingFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(iv: View) {
        when (kind) {
            0 -> {
                var currentMode = TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .getInt("theme_app", 0)

                // Cycles 0 to 1 to 2 and back to 0. A stored value other than 0 or 1 resets to 0.
                currentMode = when (currentMode) {
                    0 -> 1
                    1 -> 2
                    else -> 0
                }

                TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .apply {
                        // SharedPreferences apply updates the in-memory value at once and writes
                        // to disk in the background, so the row refresh and recreate below already
                        // read the new mode.
                        edit().putInt("theme_app", currentMode).apply()
                    }

                (fragment.binding as SettingsBinding).itemTen.updateThemeStatus()
                // Recreates the activity so its views are rebuilt with the stored mode. Nothing
                // happens when the fragment is detached.
                if (fragment.activity != null) fragment.activity!!.recreate()
            }
            1 -> {
                fragment.startActivity(Intent(fragment.context, WallpaperActivity::class.java))
            }
            2 -> {
                // A missing key reads as true, so the first click turns beeps off.
                val currentFlag = TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .getBoolean("dialpad_beeps", true)

                TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .apply {
                        edit().putBoolean("dialpad_beeps", !currentFlag).apply()
                    }
                (fragment.binding as SettingsBinding).itemNine.updateBeepsStatus()
            }
            3 -> {
                // A missing key reads as true here too, so the first click disables vibration.
                val currentFlag = TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .getBoolean("dialpad_vibration", true)

                TelephonyUtils.getContactsRepo(iv.context)
                    .preferences
                    .apply {
                        edit().putBoolean("dialpad_vibration", !currentFlag).apply()
                    }
                (fragment.binding as SettingsBinding).itemEleven.updateVibrationStatus()
            }
            4 -> {
                fragment.startActivity(Intent(fragment.context, BlockListActivity::class.java))
            }
            5 -> {
                fragment.startActivity(Intent(fragment.context, FakeSettingActivity::class.java))
            }
            6 -> {
                fragment.startActivity(Intent(fragment.context, LanguageActivity::class.java).apply {
                    putExtra("start_from", true)
                })
            }
            else -> {
                // Any kind outside 0 to 6 opens the premium screen.
                fragment.startActivity(Intent(fragment.context, PremiumActivity::class.java))
            }
        }
    }
}
