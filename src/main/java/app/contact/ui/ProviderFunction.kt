package app.contact.ui

import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity

/**
 * Small function objects, by kind: 3 supplies the activity's view model factory to
 * BaseSearchFragment's view model; 12 downloads the previewed wallpaper (ShowWallpaperClickListener).
 */
class ProviderFunction(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        12 -> (target as ShowWallpaperActivity).downloadBackground()
        else -> (target as BaseSearchFragment<*>).requireActivity().defaultViewModelProviderFactory
    }
}
