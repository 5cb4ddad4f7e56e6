package app.contact.dispatch

import app.contact.listener.DialogListener
import com.fensanor.contact.icontact.ui.premium.PremiumActivity
import androidx.lifecycle.viewModelScope
import com.fensanor.contact.icontact.MainActivity
import app.contact.dialog.ContactPickerDialog
import listeners.ContactClickListener
import app.contact.listener.ContactRemovedListener
import listeners.SearchResultListener
import app.contact.listener.MenuCallback
import app.contact.listener.PageChangeListener
import app.contact.listener.SendListener
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactFragment
import app.contact.ui.ContactInfoFragment
import app.contact.ui.ContactSearchFragment
import app.contact.ui.KeypadFragment
import app.contact.ui.SeeAllFragment
import app.contact.entry.ContactEntry
import app.support.ContactsRequest
import telephony.TelephonyUtils
import kotlinx.coroutines.launch
import listener.ItemSearchResult
import listeners.KeypadResultListener
import app.contact.dialog.ActionClickListener
import app.contact.model.ContactEmail
import app.contact.model.Website
import app.contact.ui.DetailCallback
import listener.InfoItemClick
/* Library-only imports (used only by the wrapped library copies below):
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import app.contact.viewmodel.FlowMapper
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
*/

/**
 * Shared callback holder: [kind] selects the behaviour and [target] holds the object
 * the callbacks act on.
 */
