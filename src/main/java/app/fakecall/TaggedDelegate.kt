package app.fakecall

/* Library-only imports: used only by the library copies below.
import accessibility.ViewCommand
*/
import android.content.ActivityNotFoundException
/* Library-only imports: used only by the library copies below.
import android.content.ClipData
*/
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
/* Library-only imports: used only by the library copies below.
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
*/
import android.os.Handler
import android.speech.RecognizerIntent
/* Library-only imports: used only by the library copies below.
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.webkit.WebView
*/
import android.widget.EditText
import android.widget.Toast
/* Library-only imports: used only by the library copies below.
import androidx.fragment.app.f2_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.g0_2
import androidx.viewpager2.widget.ViewPager2
import com.facebook.ads.internal.dynamicloading.h_2
import com.google.android.gms.internal.ads.l0_2
*/
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.item.ItemAds
import com.fensanor.contact.icontact.item.ItemNumber
import com.fensanor.contact.icontact.ui.fakecall.FakeSettingActivity
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import com.google.gson.Gson
/* Library-only imports: used only by the library copies below.
import contentinfo.ContentBuilder
import contentinfo.ContentWrapper
import executor.StartUpConfig
import util.ViewExecutor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LoaderSource
import loader.WrappingLoader
import loading.HolderLoader
*/
import app.contact.model.ContactWithDetails
import app.contact.model.ContactItemFavorite
import app.contact.view.ContactListView
import app.contact.view.PickContactView
/* Library-only imports: used only by the library copies below.
import app.result.MessageListener
import app.result.Payload
*/
import databinding.FavoritesBinding
/* Library-only imports: used only by the library copies below.
import boundary.CallTracker
import calllog.CallLogUpdater
import db.SchemaMigration
import diagnostics.ActivityHost
import encode.DataEncoder
import encode.EncodeOptions
import factory.ListNumberBinding
import header.ByteReader
import header.EndOfStreamException
import icontact.ui.TypedHolder
import inject.InstanceHolder
import json.JsonOutput
*/
import listener.ContactPickListener
import listener.InputCallback
import listener.ListNumberResult
/* Library-only imports: used only by the library copies below.
import pager.ComponentContainer
import pool.BufferPool
import prefs.ItemAdsToken
import provider.InstanceProvider
import reply.PeerCreator
import request.PooledEntry
import setup.DefaultConfig
*/
import telephony.TelephonyUtils
/* Library-only imports: used only by the library copies below.
import webview.FeatureConstants
import webview.ProviderFactory
import webview.ReplyProxy
*/

