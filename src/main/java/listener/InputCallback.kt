package listener

import android.widget.EditText

/** The fake-call settings' caller fields: voice input and the keyboard (TaggedDelegate). */
interface InputCallback {
    /** Starts speech recognition; its text fills the caller's name. */
    fun startVoiceRecognition()

    /** The field was cleared for typing: the keyboard comes. */
    fun onTextCleared(reason: EditText)

    /** Typing in the field is done: the keyboard goes. */
    fun onTextChanged(reason: EditText)
}
