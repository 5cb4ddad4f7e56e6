package app.contact.ui

import android.os.Bundle
import android.view.View
import app.ui.item.ItemViews
import app.viewmodel.MainViewModel
import binding.RootBinding
import com.fensanor.contact.icontact.R
import telephony.getContactsRepo

open class BaseSearchFragment<BINDING : RootBinding> : androidx.fragment.app.Fragment() {

    /**
     * Store and extras both come from the activity, so the view model is scoped to the activity
     * rather than to this fragment.
     */
    val viewModel: MainViewModel by ItemViews(
        MainViewModel::class,
        ViewModelStoreProvider(this, 0),
        ProviderFunction(this, 3),
        ViewModelStoreProvider(this, 1),
    )

    lateinit var binding: BINDING

    var notificationSize: Int = 0

    /** The status bar's height that screens pad their top bar by: [notificationSize]. */
    val topInset: Int
        get() = notificationSize
    var bottomInset: Int = 0

    /** The room the tab bar and banner take at the bottom, that the keypad keeps clear: [bottomInset]. */
    val navigationSize: Int
        get() = bottomInset

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sizeAd: Int = resources.getDimensionPixelSize(R.dimen._34sdp)

        // For example, a width of 1080 px gives 1080 * 93 / 580 = 173 px, plus sizeAd.
        bottomInset = (resources.displayMetrics.widthPixels * 93) / 580 + sizeAd
        // Falls back to 150 when no size has been stored.
        notificationSize = view.context.getContactsRepo().contactPreferences.getInt("size_notification", 150)
    }

    open fun onSearchText(str: String) {
    }
}
