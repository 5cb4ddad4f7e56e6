/*
 * Shows the user's favorite contacts in a vertical list under a blurred header, binding its views
 * by hand and keeping the list in step with the view model. onCreateView must run first, because
 * every later method reads binding. onViewCreated then sizes the header and list for the insets,
 * wires the click, swipe and scroll listeners, and collects viewModel.favoriteList for as long as
 * the view lives. Each emission, or a call to handleFavoriteResult, refills the shared items list,
 * hands it to the adapter and updates the count and empty-state views.
 */
package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FavoritesAdapter
import app.adapter.ItemLayoutParams
import app.delegate.MultiDelegate
import app.ui.binding.HomeBinding
import app.contact.model.FavoriteWithName
import telephony.setVisible
import app.util.UiUtils
import com.github.mmin18.widget.RealtimeBlurView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The favorite's contact name, which the name sorts compare. */
private val FavoriteWithName.name: String?
    get() = displayName

class FavoritesFragment : BaseSearchFragment<HomeBinding>(), ContactListViewModel {

    /**
     * Rows for the adapter: FavoriteWithName entries, or the single Int 2 when there are no
     * favorites. The same list instance is cleared and refilled on each update rather than
     * replaced.
     */
    val items = ArrayList<Any>()
    /**
     * Callback for the ItemTouchHelper attached in onViewCreated. Its position starts at -1, below
     * any 0-based row index.
     */
    val swipeState: ItemLayoutParams = ItemLayoutParams().also { it.position = -1 }
    val adapter = FavoritesAdapter(MultiDelegate(this, 18))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.im_add
        // Each view is looked up in turn, and missingId moves forward before each lookup, so the
        // exception after the nested checks names the first view the layout lacks. Only when all
        // ten lookups succeed is binding set and the root returned.
        val background = UiUtils.findChildViewById(view, R.id.im_add) as ImageView?
        if (background != null) {
            missingId = R.id.im_done
            val avatar = UiUtils.findChildViewById(view, R.id.im_done) as ImageView?
            if (avatar != null) {
                missingId = R.id.l_top
                val header = UiUtils.findChildViewById(view, R.id.l_top) as RelativeLayout?
                if (header != null) {
                    missingId = R.id.rv_favorite
                    val list = UiUtils.findChildViewById(view, R.id.rv_favorite) as RecyclerView?
                    if (list != null) {
                        missingId = R.id.space
                        // space only has to exist; it is not passed to HomeBinding.
                        if ((UiUtils.findChildViewById(view, R.id.space) as Space?) != null) {
                            missingId = R.id.tv_edit
                            val titleOne = UiUtils.findChildViewById(view, R.id.tv_edit) as MyText?
                            if (titleOne != null) {
                                missingId = R.id.tv_empty
                                val emptyText = UiUtils.findChildViewById(view, R.id.tv_empty) as MyText?
                                if (emptyText != null) {
                                    missingId = R.id.tv_title
                                    val title = UiUtils.findChildViewById(view, R.id.tv_title) as MyText?
                                    if (title != null) {
                                        missingId = R.id.tv_title_small
                                        val titleSmall = UiUtils.findChildViewById(view, R.id.tv_title_small) as MyText?
                                        if (titleSmall != null) {
                                            missingId = R.id.view_blur
                                            val blur = UiUtils.findChildViewById(view, R.id.view_blur) as RealtimeBlurView?
                                            if (blur != null) {
                                                binding = HomeBinding(
                                                    view as ConstraintLayout, background, avatar, header, list,
                                                    titleOne, emptyText, title, titleSmall, blur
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
        // Reached only when some lookup returned null. getResourceName turns the id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Must stay one instance: onDestroyView can remove only the same listener object that
     * onViewCreated added.
     */
    val scrollListener = ScrollFadeListener(this)

    override fun onDestroyView() {
        super.onDestroyView()
        binding.list.removeOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setPadding(0, notificationSize, 0, 0)
        val topInset = notificationSize.toFloat()
        // Top padding leaves room for the header: 2.6 button heights plus the top inset, truncated
        // by toInt. For example, size_button 48 px and notificationSize 72 give 124.8 + 72 =
        // 196.8, so 196 px.
        val paddingTop = (resources.getDimension(R.dimen.size_button) * 2.6f + topInset).toInt()
        binding.list.setPadding(
            0, paddingTop, 0,bottomInset
        )
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)
        binding.list.preserveFocusAfterLayout
        binding.list.layoutManager = LinearLayoutManager(context)
        // Each view gets its own code (0, 1 or 2) for ContactActionListener: the edit text, the
        // done icon and the add icon.
        binding.titleOne.setOnClickListener(ContactActionListener(this, 0))
        binding.avatar.setOnClickListener(ContactActionListener(this, 1))
        binding.background.setOnClickListener(ContactActionListener(this, 2))
        ItemTouchHelper(swipeState).attachToRecyclerView(binding.list)
        val blurView = binding.blur
        blurView.dirty = true
        blurView.useBlurRoot = true
        blurView.blurRoot = null
        // The blur view's flags are set first, then its root is pointed at the list.
        binding.blur.setBlurRoot(binding.list)
        binding.list.addOnScrollListener(scrollListener)
        // Tied to the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteList.collectLatest {
                // -1 keeps the emitted order. 0 sorts by lowercased name ascending and 1 sorts it
                // descending, with null names first and last respectively. For example, names bob,
                // Alice, null give null, Alice, bob for 0 and bob, Alice, null for 1.
                when (ConfigsRepository.sortBy){
                    -1 -> {
                        items.clear()
                        items.addAll(it)
                    }
                    0-> {
                        items.clear()
                        items.addAll(it.sortedBy { it.name?.lowercase() })
                    }
                    1 ->{
                        items.clear()
                        items.addAll(it.sortedByDescending { it.name?.lowercase() })
                    }
                }
                // With no favorites the list gets the single placeholder 2, so the adapter still
                // has one row to show.
                items.ifEmpty {
                    items.clear()
                    items.add(2)

                }
                adapter.setNewInstance(items)
                // The count is read from the adapter after setNewInstance, so it reflects the rows
                // just handed over.
                binding.titleSmall.text =  getString(R.string.count_value, (binding.list.adapter?.itemCount ?: 0).toString())
                binding.titleTwo.setVisible(adapter.favorites.isEmpty())

            }
        }
    }

    /** Shows [result] as the favorites, in its order (the placeholder 2 when there are none). */
    fun handleFavoriteResult(result: List<FavoriteWithName>) {
        // Unlike the flow collector, this keeps result's order and ignores
        // ConfigsRepository.sortBy.
        items.clear()
        if (result.isEmpty()) items.add(2) else items.addAll(result)
        adapter.setNewInstance(items)
        binding.titleSmall.text = getString(R.string.count_value, adapter.itemCount.toString())
        binding.titleTwo.setVisible(result.isEmpty())
    }
}
