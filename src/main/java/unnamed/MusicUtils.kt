/*
 * Collects static helpers for a music player: a hand-written reader for the protocol-buffer wire
 * format, coroutine start and context-switch helpers, a Storage Access Framework child lookup, tag
 * extraction through BASS, and smart-playlist queries over a SQLite play history. The wire-format
 * readers share one ValueHolder per parse: each returns the next read position and leaves the
 * decoded int, long or object in the holder, while secondIntValue carries the nesting depth across
 * recursive calls. Tag reading flows from readTagText, which yields "Key: value" lines, into
 * readSongFromFile, which parses them into a Song. Smart playlists use fixed ids 0 to 3, shared by
 * buildSmartPlaylists and loadSmartPlaylistSongs, and the history lists resolve ids through
 * buildSongIndex. updateThreadContext and restoreThreadContext must be called as a pair, with the
 * value returned by the first passed to the second.
 */
package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Rect
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import com.google.android.gms.cast.framework.media.internal.ResourceProvider
import com.google.android.material.button.MaterialButton
import com.draravel.omnia.model.Playlist
import com.draravel.omnia.model.SmartPlaylist
import com.draravel.omnia.model.Song
import com.un4seen.bass.BASS
import com.un4seen.bass.TAGS
import java.io.BufferedReader
import java.io.File
import java.io.StringReader
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import android.util.LongSparseArray
import androidx.collection.FloatList
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCON

abstract class MusicUtils {
    abstract fun getBounds(): Rect

