/*
 * Routes recognized speech to whichever search input is active and applies window insets as
 * padding on the primary layout of MainActivity.
 */
package app.ui

import android.app.Activity
import android.speech.RecognizerIntent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fensanor.contact.icontact.MainActivity
import app.ui.binding.ContactSearchBinding

/**
 * Combined handler for speech input results and window insets.
 */
class SpeechResultHandler(private val activity: MainActivity) :
    ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    override fun onActivityResult(result: ActivityResult) {
        val resultData = result.getData()
        // A cancelled or failed recognition, or a result without data, changes nothing.
        if (result.resultCode != Activity.RESULT_OK || resultData == null) {
            return
        }
        val results = resultData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (results == null || results.isEmpty()) return
        // Only the first candidate is used, and an empty one is ignored.
        val voiceText = results[0] ?: return
        if (voiceText.isNotEmpty()) {
            // A visible picker dialog takes the text in its search bar. Otherwise the text goes to
            // the current search fragment, and if there is none it is dropped.
            if (activity.pickerDialog?.isVisible == true) {
                activity.pickerDialog?.let { picker ->
                    val pickBinding = picker.binding as ContactSearchBinding
                    pickBinding.searchBar.setVoice(voiceText)
                }
            } else {
                activity.baseSearchFragment?.onSearchText(voiceText)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 519: system bars mask (status bars, navigation bars, caption bar, system overlays)
        val dataInsets = insets.getInsets(519)
        // Top is set to 0, so only the side and bottom insets pad the layout.
        activity.binding.primary.setPadding(
            dataInsets.left,
            0,
            dataInsets.right,
            dataInsets.bottom
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
