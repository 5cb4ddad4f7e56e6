/*
 * Maps a numeric kind to a deferred action on a ContactInfoFragment, which runs when the object is
 * invoked as a function.
 */
package app.contact.ui

import ads.ui.NativeAdManager

class FragmentAction (
    val fragment: ContactInfoFragment,
    val kind: Int
    ): () -> Any {
        override fun invoke(): Any {
            // Kind 0 returns a new NativeAdManager built from the fragment's context, which
            // requireContext demands be attached. Every other kind refreshes the fragment and
            // returns Unit.
            return when(kind)
            {
                0 -> {
                    val context = fragment.requireContext()
                    NativeAdManager(context, "ca-app-pub-0000000000000000/0000000000", "info")
                }
                1 -> {
                    fragment.refresh()
                    Unit
                }
                2 -> {
                    fragment.refresh()
                    Unit
                }

                else -> {
                    fragment.refresh()
                    Unit
                }
            }
        }
    }
