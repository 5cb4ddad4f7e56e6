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
 * layouts, kept in positional slots: b is the root, c to f the looked-up views in order.
 */
class ItemViews {
    private var viewModelLazy: Lazy<ViewModel>? = null
    @JvmField var b: View? = null
    @JvmField var c: View? = null
    @JvmField var d: View? = null
    @JvmField var e: View? = null
    @JvmField var f: View? = null
    @JvmField var kind: Int = 0

    /** In an item layout, the last looked-up view (f): the row's divider. */
    val divider: View get() = f!!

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

    constructor(b: View, c: View, d: View, e: View, f: View, kind: Int) {
        this.b = b
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.kind = kind
    }

    /**
     * A contact row of a search list (layout_search_contact, LayoutItemSearch): b the root, c the
     * avatar, d the name, e the number, f the divider. The call icon and the repeated root are not
     * kept.
     */
    constructor(root: View, avatar: View, call: View, name: View, number: View, divider: View, row: View) {
        b = root
        c = avatar
        d = name
        e = number
        f = divider
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = viewModelLazy!!.value as T
}