class ActionDispatcher : SearchResultListener, SendListener,
    ContactClickListener, ContactRemovedListener, PageChangeListener, MenuCallback,
    InfoItemClick, KeypadResultListener, ItemSearchResult, DialogListener {

    /** Kind 25: the purchase-confirmed dialog's OK closes the premium screen. */
    override fun onCancel() {
        if (kind == 25) (target as PremiumActivity).finish()
    }

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /* Library copy (singleton field of an unidentified library class): this app does not reach it.
    companion object {
        @Volatile
        @JvmField
        var instance: ActionDispatcher? = null
    }
    */

    /* Library copy (constructor of an unidentified library class): this app does not reach it.
    /**
     * flag is ignored and target starts as null.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    */

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /* Library copies (immutable map / set registry constructors, emoji2 EmojiTextWatcher, coroutines SafeFlow, androidx.core font-provider query wrapper): this app does not reach them.
    /**
     * The source map is copied before wrapping, so later changes to source.b do not show in
     * target.
     */
    constructor(source: c3.g_2) {
        kind = 4
        @Suppress("UNCHECKED_CAST")
        target = Collections.unmodifiableMap(HashMap(source.b as HashMap<Any?, Any?>))
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds other than 2 and 8 get a HashSet, and snapshotItems casts target to HashSet,
        // so it must be called only on those kinds.
        target = when (kind) {
            2 -> AtomicReference<Any?>(null)
            8 -> null
            else -> HashSet<Any?>()
        }
    }

    constructor(text: EditText) {
        kind = 6
        target = a1.d_2(text)
    }

    constructor(block: suspend ha.c_2.() -> Unit) {
        kind = 11
        target = block
    }

    constructor(context: Context, uri: Uri) {
        // The client is null when no provider matches the uri; o then returns null and close does
        // nothing.
        kind = 27
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }
    */

    /** Search input box focus handling */
    override fun onEditFocusLost(editText: android.widget.EditText) {
        (target as ContactFragment).let { f ->
            f.activity?.let { TelephonyUtils.hideKeyboard(it, editText) }
            ContactFragment.setSearchFocus(f, false)
        }
    }

    override fun onEditFocusGained(editText: android.widget.EditText) {
        (target as ContactFragment).let { f ->
            f.activity?.let { TelephonyUtils.showKeyboard(it, editText) }
            ContactFragment.setSearchFocus(f, true)
        }
    }

    /** Search query updates */
    override fun filterContacts(query: String) {
        (target as ContactFragment).searchAdapter.filter(query)
    }

    /* Library copies (appcompat Toolbar menu callback, coroutines flow collect, Room RoomSQLiteQuery bindTo/getSql, set registry snapshot): this app does not reach them.
    override fun i(menu: m.l_2) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.t
        // Menu providers are notified only when there is no presenter or its k() returns false.
        if (presenter == null || !presenter.k()) {
            @Suppress("UNCHECKED_CAST")
            for (provider in toolbar.G.b as CopyOnWriteArrayList<s0.o_2>) {
                (provider as androidx.fragment.app.c1_2).a.t(menu)
            }
        }
        toolbar.O?.i(menu)
    }

    /** Coroutine collector */
    override suspend fun l(collector: ha.c_2) {
        when (kind) {
            11 -> {
                val safeCollector = ia.r_2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as suspend ha.c_2.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs even when the block throws, so the wrapper is always released.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                (target as b4.r_2).l(FlowMapper(collector, 0))
            }
        }
    }

    override fun w(program: e2.e_2) {
        (target as g2.e_2).let { src ->
            for (i in 1 until src.d.size) {
                when (src.d[i]) {
                    1 -> program.a(i, src.e[i])
                    2 -> program.l(i, src.f[i])
                    3 -> program.i(i, src.g[i]!!)
                    4 -> program.v(i, src.h[i]!!)
                    // Codes outside 1..5 bind nothing; codes 3 and 4 throw if their value is null.
                    5 -> program.c(i)
                }
            }
        }
    }

    fun snapshotItems(): Set<Any?> {
        // The returned set is a read-only view over the same HashSet, not a copy, so later changes
        // show through it; the lock covers only the creation of the view.
        synchronized(target as HashSet<*>) {
            @Suppress("UNCHECKED_CAST")
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    override fun x(): String = (target as g2.e_2).b
    */

    override fun onContactSelected(contact: ContactWithDetails) {
        when (kind) {
            10 -> {
                (target as ContactPickerDialog).selectContact(contact)
            }
            else -> {
                (target as ContactSearchFragment).let {
                    val activity = it.activity
                    if (activity is MainActivity) {
                        val main = activity
                        val fragment = main.contactInfoViewModel
                        fragment?.select(ContactEntry(contact, null))
                        main.replaceFragment(ContactInfoFragment(), true, true)
                    }
                }
            }
        }
    }

    /* Library copy (appcompat MenuBuilder.Callback): this app does not reach it.
    override fun n(menu: m.l_2, item: MenuItem): Boolean {
        return false
    }
    */

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    override fun onContactRemoved(contact: ContactWithDetails) {
    }

    override fun onModeChanged(mode: Int) {
    }

    override fun onScrollStateChanged(state: Int) {
    }

    override fun showMainMenu() {
        (target as ContactFragment).let {
            val activity = it.activity
            if (activity is MainActivity) {
                val main = activity
                main.openMainMenu()
            }
        }
    }

    /* Library copy (appcompat MenuPresenter.Callback): this app does not reach it.
    override fun c(menu: m.l_2, closing: Boolean) {
        if (menu is m.d0_2) menu.z.k().c(false)
        (target as n.k_2).e?.c(menu, closing)
    }
    */

    /** Kind 16, a key of the keypad: the character joins the typed number and the suggestion follows. */
    override fun onChangeDigits(digit: String) {
        (target as KeypadFragment).let { fragment ->
            fragment.digits.append(digit)
            fragment.refreshSuggestions()
        }
    }

    fun clearOrDeleteText(clear: Boolean) {
        (target as KeypadFragment).let { holder ->
            val input = holder.input
            // Empty input returns early and skips the refresh.
            if (input.isEmpty()) return
            // For example, "abc" becomes "" when clear is true and "ab" when it is false.
            if (clear) { input.setLength(0) } else { input.deleteCharAt(input.length - 1) }
            KeypadFragment.refreshInput(holder)
        }
    }

    /* Library copies (Material BottomSheetDialog insets listener, IronSource-to-AdMob init callback, appcompat cascading-popup hover): this app does not reach them.
    override fun g(
        view: android.view.View,
        insets: s0.v1_2
    ): s0.v1_2 {
        (target as k5.e_2).let { sheet ->
            sheet.m?.let { old -> sheet.f.Y.remove(old) }
            // The old callback is removed first so a replaced one never stays registered.
            sheet.m = k5.d_2(sheet.i, insets).also { it.e(sheet.window) }
            val callbacks = sheet.f.Y
            val current = sheet.m
            // The contains check keeps the same callback from being added twice.
            if (!callbacks.contains(current)) callbacks.add(current)
        }
        return insets
    }

    override fun onInitSuccess() {
        // The flag is set before the callback, so code run from the callback already sees it set.
        IronSourceMediationAdapter.a.set(true)
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }

    override fun k(menu: m.l_2, item: MenuItem) {
        (target as m.f_2).let { it.f.removeCallbacksAndMessages(menu) }
    }
    */

    override fun onSendContacts(primary: Boolean) {
        (target as ContactSearchFragment).let { fragment ->
            val request = if (primary) {
                // Throws if the results or the query are null.
                ContactsRequest(fragment.primaryResults!!, fragment.searchQuery!!, true)
            } else {
                ContactsRequest(fragment.secondaryResults!!, fragment.searchQuery!!, false)
            }
            val activity = fragment.activity
            if (activity is MainActivity) {
                val main = activity
                val seeAll = main.contactInfoViewModel
                seeAll?.let {
                    // The search is launched without waiting, and the fragment is replaced
                    // straight away.
                    it.viewModelScope.launch { it.searchAnyAllowedContactsFromDb(request) }
                }
                main.replaceFragment(SeeAllFragment(), true, true)
            }
        }
    }

    /* Library copies (androidx.core font-provider query wrapper, IronSource init callback, appcompat cascading popup / menu presenter, datatransport Dagger factories): this app does not reach them.
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun onInitFailed(e: IronSourceError) {
        (target as InitializationCompleteCallback).onInitializationFailed(e.errorMessage)
    }

    override fun o(uri: Uri, projection: Array<String>, selectionArgs: Array<String>): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The selection has one placeholder, so selectionArgs must hold exactly one value.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // A failed remote call yields a null cursor instead of an exception.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun e(menu: m.l_2, item: m.n_2) {
        (target as m.f_2).let { popup ->
            popup.f.removeCallbacksAndMessages(null)
            val items = popup.h
            val index = items.indexOfFirst { (it as m.e_2).b === menu }
            // A menu not in the list schedules nothing.
            if (index == -1) return
            // Null when the menu is the last entry.
            val nextEntry = if (index + 1 < items.size) items[index + 1] as m.e_2 else null
            val task =
                c3.q(this@ActionDispatcher, nextEntry, item, menu, 1)
            // The menu is the token, so k can cancel this post through
            // removeCallbacksAndMessages(menu); it runs 200 ms later on the uptime clock.
            popup.f.postAtTime(task, menu, SystemClock.uptimeMillis() + 200)
        }
    }

    override fun f(menu: m.l_2): Boolean {
        (target as n.k_2).let { presenter ->
            if (menu === presenter.c) return false
            (menu as m.d0_2).A.javaClass
            presenter.e?.let { return it.f(menu) }
            return false
        }
    }

    override fun h(): Any {
        return (target as b7.b_2).let { o3.l_2(it.b as i4.g_2, it.c as a0.c_2) }
    }

    override fun get(): Any {
        return ((target as e9.a_2).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
    */

    override fun shareContact(contact: ContactWithDetails) {
        (target as ContactSearchFragment).let {
            val activity = it.activity
            if (activity is MainActivity) {
                val main = activity
                val number = contact.getMatchingNumber(it.searchQuery!!)
                TelephonyUtils.sendMessage(main, number)
            }
        }
    }

    /** Kind 15, an email row of the details screen: a mail to the address. */
    override fun clickEmail(email: ContactEmail) {
        DetailCallback(target as ContactInfoFragment, 0).invoke(email.value)
    }

    /** Kind 15, a website row of the details screen: the page in a browser (ActionClickListener kind 9). */
    override fun clickWebsite(website: Website) {
        val layout = (target as ContactInfoFragment).binding.lWeb
        ActionClickListener(9, layout, website).onClick(layout)
    }
}
