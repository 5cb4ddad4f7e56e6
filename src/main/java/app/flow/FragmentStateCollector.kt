package app.flow

import app.contact.model.ContactWithDetails
import app.contact.ui.KeypadFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the view model's contacts for a screen; [kind] picks the screen. Kind 3: the keypad
 * (KeypadFragment) takes the new contacts and refreshes its suggestion.
 */
class FragmentStateCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as KeypadFragment
                @Suppress("UNCHECKED_CAST")
                val contacts = value as List<ContactWithDetails>
                fragment.contacts.clear()
                fragment.contacts.addAll(contacts)
                fragment.refreshSuggestions()
            }
        }
    }
}
