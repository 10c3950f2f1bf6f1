package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.preference.PreferenceManager
import android.provider.BaseColumns
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.LongSparseArray
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.google.android.gms.common.Feature
import com.draravel.omnia.model.Playlist
import com.draravel.omnia.model.Song
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.Pair
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

abstract class CoroutineUtils {
    abstract fun onUpdate()

    open fun onReset() {}

    abstract fun onRelease()

    open fun isCancelled(): Boolean = false

    companion object {
        /**
         * Assigned in the companion init block at the end, as a Feature named CLIENT_TELEMETRY
         * with version 1.
         */
        @JvmField
        val telemetryFeature: Feature

        /**
         * One-element array holding the same telemetryFeature instance; the init block fills it
         * only after that field is set.
         */
        @JvmField
        val telemetryFeatures: Array<Feature>

        @JvmField
        var cachedField: Field? = null

        @JvmField
        var cachedFieldFetched = false

        @JvmField
        var otherCachedField: Field? = null

        @JvmField
        var otherCachedFieldFetched = false

        /**
         * Linear interpolation from a to b by fraction c: c = 0 gives a, c = 1 gives b, and a =
         * 10, b = 20, c = 0.25 gives 0.75 * 10 + 0.25 * 20 = 12.5. c is not clamped, so values
         * outside 0..1 extrapolate past either end.
         */
        @JvmStatic
        fun calculateFactor(a: Float, b: Float, c: Float): Float = (1F - c) * a + c * b

        /**
         * Measures how far rect2 lies beyond rect1 along the move, from rect1's leading edge to
         * rect2's nearer edge. For FOCUS_RIGHT with rect1.right = 100 and rect2.left = 130 the gap
         * is 30; with rect2.left = 90 the rects overlap, the raw value is -10 and the clamp below
         * returns 0.
         */
        @JvmStatic
        public fun getGapInDirection(direction: Int, rect1: Rect, rect2: Rect): Int {
            val gap =
                when (direction) {
                    FOCUS_LEFT -> rect1.left - rect2.right
                    FOCUS_RIGHT -> rect2.left - rect1.right
                    FOCUS_UP -> rect1.top - rect2.bottom
                    FOCUS_DOWN -> rect2.top - rect1.bottom
                    else -> {
                        // Any direction other than the four FOCUS constants is rejected, so an
                        // unsupported value never produces a silent distance.
                        throw IllegalArgumentException(
                            "direction must be one of " +
                                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                        )
                    }
                }
            // Overlapping rects give a negative raw gap; clamping keeps the result at zero or
            // more.
            return max(0, gap)
        }

        /**
         * Shared zero-length result of toObjectArray for empty collections; having no slots, it
         * can be handed out repeatedly without copying.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        /**
         * Imports MediaStore playlists into the app table once. It does nothing until the
         * "dataInit" preference is true and stops once "playlistInit" is set, which happens only
         * when importMediaStorePlaylists reports success; a failed or throwing import leaves the
         * flag unset so the next call tries again.
         */
        @JvmStatic
        public fun initPlaylists(
            context: Context,
        ) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (!prefs.getBoolean("dataInit", false)) {
                return
            }

            if (prefs.getBoolean("playlistInit", false)) {
                return
            }
            // When DatabaseLookup supplies a holder its helper is borrowed and left open;
            // otherwise a private AppDatabaseHelper is made here and closed in the finally block.
            // The other playlist methods follow the same rule.
            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            try {
                // Holding playlistLock keeps this import from interleaving with importPlaylists,
                // whose duplicate check reads the same stored paths.
                synchronized(playlistLock) {
                    // The first check of "playlistInit" skips the lock on the common path; this
                    // second check stops a thread that waited on the lock from importing again
                    // after another thread finished and set the flag.
                    if (prefs.getBoolean("playlistInit", false)) {
                        return
                    }
                    val imported =
                        try {
                            importMediaStorePlaylists(context, helper)
                        } catch (e: Throwable) {
                            Logger2.reportException(e)
                            false
                        }
                    if (imported) {
                        prefs.edit().putBoolean("playlistInit", true).apply()
                    }
                }
            } finally {
                // Only a helper created in this call is closed; a borrowed one stays with its
                // holder.
                if (db == null) {
                    helper.close()
                }
            }
        }

