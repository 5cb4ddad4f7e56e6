package calllog

/** The row item of ActionClickListener kind 3: a language row, whose value is its code. */
typealias CallLogItem = model.Country
