/*
 * A suspend function that runs in a coroutine and casts its untyped scope to the type each mode
 * needs. It refreshes a fragment's blocked-number list, resets an ActivityCall's audio mode to
 * normal, downloads and stores an ads config for AdsStartup, or releases a fake call's player and
 * vibrator. A scope of the wrong type for the mode throws ClassCastException. Only mode 0 returns
 * a value of its own.
 */
package app.contact.ui

import android.content.SharedPreferences
import android.media.AudioManager
import ads.init.AdsStartup
import app.prefs.appPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.admob.item.ItemAds
import com.fensanor.contact.icontact.ui.fakecall.ActivityFakeCall
import kotlinx.coroutines.CoroutineScope
import telephony.getAudioManager
import telephony.getBlockedNumbers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

class DetailCoroutine(private val scope: Any, private val mode: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any {
        val fragment = scope
        when (mode) {
            0 -> {
                val f = fragment as ContactInfoFragment
                // Clearing first makes the list a copy of the current blocked numbers. addAll
                // returns true when anything was added: three numbers give true, and an empty
                // result gives false.
                f.blockedNumbers.clear()
                val list = f.binding.contentLayout.context.getBlockedNumbers()
                return f.blockedNumbers.addAll(list)
            }
            1 -> {
                val contractCall = fragment as ActivityCall
                try {
                    // Any failure while setting the audio mode is ignored.
                    contractCall.getAudioManager().mode = AudioManager.MODE_NORMAL
                } catch (e: Exception) {
                }

            }
            2 -> {
                val loadAds = fragment as AdsStartup
                // The address is a setting (pref "url_ads_config"), by default the app's own.
                val urlString = loadAds.act.appPreferences().prefs.getString("url_ads_config", "https://files.example/ads/config.json")!!

                // Lines are joined without newlines, which JSON still parses because newlines
                // between tokens are only whitespace. Any failure, such as a bad URL or a network
                // error, yields an empty string, and then nothing is stored.
                val jsonString = StringBuilder()
                val data = try {
                    val url = URL(urlString)
                    BufferedReader(InputStreamReader(url.openStream())).use { bufferedReader ->
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            jsonString.append(line)
                        }
                    }
                    jsonString.toString()
                } catch (e: Exception) {
                    ""
                }
                if (data.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<ItemAds>() {}.type
                        val list = Gson().fromJson<ItemAds?>(data, type)
                        // A body of "null" parses to null, and a parse error is swallowed; in both
                        // cases the preferences are left as they were.
                        if (list !== null) {
                            (loadAds.act as MainActivity).appPreferences().saveItemAds(list)
                            val preferences = (loadAds.act as MainActivity).appPreferences()
                            // The time under "time_fist" is written only after a successful save,
                            // so it records the last fetch that was stored.
                            val currentTimeMillis = System.currentTimeMillis()
                            val editor = (preferences.store as SharedPreferences).edit()
                            editor.putLong("time_fist", currentTimeMillis)
                            editor.apply()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                val holder = fragment as ActivityFakeCall
                val mediaPlayer = holder.mediaPlayer
                val vibrator = holder.vibrator
                // Stops only while playing, then releases the player; stop errors are swallowed so the
                // vibrator is still cancelled and both fields are still cleared.
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        try {
                            player.stop()
                        } catch (e: java.lang.Exception) {
                        }

                    }
                    player.release()
                }
                // Errors while cancelling the vibrator are swallowed too.
                vibrator?.let { activeVibrator ->
                    try {
                        activeVibrator.cancel()
                    } catch (e: java.lang.Exception) {
                    }
                }
                holder.mediaPlayer = null
                holder.vibrator = null
            }
        }
        // Modes 1, 2 and the default branch all end here and return Unit.
        return Unit
    }

}
