/*
 * Shows the contact list screen, with a header, a + button, an alphabet index, a search field and
 * a blur view over the list. `onCreateView` inflates the layout and builds `binding` from the
 * required views, and it throws if any view is missing. `onViewCreated` depends on that `binding`.
 * It pads the header and list for the status bar and insets, starts the state collector, and wires
 * the search field, alphabet, + button and adapter. The search field reaches back through
 * `searchAdapter` and `setSearchFocus`.
 */
package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.github.mmin18.widget.RealtimeBlurView
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAlphabet
import app.adapter.ContactListAdapter
import app.delegate.MultiDelegate
import app.contact.dispatch.ActionDispatcher
import app.util.ActionHandler
import app.ui.binding.ContactListBinding
import kotlinx.coroutines.launch
import telephony.setVisible

class ContactFragment : BaseSearchFragment<ContactListBinding>(){
    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated. `searchAdapter` returns this same object.
     */
    val adapter = ContactListAdapter(
        MultiDelegate(
            this,
            17
        )
    )

    override fun onSearchText(text: String) {
        binding.search.setVoice(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v =inflater.inflate(R.layout.fragment_contact, container,false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.im_add
        // Each lookup is nested inside the previous one's null check. `id` is updated just before
        // each lookup, so it names the first view that is missing. For example, if `im_add` and
        // `layout_top` are found but `rv_contact` is not, the error names `rv_contact`.
        val imAdd = UiUtils.findChildViewById(v, R.id.im_add) as ImageView?
        if (imAdd != null) {
            id = R.id.layout_top
            val header = UiUtils.findChildViewById(v, R.id.layout_top) as ConstraintLayout?
            if (header != null) {
                id = R.id.rv_contact
                val list = UiUtils.findChildViewById(v, R.id.rv_contact) as RecyclerView?
                if (list != null) {
                    id = R.id.tv_empty
                    val empty = UiUtils.findChildViewById(v, R.id.tv_empty) as MyText?
                    if (empty != null) {
                        id = R.id.tv_title
                        val title = UiUtils.findChildViewById(v, R.id.tv_title) as MyText?
                        if (title != null) {
                            id = R.id.v_alphabet
                            val alphabet = UiUtils.findChildViewById(v, R.id.v_alphabet) as ViewAlphabet?
                            if (alphabet != null) {
                                id = R.id.v_search
                                val search = UiUtils.findChildViewById(v, R.id.v_search) as LayoutSearch?
                                if (search != null) {
                                    id = R.id.view_blur
                                    val blur = UiUtils.findChildViewById(v, R.id.view_blur) as RealtimeBlurView?
                                    if (blur != null) {
                                        // The cast requires the layout's root to be a
                                        // `ConstraintLayout`; any other root type throws a
                                        // `ClassCastException` here.
                                        binding=ContactListBinding(
                                            root = v as ConstraintLayout,
                                            imAdd = imAdd,
                                            header = header,
                                            list = list,
                                            empty = empty,
                                            title = title,
                                            alphabet = alphabet,
                                            search = search,
                                            blur = blur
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
        // Reached only when a lookup returned null; the resource name in the message comes from
        // the last `id` assigned.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header gets top padding equal to the status-bar height, so its content starts below
        // the status bar.
        binding.header.setPadding(0,notificationSize,0,0)
        // The list's top padding covers the status bar, two button heights and one `_23sdp` step,
        // so its first row starts below the header that sits over it. For example, 24 + 2×40 + 23
        // = 127 px. The bottom padding keeps the last rows clear of the bottom inset.
        val size = notificationSize + resources.getDimensionPixelOffset(R.dimen.size_button)*2 +
                resources.getDimensionPixelOffset(R.dimen._23sdp)
        binding.list.setPadding(0,size,0,bottomInset)
        // Launched in the fragment's `lifecycleScope`, not the view's, so the collector is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            collectContactState(this@ContactFragment, 1)
        }
        binding.search.setTextSearchResult(ActionDispatcher(this, 14))
        binding.alphabet.setAlphabetResult(ActionHandler(this, 4))
        // The adapter, fixed size and layout manager are set after the search and alphabet
        // listeners. Those listeners only act on later user input, so this order is not a problem.
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.imAdd.setOnClickListener(ClickListener(this, 5))
        // The blur flags are set first and the root is cleared, then `setBlurRoot` points the blur
        // view at the list. The blur therefore takes its content from the list.
        val blur = binding.blur
        blur.dirty = true
        blur.useBlurRoot = true
        blur.blurRoot = null
        binding.blur.setBlurRoot(binding.list)
    }

    /** The list that the search field filters (ActionDispatcher kind 14). */
    val searchAdapter: ContactListAdapter get() = adapter

    companion object {
        /** While the search field has focus, the title and + give way (ActionDispatcher kind 14). */
        @JvmStatic
        fun setSearchFocus(fragment: ContactFragment, focused: Boolean) = fragment.setAlphabetVisible(focused)
    }

    /**
     * `true` hides the + button and title, and `false` shows them. `setSearchFocus` passes the
     * focus state straight through, so gaining focus hides them.
     */
    fun setAlphabetVisible(visible:Boolean){
        binding.imAdd.setVisible(!visible)
        binding.title.setVisible(!visible)
    }
}
