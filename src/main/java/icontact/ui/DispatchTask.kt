/*
 * Runs one of three jobs chosen by kind. Kind 0 builds a PickContactView on the screen's root
 * layout. Kind 1 copies a picked Uri's content into the activity's output file and then posts a
 * follow-up task. Any other kind reads the category URL, parses the JSON into a list and posts it
 * through the delegate's handler.
 */
package icontact.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import category.CategoryListType
import wallpaper.WallpaperLoadCallback
import com.google.gson.Gson
import com.fensanor.contact.icontact.screen.IosScreen
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import app.dispatch.DispatchRunnable
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.URL
import app.contact.view.PickContactView
import app.fakecall.TaggedDelegate
import app.support.ErrorToastTask

internal class DispatchTask(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Kind 0 alone returns a value, the view itself; the callback is made inside apply
                // so it can receive both the screen and this view.
                return PickContactView(first as Context).apply {
                    setLayoutRoot((second as IosScreen).binding.layoutRoot)
                    callback = FavoritesClickListener(0, second, this)
                }

            }
            1 -> {
                first as WallpaperActivity
                val uri = second as Uri
                first.setControlsEnabled(false)
                val file = first.outputPath
                var from: InputStream? = null
                var to: OutputStream? = null
                try {
                    from = first.contentResolver.openInputStream(uri)
                    // openInputStream may return null, and then no output stream is opened and the
                    // file is left untouched.
                    if (from != null) {
                        // false opens the file in overwrite mode, so any earlier content is
                        // truncated rather than appended to.
                        to = BufferedOutputStream(FileOutputStream(file, false))
                        val buf = ByteArray(1024)
                        // The copy runs in 1 KB chunks until read returns -1, and only count bytes
                        // of each chunk are written; a 2500-byte source gives writes of 1024, 1024
                        // and 452.
                        var count = from.read(buf)
                        while (count != -1) {
                            to.write(buf, 0, count)
                            count = from.read(buf)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        from?.close()
                        to?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // This is posted after the finally block, so it runs whether the copy worked,
                // failed or found no stream.
                first.handler.post(DispatchRunnable(first, 21))
            }
            else -> {
                val dispatcher = first as TaggedDelegate
                val gson = second as WallpaperLoadCallback
                val allCategory = ArrayList<Any?>()

                val result = StringBuilder()
                var resultString: String
                try {
                    val url = URL(gson.activity.categoryUrl)
                    // readLine drops line terminators, so the fetched lines are joined with no
                    // separator between them.
                    BufferedReader(InputStreamReader(url.openStream())).use { reader ->
                        while (true) {
                            val str = reader.readLine() ?: break
                            result.append(str)
                        }
                    }
                    resultString = result.toString()
                } catch (e: Exception) {
                    // Any fetch failure becomes an empty string, which makes the parse step below
                    // do nothing.
                    resultString = ""
                }

                // The safe cast drops a result that is not an ArrayList, and the list is posted
                // even when it stays empty.
                try {
                    if (resultString.isNotEmpty()) {
                        (Gson().fromJson<Any>(resultString, CategoryListType().type) as? ArrayList<*>)?.let { allCategory.addAll(it) }
                    }
                } catch (e: Exception) {
                    // Unparsable data leaves the list empty
                }

                (dispatcher.target as Handler).post(ErrorToastTask(20, gson, allCategory))
            }
        }
        // Kind 1 and the default branch end here with Unit.
        return Unit
    }
}
