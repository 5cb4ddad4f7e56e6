package app.contact.listener

/** Told which button of a DeleteConfirmDialog was tapped (through ButtonClickListener). */
interface DialogListener {
    /** The action button: the user confirmed. */
    fun onResumeUi() {}

    /** Cancel (or the single OK of a dialog without an action). */
    fun onCancel() {}
}
