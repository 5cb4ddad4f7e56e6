package binding

/** Another name under which the views use RootBinding. */
typealias LayoutBinding = RootBinding
