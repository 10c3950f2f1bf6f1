/*
 * Keeps an int type code and two untyped slots, primary and secondary, whose contents depend on
 * which constructor built the holder. Each method casts those slots to the classes its constructor
 * stored, so a method only works on a holder built for it; a mismatch fails with
 * ClassCastException when the method runs. The uses include a media browser tree for MusicService,
 * an emoji helper around an EditText, a MediaControllerCompat with a callback registry, an
 * installation record kept in a JSON file under a cross-process file lock, a settings cache,
 * button size lookups and a transport backend registry. Some methods write back into the slots
 * after construction: createBackend caches its parsed map in secondary, and updateSessionConfigs
 * replaces secondary with fresh config values. The companion object holds static helpers for album
 * keys, comma-separated int lists, media items and the session preference keys.
 */
package unnamed

import android.animation.Animator
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.os.RemoteException
import android.os.UserManager
import android.preference.PreferenceManager
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import javax.inject.Provider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.runBlocking
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.draravel.omnia.model.Album
import com.draravel.omnia.model.Song
import com.draravel.omnia.music.MusicService

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.LockSupport
import java.util.concurrent.locks.ReadWriteLock

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Each interface override below reads the same two slots, so it only makes sense on a holder whose
 * constructor stored the classes that override expects.
 */
