package app.delegate

/* Library-only imports: used only by the library copies below.
import android.content.Context
import android.content.res.Configuration
import android.view.MenuItem
import android.view.View
*/
import android.widget.EditText
/* Library-only imports: used only by the library copies below.
import android.widget.TextView
*/

/* Library-only imports: used only by the library copies below.
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
*/
import androidx.lifecycle.lifecycleScope
/* Library-only imports: used only by the library copies below.
import androidx.work.impl.WorkDatabase
*/

/* Library-only imports: used only by the library copies below.
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.material.behavior.SwipeDismissBehavior
*/
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.MainActivity

/* Library-only imports: used only by the library copies below.
import actionbar.ToolbarBarController
import actionbar.ToolbarMenuRelay
*/
import app.contact.data.DbAction
/* Library-only imports: used only by the library copies below.
import command.ViewCommand
*/
import app.contact.model.ContactWithDetails
/* Library-only imports: used only by the library copies below.
import core.Done
*/
import kotlinx.coroutines.launch
import app.contact.dialog.ContactPickerDialog
/* Library-only imports: used only by the library copies below.
import app.contact.dispatch.ActionDispatcher
*/
import app.contact.entry.ContactEntry
/* Library-only imports: used only by the library copies below.
import factory.InstanceFactory
*/
import filter.NumberFilter
/* Library-only imports: used only by the library copies below.
import flows.SourceFlow
*/
import app.task.FragmentTask
/* Library-only imports: used only by the library copies below.
import inject.InstanceProvider
import insets.InsetsListener
import insets.ViewSupport
import insets.WindowInsetsHolder
import layout.ChildLayoutParams
*/
import listeners.ContactClickListener
import listeners.ContactDetailListener
import listeners.ContactShowListener
import app.contact.listener.DialogListener
import listeners.SearchBarListener
import listeners.SearchInputHandler
import listeners.SuggestContactResultListener
/* Library-only imports: used only by the library copies below.
import menu.MenuCallback
import menu.MenuModel
import menuview.ItemClickHandler
import option.CachedOption
import option.DefaultOption
import option.Option
import option.OptionSource
import reflect.TypeRef
import reflecthelp.ReflectionUtil
import result.ActivityOutcome
import activity.result.ResultCallback
import resume.Resumable
*/
import app.contact.ui.ContactFragment
import app.contact.ui.ContactInfoFragment
import app.contact.ui.ContactSearchFragment
import app.contact.ui.FragmentAction
import app.contact.ui.RecentsFragment
import app.contact.ui.SearchFragment
import app.contact.ui.SeeAllFragment
import app.support.ContactsRequest
import telephony.stripAccents
/* Library-only imports: used only by the library copies below.
import sqlconn.HelperConnection
import sqlhelper.DbOpenHelper
import sqlite.Connection
import sqlite.ConnectionDriver
import state.MappingCollector
import store.EventsDbHelper
import stream.ValueCollector
import stream.ValueStream
import suspension.SuspendState
*/
import telephony.TelephonyUtils
/* Library-only imports: used only by the library copies below.
import text.StringOps
import textview.TextViewHelper
*/
import toggle.ToggleState
/* Library-only imports: used only by the library copies below.
import work.StoredValue
*/

/* Library-only imports: used only by the library copies below.
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
*/

