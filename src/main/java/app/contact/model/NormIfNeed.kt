package app.contact.model

/** TelephonyUtils.normalizeIfNeeded: accents stripped when [shouldNormalize]. */
fun String.normIfNeed(shouldNormalize: Boolean): String = telephony.TelephonyUtils.normalizeIfNeeded(this, shouldNormalize)
