/*
 * Delays a runnable until the activity window next draws, then stops watching draws once the
 * activity reports being fully drawn or ten seconds pass with nothing pending. execute stores the
 * runnable and forces a redraw, onDraw runs it, and run removes the draw listener. Removal is
 * posted rather than done inside onDraw because ViewTreeObserver rejects removing a draw listener
 * during onDraw.
 */
package app.support

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import app.dispatch.DispatchRunnable

class FullyDrawnDrawGate(val activity: ComponentActivity) :
    RunnerAppCompatDelegateAppCompatDelegateImplV14, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Holds at most one runnable; a second execute before the next draw replaces the first.
     */
    var pendingRunnable: Runnable? = null
    var onDrawScheduled: Boolean = false

    // Draws are watched for at most 10 seconds after creation.
    val endWatchTimeMillis: Long = SystemClock.uptimeMillis() + 10000

    fun attachDrawListener(view: View) {
        if (!this.onDrawScheduled) {
            this.onDrawScheduled = true
            view.getViewTreeObserver().addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        this.pendingRunnable = runnable
        val view = this.activity.getWindow().getDecorView()
        if (this.onDrawScheduled) {
            // invalidate must be called on the main thread; other threads use postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.invalidate()
            } else {
                view.postInvalidate()
            }
        } else {
            view.postOnAnimation(DispatchRunnable(this, 4))
        }
    }

    override fun onDraw() {
        val runnable = this.pendingRunnable
        if (runnable != null) {
            runnable.run()
            this.pendingRunnable = null
            var reported = false
            val componentActivity = this.activity
            val fullyDrawnReporter = componentActivity.getFullyDrawnReporter()
            synchronized(fullyDrawnReporter.mLock) {
                if (fullyDrawnReporter.mReportedFullyDrawn) {
                    reported = true
                }
            }
            // Stop listening once the activity has reported being fully drawn.
            if (reported) {
                this.onDrawScheduled = false
                componentActivity.getWindow().getDecorView().post(this)
            }
        } else {
            // With nothing pending, only a draw after the deadline ends watching; a draw at
            // exactly the deadline does not.
            if (SystemClock.uptimeMillis() > this.endWatchTimeMillis) {
                this.onDrawScheduled = false
                this.activity.getWindow().getDecorView().post(this)
            }
        }
    }

    override fun run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this)
    }
}
