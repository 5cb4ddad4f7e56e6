/*
 * Adapts many unrelated UI events to one Function1 type: the constructor captures a target and a
 * kind number, and invoke(value) casts both to whatever the chosen branch expects before acting. A
 * kind that does not match its target's type fails with ClassCastException only when invoked, not
 * when created. Most branches update views, adapters or SharedPreferences and return Unit; kind 9
 * returns an Int position instead, and a kind without a branch returns null.
 */
package app.util

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.lifecycleScope
import app.contacts.ContactDataCoroutine
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanor.contact.icontact.ActivityRequestPermission
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.screen.IosScreen
import com.fensanor.contact.icontact.ui.block.BlockListActivity
import com.fensanor.contact.icontact.ui.fakecall.FakeSettingActivity
import com.fensanor.contact.icontact.ui.premium.PremiumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.contact.dialog.TimerPickerDialog
import app.contact.ui.ContactSearchFragment
import app.contact.ui.DetailCallback
import app.contact.ui.KeypadFragment
import app.contact.ui.RecentsFragment
import app.contact.ui.SeeAllFragment
import app.contact.ui.ContactFragment
import app.adapter.CountryAdapter
import app.adapter.SearchAdapter
import app.ui.binding.ContactListBinding
import app.ui.binding.FragmentRecentsBinding
import bindings.SeeAllBinding
import app.ui.binding.SuggestionBinding
import app.dispatch.ObBinding
import model.BlockedNumber
import items.SearchGroup
import billing.ProductInfo
import telephony.NumberUtils
import telephony.TelephonyUtils
import app.contact.model.ContactWithDetails
import app.contact.model.ContactEmail
import app.contact.model.ContactItemFavorite
import app.contact.model.PhoneNumber
/* Library-only imports (used only by the wrapped library copies below):
import com.ironsource.ih
import com.ironsource.sdk.controller.v_2
import storage.DatabaseHolder
import sqlite.AppDatabase
import database.DatabaseBuilder
import database.PrefetchState
*/

