package com.fensanor.contact.icontact.ui.fakecall

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.lifecycleScope
import app.contact.info.ContactInfo
import app.contact.ui.DetailCoroutine
import app.dispatch.DispatchRunnable
import app.ui.BackPressHandler
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.screen.IosScreen
import databinding.CallBinding
import icontact.ui.FavoritesScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

/**
 * The fake call: the in-call screen rings for the caller in the extras (ringtone or vibration as
 * the ringer mode allows, DispatchRunnable kind 18) until it is answered (slide) or declined; an
 * answered call counts its time until the end button.
 */
class ActivityFakeCall : BaseActivity(), FavoritesScrollListener {
    lateinit var binding: CallBinding

    /** The in-call screen. */
    val baseScreen: IosScreen get() = binding.screen

    /** Whether the ringing is over: answered, declined or closed. */
    var isEnded = false

    /** The looping ringtone while it rings (DetailCoroutine calls it mediaPlayer). */
    var ringtonePlayer: MediaPlayer? = null
    var mediaPlayer: MediaPlayer?
        get() = ringtonePlayer
        set(value) {
            ringtonePlayer = value
        }

    /** The vibrator while it vibrates. */
    var vibrator: Vibrator? = null

    private val handler = Handler(Looper.getMainLooper())
    private var answeredAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            val seconds = (SystemClock.elapsedRealtime() - answeredAt) / 1000
            baseScreen.setCallLabel(0, String.format("%d:%02d", seconds / 60, seconds % 60), true)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        binding = CallBinding.bind(layoutInflater.inflate(R.layout.activity_fake_call, null))
        setContentView(binding.root)
        val screen = baseScreen
        screen.scope = lifecycleScope
        screen.screenResult = this
        screen.showContact(
            ContactInfo(
                intent.getStringExtra(EXTRA_NAME).orEmpty(),
                intent.getStringExtra(EXTRA_PHOTO).orEmpty(),
                intent.getStringExtra(EXTRA_NUMBER).orEmpty(),
            )
        )
        TelephonyUtils.show(screen.binding.layoutRinging)
        TelephonyUtils.hide(screen.binding.layoutCall)
        screen.setCallLabel(0, getString(R.string.incoming_call), true)
        screen.binding.vSwipe.onSwiped = { answer() }
        screen.binding.imDecline.setOnClickListener { onEndCall() }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
        handler.post(DispatchRunnable(this, 18))
    }

    /** Vibrates on and off each second until the ringing stops. */
    fun startVibration() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        this.vibrator = vibrator
        val pattern = longArrayOf(0, 1000, 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, 0)
        }
    }

    /** Stops the ringing and shows the call's controls and time. */
    private fun answer() {
        isEnded = true
        lifecycleScope.launch { withContext(Dispatchers.IO, DetailCoroutine(this@ActivityFakeCall, 3)) }
        answeredAt = SystemClock.elapsedRealtime()
        baseScreen.resetControls()
        tick.run()
    }

    /** A fake call sends no tones. */
    override fun onCharEntered(key: Char) {}

    /** Declines or ends the fake call. */
    override fun onEndCall() {
        isEnded = true
        handler.removeCallbacks(tick)
        lifecycleScope.launch {
            withContext(Dispatchers.IO, DetailCoroutine(this@ActivityFakeCall, 3))
            finish()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        isEnded = true
        runBlocking { DetailCoroutine(this@ActivityFakeCall, 3).invoke(this) }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_NAME = "fake_name"
        const val EXTRA_NUMBER = "fake_number"
        const val EXTRA_PHOTO = "fake_photo"

        /**
         * Sets an alarm that opens the fake call for this caller in [minutes] minutes of elapsed
         * time (exact, even in idle, when exact alarms are allowed), replacing one already set.
         */
        @JvmStatic
        fun schedule(context: Context, name: String, number: String, photo: String, minutes: Int) {
            val intent = Intent(context, ActivityFakeCall::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_NUMBER, number)
                .putExtra(EXTRA_PHOTO, photo)
            val ring = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            val at = SystemClock.elapsedRealtime() + minutes * 60_000L
            val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
                alarms.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, ring)
            } else {
                alarms.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, ring)
            }
        }
    }
}
