package icontact.ui

import android.media.AudioManager
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.screen.IosScreen
import app.contact.ui.DetailCoroutine
/* Library-only imports (used only by the wrapped library copies below):
import holder.SuspendHolder
*/
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.ScreenLoadBlock
import telephony.getAudioManager
/* Library-only imports (used only by the wrapped library copies below):
import work.Operation
import work.Runner
*/

/**
 * kind picks the action and target is cast to match; a mismatch throws ClassCastException.
 */
internal class ActionCoroutine(private val target: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val screen = target as IosScreen
                // Loading runs on the IO dispatcher; setList runs after it returns, back on the
                // caller's context.
                withContext(Dispatchers.IO, ScreenLoadBlock(screen, 8))
                IosScreen.listViewOf(screen).setList(screen.items)
                return Unit
            }
            /* Library copy (WorkManager-style suspending source, kind 1): this app does not reach it.
            1 -> {
                return (target as SuspendHolder).source.fetch()
            }
            */
            2 -> {
                val activity = target as ActivityCall
                // Mode 0 skips the IO work; the activity finishes in either case.
                if (activity.getAudioManager().mode != AudioManager.MODE_NORMAL) {
                    withContext(Dispatchers.IO, DetailCoroutine(activity, 1))
                }
                activity.finish()
                return Unit
            }
            /* Library copies (WorkManager-style runner, operation and future, kinds 3, 4 and else): this app does not reach them.
            3 -> {
                val runner = target as Runner
                runner.delegate.process()
                return Unit
            }
            4 -> {
                val operation = target as Operation
                operation.perform()
                return Unit
            }
            else -> {
                return (target as ea.m_2).V()
            }
            */
        }
        return Unit
    }
}
