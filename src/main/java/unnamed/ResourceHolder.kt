/*
 * Gathers unrelated Android helpers in one class whose two untyped slots, primary and secondary,
 * take a different meaning for each constructor, and each method casts them to the types it needs.
 * A method therefore works only on an instance built for it; on any other instance the casts throw
 * ClassCastException. The main paths are: artist and album image lookup through the Spotify search
 * API, using a bearer token cached in SharedPreferences; seek-bar drawables rebuilt with rounded
 * bitmap tiles; an action-mode callback that wraps another one; fragment lifecycle dispatch up the
 * parent chain; Crashlytics helpers; an emoji span filter; and an HTTP cache check.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.SparseIntArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSeekBar
import android.widget.ImageView

import androidx.appcompat.widget.TintTypedArray
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.TypefaceEmojiSpan
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.PopupMenu
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.fragment.app.Fragment

import com.draravel.omnia.MusicActivity
import com.draravel.omnia.model.Album
import com.draravel.omnia.model.Artist
import com.draravel.omnia.model.Song
import com.draravel.omnia.music.MusicService

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.text.MessageFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One object implements several callback interfaces, and which of them does anything useful
 * depends on what the chosen constructor put into primary and secondary.
 */
class ResourceHolder : FlowCollector<Any?>, ActionModeCallback, Listener, Handler3, Observer, Gn, Callback2, ValueListener, InputFilter2 {
    /**
     * Fixed at construction and read by the Int and Context constructors and by emit; the typed
     * constructors set it themselves: 1 for a seek bar, 2 for a File, 4 for the string/value form,
     * 18 for a fragment manager, 26 for a popup menu.
     */
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 25 gets two AtomicInteger counters; any other kind gets two SparseIntArray maps, and
     * clear2 empties the one in primary.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            25 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            else -> {
                primary = SparseIntArray()
                secondary = SparseIntArray()
            }
        }
    }

    /**
     * Only secondary is set, and primary stays null until a method such as filterSpannable fills
     * it.
     */
    constructor(i: Int, o: Any?) {
        kind = i
        secondary = o
    }

    /**
     * The argument order is reversed here: o goes to secondary and o1 to primary, the opposite of
     * the four-argument form.
     */
    constructor(i: Int, o: Any?, o1: Any?) {
        kind = i
        secondary = o
        primary = o1
    }

    /**
     * The boolean only selects this overload; o goes to primary and o1 to secondary.
     */
    constructor(i: Int, o: Any?, o1: Any?, z: Boolean) {
        kind = i
        primary = o
        secondary = o1
    }

    /**
     * Both slots stay null, and the boolean only selects the overload.
     */
    constructor(i: Int, z: Boolean) {
        kind = i
    }

    /**
     * Kind 2: primary is the directory that createMarkerFile works in, and secondary is the shared
     * intPool.
     */
    constructor(k: File) {
        kind = 2
        primary = k
        secondary = intPool
    }

    /**
     * Kind 29 keeps the Resources and the package that owns a Google Play services string, so
     * getStringByName looks names up in that package; any other kind keeps the context itself,
     * with secondary null.
     */
    constructor(k: Context, i: Int) {
        kind = i
        when (i) {
            29 -> {
                CoroutineUtils.checkNotNull(k)
                val resources = k.getResources()
                primary = resources
                secondary = resources.getResourcePackageName(GmsStringIds.common_google_play_services_unknown_issue)
            }
            else -> {
                primary = k
                secondary = null
            }
        }
    }

    /**
     * Always kind 26, with primary holding the popup's menu and secondary the PopupMenu that owns
     * it.
     */
    constructor(context: Context, view: View, i: Int, i1: Int) {
        kind = 26
        // androidx PopupMenu makes the menu and its popup helper, with gravity 17 and the given
        // style attribute and resource.
        val b2 = PopupMenu(context, view, 17, i, i1)
        primary = b2.menu
        secondary = b2
    }

    /**
     * Kind 1: primary is the seek bar that applyStyledDrawables updates, and secondary later
     * caches the first bitmap that toRoundedDrawable sees.
     */
    constructor(k: AbsSeekBar) {
        kind = 1
        primary = k
    }

    /**
     * Kind 18: primary starts as an empty copy-on-write list that every dispatch method iterates,
     * and secondary is the manager whose parent chain they walk.
     */
    constructor(l: FragmentManager) {
        kind = 18
        primary = CopyOnWriteArrayList<Any>()
        secondary = l
    }

    /**
     * Kind 4: the PreferenceHelper argument is not stored; secondary is the string and primary the
     * value.
     */
    constructor(l: String, k: Any?, bb: PreferenceHelper?) {
        kind = 4
        secondary = l
        primary = k
    }

    /**
     * Before it looks at its own list, it repeats the call on a fresh holder for the parent
     * fragment's manager, so the walk climbs ancestor by ancestor until it reaches a manager with
     * no parent fragment, such as an activity's.
     */
    fun dispatchCreate(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchCreate(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Looks the name up among string resources of the package in secondary; getIdentifier returns
     * 0 for an unknown name, which becomes null instead of the Resources.NotFoundException that
     * getString would throw.
     */
    fun getStringByName(s: String): String? {
        val l = secondary as String?
        val k = primary as Resources
        val identifier = k.getIdentifier(s, "string", l)
        if (identifier == 0) return null
        return k.getString(identifier)
    }

    /**
     * Kind 17: the function in primary maps the value to a Throwable or null, and only a non-null
     * error reaches the handler in secondary, together with the value; any other kind pairs the
     * value with the Handler2 in secondary and forwards the pair to the holder in primary.
     */
    override suspend fun emit(q: Any?) {
        when (kind) {
            17 -> {
                val e = (primary as (Any?) -> Throwable?).invoke(q)
                if (e != null) {
                    val l = secondary as (Any?, Throwable) -> Unit
                    l.invoke(q, e)
                }
            }
            else -> (primary as ResourceHolder).emit(kotlin.Pair(q, secondary as Handler2))
        }
    }

    /**
     * Valid only for the Int constructor with a kind other than 25, where primary is a
     * SparseIntArray.
     */
    fun clear2() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Reads indeterminateDrawable at index 0 and progressDrawable at index 1, the order fixed by
     * progressDrawableAttrs, and installs rounded copies of both; the typed array is recycled at
     * the end and must not be read after that.
     */
    fun applyStyledDrawables(set: AttributeSet?, i: Int) {
        val seekBar = primary as AbsSeekBar
        val jm = TintTypedArray.obtainStyledAttributes(seekBar.context, set, progressDrawableAttrs, i, 0)
        var drawable: Drawable? = jm.getDrawableIfKnown(0)
        if (drawable != null) {
            // An animated indeterminate drawable is rebuilt frame by frame, because each frame has
            // to be converted on its own; the one-shot flag and each frame's duration are copied
            // across.
            if (drawable is AnimationDrawable) {
                val drawable1 = drawable
                val numberOfFrames = drawable1.numberOfFrames
                val drawable2 = AnimationDrawable()
                drawable2.isOneShot = drawable1.isOneShot
                for (i1 in 0 until numberOfFrames) {
                    val drawable3 = toRoundedDrawable(drawable1.getFrame(i1), true)
                    // 10000 is the maximum drawable level, so a frame returned as a ClipDrawable
                    // shows in full rather than fully clipped at the default level 0.
                    drawable3.level = 10000
                    drawable2.addFrame(drawable3, drawable1.getDuration(i1))
                }
                drawable2.level = 10000
                drawable = drawable2
            }
            seekBar.indeterminateDrawable = drawable
        }
        val drawable1 = jm.getDrawableIfKnown(1)
        if (drawable1 != null) {
            // The top-level progress drawable is not clipped; inside a LayerDrawable,
            // toRoundedDrawable clips only the progress and secondaryProgress layers, chosen by
            // their ids.
            seekBar.progressDrawable = toRoundedDrawable(drawable1, false)
        }
        jm.recycle()
    }

    /**
     * Shows the drawable in the image view at alpha i, from 0 to 255. A null drawable or i of 0
     * hides the view and paints the window with the background color; 255 removes the window
     * background, since the opaque image covers it; any value in between, such as 128, keeps the
     * colored window behind the translucent image.
     */
    fun setBackgroundImage(drawable: Drawable?, i: Int) {
        val k = primary as MusicActivity
        val l = secondary as ImageView?
        if (l != null) {
            if (drawable == null || i == 0) {
                l.setImageDrawable(null)
                // 8 is View.GONE, and the 0 used below is View.VISIBLE.
                l.visibility = 8
                k.window.setBackgroundDrawable(ColorDrawable(AppHelper.getBackgroundColor(k)))
            } else {
                drawable.alpha = i
                l.setImageDrawable(drawable)
                l.visibility = 0
                if (k.window != null) {
                    if (i == 255) {
                        k.window.setBackgroundDrawable(null)
                    } else {
                        k.window.setBackgroundDrawable(ColorDrawable(AppHelper.getBackgroundColor(k)))
                    }
                }
            }
        } else if (k.window != null) {
            k.window.setBackgroundDrawable(ColorDrawable(AppHelper.getBackgroundColor(k)))
        }
    }

    /**
     * Routes a named analytics event by its origin: when params holds "_o" equal to "clx" it goes
     * to the callback in primary, otherwise to secondary; an event without a name is only logged,
     * and a null callback drops it.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val l = Locale.US
        val s = "Analytics listener received message. ID: " + i + ", Extras: " + bundle
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        val string = bundle.getString("name")
        if (string != null) {
            var bundle1 = bundle.getBundle("params")
            // Missing params become an empty bundle, so the origin check reads null and the event
            // falls through to secondary.
            if (bundle1 == null) {
                bundle1 = Bundle()
            }
            val k: BundleCallback2? = if ("clx" == bundle1.getString("_o")) {
                primary as BundleCallback2?
            } else {
                secondary as BundleCallback2?
            }
            if (k != null) {
                k.onResult(string, bundle1)
            }
        }
    }

    /**
     * Searches artists by name, sending the bearer token from secondary when there is one, and
     * returns the first image URL of the chosen artist. It returns "" when the search has no
     * items, and null for empty input, a failed request, a JSON error, or a chosen artist without
     * images.
     */
    fun fetchArtistImageUrl(s: String): String? {
        if (!TextUtils.isEmpty(s)) {
            val d1 = ArrayMap<String, String>(0)
            val d2 = ArrayMap<String, String>(0)
            if ((secondary as String?) != null) {
                d1.put("Authorization", "Bearer " + secondary)
            }
            d2.put("q", s)
            d2.put("type", "artist")
            val s1 = HttpUtil.get("https://api.spotify.com/v1/search", d2, d1)
            if (s1 != null) {
                try {
                    val jsonArray = JSONObject(s1).getJSONObject("artists").getJSONArray("items")
                    val length = jsonArray.length()
                    if (length <= 0) {
                        return ""
                    }
                    // ids collects the indices of items whose name equals the query, ignoring
                    // case, and that have at least one image; it starts with 8 slots and doubles
                    // when full, and i counts the entries used.
                    var ids = IntArray(8)
                    var i = 0
                    for (i1 in 0 until length) {
                        val jsonObject = jsonArray.getJSONObject(i1)
                        val string = jsonObject.getString("name")
                        val jsonArray1 = jsonObject.getJSONArray("images")
                        if (s.equals(string, ignoreCase = true) && jsonArray1.length() >= 1) {
                            if (ids.size == i) {
                                val is1 = IntArray(ids.size * 2)
                                System.arraycopy(ids, 0, is1, 0, i)
                                ids = is1
                            }
                            val i2 = i + 1
                            ids[i] = i1
                            i = i2
                        }
                    }
                    // Among exact name matches with images, pick the most popular one
                    var i1: Int
                    if (i > 0) {
                        // The best score starts at -1, so the first match wins even at popularity
                        // 0, and ties keep the earlier item; for example, matches at indices 2 and
                        // 5 with popularity 40 and 70 pick index 5.
                        var i2 = -1
                        i1 = 0
                        for (index in 0 until i) {
                            if (index >= i) throw ArrayIndexOutOfBoundsException(index)
                            val i4 = ids[index]
                            val i5 = jsonArray.getJSONObject(i4).getInt("popularity")
                            if (i5 > i2) {
                                i1 = i4
                                i2 = i5
                            }
                        }
                    } else {
                        // With no exact match, the first search result is used whatever its name,
                        // and it may have no images.
                        i1 = 0
                    }
                    val jsonArray1 = jsonArray.getJSONObject(i1).getJSONArray("images")
                    if (jsonArray1.length() >= 1) {
                        // The image at index 0 is taken as is; the sizes are not compared.
                        return jsonArray1.getJSONObject(0).getString("url")
                    }
                } catch (e: JSONException) {
                }
            }
        }
        return null
    }

    fun setCardPadding(i: Int, i1: Int, i2: Int, i3: Int) {
        val l = secondary as CardView
        // The requested padding is stored, and the view is padded by that amount plus the card's
        // shadow insets. For example, a left padding of 4 with a shadow inset of 2 gives 6.
        l.setContentPadding(i, i1, i2, i3)
    }

    /**
     * Rebuilds a progress drawable recursively: a LayerDrawable is copied layer by layer with its
     * ids, gravity, sizes and insets, and a BitmapDrawable becomes a rounded ShapeDrawable tiled
     * with the bitmap; anything else comes back unchanged. When z is true the bitmap result is
     * wrapped in a ClipDrawable, so the drawable level decides how much of it shows.
     */
    fun toRoundedDrawable(drawable: Drawable, z: Boolean): Drawable {
        if (drawable is WrappedDrawable) {
            (drawable as WrappedDrawable).javaClass
        } else if (drawable is LayerDrawable) {
            val drawable1 = drawable
            val numberOfLayers = drawable1.numberOfLayers
            val drawables = arrayOfNulls<Drawable>(numberOfLayers)
            for (i in 0 until numberOfLayers) {
                val id = drawable1.getId(i)
                // Only the progress and secondaryProgress layers ask for clipping; other layers,
                // such as the background, draw whole.
                drawables[i] = toRoundedDrawable(drawable1.getDrawable(i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress)
            }
            val drawable2 = LayerDrawable(drawables as Array<Drawable>)
            for (i in 0 until numberOfLayers) {
                drawable2.setId(i, drawable1.getId(i))
                drawable2.setLayerGravity(i, drawable1.getLayerGravity(i))
                drawable2.setLayerWidth(i, drawable1.getLayerWidth(i))
                drawable2.setLayerHeight(i, drawable1.getLayerHeight(i))
                drawable2.setLayerInsetLeft(i, drawable1.getLayerInsetLeft(i))
                drawable2.setLayerInsetRight(i, drawable1.getLayerInsetRight(i))
                drawable2.setLayerInsetTop(i, drawable1.getLayerInsetTop(i))
                drawable2.setLayerInsetBottom(i, drawable1.getLayerInsetBottom(i))
                drawable2.setLayerInsetStart(i, drawable1.getLayerInsetStart(i))
                drawable2.setLayerInsetEnd(i, drawable1.getLayerInsetEnd(i))
            }
            return drawable2
        } else if (drawable is BitmapDrawable) {
            val drawable1 = drawable
            val bitmap = drawable1.bitmap
            // The first bitmap seen is kept in secondary, and later ones do not replace it.
            if ((secondary as Bitmap?) == null) {
                secondary = bitmap
            }
            // Eight radii give an x and a y radius for each of the four corners, all of them 5
            // pixels.
            val fs = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
            val shape = RoundRectShape(fs, null, null)
            val drawable2 = ShapeDrawable(shape)
            val mode = Shader.TileMode.REPEAT
            val mode1 = Shader.TileMode.CLAMP
            // The bitmap repeats along x and stretches its edge pixels along y, so a short strip
            // fills a bar of any length.
            val shader = BitmapShader(bitmap, mode, mode1)
            drawable2.paint.shader = shader
            drawable2.paint.colorFilter = drawable1.paint.colorFilter
            if (z) {
                // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the tile is
                // revealed from the left as the level rises from 0 to 10000.
                return ClipDrawable(drawable2, 3, 1)
            }
            return drawable2
        }
        return drawable
    }

    /**
     * Action-mode calls go to the wrapped callback in primary; secondary is the host whose views
     * and insets the prepare and destroy steps update.
     */
    override fun onCreateActionMode(y: ActionMode, menu: Menu): Boolean =
        (primary as ActionModeCallback).onCreateActionMode(y, menu)

    override fun onActionItemClicked(y: ActionMode, item: MenuItem): Boolean =
        (primary as ActionModeCallback).onActionItemClicked(y, item)

    /**
     * Reads up to i bytes into the byte array in primary, starting at the offset stored in
     * secondary[0], then advances that offset by the count read, so repeated calls append. It
     * stops early at end of stream and closes the stream in every case; for example, offset 10, i
     * = 100 and a 40-byte stream fill bytes 10 to 49 and leave the offset at 50. The array must
     * have room for offset plus i bytes, or read throws.
     */
    override fun readIntoBuffer(j: InputStream, i: Int) {
        val l = secondary as IntArray
        try {
            var n = 0
            while (n < i) {
                val r = j.read(primary as ByteArray, l[0] + n, i - n)
                if (r < 0) break
                n += r
            }
            l[0] += n
        } finally {
            j.close()
        }
    }

    /**
     * Refreshes the token, then searches the whole name after stripBrackets. If that finds nothing
     * and the name holds "&" or ",", it searches again with the text before the separators; for
     * example, "A & B (Live)" first searches "A   B " and then "A ".
     */
    override fun findArtistImageUrl(artist: Artist?): String? {
        if (artist != null) {
            val artistName = artist.name
            if (!TextUtils.isEmpty(artistName)) {
                refreshAccessToken()
                val s = fetchArtistImageUrl(stripBrackets(artistName))
                if (TextUtils.isEmpty(s) && (artistName.contains("&") || artistName.contains(","))) {
                    val cs = charArrayOf('&', ',', '{', '[', '(', '<')
                    var firstArtist = artistName
                    // Cuts at each separator in turn; a separator at index 0 is ignored, so the
                    // name is never reduced to an empty string here.
                    for (i in 0 until 6) {
                        val indexOf = firstArtist.indexOf(cs[i])
                        if (indexOf > 0) {
                            firstArtist = firstArtist.substring(0, indexOf)
                        }
                    }
                    return fetchArtistImageUrl(firstArtist)
                }
                return s
            }
        }
        return null
    }

    /**
     * Insets are requested on the host's sub-decor before the wrapped callback prepares the menu.
     */
    override fun onPrepareActionMode(y: ActionMode, menu: Menu): Boolean {
        val group: ViewGroup = (secondary as ActionModeHost).subDecor
        InsetsHelper.requestInsets(group)
        return (primary as ActionModeCallback).onPrepareActionMode(y, menu)
    }

    /**
     * Needs both an album name and an artist other than "<various>". The query joins the album in
     * quotes and the stripped artist; for example, album X by "Y (Deluxe)" becomes
     * album:"X"+artist:Y followed by a space. With limit 1 only the top hit is read; the result is
     * "" when there are no hits and null on other failures.
     */
    override fun findAlbumImageUrl(album: Album?): String? {
        if (album != null) {
            val name = album.name
            val key = album.artist
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key) && "<various>" != key) {
                val s = stripBrackets(key)
                if (!TextUtils.isEmpty(s)) {
                    val s1 = MessageFormat.format("album:\"{0}\"+artist:{1}", name, s)
                    refreshAccessToken()
                    val d1 = ArrayMap<String, String>(0)
                    val d2 = ArrayMap<String, String>(0)
                    if ((secondary as String?) != null) {
                        d1.put("Authorization", "Bearer " + secondary)
                    }
                    d2.put("q", s1)
                    d2.put("type", "album")
                    d2.put("limit", "1")
                    val s2 = HttpUtil.get("https://api.spotify.com/v1/search", d2, d1)
                    if (s2 != null) {
                        try {
                            val jsonArray = JSONObject(s2).getJSONObject("albums").getJSONArray("items")
                            if (jsonArray.length() <= 0) {
                                return ""
                            }
                            val jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("images")
                            if (jsonArray1.length() >= 1) {
                                return jsonArray1.getJSONObject(0).getString("url")
                            }
                        } catch (e: JSONException) {
                        } catch (e: Throwable) {
                            throw e
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Once the wrapped callback has run, this cancels any pending popup show and fades the
     * action-mode view to alpha 0. The host's action mode is cleared and insets are requested at
     * once, without waiting for the fade.
     */
    override fun onDestroyActionMode(y: ActionMode) {
        (primary as ActionModeCallback).onDestroyActionMode(y)
        val l = secondary as ActionModeHost
        if (l.actionModePopup != null) {
            l.window.decorView.removeCallbacks(l.showActionModePopup)
        }
        if (l.actionModeView != null) {
            val previousAnimator = l.fadeAnim
            if (previousAnimator != null) {
                // Any fade already running is stopped before a new one starts on the same view.
                previousAnimator.cancel()
            }
            val fadeOut = ViewCompat.animate(l.actionModeView)
            fadeOut.alpha(0.0f)
            l.fadeAnim = fadeOut
            fadeOut.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    // The bar is hidden and emptied once faded, and the popup closed.
                    l.actionModeView.visibility = View.GONE
                    l.actionModePopup?.dismiss()
                    (l.actionModeView as? ViewGroup)?.removeAllViews()
                    fadeOut.setListener(null)
                    l.fadeAnim = null
                    InsetsHelper.requestInsets(l.subDecor)
                }
            })
        }
        l.setActionMode(null)
        val group: ViewGroup = l.subDecor
        InsetsHelper.requestInsets(group)
        l.updateBackInvokedCallbackState()
    }

    /**
     * Each call asks the Callback2 in secondary for a new value and pairs it with the Context from
     * primary's info; the value must be a MediaSessionCompat or the cast throws.
     */
    override fun get(): Any {
        val context = (primary as ValueHolder3).info as Context
        val o = (secondary as Callback2).get()
        return MultiHolder(context, o as MediaSessionCompat)
    }

    /**
     * Stays null until filterSpannable has added at least one span.
     */
    override fun getResult(): Any? = primary as SpannableHolder?

    override fun filterSpannable(
        sequence: CharSequence,
        i: Int, i1: Int,
        w: TypefaceEmojiRasterizer
    ): Boolean {
        // An emoji the system should draw itself is accepted without adding a span.
        if (w.isPreferredSystemRender) return true
        // The wrapper is made on the first emoji that needs a span: text that is already Spannable
        // is passed as is, and other text is copied into a SpannableString.
        if (primary == null) {
            primary = SpannableHolder(
                if (sequence is Spannable) sequence else SpannableString(sequence)
            )
        }
        (secondary as PreferenceHelper).javaClass
        (primary as SpannableHolder).setSpan(
            TypefaceEmojiSpan(w), i, i1, 33
        )
        // The span flag 33 set above is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
        // edge of the emoji is not covered by its span.
        return true
    }

    /**
     * Loads the cached token into secondary from the SharedPreferences in primary and, when it is
     * missing or near expiry, requests a new one with the client-credentials grant. On success it
     * stores the token and its absolute expiry; on any failure secondary becomes null, and later
     * searches go out without an Authorization header. Locking on the class object serializes
     * refreshes across all instances.
     */
    fun refreshAccessToken() {
        synchronized(ResourceHolder::class.java) {
            secondary = (primary as SharedPreferences).getString("token", null)
            val expired = (primary as SharedPreferences).getLong("expired", 0L)
            val currentTimeMillis = System.currentTimeMillis()
            // Request a new token when none is cached or it expires within a minute
            if ((secondary as String?) == null || expired - currentTimeMillis <= 60_000L) {
                val i = 2 xor 0
                val d1 = ArrayMap<String, String>(0)
                d1.put("grant_type", "client_credentials")
                val d2 = ArrayMap<String, String>(0)
                d2.put("Authorization",
                    "Basic " + Base64.encodeToString(
                        "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".toByteArray(),
                        Base64.NO_WRAP
                    )
                )
                val s = HttpUtil.request("https://accounts.spotify.com/api/token", d1, d2)
                if (s != null) {
                    try {
                        val json = JSONObject(s)
                        val string = json.getString("access_token")
                        // expires_in is in seconds; for example, 3600 received at time T is stored
                        // as an expiry of T + 3,600,000 ms.
                        val l1 = json.getLong("expires_in")
                        if (string != null && l1 > 0L) {
                            secondary = string
                            (primary as SharedPreferences).edit()
                                .putString("token", secondary as String?)
                                .putLong("expired", l1 * 1000L + currentTimeMillis)
                                .apply()
                            return
                        }
                    } catch (e: JSONException) {
                    }
                }
                secondary = null
            }
        }
    }

    /**
     * Creates an empty file, named by the string in secondary, inside the directory in primary;
     * createNewFile leaves an existing file alone, and an IOException is logged rather than
     * thrown.
     */
    fun createMarkerFile() {
        val l = secondary as String
        try {
            val k = primary as File
            k.javaClass
            File(k, l).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(l), e)
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchStart(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchStart(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate; host is read but not used.
     */
    fun dispatchActivityCreated(z: Boolean) {
        val l = secondary as FragmentManager
        val host: FragmentActivity? = l.parent?.activity
        val v = l.parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchActivityCreated(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchPause(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchPause(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Sends the song, the album, the queue position and the queue size to the listener in primary,
     * then, only while the service has a player, the player's state and its current position as a
     * long.
     */
    fun onPlaybackChanged(album: Album?, song: Song?) {
        val service = secondary as MusicService
        val ql1 = PlaybackEvent(song, album, service.queuePosition, service.queue.size)
        val k = primary as ResultListener2
        k.onStatus(ql1)
        val x = service.player
        if (x != null) {
            k.onResult(IndexedTimestamp(x.state, service.player.currentPosition.toLong()))
        }
    }

    /**
     * end() jumps the animator in primary to its final values at once; the operation in secondary
     * is logged only when FragmentManager verbose logging, level 2, is on.
     */
    fun onCancel() {
        (primary as Animator).end()
        val i = 6 shr 2
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager",
                "Animator from operation " + secondary + " has been canceled.")
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchStop(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchStop(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchDestroyView(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchDestroyView(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            val i = 7 shl 0
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchDestroy(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchDestroy(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate; host is read but not used.
     */
    fun dispatchAttach(z: Boolean) {
        val l = secondary as FragmentManager
        val host: FragmentActivity? = l.parent?.activity
        val v = l.parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchAttach(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchResume(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchResume(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchConfigChanged(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchConfigChanged(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchLowMemory(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchLowMemory(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchDetach(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchDetach(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            val i = 7 shl 0
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchHidden(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchHidden(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first walk as dispatchCreate.
     */
    fun dispatchPrimaryNavigation(z: Boolean) {
        val v = (secondary as FragmentManager).parent
        if (v != null) {
            ResourceHolder(v.parentFragmentManager).dispatchPrimaryNavigation(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (z) throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Null settings send nothing and return an already-completed Task with a null result;
     * otherwise the settings are passed unchanged to the listener in secondary.
     */
    override fun sendCachedReports(o: Any?): Task<*> {
        val q: Any? = o
        val l = secondary as Listener
        val i = 3 and 0
        if (q == null) {
            Log.w("FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        // The held listener sends the reports; primary is the executor it reports on.
        return l.sendCachedReports(q)
    }

    companion object {
        /**
         * The order matters, because applyStyledDrawables reads index 0 as the indeterminate
         * drawable and index 1 as the progress drawable.
         */
        val progressDrawableAttrs = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        /**
         * A single pool, shared by every holder built from a File.
         */
        val intPool = IntPool(26)

        /**
         * For i1 of 1 or more, returns i divided by i1, rounded down: i2 counts 1 to i1 and resets
         * to 0 as each full group closes in i3. For example, i = 5 and i1 = 2 close groups at
         * steps 2 and 4 and leave i2 = 1, giving 2. The greater-than branch and the final +1 only
         * take effect when i1 is 0 or less.
         */
        fun countWrapped(i: Int, i1: Int): Int {
            var i2 = 0
            var i3 = 0
            for (i4 in 0 until i) {
                i2++
                if (i2 == i1) { i3++; i2 = 0 }
                else if (i2 > i1) { i3++; i2 = 1 }
            }
            return if (i2 + 1 > i1) i3 + 1 else i3
        }

        /**
         * Statuses 200, 203, 204, 300, 301, 308, 404, 405, 410, 414 and 501 count as cacheable;
         * 302 and 307 count only with an Expires header, a max-age, or a public or private
         * directive; every other status is rejected. For example, a 302 with max-age=60 is
         * accepted, and a 500 never is.
         */
        fun isResponseCacheable(n: HttpURLConnection, uh: String?): Boolean {
            val l = n.responseCode
            val a = CacheControl.parse(n.getHeaderField("Cache-Control"))
            if (l != 200 && l != 410 && l != 414 && l != 501 && l != 203 && l != 204) {
                val skip = l == 308 || l == 404 || l == 405 || l == 300 || l == 301
                if (!skip) {
                    if (l != 302 && l != 307) return false
                    if (n.getHeaderField("Expires") == null && a.maxAgeSeconds == -1 && !a.isPublic && !a.isPrivate) return false
                }
            }
            // Even a cacheable status is rejected when either the response or the request sets
            // no-store. uh is the request's Cache-Control header.
            if (!a.noStore) {
                // A null request header is handed to CacheControl.parse as is, and only a no-store
                // directive in the result blocks caching.
                val g = CacheControl.parse(uh)
                if (!g.noStore) return true
            }
            return false
        }

        /**
         * Turns '&' and ',' into spaces, then cuts before '{', '[', '(' and '<' in that order,
         * whenever one of them appears after index 0; for example, "A, B [Remix]" becomes "A  B ".
         * A string that starts with a bracket keeps it.
         */
        fun stripBrackets(s: String): String {
            var s1 = s.replace('&', ' ').replace(',', ' ')
            val cs = charArrayOf('{', '[', '(', '<')
            for (i in 0 until 4) {
                val indexOf = s1.indexOf(cs[i])
                if (indexOf > 0) s1 = s1.substring(0, indexOf)
            }
            return s1
        }
    }
}

/**
 * The fragment whose child manager this is (FragmentManager keeps its parent private), or null
 * for an activity's manager.
 */
private val FragmentManager.parent: Fragment?
    get() = FragmentManager::class.java.getDeclaredField("mParent").let {
        // The field is read through reflection on every access, and setAccessible is needed
        // because the field is private.
        it.isAccessible = true
        it.get(this) as Fragment?
    }
