/*
 * Shows the details of one selected entry, which is either a stored contact or a group of call-log
 * records: avatar, name, phone list, info sections, last call, SIM label, block state and an
 * optional native ad. onCreateView builds the binding from looked-up views. onViewCreated lays out
 * insets, fills simList, takes the activity's ContactInfoViewModel and launches coroutines that
 * bind the entry and load the blocked numbers. contact, blockedNumbers, simList, favorites and
 * blocked are shared across these steps, and updateBlockState runs after each of the two loads, so
 * the label ends correct whichever finishes last. Clicks go out to DetailClickListener and
 * ActionDispatcher instances, each built with this fragment and a code.
 */
package app.contact.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.mmin18.widget.RealtimeBlurView
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.admob.NativeView
import com.fensanor.contact.icontact.custom.LayoutInfoPhone
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.TextOS
import com.fensanor.contact.icontact.custom.ViewAvatar
import com.fensanor.contact.icontact.custom.ViewAvatarInfo

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.contact.model.ContactItemFavorite
import kotlin.math.abs

import ads.ui.NativeAdManager
import app.util.PhotoColors
import app.util.UiUtils
import app.util.ActionHandler
import app.util.ColorUtils
import app.ui.binding.ContactDetailBinding
import app.contact.dialog.SimPickerDialog
import app.contact.dialog.ActionClickListener
import app.contact.dispatch.ActionDispatcher
import app.ui.item.PhoneInfoItemView
import model.BlockedNumber
import app.calllog.CallAccountItem
import app.contact.entry.ContactEntry
import app.prefs.AppPreferences
import telephony.NumberUtils
import util.fadeEnabled
import telephony.getCallCapableAccounts
import telephony.getContactsRepo
import telephony.hide
import util.isNumberBlocked
import telephony.show
import telephony.startActivitySafely
import telephony.setVisible
import app.contact.viewmodel.ContactInfoViewModel

/**
 * Fragment whose binding is a ContactDetailBinding, created in onCreateView and used by every
 * method below; none of them may run before onCreateView returns or after the view is destroyed.
 */
class ContactInfoFragment : BaseSearchFragment<ContactDetailBinding>() {

    /**
     * The entry being shown, set once the view-model lookup in onViewCreated returns one;
     * pickNumber and updateBlockState read it.
     */
    var contact: ContactEntry? = null
    /**
     * Whether any number of the current entry is in blockedNumbers; updateBlockState recomputes it
     * and picks the Block or Unblock label from it.
     */
    var blocked = false
    var infoViewModel: ContactInfoViewModel? = null
    var wasShown = false
    /**
     * Filled off the main thread by getBlockedNumber and searched by updateBlockState and
     * findIdByNumber.
     */
    val blockedNumbers = arrayListOf<BlockedNumber>()
    /**
     * Call-capable accounts, refilled in onViewCreated before the contact is bound; the SIM label
     * in bindContact is shown only when this holds more than one.
     */
    val simList = arrayListOf<CallAccountItem>()

    /**
     * One dispatcher instance, built with code 15, is shared as the item-click handler of the
     * phone, email and web sections.
     */
    val infoItemClickListener =
        ActionDispatcher(this, 15)

    /**
     * Gets a number for the current contact. Exactly one stored number goes straight to onNumber.
     * Several open SimPickerDialog, and none calls nothing. With no contact, the first call-log
     * number is used. If neither exists, onNumber is never called.
     */
    fun pickNumber(single: Boolean, onNumber: (String) -> Unit) {
        when {
            // contact must already be set, or the !! throws; a stored contact takes precedence
            // over a call-log group.
            contact!!.contact != null -> {
                when (contact!!.contact!!.phoneNumbers.size) {
                    0 -> {
                        // no number to pick: no picker opens
                    }
                    1 -> {
                        onNumber(contact!!.contact!!.phoneNumbers[0].normalizedNumber)
                    }
                    else -> {
                        // With two or more numbers the picker gets the full list and the single
                        // flag, and wraps onNumber in an ActionHandler with code 5, so the picked
                        // number arrives through that handler.
                        val context = binding.root.context
                        val phoneNumbers = contact!!.contact!!.phoneNumbers
                        SimPickerDialog(
                            context,
                            phoneNumbers,
                            single,
                            ActionHandler(onNumber, 5)
                        ).show()
                    }
                }
            }
            // Reached only when there is no stored contact, so the number has to come from the
            // call log.
            contact!!.callLogGroup != null -> {
                val callRecord = contact!!.callLogGroup!!.calls.firstOrNull()
                // An empty group, or a first call without a number, still calls onNumber, with an
                // empty number.
                onNumber(callRecord?.number ?: "")
            }
        }
    }

