/*
 * Serves the call screen as both an insets listener and a speech-recognition result callback.
 * Insets pad the content view by the system bar sizes and are returned unconsumed. A successful
 * recognition passes its first transcript, if it is non-empty, to the base screen.
 */
package app.ui

import android.app.Activity
import android.speech.RecognizerIntent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fensanor.contact.icontact.ActivityCall

class VoiceResultListener(val activity: ActivityCall): ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        activity.binding.screen.binding.contentView.setPadding(
                innerPadding.left,
                innerPadding.top,
                innerPadding.right,
                innerPadding.bottom
        )

        return insets
    }

    override fun onActivityResult(result: ActivityResult) {

        if (result.resultCode == Activity.RESULT_OK) {
            val returnedText = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // Missing data, a missing results extra and an empty list all stop here.
            if (returnedText.isNullOrEmpty()) return

            // Only the first alternative is used, and nothing is set if it is null or empty.
            returnedText[0]?.takeIf { it.isNotEmpty() }?.let {

                activity.baseScreen.setVoiceResult(it)
            }
        }
    }
}
