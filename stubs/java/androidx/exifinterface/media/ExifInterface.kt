// Stand-in for androidx.exifinterface (not served by any registry): Glide reads an image's
// orientation through it. Hands the reading on to the platform's android.media.ExifInterface.
package androidx.exifinterface.media

import java.io.InputStream

/** An image's Exif data, read from a stream. */
class ExifInterface(inputStream: InputStream) {

    private val exif = android.media.ExifInterface(inputStream)

    fun getAttributeInt(tag: String, defaultValue: Int): Int = exif.getAttributeInt(tag, defaultValue)
}
