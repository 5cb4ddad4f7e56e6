package holder

/** The calls the in-call screen shows: one call (SingleCallHolder) or an active and a held one (DualCallHolder). */
abstract class CallHolder
