/*
 * Builds or triggers one MainActivity piece per viewType: 1 returns a new InterstitialManager, 0
 * loads the banner and interstitial ads, 2 shows the main screen, 3 returns a KeypadFragment
 * carrying the current phone number, 4 builds the contact action popup, and any other value builds
 * the favorites popup. Both popups follow the same path: their layout is inflated into the new
 * view, the required children are fetched with requireChild and packed into a binding, the items
 * are labelled and wired to click listeners, and the view is attached to the activity's secondary
 * container with a callback.
 */
package app.ui

import ads.ui.InterstitialManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.admob.BannerManager
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar
import com.fensanor.contact.icontact.custom.ViewItem
import app.ui.binding.AnimatorConfig
import databinding.ContactViewBinding
import databinding.FavoritesBinding
import app.contact.dispatch.ActionDispatcher
import app.contact.ui.KeypadFragment
import listener.ContactActionNumberListener
import app.contact.view.ContactActionView
import popup.ContactItemClickListener
import app.contact.view.ContactListView
import app.contact.view.ContactMenuClickListener
import app.fakecall.TaggedDelegate
import app.util.ActionHandler
import app.util.UiUtils

/**
 * Finds a required child of [root]; throws like generated view binding code when it is missing.
 */
private inline fun <reified T : View> requireChild(root: View, id: Int): T {
    val child: View? = UiUtils.findChildViewById(root, id)
    // A missing child throws at once, with the resource name of the id in the message, so a layout
    // without a required id fails while the view is built rather than later.
    if (child == null) {
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
    // T is reified, so this cast is checked at run time: an id found on a view of another type
    // throws ClassCastException.
    return child as T
}

/**
 * Creates the ads, fragments and popup views used by [MainActivity], selected by [viewType].
 */
class ModeViewFactory(
    private val activity: MainActivity,
    private val viewType: Int
) : () -> Any {
    override fun invoke(): Any = when (viewType) {
        1 -> {
            InterstitialManager(
                activity,
                "ca-app-pub-0000000000000000/0000000002",
                "main",
                true
            )
        }

        // The banner view is cast to BannerManager, so this branch needs that view type in the
        // activity layout.
        0 -> {
            (activity.binding.banner as BannerManager).loadBanner(
                activity,
                "ca-app-pub-0000000000000000/0000000001",
                "main"
            )
            // The interstitial ad is loaded right after the banner, through the value of
            // interstitialManager.
            activity.interstitialManager.value.loadAd()
        }

        2 -> {
            activity.showMainScreen(true)
        }

        3 -> {
            KeypadFragment().apply {
                arguments = Bundle().apply {
                    // The qualifier is needed because inside these apply blocks a bare activity
                    // would resolve to the fragment's own activity, which is still null before the
                    // fragment is attached.
                    putString("data_number", this@ModeViewFactory.activity.phoneNumber)
                }
            }
        }

        4 -> {
            ContactActionView(activity, null).apply {
                // With a non-null root, View.inflate adds the layout to this view and returns the
                // root itself. So view is this ContactActionView, and the later cast to
                // ConstraintLayout requires it to be one.
                val view = View.inflate(activity, R.layout.layout_show_contact, this)
                val modeLayout = requireChild<ConstraintLayout>(view, R.id.l_mode)
                val modeView = requireChild<View>(view, R.id.layout_mode_contact)
                // The five plain views and six items are looked up inside the nested mode layout,
                // not in view, and each must be present there.
                val modeV1 = requireChild<View>(modeView, R.id.v_1)
                val modeV2 = requireChild<View>(modeView, R.id.v_2)
                val modeV3 = requireChild<View>(modeView, R.id.v_3)
                val modeV4 = requireChild<View>(modeView, R.id.v_4)
                val modeV5 = requireChild<View>(modeView, R.id.v_5)
                val callItem = requireChild<ViewItem>(modeView, R.id.v_call)
                val copyItem = requireChild<ViewItem>(modeView, R.id.v_copy)
                val deleteItem = requireChild<ViewItem>(modeView, R.id.v_delete)
                val mailItem = requireChild<ViewItem>(modeView, R.id.v_mail)
                val messageItem = requireChild<ViewItem>(modeView, R.id.v_message)
                val shareItem = requireChild<ViewItem>(modeView, R.id.v_share)
                val config = AnimatorConfig(0)
                config.root = modeView as ConstraintLayout
                config.v1 = modeV1
                config.v2 = modeV2
                config.v3 = modeV3
                config.v4 = modeV4
                config.v5 = modeV5
                // After this point the items are reached only through these fields: scaleStart is
                // call, scaleEnd is copy, rotation is delete, duration is mail, delay is message
                // and repeat is share.
                config.scaleStart = callItem
                config.scaleEnd = copyItem
                config.rotation = deleteItem
                config.duration = mailItem
                config.delay = messageItem
                config.repeat = shareItem
                val contactLayout = requireChild<LinearLayout>(view, R.id.ll_contact)
                val numberList = requireChild<LayoutListNumber>(view, R.id.ll_number)
                val nameText = requireChild<MyText>(view, R.id.tv_name)
                val avatar = requireChild<ViewAvatar>(view, R.id.v_avatar)
                // After the binding is built, the root starts fully transparent and the layout
                // pivots on its top-left corner. The items are then labelled and wired with these
                // ContactMenuClickListener codes: 0 close, 1 delete, 2 share, 3 copy, 4 message, 5
                // call, 6 mail.
                binding = ContactViewBinding(
                    view as ConstraintLayout,
                    modeLayout,
                    config,
                    contactLayout,
                    numberList,
                    nameText,
                    avatar
                )
                (binding as ContactViewBinding).root.alpha = 0f
                (binding as ContactViewBinding).closeButton.setOnClickListener(ContactMenuClickListener(this, 0))
                (binding as ContactViewBinding).layout.pivotX = 0f
                (binding as ContactViewBinding).layout.pivotY = 0f
                (binding as ContactViewBinding).config.delay.bind(
                    0,
                    R.string.message,
                    R.drawable.ic_message_mode
                )
                (binding as ContactViewBinding).config.scaleStart.bind(
                    0,
                    R.string.call,
                    R.drawable.ic_call_mode
                )
                (binding as ContactViewBinding).config.duration.bind(
                    0,
                    R.string.mail,
                    R.drawable.ic_email_mode
                )
                (binding as ContactViewBinding).config.scaleEnd.bind(
                    4,
                    R.string.copy,
                    R.drawable.ic_copy
                )
                (binding as ContactViewBinding).config.repeat.bind(
                    4,
                    R.string.share,
                    R.drawable.ic_share_mode
                )
                (binding as ContactViewBinding).config.rotation.bind(
                    4,
                    R.string.delete,
                    R.drawable.ic_trash
                )
                (binding as ContactViewBinding).config.rotation.setOnClickListener(ContactMenuClickListener(this, 1))
                (binding as ContactViewBinding).config.repeat.setOnClickListener(ContactMenuClickListener(this, 2))
                (binding as ContactViewBinding).config.scaleEnd.setOnClickListener(ContactMenuClickListener(this, 3))
                (binding as ContactViewBinding).config.delay.setOnClickListener(ContactMenuClickListener(this, 4))
                (binding as ContactViewBinding).config.scaleStart.setOnClickListener(ContactMenuClickListener(this, 5))
                (binding as ContactViewBinding).config.duration.setOnClickListener(ContactMenuClickListener(this, 6))
                (binding as ContactViewBinding).numberList.setListener(ContactActionNumberListener(this, 29))
                // Actions go to an ActionDispatcher with code 29, the same code the number list
                // listener gets.
                layoutRoot = activity.binding.secondary
                setCallback(ActionDispatcher(activity, 29))
            }
        }

        else -> {
            // Any viewType outside 0 to 4, for example 5 or -1, lands here and builds the
            // favorites popup.
            ContactListView(activity, null).apply {
                // As above, view is this ContactListView itself, and it is cast to
                // ConstraintLayout for the binding.
                val view = View.inflate(activity, R.layout.layout_add_favorites, this)
                val card = requireChild<CardView>(view, R.id.cv)
                // The results of this lookup and of those for space and tv_title are dropped. Each
                // lookup still throws if its id is missing, so the layout must keep all three.
                requireChild<ConstraintLayout>(view, R.id.l_cv)
                val numberList = requireChild<LayoutListNumber>(view, R.id.ll_number)
                requireChild<Space>(view, R.id.space)
                requireChild<MyText>(view, R.id.tv_title)
                val v1 = requireChild<View>(view, R.id.v_1)
                val v2 = requireChild<View>(view, R.id.v_2)
                val v3 = requireChild<View>(view, R.id.v_3)
                val callItem = requireChild<ViewItem>(view, R.id.v_call)
                val emailItem = requireChild<ViewItem>(view, R.id.v_email)
                val messageItem = requireChild<ViewItem>(view, R.id.v_message)
                // After the binding is built, the root starts transparent and the card pivots on
                // its top-left corner. ContactItemClickListener gets 0 for message, 1 for call and
                // 2 for mail, and the number list uses TaggedDelegate with code 24.
                binding = FavoritesBinding(
                    view as ConstraintLayout,
                    card,
                    numberList,
                    v1,
                    v2,
                    v3,
                    callItem,
                    emailItem,
                    messageItem
                )
                (binding as FavoritesBinding).root.alpha = 0f
                (binding as FavoritesBinding).card.pivotX = 0f
                (binding as FavoritesBinding).card.pivotY = 0f
                (binding as FavoritesBinding).message.bind(
                    0,
                    R.string.message,
                    R.drawable.ic_message_mode
                )
                (binding as FavoritesBinding).call.bind(
                    0,
                    R.string.call,
                    R.drawable.ic_call_mode
                )
                (binding as FavoritesBinding).email.bind(
                    0,
                    R.string.mail,
                    R.drawable.ic_email_mode
                )
                (binding as FavoritesBinding).message.setOnClickListener(ContactItemClickListener(this, 0))
                (binding as FavoritesBinding).call.setOnClickListener(ContactItemClickListener(this, 1))
                (binding as FavoritesBinding).email.setOnClickListener(ContactItemClickListener(this, 2))
                (binding as FavoritesBinding).numberList.setListener(TaggedDelegate(this, 24))
                // The container is the same as the contact popup's, but the callback here is an
                // ActionHandler with code 13.
                setLayoutRoot(activity.binding.secondary)
                setCallback(ActionHandler(activity, 13))
            }
        }
    }
}
