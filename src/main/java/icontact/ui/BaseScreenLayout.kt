/*
 * Abstract ConstraintLayout base for screens that expose a speaker ImageView and take a voice
 * result string. It also holds an optional coroutine scope and result listener, plus a helper that
 * disables a button and dims it to half opacity.
 */
package icontact.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope

abstract class BaseScreenLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    abstract val viewSpeaker: ImageView
    var scope: CoroutineScope? = null
    var screenResult: FavoritesScrollListener? = null

    abstract fun setVoiceResult(result: String)

    companion object {
        @JvmStatic
        fun setButtonEnabled(button: ImageView, enabled: Boolean) {
            button.isEnabled = enabled
            button.alpha = if (enabled) 1f else 0.5f
        }
    }
}
