package app.contact.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import androidx.lifecycle.LifecycleCoroutineScope
import com.fensanor.contact.icontact.ActivityCall
import kotlinx.coroutines.launch
import functions.OneArgFunction
/* Library-only imports (used only by the wrapped library copies below):
import actions.PrimaryActionListener
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.view.View
import androidx.fragment.app.FragmentActivity
import animation.AnimationUtils
import callbacks.BitmapCallback
import callbacks.ItemChangeListener
import com.google.android.material.tabs.TabLayout
import display.DisplayUtils
import editing.SpanDeleter
import feedback.IndicatorUpdater
import fragment.FragmentHelper
import fragment.FragmentHelperFactory
import fragment.FragmentListener
import hashing.DigestWrapper
import helpers.ContactFragmentHelper
import host.ActivityHost
import imaging.ImageTarget
import input.EditorConnection
import scroll.ScrollObserver
import spans.RemovableSpan
import support.DigestFactory
import support.FragmentHelperParams
import tabs.ContentMeasuredView
import text.CustomSequence
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
*/

/**
 * Several interface callbacks here have empty bodies, so those events are accepted and dropped.
 */
class ContactUtils {

    companion object {
        /* Library copy (cached singleton field, used by no app code): this app does not reach it.
        /**
         * Volatile, so a value written on one thread is seen by readers on other threads. It
         * starts as null.
         */
        @Volatile
        @JvmField
        var cachedInstance: ContactUtils? = null
        */

        /**
         * This instance is created as soon as the companion is first loaded.
         */
        @JvmField
        val INSTANCE = ContactUtils()

        /* Library copy (Material TabIndicatorInterpolator tab bounds): this app does not reach it.
        // Bounds of a tab's content, at least 24 wide, centred on the tab view
        @JvmStatic
        fun tabRectOf(tabLayout: TabLayout, tab: View?): RectF {
            // A missing tab gives an all-zero rect, so indicator bounds built from it collapse
            // toward 0.
            if (tab == null) return RectF()
            // If E is set, or the tab cannot report its content size, the rect is the tab's full
            // bounds.
            if (!tabLayout.E && tab is ContentMeasuredView) {
                val contentWidth = tab.getContentWidth()
                val contentHeight = tab.getContentHeight()
                val minWidth = DisplayUtils.dpToPx(tab.context, 24).toInt()
                // Narrow content is widened to 24 dp. At density 2, content 30 px wide becomes 48
                // px.
                val tabWidth = if (contentWidth < minWidth) minWidth else contentWidth
                // Integer halves round down. With the tab spanning 100..300 and width 48, cx is
                // 200 and the rect spans 176..224. An odd width such as 49 also gives 176..224, so
                // it loses one pixel.
                val cx = (tab.left + tab.right) / 2
                val cy = (tab.top + tab.bottom) / 2
                return RectF(
                    (cx - tabWidth / 2).toFloat(),
                    (cy - contentHeight / 2).toFloat(),
                    (cx + tabWidth / 2).toFloat(),
                    (cy + contentHeight / 2).toFloat()
                )
            }
            return RectF(
                tab.left.toFloat(),
                tab.top.toFloat(),
                tab.right.toFloat(),
                tab.bottom.toFloat()
            )
        }
        */

        // Returns the display name and photo uri of the contact with this number, empty strings if none
        @JvmStatic
        fun lookupContactInfo(context: Context, phoneNumber: String): Array<String> {
            // Index 0 holds the name and index 1 the photo uri. Both stay "" for an empty number,
            // no match, or any exception.
            val info = arrayOf("", "")
            try {
                if (phoneNumber.length > 0) {
                    val contentUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI
                    // Uri.encode escapes characters such as '+' and '#', so they stay inside the
                    // appended path segment.
                    val lookupUri = Uri.withAppendedPath(contentUri, Uri.encode(phoneNumber))
                    val cursor = context.contentResolver.query(
                        lookupUri,
                        arrayOf(
                            ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.PHOTO_URI
                        ),
                        null, null, null
                    )
                    if (cursor != null) {
                        // Every matching row is read, so the last row's values win.
                        while (cursor.moveToNext()) {
                            // Null columns, such as a contact without a photo, become "".
                            info[0] = cursor.getString(0) ?: ""
                            info[1] = cursor.getString(1) ?: ""
                        }
                        cursor.close()
                    }
                }
            } catch (_: Exception) {
            }
            return info
        }

        /* Library copy (emoji2 EmojiProcessor handleDeleteSurroundingText): this app does not reach it.
        // Deletes whole removable spans touching the cursor instead of single characters
        @JvmStatic
        fun deleteSpansAtSelection(scrollListener: EditorConnection, editable: Editable?, previousChars: Int, followingChars: Int, isBackspace: Boolean): Boolean {
            // Bad input returns false and leaves the text untouched.
            if (editable == null || previousChars < 0 || followingChars < 0) {
                return false
            }

            val start = Selection.getSelectionStart(editable)
            val end = Selection.getSelectionEnd(editable)

            if (start == -1 || end == -1) return false
            // Only a collapsed cursor is handled. A range selection returns false.
            if (start != end) return false

            var deleteStart: Int
            var deleteEnd: Int

            // Backspace counts code points and refuses to split a surrogate pair. The other path
            // counts raw chars.
            if (isBackspace) {
                deleteStart = start

                // Step back over the given number of code points, keeping surrogate pairs whole
                var remaining = Math.max(previousChars, 0)
                val len = editable.length

                if (deleteStart in 0..len && remaining >= 0) {
                    var high = false
                    // Walking backwards, a low surrogate must be followed by a high one. A lone
                    // high surrogate, or a low one without its partner, gives -1. For "a😀" with
                    // the cursor at 3 and a count of 1, the start moves to 1.
                    while (remaining != 0) {
                        deleteStart--
                        if (deleteStart < 0) {
                            // Hitting the start of the text is fine, unless half of a pair is
                            // still pending.
                            deleteStart = if (high) -1 else 0
                            break
                        }
                        val char = editable[deleteStart]
                        if (high) {
                            if (!Character.isHighSurrogate(char)) {
                                deleteStart = -1
                                break
                            }
                            remaining--
                            high = false
                        } else if (!Character.isSurrogate(char)) {
                            remaining--
                        } else if (Character.isHighSurrogate(char)) {
                            deleteStart = -1
                            break
                        } else {
                            high = true
                        }
                    }
                } else {
                    deleteStart = -1
                }

                // Step forward over the given number of code points, keeping surrogate pairs whole
                var remaining2 = Math.max(followingChars, 0)
                deleteEnd = end
                val len2 = editable.length

                if (deleteEnd in 0..len2 && remaining2 >= 0) {
                    var high2 = false
                    while (remaining2 != 0) {
                        // Hitting the end of the text stops at its length, unless a high surrogate
                        // is still waiting for its low half.
                        if (deleteEnd >= len2) {
                            if (high2) deleteEnd = -1
                            break
                        }
                        val char2 = editable[deleteEnd]
                        if (high2) {
                            if (!Character.isLowSurrogate(char2)) {
                                deleteEnd = -1
                                break
                            }
                            remaining2--
                            deleteEnd++
                            high2 = false
                        } else if (!Character.isSurrogate(char2)) {
                            remaining2--
                            deleteEnd++
                        } else if (Character.isLowSurrogate(char2)) {
                            deleteEnd = -1
                            break
                        } else {
                            deleteEnd++
                            high2 = true
                        }
                    }
                } else {
                    deleteEnd = -1
                }

                // A broken surrogate pair on either side aborts without deleting anything.
                if (deleteStart == -1 || deleteEnd == -1) return false
            } else {
                // Raw char offsets are clamped to 0..length. They may split a surrogate pair.
                deleteStart = start - previousChars
                if (deleteStart < 0) deleteStart = 0
                deleteEnd = end + followingChars
                if (deleteEnd > editable.length) deleteEnd = editable.length
            }

            val spans = editable.getSpans(deleteStart, deleteEnd, RemovableSpan::class.java)
            // Without a removable span in range, nothing is deleted and false lets normal deletion
            // handling proceed.
            if (spans == null || spans.isEmpty()) return false

            // The range grows to cover each span whole. A range of 5..6 with a span at 2..6
            // deletes 2..6.
            var start2 = deleteStart
            var end2 = deleteEnd
            for (span in spans) {
                val ss = editable.getSpanStart(span)
                val te = editable.getSpanEnd(span)
                start2 = Math.min(ss, start2)
                end2 = Math.max(te, end2)
            }

            // The clamp keeps the delete inside the current text.
            val finalStart = Math.max(start2, 0)
            val finalEnd = Math.min(end2, editable.length)
            scrollListener.beginBatchEdit()
            editable.delete(finalStart, finalEnd)
            scrollListener.endBatchEdit()
            return true
        }
        */
    }

