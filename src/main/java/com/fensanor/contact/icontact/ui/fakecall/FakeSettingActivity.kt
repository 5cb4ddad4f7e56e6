/*
 * Collects who a fake call shows as the caller and after how many minutes it rings, then schedules
 * it. onCreate loads the saved delay, wires the controls and registers the speech launcher. A
 * picked contact sits in contactState, and updateContactViews copies it into the name, number and
 * avatar views. start reads the fields as they stand, passes them with timer to
 * ActivityFakeCall.schedule and finishes the screen.
 */
package com.fensanor.contact.icontact.ui.fakecall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.contact.dialog.TimerPickerDialog
import app.contact.model.ContactWithDetails
import app.contact.view.PickContactView
import app.fakecall.TaggedDelegate
import app.util.ActionHandler
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import databinding.FakeSettingBinding
import icontact.ui.FavoritesClickListener
import androidx.lifecycle.lifecycleScope
import telephony.TelephonyUtils

/**
 * The fake call's settings: who calls (typed, spoken or picked from the contacts) and after how
 * many minutes (1 to 60, kept in pref "timer_fake_call"). Start sets the alarm that rings
 * ActivityFakeCall (ActivityFakeCall.schedule).
 */
class FakeSettingActivity : BaseActivity() {
    /**
     * Set first in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FakeSettingBinding

    /** The delay in minutes. */
    var timer = 1

    /** The contact picked as the caller. */
    val contactState = ContactState()

    /** Speech input for the caller's name (TaggedDelegate.startVoiceRecognition). */
    var speechLauncher: ActivityResultLauncher<Intent>? = null

    private val input = TaggedDelegate(this, 24)
    /**
     * Built on first use, after binding exists, since it attaches to binding.layoutRoot; the back
     * callback's parent check also creates it.
     */
    private val picker by lazy {
        PickContactView(this).apply {
            setLayoutRoot(this@FakeSettingActivity.binding.layoutRoot)
            callback = FavoritesClickListener(1, this@FakeSettingActivity, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FakeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 1 minute when the pref was never written.
        timer = TelephonyUtils.getContactsRepo(this).prefs.getInt("timer_fake_call", 1)
        binding.textTimer.text = timer.toString()
        // Registered in onCreate, before the activity starts, as AndroidX requires; a cancelled or
        // empty recognition leaves the name unchanged.
        speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val text = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (result.resultCode == Activity.RESULT_OK && !text.isNullOrEmpty()) binding.edtName.setText(text)
        }
        binding.imBack.setOnClickListener { finish() }
        binding.imVoice.setOnClickListener { input.startVoiceRecognition() }
        // Drops the picked contact and empties the number here, because updateContactViews with no
        // contact clears only the name and avatar and hides this button.
        binding.imClear.setOnClickListener {
            contactState.update(null)
            binding.edtNumber.setText("")
            updateContactViews(this)
            input.onTextCleared(binding.edtName)
        }
        // Returning false leaves the Done key unconsumed, so the keyboard's default action still
        // runs after the name is passed on.
        binding.edtName.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) input.onTextChanged(binding.edtName)
            false
        }
        binding.vContact.setOnClickListener {
            picker.showAnimated()
            picker.setList(lifecycleScope)
        }
        binding.vTimer.setOnClickListener { TimerPickerDialog(this, timer, ActionHandler(this, 16)).show() }
        binding.tvStart.setOnClickListener { start() }
        // The else branch disables this callback before re-dispatching; otherwise the dispatcher
        // would call it again instead of the default back handling.
        onBackPressedDispatcher.addCallback(this) {
            // Back closes the picker first.
            if (picker.parent != null && picker.alpha == 1f) {
                picker.hideAnimated()
            } else {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
        updateContactViews(this)
    }

    /** Sets the alarm with the caller shown; a caller needs a name or a number. */
    private fun start() {
        // Both fields are trimmed, so a name of only spaces counts as empty; e.g. name "  " and
        // number "" set the error and schedule nothing.
        val number = binding.edtNumber.text.toString().trim()
        val name = binding.edtName.text.toString().trim()
        if (name.isEmpty() && number.isEmpty()) {
            binding.edtName.error = getString(R.string.name_caller)
            return
        }
        // photo is an empty string when no contact is picked; name and number may differ from the
        // contact if they were edited after picking.
        val photo = contactState.contact?.getStructuredName()?.photoUri.orEmpty()
        ActivityFakeCall.schedule(this, name, number, photo, timer)
        Toast.makeText(this, getString(R.string.fake_call_set, timer), Toast.LENGTH_SHORT).show()
        finish()
    }

    /** The contact picked as the caller, or null. */
    class ContactState {
        var contact: ContactWithDetails? = null
            private set

        fun update(contact: ContactWithDetails?) {
            this.contact = contact
        }
    }

    companion object {
        /** Shows the picked contact in the caller fields (its name, first number and photo). */
        @JvmStatic
        fun updateContactViews(activity: FakeSettingActivity) {
            // Needs activity.binding to be set; a contact fills the name and its first number
            // (empty when it has none), while null leaves edtNumber as it is.
            val binding = activity.binding
            val contact = activity.contactState.contact
            if (contact != null) {
                binding.edtName.setText(contact.getDisplayName())
                binding.edtNumber.setText(contact.phoneNumbers.firstOrNull()?.value.orEmpty())
                binding.avatar.loadAvatar(contact.getStructuredName().photoUri, contact.getDisplayName())
            } else {
                binding.edtName.setText("")
                binding.avatar.loadAvatar(null, null)
            }
            binding.imClear.visibility = if (contact != null) View.VISIBLE else View.GONE
        }
    }
}
