// Stand-in for Google's User Messaging Platform (not served by any registry): no consent form.
package com.google.android.ump

/**
 * Why a consent update failed. The stand-in never fails, so none is created.
 */
class FormError(val errorCode: Int, val message: String)