    /* Library copies (GMS SHA-256 digest factory, no-op listeners, androidx.sqlite open-helper factory): this app does not reach them.
    override fun createSha256Digest(): Any {
        return try {
            // Java platforms must support SHA-256, so the checked exception is only wrapped as
            // unchecked.
            DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    fun isCustomSequence(sequence: CharSequence): Boolean {
        return sequence is CustomSequence
    }

    override fun onActivityAttached(activity: FragmentActivity) {
    }

    /**
     * Each cast throws if that params field is null or of another type.
     */
    override fun createFragmentHelper(params: FragmentHelperParams): FragmentHelper {
        return ContactFragmentHelper(
            params.context as Context,
            params.name as String,
            params.listener as FragmentListener,
            params.flag
        )
    }
    */

    /* Library copies (Material TabIndicatorInterpolator, GMS package signatures, no-op listeners): this app does not reach them.
    /**
     * Left and right move between the two tab rects by progress. Top and bottom keep the
     * indicator's current values. Rect edges are truncated to ints before interpolating.
     */
    fun updateIndicatorBounds(
        tabLayout: TabLayout,
        fromTab: View?,
        toTab: View?,
        progress: Float,
        indicator: Drawable
    ) {
        val fromRect = tabRectOf(tabLayout, fromTab)
        val toRect = tabRectOf(tabLayout, toTab)

        val left = AnimationUtils.lerp(progress, fromRect.left.toInt(), toRect.left.toInt())
        val right = AnimationUtils.lerp(progress, fromRect.right.toInt(), toRect.right.toInt())

        indicator.setBounds(
            left,
            indicator.bounds.top,
            right,
            indicator.bounds.bottom
        )
    }

    /**
     * Throws NameNotFoundException when the package is not installed. The result may be null if
     * the info carries no signatures.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    override fun onItemRemoved(data: Any?) {
    }

    override fun onItemChanged(position: Int, data: Any?) {
    }

    override fun onBitmapReady(bitmap: Bitmap?, target: ImageTarget) {
    }
    */

    fun launchCallInScope(activity: ActivityCall, scope: LifecycleCoroutineScope, call: Call, callback: OneArgFunction) {
        scope.launch(block = CallInfoCoroutine(callback, call, this, activity))
    }

    /* Library copies (no-op scroll listeners): this app does not reach them.
    override fun onScrollLimit(first: Int, second: Int, third: Int, flag: Boolean) {
    }

    override fun onScrollProgress(first: Int, second: Int, third: Int, fourth: Int) {
    }
    */
}
