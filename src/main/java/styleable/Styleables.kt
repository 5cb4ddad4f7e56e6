package styleable

import com.fensanor.contact.icontact.R

/** The app's styleable attribute sets, as the views read them. */
object Styleables {
    val nativeView: IntArray get() = R.styleable.NativeView
}
