package app.ui.item

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KProperty
import kotlin.reflect.KClass

/**
 * Two classes in one: the lazy view model of `by activityViewModels()`
 * (ViewModelLazy: class, store, factory and extras producers), and the views of small item
 * layouts, kept in positional slots: the root, then first to third and the divider, the looked-up
 * views in order.
 */
class ItemViews {
    private var viewModelLazy: Lazy<ViewModel>? = null
    @JvmField var root: View? = null
    @JvmField var first: View? = null
    @JvmField var second: View? = null
    @JvmField var third: View? = null
    @JvmField var divider: View? = null
    @JvmField var kind: Int = 0

    constructor(
        viewModelClass: KClass<out ViewModel>,
        storeProducer: () -> Any,
        factoryProducer: () -> Any,
        extrasProducer: () -> Any
    ) {
        viewModelLazy = ViewModelLazy(
            viewModelClass,
            { storeProducer() as ViewModelStore },
            { factoryProducer() as ViewModelProvider.Factory },
            { extrasProducer() as CreationExtras }
        )
    }

    constructor(root: View, first: View, second: View, third: View, divider: View, kind: Int) {
        this.root = root
        this.first = first
        this.second = second
        this.third = third
        this.divider = divider
        this.kind = kind
    }

    /**
     * A contact row of a search list (layout_search_contact, LayoutItemSearch): the root, first
     * the avatar, second the name, third the number, the divider. The call icon and the repeated root are not
     * kept.
     */
    constructor(root: View, avatar: View, call: View, name: View, number: View, divider: View, row: View) {
        this.root = root
        first = avatar
        second = name
        third = number
        this.divider = divider
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = viewModelLazy!!.value as T
}
