// The network the app reads from: a small local HTTP server over stubs/host/wallpaper (the
// wallpaper screens' list and images) and stubs/host/ads (the ads config).
package host

import android.app.Application
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import com.sun.net.httpserver.HttpServer
import app.prefs.AppPreferences
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Serves the files of stubs/host/wallpaper (the category list and its images) under /wallpaper/ on
 * 127.0.0.1 at a free port; "{server}" in a served .json file becomes the server's own address.
 * `install(app)` points the app's setting (pref "url_category") at its category.json.
 */
object WallpaperServer {
    val DIR = File(System.getProperty("basedir") ?: ".", "stubs/host/wallpaper")
    val ADS_DIR = File(DIR.parentFile, "ads")

    /** The server's address, e.g. http://127.0.0.1:41234; it starts on first use. */
    val address: String by lazy { start() }

    val categoryUrl get() = "$address/wallpaper/category.json"
    val adsConfigUrl get() = "$address/ads/config.json"

    fun install(app: Application) {
        AppPreferences(app).prefs.edit().putString(WallpaperActivity.PREF_CATEGORY_URL, categoryUrl)
            .putString("url_ads_config", adsConfigUrl).commit()
    }

    private fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val address = "http://127.0.0.1:${server.address.port}"
        serve(server, address, "/wallpaper/", DIR)
        serve(server, address, "/ads/", ADS_DIR)
        server.executor = Executors.newCachedThreadPool { task -> Thread(task, "wallpaper-server").apply { isDaemon = true } }
        server.start()
        return address
    }

    private fun serve(server: HttpServer, address: String, path: String, dir: File) {
        server.createContext(path) { exchange ->
            val file = File(dir, exchange.requestURI.path.removePrefix(path))
            val body = when {
                !file.isFile || file.canonicalFile.parentFile != dir.canonicalFile -> null
                file.name.endsWith(".json") -> file.readText().replace("{server}", address).toByteArray()
                else -> file.readBytes()
            }
            exchange.use {
                if (body == null) {
                    it.sendResponseHeaders(404, -1)
                } else {
                    it.responseHeaders.add("Content-Type", if (file.name.endsWith(".json")) "application/json" else "image/png")
                    it.sendResponseHeaders(200, body.size.toLong())
                    it.responseBody.write(body)
                }
            }
        }
    }
}
