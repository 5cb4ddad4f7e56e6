// Stand-in for Google's User Messaging Platform (not served by any registry): no consent form.
package com.google.android.ump

/**
 * Parameters of a consent update: whether the user is under the age of consent.
 */
class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {

    class Builder {
        private var underAge = false

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder = apply { this.underAge = underAge }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(underAge)
    }
}