class MultiDelegate : SearchBarListener, ContactClickListener,
    ContactDetailListener, DialogListener, ContactShowListener, ToggleState,
    SuggestContactResultListener {

    /** Selects which wrapped behaviour the shared methods run. */
    val kind: Int
    @JvmField
    var target: Any? = null

    /* Library copy (Play Billing, kind 15: stores zzbt, nothing reads it): this app does not reach it.
    constructor(actionDispatcher: ActionDispatcher) {
        kind = 15
        target = actionDispatcher.billingHandle as zzbt
    }
    */

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /* Library copy (Room SupportSQLiteDriver, kind 9): this app does not reach it.
    constructor(openHelper: DbOpenHelper) {
        kind = 9
        target = openHelper
    }
    */

    /* Library copy (kind 6 Gson ConstructorConstructor, kind 10 Glide DrawableCrossFadeFactory): this app does not reach it; ItemAdapter uses DrawableTransitionOptions.withCrossFade().
    /**
     * Kind 10 leaves target null; kind 6 holds the empty list; every other kind gets a fresh
     * HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                val map = Collections.EMPTY_MAP
                val list = Collections.EMPTY_LIST
                target = list
            }
            10 -> {}
            else -> target = HashMap<Any?, Any?>()
        }
    }
    */

    /* Library copy (appcompat/emoji2 TextViewHelper, kind 7): this app does not reach it.
    constructor(view: TextView) {
        kind = 7
        target = TextViewHelper(view)
    }
    */

    private fun releaseFirst() {}

    private fun releaseSecond() {}

    /**
     * Kind 13 forwards to the picker's contact source. Otherwise the call goes to the fragment's
     * activity and does nothing once the fragment is detached.
     */
    override fun onEditTextFocused(text: EditText) {
        when (kind) {
            13 -> ((target as ContactPickerDialog).contactSource as SearchInputHandler).onEditTextFocused(text)
            else -> {
                val activity = (target as SearchFragment).activity
                if (activity != null) {
                    TelephonyUtils.showKeyboard(activity, text)
                }
            }
        }
    }

    override fun onEditTextUnfocused(text: EditText) {
        when (kind) {
            13 -> ((target as ContactPickerDialog).contactSource as SearchInputHandler).onEditTextUnfocused(text)
            else -> {
                val activity = (target as SearchFragment).activity
                if (activity != null) {
                    TelephonyUtils.hideKeyboard(activity, text)
                }
            }
        }
    }

    /* Library copy (Play Billing ProxyBillingActivityV2 result): this app does not reach it.
    /**
     * The receiver is sent the billing response code before the activity finishes. It gets null
     * extras when the result carries no intent.
     */
    override fun onOfferDialogFinished(result: Any?) {
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val outcome = result as ActivityOutcome
        val intent = outcome.data
        val responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a
        val receiver = proxyBillingActivityV2.f
        if (receiver != null) {
            receiver.send(responseCode, if (intent == null) null else intent.extras)
        }
        val resultCode = outcome.resultCode
        // -1 is Activity.RESULT_OK. Anything other than OK with response code 0 is logged;
        // finish() runs either way.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        proxyBillingActivityV2.finish()
    }
    */

    /**
     * The selection is recorded before ContactInfoFragment is shown. Nothing happens when the host
     * is not a MainActivity.
     */
    override fun onContactSelected(contact: ContactWithDetails) {
        when (kind) {
            17 -> {
                val fragment = target as ContactFragment
                if (fragment.activity is MainActivity) {
                    val mainActivity = fragment.activity as MainActivity
                    val selection = mainActivity.contactInfoViewModel
                    if (selection != null) {
                        selection.select(ContactEntry(contact, null))
                    }
                    mainActivity.replaceFragment(ContactInfoFragment(), true, true)
                }
            }
            else -> {
                val fragment = target as SearchFragment
                if (fragment.activity is MainActivity) {
                    val mainActivity = fragment.activity as MainActivity
                    val selection = mainActivity.contactInfoViewModel
                    if (selection != null) {
                        selection.select(ContactEntry(contact, null))
                    }
                    mainActivity.replaceFragment(ContactInfoFragment(), true, true)
                }
            }
        }
    }

    /* Library copy (Glide DrawableCrossFadeFactory, kind 10): this app does not reach it; ItemAdapter uses DrawableTransitionOptions.withCrossFade().
    /**
     * Type 5 always gets the shared DefaultOption. Every other type shares one CachedOption,
     * created on first use and kept in target.
     */
    override fun optionFor(type: Int): Option {
        if (type == 5) {
            return DefaultOption.shared
        }
        if (target as CachedOption? == null) {
            target = CachedOption()
        }
        return target as CachedOption
    }
    */

    /* Library copy (Material SwipeDismissBehavior accessibility action): this app does not reach it.
    @Suppress("UNCHECKED_CAST")
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        val canDismiss = behavior.v(view)
        if (canDismiss) {
            // layoutDirection 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = view.layoutDirection == 1
            val direction = behavior.d
            // The view moves left by its full width when d is 0 in RTL or 1 in LTR, and right
            // otherwise. Setting alpha to 0 then hides it.
            val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            val viewMap = ViewSupport.viewMap
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        // When behavior.v(view) is false, the view is left untouched.
        return false
    }
    */

    /* Library copy (CoordinatorLayout window insets listener): this app does not reach it.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val impl = insets.impl
        val coordinatorLayout = target as CoordinatorLayout
        // Work is done only when the insets differ from those stored in n. Objects.equals also
        // covers a null n on the first call. Equal insets skip the relayout.
        if (!Objects.equals(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets
            val hasTopInset = insets.systemTopInset() > 0
            coordinatorLayout.o = hasTopInset
            // The layout must draw when it has a top inset or a background; otherwise it can skip
            // drawing.
            coordinatorLayout.setWillNotDraw(if (hasTopInset || coordinatorLayout.background != null) false else true)
            if (!impl.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    val viewMap = ViewSupport.viewMap
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }
    */

    /* Library copy (datatransport SchemaManager provider): this app does not reach it.
    override fun get(): Any {
        val context = (target as InstanceProvider).get() as Context
        val version = EventsDbHelper.SCHEMA_VERSION
        return EventsDbHelper(context, "com.google.android.datatransport.events", version)
    }
    */

    /* Library copy (Room SupportSQLiteDriver, kind 9): this app does not reach it.
    /**
     * A helper with no database name only opens in-memory databases, so any name but ":memory:" is
     * rejected. A named helper accepts the same name, or one that StringOps.baseName reduces to
     * the same value, so a path and a bare file name can both match.
     */
    override fun openDatabase(fileName: String): Connection {
        val openHelper = target as DbOpenHelper
        val databaseName = openHelper.databaseName
        if (databaseName == null) {
            if (fileName != ":memory:") {
                val s = com.google.android.gms.internal.ads.f_2.i(
                    "This driver is configured to open an in-memory database but a file-based named '",
                    fileName, "' was requested."
                )
                throw IllegalArgumentException(s.toString())
            }
        } else if (databaseName != fileName && StringOps.baseName(databaseName) != StringOps.baseName(fileName)) {
            val s = "This driver is configured to open a database named '" + openHelper.databaseName + "' but '" +
                fileName + "' was requested."
            throw IllegalArgumentException(s)
        }
        return HelperConnection(openHelper.writableDatabase())
    }
    */

    /* Library copy (appcompat ToolbarActionBar / ActionMenuView menu callback, kind 11 and default): this app does not reach it.
    /**
     * For kind 11, when toolbar.o() is true the panel is reported closed. Otherwise it is reported
     * open only if onPreparePanel accepts the menu.
     */
    override fun onMenuPanelChanged(menu: MenuModel) {
        when (kind) {
            11 -> {
                val controller = target as ToolbarBarController
                val windowCallback = controller.windowCallback
                if (controller.decorToolbar.toolbar.o()) {
                    windowCallback.onPanelClosed(108, menu)
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val callback = (target as ActionMenuView).v
                if (callback != null) {
                    callback.onMenuPanelChanged(menu)
                }
            }
        }
    }
    */

    override fun onSearchModeChanged(enabled: Boolean) {}

    override fun isEnabledForState(): Boolean {
        return true
    }

    /* Library copy (coroutines Flow.map collector): this app does not reach it.
    /**
     * The suspension marker is passed back unchanged so the caller suspends. Any completed result
     * is replaced by Done.INSTANCE.
     */
    override fun suspendCollect(collector: ValueCollector, continuation: Resumable): Any? {
        val result = (target as SourceFlow).suspendCollect(MappingCollector(collector, 1), continuation)
        if (result === SuspendState.COROUTINE_SUSPENDED) {
            return result
        }
        return Done.INSTANCE
    }
    */

    override fun setDisplayName(name: String?) {
        when (kind) {
            13 -> ((target as ContactPickerDialog).numberBinding as NumberFilter).filter(name)
            else -> {
                val fragment = target as SearchFragment
                fragment.query = name
                fragment.updateSearchResults()
            }
        }
    }

    /* Library copy (appcompat ActionMenuView / Toolbar menu item click, kind 11 and default): this app does not reach it.
    /**
     * Kind 11 never consumes clicks. Otherwise the toolbar's own handler G gets the item first,
     * and only then the window callback, with feature id 0.
     */
    override fun onMenuItemClicked(menu: MenuModel, item: MenuItem): Boolean {
        when (kind) {
            11 -> return false
            else -> {
                val listener = (target as ActionMenuView).A
                var handled = false
                if (listener != null) {
                    // The listener stored in A is expected to be a MultiDelegate wrapping a
                    // Toolbar; any other type throws here.
                    val toolbar = (listener as MultiDelegate).target as Toolbar
                    val consumed: Boolean
                    if (toolbar.G.a(item)) {
                        consumed = true
                    } else {
                        val menuListener = toolbar.I
                        consumed = if (menuListener != null) {
                            (menuListener as ToolbarMenuRelay).actionBar.windowCallback.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (consumed) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }
    */

    override fun onCancel() {
        val currentKind = kind
    }

    /* Library copy (Facebook Audience Network AdView): this app does not reach it.
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }
    */

    /**
     * Kind 19 starts loading contact info in the fragment's scope; kind 21 clears the call log.
     */
    override fun onResumeUi() {
        when (kind) {
            19 -> {
                val fragment = target as ContactInfoFragment
                val action = FragmentAction(fragment, 3)
                fragment.lifecycleScope.launch(block = FragmentTask(action, fragment, null, 6))
            }
            // The Recents Clear confirmation: leaves edit mode and clears the whole call log.
            21 -> {
                val fragment = target as RecentsFragment
                fragment.exitEditMode()
                if (fragment.activity is MainActivity) {
                    val activity: BaseActivity = fragment.activity as MainActivity
                    activity.handlePermission(11, DbAction(4, null, activity))
                }
            }
        }
    }

    override fun refreshContacts() {
        when (kind) {
            13 -> ((target as ContactPickerDialog).contactSource as SearchInputHandler).refresh()
            else -> {
                val fragment = target as SearchFragment
                if (fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).refreshContactList()
                }
            }
        }
    }

    override fun showContact(contact: ContactWithDetails) {
        val fragment = target as SearchFragment
        if (fragment.activity is MainActivity) {
            // The number sent is the contact's number that matches the current search query.
            TelephonyUtils.sendMessage(fragment.activity as MainActivity, contact.getMatchingNumber(fragment.query.orEmpty()))
        }
    }

    /** Kind 23, See all of the search screen's contacts: every contact that matched the query. */
    override fun onSendContacts(primary: Boolean) {
        val fragment = target as SearchFragment
        val activity = fragment.activity
        if (activity is MainActivity) {
            val request = ContactsRequest(fragment.contactMatches, fragment.query.orEmpty().stripAccents(), primary)
            activity.contactInfoViewModel?.searchAnyAllowedContactsFromDb(request)
            activity.replaceFragment(SeeAllFragment(), true, true)
        }
    }

    /* Library copy (Gson ConstructorConstructor, kind 6): this app does not reach it.
    /**
     * Tries creators in a fixed order: EnumSet/EnumMap, then a no-arg constructor, then a default
     * collection or map, then an error for interfaces and abstract classes, and only then
     * allocation without a constructor. Reordering changes which instance a type gets, e.g. a
     * concrete List subclass would lose its own constructor.
     */
    fun createInstanceCreator(typeRef: TypeRef, allowUnsafe: Boolean): com.google.gson.internal.o_2 {
        val type = typeRef.type
        val rawType = typeRef.rawType
        val map = Collections.EMPTY_MAP
        if (map[type] != null) {
            throw ClassCastException()
        }
        if (map[rawType] != null) {
            throw ClassCastException()
        }
        val isEnumSet = EnumSet::class.java.isAssignableFrom(rawType)
        var collectionCreator: com.google.gson.internal.b_2? = null
        val enumCreator: com.google.gson.internal.d_2? = if (isEnumSet) {
            com.google.gson.internal.d_2(type, 0)
        } else if (rawType == EnumMap::class.java) {
            com.google.gson.internal.d_2(type, 1)
        } else {
            null
        }
        if (enumCreator != null) {
            return enumCreator
        }
        val list = Collections.EMPTY_LIST
        com.google.gson.internal.h_2.e()
        val constructorCreator: com.google.gson.internal.o_2? = run {
            // Abstract types never use their constructor; they fall through to the collection, map
            // or error cases.
            if (!Modifier.isAbstract(rawType.modifiers)) {
                val declaredConstructor = try {
                    rawType.getDeclaredConstructor()
                } catch (e: NoSuchMethodException) {
                    return@run null
                }
                val accessor = ReflectionUtil.accessor
                // A constructor that cannot be made accessible does not throw here. An error
                // creator carrying the message is returned instead, so the failure surfaces only
                // when an instance is requested.
                val message: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionUtil.describeConstructor(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message + ReflectionUtil.accessHint(e)
                }
                if (message != null) {
                    return@run com.google.gson.internal.a_2(message, 1)
                }
                return@run com.google.gson.internal.c_2(declaredConstructor, 0)
            }
            null
        }
        if (constructorCreator != null) {
            return constructorCreator
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Checks whether the declared type is a supertype of the default. A field declared as
            // List or Collection gets an ArrayList; a Set not satisfied by LinkedHashSet falls on
            // to TreeSet.
            if (rawType.isAssignableFrom(ArrayList::class.java)) {
                collectionCreator = com.google.gson.internal.b_2(4)
            } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                collectionCreator = com.google.gson.internal.b_2(5)
            } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                collectionCreator = com.google.gson.internal.b_2(6)
            } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                collectionCreator = com.google.gson.internal.b_2(7)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            collectionCreator = run {
                if (rawType.isAssignableFrom(com.google.gson.internal.n_2::class.java)) {
                    // A raw Map, or one whose first type argument is String, gets b_2(8).
                    // Map<Integer, String> sets stringKeyed to false and falls through, normally
                    // to the LinkedHashMap case b_2(0).
                    var stringKeyed = true
                    if (type is ParameterizedType) {
                        val actualTypeArguments = type.actualTypeArguments
                        if (actualTypeArguments.isEmpty() ||
                            com.google.gson.internal.h_2.g(actualTypeArguments[0]) != String::class.java
                        ) {
                            stringKeyed = false
                        }
                    }
                    if (stringKeyed) {
                        return@run com.google.gson.internal.b_2(8)
                    }
                }
                if (rawType.isAssignableFrom(LinkedHashMap::class.java)) {
                    com.google.gson.internal.b_2(0)
                } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                    com.google.gson.internal.b_2(1)
                } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                    com.google.gson.internal.b_2(2)
                } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                    com.google.gson.internal.b_2(3)
                } else {
                    null
                }
            }
        }
        if (collectionCreator != null) {
            return collectionCreator
        }
        val message = describeUninstantiable(rawType)
        if (message != null) {
            return com.google.gson.internal.a_2(message, 0)
        }
        // Without allowUnsafe, a concrete class with no usable no-arg constructor yields an error
        // creator, not an instance.
        if (!allowUnsafe) {
            val unableMessage = "Unable to create instance of " + rawType +
                "; Register an InstanceCreator or a TypeAdapter for this type."
            return com.google.gson.internal.a_2(unableMessage, 2)
        }
        return com.google.gson.internal.c_2(rawType, 1)
    }
    */

    /* Library copy (Gson ConstructorConstructor toString, kind 6): this app does not reach it.
    /**
     * Kind 6 prints as an empty map even though target holds the empty list.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> Collections.EMPTY_MAP.toString()
            else -> super.toString()
        }
    }
    */

    /* Library copy (WorkManager IdGenerator): this app does not reach it.
    /**
     * Hands out job ids in the range 0..maxId, one per call. The lock on the class keeps two
     * callers in this process from reading the same stored value before either writes the next one
     * back.
     */
    fun nextJobSchedulerId(maxId: Int): Int {
        var result = 0
        synchronized(MultiDelegate::class.java) {
            val workDatabase = target as WorkDatabase
            workDatabase.c()
            var current = 0
            // The read and the write of the next id both run after workDatabase.c();
            // workDatabase.h() is in finally, so it runs even when the read or write throws.
            try {
                val stored = workDatabase.t().o("next_job_scheduler_id")
                result = 0
                // A missing stored value counts as 0, so the first call returns 0 and stores 1.
                current = stored?.toInt() ?: 0
                // Wraps to 0 rather than overflowing: a stored Int.MAX_VALUE would otherwise
                // become Int.MIN_VALUE.
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                workDatabase.t().w(StoredValue("next_job_scheduler_id", next.toLong()))
                workDatabase.q()
            } finally {
                workDatabase.h()
            }
            // An out-of-range value returns 0 and resets the stored value to 1. With maxId 1000:
            // stored 1000 returns 1000 and stores 1001; the next call reads 1001, returns 0 and
            // stores 1.
            if (current >= 0 && current <= maxId) {
                result = current
            } else {
                (target as WorkDatabase).t().w(StoredValue("next_job_scheduler_id", 1))
            }
        }
        return result
    }
    */

    override fun openContactDetail(contact: ContactWithDetails?) {
        val fragment = target as ContactFragment
        if (fragment.activity is MainActivity) {
            (fragment.activity as MainActivity).openContact(contact)
        }
    }

    /* Library copy (Gson ConstructorConstructor, kind 6): this app does not reach it.
    companion object {
        @JvmStatic
        fun describeUninstantiable(c: Class<*>): String? {
            val modifiers = c.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + c.name
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                    c.name + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class"
            }
            return null
        }
    }
    */
}
