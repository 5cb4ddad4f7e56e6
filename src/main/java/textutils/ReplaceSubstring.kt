package textutils

/** This text with every [old] replaced by [new]. */
fun String.replaceSubstring(old: String, new: String): String = replace(old, new)