    companion object  {
        /**
         * Tag types that readTagText passes to TAGS_ReadExByte, tried in this order; the five
         * entries match that loop's bound of five.
         */
        @JvmField
        val tagIndices = intArrayOf(
            1,
            0,
            6,
            2,
            7
        )

        @JvmStatic
        fun takeCoroutineResult(
            context: CoroutineContext
        ): Any {
            // Folds the context starting from 0 with ContextOps.countAll; updateThreadContext
            // treats a result of 0 as nothing to update and otherwise expects an Int.
            val result = context.fold(0, ContextOps.countAll)
            return result!!
        }

        @JvmStatic
        fun readLengthDelimited(
            bs: ByteArray,
            i: Int,
            holder: ValueHolder
        ): Int {
            // The length prefix is a varint, so on return position points at the first payload
            // byte and holder.intValue holds the byte count. For bytes 03 61 62 63 at i, position
            // becomes i + 1, the three bytes are copied, and i + 4 is returned.
            val position = readVarint32(bs, i, holder)
            val length = holder.intValue
            if (length < 0) {
                throw ParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            } else if (length > bs.size - position) {
                // The length is checked against the whole array, not against an enclosing message
                // limit.
                throw ParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            } else if (length == 0) {
                // A zero length shares ByteString.EMPTY instead of copying.
                holder.objectValue = ByteString.EMPTY
                return position
            } else {
                holder.objectValue = ByteString.copyFrom(bs, position, length)
                return position + length
            }
        }


        @JvmStatic
        fun zigZagDecode64(l: Long): Long {
            // Decoding shifts out the low sign bit and XORs with all ones when that bit was set.
            // Example: 3 becomes 1 xor -1 = -2, and 4 becomes 2.
            return l ushr 1 xor -(l and 1L)
        }

        @JvmStatic
        fun readFixed32(i: Int, bs: ByteArray?): Int {
            // Little-endian: byte i is the lowest. Each byte is masked with 255 to undo sign
            // extension, so bytes 01 00 00 80 give 0x80000001.
            val b0 = bs!![i].toInt() and 255
            val b1 = bs[i + 1].toInt() and 255
            val b2 = bs[i + 2].toInt() and 255
            return (bs[i + 3].toInt() and 255 shl 24) or (b1 shl 8 or b0 or (b2 shl 16))
        }

        @JvmStatic
        fun zigZagDecode32(i: Int): Int {
            // Same zigzag rule at 32 bits: 1 decodes to -1 and 2 decodes to 1.
            return i ushr 1 xor -(i and 1)
        }

        @JvmStatic
        fun parseRepeatedMessage(
            schema: ProtoSchema,
            tag: Int,
            bs: ByteArray?,
            offset: Int,
            limit: Int,
            list: ProtoList?,
            holder: ValueHolder?
        ): Int {
            // The caller has already consumed the first tag, so the first element is read straight
            // from offset; each later element must first match the tag.
            val firstMessage: LiteMessage = schema.newInstance()
            var position: Int =
                readNestedMessage(firstMessage, schema, bs, offset, limit, holder)
            // Each message is made immutable before it is exposed through holder and list.
            schema.makeImmutable(firstMessage)
            holder!!.objectValue = firstMessage
            list!!.add(firstMessage)
            // When the next tag differs, the loop breaks before position moves past it, so the
            // returned position points at that tag and the caller reads it again.
            while (position < limit) {
                val next = readVarint32(bs, position, holder)
                if (tag != holder.intValue) {
                    break
                }
                val message: LiteMessage = schema.newInstance()
                position = readNestedMessage(message, schema, bs, next, limit, holder)
                schema.makeImmutable(message)
                holder.objectValue = message
                list.add(message)
            }
            return position
        }

        @JvmStatic
        fun readPackedInt32s(
            bs: ByteArray?,
            i: Int,
            list: ProtoList?,
            holder: ValueHolder?
        ): Int {
            // Packed encoding is one length prefix followed by varints until that many bytes are
            // used. With prefix 03 and bytes 01 96 01, the values 1 and 150 are added and position
            // lands exactly on end.
            val intList = list as IntValueList?
            var position = readVarint32(bs!!, i, holder!!)
            val end = holder.intValue + position
            while (position < end) {
                position = readVarint32(bs, position, holder)
                intList!!.addInt(holder.intValue)
            }
            // A final varint that runs past end leaves position beyond it; that case is reported
            // as truncated input instead of being returned.
            if (position == end) {
                return position
            }
            throw ParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
        }

        @JvmStatic
        fun skipField(
            tag: Int,
            bs: ByteArray?,
            offset: Int,
            limit: Int,
            unknownFields: UnknownFields?,
            holder: ValueHolder?
        ): Int {
            val wireType: Int
            // A tag is fieldNumber shl 3 or wireType, so field number zero is rejected first.
            if (tag ushr 3 == 0) {
                throw ParseException("Protocol message contained an invalid tag (zero).")
            } else {
                // Handled wire types are 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 start
                // group and 5 fixed 32-bit, while 4, 6 and 7 reach the throw. Each branch stores
                // the raw value in unknownFields under the full tag and returns the position just
                // after it.
                wireType = tag and 7
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType != 3) {
                                if (wireType != 5) {
                                    throw ParseException("Protocol message contained an invalid tag (zero).")
                                }
                                unknownFields!!.storeField(tag, readFixed32(offset, bs))
                                return offset + 4
                            } else {
                                // The end-group tag keeps the field number and sets wire type 4,
                                // so tag 11 (field 1, type 3) expects end tag 12.
                                val endTag = tag and 7.inv() or 4
                                val group: UnknownFields = UnknownFields.newInstance()
                                val depth = holder!!.secondIntValue + 1
                                holder.secondIntValue = depth
                                // holder.secondIntValue counts nesting across recursive calls. The cap of
                                // 100 is shared with readNestedMessage and parseNestedMessage.
                                if (depth >= 100) {
                                    throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                                } else {
                                    var nextTag: Int
                                    var position: Int
                                    position = offset
                                    nextTag = 0
                                    // Fields inside the group are skipped recursively into the
                                    // group's own UnknownFields until the matching end tag is
                                    // read.
                                    while (position < limit) {
                                        position = readVarint32(bs, position, holder)
                                        nextTag = holder.intValue
                                        if (nextTag == endTag) {
                                            break
                                        }
                                        position = skipField(nextTag, bs, position, limit, group, holder)
                                    }
                                    // Depth is restored before the outcome is checked. If input
                                    // runs out before the end tag, nextTag differs from endTag and
                                    // the unterminated group fails.
                                    holder.secondIntValue--
                                    return if (position <= limit && nextTag == endTag) {
                                        unknownFields!!.storeField(tag, group)
                                        position
                                    } else {
                                        throw ParseException("Failed to parse the message.")
                                    }
                                }
                            }
                        } else {
                            // Same length checks as readLengthDelimited; a zero length stores the
                            // shared ByteString.EMPTY.
                            val position = readVarint32(bs, offset, holder)
                            val length = holder!!.intValue
                            if (length < 0) {
                                throw ParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                            } else if (length > bs!!.size - position) {
                                throw ParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                            } else {
                                if (length == 0) {
                                    unknownFields!!.storeField(tag, ByteString.EMPTY)
                                    return position
                                } else {
                                    unknownFields!!.storeField(tag, ByteString.copyFrom(bs, position, length))
                                    return position + length
                                }
                            }
                        }
                    } else {
                        unknownFields!!.storeField(tag, readFixed64(offset, bs))
                        return offset + 8
                    }
                } else {
                    // Wire type 0 values are kept as 64-bit, so varints wider than 32 bits keep
                    // all their bits.
                    val position: Int =
                        readVarint64(bs, offset, holder)
                    unknownFields!!.storeField(tag, holder!!.longValue)
                    return position
                }
            }
        }

        @JvmStatic
        fun readVarint32(
            bs: ByteArray?,
            i: Int,
            holder: ValueHolder?
        ): Int {
            // Fast path: a byte with the high bit clear is a complete one-byte varint, covering
            // values 0 to 127.
            val next = i + 1
            val b = bs!![i]
            return if (b >= 0) {
                holder!!.intValue = b.toInt()
                next
            } else readVarint32Slow(
                b.toInt(),
                bs,
                next,
                holder
            )
        }

        @JvmStatic
        fun readVarint32Slow(
            firstByte: Int,
            bs: ByteArray?,
            offset: Int,
            holder: ValueHolder?
        ): Int {
            // Each byte gives seven bits, least significant group first, and a clear high bit ends
            // the number. Example: firstByte 0xAC then 0x02 gives 0x2C or (2 shl 7) = 300 and
            // returns offset + 1.
            var value: Int
            var position = offset
            var end: Int
            var b: Byte
            b = bs!![position]
            position++
            val low = firstByte and 127
            if (b >= 0) {
                holder!!.intValue = low or (b.toInt() shl 7)
                return position
            }
            value = low or (b.toInt() and 127 shl 7)
            b = bs[position]
            position++
            if (b >= 0) {
                holder!!.intValue = value or (b.toInt() shl 14)
                return position
            }
            value = value or (b.toInt() and 127 shl 14)
            b = bs[position]
            position++
            if (b >= 0) {
                holder!!.intValue = value or (b.toInt() shl 21)
                return position
            }
            value = value or (b.toInt() and 127 shl 21)
            b = bs[position]
            position++
            if (b >= 0) {
                holder!!.intValue = value or (b.toInt() shl 28)
                return position
            }
            // Only the low four bits of the fifth group fit in an Int, so higher bits are dropped
            // and any further continuation bytes are consumed without effect.
            value = value or (b.toInt() and 127 shl 28)
            // skip the remaining bytes of an over-long varint
            do {
                b = bs[position]
                end = position + 1
                position = end
            } while (b < 0)
            holder!!.intValue = value
            return end
        }

        @JvmStatic
        fun readRepeatedInt32(
            tag: Int,
            bs: ByteArray?,
            offset: Int,
            limit: Int,
            list: ProtoList?,
            holder: ValueHolder?
        ): Int {
            // A non-packed repeated field: the first value follows the tag the caller read, and
            // each further element is its own tag plus varint. As in parseRepeatedMessage, a
            // different tag is left unread for the caller.
            val intList = list as IntValueList?
            var position = readVarint32(bs, offset, holder!!)
            intList!!.addInt(holder.intValue)
            while (position < limit) {
                val next = readVarint32(bs, position, holder)
                if (tag != holder.intValue) {
                    break
                }
                position = readVarint32(bs, next, holder)
                intList.addInt(holder.intValue)
            }
            return position
        }

        @JvmStatic
        fun readVarint64(
            bs: ByteArray?,
            i: Int,
            holder: ValueHolder?
        ): Int {
            // first is the sign-extended byte, so first >= 0 means its high bit is clear and it is
            // a whole one-byte varint.
            val first = bs!![i].toLong()
            val next = i + 1
            if (first >= 0) {
                holder!!.longValue = first
                return next
            }
            // At least two bytes are present, so the second byte is folded in before the loop, and
            // each further byte adds seven bits while the previous byte had its high bit set.
            // Bytes 80 80 01 give 1 shl 14 = 16384.
            var position = i + 2
            var b = bs[next]
            var value = first and 0x7fL or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = bs[position]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                position++
            }
            holder!!.longValue = value
            return position
        }

        @JvmStatic
        fun parseNestedMessage(
            message: Any?,
            schema: ProtoSchema?,
            bs: ByteArray?,
            offset: Int,
            limit: Int,
            endTag: Int,
            holder: ValueHolder?
        ): Int {
            // Unlike readNestedMessage, no length prefix is read: the parser receives endTag and
            // the range up to limit. Depth shared through holder allows at most 99 nested levels.
            val parser = schema as MessageParser?
            val depth = holder!!.secondIntValue + 1
            holder.secondIntValue = depth
            if (depth >= 100) {
                throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }

            val position = parser!!.parseMessage(message, bs, offset, limit, endTag, holder)
            // On success, depth is restored and holder.objectValue points at the filled message
            // for the caller.
            holder.secondIntValue--
            holder.objectValue = message
            return position
        }

        @JvmStatic
        fun readNestedMessage(
            message: Any?,
            schema: ProtoSchema?,
            bs: ByteArray?,
            offset: Int,
            limit: Int,
            holder: ValueHolder?
        ): Int {
            // Inlines the one-byte length case. A negative byte means the length continues, so
            // readVarint32Slow finishes it from the next byte.
            var position = offset + 1
            var length = bs!![offset].toInt()
            if (length < 0) {
                position = readVarint32Slow(length, bs, position, holder)
                length = holder!!.intValue
            }
            // The length must fit before limit, the end of the enclosing message, not merely
            // within the array.
            if (length < 0 || length > limit - position) {
                throw ParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            // Depth is checked only after the length is known valid. The depth is lowered again on
            // normal return.
            val depth = holder!!.secondIntValue + 1
            holder.secondIntValue = depth
            if (depth >= 100) {
                throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            // mergeFrom fills message from exactly the bytes from position up to end, and the
            // return skips to end.
            val end = position + length
            schema!!.mergeFrom(message, bs, position, end, holder)
            holder.secondIntValue--
            holder.objectValue = message
            return end
        }

        @JvmStatic
        fun readFixed64(i: Int, bs: ByteArray?): Long {
            // Little-endian 64-bit read. Each byte is masked to 0xff before shifting so that sign
            // extension does not spread ones into higher bits.
            return bs!![i].toLong() and 0xffL or (bs[i + 1].toLong() and 0xffL shl 8) or (bs[i + 2].toLong() and 0xffL shl 16) or (bs[i + 3].toLong() and 0xffL shl 24) or (bs[i + 4].toLong() and 0xffL shl 32) or (bs[i + 5].toLong() and 0xffL shl 40) or (bs[i + 6].toLong() and 0xffL shl 48) or (bs[i + 7].toLong() and 0xffL shl 56)
        }

        @JvmStatic
        fun encodeVarint32(i: Int): ByteArray {
            // Splits the low 28 bits into four 7-bit groups, most significant first, with no
            // continuation bits set; bits above 28 are dropped. Example: 300 gives 00 00 02 2C.
            return byteArrayOf(
                (0xfe00000 and i shr 21).toByte(),
                (0x1fc000 and i shr 14).toByte(),
                (i and 0x3f80 shr 7).toByte(),
                (i and 0x7f).toByte()
            )
        }

        @JvmStatic
        fun newDispatchedCoroutine(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> Any?
        ): Job {
            // The child context is built from the scope's context. If it has no
            // ContinuationInterceptor, Dispatchers.Default is added; a context that already has a
            // dispatcher keeps it.
            val context = CoroutineUtils.combineContexts(
                scope.coroutineContext,
                EmptyCoroutineContext, true
            )
            val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
            val dispatchedContext =
                if (context !== defaultDispatcher && context.get(ContinuationInterceptor) == null) context.plus(defaultDispatcher) else context

            // A new CoroutineScope is made from that context, so the job's parent is whatever Job
            // the combined context carries. CoroutineStart.DEFAULT schedules the block right away.
            val coroutine = CoroutineScope(dispatchedContext).launch(start = CoroutineStart.DEFAULT) { block() }
            return coroutine
        }

        @JvmStatic
        fun createStartedCoroutine(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> Any?
        ): Job {
            val context = CoroutineUtils.combineContexts(
                scope.coroutineContext, EmptyCoroutineContext, true
            )
            val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
            val dispatchedContext =
                if (context !== defaultDispatcher && context.get(ContinuationInterceptor) == null) context.plus(defaultDispatcher) else context
            // Same context rule as newDispatchedCoroutine, but async yields a Deferred that is
            // returned typed as Job.
            val coroutine = CoroutineScope(dispatchedContext).async(start = CoroutineStart.DEFAULT, block = block)
            return coroutine
        }

        @JvmStatic
        fun readSynchsafeInt(buffer: ByteBuffer): Int {
            // An ID3v2 synchsafe size is four bytes of seven significant bits each, most
            // significant first. Bytes 00 00 02 01 give (2 shl 7) + 1 = 257. The buffer advances
            // four bytes, and fewer remaining bytes make the get throw BufferUnderflowException.
            val bytes = ByteArray(4)
            buffer[bytes, 0, 4]
            return (bytes[0].toInt() and 0xFF shl 21) + (bytes[1].toInt() and 0xFF shl 14) + (bytes[2].toInt() and 0xFF shl 7) + (bytes[3].toInt() and 0xFF)
        }

        @JvmStatic
        fun findChildDocumentByName(
            context: Context?,
            parent: DocumentRef?,
            displayName: String?
        ): DocumentRef? {
            // A missing parent or an empty name returns null before any query.
            if (parent == null) {
                return null
            }
            val uri = parent.uri as Uri?
            if (TextUtils.isEmpty(displayName)) {
                return null
            }

            // With a context, one query over the parent's children reads both the id and the
            // display name and returns the first exact match.
            if (context != null) {
                val resolver: ContentResolver = context.contentResolver
                // The tree URI plus its document id address the parent directory, and its children
                // are listed through the same tree.
                val childrenUri: Uri = DocumentsContract.buildChildDocumentsUriUsingTree(uri!!, DocumentsContract.getDocumentId(uri))
                var c: Cursor? = null
                try {
                    c = resolver.query(
                        childrenUri, arrayOf<String>(
                            "document_id", "_display_name"
                        ), null, null, null
                    )
                    while (c!!.moveToNext()) {
                        val nameMatch = TextUtils.equals(displayName, c.getString(1))

                        if (nameMatch) {
                            val documentUri: Uri =
                                DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0))
                            return DocumentRef(29, context, documentUri, false)
                        }
                    }
                    // No match, or a failed query caught below, yields null, and the cursor is
                    // closed in every case.
                    return null
                } catch (e: Exception) {
                    Logger2.logInfo("Failed query: $e")
                } finally {
                    CoroutineUtils.closeQuietly(c)
                }
                return null
            } else {
                // Without a context, the parent's own context is used. The lookup makes one query
                // for the child ids and then one query per child for its name, so the number of
                // queries grows with the number of children.
                val parentContext = parent.context as Context?
                val resolver: ContentResolver = parentContext!!.contentResolver
                val childrenUri: Uri = DocumentsContract.buildChildDocumentsUriUsingTree(uri!!, DocumentsContract.getDocumentId(uri))
                val results: MutableList<Uri> = ArrayList()
                var c: Cursor? = null
                try {
                    c = resolver.query(
                        childrenUri, arrayOf<String>(
                            "document_id"
                        ), null, null, null
                    )
                    while (c!!.moveToNext()) {
                        val documentId = c.getString(0)
                        val documentUri: Uri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
                        results.add(documentUri)
                    }
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: $e")
                } finally {
                    if (c != null) {
                        try {
                            CoroutineUtils.closeQuietly(c)
                        } catch (e: RuntimeException) {
                            throw e
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
                // Every child becomes a DocumentRef before any name is read.
                val docs = arrayOfNulls<DocumentRef>(results.size)
                var i = 0
                while (i < docs.size) {
                    docs[i] = DocumentRef(29, parentContext, results[i], false)
                    i++
                }
                var foundDocument: DocumentRef? = null
                i = 0
                while (i < docs.size) {
                    val doc = docs[i]!!
                    var name: String? = null
                    val ctx = doc.context as Context?
                    val docUri = doc.uri as Uri?
                    val r: ContentResolver = ctx!!.contentResolver
                    var nameCursor: Cursor? = null
                    try {
                        nameCursor = r.query(
                            docUri!!,
                            arrayOf<String>("_display_name"),
                            null,
                            null,
                            null
                        )
                        // A child whose name query fails or returns a null name keeps name null,
                        // so it cannot match, because an empty displayName was rejected earlier.
                        if (nameCursor!!.moveToFirst() && !nameCursor.isNull(0)) {
                            name = nameCursor.getString(0)
                        }
                    } catch (e: Exception) {
                        Log.w("DocumentFile", "Failed query: $e")
                    } finally {
                        if (nameCursor != null) {
                            try {
                                CoroutineUtils.closeQuietly(nameCursor)
                            } catch (e: RuntimeException) {
                                throw e
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }

                    // The comparison is exact and case-sensitive, and the first match in cursor
                    // order wins.
                    if (displayName == name) {
                        foundDocument = doc
                        break
                    }
                    i++
                }
                return foundDocument
            }
        }

        @JvmStatic
        fun unwrapActivity(context: Context?): Activity? {
            var ctx = context
            // Walks the baseContext chain. Activity is itself a ContextWrapper, so the check
            // inside the loop finds it; the walk returns null at the first context that is not a
            // ContextWrapper.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }

        @JvmStatic
        fun identityHexString(o: Any?): String {
            // Hex of the identity hash, which ignores any overridden hashCode; safeToString uses
            // it.
            return Integer.toHexString(System.identityHashCode(o))
        }

        @JvmStatic
        fun resolveDescription(
            view: View, contentDescription: CharSequence?
        ): CharSequence? {
            // Priority order: the given description, then a MaterialButton's visible text, then
            // the view's own contentDescription, which may be null.
            if (!TextUtils.isEmpty(contentDescription)) {
                return contentDescription
            }

            return if (view is MaterialButton && !TextUtils.isEmpty(view.text)) {
                view.text
            } else view.contentDescription
        }

        @JvmField
        val emptyHolder: Triple<Any?, Any?, Any?> = Triple(null, null, null)

        /**
         * Sentinel returned by updateThreadContext when there is nothing to update.
         * restoreThreadContext compares against it by identity and then does nothing.
         */
        @JvmField
        val noThreadMarker: MarkerElement =
            MarkerElement(
                "NO_THREAD_ELEMENTS"
            )

        @JvmField
        var cachedHolder: Triple<Any?, Any?, Any?>? = null

        // Maps a single-bit type flag to its bit position.
        @JvmStatic
        fun typeToIndex(type: Int): Int {
            // Only exact powers of two from 1 to 512 are accepted: 64 gives 6, while 0, 3 or 1024
            // throw IllegalArgumentException.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        @JvmStatic
        fun interpolateProgress(
            xProgressList: FloatList,
            yProgressList: FloatList,
            progress: Float
        ): Float {
            // Treats both lists as points on a circle of length 1. The x values locate progress
            // between two neighbouring points, wrapping from the last point back to the first, and
            // the result lies the same fraction of the way between the matching y values.
            require(progress in 0f..1.0f) { "Invalid progress: $progress" }

            // Finds the first segment that contains progress. A wrapping segment (x2 < x1) matches
            // when progress is at or above x1 or at or below x2. If no segment matches, first
            // throws NoSuchElementException.
            val index: Int = intRange(0, xProgressList.size).first {
                val x1: Float = xProgressList.get(it)
                val x2: Float = xProgressList.get((it + 1) % xProgressList.size)

                if (x2 >= x1) progress in x1..x2 else progress >= x1 || progress <= x2
            }

            val nextIndex = (index + 1) % xProgressList.size
            val x1 = xProgressList.get(index)
            val x2 = xProgressList.get(nextIndex)
            // Distances are taken mod 1, so a wrapping segment is measured forward around the
            // circle: from x1 0.6 to x2 0.2 spans 0.6.
            val dX: Float = (x2 - x1).mod(1f)

            val interItemProgress = when {
                // Near-equal neighbours would mean dividing by almost zero, so the midpoint of the
                // y segment is used instead.
                dX < .001f -> .5f
                else -> ((progress - x1).mod(1f) / dX)
            }

            val y1 = yProgressList.get(index)
            val y2 =
                yProgressList.get(nextIndex)
            val dY: Float = (y2 - y1).mod(1f)

            // Example with x [0.2, 0.6] and y [0.0, 0.5]: progress 0.4 is halfway through segment
            // 0 and returns 0.25. Progress 0.9 falls in the wrapping segment 1, halfway along its
            // 0.6 span, so dY is (0.0 - 0.5) mod 1 = 0.5 and the result is 0.5 + 0.5 * 0.5 = 0.75.
            return (y1 + (dY * interItemProgress)).mod(1f)
        }

        @JvmStatic
        fun readTagText(
            channel: Int,
            path: String?,
            encoding: String?
        ): String? {
            var encoding = encoding
            // Eight tag placeholders, each followed by a newline, in the same order as the labels
            // applied below.
            val filter = "%TITL\n%ARTI\n%ALBM\n%AART\n%GNRE\n%YEAR\n%TRCK\n%DISC\n"

            var tagResult: String?

            var i = 0
            // Tries each tag type from tagIndices in turn. tagResult is reset at the top of every
            // pass, so if all five fail the loop leaves it null; a value survives only when a pass
            // breaks out with a nine-piece string.
            while (true) {
                tagResult = null
                if (i >= 5) {
                    break
                }
                val rs: ByteBuffer = TAGS.TAGS_ReadExByte(channel, filter, tagIndices[i])
                val capacity = rs.capacity()
                // Results of 12 bytes or fewer are skipped.
                if (capacity > 12) {
                    val buffer: ByteBuffer = ByteBuffer.allocate(capacity)
                    buffer.put(rs)
                    // Detection runs at most once: the detected name replaces encoding, so later
                    // passes decode with that charset instead of detecting again. A null result
                    // falls back to UTF-8.
                    if (TextUtils.equals(encoding, "Auto")) {
                        encoding = EncodingDetector.detect(buffer.array())
                    }

                    try {
                        val charset =
                            if (encoding == null) StandardCharsets.UTF_8 else Charset.forName(
                                encoding
                            )
                        tagResult = String(buffer.array(), 0, capacity, charset)
                    } catch (e: Exception) {
                        // An unknown charset name throws inside the try; the pass is logged and
                        // tagResult stays null.
                        Log.d("com.example.player", "Error parsing tag string for $path: " + e.message)
                    }

                    // Only trailing empty pieces are dropped, so empty fields in the middle still
                    // count, and the string must split into exactly nine pieces.
                    if (!TextUtils.isEmpty(tagResult) && tagResult!!.split("\n").dropLastWhile { it.isEmpty() }.size == 9) {
                        break
                    }
                }
                i++
            }

            if (!TextUtils.isEmpty(tagResult)) {
                val pieces: Array<String> = tagResult!!.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (pieces.size == 9) {
                    // Labels the first eight pieces in filter order and discards the ninth. These
                    // labels are the keys that readSongFromFile looks up.
                    tagResult =
                        "Title: " + pieces[0] + "\nArtist: " + pieces[1] + "\nAlbum: " + pieces[2] + "\nAArtist: " + pieces[3] + "\nGenre: " + pieces[4] + "\nYear: " + pieces[5] + "\nTrack: " + pieces[6] + "\nDisc: " + pieces[7]
                }
            }

            // Fallback when no tag type gave a usable string: a single TAGS_Read whose format
            // carries the labels itself, with the title, artist, album and album-artist fields
            // wrapped in %UTF8.
            if (TextUtils.isEmpty(tagResult)) {
                tagResult =
                    TAGS.TAGS_Read(
                        channel,
                        "Title: %UTF8(%TITL)\nArtist: %UTF8(%ARTI)\nAlbum: %UTF8(%ALBM)\nAArtist: %UTF8(%AART)\nGenre: %GNRE\nYear: %YEAR\nTrack: %TRCK\nDisc: %DISC"
                    )
            }
            return tagResult
        }

        @JvmStatic
        fun readSongFromFile(mediaFile: SelectableItem, encoding: String?): Song? {
            val file: File = mediaFile.file
            val song = Song()
            var channel = 0
            try {
                song.path = file.path
                // A decode-only stream is opened just to read tags. It is freed in finally on
                // every path, including the early null return.
                channel = BASS.BASS_StreamCreateFile(file.path, 0L, 0L, BASS.BASS_STREAM_DECODE)
                val tagText = readTagText(channel, song.path, encoding)
                if (TextUtils.isEmpty(tagText)) {
                    // Null means no tag text at all. Once tag text exists, a Song is returned even
                    // if some fields fail to parse.
                    return null
                }
                val reader = BufferedReader(StringReader(tagText))
                val tags = ArrayMap<String, String>()
                while (true) {
                    val line = reader.readLine() ?: break
                    // Splits at the first ": ", so a value may itself contain ": ". Lines without
                    // a separator, or starting with one, are ignored.
                    val separator = line.indexOf(": ")
                    if (separator > 0) {
                        tags[line.substring(0, separator)] = line.substring(separator + 2)
                    }
                }
                val title = tags["Title"]
                if (!TextUtils.isEmpty(title)) {
                    song.title = title
                }
                val artist = tags["Artist"]
                if (!TextUtils.isEmpty(artist)) {
                    song.artist = artist
                }
                val album = tags["Album"]
                if (!TextUtils.isEmpty(album)) {
                    song.album = album
                }
                val albumArtist = tags["AArtist"]
                if (!TextUtils.isEmpty(albumArtist)) {
                    song.albumArtist = albumArtist
                }
                val genre = tags["Genre"]
                if (!TextUtils.isEmpty(genre)) {
                    song.genre = FrameBodyTCON.convertID3v23GenreToGeneric(genre)
                }
                try {
                    val year = tags["Year"]
                    if (!TextUtils.isEmpty(year)) {
                        // Year, track and disc each parse in their own try, so a bad value in one
                        // leaves the others intact.
                        song.year = Integer.parseInt(year)
                    }
                } catch (e: NumberFormatException) {
                }
                try {
                    val track = tags["Track"]
                    if (!TextUtils.isEmpty(track)) {
                        // Only the part before a slash counts, so "3/12" gives track 3. A slash at
                        // index 0 keeps the whole string, which then fails to parse.
                        val slash = track!!.indexOf('/')
                        song.track = Integer.parseInt(if (slash > 0) track.substring(0, slash) else track)
                    }
                } catch (e: NumberFormatException) {
                }
                try {
                    val disc = tags["Disc"]
                    if (!TextUtils.isEmpty(disc)) {
                        val slash = disc!!.indexOf('/')
                        // Disc is folded into track as disc * 1000 + track, so disc 2 track 3
                        // gives 2003. This reads song.track after the Track step, so that order
                        // must stay; without a usable Track tag, whatever song.track already holds
                        // is added.
                        song.track = Integer.parseInt(if (slash > 0) disc.substring(0, slash) else disc) * 1000 + song.track
                    }
                } catch (e: NumberFormatException) {
                }
            } catch (e: Throwable) {
                // keep whatever was read so far
            } finally {
                try {
                    BASS.BASS_StreamFree(channel)
                } catch (e: Throwable) {
                }
            }
            return song
        }

        @JvmStatic
        fun loadMostPlayedSongs(context: Context?, helper: SQLiteOpenHelper?): ArrayList<Song> {
            val songs: ArrayList<Song> =
                ArrayList()
            if (context != null && helper != null) {
                var cn: Cursor? = null
                try {
                    var n = 0
                    // Ids are collected into an array that doubles when full (8, 16, 32, 64)
                    // before any song lookup, and they keep the query's order.
                    var ids = LongArray(8)

                    // At most 50 rows, highest played_times first.
                    cn = helper.readableDatabase.query(
                        "play_history", arrayOf(
                            "audio_id"
                        ), null, null, null, null,
                        "played_times DESC", 50.toString()
                    )

                    if (cn != null) {
                        while (cn.moveToNext()) {
                            val id = cn.getLong(0)
                            if (ids.size == n) {
                                val tmp = LongArray(ids.size * 2)
                                System.arraycopy(ids, 0, tmp, 0, n)
                                ids = tmp
                            }
                            ids[n++] = id
                        }
                    }

                    if (n > 0) {
                        // The full library index is built once per call, and only when there is at
                        // least one id.
                        val map: LongSparseArray<Song> =
                            buildSongIndex(context)
                        for (i in 0 until n) {
                            val id = ids[i]
                            val song = map.get(id) as Song?
                            if (song != null) {
                                songs.add(song)
                            } else {
                                // An id with no song in the library is deleted from play_history,
                                // so later calls no longer see it.
                                helper.writableDatabase.delete(
                                    "play_history",
                                    "audio_id=$id", null
                                )
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure, including one during deletion, is reported and the songs found
                    // so far are returned.
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }
            }
            return songs
        }

        @JvmStatic
        fun loadRecentlyPlayedSongs(
            context: Context?,
            helper: SQLiteOpenHelper?
        ): ArrayList<Song> {
            val songs: ArrayList<Song> =
                ArrayList()
            if (context != null && helper != null) {
                var cn: Cursor? = null
                try {
                    var n = 0
                    var ids = LongArray(8)

                    // Same flow as loadMostPlayedSongs, ordered by last_played with the newest
                    // first; ids with no song are deleted here too.
                    cn = helper.readableDatabase.query(
                        "play_history",
                        arrayOf(
                            "audio_id"
                        ),
                        null,
                        null,
                        null,
                        null,
                        "last_played DESC",
                        50.toString()
                    )

                    if (cn != null) {
                        while (cn.moveToNext()) {
                            val id = cn.getLong(0)
                            if (ids.size == n) {
                                val tmp = LongArray(ids.size * 2)
                                System.arraycopy(ids, 0, tmp, 0, n)
                                ids = tmp
                            }
                            ids[n++] = id
                        }
                    }

                    if (n > 0) {
                        val map: LongSparseArray<Song> =
                            buildSongIndex(context)
                        for (i in 0 until n) {
                            val id = ids[i]
                            val song = map.get(id) as Song?
                            if (song != null) {
                                songs.add(song)
                            } else {
                                helper.writableDatabase.delete(
                                    "play_history",
                                    "audio_id=$id",
                                    null
                                )
                            }
                        }
                    }
                } catch (t: Throwable) {
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }
            }

            return songs
        }

        @JvmStatic
        fun loadSmartPlaylistSongs(
            context: Context?,
            playlistId: Int
        ): ArrayList<Song> {
            val songs: ArrayList<Song> =
                ArrayList()
            if (context != null) {
                // Uses the DatabaseHolder's helper when one exists; otherwise a fresh
                // AppDatabaseHelper is opened for this call.
                val owner: DatabaseHolder? = DatabaseLookup.getHolder(context)
                val helper: SQLiteOpenHelper =
                    if (owner == null) AppDatabaseHelper(context) else owner.databaseHelper
                // There is no catch, so errors from getFavoriteSongs or getRecentSongs propagate
                // after the finally; the two history loaders catch their own errors.
                try {
                    // Ids: 0 favorites, 1 most played, 2 recently played and 3 the library's
                    // recent songs, matching the SmartPlaylist ids built in buildSmartPlaylists.
                    // Any other id returns an empty list.
                    if (playlistId == 0) {
                        songs.addAll(
                            ContextHelper.getFavoriteSongs(
                                context,
                                helper
                            ) as ArrayList<Song>
                        )
                    } else if (playlistId == 1) {
                        songs.addAll(
                            loadMostPlayedSongs(
                                context,
                                helper
                            )
                        )
                    } else if (playlistId == 2) {
                        songs.addAll(
                            loadRecentlyPlayedSongs(
                                context,
                                helper
                            )
                        )
                    } else if (playlistId == 3) {
                        songs.addAll(
                            MusicLibrary.INSTANCE.getRecentSongs(
                                context
                            ) as ArrayList<Song>
                        )
                    }
                } finally {
                    // Only a helper created here is closed; one from the DatabaseHolder stays open
                    // for its owner.
                    if (owner == null) {
                        helper.close()
                    }
                }
            }
            return songs
        }

        @JvmStatic
        fun buildSmartPlaylists(context: Context?, database: SQLiteOpenHelper?): ArrayList<Playlist> {
            val playlists: ArrayList<Playlist> =
                ArrayList()
            if (context != null && database != null) {
                var cn: Cursor? = null

                // Each playlist is added only if its count query succeeds, because add follows the
                // count inside the same try. A failed query drops that entry while the others are
                // still built.
                val favoritePlaylist: Playlist = SmartPlaylist(0)
                favoritePlaylist.name = context.getString(StringResources.favorites)
                try {
                    cn = database.readableDatabase.query(
                        "favorites",
                        arrayOf(
                            "_id"
                        ), null, null, null, null, null
                    )
                    // The count is the number of rows in favorites.
                    favoritePlaylist.songCount = if (cn != null) cn.count else 0
                    playlists.add(favoritePlaylist)
                } catch (t: Throwable) {
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }

                val mostPlayedPlaylist: Playlist = SmartPlaylist(1)
                mostPlayedPlaylist.name = context.getString(StringResources.most_played)
                try {
                    cn = database.readableDatabase.query(
                        "play_history", arrayOf(
                            "audio_id"
                        ),
                        null, null, null, null,
                        "played_times DESC",
                        50.toString()
                    )
                    // Counts raw play_history rows capped by the limit of 50. It does not drop ids
                    // with no library song, as loadMostPlayedSongs does.
                    mostPlayedPlaylist.songCount = if (cn != null) cn.count else 0
                    playlists.add(mostPlayedPlaylist)
                } catch (t: Throwable) {
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }

                val recentPlayedPlaylist: Playlist =
                    SmartPlaylist(2)
                recentPlayedPlaylist.name = context.getString(StringResources.recent_played)
                try {
                    cn = database.readableDatabase.query(
                        "play_history",
                        arrayOf(
                            "audio_id"
                        ),
                        null,
                        null,
                        null,
                        null,
                        "last_played DESC",
                        50.toString()
                    )
                    recentPlayedPlaylist.songCount = if (cn != null) cn.count else 0
                    playlists.add(recentPlayedPlaylist)
                } catch (t: Throwable) {
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }

                val recentAddedPlaylist: Playlist = SmartPlaylist(3)
                recentAddedPlaylist.name = context.getString(StringResources.newly_added)
                try {
                    // This count comes from the library, not from the database.
                    recentAddedPlaylist.songCount =
                        MusicLibrary.INSTANCE.getRecentSongs(
                            context
                        ).size
                    playlists.add(recentAddedPlaylist)
                } catch (t: Throwable) {
                    Logger2.reportException(t)
                } finally {
                    if (cn != null) {
                        cn.close()
                    }
                }
            }
            return playlists
        }

        @JvmStatic
        fun buildSongIndex(context: Context?): LongSparseArray<Song> {
            val map = LongSparseArray<Song>()
            if (context != null) {
                // Maps each library song by id, and a later song with a duplicate id replaces the
                // earlier one. A null context gives an empty index.
                for (item in MusicLibrary.INSTANCE.getSongs(
                    context,
                    false
                )) {
                    val song = item as Song
                    map.put(song.id, song)
                }
            }

            return map
        }

        @JvmStatic
        fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
            // Passing null makes the method compute the count from the context. A count of 0
            // returns noThreadMarker; otherwise a ThreadStateHolder built from the count and
            // context is folded through ContextOps.updateState, and the fold's result is the value
            // restoreThreadContext expects.
            var oldState = countOrElement
            if (oldState == null) {
                oldState = takeCoroutineResult(context)
            }
            if (oldState == 0) {
                return noThreadMarker
            }
            if (oldState !is Int) {
                throw ClassCastException()
            }
            val newState: ThreadStateHolder = ThreadStateHolder(
                oldState,
                context
            )
            return context.fold(
                newState,
                ContextOps.updateState
            )
        }

        @JvmStatic
        fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
            // Any value other than the marker must be a ThreadStateHolder. Any other value throws:
            // NullPointerException when ContextOps.findOne finds nothing, and ClassCastException
            // otherwise.
            if (oldState !== noThreadMarker) {
                if (oldState !is ThreadStateHolder) {
                    if (context.fold(null, ContextOps.findOne) == null) {
                        throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
                    }
                    throw ClassCastException()
                }

                val elements = oldState.elements
                val last = elements.size - 1
                // Restores in reverse of the order in which elements were recorded, so saved
                // values are put back last in, first out.
                for (i in last downTo 0) {
                    elements[i]!!.restoreThreadContext(context, oldState.values[i])
                }
            }
        }

        @JvmStatic
        fun runSuspending(continuation: Continuation<Any?>, context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? {
            val oldContext: CoroutineContext = continuation.context
            // A plain plus merges the contexts unless ContextOps.hasCopyable reports an element
            // that needs copying, in which case combineContexts builds the merge.
            val newContext: CoroutineContext =
                if (!(context.fold(false, ContextOps.hasCopyable) as Boolean)) {
                    oldContext.plus(context)
                } else {
                    CoroutineUtils.combineContexts(
                        oldContext,
                        context,
                        false
                    )
                }
            val job = newContext.get(Job)
            // A cancelled or completed Job in the new context makes ensureActive throw before the
            // block starts.
            if (job != null && !job.isActive) {
                job.ensureActive()
            }
            return when {
                // Same context: the block starts in the caller's frame, with no dispatch and no
                // thread-context change.
                newContext === oldContext -> {
                    val stateMachine: SuspendState =
                        SuspendState(
                            newContext,
                            continuation
                        )
                    block.startCoroutineUninterceptedOrReturn(stateMachine, stateMachine)
                }
                // Same dispatcher but other elements changed: there is still no dispatch, but
                // thread-context elements are switched for the call and restored in finally, even
                // when the block throws or suspends.
                newContext.get(ContinuationInterceptor) == oldContext.get(ContinuationInterceptor) -> {
                    val coroutine: SuspendState2 =
                        SuspendState2(
                            newContext,
                            continuation
                        )
                    val scopeContext = coroutine.scopeContext
                    val oldValue: Any? = updateThreadContext(scopeContext, null)
                    try {
                        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
                    } finally {
                        restoreThreadContext(scopeContext, oldValue)
                    }
                }
                else -> {
                    // Different dispatcher: the block is started through the new context, and the
                    // caller then races with its completion.
                    val coroutine: RootContinuation =
                        RootContinuation(
                            newContext,
                            continuation
                        )
                    CoroutineUtils.startCoroutine(
                        block,
                        coroutine,
                        coroutine
                    )
                    val decision = RootContinuation.DECISION
                    // DECISION is read and set atomically. A state of 2 means a result is ready,
                    // so it is returned or its Failure cause is rethrown at once. A state of 0 is
                    // moved to 1 by compareAndSet to claim suspension, after which
                    // COROUTINE_SUSPENDED is returned; if compareAndSet fails, the state is read
                    // again, and any other value throws.
                    do {
                        val state = decision.get(coroutine)
                        if (state != 0) {
                            if (state != 2) {
                                throw IllegalStateException("Already suspended")
                            }
                            val result: Any? = coroutine.state()
                            if (result is Failure) {
                                throw result.cause
                            }
                            return result
                        }
                    } while (!decision.compareAndSet(coroutine, 0, 1))
                    COROUTINE_SUSPENDED
                }
            }
        }

        @JvmStatic
        fun findResourceId(name: String): Int {
            try {
                // Looks up findResourceByName(String) on ResourceProvider by reflection. invoke
                // with a null receiver works only for a static method.
                val resourceId = ResourceProvider::class.java
                    .getMethod("findResourceByName", String::class.java)
                    .invoke(null, name) as Int?
                if (resourceId != null) {
                    return resourceId
                }
            } catch (ignored: ClassNotFoundException) {
            } catch (ignored: NoSuchMethodException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
            // A caught reflection failure or a null result gives 0.
            return 0
        }

        @JvmStatic
        fun checkFloatMapping(mapping: FloatList) {
            // Every value must lie in 0..1, and neighbouring values may decrease at most once, so
            // the list rises except for a single wrap. [0.8, 0.1, 0.5] passes; [0.5, 0.1, 0.6,
            // 0.2] has two drops and fails.
            require((0 until mapping.size).all { mapping[it] in 0f..1.0f }) {
                "FloatMapping - Progress outside of range: " + mapping.joinToString()
            }

            val wrapCount: Int = intRange(1, mapping.size).count {
                mapping.get(it) < mapping.get(it - 1)
            }

            require(wrapCount <= 1) {
                "FloatMapping - Progress wraps more than once: " + mapping.joinToString()
            }
        }

        @JvmStatic
        fun intRange(startInclusive: Int, endExclusive: Int): IntRange {
            // endExclusive - 1 would overflow at Int.MIN_VALUE, so that case returns the empty
            // range 1..0. Otherwise intRange(0, 3) is 0..2 and intRange(2, 2) is empty.
            return if (endExclusive <= Int.MIN_VALUE) {
                1..0
            } else {
                startInclusive..endExclusive.plus(-1)
            }
        }

        @JvmStatic
        fun safeToString(value: Any): String {
            // Markers use their own toString. Other values get "toString@identityHex"; if toString
            // throws, the class name takes its place.
            if (value is CoroutineMarker) return value.toString()
            return runCatching { "${value}@${identityHexString(value)}" }
                .getOrElse { "${value.javaClass.name}@${identityHexString(value)}" }
        }
    }
}
