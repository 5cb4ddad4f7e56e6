package app.dispatch

/* Library-only imports: only the wrapped library branches below use them.
import android.animation.ValueAnimator
import android.app.Activity
*/
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
/* Library-only imports: only the wrapped library branches below use them.
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
*/
import android.view.View
/* Library-only import: only the wrapped library branch 19 uses it.
import android.view.inputmethod.InputMethodManager
*/
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
/* Library-only imports: only the wrapped library branch 2 uses them.
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.j0_2
*/

/* Library-only imports: only the wrapped library branches 17 and 20 use them.
import app.callback.ResultCallback
import app.client.ServiceClient
import app.common.DefaultProvider
*/
/* Library-only import: only the wrapped library branch 19 uses it.
import app.compat.ContextHelper
*/
/* Library-only import: only the wrapped library branch 20 uses it.
import app.connect.PendingConnection
*/
/* Library-only imports: only the wrapped library branches below use them.
import app.emoji.FontMetadataLoader
import app.field.DropdownDelegate
import app.field.IconDelegate
import app.font.FontSupport
import app.io.FileMapper
*/
import app.list.ListUpdater
/* Library-only import: only the wrapped library branch 20 uses it.
import app.listener.ConnectionListener
*/
/* Library-only imports: only the wrapped library branches below use them.
import app.metadata.FontMetadata
import app.recreate.ActivityRelauncher
import app.recreate.RecreateWatcher
import app.sheet.SettlingTracker
import app.support.FrameReporter
import app.support.FullyDrawnDrawGate
import app.tasks.DeferredTask
import app.tracing.TraceHelper
import app.transition.SeekEndListener
import app.transition.TransitionEvents
import app.typeface.TypefaceHelper
*/
import app.ui.binding.ContactSearchBinding
import app.contact.view.PickContactView
import app.contact.view.BaseBindingView
import telephony.getAudioManager
import telephony.getContactsRepo
import telephony.hideKeyboardSafely
/* Library-only import: only the wrapped library else branch uses it.
import app.work.TaskQueue
*/

/* Library-only imports: only the wrapped library branches below use them.
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
*/
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.ui.fakecall.ActivityFakeCall
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity

