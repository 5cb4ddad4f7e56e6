package calllog

/** A blocked number as the block list's restore button hands it on (ActionClickListener kind 4). */
typealias BlockedNumber = model.BlockedNumber
