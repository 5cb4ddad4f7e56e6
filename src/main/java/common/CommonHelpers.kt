// R8's name for a StringBuilder started with a text; forwards to it.
package common

object CommonHelpers {
    fun newStringBuilder(text: String): StringBuilder = StringBuilder(text)
}