    /**
     * Opens the SMS composer for number, but only when the host activity is a MainActivity;
     * otherwise nothing happens.
     */
    fun sendSms(number: String) {
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            val intent = Intent(Intent.ACTION_SENDTO)
            // An smsto URI carries the number as its scheme-specific part, so the composer opens
            // with the recipient filled in.
            intent.data = Uri.fromParts("smsto", number, null)
            activity.startActivitySafely(intent)
        }
    }

    /**
     * Styles the header image, the four action buttons and every info card either with the default
     * drawables or with one color.
     */
    fun applyTheme(color: Int) {
        // A color of 0 selects the default drawables, so an extracted color that happens to be 0
        // also gives the default look.
        if (color == 0) {
            binding.imBg.setImageResource(R.drawable.im_bg_info)
            binding.vMessage.setBackgroundResource(R.drawable.sel_im_mode_info)
            binding.vCall.setBackgroundResource(R.drawable.sel_im_mode_info)
            binding.vVideo.setBackgroundResource(R.drawable.sel_im_mode_info)
            binding.vEmail.setBackgroundResource(R.drawable.sel_im_mode_info)
            binding.layoutRecentInfo.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lPoster.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lPhone.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lEmail.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lAddress.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lEvens.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lWeb.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lNote.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.lCt.setBackgroundResource(R.drawable.sel_layout_mode_info)
            binding.tvBlock.setBackgroundResource(R.drawable.sel_layout_mode_info)
        } else {
            // The header shows the color at full strength, while the buttons and cards below get
            // the 0.8 variant.
            binding.imBg.setImageDrawable(ColorDrawable(color))
            val colorTransparent = ColorUtils.withAlpha(color, 0.8f)
            // All fills share this corner radius; the buttons pass true as the third argument to
            // solidFill and the cards pass false.
            val corner = resources.getDimension(R.dimen._19sdp)
            binding.vMessage.background =
                ColorUtils.solidFill(corner, colorTransparent, true)
            binding.vCall.background =
                ColorUtils.solidFill(corner, colorTransparent, true)
            binding.vVideo.background =
                ColorUtils.solidFill(corner, colorTransparent, true)
            binding.vEmail.background =
                ColorUtils.solidFill(corner, colorTransparent, true)
            binding.layoutRecentInfo.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lPoster.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lPhone.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lEmail.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lAddress.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lEvens.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lWeb.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lNote.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.lCt.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
            binding.tvBlock.background =
                ColorUtils.solidFill(corner, colorTransparent, false)
        }
    }

    /**
     * Fills the whole screen from entry, and can run again for the same view, so every part it
     * touches is reset rather than appended to.
     */
    fun bindContact(entry: ContactEntry) {
        val avatarInfo = binding.imAvatar
        val photo = entry.photoUri()
        val callLogGroup = entry.callLogGroup
        // The avatar name prefers the contact's display name, then the call-log group's name, then
        // an empty string.
        val name = when {
            entry.contact != null -> {
                entry.contact!!.displayName
            }
            callLogGroup != null -> {
                callLogGroup.name ?: ""
            }
            else -> {
                ""
            }
        }
        // A photo wins over initials; initials are the first letters of the first two words
        if (!photo.isNullOrEmpty()) {
            // Initials are cleared first so the view draws only the loaded photo; a load that
            // throws IllegalArgumentException is ignored and leaves the view as it was.
            avatarInfo.initials = null
            try {
                Glide.with(avatarInfo.context)
                    .load(photo)
                    .apply(RequestOptions().circleCrop())
                    .error(R.drawable.ic_avatar_unkow)
                    .into(avatarInfo)
            } catch (e: IllegalArgumentException) {
            }
        } else if (!name.isNullOrEmpty()) {
            // Example: "Ann Lee" gives "A" and then "AL"; "Ann " keeps "A", because its only space
            // is the last character and the index check fails.
            avatarInfo.initials = name.substring(0, 1)
            if (name.contains(" ") && name.indexOf(" ") < name.length - 1) {
                avatarInfo.initials =
                    avatarInfo.initials + name.substring(name.indexOf(" ") + 1, name.indexOf(" ") + 2)
            }
        } else {
            avatarInfo.initials = null
            avatarInfo.setImageResource(R.drawable.ic_avatar_unkow)
        }
        // Redraws the avatar view, which drew its initials before this, now that they were changed
        // in place.
        avatarInfo.invalidate()
        // The second avatar view gets the same photo and name and loads them itself.
        binding.avatar.loadAvatar(entry.photoUri(), name)


        // Unlike the avatar name, the title of a call-log group with no name falls back to the
        // number of its first call.
        binding.tvName.text = when {
            entry.contact != null -> {
                entry.contact!!.displayName
            }
            callLogGroup != null -> {
                if (!callLogGroup.name.isNullOrEmpty()) {
                    callLogGroup.name!!
                } else {
                    callLogGroup.calls[0].number ?: ""
                }
            }
            else -> {
                ""
            }
        }

        // Only a stored contact gets the message button and the add-to-favorites label, and its
        // email button is enabled only when it has emails.
        if (entry.contact != null) {
            binding.vEmail.fadeEnabled(entry.contact!!.emails.isNotEmpty())
            binding.tv3.setText(R.string.add_to_favorites)
            binding.tvMessage.visibility = View.VISIBLE
            binding.v1.visibility = View.VISIBLE
            binding.v2.visibility = View.VISIBLE
            binding.v3.visibility = View.GONE
            binding.tvNewContact.visibility = View.GONE
        } else {
            // A call-log entry keeps the email button disabled, hides Edit and offers adding to an
            // existing contact or creating a new one.
            binding.vEmail.fadeEnabled(false)
            binding.tvEdit.visibility = View.GONE
            binding.tv3.setText(R.string.add_existing)
            binding.tvMessage.visibility = View.GONE
            binding.v1.visibility = View.GONE
            binding.v2.visibility = View.VISIBLE
            binding.v3.visibility = View.VISIBLE
            binding.tvNewContact.visibility = View.VISIBLE
        }

        val view = binding.lPhone
        val contactData = entry.contact
        // The rows and the itemViews list are both cleared before rebuilding, so rebinding after
        // an edit does not duplicate rows.
        view.removeAllViews()
        val itemViews = view.itemViews
        itemViews.clear()
        // The phone card is hidden for a call-log-only entry and for a contact with no numbers.
        if (contactData != null && contactData.phoneNumbers.isNotEmpty()) {
            val list = contactData.phoneNumbers
            view.visibility = View.VISIBLE
            for (phone in list) {
                val item = PhoneInfoItemView(view.context)
                // marks numbers that appear in this call log group
                var inRecents: Boolean
                // A number is marked as recent when any call in the group matches it under
                // PhoneNumberUtils.compare, which tolerates formatting differences such as spaces
                // or a country prefix.
                if (callLogGroup != null) {
                    val calls = callLogGroup.calls
                    inRecents = false
                    // Once a match is found the loop stops comparing but still runs to the end of
                    // the calls.
                    for (call in calls) {
                        if (!inRecents) {
                            inRecents = PhoneNumberUtils.compare(call.number, phone.normalizedNumber)
                        }
                    }
                    if (inRecents) {
                        val callType = calls[0].callType
                    }
                } else {
                    inRecents = false
                }
                // Only the last row hides its divider, so the rows read as one card.
                val isLast = list.last() == phone
                // Each row is set to kind 2, given the raw stored value as its number and
                // refreshed before it is added.
                item.kind = 2
                item.number = phone.value
                val views = item.views
                (views.numberText as MyText).text = phone.value
                (views.recentIcon as ImageView).setVisible(inRecents)
                (views.typeText as MyText).setText(
                    ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phone.type)
                )
                (views.divider as View).visibility = if (isLast) View.GONE else View.VISIBLE
                item.refresh()
                view.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemViews.add(item)
                // Each row's click handler is built with code 10, the section view and the phone
                // entry it shows.
                item.setOnClickListener(
                    ActionClickListener(
                        10,
                        view,
                        phone
                    )
                )
            }
        } else {
            // Hiding the card also hides it when an earlier bind had shown numbers.
            view.visibility = View.GONE
        }

        // These sections take the nullable contact themselves, so a call-log entry is passed as
        // null.
        binding.lEmail.setEmail(entry.contact)
        binding.lAddress.setAddress(entry.contact)
        binding.lEvens.setEvents(entry.contact)
        binding.lWeb.setWebLink(entry.contact)
        // stars on the numbers and emails that are favorites
        binding.lPhone.updateFavorites(favorites)
        // favorites is read at bind time; an empty list means no stars until the list is set.
        binding.lEmail.updateFavorites(favorites)
        // Only the first note is shown; no contact or no notes leaves the note text empty.
        binding.tvNote.text = entry.contact?.notes?.firstOrNull()?.note ?: ""
        // The recent-call card is shown only for a call-log group, and its texts all come from the
        // group's first call and date.
        binding.layoutRecentInfo.setVisible(callLogGroup != null)
        if (callLogGroup != null) {
            val calls = callLogGroup.calls
            val date = callLogGroup.date
            val context = binding.root.context
            binding.tvTimeRecent.text =
                "${UiUtils.formatCallDay(context, date)} · ${UiUtils.formatTimeOfDay(date)}"
            // With no calls, the type falls back to REJECTED_TYPE, which has no branch below and
            // so shows the canceled label.
            val callType = calls.firstOrNull()?.callType ?: CallLog.Calls.REJECTED_TYPE
            when (callType) {
                CallLog.Calls.INCOMING_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.incoming_call)
                }
                CallLog.Calls.OUTGOING_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.outgoing_call)
                }
                CallLog.Calls.MISSED_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.missed_call)
                }
                CallLog.Calls.VOICEMAIL_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.voicemail_call)
                }
                CallLog.Calls.BLOCKED_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.blocked_call)
                }
                CallLog.Calls.ANSWERED_EXTERNALLY_TYPE -> {
                    binding.tvStatusRecent.setText(R.string.call_another_device)
                }
                else -> {
                    binding.tvStatusRecent.setText(R.string.canceled_call)
                }
            }
            // A missing call or a duration of 0 hides the call-length text instead of showing a
            // zero length.
            val duration = calls.firstOrNull()?.duration ?: 0
            if (duration <= 0) {
                binding.tvTimeCall.hide()
            } else {
                binding.tvTimeCall.show()
                binding.tvTimeCall.text =
                    UiUtils.formatDuration(binding.tvTimeCall.context, duration)
            }
        }

        // photoUri is read a second time here to decide the theme; the same rule as the avatar
        // applies, null or empty means no photo.
        val id = entry.photoUri()
        // Without a photo the default theme is applied at once. Otherwise the color arrives later
        // from the coroutine, and only its last callback applies it.
        if (id == null || id.isEmpty()) {
            applyTheme(0)
        } else {
            // Extraction runs in the fragment's lifecycleScope, so it is cancelled with the
            // fragment, not with its view.
            lifecycleScope.launch {
                PhotoColors.extractColorsFromBitmap(id, requireContext(), {

                }, {

                }, {
                    applyTheme(it)
                })
            }
        }

        // With one SIM or none there is nothing to choose, so the label is hidden.
        if (simList.size > 1) {
            binding.tvSim.show()
            // For a call-log group the label names the SIM of the first call; otherwise it names
            // the default SIM.
            val temp = if (callLogGroup != null) {
                // index stays -1 when the first call has no account id or no account matches it.
                var index = -1
                val account = callLogGroup.calls.firstOrNull()?.accountId
                // The first account whose id equals the call's account id wins.
                if (account.isNullOrEmpty().not()) {
                    for (i in simList.indices) {
                        if (account == simList[i].account.id) {
                            index = i
                            break
                        }
                    }
                }
                // Only index 0 is labelled primary; index 1 and the not-found -1 both show
                // secondary. Example: accounts [A, B] and a call on B gives index 1, so secondary.
                getString(R.string.last_used) + ": " + when (index) {
                    0 -> "\uDBC0\uDCCB ${getString(R.string.primary)}"
                    else -> "\uDBC0\uDCCD ${getString(R.string.secondary)}"
                }
            } else {
                // Without an attached context the default is taken as the secondary SIM.
                val context = context
                getString(R.string.default_sim) + ": " +
                        if (context != null && context.getContactsRepo().isPrimarySimDefault())
                            "\uDBC0\uDCCB ${getString(R.string.primary)}"
                        else
                            "\uDBC0\uDCCD ${getString(R.string.secondary)}"

            }
            binding.tvSim.text = temp
        } else {
            binding.tvSim.hide()
        }

        // The block label depends on the entry just bound, so it is refreshed at the end of every
        // bind.
        updateBlockState()
    }

    /**
     * Recomputes blocked from contact and blockedNumbers, then sets the block button's label from
     * it.
     */
    fun updateBlockState() {
        // With no contact set, blocked keeps its previous value and only the label is refreshed.
        if (contact != null) {
            // A stored contact counts as blocked when any one of its numbers is blocked, compared
            // by normalized number.
            blocked = if (contact?.contact != null) {
                contact!!.contact!!.phoneNumbers.isNotEmpty() && contact!!.contact!!.phoneNumbers.any {
                    binding.tvBlock.context.isNumberBlocked(
                        it.normalizedNumber, blockedNumbers
                    )
                }
            } else if (contact!!.callLogGroup != null) {
                // A call-log group is checked only by the number of its first call; a group with
                // no call or no number is not blocked.
                val number = contact!!.callLogGroup!!.calls.firstOrNull()?.number
                number != null && binding.tvBlock.context.isNumberBlocked(number, blockedNumbers)
            } else {
                false
            }
        }
        if (blocked) {
            binding.tvBlock.setText(R.string.unblock)
        } else {
            binding.tvBlock.setText(R.string.block)
        }
    }

    /**
     * Created on first access, so onDestroyView creates the manager even when no ad was ever
     * loaded.
     */
    val adState = lazy {
        FragmentAction(this, 0).invoke() as NativeAdManager
    }

    /**
     * Inflates the layout, looks up every child the binding needs and builds the binding, throwing
     * when any required view is absent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_info_new, container, false)
        // id of the view being looked up, named in the error when it is missing
        var missingId = R.id.avatar
        // Each lookup that finds nothing leaves the block through return@run; only a full pass
        // reaches the return of the root.
        run {
            // missingId is always set before the lookup it names, so the error reports the first
            // view that was not found; example: a layout without l_phone stops at that lookup with
            // missingId set to R.id.l_phone.
            val avatar = UiUtils.findChildViewById(view, R.id.avatar) as ViewAvatar? ?: return@run
            missingId = R.id.im_avatar
            val imAvatar = UiUtils.findChildViewById(view, R.id.im_avatar) as ViewAvatarInfo? ?: return@run
            missingId = R.id.im_back
            val imBack = UiUtils.findChildViewById(view, R.id.im_back) as ImageView? ?: return@run
            missingId = R.id.im_bg
            val imBg = UiUtils.findChildViewById(view, R.id.im_bg) as ImageView? ?: return@run
            missingId = R.id.l_address
            val lAddress = UiUtils.findChildViewById(view, R.id.l_address) as LayoutInfoPhone? ?: return@run
            missingId = R.id.l_blur
            val lBlur = UiUtils.findChildViewById(view, R.id.l_blur) as ConstraintLayout? ?: return@run
            missingId = R.id.l_button
            // l_button, s_top and scroll_view must exist but are not passed to the binding;
            // scroll_view is looked up again by id in onViewCreated.
            if ((UiUtils.findChildViewById(view, R.id.l_button) as LinearLayout?) == null) return@run
            missingId = R.id.l_content
            val lContent = UiUtils.findChildViewById(view, R.id.l_content) as LinearLayout? ?: return@run
            missingId = R.id.l_ct
            val lCt = UiUtils.findChildViewById(view, R.id.l_ct) as LinearLayout? ?: return@run
            missingId = R.id.l_email
            val lEmail = UiUtils.findChildViewById(view, R.id.l_email) as LayoutInfoPhone? ?: return@run
            missingId = R.id.l_evens
            val lEvens = UiUtils.findChildViewById(view, R.id.l_evens) as LayoutInfoPhone? ?: return@run
            missingId = R.id.l_note
            val lNote = UiUtils.findChildViewById(view, R.id.l_note) as LinearLayout? ?: return@run
            missingId = R.id.l_phone
            val lPhone = UiUtils.findChildViewById(view, R.id.l_phone) as LayoutInfoPhone? ?: return@run
            missingId = R.id.l_poster
            val lPoster = UiUtils.findChildViewById(view, R.id.l_poster) as LinearLayout? ?: return@run
            missingId = R.id.l_top
            val lTop = UiUtils.findChildViewById(view, R.id.l_top) as ConstraintLayout? ?: return@run
            missingId = R.id.l_web
            val lWeb = UiUtils.findChildViewById(view, R.id.l_web) as LayoutInfoPhone? ?: return@run
            missingId = R.id.layout_recent_info
            val layoutRecentInfo =
                UiUtils.findChildViewById(view, R.id.layout_recent_info) as ConstraintLayout? ?: return@run
            missingId = R.id.native_view
            val nativeView = UiUtils.findChildViewById(view, R.id.native_view) as NativeView? ?: return@run
            missingId = R.id.s_top
            if ((UiUtils.findChildViewById(view, R.id.s_top) as LinearLayout?) == null) return@run
            missingId = R.id.scroll_view
            if ((UiUtils.findChildViewById(view, R.id.scroll_view) as NestedScrollView?) == null) return@run
            missingId = R.id.space_1
            val space1 = UiUtils.findChildViewById(view, R.id.space_1) as Space? ?: return@run
            missingId = R.id.tv_3
            val tv3 = UiUtils.findChildViewById(view, R.id.tv_3) as MyText? ?: return@run
            missingId = R.id.tv_all_history
            val tvAllHistory = UiUtils.findChildViewById(view, R.id.tv_all_history) as MyText? ?: return@run
            missingId = R.id.tv_block
            val tvBlock = UiUtils.findChildViewById(view, R.id.tv_block) as MyText? ?: return@run
            missingId = R.id.tv_edit
            val tvEdit = UiUtils.findChildViewById(view, R.id.tv_edit) as MyText? ?: return@run
            missingId = R.id.tv_message
            val tvMessage = UiUtils.findChildViewById(view, R.id.tv_message) as MyText? ?: return@run
            missingId = R.id.tv_name
            val tvName = UiUtils.findChildViewById(view, R.id.tv_name) as MyText? ?: return@run
            missingId = R.id.tv_new_contact
            val tvNewContact = UiUtils.findChildViewById(view, R.id.tv_new_contact) as MyText? ?: return@run
            missingId = R.id.tv_note
            val tvNote = UiUtils.findChildViewById(view, R.id.tv_note) as MyText? ?: return@run
            missingId = R.id.tv_share
            val tvShare = UiUtils.findChildViewById(view, R.id.tv_share) as MyText? ?: return@run
            missingId = R.id.tv_sim
            val tvSim = UiUtils.findChildViewById(view, R.id.tv_sim) as TextOS? ?: return@run
            missingId = R.id.tv_status_recent
            val tvStatusRecent = UiUtils.findChildViewById(view, R.id.tv_status_recent) as MyText? ?: return@run
            missingId = R.id.tv_time_call
            val tvTimeCall = UiUtils.findChildViewById(view, R.id.tv_time_call) as MyText? ?: return@run
            missingId = R.id.tv_time_recent
            val tvTimeRecent = UiUtils.findChildViewById(view, R.id.tv_time_recent) as MyText? ?: return@run
            missingId = R.id.v_1
            val v1 = UiUtils.findChildViewById(view, R.id.v_1) ?: return@run
            missingId = R.id.v_2
            val v2 = UiUtils.findChildViewById(view, R.id.v_2) ?: return@run
            missingId = R.id.v_3
            val v3 = UiUtils.findChildViewById(view, R.id.v_3) ?: return@run
            missingId = R.id.v_call
            val vCall = UiUtils.findChildViewById(view, R.id.v_call) as ImageView? ?: return@run
            missingId = R.id.v_divider
            val vDivider = UiUtils.findChildViewById(view, R.id.v_divider) ?: return@run
            missingId = R.id.v_email
            val vEmail = UiUtils.findChildViewById(view, R.id.v_email) as ImageView? ?: return@run
            missingId = R.id.v_message
            val vMessage = UiUtils.findChildViewById(view, R.id.v_message) as ImageView? ?: return@run
            missingId = R.id.v_video
            val vVideo = UiUtils.findChildViewById(view, R.id.v_video) as ImageView? ?: return@run
            missingId = R.id.view_blur
            val viewBlur = UiUtils.findChildViewById(view, R.id.view_blur) as RealtimeBlurView? ?: return@run
            // The root must be a MotionLayout, or this cast throws.
            binding = ContactDetailBinding(
                view as MotionLayout, avatar,
                imAvatar, imBack, imBg, lAddress, lBlur,
                lContent, lCt, lEmail, lEvens,
                lNote, lPhone, lPoster, lTop,
                lWeb, layoutRecentInfo, nativeView, space1, tv3,
                tvAllHistory, tvBlock, tvEdit, tvMessage, tvName,
                tvNewContact, tvNote, tvShare, tvSim, tvStatusRecent, tvTimeCall,
                tvTimeRecent, v1, v2, v3, vCall,
                vDivider, vEmail, vMessage, vVideo, viewBlur
            )
            val root = binding.root
            return root
        }
        // Reached only when a lookup failed; the message gives the resource name for missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Marks the ad manager as destroyed and releases its native ad before the view goes away.
     */
    override fun onDestroyView() {
        val manager = adState.value
        // The flag is set before the ad is destroyed and before super runs.
        manager.destroyed = true
        manager.nativeAd?.destroy()
        super.onDestroyView()
    }

    /**
     * Sets up the ad, insets, SIM list, view model, data loads, click handlers and scroll effect,
     * in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last ad time is kept in preferences under time_info_setting; a missing value reads
        // as 0, so the first visit always shows the ad.
        val currentTime = System.currentTimeMillis()
        val lastTimeAd =
            (AppPreferences.of(view.context).store as SharedPreferences).getLong("time_info_setting", 0L)

        // the native ad is loaded at most once a minute
        val show = abs(currentTime - lastTimeAd) > 60000L
        // abs also lets a clock that was moved back show the ad. Example: last shown 30000 ms ago
        // gives 30000, not above 60000, so the ad view is hidden.
        if (show) {
            binding.nativeView.show()
            adState.value.load()
            adState.value.show(binding.nativeView)
            // The time is stored only when the ad is shown, so hidden visits do not push the next
            // ad further away.
            val settings = AppPreferences.of(view.context)
            val now = System.currentTimeMillis()
            val editor = (settings.store as SharedPreferences).edit()
            editor.putLong("time_info_setting", now)
            editor.apply()
        } else {
            binding.nativeView.hide()
        }


        // The top bar is pushed below the status-bar inset from the base class.
        binding.lTop.setPadding(0, topInset, 0, 0)
        // The avatar's top margin and the content's top padding share this value, the top inset
        // plus _55sdp, so the cards start below the avatar.
        val maxValue = topInset + resources.getDimensionPixelOffset(R.dimen._55sdp)
        val params = binding.imAvatar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, maxValue, 0, 0)
        binding.imAvatar.layoutParams = params
        // The bottom inset becomes bottom padding so the last card can scroll clear of the
        // navigation bar.
        binding.lContent.setPadding(0, maxValue, 0, bottomInset)
        val parent = binding.space1
        val lp = parent.layoutParams
        // The spacer height follows the screen width. Example: 1080 px wide gives 558.36 plus the
        // _19sdp offset, truncated by toInt.
        lp.height =
            (resources.displayMetrics.widthPixels * 0.517f + resources.getDimensionPixelOffset(R.dimen._19sdp)).toInt()
        parent.layoutParams = lp

        // Cleared before refilling, so a recreated view does not keep accounts from an earlier
        // pass.
        simList.clear()
        simList.addAll(view.context.getCallCapableAccounts())
        // The view model is scoped to the activity, so this fragment reads the entry the activity
        // selected.
        activity?.let {
            infoViewModel = ViewModelProvider(
                it.viewModelStore,
                it.defaultViewModelProviderFactory,
                it.defaultViewModelCreationExtras
            )[ContactInfoViewModel::class.java]
        }

        // Any non-null state closes the whole activity; null leaves the screen open.
        infoViewModel?.state?.observe(viewLifecycleOwner) { nothing ->
            when (nothing) {
                null -> {
                }
                else -> {
                    requireActivity().finish()
                }
            }
        }

        // simList and infoViewModel are set above, before this bind is launched, so the SIM label
        // and the entry lookup have them.
        lifecycleScope.launch {
            getContactFromId(requireContext())?.let { contactEntry ->
                contact = contactEntry
                // contact is set before binding, because bindContact ends in updateBlockState,
                // which reads it.
                bindContact(contactEntry)
            }
        }
        // Block state is refreshed here as well as in bindContact, so the label is right whichever
        // load finishes last.
        val onBlockedNumbersLoaded = { updateBlockState() }
        lifecycleScope.launch {
            // Returns only after the IO work finishes, so the refresh below sees the filled list.
            getBlockedNumber(requireActivity())
            onBlockedNumbersLoaded()
        }


        // Each button gets its own DetailClickListener built with this fragment and a code; the
        // eleven codes used are all different.
        binding.imBack.setOnClickListener(
            DetailClickListener(
                this,
                4
            )
        )

        binding.tvEdit.setOnClickListener(
            DetailClickListener(
                this,
                6
            )
        )
        binding.lPhone.setInfoItemClick(infoItemClickListener)
        binding.lEmail.setInfoItemClick(infoItemClickListener)
        binding.lWeb.setInfoItemClick(infoItemClickListener)
        binding.tvShare.setOnClickListener(
            DetailClickListener(
                this,
                7
            )
        )
        binding.tvMessage.setOnClickListener(
            DetailClickListener(
                this,
                8
            )
        )
        binding.vMessage.setOnClickListener(
            DetailClickListener(
                this,
                9
            )
        )
        binding.vCall.setOnClickListener(
            DetailClickListener(
                this,
                10
            )
        )
        binding.vEmail.setOnClickListener(
            DetailClickListener(
                this,
                0
            )
        )
        binding.tvBlock.setOnClickListener(
            DetailClickListener(
                this,
                1
            )
        )
        binding.tv3.setOnClickListener(
            DetailClickListener(
                this,
                2
            )
        )
        binding.tvNewContact.setOnClickListener(
            DetailClickListener(
                this,
                3
            )
        )
        binding.tvAllHistory.setOnClickListener(
            DetailClickListener(
                this,
                5
            )
        )
        // The blur view blurs the lBlur layout.
        binding.viewBlur.setBlurRoot(binding.lBlur)
        // The layout has no motion scene: the header scrolls away with the cards, under the top
        // bar, which blurs what passes beneath it once the cards have moved.
        binding.root.findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val header = listOf(binding.imBg, binding.imAvatar, binding.root.findViewById<View>(R.id.s_top))
                // Example: a scroll of 120 px moves the background, avatar and s_top up by 120 px,
                // so they scroll in step with the content.
                header.forEach { it.translationY = -scrollY.toFloat() }
                // At scroll position 0 the blur view is hidden.
                binding.viewBlur.setVisible(scrollY > 0)
            }
        )

        // While the screen shows: the contact again when the contacts change (after Edit), its
        // last call when the call log changes, and the stars when the favorites change.
        viewLifecycleOwner.lifecycleScope.launch { ContactLoadContinuation(this@ContactInfoFragment, 1).run() }
        // These three jobs run in the view's lifecycle scope, so they stop when the view is
        // destroyed, while the two loads above run in the fragment's scope.
        viewLifecycleOwner.lifecycleScope.launch { ContactLoadContinuation(this@ContactInfoFragment, 2).run() }
        // Favorites are collected from viewModel, not from infoViewModel.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.favoriteList.collect(StateCollector(this@ContactInfoFragment, 2)) }
    }

    /** The favorites, whose numbers and emails get a star. */
    var favorites: List<ContactItemFavorite> = emptyList()

    /** The entry selected in the activity's ContactInfoViewModel; null when nothing is. */
    fun getContactFromId(context: Context): ContactEntry? = infoViewModel?.entry

    /** Reads the system's blocked numbers into blockedNumbers, off the main thread. */
    suspend fun getBlockedNumber(context: Context) {
        // DetailCoroutine, built with this fragment and code 0, is the block run on the IO
        // dispatcher; this call suspends until it finishes.
        withContext(Dispatchers.IO, DetailCoroutine(this, 0))
    }

    /** After blocking or unblocking: the Block / Unblock label follows the new list. */
    fun refresh() {
        // Only the label and the blocked flag change; the rest of the screen is not rebound.
        updateBlockState()
    }

    /** The id of the blocked entry that matches [number], or -1. */
    fun findIdByNumber(number: String): Long = findIdByNumber(this, number)

    /**
     * The companion form takes the fragment explicitly and reads only its blockedNumbers.
     */
    companion object {
        @JvmStatic
        fun findIdByNumber(fragment: ContactInfoFragment, number: String): Long {
            // A linear scan where the first entry that NumberUtils.matches accepts wins, so with
            // duplicates the earliest id is returned.
            for (item in fragment.blockedNumbers) {
                if (NumberUtils.matches(number, item.number)) return item.id
            }
            // -1 means no match; it is also returned while blockedNumbers is still empty, before
            // the load finishes.
            return -1L
        }

    }
}
