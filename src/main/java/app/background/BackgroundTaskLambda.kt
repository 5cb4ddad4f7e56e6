package app.background

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.AppPreferences
import java.io.File

/**
 * Background tasks by [caseId].
 * Kind 2 (TelephonyUtils.launchInScope, after a new background image is saved): receiver is a
 * Context and argument the path of the image file left over; the file is deleted unless it is the
 * one saved as the background. Other kinds do nothing yet.
 */
class BackgroundTaskLambda(
    val receiver: Any?,
    val argument: Any?,
    val caseId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (caseId == 2) {
            val context = receiver as Context
            val path = argument as String
            // The callers save the new background right after launching this: read it once they have.
            val saved = withContext(Dispatchers.Main) {
                AppPreferences(context).prefs.getString("path_background", null)
            }
            if (path != saved) File(path).delete()
        }
    }
}
