package n2

/** R8's name for the view-binding interface: the app's RootBinding. */
typealias a_2 = binding.RootBinding
