package androidx.fragment.app

/** R8's name for Fragment; extends it. */
open class n0 : Fragment()
