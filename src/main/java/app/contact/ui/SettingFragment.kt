/*
 * Builds the settings screen. It binds its views by hand, gives each setting row an icon, a label
 * and a click action, and shows a native ad at most once per minute. onCreateView sets binding and
 * must run before onViewCreated, which reads it. The ad loader is created lazily on first use. The
 * time of each shown ad is stored under time_native_setting in the contacts repository's shared
 * preferences, and the next onViewCreated compares against it. onDestroyView marks the loader as
 * loading and destroys its ad before the base class tears the view down.
 */
package app.contact.ui

import ads.ui.NativeAdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import telephony.getContactsRepo
import app.common.hasDialerPermissions
import app.contact.dialog.ItemClickListener
import telephony.hide
import telephony.show
import app.ui.binding.SettingsBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.admob.NativeView
import com.fensanor.contact.icontact.custom.LayoutItemSetting
import com.fensanor.contact.icontact.custom.MyText
import app.prefs.AppPreferences
import kotlin.math.abs

class SettingFragment : BaseSearchFragment<SettingsBinding> () {

    /**
     * Created on first access with the fragment's context. onViewCreated touches it only when it
     * shows the ad, but onDestroyView always reads it, so the loader is created there if it did
     * not exist yet.
     */
    val adLoader by lazy {
        NativeAdManager(requireContext(), "ca-app-pub-0000000000000000/0000000000", "setting")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.im_premium
        // missingId advances before each of the nineteen lookups, so the thrown message names the
        // first absent view. Only when every lookup succeeds is binding set and the root returned.
        val icon = UiUtils.findChildViewById(view, R.id.im_premium) as ImageView?
        if (icon != null) {
            missingId = R.id.ll_content
            val settingsList = UiUtils.findChildViewById(view, R.id.ll_content) as LinearLayout?
            if (settingsList != null) {
                missingId = R.id.native_view
                val nativeAd = UiUtils.findChildViewById(view, R.id.native_view) as NativeView?
                if (nativeAd != null) {
                    missingId = R.id.sv
                    // sv and tv_title, like v_recorder and v_style below, only have to exist;
                    // SettingsBinding does not take them.
                    if ((UiUtils.findChildViewById(view, R.id.sv) as NestedScrollView?) != null) {
                        missingId = R.id.tv_title
                        if ((UiUtils.findChildViewById(view, R.id.tv_title) as MyText?) != null) {
                            missingId = R.id.v_block
                            val itemOne = UiUtils.findChildViewById(view, R.id.v_block) as LayoutItemSetting?
                            if (itemOne != null) {
                                missingId = R.id.v_facebook
                                val itemTwo = UiUtils.findChildViewById(view, R.id.v_facebook) as LayoutItemSetting?
                                if (itemTwo != null) {
                                    missingId = R.id.v_fake_call
                                    val itemThree = UiUtils.findChildViewById(view, R.id.v_fake_call) as LayoutItemSetting?
                                    if (itemThree != null) {
                                        missingId = R.id.v_language
                                        val itemFour = UiUtils.findChildViewById(view, R.id.v_language) as LayoutItemSetting?
                                        if (itemFour != null) {
                                            missingId = R.id.v_mail
                                            val itemFive = UiUtils.findChildViewById(view, R.id.v_mail) as LayoutItemSetting?
                                            if (itemFive != null) {
                                                missingId = R.id.v_other
                                                val itemSix = UiUtils.findChildViewById(view, R.id.v_other) as LayoutItemSetting?
                                                if (itemSix != null) {
                                                    missingId = R.id.v_policy
                                                    val itemSeven = UiUtils.findChildViewById(view, R.id.v_policy) as LayoutItemSetting?
                                                    if (itemSeven != null) {
                                                        missingId = R.id.v_rate
                                                        val itemEight = UiUtils.findChildViewById(view, R.id.v_rate) as LayoutItemSetting?
                                                        if (itemEight != null) {
                                                            missingId = R.id.v_recorder
                                                            if ((UiUtils.findChildViewById(view, R.id.v_recorder) as LayoutItemSetting?) != null) {
                                                                missingId = R.id.v_sound
                                                                val itemNine = UiUtils.findChildViewById(view, R.id.v_sound) as LayoutItemSetting?
                                                                if (itemNine != null) {
                                                                    missingId = R.id.v_style
                                                                    if ((UiUtils.findChildViewById(view, R.id.v_style) as LayoutItemSetting?) != null) {
                                                                        missingId = R.id.v_theme
                                                                        val itemTen = UiUtils.findChildViewById(view, R.id.v_theme) as LayoutItemSetting?
                                                                        if (itemTen != null) {
                                                                            missingId = R.id.v_vibration
                                                                            val itemEleven = UiUtils.findChildViewById(view, R.id.v_vibration) as LayoutItemSetting?
                                                                            if (itemEleven != null) {
                                                                                missingId = R.id.v_wallpaper
                                                                                val itemTwelve = UiUtils.findChildViewById(view, R.id.v_wallpaper) as LayoutItemSetting?
                                                                                if (itemTwelve != null) {
                                                                                    binding = SettingsBinding(
                                                                                        view as ConstraintLayout, icon,
                                                                                        settingsList, nativeAd, itemOne, itemTwo,
                                                                                        itemThree, itemFour, itemFive, itemSix,
                                                                                        itemSeven, itemEight, itemNine, itemTen,
                                                                                        itemEleven, itemTwelve
                                                                                    )
                                                                                    return binding.root
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onDestroyView() {
        // nativeAd may be null; then only the loading flag changes before the base class runs.
        val loader = adLoader
        loader.loading = true
        loader.nativeAd?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is shown when more than 60000 ms (one minute) separate now from the stored time,
        // in either direction because of abs. A missing key reads as 0, so the first visit always
        // shows it. For example, a visit 30 s after the last shown ad gives 30000, which hides the
        // view.
        val currentTimeMillis = System.currentTimeMillis()
        if (abs(
                currentTimeMillis - view.context.getContactsRepo().sharedPreferences
                    .getLong("time_native_setting", 0L)
            ) > 60000L
        ) {
            // The view is made visible, the ad requested and the view handed to the loader to
            // fill, in that order.
            binding.nativeAd.show()
            adLoader.loadAd()
            adLoader.populateView(binding.nativeAd)
            // The new time is written only in this branch, so a visit that hides the ad does not
            // push the next ad further away. apply writes asynchronously.
            val preferences = view.context.getContactsRepo()
            val savedTime = System.currentTimeMillis()
            val editor = preferences.sharedPreferences.edit()
            editor.putLong("time_native_setting", savedTime)
            editor.apply()
        } else {
            binding.nativeAd.hide()
        }
        // notificationSize comes from the base fragment and pads the top of the whole screen.
        binding.root.setPadding(0, notificationSize, 0, 0)
        // The !! throws a NullPointerException if either row's layout has no divider.
        binding.itemThree.binding.divider!!.visibility = View.GONE
        binding.itemSeven.binding.divider!!.visibility = View.GONE
        // The drawable and label pairs here, not the view ids, decide what each row shows.
        binding.itemTwelve.setIconAndText(R.drawable.ic_setting_wallpaper, R.string.wallpaper)
        binding.itemTen.setIconAndText(R.drawable.ic_setting_theme, R.string.theme)
        binding.itemNine.setIconAndText(R.drawable.ic_setting_key, R.string.keyboard_sound)
        binding.itemEleven.setIconAndText(R.drawable.ic_setting_vibration, R.string.keyboard_vibrate)
        binding.itemOne.setIconAndText(R.drawable.ic_setting_block, R.string.block_contact)
        binding.itemThree.setIconAndText(R.drawable.ic_setting_fake, R.string.fake_call)
        binding.itemFour.setIconAndText(R.drawable.ic_setting_language, R.string.languages)
        binding.itemTwo.setIconAndText(R.drawable.ic_setting_facebook, R.string.facebook)
        binding.itemEight.setIconAndText(R.drawable.ic_setting_rate, R.string.rate_us)
        binding.itemSix.setIconAndText(R.drawable.ic_setting_play, R.string.download_other_apps)
        binding.itemFive.setIconAndText(R.drawable.ic_setting_mail, R.string.mail_to_us)
        binding.itemSeven.setIconAndText(R.drawable.ic_setting_policy, R.string.privacy_policy)
        // ItemClickListener takes only a code (1 to 5) for the policy, mail, other apps, rate and
        // Facebook rows. The rows below get SettingsClickListener, which also receives this
        // fragment.
        binding.itemSeven.setOnClickListener(ItemClickListener(1))
        binding.itemFive.setOnClickListener(ItemClickListener(2))
        binding.itemSix.setOnClickListener(ItemClickListener(3))
        binding.itemEight.setOnClickListener(ItemClickListener(4))
        binding.itemTwo.setOnClickListener(ItemClickListener(5))

        // SettingsClickListener codes: 0 theme, 1 wallpaper, 2 keyboard sound, 3 vibration, 4
        // block, 5 fake call, 6 language, 7 premium icon. Each row has a distinct code.
        binding.itemFour.setOnClickListener(SettingsClickListener(this, 6))
        binding.icon.setOnClickListener(SettingsClickListener(this, 7))
        // The theme, keyboard sound and vibration rows also show a value view filled with their
        // current status.
        binding.itemTen.showValueView()
        binding.itemTen.updateThemeStatus()
        binding.itemTen.setOnClickListener(SettingsClickListener(this, 0))
        binding.itemTwelve.setOnClickListener(SettingsClickListener(this, 1))
        binding.itemNine.showValueView()
        binding.itemNine.updateBeepsStatus()
        binding.itemNine.setOnClickListener(SettingsClickListener(this, 2))
        binding.itemEleven.showValueView()
        binding.itemEleven.updateVibrationStatus()
        binding.itemEleven.setOnClickListener(SettingsClickListener(this, 3))
        binding.itemOne.setOnClickListener(SettingsClickListener(this, 4))
        binding.itemThree.setOnClickListener(SettingsClickListener(this, 5))
        // A premium user has no offer to open.
        // INVISIBLE keeps the icon's space in the layout, so the surrounding views do not move.
        if (AppPreferences.isPremium(view.context)) {
            binding.icon.visibility = View.INVISIBLE
        }
        // bottomInset, from the base fragment, pads the bottom of the settings column rather than
        // the root.
        binding.settingsList.setPadding(0, 0, 0,bottomInset)
    }
}