        /**
         * Measures misalignment across the move: left or right moves compare vertical centers, up
         * or down moves compare horizontal centers, and the absolute difference is returned.
         * Example: rect1 top 0 height 40 has center 20, rect2 top 30 height 20 has center 40, so
         * FOCUS_LEFT gives 20. Sizes are halved with integer division, so odd heights or widths
         * round toward zero.
         */
        @JvmStatic
        public fun getCenterDistance(direction: Int, rect1: Rect, rect2: Rect): Int {
            return when (direction) {
                FOCUS_LEFT, FOCUS_RIGHT ->
                    kotlin.math.abs(
                        rect1.top + rect1.height() / 2 - (rect2.top + rect2.height() / 2),
                    )

                FOCUS_UP, FOCUS_DOWN ->
                    kotlin.math.abs(
                        rect1.left + rect1.width() / 2 - (rect2.left + rect2.width() / 2),
                    )

                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of " +
                            "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
                    )
                }
            }
        }

        /**
         * Maps the whole content behind uri read-only into memory. The descriptor and stream are
         * closed by use when the block exits, which a channel mapping survives under java.nio
         * rules. A provider that returns no descriptor, or any IOException including a missing
         * file, yields null; other exceptions such as SecurityException propagate.
         */
        @JvmStatic
        public fun mapUriToBuffer(
            context: Context,
            uri: Uri,
        ): MappedByteBuffer? {
            val resolver = context.contentResolver
            try {
                val fd = resolver.openFileDescriptor(uri, "r", null) ?: return null
                fd.use {
                    FileInputStream(fd.fileDescriptor).use { inputStream ->
                        val fileChannel = inputStream.channel
                        // Mapping from offset 0 to the channel's current size covers the entire
                        // file.
                        val size = fileChannel.size()
                        return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Accumulates values without allocating for the single case: null plus item gives item
         * itself, an ArrayList gets item appended in place and is returned, and any other single
         * value is paired with item in a new list of capacity 4. Sequence example: null + A gives
         * A, A + B gives [A, B], then [A, B] + C gives that same list as [A, B, C].
         */
        @JvmStatic
        public fun addToCollection(
            coll: Any?,
            item: Any?,
        ): Any? {
            return if (coll == null) {
                item
            } else if (coll is ArrayList<*>) {
                (coll as ArrayList<Any?>).add(item)
                coll
            } else {
                ArrayList<Any?>(4).apply {
                    add(coll)
                    add(item)
                }
            }
        }

        /**
         * syncPlaylistsFromMediaStore returns at once while this is false and sets it back to
         * false once a run gets past its early returns.
         */
        @JvmField
        var needsPlaylistScan = false

        /**
         * Monitor for initPlaylists and importPlaylists, so each caller's check of already stored
         * playlist paths and its inserts run as one step.
         */
        @JvmField
        val playlistLock = Any()

        /**
         * Reads every row of the playlist table into Playlist objects. songCount counts only
         * stored ids that still match a song in the library, and rows left at zero are dropped
         * unless includeNotAvail is true. A null context gives an empty list; on a database error
         * the error is reported and the rows read so far are still sorted and returned.
         */
        @JvmStatic
        public fun getPlaylists(
            context: Context?,
            includeNotAvail: Boolean,
        ): ArrayList<Playlist> {
            val playlists = ArrayList<Playlist>()
            if (context == null) {
                return playlists
            }

            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            var cursor: Cursor? = null
            try {
                // Ids are collected as strings because the data column stores them as
                // comma-separated text and each piece is looked up exactly as written.
                val songs = MusicLibrary.INSTANCE.getSongs(context, false)
                val songPaths = ArraySet<String?>(0)
                for (song in songs) {
                    songPaths.add((song as Song).id.toString())
                }

                val keys =
                    arrayOf(
                        BaseColumns._ID,
                        "name",
                        "data",
                        "path",
                    )
                val b = helper.readableDatabase
                cursor =
                    b.query(
                        "playlist",
                        keys,
                        null,
                        null,
                        null,
                        null,
                        null,
                    )

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val playlist = Playlist()
                        playlist.id = cursor.getLong(0)
                        playlist.name = cursor.getString(1)
                        // Worked example: data "3,7,9" with songs 3 and 9 in the library splits
                        // into three pieces, 7 is missing, so songCount is 2. Kotlin split keeps
                        // empty pieces, so an empty data value gives one empty string that matches
                        // no id and a count of 0.
                        val paths =
                            cursor.getString(2).split(",").toTypedArray()
                        // count only the entries that still exist in the library
                        var size = paths.size
                        for (path in paths) {
                            if (!songPaths.contains(path)) {
                                size--
                            }
                        }
                        playlist.songCount = size
                        playlist.path = cursor.getString(3)

                        // With includeNotAvail false, both empty playlists and playlists whose
                        // songs have all left the library are omitted.
                        if (!includeNotAvail && playlist.songCount <= 0) {
                            continue
                        }
                        playlists.add(playlist)
                    }
                }
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
                cursor?.close()
            }
            val collator = CollatorHolder.collator
            // The query has no ORDER BY, so sortSafely with ModelComparator(1) alone decides the
            // returned order.
            AppUtils.sortSafely(playlists, ModelComparator(1))
            return playlists
        }

        /**
         * Returns the library songs listed in one playlist row, in stored order. Ids with no song
         * in the current library are skipped and repeated ids give repeated entries. A null
         * context gives an empty list; a null playlist makes the !! below throw inside the try,
         * where it is reported and an empty list returned.
         */
        @JvmStatic
        public fun getPlaylistSongs(
            context: Context?,
            playlist: Playlist?,
        ): ArrayList<Song> {
            val songs = ArrayList<Song>()
            if (context != null) {
                val db = DatabaseLookup.getHolder(context)
                val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper

                var cursor: Cursor? = null
                try {
                    val keys =
                        arrayOf(
                            "data",
                        )
                    val b = helper.readableDatabase
                    cursor =
                        b.query(
                            "playlist",
                            keys,
                            BaseColumns._ID + "=" + playlist!!.id,
                            null,
                            null,
                            null,
                            null,
                        )
                    if (cursor != null && cursor.moveToFirst()) {
                        // Android's TextUtils.split returns an empty array for empty text, so a
                        // newly created playlist yields no songs.
                        val songIds = TextUtils.split(cursor.getString(0), ",")

                        val allSongs = MusicLibrary.INSTANCE.getSongs(context, false)

                        // Indexing the whole library by id string once makes each lookup below a
                        // map access instead of a scan per entry.
                        val songMap = HashMap<String, Song>()
                        for (item in allSongs) {
                            val song = item as Song
                            songMap[song.id.toString()] = song
                        }

                        if (songIds != null && songIds.size > 0) {
                            for (i in songIds.indices) {
                                val songId = songIds[i]
                                val song = songMap[songId]
                                song?.let { songs.add(it) }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.reportException(e)
                } finally {
                    if (db == null) {
                        helper.close()
                    }
                    cursor?.close()
                }
            }
            return songs
        }

        /**
         * Turns the selected playlist files into new playlist rows and returns the paths that
         * could not be imported: an unsupported extension, a parser that returned null, a file
         * with no entries, or entries none of which match a library song. It returns null when
         * files is empty or "dataInit" is not yet true. Unless fresh is true, files whose path is
         * already stored on a playlist are skipped without counting as failures.
         */
        @JvmStatic
        public fun importPlaylists(
            context: Context,
            files: ArrayList<*>,
            fresh: Boolean,
        ): ArrayList<String>? {
            if (files.isEmpty()) {
                return null
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (!prefs.getBoolean("dataInit", false)) {
                return null
            }

            val songs = MusicLibrary.INSTANCE.getSongs(context, false)
            // Playlist files list songs by file path, so the library is indexed by path here
            // rather than by id.
            val songMap = ArrayMap<String, Song>(0)
            for (item in songs) {
                val song = item as Song
                songMap[song.path] = song
            }
            val failed = ArrayList<String>()
            synchronized(playlistLock) {
                val paths = ArraySet<String?>(0)

                if (!fresh) {
                    // includeNotAvail true is needed so playlists whose songs are all missing
                    // still contribute their paths to the duplicate check.
                    val list = getPlaylists(context, true)

                    // skip files that are already stored as playlists
                    for (playlist in list) {
                        if (!TextUtils.isEmpty(playlist.path)) {
                            paths.add(playlist.path)
                        }
                    }
                }

                for (selected in files) {
                    // Every element must be a SelectableItem; anything else throws a
                    // ClassCastException out of this method, as this loop catches nothing.
                    val item = selected as SelectableItem

                    val filePath = item.file.path
                    if (paths.contains(filePath)) {
                        continue
                    }
                    // The extension test ignores case, so "Mix.M3U8" goes to the M3U parser; any
                    // other extension gives null and the file is recorded as failed.
                    val parsed: ImportedPlaylist? =
                        if (AppUtils.endsWithIgnoreCase(filePath, ".m3u") ||
                            AppUtils.endsWithIgnoreCase(
                                filePath,
                                ".m3u8",
                            )
                        ) {
                            AppHelper.parseM3uPlaylist(item)
                        } else if (AppUtils.endsWithIgnoreCase(filePath, ".wpl")) {
                            AppHelper.parseWplPlaylist(item)
                        } else if (AppUtils.endsWithIgnoreCase(filePath, ".pls")) {
                            PlsPlaylistParser.parse(item)
                        } else {
                            null
                        }

                    if (parsed == null) {
                        failed.add(filePath)
                        continue
                    }

                    // With no title in the file, the file name without its last extension is used:
                    // "/music/Road Trip.m3u" becomes "Road Trip". A name like ".hidden" has its
                    // dot at index 0 and is kept whole.
                    if (TextUtils.isEmpty(parsed.title)) {
                        val file = File(filePath)
                        parsed.title = file.name
                        val ix = parsed.title!!.lastIndexOf(".")
                        if (ix > 0) {
                            parsed.title = parsed.title!!.substring(0, ix)
                        }
                    }
                    if (parsed.songs.isEmpty()) {
                        failed.add(filePath)
                        continue
                    }

                    // A growable list of longs built by hand: capacity starts at 8 and doubles
                    // when full, so the ninth matched id copies the first eight into a 16-slot
                    // array. Only the first size slots are meaningful.
                    val songIds = LongArrayList()
                    songIds.values = LongArray(8)
                    songIds.size = 0
                    for (songPath in parsed.songs) {
                        // Entries whose path is not in the library are dropped silently; only
                        // matched songs add ids.
                        val song = songMap[songPath as String]
                        if (song != null) {
                            val id = song.id
                            val values = songIds.values
                            val count = songIds.size
                            if (values.size == count) {
                                songIds.values = LongArray(values.size * 2)
                                System.arraycopy(values, 0, songIds.values, 0, count)
                            }
                            songIds.values[songIds.size++] = id
                        }
                    }

                    // A file whose every entry is missing from the library counts as failed rather
                    // than producing an empty playlist.
                    if (songIds.size <= 0) {
                        failed.add(filePath)
                        continue
                    }

                    // save to db
                    savePlaylistFromList(context, parsed.title!!, filePath, songIds)
                }
            }

            return failed
        }

        /**
         * Removes frames from the top of ex's stack trace up to and including the last frame whose
         * class name equals ownerClassName, so the trace starts at the caller of the throwing
         * helper. Example: frames [Owner.a, Owner.b, Caller.c, Main.d] become [Caller.c, Main.d].
         * With no matching frame startIndex stays -1 and the whole trace is kept.
         */
        @JvmStatic
        public fun trimStackTrace(
            ex: RuntimeException,
            ownerClassName: String,
        ) {
            var startIndex = -1
            val stackTrace = ex.stackTrace
            val len = stackTrace.size
            // The loop does not stop at the first match, so the deepest matching frame wins even
            // when owner frames are interleaved with others.
            for (i in 0 until len) {
                if (ownerClassName == stackTrace[i].className) {
                    startIndex = i
                }
            }
            ex.stackTrace = Arrays.copyOfRange(stackTrace, startIndex + 1, len)
        }

        /**
         * Starts block on receiver as a new coroutine: createCoroutineUnintercepted builds it
         * without dispatch, intercepted wraps it with the interceptor from completion's context,
         * and resuming with Unit runs it to its first suspension or dispatches it. If any of these
         * steps throws synchronously, completion is resumed with that failure and the exception is
         * still rethrown to the caller.
         */
        @JvmStatic
        public fun <R> startCoroutine(
            block: suspend R.() -> Any?,
            receiver: R,
            completion: Continuation<Any?>,
        ) {
            try {
                block.createCoroutineUnintercepted(receiver, completion).intercepted().resume(
                    Unit,
                )
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Plain concatenation; a null ex appears as the text "null".
         */
        @JvmStatic
        public fun concat2(
            bufferName: String,
            ex: Any?,
        ): String = bufferName + ex

        /**
         * Always throws: a MissingFieldException naming the lateinit property, with this class's
         * frames trimmed so the trace begins where the property was read.
         */
        @JvmStatic
        public fun throwUninitialized(
            propertyName: String,
        ) {
            val exception =
                MissingFieldException(
                    StringUtils.concat("lateinit property ", propertyName, " has not been initialized"),
                )
            trimStackTrace(exception, CoroutineUtils::class.java.name)
            throw exception
        }

        /**
         * Copies a collection into a new Object array while tolerating a size that disagrees with
         * what the iterator yields, as when the collection changes during the copy. The array
         * starts at collection.size; extra elements grow it and fewer elements trim it to the
         * count read. An empty collection returns the shared EMPTY_ARRAY.
         */
        @JvmStatic
        public fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return CoroutineUtils.EMPTY_ARRAY
            }
            // size can be nonzero while the iterator is already exhausted, so this second check
            // also falls back to EMPTY_ARRAY.
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return CoroutineUtils.EMPTY_ARRAY
            }

            var result = arrayOfNulls<Any?>(size)
            var ix = 0
            while (true) {
                result[ix++] = iterator.next()
                if (ix >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // Grows by about half: ushr binds looser than arithmetic, so this is (ix * 3 +
                    // 1) ushr 1, and ix = 4 gives 13 ushr 1 = 6. If the product overflows, the
                    // result is no larger than ix and the fixed cap below is used instead, or
                    // OutOfMemoryError is thrown once ix already reaches that cap.
                    var newSize = ix * 3 + 1 ushr 1
                    if (newSize <= ix) {
                        if (ix < 2147483645) {
                            newSize = 2147483645
                        } else {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize) as Array<Any?>
                } else if (!iterator.hasNext()) {
                    // Fewer elements than size: the array is trimmed so no trailing null slots are
                    // returned.
                    return result.copyOf(ix) as Array<Any?>
                }
            }
        }

        /**
         * Follows the shape of Collection.toArray with a destination array: if the collection
         * fits, it is written into destination and the slot right after the last element is set to
         * null; if not, a new array with destination's component type is allocated. For an empty
         * collection only destination[0] is nulled, when that slot exists.
         */
        @JvmStatic
        public fun toObjectArrayInto(
            collection: Collection<*>,
            destination: Array<Any?>,
        ): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                    return destination
                } else {
                    return destination
                }
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                    return destination
                } else {
                    return destination
                }
            } else {
                // Array.newInstance keeps the runtime element type, so a String[] destination
                // yields a String[] result instead of an Object[].
                var result = if (size > destination.size) java.lang.reflect.Array.newInstance(
                    (destination.javaClass as Class<*>).componentType,
                    size,
                ) as Array<Any?> else destination

                var ix = 0
                while (true) {
                    result[ix++] = iterator.next()
                    if (ix >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }

                        var newSize = ix * 3 + 1 ushr 1
                        if (newSize <= ix) {
                            if (ix < 2147483645) {
                                newSize = 2147483645
                            } else {
                                throw OutOfMemoryError()
                            }
                        }
                        result = result.copyOf(newSize) as Array<Any?>
                    } else if (!iterator.hasNext()) {
                        // Example: a destination of length 5 and 3 elements fills slots 0..2, sets
                        // slot 3 to null and leaves slot 4 as it was.
                        if (result === destination) {
                            destination[ix] = null
                            return destination
                        }

                        // A freshly allocated or grown array that ended early is trimmed to the
                        // elements read, so no null marker is needed.
                        return result.copyOf(ix) as Array<Any?>
                    }
                }
            }
        }

        // Encodes the value in nanoseconds (low bit 0) or, when out of range, in clamped milliseconds (low bit 1).
        @JvmStatic
        public fun durationOf(
            normalValue: Int,
            unit: DurationUnit,
        ): Long {
            // compareTo follows DurationUnit's declaration order, so this covers NANOSECONDS
            // through SECONDS; even Int.MAX_VALUE seconds is about 2.1e18 nanoseconds, inside the
            // bound checked below, so no range check is needed. Example: 3 SECONDS is
            // 3_000_000_000 ns, returned shifted as 6_000_000_000.
            if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
                val result = DurationUnit.NANOSECONDS.toTimeUnit().convert(normalValue.toLong(), unit.toTimeUnit()) shl 1
                val valuesMarker = Duration.ZERO
                val supportMarker = Duration.INFINITE
                return result
            }
            val value = normalValue.toLong()
            val nanos = DurationUnit.NANOSECONDS
            // The largest allowed nanosecond count expressed in this unit, truncated; values
            // within it in either sign are stored as nanoseconds. Example: 1 DAY is
            // 86_400_000_000_000 ns, well inside, and is returned shifted left by one.
            val maxInUnit = unit.toTimeUnit().convert(4611686018426999999L, nanos.toTimeUnit())
            if (-maxInUnit <= value && value <= maxInUnit) {
                val result = nanos.toTimeUnit().convert(value, unit.toTimeUnit()) shl 1
                val valuesMarker = Duration.ZERO
                val supportMarker = Duration.INFINITE
                return result
            }
            val millis = DurationUnit.MILLISECONDS
            // Beyond the nanosecond range the value is converted to milliseconds and clamped to
            // ±4611686018427387903 before shifting, so the shifted value plus the marker bit still
            // fits in a Long.
            var converted = millis.toTimeUnit().convert(value, unit.toTimeUnit())
            if (converted >= -4611686018427387903L) {
                if (converted > 4611686018427387903L) {
                    converted = 4611686018427387903L
                }
            } else {
                converted = -4611686018427387903L
            }
            // The set low bit marks the value as milliseconds; the nanosecond paths above leave it
            // clear.
            val result = (converted shl 1) + 1L
            val valuesMarker = Duration.ZERO
            val supportMarker = Duration.INFINITE
            return result
        }

        /**
         * Replaces the whole song list of one playlist row with the ids of songs, in order and
         * comma-separated; an empty list stores an empty string. Nothing happens for a null
         * context or playlist. An element that is not a Song, or a database failure, is reported
         * and the row keeps its old list; an update that matches no row changes nothing and
         * reports nothing.
         */
        @JvmStatic
        public fun savePlaylistSongs(
            context: Context?,
            playlist: Playlist?,
            songs: List<*>,
        ) {
            if (context == null || playlist == null) {
                return
            }

            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            try {
                // save to db
                val b = StringBuilder()
                for (ks in songs) {
                    val song = ks as Song
                    if (b.length > 0) {
                        b.append(",")
                    }
                    b.append(song.id)
                }

                val values = ContentValues()
                values.put("data", b.toString())
                helper.writableDatabase.update(
                    "playlist",
                    values,
                    BaseColumns._ID + "=" + playlist.id,
                    null,
                )
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
            }
        }

        /**
         * Walks from ff1 up the chain of caller frames looking for a SuspendState2 and, on the
         * first one found, calls restoreContext(cf, oldValue) and returns it. It returns null when
         * ff1 is not a CoroutineStackFrame, when cf has no element under ThreadContextKey.key, or
         * when the chain ends or reaches a RootContinuation first. ff1 itself is never tested,
         * since each step moves to the caller before checking.
         */
        @JvmStatic
        public fun updateThreadContext(
            ff1: Continuation<*>?,
            cf: CoroutineContext,
            oldValue: Any?,
        ): SuspendState2? {
            if (ff1 !is CoroutineStackFrame) {
                return null
            }

            val contextElement = cf[ThreadContextKey.key] ?: return null

            var current: CoroutineStackFrame? = ff1
            while (current != null && current !is RootContinuation) {
                current = current.callerFrame
                if (current is SuspendState2) {
                    val ix = current
                    ix.restoreContext(cf, oldValue)
                    return ix
                }
            }

            return null
        }

        /**
         * Links app playlists that have no source path to a MediaStore playlist with the same name
         * and the same songs in the same order, storing the MediaStore file path in the row's path
         * column. It runs only while needsPlaylistScan is true and "dataInit" is set. Errors are
         * reported rather than thrown, and a run that fails partway still clears the flag at the
         * end.
         */
        @JvmStatic
        public fun syncPlaylistsFromMediaStore(
            context: Context,
        ) {
            if (!needsPlaylistScan) {
                return
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (!prefs.getBoolean("dataInit", false)) {
                return
            }

            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            try {
                val dbPlaylists = ArrayList<Pair<Playlist?, Array<String>?>>()
                val projection = arrayOf(BaseColumns._ID, "name", "data", "path")
                var cursor: Cursor? = null
                try {
                    cursor = helper.readableDatabase.query("playlist", projection, null, null, null, null, null)
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            val pl = Playlist()
                            pl.id = cursor.getLong(0)
                            pl.name = cursor.getString(1)
                            val songIds = TextUtils.split(cursor.getString(2), ",")
                            // Here songCount is the raw number of stored ids, not the
                            // library-checked count of getPlaylists, because the match below
                            // compares every stored id position by position.
                            pl.songCount = songIds.size
                            pl.path = cursor.getString(3)
                            // Only rows without a path are candidates; rows already linked to a
                            // file are left alone.
                            if (TextUtils.isEmpty(pl.path)) {
                                dbPlaylists.add(Pair(pl, songIds))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.reportException(e)
                } finally {
                    cursor?.close()
                }

                // nothing to match: the scan stays pending
                if (dbPlaylists.isEmpty()) {
                    return
                }

                val songs = MusicLibrary.INSTANCE.getSongs(context, false)

                // Maps id strings to file paths so stored ids can be compared with the file paths
                // MediaStore returns for playlist members.
                val songIdToPath = ArrayMap<String, String>(0)
                for (item in songs) {
                    val song = item as Song
                    songIdToPath.put(song.id.toString(), song.path)
                }

                val playlistProjection = arrayOf(BaseColumns._ID, "name", "_data")
                cursor = null
                try {
                    cursor = context.contentResolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistProjection, null, null, null)
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            val mediaPlaylistId = cursor.getLong(0)
                            val mediaPlaylistName = cursor.getString(1)
                            val mediaPlaylistPath = cursor.getString(2)

                            // A MediaStore playlist without a file path has nothing to store and
                            // is skipped.
                            if (TextUtils.isEmpty(mediaPlaylistPath)) {
                                continue
                            }

                            var found = false

                            // A cheap name check first, so the member query below runs only for
                            // MediaStore playlists that share a name with some candidate.
                            for (entry in dbPlaylists) {
                                val pl = entry.first as Playlist?
                                if (TextUtils.equals(pl?.name, mediaPlaylistName)) {
                                    found = true
                                    break
                                }
                            }

                            if (!found) {
                                continue
                            }

                            val mediaSongPaths = ArrayList<String>()
                            // Members are read in play order, so member j lines up with the j-th
                            // stored id.
                            context.contentResolver.query(
                                MediaStore.Audio.Playlists.Members.getContentUri("external", mediaPlaylistId),
                                arrayOf(MediaStore.Audio.Playlists.Members.DATA),
                                null,
                                null,
                                (MediaStore.Audio.Playlists.Members.PLAY_ORDER + " ASC"),
                            )?.use { memberCursor ->
                                while (memberCursor.moveToNext()) {
                                    mediaSongPaths.add(memberCursor.getString(0))
                                }
                            }

                            for (entry in dbPlaylists) {
                                val first = entry.first
                                val second = entry.second
                                if (first == null || second == null) {
                                    continue
                                }
                                val pl = first as Playlist
                                val songIds = second as Array<String>

                                // Every candidate with this name and count is checked, so several
                                // identical app playlists can all receive the same path. A stored
                                // id missing from the library maps to null, which matches no
                                // non-null member path.
                                if (TextUtils.equals(pl.name, mediaPlaylistName) && pl.songCount == mediaSongPaths.size) {
                                    var match = true

                                    for (j in songIds.indices) {
                                        if (!TextUtils.equals(songIdToPath[songIds[j]], mediaSongPaths[j])) {
                                            match = false
                                            break
                                        }
                                    }

                                    if (match) {
                                        val values = ContentValues()
                                        values.put("path", mediaPlaylistPath)
                                        helper.writableDatabase.update(
                                            "playlist",
                                            values,
                                            BaseColumns._ID + "=" + pl.id,
                                            null,
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.reportException(e)
                } finally {
                    cursor?.close()
                }
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
            }
            // Reached after a full pass, including one where an error was caught and reported.
            needsPlaylistScan = false
        }

        /**
         * Formats leniently: each %s in template takes the next argument's string form, unused
         * arguments are appended in square brackets, and placeholders left without an argument
         * stay as literal text. Examples: ("%s of %s", 1) gives "1 of %s" and ("x=%s", 1, 2) gives
         * "x=1 [2]". A null argument prints as "null".
         */
        @JvmStatic
        public fun formatTemplate(
            template: String,
            vararg args: Any?,
        ): String {
            val msg = template

            // Each argument is first replaced in the args array by its string. A toString that
            // throws is logged as a warning and replaced by "<ClassName@hexIdentityHash threw
            // ExceptionClass>", so one bad argument cannot make formatting fail.
            for (i in args.indices) {
                val arg = args[i]
                var converted: String
                if (arg == null) {
                    converted =
                        "null"
                } else {
                    try {
                        converted = arg.toString()
                    } catch (e: Exception) {
                        val fallback = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                        val logMsg = "Exception during lenientFormat for $fallback"
                        Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            logMsg,
                            e,
                        )
                        converted =
                            StringUtils.builderOf("<", fallback, " threw ").append(e.javaClass.name).append(">").toString()
                    }
                }

                (args as Array<Any?>)[i] = converted
            }

            val placeholderStart = 0
            // Capacity allows 16 characters per argument on top of the template, so short
            // substitutions need no regrowth.
            val builder = StringBuilder(msg.length + args.size * 16)
            var templateStart = 0

            var i = placeholderStart
            while (i < args.size) {
                // Searching from templateStart, just past the previous placeholder, means text
                // already substituted is never scanned for %s.
                val placeholderStart = msg.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }

                builder.append(msg, templateStart, placeholderStart)
                builder.append(args[i])
                templateStart = placeholderStart + 2
                ++i
            }

            builder.append(msg, templateStart, msg.length)
            // i below args.size means the template ran out of %s before the arguments did; the
            // rest go into a bracketed, comma-separated tail.
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])

                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }

                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Reads a serializable map stored under key and returns a read-only copy with Int keys and
         * values. A missing or null entry gives Collections.EMPTY_MAP; entries with a null key or
         * value are skipped, and a non-Int key or value throws ClassCastException.
         */
        @JvmStatic
        public fun getIntMapFromBundle(
            key: String,
            bundle: Bundle,
        ): Map<*, *> {
            val map = bundle.getSerializable(key) as Map<*, *>? ?: return Collections.EMPTY_MAP
            val copiedMap = HashMap<Int, Int>()

            for (e in map.entries) {
                if (e == null || e.key == null || e.value == null) {
                    continue
                }
                // Copying detaches the result from the map read out of the bundle, and the
                // unmodifiable wrapper stops callers from changing it.
                copiedMap[e.key as Int] = e.value as Int
            }
            return Collections.unmodifiableMap(copiedMap)
        }

        /**
         * Null-safe equality: the identity check settles both-null and same-object cases, and
         * equals runs only when a is non-null. Example: (null, null) is true, (null, "x") is
         * false.
         */
        @JvmStatic
        public fun equalsNullable(
            a: Any?,
            b: Any?,
        ): Boolean = a === b || (a != null && a == b)

        /**
         * Appends songs to the end of a playlist's stored id list and returns how many were
         * appended. Each song is matched to the library by path and its library id is used; songs
         * not in the library are skipped, and ids already in the list are added again. Example:
         * stored "3,7" plus one song with library id 9 and one unknown song stores "3,7,9" and
         * returns 1. Null or empty inputs return 0 without touching the database.
         */
        @JvmStatic
        public fun addSongsToPlaylist(
            context: Context?,
            playlist: Playlist?,
            songs: List<*>?,
        ): Int {
            if (context == null || songs == null || songs.isEmpty() || playlist == null) {
                return 0
            }

            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            var added = 0
            try {
                val allSongs = MusicLibrary.INSTANCE.getSongs(context, false)
                val songMap = ArrayMap<String, Long>(0)

                for (item in allSongs) {
                    val song = item as Song
                    songMap[song.path] = song.id
                }

                // save to db
                val b = StringBuilder()
                var cursor: Cursor? = null
                try {
                    val projection = arrayOf("data")
                    cursor =
                        helper.readableDatabase.query(
                            "playlist",
                            projection,
                            BaseColumns._ID + "=" + playlist.id,
                            null,
                            null,
                            null,
                            null,
                        )
                    // If the row is missing, b stays empty and the new ids form the whole list.
                    if (cursor != null &&
                        cursor.moveToFirst()
                    ) {
                        b.append(cursor.getString(0))
                    }
                } finally {
                    cursor?.close()
                }

                for (`object` in songs) {
                    val song = `object` as Song
                    val id = songMap[song.path]
                    if (id != null) {
                        // A comma is added only when text already exists, so no leading comma
                        // appears when the stored list is empty.
                        if (b.length > 0) {
                            b.append(",")
                        }
                        b.append(id)
                        added++
                    }
                }

                val values = ContentValues()
                values.put("data", b.toString())
                helper.writableDatabase.update(
                    "playlist",
                    values,
                    BaseColumns._ID + "=" + playlist.id,
                    null,
                )
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
            }
            return added
        }

        /**
         * Null-safe equality by equals: true when both are null, false when only o1 is, otherwise
         * the result of o1 == o2.
         */
        @JvmStatic
        public fun areEqual(
            o1: Any?,
            o2: Any?,
        ): Boolean = if (o1 == null) {
            o2 == null
        } else {
            o1 == o2
        }

        /**
         * Decides whether rect1 beats rect2 as the next focus target from source in direction,
         * returning false as soon as a test favors rect2. Left and right moves are settled by the
         * first two tests alone; only up and down moves reach the gap comparison.
         */
        @JvmStatic
        public fun isBetterCandidate(
            direction: Int,
            source: Rect,
            rect1: Rect,
            rect2: Rect,
        ): Boolean {
            // rect1 has to lie in the beam of the source while rect2 does not
            val rect1InBeam = isInBeam(direction, source, rect1)
            if (isInBeam(direction, source, rect2) || !rect1InBeam) {
                return false
            }

            // rect2 not lying in the given direction: rect1 wins
            val rect2NotInDirection =
                when (direction) {
                    FOCUS_LEFT -> source.left < rect2.right
                    FOCUS_UP -> source.top < rect2.bottom
                    FOCUS_RIGHT -> source.right > rect2.left
                    FOCUS_DOWN -> source.bottom > rect2.top
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            if (rect2NotInDirection) {
                return true
            }

            if (direction != FOCUS_LEFT && direction != FOCUS_RIGHT) {
                // compare the gap to rect1 with the distance to the far edge of rect2
                val gap = getGapInDirection(direction, source, rect1)
                val farEdgeDistance =
                    when (direction) {
                        FOCUS_LEFT -> source.left - rect2.left
                        FOCUS_UP -> source.top - rect2.top
                        FOCUS_RIGHT -> rect2.right - source.right
                        FOCUS_DOWN -> rect2.bottom - source.bottom
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                // The floor of 1 keeps a zero or negative far-edge distance from letting rect1 win
                // with a zero gap. Example: FOCUS_DOWN with source.bottom = 100, rect1.top = 150
                // and rect2.bottom = 140 compares gap 50 with 40, so rect1 is not better.
                if (gap >= max(1, farEdgeDistance)) {
                    return false
                }
            }
            return true
        }

        /**
         * Tests whether destRect lies in direction from srcRect. For FOCUS_LEFT, source's right
         * edge must be past dest's right edge, or source must lie wholly right of dest, and
         * source's left edge must be strictly right of dest's left edge. Example: src spanning
         * 100..200 and dest 50..150 passes; dest 120..180 fails because 100 > 120 is false. The
         * other directions mirror this on their own edges.
         */
        @JvmStatic
        public fun isCandidate(
            direction: Int,
            srcRect: Rect,
            destRect: Rect,
        ): Boolean {
            return when (direction) {
                FOCUS_LEFT -> (srcRect.right > destRect.right || srcRect.left >= destRect.right) && srcRect.left > destRect.left
                FOCUS_RIGHT -> (srcRect.left < destRect.left || srcRect.right <= destRect.left) && srcRect.right < destRect.right
                FOCUS_UP -> (srcRect.bottom > destRect.bottom || srcRect.top >= destRect.bottom) && srcRect.top > destRect.top
                FOCUS_DOWN -> (srcRect.top < destRect.top || srcRect.bottom <= destRect.top) && srcRect.bottom < destRect.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * True when the two rects overlap on the axis across the move: vertical spans for left and
         * right, horizontal spans for up and down. Edges are inclusive, so a source spanning 0..50
         * vertically and a dest starting at 50 still count as in beam.
         */
        @JvmStatic
        public fun isInBeam(
            direction: Int,
            srcRect: Rect,
            destRect: Rect,
        ): Boolean {
            return when (direction) {
                FOCUS_LEFT, FOCUS_RIGHT -> destRect.bottom >= srcRect.top && destRect.top <= srcRect.bottom
                FOCUS_UP, FOCUS_DOWN -> destRect.right >= srcRect.left && destRect.left <= srcRect.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Two path node arrays can be morphed when both exist, have the same length, and each pair
         * of nodes has the same command type and parameter count; the parameter values themselves
         * are not compared.
         */
        @JvmStatic
        public fun canInterpolate(
            nodesFrom: Array<PathNodes>?,
            nodesTo: Array<PathNodes>?,
        ): Boolean {
            if (nodesFrom == null || nodesTo == null) {
                return false
            }
            if (nodesFrom.size != nodesTo.size) {
                return false
            }

            for (i in nodesFrom.indices) {
                if (nodesFrom[i].type != nodesTo[i].type) {
                    return false
                }
                if (nodesFrom[i].params.size !=
                    nodesTo[i].params.size
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Throws a plain NullPointerException for a null arg, trimmed so the trace starts outside
         * this class; a non-null arg does nothing.
         */
        @JvmStatic
        public fun checkNotNull(
            arg: Any?,
        ) {
            if (arg == null) {
                val ex = NullPointerException()
                CoroutineUtils.trimStackTrace(ex, CoroutineUtils::class.java.name)
                throw ex
            }
        }

        /**
         * Same check, with message as the exception text.
         */
        @JvmStatic
        public fun checkNotNullMessage(
            message: String,
            arg: Any?,
        ) {
            if (arg == null) {
                val ex = NullPointerException(message)
                CoroutineUtils.trimStackTrace(ex, CoroutineUtils::class.java.name)
                throw ex
            }
        }

        /**
         * Same check; the message reads "<fieldName> must not be null".
         */
        @JvmStatic
        public fun checkNotNullParam(
            fieldName: String,
            arg: Any?,
        ) {
            if (arg == null) {
                val ex =
                    NullPointerException(
                        "$fieldName must not be null",
                    )

                CoroutineUtils.trimStackTrace(ex, CoroutineUtils::class.java.name)
                throw ex
            }
        }

        /**
         * Throws a NullPointerException naming the method that received null for parameterName. It
         * finds that method in the current thread's stack: first it skips to this class's first
         * frame, then past every consecutive frame of this class; the next frame is the caller
         * whose class and method name go into the message.
         */
        @JvmStatic
        public fun checkParamNotNull(
            parameterName: String,
            arg: Any?,
        ) {
            if (arg == null) {
                val stackTrace = Thread.currentThread().stackTrace
                val className = CoroutineUtils::class.java.name
                var index: Int
                index = 0

                while (!stackTrace[index].className.equals(className)) {
                    ++index
                }

                while (stackTrace[index].className.equals(className)) {
                    ++index
                }

                val element = stackTrace[index]
                val ex =
                    NullPointerException(
                        "Parameter specified as non-null is null: method " +
                            element.className +
                            "." +
                            element.methodName +
                            ", parameter " +
                            parameterName,
                    )

                CoroutineUtils.trimStackTrace(ex, CoroutineUtils::class.java.name)
                throw ex
            }
        }

        /**
         * Closes closeable when non-null and swallows IOException only; any other exception from
         * close still propagates.
         */
        @JvmStatic
        public fun closeQuietly(
            closeable: Closeable?,
        ) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Returns a new array of newLength holding the first min(newLength, original.size) values,
         * padded with zeros. Example: [1, 2, 3] to length 5 gives [1, 2, 3, 0, 0] and to length 2
         * gives [1, 2]. A negative length throws IllegalArgumentException.
         */
        @JvmStatic
        public fun copyFloats(
            original: FloatArray,
            newLength: Int,
        ): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            } else {
                val originalLength = original.size
                if (originalLength < 0) {
                    throw ArrayIndexOutOfBoundsException()
                } else {
                    val length = Math.min(newLength, originalLength)
                    val result = FloatArray(newLength)
                    System.arraycopy(original, 0, result, 0, length)
                    return result
                }
            }
        }

        /**
         * Copies a raw resource into target and returns copyStream's result. The resource stream
         * is closed whatever happens; a missing resource id throws from openRawResource and
         * propagates, since there is only a finally here.
         */
        @JvmStatic
        public fun copyRawResource(
            target: File,
            resources: Resources,
            resId: Int,
        ): Boolean {
            var inputStream: InputStream? = null

            val result: Boolean
            try {
                inputStream = resources.openRawResource(resId)
                result = copyStream(target, inputStream)
            } finally {
                closeQuietly(inputStream)
            }

            return result
        }

        /**
         * Writes all of inputStream into target, replacing any existing content, in 1024-byte
         * chunks. StrictMode disk writes are allowed for the calling thread only while copying,
         * and the previous policy is restored in finally. An IOException is logged and gives
         * false, which can leave a partly written file; inputStream is not closed here, so the
         * caller owns it.
         */
        @JvmStatic
        public fun copyStream(
            target: File,
            inputStream: InputStream,
        ): Boolean {
            val oldPolicy = StrictMode.allowThreadDiskWrites()

            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(target, false)
                val buffer = ByteArray(1024)

                var bytesRead: Int
                while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }

                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                closeQuietly(fileOutputStream)
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }

        /**
         * Splits SVG-style path data into PathNodes, one per command letter, each with the numbers
         * that follow it. Example: "M10,20L30-40z" gives M with [10, 20], L with [30, -40] and z
         * with no values. A malformed number throws a RuntimeException naming its segment.
         */
        @JvmStatic
        public fun parsePathData(
            pathData: String,
        ): Array<PathNodes> {
            val list = ArrayList<PathNodes>()
            var start = 0

            var end = 1

            while (end < pathData.length) {
                // advance to the next command letter; 'e' and 'E' belong to exponents
                while (end < pathData.length) {
                    val ch = pathData[end]
                    // (ch - 'Z') * (ch - 'A') <= 0 holds exactly when ch lies between 'A' and 'Z'
                    // inclusive, and likewise for lower case, so this stops at any ASCII letter
                    // other than the two exponent letters.
                    if (((ch - 'Z') * (ch - 'A') <= 0 || (ch - 'z') * (ch - 'a') <= 0) && ch != 'e' && ch != 'E') {
                        break
                    }
                    end++
                }

                // Characters up to and including space are trimmed, so whitespace around a command
                // is ignored, and an empty segment adds no node.
                val trimmed = pathData.substring(start, end).trim { it <= ' ' }
                if (trimmed.isNotEmpty()) {
                    val values =
                        if (trimmed[0] != 'z' && trimmed[0] != 'Z') {
                            try {
                                // Each number takes at least one character, so the segment length
                                // bounds the count; copyFloats later trims the array to count.
                                val parsed = FloatArray(trimmed.length)
                                val length = trimmed.length
                                var count = 0
                                // Number scanning starts at index 1, past the command letter.
                                var startPos = 1
                                while (startPos < length) {
                                    var lastWasExponent = false
                                    var seenDot = false
                                    var foundEnd = false
                                    // the separator also starts the next number
                                    var endIsNextStart = false
                                    var endPos = startPos
                                    while (endPos < trimmed.length) {
                                        val ch = trimmed[endPos]
                                        if (ch != ' ') {
                                            if (ch != 'E' && ch != 'e') {
                                                // Commas end a number and are stepped over, as
                                                // spaces do below. A minus sign ends the number
                                                // unless it is its first character or follows e or
                                                // E, so "30-40" gives 30 and -40 while "1e-3" stays
                                                // whole; a second dot ends it likewise, so "0.5.5"
                                                // gives 0.5 and .5.
                                                when (ch) {
                                                    ',' -> {
                                                        lastWasExponent = false
                                                        foundEnd = true
                                                    }

                                                    '-' ->
                                                        if (endPos != startPos && !lastWasExponent) {
                                                            lastWasExponent = false
                                                            foundEnd = true
                                                            endIsNextStart = true
                                                        } else {
                                                            lastWasExponent = false
                                                        }

                                                    '.' ->
                                                        if (!seenDot) {
                                                            lastWasExponent = false
                                                            seenDot = true
                                                        } else {
                                                            lastWasExponent = false
                                                            foundEnd = true
                                                            endIsNextStart = true
                                                        }

                                                    else -> lastWasExponent = false
                                                }
                                            } else {
                                                lastWasExponent = true
                                            }
                                        } else {
                                            lastWasExponent = false
                                            foundEnd = true
                                        }
                                        if (foundEnd) {
                                            break
                                        }
                                        endPos++
                                    }
                                    // Consecutive separators such as ", " produce an empty token,
                                    // which this check skips.
                                    if (startPos < endPos) {
                                        parsed[count] = trimmed.substring(startPos, endPos).toFloat()
                                        count++
                                    }
                                    startPos = if (endIsNextStart) endPos else endPos + 1
                                }
                                copyFloats(parsed, count)
                            } catch (e: NumberFormatException) {
                                throw RuntimeException(StringUtils.concat("error in parsing \"", trimmed, "\""), e)
                            }
                        } else {
                            FloatArray(0)
                        }
                    list.add(PathNodes(trimmed[0], values))
                }

                start = end
                end++
            }

            // The loop needs end below the length, so a command letter that is the very last
            // character, as in a trailing z, is never emitted inside it; this adds it with no
            // values. A string of just "z" takes this path too.
            if (end - start == 1 && start < pathData.length) {
                list.add(
                    PathNodes(
                        pathData[start],
                        FloatArray(0),
                    ),
                )
            }

            return list.toTypedArray()
        }

        /**
         * Parses pathData and replays the nodes into a new android.graphics.Path. Errors from
         * parsePathData propagate as thrown; runtime errors while building the path are wrapped
         * with the whole path string in the message.
         */
        @JvmStatic
        public fun createPath(
            pathData: String,
        ): Path {
            val path = Path()
            val nodes = parsePathData(pathData)

            try {
                PathNodes.toPath(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        /**
         * Inserts an empty playlist named name and returns it with its table id, a song count of 0
         * and no path. The id is read back by selecting the row whose ROWID is the insert result.
         * A null context, a failed insert or a read that finds no row returns null; errors are
         * reported rather than thrown.
         */
        @JvmStatic
        public fun createPlaylist(
            context: Context?,
            name: String,
        ): Playlist? {
            if (context == null) {
                return null
            }

            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper
            var cursor: Cursor? = null
            var rowId: Long = -1
            try {
                // insert into the playlist table
                val values = ContentValues()
                values.put("name", name)
                values.put("data", "")
                // SQLiteDatabase.insert returns -1 when the insert fails; the ROWID lookup then
                // finds no row, rowId stays -1 and null is returned.
                val id = helper.writableDatabase.insert("playlist", null, values)

                val columns = arrayOf(BaseColumns._ID)
                cursor =
                    helper.readableDatabase.query(
                        "playlist",
                        columns,
                        "ROWID=$id",
                        null,
                        null,
                        null,
                        null,
                    )

                if (cursor != null && cursor.moveToFirst()) {
                    rowId = cursor.getLong(0)
                }
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
                cursor?.close()
            }
            if (rowId != -1L) {
                val p = Playlist()
                p.name = name
                p.songCount = 0
                p.id = rowId
                p.path =
                    null
                return p
            }
            return null
        }

        /**
         * Inserts a new playlist row with title, the first songIds.size ids joined by commas, and
         * filePath as its path, which importPlaylists later uses to skip the same file. Example:
         * values [5, 2, 9, ...] with size 3 stores "5,2,9". Errors are reported and swallowed, so
         * the caller cannot tell whether the row was written.
         */
        @JvmStatic
        public fun savePlaylistFromList(
            context: Context,
            title: String,
            filePath: String,
            songIds: LongArrayList,
        ) {
            val db = DatabaseLookup.getHolder(context)
            val helper = if (db == null) AppDatabaseHelper(context) else db.databaseHelper

            try {
                val values = ContentValues()
                values.put("name", title)
                val initFlag = AppUtils.flags

                val b = StringBuilder()
                var i = 0
                // Only the first size entries are used; the rest of values is spare capacity.
                val j = songIds.size
                var first = true
                while (i < j) {
                    if (i >= songIds.size) {
                        throw ArrayIndexOutOfBoundsException(i)
                    }
                    val id = songIds.values[i]
                    if (first) {
                        first = false
                    } else {
                        b.append(",")
                    }
                    b.append(id)
                    i++
                }
                values.put("data", b.toString())
                values.put("path", filePath)
                helper.writableDatabase.insert("playlist", null, values)
            } catch (e: Throwable) {
                Logger2.reportException(e)
            } finally {
                if (db == null) {
                    helper.close()
                }
            }
        }

        /**
         * Returns a new array of the same length whose every slot is a PathNodes built from the
         * matching source node, so the array itself is not shared with source.
         */
        @JvmStatic
        public fun deepCopyPath(
            source: Array<PathNodes>,
        ): Array<PathNodes> {
            val copy = Array(source.size) { PathNodes(source[it]) }

            return copy
        }

        /**
         * Euclidean distance computed with Math.hypot in double precision and narrowed to Float;
         * (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic
        public fun distance(
            x1: Float,
            y1: Float,
            x2: Float,
            y2: Float,
        ): Float = Math.hypot(
            (x2 - x1).toDouble(),
            (y2 - y1).toDouble(),
        ).toFloat()

        /**
         * Returns the largest distance from (x, y) to the four corners of the box from (0, 0) to
         * (width, height); the branches pick the maximum in every case, ties included. Example:
         * (10, 10) in a 100 by 50 box gives about 98.49, the distance to (100, 50), ahead of 90.55
         * to (100, 0).
         */
        @JvmStatic
        public fun maxDistanceToCorner(
            x: Float,
            y: Float,
            width: Float,
            height: Float,
        ): Float {
            val distanceToBottomRight: Float = distance(x, y, 0f, 0f)
            val distanceToBottomLeft: Float = distance(x, y, width, 0f)
            val distanceToTopLeft: Float = distance(x, y, width, height)
            val distanceToTopRight: Float = distance(x, y, 0f, height)
            return if (distanceToBottomRight > distanceToBottomLeft &&
                distanceToBottomRight > distanceToTopLeft &&
                distanceToBottomRight > distanceToTopRight
            ) {
                distanceToBottomRight
            } else if (distanceToBottomLeft > distanceToTopLeft) {
                if (distanceToBottomLeft > distanceToTopRight) {
                    distanceToBottomLeft
                } else {
                    distanceToTopRight
                }
            } else if (distanceToTopLeft > distanceToTopRight) {
                distanceToTopLeft
            } else {
                distanceToTopRight
            }
        }

        /**
         * Copies MediaStore playlists into the app table through helper, which the caller owns and
         * closes. MediaStore playlists whose file path is already stored are skipped, members are
         * read in play order, and playlists with no members are dropped. All inserts run in one
         * transaction. Returns false when the MediaStore query or the insert phase throws, and
         * true otherwise, including when there is nothing to import.
         */
        @JvmStatic
        public fun importMediaStorePlaylists(
            context: Context,
            helper: SQLiteOpenHelper,
        ): Boolean {
            val pending = ArrayList<ImportedPlaylist>()
            // includeNotAvail true so every stored path, even of playlists now empty, blocks a
            // second import of its file.
            val existing = getPlaylists(context, true)
            val existingPaths = ArraySet<String?>(0)
            for (playlist in existing) {
                if (!TextUtils.isEmpty(playlist.path)) {
                    existingPaths.add(playlist.path)
                }
            }
            var cursor: Cursor? = null
            try {
                val resolver = context.contentResolver
                val projection =
                    arrayOf(
                        "_id",
                        "name",
                        "_data",
                    )
                cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, null, null, null)

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val playlist = ImportedPlaylist()
                        val entries = playlist.songs
                        val playlistId = cursor.getLong(0)
                        playlist.title = cursor.getString(1)
                        playlist.path = cursor.getString(2)
                        // A stored path means this MediaStore playlist was imported earlier, so
                        // its members are not queried again.
                        if (existingPaths.contains(playlist.path)) {
                            continue
                        }
                        val members =
                            resolver.query(
                                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                                arrayOf("_data"),
                                null,
                                null,
                                "play_order ASC",
                            )
                        try {
                            if (members != null) {
                                while (members.moveToNext()) {
                                    entries.add(members.getString(0))
                                }
                            }
                            if (entries.isNotEmpty()) {
                                pending.add(playlist)
                            }
                        } finally {
                            members?.close()
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger2.reportException(e)
                // No row is written when reading MediaStore fails, since inserts happen only after
                // this loop.
                return false
            } finally {
                cursor?.close()
            }

            if (pending.isEmpty()) {
                return true
            }

            val db = helper.writableDatabase
            // The transaction makes the batch all or nothing: if any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every insert back.
            db.beginTransaction()
            try {
                val songs = MusicLibrary.INSTANCE.getSongs(context, false)
                val songMap = ArrayMap<String, Song>(0)
                for (item in songs) {
                    val song = item as Song
                    songMap[song.path] = song
                }
                // One ContentValues is reused, so it is cleared before each row to avoid carrying
                // fields over.
                val values = ContentValues()
                for (imported in pending) {
                    var songIds = LongArray(8)
                    var size = 0
                    for (path in imported.songs) {
                        // Member paths not found in the library are dropped; a playlist whose
                        // members all miss is still inserted, with empty data.
                        val song = songMap[path as String] ?: continue
                        val id = song.id
                        if (size == songIds.size) {
                            songIds = LongArray(songIds.size * 2).also {
                                System.arraycopy(songIds, 0, it, 0, size)
                            }
                        }
                        songIds[size++] = id
                    }
                    values.clear()
                    values.put("name", imported.title)
                    val sb = StringBuilder()
                    var first = true
                    for (j in 0 until size) {
                        if (j >= size) {
                            throw ArrayIndexOutOfBoundsException(j)
                        }
                        val id = songIds[j]
                        if (first) {
                            first = false
                        } else {
                            sb.append(",")
                        }
                        sb.append(id)
                    }
                    values.put("data", sb.toString())
                    values.put("path", imported.path)
                    db.insert("playlist", null, values)
                }
                db.setTransactionSuccessful()
                return true
            } catch (e: Throwable) {
                Logger2.reportException(e)
                return false
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Cached reflective handle on ThemedResourceCache's mUnthemedEntries field; null when the
         * lookup failed.
         */
        @JvmField
        var resourcesCacheField: Field? = null

        /**
         * Set after the first field lookup, success or not, so a failing lookup is not repeated.
         */
        @JvmField
        var fieldLookupDone = false

        /**
         * Class found by name on first use; stays null when the platform lacks it.
         */
        @JvmField
        var themedResourceCacheClass: Class<*>? = null

        /**
         * Set after the first class lookup, success or not.
         */
        @JvmField
        var classLookupDone = false

        /**
         * Clears the unthemed entries map of a ThemedResourceCache instance through reflection.
         * The class and field are each looked up once and cached; if either is missing the failure
         * is logged once and later calls do nothing. A null field value is ignored.
         */
        @JvmStatic
        public fun flushThemedResourceCache(cache: Any?) {
            if (!classLookupDone) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                }

                classLookupDone = true
            }

            val cacheClass = themedResourceCacheClass
            if (cacheClass != null) {
                if (!fieldLookupDone) {
                    try {
                        resourcesCacheField = cacheClass.getDeclaredField("mUnthemedEntries")
                        resourcesCacheField!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
                    }

                    fieldLookupDone = true
                }

                val f = resourcesCacheField
                if (f != null) {
                    var entries: LongSparseArray<*>?

                    try {
                        // Field.get throws IllegalArgumentException if cache is not an instance of
                        // that class; only IllegalAccessException is caught here.
                        entries = f.get(cache) as LongSparseArray<*>?
                    } catch (e: IllegalAccessException) {
                        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
                        entries = null
                    }

                    if (entries != null) {
                        entries.clear()
                    }
                }
            }
        }

        /**
         * Merges expected into context. When the fold with ContextOps.detectCopyable gives false
         * for both, the result is simply context plus expected, where an element of expected
         * replaces one of context with the same key. Otherwise context is refolded with
         * ContextOps(2, 8), expected is refolded with ContextOps.foldCopyable only when its own
         * check was true, and the two results are added the same way.
         */
        @JvmStatic
        public fun combineContexts(
            context: CoroutineContext,
            expected: CoroutineContext,
            debugEnabled: Boolean,
        ): CoroutineContext {
            val hasCopyableElements =
                context.fold(
                    false,
                    ContextOps.detectCopyable,
                ) as Boolean
            val hasDebugElements =
                expected.fold(
                    false,
                    ContextOps.detectCopyable,
                ) as Boolean

            if (!hasCopyableElements && !hasDebugElements) {
                return context.plus(expected)
            }

            val origElem =
                context.fold(
                    EmptyCoroutineContext,
                    ContextOps(2, 8),
                ) as CoroutineContext

            val mergedCopyable = if (hasDebugElements) {
                expected.fold(
                    EmptyCoroutineContext,
                    ContextOps.foldCopyable,
                ) as CoroutineContext
            } else {
                expected
            }

            return origElem.plus(mergedCopyable)
        }

        /**
         * Creates an empty, uniquely named file in the app cache directory, named from the process
         * id, thread id and a counter, as in ".font1234-5678-0". createNewFile succeeds only when
         * the name is free, so up to 100 suffixes are tried and concurrent threads get different
         * files. Returns null when there is no cache directory or all 100 attempts fail.
         */
        @JvmStatic
        public fun createTempFontFile(
            context: Context,
        ): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"

            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)

                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (ignored: IOException) {
                }
            }

            return null
        }

        /**
         * Builds telemetryFeature first because telemetryFeatures holds that same instance.
         */
        init {
            telemetryFeature = Feature("CLIENT_TELEMETRY", 1L)
            telemetryFeatures = arrayOf(telemetryFeature)
        }
    }
}
