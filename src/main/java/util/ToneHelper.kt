package util

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/**
 * Keypad tones: a DTMF tone generator on the DTMF stream and the audio manager whose ringer mode
 * decides whether a tone plays.
 */
class ToneHelper(context: Context) {

    @JvmField
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Null when the device gives no tone generator. */
    @JvmField
    val toneGenerator: ToneGenerator? = try {
        ToneGenerator(AudioManager.STREAM_DTMF, 80)
    } catch (e: RuntimeException) {
        null
    }

    companion object {
        /** The DTMF tone of each key. */
        @JvmField
        val toneMap: Map<Char, Int> = mapOf(
            '0' to ToneGenerator.TONE_DTMF_0,
            '1' to ToneGenerator.TONE_DTMF_1,
            '2' to ToneGenerator.TONE_DTMF_2,
            '3' to ToneGenerator.TONE_DTMF_3,
            '4' to ToneGenerator.TONE_DTMF_4,
            '5' to ToneGenerator.TONE_DTMF_5,
            '6' to ToneGenerator.TONE_DTMF_6,
            '7' to ToneGenerator.TONE_DTMF_7,
            '8' to ToneGenerator.TONE_DTMF_8,
            '9' to ToneGenerator.TONE_DTMF_9,
            '*' to ToneGenerator.TONE_DTMF_S,
            '#' to ToneGenerator.TONE_DTMF_P
        )
    }
}
