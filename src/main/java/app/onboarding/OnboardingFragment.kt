package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.fakecall.TaggedDelegate
import app.ui.binding.VariantBinding
import app.ui.binding.OnboardingBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.admob.NativeView
import ads.ui.NativeAdManager
import telephony.TelephonyUtils

class OnboardingFragment : Fragment() {

    lateinit var binding: OnboardingBinding

    var position: Int = 0

    /** The host ObActivity, as NavClickListener reads it (`parent.value`); null once detached. */
    val parent: Lazy<Any>? get() = activity?.let { lazyOf(it) }

    val nativeAdHelper by lazy { NativeAdManager(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt("POS") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ob, container, false)
        // Tracks the first required child view that could not be found
        var missingId = R.id.constraintLayout
        run {
            if (UiUtils.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout) == null) return@run
            missingId = R.id.imgIntro
            val imgIntro = UiUtils.findChildViewById<ImageView>(view, R.id.imgIntro) ?: return@run
            missingId = R.id.imgSwipe
            val imgSwipe = UiUtils.findChildViewById<ImageView>(view, R.id.imgSwipe) ?: return@run
            missingId = R.id.native_view
            val nativeView = UiUtils.findChildViewById<NativeView>(view, R.id.native_view) ?: return@run
            missingId = R.id.txtDescription
            val txtDescription = UiUtils.findChildViewById<TextView>(view, R.id.txtDescription) ?: return@run
            missingId = R.id.txtNext
            val txtNext = UiUtils.findChildViewById<TextView>(view, R.id.txtNext) ?: return@run
            missingId = R.id.txtPrevious
            val txtPrevious = UiUtils.findChildViewById<TextView>(view, R.id.txtPrevious) ?: return@run
            missingId = R.id.txtTitle
            val txtTitle = UiUtils.findChildViewById<TextView>(view, R.id.txtTitle) ?: return@run
            val root = view as ConstraintLayout
            binding = OnboardingBinding(root, imgIntro, imgSwipe, nativeView, txtDescription, txtNext, txtPrevious, txtTitle)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        nativeAdHelper?.let {
            it.destroyed = true
            it.nativeAd?.destroy()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (position) {
            0 -> {
                binding.imgSwipe.setImageResource(R.drawable.img_swipe_1)
                TelephonyUtils.hide(binding.txtPrevious)

                binding.imgIntro.setImageResource(R.drawable.im_ob_1)
                // The place loads its ad first, as the settings screen does; without one it hides.
                nativeAdHelper.load()
                nativeAdHelper?.populateAdmobView(binding.nativeView)
                binding.txtTitle.setText(R.string.title_ob_1)
                binding.txtDescription.setText(R.string.content_ob_1)
            }
            1 -> {
                binding.imgIntro.setPadding(0, resources.getDimensionPixelOffset(R.dimen._40sdp), 0, 0)
                binding.imgSwipe.setImageResource(R.drawable.img_swipe_2)
                binding.imgIntro.setImageResource(R.drawable.im_ob_2)
                TelephonyUtils.hide(binding.nativeView)
                binding.txtTitle.setText(R.string.title_ob_2)
                binding.txtDescription.setText(R.string.content_ob_2)
            }
            2 -> {
                binding.imgSwipe.setImageResource(R.drawable.img_swipe_3)
                binding.imgIntro.setImageResource(R.drawable.im_ob_3)
                TelephonyUtils.hide(binding.nativeView)
                binding.txtTitle.setText(R.string.title_ob_3)
                binding.txtDescription.setText(R.string.content_ob_3)
            }
            3 -> {
                binding.imgSwipe.setImageResource(R.drawable.img_swipe_4)
                binding.txtNext.setText(R.string.start)
                binding.imgIntro.setImageResource(R.drawable.im_ob_4)
                // The place loads its ad first, as the settings screen does; without one it hides.
                nativeAdHelper.load()
                nativeAdHelper?.populateAdmobView(binding.nativeView)
                binding.txtTitle.setText(R.string.title_ob_4)
                binding.txtDescription.setText(R.string.content_ob_4)
            }
        }

        binding.txtPrevious.setOnClickListener(NavClickListener(this, 0))
        binding.txtNext.setOnClickListener(NavClickListener(this, 1))
    }
}
