package icontact.ui

import app.contact.model.ContactWithDetails
import app.contact.view.PickContactView
import app.fakecall.TaggedDelegate
import app.ui.ActivityCallHandler
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.screen.IosScreen
import com.fensanor.contact.icontact.ui.fakecall.FakeSettingActivity
import listeners.ContactSelectListener

/**
 * What a contact picked in [picker] does, by [kind]: 0 the call screen's "add call" (target: the
 * IosScreen) calls the contact's first number; 1 the fake-call settings (target: the
 * FakeSettingActivity) take the contact as the caller. The picker closes either way.
 */
class FavoritesClickListener(private val kind: Int, private val target: Any, private val picker: PickContactView) :
    ContactSelectListener {

    override fun onSelected(contact: ContactWithDetails) {
        picker.hideAnimated()
        when (kind) {
            0 -> {
                val activity = (target as IosScreen).context as? ActivityCall ?: return
                val number = contact.phoneNumbers.firstOrNull() ?: return
                ActivityCallHandler(activity, 2).invoke(number)
            }
            else -> TaggedDelegate(target as FakeSettingActivity, 24).refreshContact(contact)
        }
    }
}
