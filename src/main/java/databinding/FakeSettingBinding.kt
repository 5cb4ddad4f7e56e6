/*
 * Holds the fake-call settings screen's views, each looked up once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import binding.RootBinding
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.ViewAvatar

/**
 * activity_fake_setting: the caller (avatar, name with its microphone and clear buttons, number),
 * the contact choice, the delay (textTimer, in minutes), Start, and layoutRoot for the picker.
 */
class FakeSettingBinding private constructor(private val rootView: View) : RootBinding {
    /**
     * Every property is found from rootView when the constructor runs, so the activity reads
     * fields instead of searching the view tree again.
     */
    val imBack: ImageView = rootView.findViewById(R.id.im_back)
    val avatar: ViewAvatar = rootView.findViewById(R.id.avatar)
    val edtName: EditText = rootView.findViewById(R.id.edt_name)
    val imVoice: ImageView = rootView.findViewById(R.id.im_voice)
    val imClear: ImageView = rootView.findViewById(R.id.im_clear)
    val edtNumber: EditText = rootView.findViewById(R.id.edt_number)
    val vContact: View = rootView.findViewById(R.id.v_contact)
    val vTimer: View = rootView.findViewById(R.id.v_timer)
    val textTimer: TextView = rootView.findViewById(R.id.tv_timer)
    val tvStart: TextView = rootView.findViewById(R.id.tv_start)
    val layoutRoot: RelativeLayout = rootView.findViewById(R.id.layout_root)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent, so the layout's root attributes are not applied against one;
         * FakeSettingActivity attaches the root with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FakeSettingBinding(inflater.inflate(R.layout.activity_fake_setting, null))
    }
}
