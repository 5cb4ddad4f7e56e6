package values

/** The value a finished suspend block returns. */
object UnitValue {
    @JvmField
    val VALUE: Unit = Unit
}
