package model

/**
 * A row of the system block list: its id, the number as stored, and the form compared with dialled
 * numbers (the last 9 digits of its E.164 form).
 */
data class BlockedNumber(val id: Long, val number: String, val numberToCompare: String)
