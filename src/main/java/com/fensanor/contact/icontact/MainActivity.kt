package com.fensanor.contact.icontact

import ads.init.InitializationListener
import ads.ui.InterstitialManager
import android.content.Intent
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.contact.dialog.ContactPickerDialog
import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import app.contacts.syncFromDevice
import ads.init.AdsStartup
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import icontact.ui.TypedHolder
import app.contact.ui.BaseSearchFragment
import app.contact.ui.ContactFragment
import app.contact.ui.FavoritesFragment
import app.contact.ui.RecentsFragment
import app.contact.ui.SettingFragment
import app.contact.view.ContactActionView
import app.contact.view.ContactListView
import app.contact.viewmodel.ContactInfoViewModel
import app.ui.BackPressHandler
import app.ui.FragmentSwitcher
import app.ui.ModeViewFactory
import app.ui.SpeechResultHandler
import app.ui.binding.ActivityMainBinding
import app.ui.loadContactInfo
import kotlinx.coroutines.launch
import telephony.TelephonyUtils
import telephony.TelephonyUtils.hasDialerPermissions
import telephony.TelephonyUtils.startActivitySafely
import java.io.File

/**
 * The main screen: the tab bar (favorites, recents, contacts, keypad, settings) over the fragment
 * container R.id.frame, with the popups of the contacts laid over it.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding

    /** The shown screen that voice search results go to. */
    var baseSearchFragment: BaseSearchFragment<*>? = null

    /** The contact picker while it is open. */
    var pickerDialog: ContactPickerDialog? = null
    var pickContactDialog: ContactPickerDialog?
        get() = pickerDialog
        set(value) {
            pickerDialog = value
        }

    /** The number the app was opened to dial, for the keypad. */
    var phoneNumber: String? = null

    var contactInfoViewModel: ContactInfoViewModel? = null

    val interstitialManager: Lazy<InterstitialManager> = lazy { ModeViewFactory(this, 1).invoke() as InterstitialManager }

    /** The card that adds a contact's number to the favorites. */
    val contactInfo: Lazy<ContactListView> = lazy { ModeViewFactory(this, 5).invoke() as ContactListView }

    /** The quick-action card of a long-pressed contact. */
    private val quickMenu: Lazy<ContactActionView> = lazy { ModeViewFactory(this, 4).invoke() as ContactActionView }

    /** Copies the device's contacts and call log into the app's database again when they change. */
    private val deviceObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            syncDevice()
        }
    }

    val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpeechResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(
            when (TelephonyUtils.getContactsRepo(this).prefs.getInt("theme_app", 0)) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        super.onCreate(savedInstanceState)
        if (!hasDialerPermissions()) {
            startActivity(Intent(this, ActivityRequestPermission::class.java))
            finish()
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SpeechResultHandler(this))
        // The bar's drawing is laid out on a 580-unit width and is 93 units tall.
        binding.title.layoutParams.height = resources.displayMetrics.widthPixels * 93 / 580
        // A tab switch is the main interstitial's place: the tab opens once showAd lets it.
        binding.title.tabResult = listeners.TabSelectListener { interstitialManager.value.showAd { openTab(it) } }
        contactInfoViewModel = ViewModelProvider(this)[ContactInfoViewModel::class.java]
        // Contacts sort A-Z by display name, the order the Contacts tab's letter index follows.
        ContactWithDetails.sortKey = 65536
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))
        intent?.data?.takeIf { it.scheme == "tel" }?.let { phoneNumber = it.schemeSpecificPart }
        contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, deviceObserver)
        contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, deviceObserver)
        syncDevice()
        if (savedInstanceState == null) {
            showMainScreen(true)
            startAds()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) showBackground()
    }

    override fun onDestroy() {
        contentResolver.unregisterContentObserver(deviceObserver)
        super.onDestroy()
    }

    /**
     * Asks the ad service for the user's consent, then starts it; once it is ready,
     * InitializationListener fetches the ads config and requests the main screen's ads.
     */
    private fun startAds() {
        (TypedHolder.getInstance(this).consentInformation as ConsentInformation).requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            { MobileAds.initialize(this, InitializationListener(AdsStartup(this))) },
            { }
        )
    }

    /** The tabs read the app's database, which this fills from the device. */
    fun syncDevice() {
        lifecycleScope.launch { syncFromDevice(this@MainActivity) }
    }

    /** A search bar's refresh: the contacts are read from the device again ([syncDevice]). */
    fun refreshContactList() = syncDevice()

    /** Shows the wallpaper that the user set, if any. */
    private fun showBackground() {
        val path = TelephonyUtils.getContactsRepo(this).prefs.getString("path_background", null) ?: return
        if (File(path).exists()) binding.content.setImageBitmap(BitmapFactory.decodeFile(path))
    }

    /** Opens the saved tab, or the keypad when the app was opened to dial a number. */
    fun showMainScreen(show: Boolean) {
        if (!show) return
        val tab = if (phoneNumber != null) 3 else binding.title.selectedTab
        binding.title.selectedTab = tab
        openTab(tab)
    }

    /** Opens a tab's screen as the base of the back stack and remembers the tab. */
    fun openTab(tab: Int) {
        TelephonyUtils.getContactsRepo(this).prefs.edit().putInt("tab_show", tab).apply()
        val fragment: Fragment = when (tab) {
            0 -> FavoritesFragment()
            1 -> RecentsFragment()
            2 -> ContactFragment()
            3 -> ModeViewFactory(this, 3).invoke() as Fragment
            else -> SettingFragment()
        }
        replaceFragment(fragment, false, false)
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, animate: Boolean) {
        FragmentSwitcher(this, fragment, addToBackStack, animate).invoke()
    }

    /** Back always goes on: it leaves a screen opened over a tab, or the app from a tab. */
    fun canGoBack(): Boolean = true

    /** Leaves a screen opened over a tab, back to the tab. */
    fun backToMain() {
        supportFragmentManager.popBackStack()
        TelephonyUtils.show2(binding.footer)
    }

    /** Shows the tab bar again after a screen hid it. */
    fun openMainMenu() {
        TelephonyUtils.show2(binding.footer)
    }

    /** The tab bar takes no taps while a list is being edited. */
    fun setNavigationEnabled(enabled: Boolean) {
        binding.title.isEnabled = enabled
        binding.title.alpha = if (enabled) 1f else 0.4f
    }

    /** While a card is open over a screen, the tabs take no taps. */
    fun disableInactiveNavTabs() {
        setNavigationEnabled(false)
    }

    /** A favorite was added from the card: the card closes and the tabs work again. */
    fun onFavoriteClicked() {
        if (contactInfo.isInitialized()) contactInfo.value.hideAnimated()
        setNavigationEnabled(true)
    }

    fun openContact(contact: ContactWithDetails?) {
        val view = quickMenu.value
        view.contact = contact
        view.showAnimated()
    }

    fun hideQuickMenu() {
        if (quickMenu.isInitialized()) quickMenu.value.hideAnimated()
    }

    /** Opens the details of a call-log group: its contact when the number has one. */
    fun callNumber(group: CallLogGroup) {
        lifecycleScope.launch { loadContactInfo(this@MainActivity, group) }
    }

    /** Creates a new contact with the number. */
    fun call(number: String) {
        startActivitySafely(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).apply {
            putExtra(ContactsContract.Intents.Insert.PHONE, number)
        })
    }

    /** Adds the number to a new or an existing contact, as the user chooses. */
    fun dialNumber(number: String) {
        startActivitySafely(Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            putExtra(ContactsContract.Intents.Insert.PHONE, number)
        })
    }

    /** Starts voice input; the result goes to SpeechResultHandler. */
    fun startVoiceSearch() {
        speechLauncher.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        })
    }
}