class MultiHolder : PropertyLookup, Listener, ValueSource, EventListener, Callback2 {
    @JvmField
    val type: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    constructor(kind: Int) {
        this.type = kind
        // Kind 3 captures the Choreographer and looper of the calling thread.
        // Choreographer.getInstance throws on a thread without a looper, so this kind must be
        // built on a looper thread. Kind 4 holds two fresh Rects, and any other kind leaves both
        // slots null.
        when (kind) {
            3 -> {
                this.primary = Choreographer.getInstance()
                this.secondary = Looper.myLooper()
            }
            4 -> {
                this.primary = Rect()
                this.secondary = Rect()
            }
            else -> {
                this.primary = null
                this.secondary = null
            }
        }
    }
    constructor(kind: Int, a: Int) {
        // The first argument is stored as a value here, not as the type. For example, (5, 9) gives
        // the ints [5, 9] paired with the positions [0, 1].
        this.type = 18
        this.primary = intArrayOf(kind, a)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }
    constructor(kind: Int, a: Int, b: Int) {
        // The three ints are paired with the evenly spaced positions 0, 0.5 and 1.
        this.type = 18
        this.primary = intArrayOf(kind, a, b)
        this.secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
    constructor(kind: Int, a: Any?) {
        this.type = kind
        this.primary = a
        this.secondary = null
    }
    constructor(kind: Int, a: Any?, b: Any?) {
        this.type = kind
        // Stores the arguments crosswise: a goes to secondary and b goes to primary.
        this.secondary = a
        this.primary = b
    }
    constructor(kind: Int, a: Any?, b: Any?, flag: Boolean) {
        this.type = kind
        // Keeps the arguments in order, a in primary and b in secondary. acquireProcessLock uses
        // this form with the channel and the lock, and releaseFileLock later reads them back from
        // these slots.
        this.primary = a
        this.secondary = b
    }
    constructor(kind: Int, a: Any?, flag: Boolean) {
        this.type = kind
        // Only secondary is set; primary keeps its null initializer.
        this.secondary = a
    }
    constructor(kind: Int, flag: Boolean) {
        this.type = kind
    }
    constructor(pr: ResourceHolder) {
        this.type = 13
        val ctx = pr.primary as Context
        // Looks up a string resource by name in the app's own package; getIdentifier returns 0
        // when no such resource exists.
        val unityVersion = ctx.resources.getIdentifier("com.google.firebase.crashlytics.unity_version", "string", ctx.packageName)

        if (unityVersion != 0) {
            // A found resource records the first platform name, and the resource text becomes the
            // version in secondary.
            this.primary = "Unity"
            val str = ctx.resources.getString(unityVersion)
            this.secondary = str
            val s = StringUtils.concat("Unity Editor version is: ", str)
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", s, null)
            }
        } else {
            run {
                // With no version resource, the code probes for a bundled asset. If the asset
                // opens, the second platform name is stored and the constructor returns early. An
                // IOException leaves the run block and falls through to the null assignments
                // below.
                if (ctx.getAssets() != null) {
                    try {
                        val stream = ctx.assets.open("flutter_assets/NOTICES.Z")
                        // The stream is closed at once, because only the asset's existence
                        // matters.
                        stream?.close()
                    } catch (e: IOException) {
                        return@run
                    }

                    this.primary = "Flutter"
                    this.secondary = null
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                    }
                    return
                }
            }

            // Reached when there is no asset manager or the asset could not be opened.
            this.primary = null
            this.secondary = null
        }
    }
    constructor(start: Comparable<Any>, end: Comparable<Any>) {
        this.type = 9
        // Compares with compareTo, so equal bounds are allowed. A reversed pair throws
        // IllegalArgumentException before either slot is set.
        if (!(start <= end)) throw IllegalArgumentException()
        this.primary = start
        this.secondary = end
    }
    constructor(task: Listener, executor: Executor, s: String) {
        // sendCachedReports reads this type-10 holder and forwards to the listener kept in
        // secondary.
        this.type = 10
        this.secondary = task
        this.primary = executor
    }
    constructor(animator: Animator) {
        this.type = 17
        this.primary = null
        this.secondary = animator
    }
    constructor(ctx: Context, kind: Int) {
        this.type = kind
        when (kind) {
            // Kind 1 holds the "equalizer" preferences file in primary and the default preferences
            // in secondary; isEqEnabled and isReverbEnabled read both.
            1 -> {
                this.primary = ctx.getSharedPreferences("equalizer", 0)
                this.secondary = PreferenceManager.getDefaultSharedPreferences(ctx)
            }
            else -> {
                this.primary = ctx
                val v = SettingsObserver(null, 1)
                this.secondary = v
                // Registers the observer for the URI and its descendants. It stays registered
                // until releaseInstance unregisters it through the context kept in primary.
                ctx.contentResolver.registerContentObserver(SettingsUris.observedUri, true, v)
            }
        }
    }
    constructor(context: Context, token: Token?) {
        this.type = 20
        // The map is created before the null check. registerCallback and unregisterCallback use it
        // as a set of the callbacks that are currently registered.
        this.secondary = ConcurrentHashMap<Any, Any>()
        if (token == null) throw IllegalArgumentException("sessionToken must not be null")
        this.primary = MediaControllerCompat(context, token)
    }
    constructor(context: Context, listener: MediaSessionCompat) {
        this.type = 20
        this.secondary = ConcurrentHashMap<Any, Any>()
        val sessionToken = listener.sessionToken
        // Wraps the session's own token, so the controller drives that local session.
        this.primary = MediaControllerCompat(context, sessionToken)
    }
    constructor(editText: EditText, kind: Int) {
        this.type = kind
        // Both kinds store the same pair. onCreateInputConnection, wrapKeyListener and
        // setEmojiEnabled use the helper in secondary, and applyAttributes reads the context from
        // the EditText in primary.
        when (kind) {
            14 -> {
                this.primary = editText
                // emoji2's helper adds its text watcher and installs the shared editable factory.
                this.secondary = EmojiEditTextHelper(editText)
            }
            else -> {
                this.primary = editText
                // setEmojiEnabled, wrapKeyListener and onCreateInputConnection go through emoji2's
                // helper.
                this.secondary = EmojiEditTextHelper(editText)
            }
        }
    }
    constructor(service: MusicService) {
        this.type = 23
        this.secondary = service
        val validator = CallerValidator()
        // Builds the caller allow-list from an XML resource, grouping entries by certificate text.
        // One certificate can therefore map to several packages.
        val xml = service.resources.getXml(XmlIds.allowed_media_browser_callers)
        val map = HashMap<String, ArrayList<AllowedCaller>?>()
        try {
            var next = xml.next()
            // Walks the parser events until the end of the document. A parse or read error stops
            // the walk but keeps the entries added so far.
            while (next != XmlPullParser.END_DOCUMENT) {
                // Only signing_certificate start tags count; every other event is skipped.
                if (next == XmlPullParser.START_TAG && xml.name == "signing_certificate") {
                    val attributeValue = xml.getAttributeValue(null, "name")
                    val attributeValue1 = xml.getAttributeValue(null, "package")
                    // A missing release attribute reads as false.
                    val attributeBooleanValue = xml.getAttributeBooleanValue(
                        null,
                        "release",
                        false
                    )
                    // nextText returns the element's text and moves the parser to its end tag.
                    // Spaces and newlines are stripped so that the key matches the unwrapped
                    // Base64 that signingCertificate produces.
                    val s = xml.nextText().replace(Regex("\\s|\\n"), "")
                    val caller = AllowedCaller(attributeValue, attributeValue1, attributeBooleanValue)
                    // Gets the list for this certificate, or creates and stores one the first time
                    // the certificate appears.
                    var list: ArrayList<AllowedCaller>? = map.get(s)
                    if (list == null) {
                        list = ArrayList<AllowedCaller>()
                        map.put(s, list)
                    }
                    var s1 = "Adding allowed caller: "
                    val os = arrayOf<Any?>(
                        attributeValue, " package=", attributeValue1, " release=",
                        attributeBooleanValue, " certificate=", s
                    )
                    // If formatting fails, the error is reported and the plain prefix is logged
                    // instead.
                    try {
                        s1 = MessageFormat.format("Adding allowed caller: {0}{1}{2}{3}{4}{5}{6}", *os)
                    } catch (e: Throwable) {
                        Logger2.reportException(e)
                    }
                    Log.v("com.draravel.omnia", s1)
                    list.add(caller)
                }
                next = xml.next()
            }
        } catch (e: XmlPullParserException) {
            Logger2.logError("Could not read allowed callers from XML.", e)
        } catch (e: IOException) {
            Logger2.logError("Could not read allowed callers from XML.", e)
        } finally {
            xml.close()
        }
        // Assigned after the parse, whether it read every entry or only some of them. getRoot
        // reads the validator from primary.
        validator.allowedCallers = map
        this.primary = validator
    }
    constructor(target: Any?) {
        this.type = 24
        this.secondary = target
        // Type 24 starts with an empty entry list. addEntry appends to it, and toString prints the
        // entries under the simple class name of the target.
        this.primary = ArrayList<String>()
    }
    constructor(list: ArrayList<Int>, list1: ArrayList<Float>) {
        this.type = 18
        // Copies the two parallel lists into arrays sized by the first list. list1 needs at least
        // that many elements, otherwise get throws IndexOutOfBoundsException.
        val size = list.size
        val ints = IntArray(size)
        val floats = FloatArray(size)

        this.primary = ints
        this.secondary = floats
        for (i in 0..<size) {
            ints.set(i, list.get(i))
            floats.set(i, list1.get(i))
        }
    }
    constructor(store: SettingsStore) {
        this.type = 2
        this.primary = store
        // Blocks the calling thread until the store's values are read into the session config; a
        // failure is rethrown here.
        runBlocking {
            // Fills secondary with the stored values, so isSessionConfigExpired has data as soon
            // as the constructor returns.
            updateSessionConfigs(this@MultiHolder, store.read())
        }
    }
    constructor(strategies: Array<FixedDepthTrimmer>) {
        this.type = 22
        this.primary = strategies
        // The fallback that trim applies when the strategies in primary still leave more than 1024
        // frames.
        this.secondary = FixedDepthTrimmer(27)
    }

    fun buildSongItem(s: String, song: Song): MediaItem {
        // The media id is the prefix, a bar and the song id; for example, prefix "__QUEUE__" and
        // id 42 give "__QUEUE__|42". The subtitle is "artist - album", using the unknown-artist
        // string for an empty artist and an empty name for a null album. Flag 2 marks the item as
        // playable.
        return buildMediaItem(
            s + "|" + song.id,
            song.title,
            StringBuilder()
                .append(if (TextUtils.isEmpty(song.artist)) (secondary as MusicService).getString(StringResources.unknown_artist) else song.artist)
                .append(" - ").append(song.album ?: "").toString(),
            getResourceUri(DrawableIds.auto_song_item),
            null,
            2
        )
    }
    /**
     * The media browser root for the service kind: the app itself, the system and the packages in
     * the allowed callers list, signed with the certificate they are listed under, get "__ROOT__";
     * others get null and are refused.
     */
    fun getRoot(packageName: String, uid: Int): androidx.media.MediaBrowserServiceCompat.BrowserRoot? {
        val service = secondary as MusicService
        val allowed = packageName == service.packageName || uid == Process.SYSTEM_UID || uid == Process.myUid() ||
                (primary as CallerValidator).allowedCallers[signingCertificate(service, packageName)]?.any { it.packageName == packageName } == true
        // The root carries no extras.
        return if (allowed) androidx.media.MediaBrowserServiceCompat.BrowserRoot("__ROOT__", null) else null
    }

    /** The package's one signing certificate in Base64 with no whitespace, or null. */
    @Suppress("DEPRECATION")
    private fun signingCertificate(service: MusicService, packageName: String): String? {
        val signatures = PackageLookup.findPackageInfo(service, packageName)?.signatures
        // singleOrNull gives null for a package with zero signatures or with several, so such a
        // package never matches the allow-list.
        return signatures?.singleOrNull()?.let { android.util.Base64.encodeToString(it.toByteArray(), android.util.Base64.NO_WRAP) }
    }

    /**
     * Children ids: "__ROOT__" gives the categories; a category gives its albums, artists, folders,
     * genres or playlists; "PREFIX/key" gives that item's songs, each with the id "PREFIX/key|songId"
     * that PlaybackCallback2 plays. Library reads run off the main thread.
     */
    fun loadChildren(parentId: String, result: androidx.media.MediaBrowserServiceCompat.Result<List<MediaItem>>) {
        val service = secondary as MusicService
        if (parentId == "__ROOT__") {
            val items = ArrayList<MediaItem>()
            // Shuffle-all is the only playable entry at the root (flag 2); every other entry is a
            // browsable folder (flag 1).
            items.add(buildMediaItem("__SHUFFLE_ALL__", service.getString(StringResources.shuffle_all), null, getResourceUri(DrawableIds.auto_shuffle_item), null, 2))
            items.add(buildMediaItem("__QUEUE__", service.getString(StringResources.playing_queue), null, getResourceUri(DrawableIds.auto_queue_folder), null, 1))
            items.add(buildMediaItem("__ALBUMS__", service.getString(StringResources.albums), null, getResourceUri(DrawableIds.auto_album_folder), null, 1))
            items.add(buildMediaItem("__ARTISTS__", service.getString(StringResources.artists), null, getResourceUri(DrawableIds.auto_artist_folder), null, 1))
            items.add(buildMediaItem("__FOLDERS__", service.getString(StringResources.folders), null, getResourceUri(DrawableIds.auto_folder_folder), null, 1))
            items.add(buildMediaItem("__GENRES__", service.getString(StringResources.genres), null, getResourceUri(DrawableIds.auto_genre_folder), null, 1))
            items.add(buildMediaItem("__PLAYLISTS__", service.getString(StringResources.playlists), null, getResourceUri(DrawableIds.auto_playlist_folder), null, 1))
            result.sendResult(items)
            return
        }
        if (parentId == "__QUEUE__") {
            // Copies the queue before mapping and answers at once on the calling thread.
            result.sendResult(ArrayList(service.playQueue).map { buildSongItem("__QUEUE__", it) })
            return
        }
        if (parentId == "__FOLDERS__") {
            // detach must be called before returning when the answer is sent later from another
            // thread. FolderCallback sends the result when the task finishes.
            result.detach()
            MediaLoadTask(this, FolderCallback(result)).executeOnExecutor(Executors2.executor)
            return
        }
        // The index, from 0 to 3, selects albums, artists, genres or playlists in that order and
        // is passed to MediaListTask. -1 falls through to the single-item case.
        val listKind = listOf("__ALBUMS__", "__ARTISTS__", "__GENRES__", "__PLAYLISTS__").indexOf(parentId)
        if (listKind >= 0) {
            result.detach()
            MediaListTask(this, service, FolderCallback(result), listKind).executeOnExecutor(Executors2.executor)
            return
        }
        // Any other id is treated as an item id. It is answered on the main thread with the songs
        // found, or with an empty list for an unknown prefix or a failure.
        result.detach()
        val main = Handler(Looper.getMainLooper())
        Executors2.executor.execute {
            val items = ArrayList<MediaItem>()
            try {
                val library = MusicLibrary.INSTANCE
                val slash = parentId.indexOf('/')
                // Splits at the first slash only, so a key may contain more slashes. For example,
                // "__ALBUMS__/Name@_@Dir/Sub" gives the prefix "__ALBUMS__" and the key
                // "Name@_@Dir/Sub". An id with no slash, or one that starts with a slash, keeps
                // the whole id as its prefix and gets a null key.
                val prefix = if (slash > 0) parentId.substring(0, slash) else parentId
                val key = if (slash > 0) parentId.substring(slash + 1) else null
                var songs: List<*>? = null
                when (prefix) {
                    "__ALBUMS__" -> {
                        // parseAlbumKey returns null for a malformed key, which leaves songs null
                        // and the answer empty.
                        val album = parseAlbumKey(key!!)
                        if (album != null) songs = library.getAlbumSongs(service, album)
                    }
                    "__ARTISTS__" -> {
                        // Artists and genres are matched by a bare model object that carries only
                        // the name taken from the id.
                        val artist = com.draravel.omnia.model.Artist()
                        artist.name = key
                        songs = library.getArtistSongs(service, artist)
                    }
                    "__FOLDERS__" -> songs = library.getFolderSongs(service, com.draravel.omnia.model.Folder(AppHelper.hexToString(key)), true)
                    "__GENRES__" -> {
                        val genre = com.draravel.omnia.model.Genre()
                        genre.name = key
                        songs = library.getGenreSongs(service, genre)
                    }
                }
                // Each song id starts with the full parentId, so playback receives
                // "PREFIX/key|songId".
                songs?.forEach { items.add(buildSongItem(parentId, it as Song)) }
            } catch (t: Throwable) {
                // Any failure is reported, and whatever was collected before it is still sent, so
                // the browser gets an answer in every case.
                Logger2.reportException(t)
            }
            // sendResult is posted to the main looper instead of being called on the worker
            // thread.
            main.post { result.sendResult(items) }
        }
    }

    fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        val wrapper = secondary as EmojiEditTextHelper
        // A null connection returns null without touching the helper. A non-null connection
        // requires a non-null info, because of the !! on info.
        if (connection == null) {
            return null
        } else {
            return wrapper.onCreateInputConnection(connection, info!!)
        }
    }
    fun onFontRetrieved(result: TypefaceResult) {
        val executor: Executor = secondary as Executor
        val callback: TypefaceCallback = primary as TypefaceCallback
        val resultCode: Int
        resultCode = result.resultCode
        // Result code 0 carries a typeface, which is delivered through TaskRunnable kind 3. Any
        // other code is passed to onSelected. Both paths run on the executor kept in secondary,
        // not on the calling thread.
        if (resultCode == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(TaskRunnable(3, callback, typeface))
            return
        }
        executor.execute { callback.onSelected(resultCode) }
    }
    fun readPersistedInstallation(): PersistedEntry {
        var configJson: JSONObject

        val buffer = ByteArrayOutputStream()
        // Reads the file in 16384-byte chunks into a growing buffer and parses the whole text once
        // the stream reports end of file.
        val byteArray = ByteArray(1 shl 14)

        try {
            // getPersistenceFile builds the path on first use.
            configJson = FileInputStream(this.getPersistenceFile()).use { inputStream ->
                var read: Int
                while (true) {
                    read = inputStream.read(byteArray, 0, byteArray.size)

                    if (read < 0) break

                    buffer.write(byteArray, 0, read)
                }

                JSONObject(buffer.toString())
            }
        } catch (e: IOException) {
            // A missing or unreadable file, or text that isn't valid JSON, gives an empty object,
            // so every field below falls back to its default.
            configJson = JSONObject()
        } catch (e: JSONException) {
            configJson = JSONObject()
        }

        // For an absent key, optString returns the given null fallback, and optInt and optLong
        // return 0.
        val s = configJson.optString("Fid", null as String?)
        val optInt = configJson.optInt("Status", 0)
        val s1 = configJson.optString("AuthToken", null as String?)
        val s2 = configJson.optString("RefreshToken", null as String?)
        val optLong = configJson.optLong("TokenCreationEpochInSecs", 0L)
        val optLong1 = configJson.optLong("ExpiresInSecs", 0L)
        val s3 = configJson.optString("FisError", null as String?)
        // The stored number indexes the table from StringUtils.ordinalsOf(5); an absent Status
        // reads as index 0. persistInstallation writes this number through StringUtils.orderOf.
        val status = StringUtils.ordinalsOf(5)[optInt]

        // A zero status counts as missing and throws.
        if (status == 0) throw NullPointerException("Null registrationStatus")

        val missing = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }

        return PersistedEntry(
            s, status, s1, s2, optLong1, optLong, s3
        )
    }
    fun registerCallback(callback: MediaControllerCompat.Callback?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        // The map works as a set: putIfAbsent returns non-null for a repeat, which is logged and
        // ignored, so each callback is registered once.
        if ((secondary as ConcurrentHashMap<Any, Any>).putIfAbsent(callback, true) != null) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
            return
        }
        // Handler() binds to the calling thread's looper, so this method must be called on a
        // looper thread, and the callbacks arrive on that thread.
        val handler = Handler()
        // MediaControllerCompat binds the callback to the handler and registers its extra binder
        // stub once the session's binder is available.
        val controller = primary as MediaControllerCompat
        controller.registerCallback(callback, handler)
    }
    /**
     * Releases the lock before closing its channel. An IOException is logged and ignored, so the
     * caller continues either way.
     */
    fun releaseFileLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }
    /**
     * Works on a holder whose primary is a Messenger.
     */
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        // arg1 is always 1 for these messages.
        message.arg1 = 1
        message.data = bundle
        message.replyTo = replyTo
        (primary as Messenger).send(message)
    }

    suspend fun updateConfigValue(key: PrefKey, value: Any?) {
        // Inside the update block, the key is written and then secondary is refreshed from the
        // same preferences. An IOException is logged and not rethrown.
        try {
            (primary as SettingsStore).update { prefs ->
                prefs.set(key, value)
                updateSessionConfigs(this, prefs)
            }
        } catch (e: IOException) {
            Log.w("SettingsCache", "Failed to update cache config value: $e")
        }
    }

    /**
     * Returns the height the button should take. A match-parent height (-1) fills the parent minus
     * the parent's vertical padding and the button's vertical margins. For example, a parent 200
     * high with padding 8+8 and margins 16+16 gives 152. The measured height is used instead when
     * the parent isn't a View or wraps its content.
     */
    override fun height(): Int {
        val button = (primary as ButtonSize).button as ExtendedFloatingActionButton
        val fab = secondary as ExtendedFloatingActionButton
        // Missing layout params count as 0.
        val t0 = fab.layoutParams?.height ?: 0
        if (t0 == -1) {
            if (fab.parent !is View) return button.measuredHeight

            val parent = fab.parent as View
            val layoutParams = parent.layoutParams
            if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return button.measuredHeight
            }

            val verticalPadding = parent.paddingTop + parent.paddingBottom
            val i: Int = if (fab.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams1 = fab.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.topMargin + layoutParams1.bottomMargin
            } else {
                0
            }
            return parent.height - i - verticalPadding
        }
        // 0 or wrap content (-2) also uses the measured height; any other value is an exact size
        // and is returned as is.
        if (t0 == 0 || t0 == ViewGroup.LayoutParams.WRAP_CONTENT) return button.measuredHeight
        return t0
    }
    override fun paddingEnd(): Int {
        return (secondary as ExtendedFloatingActionButton).paddingEnd
    }
    /**
     * Returns null without reading when there is no context or the user's storage is still locked.
     * Otherwise it reads the key through a QueryTask and returns the string, or null.
     */
    override fun lookup(key: String): Any? {
        val context = primary as Context?
        if (context != null) {
            var z: Boolean
            if (DirectBootState.isSupported()) {
                // userUnlocked caches a positive answer, so later calls skip the UserManager
                // check.
                val unlocked = DirectBootState.userUnlocked
                z = true
                if (!unlocked) {
                    // Checked again under the class lock, so only one thread queries UserManager
                    // at a time.
                    synchronized(DirectBootState::class.java) {
                        if (!DirectBootState.userUnlocked) {
                            var i = 1
                            // At most two tries. A NullPointerException from UserManager drops the
                            // cached manager, so the next try fetches it again; after two failures
                            // the storage counts as locked.
                            while (true) {
                                if (i > 2) {
                                    z = false
                                    break
                                }

                                if (DirectBootState.userManager == null) {
                                    DirectBootState.userManager = context.getSystemService(UserManager::class.java)
                                }
                                // With no UserManager available, the loop ends with z still true,
                                // which is treated as unlocked.
                                val userManager = DirectBootState.userManager ?: break

                                try {
                                    // Locked only when the user is running and not yet unlocked.
                                    // The break ends the loop after one successful check, whatever
                                    // its answer.
                                    if (!userManager.isUserUnlocked && userManager.isUserRunning(Process.myUserHandle()))
                                        z = false
                                    break
                                } catch (e: NullPointerException) {
                                    Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                                    DirectBootState.userManager = null
                                    i++
                                }
                            }
                            // An unlocked result drops the manager reference and is cached for
                            // later calls.
                            if (z) {
                                DirectBootState.userManager = null
                            }
                            if (z) {
                                DirectBootState.userUnlocked = z
                            }
                        }
                    }
                }
                if (!z) return null
            }

            try {
                val query = QueryTask(9, false)
                query.loader = this
                query.key = key
                // Retry with the caller's identity cleared if the first read is refused.
                val o: Any? = try {
                    query.execute()
                } catch (e: SecurityException) {
                    // The cleared identity is restored in finally, even when the retry throws.
                    val clearCallingIdentity = Binder.clearCallingIdentity()
                    try {
                        query.execute()
                    } finally {
                        Binder.restoreCallingIdentity(clearCallingIdentity)
                    }
                }
                return o as String?
            } catch (e: IllegalStateException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $key", e)
            } catch (e: SecurityException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $key", e)
            } catch (e: NullPointerException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $key", e)
            }
        }
        return null
    }
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Stacks of 1024 frames or fewer come back unchanged.
        if (elements.size <= 1024) return elements

        val strategies = primary as Array<FixedDepthTrimmer>
        var trimmed = elements
        // The loop covers index 0 only, so strategies must hold at least one trimmer. That trimmer
        // works on the original array.
        for (i in 0..<1) {
            val strategy = strategies.get(i)
            if (trimmed.size <= 1024) break
            trimmed = strategy.trim(elements)
        }
        if (trimmed.size > 1024)
            // If the result is still over 1024 frames, the fallback in secondary trims it again.
            return (secondary as FixedDepthTrimmer).trim(trimmed)

        return trimmed
    }
    override fun paddingStart(): Int {
        return (secondary as ExtendedFloatingActionButton).paddingStart
    }
    override fun get(): Any? {
        // Builds a new event store on each call from the clocks, the store config, the current
        // value of the provider in primary, and a lazy wrapper over the string provider in
        // secondary. The wrapper asks that provider only once, on first use.
        return SQLiteEventStore_Factory.newInstance(TimeModule_EventClockFactory.eventClock(), TimeModule_UptimeClockFactory.uptimeClock(),
            EventStoreModule_StoreConfigFactory.storeConfig(),
            (primary as Provider<*>).get(),
            DoubleCheck.lazy(secondary as Provider<String>))
    }
    /**
     * Unlike height, this ignores the button's own width param. Unless the parent is missing or
     * wraps its content, it fills the parent width minus the horizontal padding and side margins.
     * For example, 400 minus 16+16 padding and 8+8 margins gives 352.
     */
    override fun width(): Int {
        val size = primary as ButtonSize
        val fab = secondary as ExtendedFloatingActionButton

        if (fab.parent !is View) return size.width()

        val parent = fab.parent as View
        val layoutParams = parent.layoutParams
        if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) return size.width()

        val horizontalPadding = parent.paddingLeft + parent.paddingRight
        val i: Int =
            if (fab.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams1 = fab.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.leftMargin + layoutParams1.rightMargin
            } else {
                0
            }
        return parent.width - i - horizontalPadding
    }
    fun addEntry(s: String, o: Any?) {
        // Each entry is the key, "=" and the value's text; a null value becomes "null" through
        // Kotlin's Any?.toString.
        val s1 = StringUtils.concat(s, "=", o.toString())
        (primary as ArrayList<String>).add(s1)
    }

    override fun layoutParams(): ViewGroup.LayoutParams {
        val t0 = (secondary as ExtendedFloatingActionButton).layoutParams?.height ?: 0
        // The width is always match parent. The height copies the button's height, with 0 or
        // missing params turned into wrap content (-2).
        return ViewGroup.LayoutParams(-1, if (t0 == 0) -2 else t0)
    }
    /**
     * The first call, when nothing is cached yet, reads the discovery service's manifest metadata,
     * builds a map from backend name to class name and caches it in secondary. Later calls reuse
     * that map, including the empty one kept after a failure.
     */
    fun createBackend(s: String): CctBackendFactory? {
        var bundle: BaseBundle?
        if (secondary as Map<String?, String?>? == null) {
            val context = primary as Context
            try {
                val packageManager: PackageManager? = context.packageManager

                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )

                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                map = Collections.EMPTY_MAP
            } else {
                val map1 = HashMap<String?, String?>()
                val keys = bundle.keySet()
                for (s1 in keys) {
                    val o = bundle[s1]
                    // Only string values under keys that start with "backend:" count. The value is
                    // a comma list of names, and each name maps to the key with its
                    // eight-character prefix removed. For example, "backend:a.B" = "x, y" maps
                    // both x and y to a.B.
                    if (o is String && s1.startsWith("backend:")) {
                        val ss = o.split(",".toRegex())
                        for (s2 in ss) {
                            val s3 = s2.trim()
                            // Empty pieces are skipped, and a name seen again overwrites the
                            // earlier class.
                            if (s3.length > 0) {
                                map1[s3] = s1.substring(8)
                            }
                        }
                    }
                }
                map = map1
            }
            secondary = map
        }
        // A name with no entry gives null.
        val s1 = (secondary as Map<String?, String?>).get(s)
            ?: return null

        try {
            // Loads the class by name, requires it to extend CctBackendFactory and calls its
            // no-argument constructor. The reflection failures caught below are logged and give
            // null.
            return Class.forName(s1).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $s1.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $s1.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $s1", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $s1", e)
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $s1 is not found.", e)
        }
        return null
    }
    fun getPersistenceFile(): File? {
        // Lazy init with a double check under this holder's lock, so the file is created once even
        // when threads race.
        if (primary as File? == null) {
            synchronized(this) {
                if (primary as File? == null) {
                    val app = secondary as AppHandle

                    // Runs before the app's context is used.
                    app.checkNotDeleted()

                    val filesDir = app.context.filesDir
                    // For example, the persistence key K gives "PersistedInstallation.K.json" in
                    // the files directory.
                    val s = "PersistedInstallation." + (secondary as AppHandle).persistenceKey() + ".json"
                    primary = File(filesDir, s)
                }
            }
        }
        return primary as File?
    }
    fun getResourceUri(i: Int): Uri? {
        val service = secondary as MusicService
        return Uri.parse(
            "android.resource://" + service.resources.getResourcePackageName(i) + "/" +
                    service.resources.getResourceTypeName(i) + "/" + service.resources.getResourceEntryName(i)
        )
    }
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        // Number key listeners pass through unwrapped, and a null listener stays null.
        if (listener is NumberKeyListener) {
            return listener
        }
        if (listener == null) {
            return null
        } else if (listener is NumberKeyListener) {
            return listener
        } else {
            // emoji2's helper wraps it, or returns it as is when already wrapped.
            return (secondary as EmojiEditTextHelper).getKeyListener(listener)
        }
    }

    fun createTransportControls(): MediaControllerCompat.TransportControls? {
        // MediaControllerCompat picks the transport controls for the API level.
        return (primary as MediaControllerCompat).transportControls
    }
    fun isSessionConfigExpired(): Boolean {
        val configs = secondary as SessionConfigValues

        // Integer division rounds the age down to seconds: data updated 9,999 ms ago with a 10 s
        // duration is fresh, and at 10,000 ms it has expired because the check is >=.
        val e = configs.cacheUpdatedTime
        val d = configs.cacheDuration

        // Expired if any of the values are null or if the current time is greater than the
        // expiration time (current time - config update time > cache duration)
        return (e == null || d == null || ((System.currentTimeMillis() - e) / 1000) >= d)
    }
    /**
     * Writes the JSON to a temporary file in the files directory and then renames it over the
     * persistence file, so readReadPersistedInstallation sees either the old content or the new.
     */
    fun persistInstallation(entry: PersistedEntry) {
        try {
            val obj = JSONObject()
            obj.put("Fid", entry.fid)
            // Stored as the index that readPersistedInstallation turns back into a status.
            obj.put("Status", StringUtils.orderOf(entry.status))
            obj.put("AuthToken", entry.authToken)
            obj.put("RefreshToken", entry.refreshToken)
            obj.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            obj.put("ExpiresInSecs", entry.expiresInSecs)
            obj.put("FisError", entry.fisError)
            val app = secondary as AppHandle
            app.checkNotDeleted()

            val file = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(obj.toString().toByteArray(charset("UTF-8")))
                }
                if (!file.renameTo(this.getPersistenceFile())) {
                    throw IOException("unable to rename the tmpfile to PersistedInstallation")
                }
            } catch (e: IOException) {
                // A failed write or rename deletes the temporary file. The outer catch then drops
                // the error, so a failed save doesn't reach the caller.
                file.delete()
                throw e
            }
        } catch (_: JSONException) {
        } catch (_: IOException) {
        }
    }
    override fun toString(): String {
        when (this.type) {
            24 -> {
                // Type 24 prints "Name{e1, e2}", using the simple class name of the target in
                // secondary and the entries added by addEntry, with a comma only between entries.
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.getSimpleName())
                builder.append('{')
                val entries = this.primary as ArrayList<String>
                val size = entries.size
                for (i in 0..<size) {
                    builder.append(entries.get(i))
                    if (i < size - 1) builder.append(", ")
                }
                return builder.append('}').toString()
            }
            26 -> {
                var s = "[ "
                // Type 26 prints the nine values of Matrix3x3.values, each followed by a space,
                // then "] " and the matrix's own text.
                if (this.primary as Matrix3x3? != null) for (i in 0..8) s =
                    StringUtils.builderOf(s).append(
                        (this.primary as Matrix3x3).values[i]
                    )
                        .append(" ").toString()
                return StringUtils.builderOf(s, "] ").append(this.primary as Matrix3x3?)
                    .toString()
            }
        }
        // Any other type uses the default Object text.
        return super.toString()
    }
    fun isEqEnabled(): Boolean {
        // Each effect needs its own flag in the equalizer preferences and EffectPrefs.isAllowed on
        // the default preferences; an absent flag counts as false.
        return (primary as SharedPreferences).getBoolean("eq_enabled", false) &&
                EffectPrefs.isAllowed(secondary as SharedPreferences)
    }
    fun isReverbEnabled(): Boolean {
        return (primary as SharedPreferences).getBoolean("reverb_enabled", false) &&
                EffectPrefs.isAllowed(secondary as SharedPreferences)
    }
    override fun sendCachedReports(o: Any?): Task<*> {
        // A type 10 holder answers null settings with an already-completed task holding null,
        // instead of forwarding them.
        when (this.type) {
            10 -> {
                val settings = o
                val controller = secondary as Listener
                return if (settings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings, cannot send reports at crash time.",
                        null
                    )
                    Tasks.forResult(null)
                } else {
                    // The held sender collects and sends the reports.
                    controller.sendCachedReports(settings)
                }
            }
        }
        // Other types cast the argument to Boolean? before forwarding, so a non-Boolean argument
        // throws ClassCastException.
        return (secondary as Listener).sendCachedReports(o as Boolean?)
    }
    fun setEmojiEnabled(enabled: Boolean) {
        // emoji2's helper drops its pending init callback and reprocesses the text when enabled.
        val watcher = secondary as EmojiEditTextHelper
        // Returns early when nothing changes, so the helper is only updated on a real change.
        if (watcher.isEnabled == enabled) return

        watcher.isEnabled = enabled
    }

    fun unregisterCallback(callback: MediaControllerCompat.Callback?) {
        if (callback == null) throw IllegalArgumentException("callback must not be null")

        // Removing from the map first means an unknown callback is only logged and never reaches
        // the controller.
        if ((secondary as ConcurrentHashMap<Any, Any>).remove(callback) == null) {
            Log.w("MediaControllerCompat", "the callback has never been registered")
            return
        }
        try {
            (primary as MediaControllerCompat).unregisterCallback(callback)
        } finally {
        }
    }

    fun applyAttributes(set: AttributeSet?, i: Int) {
        val context = (primary as EditText).getContext()
        // Reads the attributes with the given default style attribute and no default style
        // resource.
        val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(
            set, StyleableIds.AppCompatTextView, i,
            0
        )
        var z: Boolean
        try {
            // An absent emojiCompatEnabled attribute counts as enabled.
            z = if (obtainStyledAttributes.hasValue(StyleableIds.AppCompatTextView_emojiCompatEnabled)) {
                obtainStyledAttributes.getBoolean(
                    StyleableIds.AppCompatTextView_emojiCompatEnabled,
                    true
                )
            } else {
                true
            }
        } finally {
            // The TypedArray is recycled before the setting is applied, even if reading it throws.
            obtainStyledAttributes.recycle()
        }
        this.setEmojiEnabled(z)
    }

    companion object {
        @JvmField
        val frequencies = intArrayOf(32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000)

        @JvmStatic
        fun parseIntArray(s: String?): IntArray? {
            // Null or empty input gives null. Trailing empty pieces are dropped, and any other
            // piece that isn't an int becomes 0; for example, "3,x,,5," gives [3, 0, 0, 5].
            if (TextUtils.isEmpty(s)) return null

            val ss = s!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            val values = IntArray(ss.size)
            for (i in ss.indices) {
                try {
                    values[i] = ss[i].toInt()
                } catch (t: NumberFormatException) {
                    values[i] = 0
                }
            }
            return values
        }

        @JvmField
        var instance: MultiHolder? = null

        @JvmStatic
        fun releaseInstance() = synchronized(MultiHolder::class.java) {
            val current = instance
            if (current != null) {
                val context = (current.primary as Context?)
                if (context != null && ((current.secondary as SettingsObserver?) != null)) {
                    context.contentResolver.unregisterContentObserver(instance!!.secondary as SettingsObserver)
                }
            }
            instance = null
        }

        @JvmStatic
        fun acquireProcessLock(context: Context): MultiHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return MultiHolder(12, channel, lock, false)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        public fun playSongFromList(s: MultiHolder?, list: MutableList<Song>?, songId: Long) {
            // A null or empty list does nothing.
            if (list == null || list.size == 0) return

            val song = list.firstOrNull { it.id == songId }
            // Plays the list from the matching song, or from its start.
            (s?.secondary as MusicService).enqueue(list, if (song == null) 0 else list.indexOf(song), false)
        }

        @JvmStatic
        fun albumKey(s: MultiHolder?, album: Album): String {
            // Builds "name@_@folder" and uses NULL for an empty or null folder. parseAlbumKey
            // reads the key back, so "Blue@_@NULL" gives the name Blue and a null folder.
            if (TextUtils.isEmpty(album.folder)) {
                return StringUtils.appendAndBuild(StringBuilder(), album.name, "@_@NULL")
            }
            return "${album.name}@_@${album.folder}"
        }

        @JvmStatic
        fun parseAlbumKey(s: String): Album? {
            // Exactly two pieces are required, so a name or folder that contains "@_@" gives null.
            // Trailing empty pieces are dropped first, so "Name@_@" yields one piece and also
            // gives null.
            val ss = s.split("@_@".toRegex()).dropLastWhile { it.isEmpty() }
            if (ss.size == 2) {
                val album = Album()
                album.name = ss[0]
                if ("NULL" == ss[1]) {
                    album.folder = null
                } else {
                    album.folder = ss[1]
                }
                return album
            }
            return null
        }


        @JvmStatic
        fun buildMediaItem(
            s: String, s1: String?, s2: String?, uri: Uri?,
            bundle: Bundle?, i: Int
        ): MediaItem {
            // An empty subtitle becomes null. i holds the MediaItem flags: 1 is browsable and 2 is
            // playable.
            val s3 = if (!TextUtils.isEmpty(s2)) s2 else null
            val uri = uri
            val bundle = bundle
            return MediaItem(
                MediaDescriptionCompat.Builder().setMediaId(s).setTitle(s1).setSubtitle(s3).setIconUri(uri).setExtras(bundle).build(), i
            )
        }

        /**
         * The five preference keys that updateSessionConfigs reads and updateConfigValue writes.
         */
        @JvmField
        val sessionsEnabled = PrefKey("firebase_sessions_enabled")

        @JvmField
        val samplingRate = PrefKey("firebase_sessions_sampling_rate")

        @JvmField
        val restartTimeout = PrefKey("firebase_sessions_restart_timeout")

        @JvmField
        val cacheDuration = PrefKey("firebase_sessions_cache_duration")

        @JvmField
        val cacheUpdatedTime = PrefKey("firebase_sessions_cache_updated_time")

        @JvmStatic
        fun updateSessionConfigs(holder: MultiHolder, store: PrefStore) {
            holder.secondary = SessionConfigValues(
                store.get(sessionsEnabled) as Boolean?,
                store.get(samplingRate) as Double?,
                store.get(restartTimeout) as Int?,
                store.get(cacheDuration) as Int?,
                store.get(cacheUpdatedTime) as Long?,
            )
        }

        @JvmStatic
        fun joinInts(ints: IntArray?): String {
            val builder = StringBuilder()
            for (i in ints!!.indices) {
                builder.append(ints[i])
                if (i != ints.size - 1) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }
    }
}
