package settings

/** The add-to-favorites card's number list listener: TaggedDelegate's onNumberSelected (kind 24). */
typealias ListenerSetting = app.fakecall.TaggedDelegate
