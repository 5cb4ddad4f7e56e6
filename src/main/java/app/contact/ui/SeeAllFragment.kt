/*
 * Fragment that shows the contact-info view model's see-all contacts. onCreateView looks up each
 * required child view in turn and throws at the first one missing, naming its resource. It builds
 * the binding only when all of them are found. onViewCreated reads that binding to pad the list
 * and header, observes seeAllContacts from the activity-scoped view model and wires the back
 * button, so it depends on onCreateView having succeeded.
 */
package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionHandler
import app.ui.listener.ClickListener
import app.contact.viewmodel.ContactInfoViewModel
import bindings.SeeAllBinding
import com.github.mmin18.widget.RealtimeBlurView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import app.util.UiUtils

class SeeAllFragment : BaseSearchFragment<SeeAllBinding>() {

    /**
     * Comes from the activity's ViewModelProvider, so fragments of the same activity share one
     * instance. It stays null when no activity is attached at view creation.
     */
    var viewModel2: ContactInfoViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_see_all, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.im_back
        val back = UiUtils.findChildViewById(root, R.id.im_back) as ImageView?
        if (back != null) {
            missingId = R.id.l_top
            val top = UiUtils.findChildViewById(root, R.id.l_top) as ConstraintLayout?
            if (top != null) {
                missingId = R.id.rv_contact
                val list = UiUtils.findChildViewById(root, R.id.rv_contact) as RecyclerView?
                if (list != null) {
                    missingId = R.id.space
                    // The space view is only checked for presence and is not kept in the binding.
                    if (UiUtils.findChildViewById(root, R.id.space) as Space? != null) {
                        missingId = R.id.tv_title
                        val title = UiUtils.findChildViewById(root, R.id.tv_title) as MyText?
                        if (title != null) {
                            missingId = R.id.view_blur
                            val blur = UiUtils.findChildViewById(root, R.id.view_blur) as RealtimeBlurView?
                            if (blur != null) {
                                // The cast assumes the inflated layout's root is a
                                // ConstraintLayout.
                                binding = SeeAllBinding(root as ConstraintLayout, back, top, list, title, blur)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. missingId then holds the id that failed.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's top padding covers the status bar plus a fixed header height, so the first
        // row starts below the header. The bottom padding keeps the last rows above the bottom
        // inset.
        val statusBarHeight =
            notificationSize + resources.getDimensionPixelOffset(com.fensanor.contact.icontact.R.dimen._49sdp)

        binding.list.setPadding(0, statusBarHeight, 0, bottomInset)
        binding.topLayout.setPadding(0, notificationSize, 0, 0)

        activity?.let { activit ->
            viewModel2 = ViewModelProvider(activit).get(ContactInfoViewModel::class.java)
        }
        // Skipped when viewModel2 is null, which leaves the list unobserved.
        viewModel2?.seeAllContacts?.apply {
            observe(
                viewLifecycleOwner,
                LiveDataObserver(1, ActionHandler(this@SeeAllFragment, 10))
            )
        }

        binding.back.setOnClickListener(ClickListener(this, 8))
    }
}