// Shared callback: `kind` selects the action that runs on `target`.
class ActionHandler(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * The expected payload type differs per kind (Int, String, Boolean, Char, a model object or a
     * list), and every live branch casts it to a non-null type, so a null value throws there.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            /* Library copies (kotlin generateSequence seed call, IronSource controller, kotlin collection toString): this app does not reach them.
            0 -> return (target as Function0<Any?>).invoke()
            1 -> return v_2.a(target as v_2, value as ih)
            // A placeholder is returned when a collection holds itself, so toString does not
            // recurse without end.
            2 -> return if (value === target) "(this Collection)" else value.toString()
            */
            3 -> {
                // Selection in the timer dialog: values are 1-based while adapter rows are
                // 0-based, so value v sits at row v - 1.
                val dialog = target as TimerPickerDialog
                val pos = value as Int
                // Read before initialValue is overwritten below; moving from 5 to 8 refreshes rows
                // 4 and 7, so the old row loses its highlight and the new one gains it.
                val oldPosition = dialog.initialValue - 1
                dialog.initialValue = pos
                dialog.adapter.selected = pos
                dialog.adapter.notifyItemRangeChanged(oldPosition, 1, null)
                dialog.adapter.notifyItemRangeChanged(pos - 1, 1, null)
                return Unit
            }
            4 -> {
                // Alphabet-index tap: scrolls the contact list to the first contact, in list
                // order, whose first letter equals the tapped letter.
                val fragment = target as ContactFragment
                val text = value as String
                val list = fragment.adapter.allContacts
                // Empty names are skipped, since substring(0, 1) would throw on them. Example:
                // text "B" over [Anna, Bob, Ben] gives index 1.
                val index = list.indexOfFirst { contact ->
                    if (contact.displayName.isNotEmpty()) {
                        // Compares the accent-stripped first letter; "#" also matches names whose
                        // first letter is not A-Z (digits, "+", non-Latin), which the list puts last.
                        NumberUtils.stripAccents(contact.displayName.substring(0, 1)) == text ||
                                (text == "#" && NumberUtils.stripAccents(
                                    contact.displayName.substring(
                                        0,
                                        1
                                    )
                                ).uppercase() !in "A".."Z")
                    } else false
                }
                if (index != -1) {
                    (fragment.binding as ContactListBinding).list.scrollToPosition(index)
                }
                return Unit
            }
            5 -> {
                // Passes only the phone's normalized number string to the stored function, not the
                // PhoneNumber object.
                val f = target as (Any?) -> Any?
                val phone = value as PhoneNumber
                f.invoke(phone.normalizedNumber)
                return Unit
            }
            6 -> {
                // Same pattern for e-mail: the callback receives the value string of the
                // ContactEmail.
                val f = target as DetailCallback
                val email = value as ContactEmail
                f.invoke(email.value)
                return Unit
            }
            7 -> {
                // Saves the SIM choice under "choose_sim", then refreshes the SIM icon; apply()
                // updates the in-memory preferences at once and writes to disk later, so a read
                // right after it sees the new value.
                val fragment = target as KeypadFragment
                val isSelected = value as Boolean
                val context = (fragment.binding as SuggestionBinding).root.context
                val editor = TelephonyUtils.getContactsRepo(context).prefs.edit()
                editor.putBoolean("choose_sim", isSelected)
                editor.apply()
                fragment.updateSimIcon()
                return Unit
            }
            8 -> {
                // value is the current select-all state, so the adapter and the "mode_recents"
                // preference both get its inverse, keeping the two in step.
                val fragment = target as RecentsFragment
                val isSelected = value as Boolean
                fragment.adapter.setSelectAll(!isSelected)
                val context = (fragment.binding as FragmentRecentsBinding).root.context
                val editor = TelephonyUtils.getContactsRepo(context).prefs.edit()
                editor.putBoolean("mode_recents", !isSelected)
                editor.apply()
                return Unit
            }
            9 -> {
                // Returns where the search query first occurs in the contact's name after accents
                // are stripped and letters become keypad digits, ignoring case; a smaller result
                // means an earlier match, and no match gives Int.MAX_VALUE, above any real index.
                // Example: name "Bea" becomes "232", so query "23" gives 0. searchQuery must be
                // non-null here.
                val fragment = target as ContactSearchFragment
                val contact = value as ContactWithDetails
                val cleanName = PhoneNumberUtils.convertKeypadLettersToDigits(NumberUtils.stripAccents(contact.displayName))!!
                val index = cleanName.indexOf(fragment.searchQuery!!, 0, ignoreCase = true)
                return if (index != -1) index else Int.MAX_VALUE
            }
            10 -> {
                // Fills the see-all screen for one result group: a header of the quoted query
                // followed by a phone-number or name label chosen by isNumber, then a list adapter
                // over the group's contacts, with the blur view set to use that list as its root.
                val fragment = target as SeeAllFragment
                val group = value as SearchGroup
                val isPhone = group.isNumber
                val query = group.query
                val prefix = if (isPhone) {
                    "\"$query\" " + fragment.getString(R.string.in_phone_number)
                } else {
                    "\"$query\" " + fragment.getString(R.string.in_names)
                }
                (fragment.binding as SeeAllBinding).text.text = prefix
                (fragment.binding as SeeAllBinding).list.adapter = SearchAdapter(
                    group.contacts,
                    isPhone,
                    query,
                    ObBinding(29, fragment, group)
                )
                (fragment.binding as SeeAllBinding).list.setHasFixedSize(true)
                (fragment.binding as SeeAllBinding).list.layoutManager = LinearLayoutManager(fragment.context)
                (fragment.binding as SeeAllBinding).blur.dirty = true
                (fragment.binding as SeeAllBinding).blur.useBlurRoot = true
                (fragment.binding as SeeAllBinding).blur.blurRoot = null
                (fragment.binding as SeeAllBinding).blur.setBlurRoot((fragment.binding as SeeAllBinding).list)
                return Unit
            }
            11 -> {
                // Forwards a typed character to the screen's result listener; when screenResult is
                // null the character is dropped.
                val screen = target as IosScreen
                val number = value as Char
                screen.screenResult?.onCharEntered(number)
                return Unit
            }
            12 -> {
                val activity = target as ActivityRequestPermission
                val allGranted = value as Boolean
                activity.onPermissionResult()
                return Unit
            }
            13 -> {
                // Notifies the activity first, then loads the favorite's contact data on
                // Dispatchers.IO inside lifecycleScope, so the work stays off the main thread and
                // is cancelled when the activity's lifecycle is destroyed.
                val activity = target as MainActivity
                val favorite = value as ContactItemFavorite
                activity.onFavoriteClicked()
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ContactDataCoroutine(favorite, activity, 8)
                )
                return Unit
            }
            14 -> {
                // Runs the adapter's listener, then records the chosen code and redraws every row
                // with notifyDataSetChanged, since the position of the previously selected row is
                // not kept.
                val adapter = target as CountryAdapter
                val code = value as String
                adapter.listener()
                adapter.selectedCode = code
                adapter.notifyDataSetChanged()
                return Unit
            }
            15 -> {
                // Removes one blocked number; indexOf relies on BlockedNumber equality, and a
                // number not in the list (index -1) is ignored, which also keeps removeAt from
                // throwing.
                val activity = target as BlockListActivity
                val blockedNumber = value as BlockedNumber
                val index = activity.arrBlock.indexOf(blockedNumber)
                if (index != -1) {
                    // The number is unblocked in storage and removed from the list, and only then
                    // is the adapter told of the removal at the index found before removeAt, since
                    // RecyclerView expects the data to change before the notify call.
                    TelephonyUtils.unblockNumber(activity, blockedNumber.id)
                    activity.arrBlock.removeAt(index)
                    activity.binding.list.adapter?.notifyItemRangeRemoved(index, 1)
                    activity.onBlockListChanged()
                }
                return Unit
            }
            16 -> {
                // Keeps the fake-call timer in three places at once: the activity field, the
                // "timer_fake_call" preference and the timer text.
                val activity = target as FakeSettingActivity
                val minutes = value as Int
                activity.timer = minutes
                val editor = TelephonyUtils.getContactsRepo(activity).prefs.edit()
                editor.putInt("timer_fake_call", minutes)
                editor.apply()
                (activity.binding.textTimer as MyText).setText(activity.timer.toString())
                return Unit
            }
            17 -> {
                // Routes each product to the price view whose key string resource matches: yearly
                // to priceThree, monthly to priceOne, three-month to priceTwo; products with any
                // other key are ignored.
                val activity = target as PremiumActivity
                val productDetails = value as List<ProductInfo>
                productDetails.forEach { detail ->
                    when (detail.key) {
                        activity.getString(R.string.key_year) -> activity.binding.priceThree.setKey(detail)
                        activity.getString(R.string.key_month) -> activity.binding.priceOne.setKey(detail)
                        activity.getString(R.string.key_three_month) -> activity.binding.priceTwo.setKey(detail)
                    }
                }
                return Unit
            }
            /* Library copy (unidentified, most likely Room internals): no code builds ActionHandler(_, 18); the app gets its AppDatabase from TelephonyUtils.getDatabase, not through a holder.
            18 -> {
                val holder = target as DatabaseHolder
                val db = value as AppDatabase
                holder.database = db
                return Unit
            }
            */
            /* Library copy (Room RoomDatabase createOpenHelper callback): this app does not reach it.
            else -> {
                // Any kind outside 0 to 18 is treated as a database build request.
                val builder = target as DatabaseBuilder
                val state = value as PrefetchState
                return builder.create(state)
            }
            */
            else -> return null
        }
    }
}