/**
 * A Runnable that chooses its work by kind. For each kind, target must be the type that branch
 * casts it to, or run() throws ClassCastException.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            /* Library copies, kinds 0-9 (dynamicanimation + transition, Material SideSheet/EndIcon/TextInputLayout, lifecycle-process, emoji2, androidx.activity, androidx.core ActivityRecreator): this app does not reach them.
            0 -> {
                val handler = (target as FrameAnimationHandler).callbackProvider.handler as FrameAnimationHandler
                run {
                    val currentTime = SystemClock.uptimeMillis()
                    val callbacks = handler.callbacks
                    val now = SystemClock.uptimeMillis()
                    var i = 0
                    while (i < callbacks.size) {
                        val callback = callbacks[i] as SpringMotion?
                        if (callback == null) {
                            i++
                            continue
                        }

                        // Skip callbacks whose delayed start time has not been reached yet.
                        val delays = handler.delayedStartTimes
                        val startTime = delays[callback] as Long?
                        if (startTime != null) {
                            // A start time at or after now is still pending. Once it is reached
                            // the entry is removed so later frames skip this check.
                            if (startTime >= now) {
                                i++
                                continue
                            }
                            delays.remove(callback)
                        }

                        // A lastFrameTime of 0 marks the first frame. That frame only records the
                        // time and pushes the current value without stepping. It is reset to 0 on
                        // finish so a restart begins the same way.
                        if (callback.lastFrameTime == 0L) {
                            callback.lastFrameTime = currentTime
                            callback.setPropertyValue(callback.value)
                        } else {
                            val previousFrameTime = callback.lastFrameTime
                            callback.lastFrameTime = currentTime
                            val durationScale = SpringMotion.animationHandler().durationScale
                            // A zero duration scale means animations are turned off. The step then
                            // becomes Int.MAX_VALUE ms, which settles the spring in one frame and
                            // avoids dividing by zero. Otherwise elapsed time is divided by the
                            // scale: 16 ms at scale 0.5 gives a 32 ms step.
                            val timeDelta = if (durationScale == 0f) {
                                Int.MAX_VALUE.toLong()
                            } else {
                                ((currentTime - previousFrameTime) / durationScale).toLong()
                            }
                            var animationFinished = false
                            if (callback.endRequested) {
                                // Float.MAX_VALUE in pendingPosition means no pending final
                                // position. It is reset to that value once applied.
                                if (callback.pendingPosition != Float.MAX_VALUE) {
                                    callback.spring.finalPosition = callback.pendingPosition.toDouble()
                                    callback.pendingPosition = Float.MAX_VALUE
                                }
                                callback.value = callback.spring.finalPosition.toFloat()
                                callback.velocity = 0f
                                callback.endRequested = false
                                animationFinished = true
                            } else {
                                if (callback.pendingPosition != Float.MAX_VALUE) {
                                    // Multiple-pass update since force has changed.
                                    val lastValueBeforeForceDecrease = callback.spring.updateValues(
                                        callback.value.toDouble(),
                                        callback.velocity.toDouble(),
                                        timeDelta / 2
                                    )
                                    callback.spring.finalPosition = callback.pendingPosition.toDouble()
                                    callback.pendingPosition = Float.MAX_VALUE
                                    val finalUpdate = callback.spring.updateValues(
                                        lastValueBeforeForceDecrease.value.toDouble(),
                                        lastValueBeforeForceDecrease.velocity.toDouble(),
                                        timeDelta / 2
                                    )
                                    callback.value = finalUpdate.value
                                    callback.velocity = finalUpdate.velocity
                                } else {
                                    val finalUpdate = callback.spring.updateValues(
                                        callback.value.toDouble(),
                                        callback.velocity.toDouble(),
                                        timeDelta
                                    )
                                    callback.value = finalUpdate.value
                                    callback.velocity = finalUpdate.velocity
                                }
                                callback.value =
                                    Math.min(Math.max(callback.value, callback.minValue), callback.maxValue)

                                val spring = callback.spring
                                // The spring ends only when both speed and distance to
                                // finalPosition are under their thresholds. It then snaps exactly
                                // onto finalPosition.
                                if (Math.abs(callback.velocity) < spring.velocityThreshold &&
                                    Math.abs(callback.value - spring.finalPosition.toFloat()) < spring.valueThreshold
                                ) {
                                    callback.value = callback.spring.finalPosition.toFloat()
                                    callback.velocity = 0f
                                    animationFinished = true
                                }
                            }

                            // Clamped again here because the endRequested branch sets value to
                            // finalPosition without the clamp above, and finalPosition may lie
                            // outside minValue..maxValue.
                            callback.value = Math.max(Math.min(callback.value, callback.maxValue), callback.minValue)
                            callback.setPropertyValue(callback.value)

                            if (animationFinished) {
                                val endListeners = callback.endListeners

                                callback.running = false
                                val animationHandler = SpringMotion.animationHandler()
                                animationHandler.delayedStartTimes.remove(callback)
                                val handlerCallbacks = animationHandler.callbacks
                                val removedPosition = handlerCallbacks.indexOf(callback)
                                if (removedPosition >= 0) {
                                    // The slot is set to null, not removed, so indexes in the
                                    // frame loop stay valid. Null slots are skipped and are only
                                    // compacted after the loop, once listDirty is set.
                                    handlerCallbacks[removedPosition] = null
                                    animationHandler.listDirty = true
                                }
                                callback.lastFrameTime = 0L

                                callback.startValueIsSet = false

                                var j = 0
                                while (j < endListeners.size) {
                                    if (endListeners[j] != null) {
                                        val listener = endListeners[j] as SeekEndListener
                                        val endValue = callback.value
                                        val controller = listener.controller
                                        val notification = TransitionEvents.ON_END
                                        val transition = controller.transition
                                        // An end value below 1 seeks the transition to its full
                                        // duration, resets it to its start state and clears its
                                        // animators. ON_END then goes to the child's cloneParent,
                                        // which was detached before seeking. Otherwise ON_END is
                                        // sent from the transition itself.
                                        if (endValue < 1.0f) {
                                            val totalDuration = transition.totalDuration
                                            val child = transition.getTransitionAt(0)
                                            val cloneParent = child.cloneParent
                                            child.cloneParent = null
                                            transition.setCurrentPlayTime(-1L, controller.currentPlayTime)
                                            transition.setCurrentPlayTime(totalDuration, -1L)
                                            controller.currentPlayTime = totalDuration
                                            controller.resetToStartState?.run()
                                            transition.animators.clear()
                                            cloneParent?.notifyListeners(cloneParent, notification, true)
                                        } else {
                                            transition.notifyListeners(transition, notification, false)
                                        }
                                    }
                                    j++
                                }

                                // Clean up the animation end listeners.
                                run {
                                    // Walks backward so that removeAt does not shift indexes still
                                    // to be visited.
                                    var k = endListeners.size - 1
                                    while (k >= 0) {
                                        if (endListeners[k] == null) {
                                            endListeners.removeAt(k)
                                        }
                                        k--
                                    }
                                }
                            }
                        }
                        i++
                    }
                    if (handler.listDirty) {
                        run {
                            // Null slots are compacted from the end for the same reason. This
                            // happens only after the loop has finished indexing the list.
                            var k = callbacks.size - 1
                            while (k >= 0) {
                                if (callbacks[k] == null) {
                                    callbacks.removeAt(k)
                                }
                                k--
                            }
                        }
                        // The duration-scale listener API exists only from API 33. The listener is
                        // dropped once no spring is left to rescale.
                        if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                            val scaleListenerHolder = handler.scaleListenerHolder
                            ValueAnimator.unregisterDurationScaleChangeListener(
                                scaleListenerHolder.target as DurationScaleListener
                            )
                            scaleListenerHolder.target = null
                        }
                        handler.listDirty = false
                    }

                    // The next frame is posted only while callbacks remain. With an empty list the
                    // frame loop stops until a new spring is added.
                    if (callbacks.size > 0) {
                        val scheduler = handler.scheduler
                        val frameRunnable = handler.frameRunnable
                        (scheduler.target as Choreographer).postFrameCallback(RunnableFrameCallback(frameRunnable))
                    }
                }
            }

            1 -> {
                val tracker = target as SettlingTracker
                run {
                    // The flag is cleared before this step runs, so a later settle request is not
                    // seen as already posted.
                    tracker.settlingPosted = false
                    val behavior = tracker.behavior as SideSheetBehavior<*>
                    val dragHelper = behavior.i

                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState)
                    } else if (behavior.h == 2) {
                        behavior.w(tracker.targetState)
                    }
                }
            }

            2 -> {
                val processOwner = target as j0_2
                run {
                    val registry = processOwner.f
                    if (processOwner.b == 0) {
                        processOwner.c = true
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    // ON_STOP is sent only once the pause flag c is set, either just above or by
                    // an earlier run. Stop therefore never comes before pause.
                    if (processOwner.a == 0 && processOwner.c) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        processOwner.d = true
                    }
                }
            }

            3 -> {
                val loader = target as FontMetadataLoader
                run {
                    // With no callback registered there is nothing to deliver, so the fetch is
                    // skipped.
                    synchronized(loader.lock) { if (loader.callback == null) return }
                    try {
                        val fontInfo = loader.retrieveFontInfo()

                        val resultCode = fontInfo.resultCode
                        if (resultCode == 2) {
                            synchronized(loader.lock) {}
                        }
                        // Any non-zero result is thrown and handled by the catch below. There it
                        // is reported through E, and cleanUp still runs.
                        if (resultCode != 0) {
                            throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                        }

                        val data = try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                            val loadEmojiFont = try {
                                TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                            } finally {
                                Trace.endSection()
                            }

                            val byteBuffer = FileMapper.map(loader.context, fontInfo.uri)

                            // A missing mapped file and a failed typeface give the same error.
                            if (byteBuffer == null || loadEmojiFont == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            // Each endSection sits in a finally block so trace sections are closed
                            // even when loading throws.
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                FontMetadata(loadEmojiFont, FontSupport.readMetadata(byteBuffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // The callback is read and invoked under the same lock used for the early
                        // check. A throw from F is caught below and reported through E as well.
                        synchronized(loader.lock) {
                            loader.callback?.F(data)
                        }
                        loader.cleanUp()
                    } catch (t: Throwable) {
                        synchronized(loader.lock) {
                            loader.callback?.E(t)
                        }
                        loader.cleanUp()
                    }
                }
            }

            4 -> {
                val drawGate = target as FullyDrawnDrawGate
                run {
                    // Run at most once, because pendingRunnable is cleared after it runs. If run()
                    // throws, the runnable is kept.
                    val drawListener = drawGate.pendingRunnable ?: return  // Exit early if no listener
                    drawListener.run()
                    drawGate.pendingRunnable = null
                }
            }

            5 -> {
                FrameReporter.onFrame(target as FrameReporter)
            }

            6 -> {
                val iconDelegate = target as IconDelegate
                iconDelegate.setIconVisible(true)
            }

            7 -> {
                val dropdownDelegate = target as DropdownDelegate
                val isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing
                dropdownDelegate.setDropdownShowing(isPopupShowing)
                // The popup state seen in this post is stored for later checks.
                dropdownDelegate.wasPopupShowing = isPopupShowing
            }

            8 -> {
                (target as TextInputLayout).e.requestLayout()
            }

            9 -> {
                val activity = target as Activity
                // A finishing activity is not recreated.
                if (!activity.isFinishing) {
                    val mainHandler = ActivityRelauncher.mainHandler
                    val relaunchMethod = ActivityRelauncher.relaunchMethod
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28 the watcher path needs a stop method, and on 26 and 27 it
                        // also needs relaunchMethod. Without them the activity is simply
                        // recreated.
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) &&
                            (ActivityRelauncher.primaryStopMethod != null || ActivityRelauncher.fallbackStopMethod != null)
                        ) {
                            try {
                                val token = ActivityRelauncher.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRelauncher.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val watcher = RecreateWatcher(activity)
                                        application.registerActivityLifecycleCallbacks(watcher)
                                        mainHandler.post(DeferredTask(7, watcher, token))
                                        // Android 8.0 and 8.1 need a direct relaunch request on the activity thread.
                                        val needsRelaunchCall = sdkInt == 26 || sdkInt == 27
                                        try {
                                            if (needsRelaunchCall) {
                                                relaunchMethod.invoke(
                                                    activityThread,
                                                    token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted from a finally block so the watcher cleanup
                                            // is queued even when the relaunch call throws.
                                            mainHandler.post(DeferredTask(8, application, watcher))
                                        }
                                        return
                                    }
                                }
                            } catch (t: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            */

            10 -> {
                val fragmentActivity = target as FragmentActivity
                fragmentActivity.hideKeyboardSafely()
            }

            11 -> {
                val function = target as kotlin.jvm.functions.Function0<*>
                function.invoke()
            }

            /* Library copies, kinds 12-14 (Material MaterialButton, Material Carousel, ironSource LevelPlayNativeAd): this app does not reach them.
            12 -> {
                MaterialButton.a(target as MaterialButton)
            }

            13 -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.s0()
            }

            14 -> {
                LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            }
            */
            15 -> {
                val activityCall = target as ActivityCall
                run {
                    // The call state is not refreshed on a finishing or destroyed activity.
                    if (!activityCall.isFinishing() && !activityCall.isDestroyed()) {
                        activityCall.refreshCallState()
                    }
                }
            }

            16 -> {
                val listUpdater = target as ListUpdater<*>
                run {
                    val itemCount = listUpdater.source.itemCount
                    // Marks every item, 0 until itemCount, as changed with no payload. A count of
                    // 0 changes nothing.
                    listUpdater.observable.notifyItemRangeChanged(0, itemCount, null)
                }
            }

            /* Library copy, kind 17 (a result-callback dispatch of a library's provider): nothing builds it and this app does not reach it.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val resultCallback = target as ResultCallback<Any?>
                resultCallback.onSuccess(DefaultProvider())
            }
            */

            18 -> {
                val fakeCall = target as ActivityFakeCall
                run {
                    // Nothing rings once the fake call has ended.
                    if (fakeCall.isEnded) return@run
                    val audioManager = fakeCall.getAudioManager()
                    // In normal mode the ringtone loops and vibration starts. In vibrate mode only
                    // vibration starts, and in silent mode nothing happens.
                    when (audioManager.getRingerMode()) {
                        AudioManager.RINGER_MODE_NORMAL -> {
                            try {
                                // MediaPlayer.create returns null when it cannot prepare the
                                // ringtone, hence the safe calls. Errors are swallowed so
                                // vibration below still starts.
                                val mediaPlayer = MediaPlayer.create(
                                    fakeCall, RingtoneManager.getDefaultUri(
                                        RingtoneManager.TYPE_RINGTONE
                                    )
                                )
                                fakeCall.ringtonePlayer = mediaPlayer
                                mediaPlayer?.isLooping = true
                                fakeCall.ringtonePlayer?.start()
                            } catch (e: Exception) {
                            }
                            fakeCall.startVibration()
                        }
                        AudioManager.RINGER_MODE_VIBRATE -> fakeCall.startVibration()
                        else -> {}
                    }
                }
            }

            /* Library copy, kind 19 (Material ViewUtils showSoftInput): this app does not reach it.
            19 -> {
                val inputView = target as View
                run {
                    // The flag 1 is InputMethodManager.SHOW_IMPLICIT. The !! throws if the context
                    // has no input method service.
                    ContextHelper.getSystemService(inputView.context, InputMethodManager::class.java)!!
                        .showSoftInput(inputView, 1)
                }
            }
            */

            /* Library copy, kind 20 (a service client's reconnect, as billing and play services do): nothing builds it and this app does not reach it.
            20 -> {
                val connection = target as PendingConnection
                run {
                    val client = connection.client as ServiceClient
                    // Connects only when the client is not ready, so a repeated post does not
                    // reconnect.
                    if (!client.isReady()) {
                        client.connect(connection.listener as ConnectionListener)
                    }
                }
            }
            */
            21 -> {
                val wallpaperActivity = target as WallpaperActivity
                run {
                    // The dialog is dismissed only when it is showing.
                    if (wallpaperActivity.loadingDialog.isShowing) {
                        wallpaperActivity.loadingDialog.dismiss()
                    }
                    wallpaperActivity.setControlsEnabled(true)
                    Toast.makeText(
                        wallpaperActivity, R.string.done, Toast.LENGTH_SHORT
                    ).show()
                    val appPreferences = wallpaperActivity.getContactsRepo()
                    val editor = appPreferences.sharedPreferences.edit()
                    editor.putString("path_background", wallpaperActivity.selectedPath)
                    // apply() writes the path asynchronously and does not block the main thread.
                    editor.apply()
                }
            }

            22 -> {
                val searchPanel = target as PickContactView
                run {
                    val parentView = searchPanel.getLayout() ?: return
                    val searchView = (searchPanel.getBinding() as ContactSearchBinding).root

                    // The view is removed only while it is still attached to this parent. With no
                    // layout the run ends early.
                    if (parentView.indexOfChild(searchView) != -1) {
                        parentView.removeView((searchPanel.getBinding() as ContactSearchBinding).root)
                    }
                }
            }

            23 -> {
                val baseSearchPanel = target as BaseBindingView
                run {
                    val parentLayout = baseSearchPanel.parentLayout ?: return
                    val searchView = baseSearchPanel.getBinding().root

                    // Same guard as the contact panel: nothing happens with no parent or when the
                    // view is already detached.
                    if (parentLayout.indexOfChild(searchView) != -1) {
                        parentLayout.removeView(baseSearchPanel.getBinding().root)
                    }
                }
            }

            24 -> {
                val layoutListNumber = target as LayoutListNumber
                run {
                    layoutListNumber.visibility = View.GONE
                }
            }

            25 -> {
                LayoutSearch.onPosted(target as LayoutSearch)
            }

            /* Library copy, else (emoji2 FontRequestEmojiCompatConfig metadata loader task): this app does not reach it.
            else -> {
                // Every kind outside 0..25 lands here and requires a FontMetadata target.
                val metadata = target as FontMetadata
                val taskQueue = metadata.taskRunner as TaskQueue
                taskQueue.enqueue(
                    com.google.gson.internal.c_2(
                        metadata,
                        23
                    )
                )
            }
            */
        }
    }
}
