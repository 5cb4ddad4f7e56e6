package textutils

/** Whether [other] occurs in this text, ignoring case when [ignoreCase] is set. */
fun String.containsIgnoreCase(other: String, ignoreCase: Boolean): Boolean = contains(other, ignoreCase)
