/*
 * Gathers many unrelated callback implementations on one class, with shared instances per kind,
 * though only formatPercent reads kind. Static helpers attach or move a stream allocation onto a
 * pooled multiplexed entry, pick the largest image from a size-tagged JSON list, and delete emoji
 * spans around a collapsed cursor. The image lookups query Last.fm and, for artists, fanart.tv
 * over HTTP; album image arrays go through pickImageUrl. The remaining members give fixed answers,
 * apply window insets as padding, or wrap named components in a tracing factory.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.core.graphics.Insets;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiSpan;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.ViewUtils;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.view.DiscreteSeekBar;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntPool implements SelectionListener, SettingsListener, ProgressListener, Listener, Observer, Parser, Provider, Reporter, OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener {
	public static final IntPool INSTANCE_0 = new IntPool(0);
	public static final IntPool INSTANCE_1 = new IntPool(1);
	public static final IntPool INSTANCE_2 = new IntPool(2);
	public static final IntPool INSTANCE_3 = new IntPool(3);
	public static final IntPool INSTANCE_4 = new IntPool(4);
	public static final IntPool INSTANCE_5 = new IntPool(5);
	public static IntPool shared;

	public final int kind;

	/**
	 * Fixes kind at 7 whatever is passed, so formatPercent takes its percent-sign branch.
	 */
	public IntPool(float value, IntPool other) {
		this.kind = 7;
	}

	public IntPool(int kind) {
		this.kind = kind;
	}

	/**
	 * Fixes kind at 15, so formatPercent turns progress 42 into "42%".
	 */
	public IntPool(DiscreteSeekBar seekBar) {
		this.kind = 15;
	}

	/**
	 * Scans the pool for the first entry that is eligible for the address with no route, has an
	 * HTTP/2 connection and is not the allocation's current connection. On a match, the allocation
	 * must have no codec and be the only user of its current connection, or IllegalStateException
	 * is thrown. Its single reference is read first, the old connection is released through
	 * deallocate, and the reference is appended to the match. Returns the socket from deallocate,
	 * or null when nothing matches.
	 */
	public static Socket findReusableSocket(ConnectionPool pool, Address address, StreamAllocator streamAllocation) {
			for (StreamAllocation callContext : (ArrayDeque<StreamAllocation>) pool.connections) {
				if (callContext.isEligible(address, null) && callContext.http2Connection != null && callContext != streamAllocation.connection()) {
					if (streamAllocation.codec == null && streamAllocation.connection.allocations.size() == 1) {
						Reference reference = (Reference) streamAllocation.connection.allocations.get(0);
						Socket socket = streamAllocation.deallocate(true, false, false);
						streamAllocation.connection = callContext;
						callContext.allocations.add(reference);
						return socket;
					} else {
						throw new IllegalStateException();
					}
				}
			}
			return null;
	}

	/**
	 * Attaches the allocation to the first pool entry eligible for both the address and the route.
	 * It marks the allocation as acquired and adds a reference carrying its call stack trace. The
	 * allocation must not already hold a connection, or IllegalStateException is thrown; when no
	 * entry is eligible it returns with the allocation unchanged.
	 */
	public static void addConnection(ConnectionPool pool, Address address, StreamAllocator streamAllocation, Route callback) {
			for (StreamAllocation callContext : (ArrayDeque<StreamAllocation>) pool.connections) {
				if (callContext.isEligible(address, callback)) {
					if (streamAllocation.connection != null) {
						throw new IllegalStateException();
					}
					streamAllocation.connection = callContext;
					streamAllocation.reportedAcquired = true;
					callContext.allocations.add(new StreamAllocationReference(streamAllocation, streamAllocation.callStackTrace));
					return;
				}
			}
	}

	/**
	 * Returns null for a null or empty array. Each entry's "#text" is keyed by its "size": an
	 * empty size becomes "unknown", and a repeated size keeps the later entry. getString throws
	 * JSONException when either key is missing.
	 */
	public static String pickImageUrl(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}

		final int size = jsonArray.length();
		final ArrayMap<String, String> imageMap = new ArrayMap<>();

		for (int i = 0; i < size; i++) {
			JSONObject imageObj = jsonArray.getJSONObject(i);
			String size2 = imageObj.getString("size");
			if (TextUtils.isEmpty(size2)) {
				size2 = "unknown";
			}
			imageMap.put(size2, imageObj.getString("#text"));
		}

		// The largest known size wins: entries sized small and large yield the large URL, while a
		// list holding only unrecognised sizes yields null.
		if (imageMap.containsKey("mega")) {
			return imageMap.get("mega");
		} else if (imageMap.containsKey("extralarge")) {
			return imageMap.get("extralarge");
		} else if (imageMap.containsKey("large")) {
			return imageMap.get("large");
		} else if (imageMap.containsKey("medium")) {
			return imageMap.get("medium");
		} else if (imageMap.containsKey("small")) {
			return imageMap.get("small");
		} else if (imageMap.containsKey("unknown")) {
			return imageMap.get("unknown");
		} else {
			return null;
		}
	}

	/**
	 * Deletes the emoji spans touching the text around a collapsed cursor and returns true. It
	 * returns false without editing when editable is null, a count is negative, the selection is a
	 * range or absent, or no EmojiSpan lies in the range. z switches the counts from chars to code
	 * points.
	 */
	public static boolean deleteSpansAround(InputConnection inputConnection, Editable editable, int before, int after, boolean z) {
		if (editable != null && before >= 0 && after >= 0) {
			int selectionStart = Selection.getSelectionStart(editable);
			int selectionEnd = Selection.getSelectionEnd(editable);
			if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
				int max;
				int min;
				if (z) {
					// Step back over "before" code points; a surrogate pair counts as one, a broken pair gives -1
					int remaining = Math.max(before, 0);
					int length = editable.length();
					max = -1;
					if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
						max = selectionStart;
						boolean awaitingHigh = false;
						while (remaining != 0) {
							max--;
							if (max < 0) {
								// Reaching the text start while a low surrogate waits for its high
								// half is a broken pair; otherwise the start clamps to 0.
								max = awaitingHigh ? -1 : 0;
								break;
							}
							char charAt = editable.charAt(max);
							if (awaitingHigh) {
								if (!Character.isHighSurrogate(charAt)) {
									max = -1;
									break;
								}
								remaining--;
								awaitingHigh = false;
							} else if (!Character.isSurrogate(charAt)) {
								remaining--;
							} else if (Character.isHighSurrogate(charAt)) {
								max = -1;
								break;
							} else {
								awaitingHigh = true;
							}
						}
					}
					// Step forward over "after" code points in the same way
					remaining = Math.max(after, 0);
					length = editable.length();
					min = -1;
					if (selectionEnd >= 0 && length >= selectionEnd && remaining >= 0) {
						min = selectionEnd;
						boolean awaitingLow = false;
						while (remaining != 0) {
							if (min >= length) {
								// Likewise, the end clamps to the text length unless a high
								// surrogate still waits for its low half.
								min = awaitingLow ? -1 : length;
								break;
							}
							char charAt = editable.charAt(min);
							if (awaitingLow) {
								if (!Character.isLowSurrogate(charAt)) {
									min = -1;
									break;
								}
								remaining--;
								min++;
								awaitingLow = false;
							} else if (!Character.isSurrogate(charAt)) {
								remaining--;
								min++;
							} else if (Character.isLowSurrogate(charAt)) {
								min = -1;
								break;
							} else {
								min++;
								awaitingLow = true;
							}
						}
					}
					// A broken surrogate pair on either side aborts with nothing deleted.
					if (max == -1 || min == -1) {
						return false;
					}
				} else {
					// In char mode the range is simply clamped to the text; for example, cursor 3
					// with before 5 gives start 0.
					max = Math.max(selectionStart - before, 0);
					min = Math.min(selectionEnd + after, editable.length());
				}

				EmojiSpan[] spansW = editable.getSpans(max, min, EmojiSpan.class);
				if (spansW != null && spansW.length > 0) {
					// The range is widened to cover every overlapping span whole, so a span
					// straddling the boundary is removed entirely. Plain chars inside the range
					// are deleted along with the spans.
					int min2 = max;
					int max2 = min;
					for (EmojiSpan spanW : spansW) {
						int spanStart = editable.getSpanStart(spanW);
						int spanEnd = editable.getSpanEnd(spanW);
						min2 = Math.min(spanStart, min2);
						max2 = Math.max(spanEnd, max2);
					}
					int max3 = Math.max(min2, 0);
					min = Math.min(max2, editable.length());
					// The delete runs inside a batch edit so the input connection sees it as one
					// change.
					inputConnection.beginBatchEdit();
					editable.delete(max3, min);
					inputConnection.endBatchEdit();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sends the response code as a string under the billing category, labelled acknowledged code.
	 */
	public static void logAcknowledged(BillingResult result) {
		String str = "" + result.responseCode;
		AppHelper.logAnalyticsEvent("billing", "acknowledged code", str);
	}

	/**
	 * Returns a new array of i2 bytes copied from offset i. A range past the source end throws
	 * IndexOutOfBoundsException, and a negative i2 throws NegativeArraySizeException.
	 */
	@Override
	public byte[] copyRange(byte[] bArr, int i, int i2) {
		byte[] bArr2 = new byte[i2];
		System.arraycopy(bArr, i, bArr2, 0, i2);
		return bArr2;
	}

	@Override
	public void onRouteSelected(MenuBuilder menu, boolean z) {
	}

	@Override
	public void onReset() {
	}

	/**
	 * Skips a null artist, an empty name or "<various>". Otherwise it looks the artist up on
	 * Last.fm with autocorrect, reads its mbid, and asks fanart.tv for the first artistthumb URL.
	 * Returns null when skipped, when the Last.fm reply is null, or when JSON parsing fails.
	 * Returns an empty string when the reply parses but a later step finds nothing.
	 */
	@Override
	public String findArtistImageUrl(Artist artist) {
		String str = null;

		if (!(artist == null || TextUtils.isEmpty(artist.name) || "<various>".equals(artist.name))) {
			ArrayMap<String, String> arrayMap = new ArrayMap<>();
			arrayMap.put("artist", artist.name);
			String lastFmRes = HttpUtil.get("https://ws.audioscrobbler.com/2.0/?method=artist.getinfo&format=json&autocorrect=1&api_key=YOUR_LASTFM_API_KEY", arrayMap, null);

			if (lastFmRes != null) {
				try {
					JSONObject lastFmJson = new JSONObject(lastFmRes);
					if (lastFmJson.has("artist")) {
						String mbid = null;
						JSONObject artistJson = lastFmJson.getJSONObject("artist");

						if (artistJson.has("mbid")) {
							mbid = artistJson.getString("mbid");
						}

						if (!TextUtils.isEmpty(mbid)) {
							String fanartRes = HttpUtil.get("https://webservice.fanart.tv/v3/music/" + mbid + "?format=json&api_key=YOUR_FANART_API_KEY", null, null);

							if (fanartRes != null) {
								JSONObject fanartJson = new JSONObject(fanartRes);
								if (fanartJson.has("artistthumb")) {
									JSONArray artistThumbArray = fanartJson.getJSONArray("artistthumb");
									if (artistThumbArray != null && artistThumbArray.length() > 0) {
										JSONObject jsonObject = artistThumbArray.getJSONObject(0);
										if (jsonObject != null && jsonObject.has("url")) {
											String artistImageUrl = jsonObject.getString("url");
											if (!TextUtils.isEmpty(artistImageUrl)) {
												// Only the scheme prefix changes; a URL already on
												// https is returned as is.
												artistImageUrl = artistImageUrl.replace("http://", "https://");
												return artistImageUrl;
											}
										}
									}
								}
							}
						}
					}
					return "";
				} catch (JSONException e) {
					str = null;
				}
			}
		}
		return str;
	}

	@Override
	public String getDefaultImage() {
		return null;
	}

	/**
	 * Skips a null album, an empty name or artist, or artist "<various>", returning null.
	 * Otherwise it queries Last.fm album.getinfo with name and artist and passes the album's image
	 * array to pickImageUrl. A null reply or a JSON parsing failure also gives null, and a reply
	 * without an album gives an empty string.
	 */
	@Override
	public String findAlbumImageUrl(Album album) {
		String pickImageUrl = null;

		if (!(album == null || TextUtils.isEmpty(album.name) || TextUtils.isEmpty(album.artist) || "<various>".equals(album.artist))) {
			ArrayMap<String, String> arrayMap = new ArrayMap<>();
			arrayMap.put("album", album.name);
			arrayMap.put("artist", album.artist);
			String lastFmRes = HttpUtil.get("https://ws.audioscrobbler.com/2.0/?method=album.getinfo&format=json&autocorrect=1&api_key=YOUR_LASTFM_API_KEY", arrayMap, null);

			if (lastFmRes != null) {
				try {
					JSONObject lastFmJson = new JSONObject(lastFmRes);
					if (lastFmJson.has("album")) {
						JSONObject albumJson = lastFmJson.getJSONObject("album");

						if (albumJson.has("image")) {
							pickImageUrl = pickImageUrl(albumJson.getJSONArray("image"));
						}

						if (!(TextUtils.isEmpty(pickImageUrl) || pickImageUrl.contains(""))) {
							return pickImageUrl;
						}
					}
					return "";
				} catch (JSONException jSONException) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Logs a failed settings fetch with its exception and always returns null, so the failure goes
	 * no further than the log.
	 */
	@Override
	public Object onSettingsFetched(Task task) {
		if (!task.isSuccessful()) {
			Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
		}
		return null;
	}

	/**
	 * Kind 16 formats progress divided by 100 with the default locale. Every other kind appends a
	 * percent sign, so 42 becomes "42%".
	 */
	@Override
	public String formatPercent(int progress) {
		switch (this.kind) {
			case 16:
				return String.format(Locale.getDefault(), "", Float.valueOf(((float) progress) / 100.0f));
			default:
				return progress + "%";
		}
	}

	@Override
	public void onProgress(long j, String str) {
	}

	/**
	 * Applies the insets of type mask 2 as the view's whole padding, replacing what it had, and
	 * returns the insets unconsumed.
	 */
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		Insets insetsCompat = insets.getInsets(2);
		v.setPadding(insetsCompat.left, insetsCompat.top, insetsCompat.right, insetsCompat.bottom);
		return insets;
	}

	/**
	 * Flag 64 is GET_SIGNATURES; an unknown package name throws NameNotFoundException.
	 */
	public Signature[] getSigningSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(str, 64).signatures;
	}

	@Override
	public boolean canSelectRoute(MenuBuilder menu) {
		return false;
	}

	/**
	 * Adds the system-window insets to the passed padding in place before applying it. The bottom
	 * inset goes to bottom, and left and right go to start and end, swapped when layout direction
	 * is 1 (right-to-left). Example: left 10 and right 20 add 10 to start and 20 to end, or 20 and
	 * 10 in RTL. Top is not touched.
	 */
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
		padding.bottom += insets.getSystemWindowInsetBottom();
		boolean isRtl = view.getLayoutDirection() == 1;
		int b = insets.getSystemWindowInsetLeft();
		int c = insets.getSystemWindowInsetRight();
		int i = isRtl ? c : b;
		padding.start += i;
		padding.end += isRtl ? b : c;
		view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
		return insets;
	}

	/**
	 * Copies the registrar's components in order. Each component with a name is replaced by an
	 * otherwise identical component whose factory is a TracingComponentFactory wrapping the
	 * original. Unnamed components pass through as they are.
	 */
	public List registerComponents(ComponentRegistrar componentRegistrar) {
		ArrayList arrayList = new ArrayList();
		Iterator it = componentRegistrar.getComponents().iterator();
		while (it.hasNext()) {
			Component componentFactory = (Component) it.next();
			String str = componentFactory.name;
			if (str != null) {
				TracingComponentFactory delegate = new TracingComponentFactory(0, str, componentFactory);
				componentFactory = new Component(str, componentFactory.providedInterfaces, componentFactory.dependencies, componentFactory.instantiation, componentFactory.type, delegate, componentFactory.publishedEvents);
			}
			arrayList.add(componentFactory);
		}
		return arrayList;
	}

	/**
	 * Completes at once with TRUE without reading obj.
	 */
	@Override
	public Task sendCachedReports(Object obj) {
		return Tasks.forResult(Boolean.TRUE);
	}
}