/** Multi-role delegate: [kind] selects which role [target] plays. */
@Suppress("UNCHECKED_CAST")
class TaggedDelegate(val target: Any, val kind: Int) :
    /* Library supertypes, served only by the library copies below:
    ViewCommand,
    ContentBuilder,
    WebMessageListenerBoundaryInterface,
    ProviderFactory,
    WebViewStartUpCallbackBoundaryInterface,
    LoaderFactory,
    AssetFetcherFactory,
    DataEncoder,
    */
    InputCallback,
    /* Library supertypes, served only by the library copies below:
    ActivityHost,
    InstanceProvider,
    ByteReader,
    */
    ListNumberResult,
    ContactPickListener {

    /* Library copy (androidx.core ContentInfoCompat builder, kind 3): this app does not reach it.
    override fun build(): ContentWrapper = ContentWrapper(TypedHolder((target as ContentInfo.Builder).build()))
    */

    /* Library copy (datatransport CreationContextFactory-like provider): this app does not reach it.
    /**
     * Each call builds a new binding with fresh config and updater objects.
     */
    override fun get(): Any {
        val holder = target as InstanceHolder
        val context = holder.instance as Context
        val config = DefaultConfig()
        val updater = CallLogUpdater(9)
        return ListNumberBinding(context, config, updater, 26)
    }
    */

    /* Library copy (Glide GifHeaderParser pool, kind 26): this app does not reach it.
    /**
     * Payload and extra are cleared so pooled entries keep nothing alive. The lock is on this
     * delegate, so it guards the deque only if every access goes through this instance.
     */
    @Synchronized
    fun recycle(wrapper: PooledEntry) {
        wrapper.payload = null
        wrapper.extra = null
        val pool = target as ArrayDeque<PooledEntry>
        pool.offer(wrapper)
    }
    */

    /* Library copy (webkit provider factory start-up): this app does not reach it.
    override fun initWebView(source: StartUpConfig, callback: com.google.gson.internal.c_2) {
        val factory = target as WebViewProviderFactoryBoundaryInterface
        val configHolder = TypedHolder(source, 15)
        val configHandler = h_2(configHolder, 1)
        // The callback is wrapped in a kind 8 delegate, whose onSuccess hands the start-up result
        // on to it.
        val resultDelegate = TaggedDelegate(callback, 8)
        factory.startUpWebView(configHandler, h_2(resultDelegate, 1))
    }
    */

    /* Library copy (Glide image-header StreamReader): this app does not reach it.
    /**
     * read() gives 0..255 or -1. Since -1 throws, the result is always in 0..255.
     */
    override fun getUInt8(): Short {
        val b = (target as InputStream).read()
        if (b == -1) {
            throw EndOfStreamException()
        }
        return b.toShort()
    }
    */

    /* Library copy (androidx.core ContentInfoCompat builder, kind 3): this app does not reach it.
    override fun setExtras(bundle: Bundle) {
        val builder = target as ContentInfo.Builder
        l0_2.y(builder, bundle)
    }

    override fun setFlags(flags: Int) {
        val builder = target as ContentInfo.Builder
        l0_2.w(builder, flags)
    }

    override fun setContentUri(contentUri: Uri) {
        val builder = target as ContentInfo.Builder
        l0_2.x(builder, contentUri)
    }
    */

    /* Library copy (profileinstaller diagnostics): this app does not reach it.
    /**
     * Codes without a name, including 9, log an empty message.
     */
    override fun onInstallResult(resultCode: Int, exception: Any?) {
        val installState = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // 6, 7 and 8 are the failure results
        val isSuccess = resultCode != 6 &&
            resultCode != 7 &&
            resultCode != 8

        // Any code other than 6, 7 and 8 is logged at debug level, unknown codes included.
        // exception may be null.
        if (isSuccess) {
            Log.d("ProfileInstaller", installState)
        } else {
            Log.e("ProfileInstaller", installState, exception as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    */

    /* Library copy (Glide StreamEncoder): this app does not reach it.
    /**
     * The copy counts as a success only after every chunk is written and the stream is closed. An
     * IOException is logged and reported as false.
     */
    override fun writeStreamToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BufferPool
        // One 64 KiB buffer comes from the pool. The outer finally returns it even when opening
        // the file fails.
        val buffer = pool.obtain(65536, ByteArray::class.java) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            try {
                os = FileOutputStream(file)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) break
                    os.write(buffer, 0, read)
                }
                os.close()
                success = true
            } catch (e: IOException) {
                // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for
                // this tag.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
                }
            } finally {
                // Closing again here covers an exception thrown before the close above. A failure
                // of this close does not change the result.
                if (os != null) {
                    try {
                        os.close()
                    } catch (closeException: IOException) {
                        // ignore
                    }
                }
            }
        } finally {
            pool.release(buffer)
        }
        return success
    }
    */

    /* Library copy (webkit WebMessageListener onPostMessage): this app does not reach it.
    /**
     * Each boundary port is cast to the port interface and stored in its own holder, in the same
     * order.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        essentialPort: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val messageBoundary = CallTracker.castBoundary(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val boundaryPorts = messageBoundary.getPorts()
        val ports = arrayOfNulls<TypedHolder>(boundaryPorts.size)
        var index = 0
        while (true) {
            if (index < boundaryPorts.size) {
                val wrappedPort = boundaryPorts[index]
                val portHolder = TypedHolder(13, 0.toByte())
                portHolder.value =
                    CallTracker.castBoundary(WebMessagePortBoundaryInterface::class.java, wrappedPort) as WebMessagePortBoundaryInterface
                ports[index] = portHolder
                index++
            } else {
                break
            }
        }
        // With payload support, type 0 is a string and type 1 an array buffer. Any other type
        // gives null, and the message never reaches the listener. Without support, the data string
        // is used.
        val webMessage: Payload? = if (FeatureConstants.messagePayload.isSupported()) {
            val payloadHandler = CallTracker.castBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload(),
            ) as WebMessagePayloadBoundaryInterface
            when (payloadHandler.getType()) {
                0 -> Payload(payloadHandler.getAsString())
                1 -> Payload(payloadHandler.getAsArrayBuffer())
                else -> null
            }
        } else {
            Payload(messageBoundary.getData())
        }

        if (webMessage != null) {
            val replyProxyBoundary = CallTracker.castBoundary(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy,
            ) as JsReplyProxyBoundaryInterface
            val peer = replyProxyBoundary.getOrCreatePeer(PeerCreator(replyProxyBoundary, 2)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, webMessage, sourceOrigin, essentialPort, peer)
        }
    }
    */

    /* Library copy (webkit start-up result, kind 8): this app does not reach it.
    override fun onSuccess(callbackHandler: InvocationHandler) {
        val boundary = CallTracker.castBoundary(
            WebViewStartUpResultBoundaryInterface::class.java,
            callbackHandler,
        ) as WebViewStartUpResultBoundaryInterface
        // If the cast yields null, this throws before the callback is reached.
        Objects.requireNonNull(boundary)
        val resultHolder = TypedHolder(boundary)
        (target as com.google.gson.internal.c_2).onSuccess(resultHolder)
    }
    */

    /* Library copy (webkit provider factory): this app does not reach it.
    override fun getStatics(): StaticsBoundaryInterface =
        CallTracker.castBoundary(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics(),
        ) as StaticsBoundaryInterface
    */

    /* Library copy (constructor(Int): Glide pool/ModelLoader targets and Room migration map; skip: Glide image-header StreamReader; ClipData constructor: ContentInfoCompat, kind 3): this app does not reach it.
    /**
     * i chooses the target: 14 a holder, 20 the map used by addMigration, 26 the deque used by
     * recycle, anything else a LoaderSource. kind keeps i.
     */
    constructor(i: Int) : this(
        target = when (i) {
            14 -> TypedHolder(17, 0.toByte())
            20 -> LinkedHashMap<Any, Any>()
            26 -> {
                val chars = ViewExecutor.characters
                ArrayDeque<PooledEntry>(0)
            }
            else -> LoaderSource(7)
        },
        kind = i,
    )

    /**
     * Negative n skips nothing and returns 0. The result is less than n only when the stream ends
     * first.
     */
    override fun skip(n: Long): Long {
        val stream = target as InputStream
        if (n < 0) {
            return 0
        }
        var remaining = n
        var skipped: Long
        var skip: Long
        while (remaining > 0) {
            // skip() may return 0 without being at the end. Reading one byte tells a stalled
            // stream from a finished one, and counts that byte as skipped. For n = 10, skips of 4
            // and then 0 followed by a successful read leave remaining = 5.
            skipped = stream.skip(remaining)
            skip = if (skipped > 0) {
                skipped
            } else if (stream.read() == -1) {
                break
            } else {
                1L
            }
            remaining -= skip
        }
        return n - remaining
    }

    constructor(data: ClipData, i: Int) : this(
        target = l0_2.q(data, i),
        kind = 3,
    )
    */

    override fun setContact(contact: ContactWithDetails) {
        (target as PickContactView).onContactSelected(contact)
    }

    override fun startVoiceRecognition() {
        val activity = target as FakeSettingActivity
        // ActivityNotFoundException means no speech recognizer is installed. A null launcher makes
        // the call do nothing.
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "speak up")
            val launcher = activity.speechLauncher
            if (launcher != null) {
                launcher.launch(intent)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.not_support, Toast.LENGTH_SHORT).show()
        }
    }

    /* Library copy (webkit WebMessageListener features): this app does not reach it.
    /**
     * This fixed list is reported regardless of what the wrapped factory supports. queryFeatures
     * asks the factory instead.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    */

    override fun onNumberSelected(id: Int, number: ItemNumber?) {
        val listView = this.target as ContactListView
        val binding = listView.getBinding() as FavoritesBinding
        // The panel is restored even when no number was chosen.
        binding.panel.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).start()
        if (number != null) {
            // A non-null number assumes a contact is already set. Otherwise this throws.
            val selectedContact = listView.contact!!
            val contactId = selectedContact.contact.id
            val numberText = number.value
            val item = ContactItemFavorite(0L, contactId, numberText, id, -1)
            val callback = listView.callback
            callback?.invoke(item)
        }
    }

    /* Library copy (Glide image-header StreamReader and ModelLoader factories, kinds 9, 10 and else; ViewPager2 accessibility): this app does not reach it.
    /**
     * Big-endian: the first byte read is the high byte. Kotlin evaluates the left operand first,
     * so bytes 0x01 then 0x02 give 258.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or (getUInt8().toInt() shl 0)
    }

    /**
     * kind must match the target type: 9 needs an AssetManager, 10 a LoaderSource, and any other
     * kind a TypedHolder. A mismatch throws ClassCastException.
     */
    override fun createRequestHandler(request: LoaderRegistry): Loader =
        when (kind) {
            9 -> AssetLoader(0, target as AssetManager, this)
            10 -> WrappingLoader(target as LoaderSource, 1)
            else -> HolderLoader(target as TypedHolder)
        }

    override fun goToPreviousPage(page: View): Boolean {
        val pager = page as ViewPager2
        val container = this.target as ComponentContainer
        // This is -1 on the first page. The pager moves only when its flag r is set.
        val previousItem = pager.getCurrentItem() - 1
        val viewPager = container.pager as ViewPager2
        if (viewPager.r) {
            viewPager.b(previousItem)
        }
        // Always returns true, even when no page change happens.
        return true
    }
    */

    override fun onContactClear(contact: ContactWithDetails?) {
    }

    /* Library copy (webkit provider factory; Glide image-header StreamReader): this app does not reach it.
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface =
        CallTracker.castBoundary(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView),
        ) as WebViewProviderBoundaryInterface

    override fun getProfileStore(): ProfileStoreBoundaryInterface =
        CallTracker.castBoundary(
            ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getProfileStore(),
        ) as ProfileStoreBoundaryInterface

    /**
     * A single read() may return fewer bytes than asked, so this loops until length bytes arrive
     * or the stream ends. With length 8 and only 5 bytes left, it returns 5.
     */
    override fun read(byteArray: ByteArray, length: Int): Int {
        val stream = target as InputStream
        var totalBytes = 0
        var bytesRead = -1
        while (totalBytes < length) {
            bytesRead = stream.read(byteArray, totalBytes, length - totalBytes)
            if (bytesRead == -1) break
            totalBytes += bytesRead
        }
        // End of stream is an error only when nothing at all was read. A short final chunk is
        // returned as a count.
        if (totalBytes == 0 && bytesRead == -1) {
            throw EndOfStreamException()
        }
        return totalBytes
    }
    */

    override fun onTextCleared(reason: EditText) {
        TelephonyUtils.showKeyboard(target as FakeSettingActivity, reason)
    }

    override fun refreshContact(existingContactWithDetails: ContactWithDetails?) {
        val activity = target as FakeSettingActivity
        // A null contact leaves the screen unchanged.
        if (existingContactWithDetails != null) {
            activity.contactState.update(existingContactWithDetails)
            FakeSettingActivity.updateContactViews(activity)
        }
    }

    override fun onTextChanged(reason: EditText) {
        TelephonyUtils.hideKeyboard(target as FakeSettingActivity, reason)
    }

    /* Library copy (webkit provider factory): this app does not reach it.
    override fun queryFeatures(): Array<String> = (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    */

    /**
     * The handler posts to the main thread.
     */
    constructor(activity: WallpaperActivity) : this(
        target = (Handler(activity.getMainLooper())),
        kind = 22,
    )

    /* Library copy (core/recyclerview GestureDetector, kind 4): this app does not reach it.
    /**
     * With a null Handler, GestureDetector uses the looper of the thread that builds it, so that
     * thread needs a looper.
     */
    constructor(context: Context, g0: g0_2) : this(
        target = (GestureDetector(context, g0, null as Handler?)),
        kind = 4,
    )
    */

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    constructor(context: Context) : this(
        target = (context.getSharedPreferences("premium", 0)),
        kind = 23,
    )

    /* Library copy (Glide asset fetcher factory): this app does not reach it.
    override fun openAssetFetcher(assetManager: AssetManager, str: String): com.bumptech.glide.load.data.d_2 =
        com.bumptech.glide.load.data.j_2(assetManager, str, 0)
    */

    fun loadItemAds(): ItemAds {
        val sharedPref = target as SharedPreferences
        // A missing key, or JSON that parses to null, yields a default ItemAds, so callers never
        // get null.
        val result: ItemAds = if (sharedPref.contains("item_ads_1")) {
            val json = sharedPref.getString("item_ads_1", "")
            /* Library copy (Gson fromJson): replaced by the real Gson call below.
            val ads = com.google.gson.j_2().b(json, ItemAdsToken().type) as ItemAds?
            */
            val ads: ItemAds? = Gson().fromJson(json, ItemAds::class.java)
            if (ads == null) ItemAds() else ads
        } else {
            ItemAds()
        }
        return result
    }

    /* Library copy (Room MigrationContainer addMigration, kind 20): this app does not reach it.
    /**
     * Migrations are keyed by start version, then end version. The inner TreeMap keeps end
     * versions in ascending order.
     */
    fun addMigration(migration: SchemaMigration) {
        val startVersion = migration.startVersion
        val endVersion = migration.endVersion
        val migrations = target as MutableMap<Int, MutableMap<Int, SchemaMigration>>
        if (!migrations.containsKey(startVersion)) {
            val created = TreeMap<Int, SchemaMigration>()
            migrations.put(startVersion, created)
        }
        val byEndVersion = migrations.get(startVersion) as MutableMap<Int, SchemaMigration>
        // A second migration for the same start and end pair replaces the first, with a warning.
        if (byEndVersion.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + byEndVersion.get(endVersion) + " with " + migration)
        }
        byEndVersion.put(endVersion, migration)
    }
    */

    /**
     * The object is serialized through the Gson instance's own writer settings, then stored under
     * the key that loadItemAds reads.
     */
    fun saveItemAds(itemAds: ItemAds) {
        val sharedPref = target as SharedPreferences
        val editor = sharedPref.edit()
        /* Library copy (Gson toJson writer): replaced by the real Gson call below.
        val gson = com.google.gson.j_2()
        val output = StringBuilder()
        try {
            if (false) throw IOException()
            val appendableWriter = f2_2(output)
            val writer = JsonOutput(appendableWriter)
            writer.setStyle(gson.g)
            val htmlSafe = gson.f
            writer.htmlSafe = htmlSafe
            writer.setMode(2)
            // Null fields are left out of the stored JSON.
            writer.writeNulls = false
            gson.e(itemAds, ItemAds::class.java, writer)
        } catch (e: IOException) {
            // The IOException is rethrown wrapped, so callers see no checked exception.
            throw com.google.gson.m_2(e)
        }
        */
        val output = Gson().toJson(itemAds)
        editor.putString("item_ads_1", output.toString())
        // apply() writes to disk in the background. A read right after returns the new value from
        // memory.
        editor.apply()
    }
}
