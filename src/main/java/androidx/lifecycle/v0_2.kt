package androidx.lifecycle

import app.contact.ui.BaseSearchFragment
import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity

/**
 * R8's name for small function objects, by kind: 3 supplies the activity's view model factory to
 * BaseSearchFragment's view model; 12 downloads the previewed wallpaper (ShowWallpaperClickListener).
 */
class v0_2(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        12 -> (target as ShowWallpaperActivity).downloadBackground()
        else -> (target as BaseSearchFragment<*>).requireActivity().defaultViewModelProviderFactory
    }
}
