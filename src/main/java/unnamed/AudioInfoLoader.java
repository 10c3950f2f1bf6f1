/*
 * Gathers a song's sample rate, codec, bitrate, bit depth and lossless flag on a background
 * thread, then shows them in one of two ways chosen by the constructor. Mode 0 fills a
 * SongDetailsFragment dialog. Mode 1 writes a single line of text into a TextView, plus an
 * optional USB DAC label. The superclass's loadFormat fills audioFile, apeFile or mediaFormat, and
 * doInBackground reads whichever one is set, in that order. Where values are still missing, it
 * falls back to tag properties and then to the file extension. The bitDepth and lossless fields
 * hold results in mode 0 but WeakReferences to the views in mode 1, so every cast on them depends
 * on the mode.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draravel.omnia.model.Song;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioHeader;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class AudioInfoLoader extends AudioInfoTask {
    /**
     * Set only by the constructors, to 0 or 1. It picks the branch in each lifecycle method.
     */
    public final int mode;

    public String bitrate;
    // in mode 1 holds a weak reference to the info text view
    public Object bitDepth;
    public String sampleRate;
    public String codec;
    // in mode 1 holds a weak reference to the optional USB DAC text view
    public Object lossless;

    /**
     * Mode 1 constructor. The views are held weakly so the task does not keep them alive. When dac
     * is null, lossless stays null, which later tells onPostExecute to append the DAC text to the
     * main line instead.
     */
    public AudioInfoLoader(Context context, TextView textView, TextView dac, Song song) {
        super(context, song, 10);
        this.mode = 1;
        this.bitDepth = new WeakReference<>(textView);
        if (dac != null) {
            this.lossless = new WeakReference<>(dac);
        }
    }

    /**
     * Mode 0 constructor. The mode argument is only forwarded to the superclass; this.mode is
     * always 0 here.
     */
    public AudioInfoLoader(Context context, Song song, int mode) {
        super(context, song, mode);
        this.mode = 0;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 1: {
                super.onPreExecute();
                // Clears and hides the views while loading, so stale text from a previous song is
                // not shown. Both references may already have been cleared.
                final TextView textView = (TextView) ((WeakReference) bitDepth).get();
                if (textView != null) {
                    textView.setText("");
                    textView.setVisibility(View.INVISIBLE);
                }

                TextView dac = lossless == null ? null : (TextView) ((WeakReference) lossless).get();
                if (dac != null) {
                    dac.setText("");
                    dac.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default: {
                super.onPreExecute();
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                // Afterwards at most one of audioFile, apeFile and mediaFormat is used, checked in
                // that priority order.
                super.loadFormat();

                if (audioFile != null) {
                    AudioFile file = audioFile;
                    AudioHeader info = file.getAudioHeader();
                    int rate = info.getSampleRateAsNumber();
                    // Rates outside 1 to 768000 Hz are treated as unreadable and leave sampleRate
                    // null, so the tag fallback below can fill it.
                    if (rate > 0 && rate <= 768000) {
                        this.sampleRate = AppUtils.formatKilohertz(rate);
                    }

                    final String format = info.getFormat();
                    if (!TextUtils.isEmpty(format)) {
                        this.codec = format;
                    }

                    final String bitrate = info.getBitRate();
                    // Rejects an empty value, the literal "0" and the literal "null". For example,
                    // a header bitrate of "320" is stored as 320 joined with "kbps".
                    if (!TextUtils.isEmpty(bitrate) && !TextUtils.equals("0", bitrate) && !"null".equals(bitrate)) {
                        this.bitrate = StringUtils.concat(bitrate, "kbps");
                    }

                    final int bp = info.getBitsPerSample();
                    if (bp > 0) {
                        this.bitDepth = bp + "-bit";
                    }

                    // Here lossless is always set to a Boolean, so the extension check further
                    // down does not apply to this source.
                    this.lossless = info.isLossless();
                } else if (apeFile != null) { // ape file
                    this.codec = "Monkey's Audio";

                    final int bitrate = ((ApeHeader) apeFile.header).bitRate;
                    if (bitrate > 0) {
                        this.bitrate = bitrate + " " + "kbps";
                    }

                    final int sampleRate = ((ApeHeader) apeFile.header).sampleRate;
                    if (sampleRate > 0) {
                        this.sampleRate = AppUtils.formatKilohertz(sampleRate);
                    }

                    final int bitDepth = ((ApeHeader) apeFile.header).bitsPerSample;
                    if (bitDepth > 0) {
                        this.bitDepth = bitDepth + "-bit";
                    }

                    lossless = true;
                } else if (mediaFormat != null) {
                    // Values default to 0 so that keys missing from the MediaFormat are skipped by
                    // the positive checks below.
                    int bitrate = 0, sampleRate = 0, bitDepth = 0;
                    if (mediaFormat.containsKey("bitrate")) {
                        bitrate = mediaFormat.getInteger("bitrate"); // bps
                    }

                    if (mediaFormat.containsKey("sample-rate")) {
                        sampleRate = mediaFormat.getInteger("sample-rate");
                    }

                    if (mediaFormat.containsKey("bits-per-sample")) {
                        bitDepth = mediaFormat.getInteger("bits-per-sample");
                    }

                    if (bitrate > 0) {
                        this.bitrate = AppUtils.formatCount(bitrate);
                    }

                    if (sampleRate > 0) {
                        this.sampleRate = AppUtils.formatKilohertz(sampleRate);
                    }

                    if (bitDepth > 0) {
                        this.bitDepth = bitDepth + "-bit";
                    }

                    String mime = mediaFormat.getString("mime");
                    if (!TextUtils.isEmpty(mime)) {
                        this.codec = mime;
                        // Only an Opus mime marks the file as lossy. Any other mime leaves
                        // lossless null.
                        if (mime.contains("opus")) {
                            lossless = false;
                        }
                    }

                }

                // The tag fallback runs when either bitrate or sample rate is still empty. It can
                // replace a value that is already set if the props value is positive.
                if (TextUtils.isEmpty(bitrate) || TextUtils.isEmpty(sampleRate)) {
                    TagAudioProps props = AudioInfoTask.readAudioProperties(song.path);
                    if (props != null) {
                        if (props.sampleRate > 0) {
                            sampleRate = AppUtils.formatKilohertz(props.sampleRate);
                        }

                        if (props.bitRate > 0) {
                            this.bitrate = AppUtils.formatCount(props.bitRate);
                        }
                    }
                }

                String extension = AppUtils.getExtension(song.path);
                // When no codec was found, the extension names known formats. Otherwise the codec
                // falls back to the mime type derived from the path, which may itself be empty.
                if (TextUtils.isEmpty(codec)) {
                    if ("alac".equals(extension)) {
                        this.codec = "Apple Lossless";
                    } else if ("umx".equals(extension) || "xm".equals(extension) || "it".equals(extension)
                            || "s3m".equals(extension) || "mod".equals(extension) || "mtm".equals(extension)) {
                        this.codec = "MOD Music";
                    } else if ("mo3".equals(extension)) {
                        this.codec = "MO3 Music";
                    } else if ("mp1".equals(extension)) {
                        this.codec = "MPEG-1 Audio Layer I";
                    } else {
                        this.codec = AppUtils.getMimeType(song.path, null);
                    }
                }

                // Only fills lossless when no source decided it, and only for these three
                // extensions.
                if (lossless == null && ("alac".equals(extension) || "tta".equals(extension) || "wv".equals(extension))) {
                    lossless = true;
                }
                break;
            }
            default: {
                // Mode 1 path. It normalizes codec names to short upper-case labels and never
                // touches bitDepth or lossless, because those hold the view references.
                super.loadFormat();

                if (audioFile != null) {
                    AudioFile file = audioFile;
                    AudioHeader info = file.getAudioHeader();
                    int rate = info.getSampleRateAsNumber();
                    if (rate > 0 && rate <= 768000) {
                        this.sampleRate = AppUtils.formatKilohertz(rate);
                    }

                    String format = info.getFormat();
                    // normalizeCodec turns the header format into a short label, for example
                    // "FLAC" from a format string that starts with "flac ".
                    this.codec = normalizeCodec(song.path, format);

                    final String bitrate = info.getBitRate();
                    if (!TextUtils.isEmpty(bitrate) && !TextUtils.equals("0", bitrate) && !"null".equals(bitrate)) {
                        this.bitrate = StringUtils.concat(bitrate, "kbps");
                    }
                } else if (apeFile != null) {
                    final int sampleRate = ((ApeHeader) apeFile.header).sampleRate;
                    if (sampleRate > 0) {
                        this.sampleRate = AppUtils.formatKilohertz(sampleRate);
                    }
                    this.codec = "APE";

                    final int bitrate = ((ApeHeader) apeFile.header).bitRate;
                    if (bitrate > 0) {
                        this.bitrate = bitrate + "kbps";
                    }
                } else if (mediaFormat != null) {
                    int bitrate = 0, sampleRate = 0;
                    if (mediaFormat.containsKey("bitrate")) {
                        bitrate = mediaFormat.getInteger("bitrate"); // bps
                    }

                    if (mediaFormat.containsKey("sample-rate")) {
                        sampleRate = mediaFormat.getInteger("sample-rate");
                    }

                    String mime = mediaFormat.getString("mime");
                    this.codec = normalizeCodec(song.path, mime);

                    if (sampleRate > 0) {
                        this.sampleRate = AppUtils.formatKilohertz(sampleRate);
                    }

                    if (bitrate > 0) {
                        this.bitrate = AppUtils.formatCount(bitrate);
                    }
                }

                if (TextUtils.isEmpty(bitrate) || TextUtils.isEmpty(sampleRate)) {
                    TagAudioProps props = AudioInfoTask.readAudioProperties(song.path);
                    if (props != null) {
                        if (props.sampleRate > 0) {
                            sampleRate = AppUtils.formatKilohertz(props.sampleRate);
                        }

                        if (props.bitRate > 0) {
                            this.bitrate = AppUtils.formatCount(props.bitRate);
                        }
                    }
                }

                // Last fallback for the codec. The path's mime is normalized if present; otherwise
                // the upper-cased extension is used, for example "OPUS" for an .opus path.
                if (TextUtils.isEmpty(this.codec)) {
                    String mime = AppUtils.getMimeType(song.path, null);
                    if (TextUtils.isEmpty(mime)) {
                        String extension = AppUtils.getExtension(song.path);
                        if (!TextUtils.isEmpty(extension)) {
                            codec = extension.toUpperCase(Locale.ENGLISH);
                        }
                    } else {
                        this.codec = normalizeCodec(song.path, mime);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                // The dialog is shown only if the Context has not been collected.
                Context context = (Context) contextRef.get();
                if (context != null) {
                    SongDetailsFragment detailsFragment = new SongDetailsFragment(context);
                    detailsFragment.song = song;
                    detailsFragment.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.ok), (android.content.DialogInterface.OnClickListener) null);
                    detailsFragment.format = codec;
                    detailsFragment.bitrate = bitrate;
                    detailsFragment.sampleRate = sampleRate;
                    // In mode 0 these fields hold a String and a Boolean or stay null, so the
                    // casts match what doInBackground stored.
                    detailsFragment.bitDepth = (String) bitDepth;
                    detailsFragment.lossless = (Boolean) lossless;
                    detailsFragment.show();
                }
                break;
            }
            default: {
                super.onPostExecute((Void) result);

                // In mode 1 the fields still hold the WeakReferences set in the constructor.
                TextView textView = (TextView) ((WeakReference) bitDepth).get();
                TextView dac = lossless == null ? null : (TextView) ((WeakReference) lossless).get();

                if (textView != null) {
                    StringBuilder sb = new StringBuilder();
                    // Builds a line such as "<rate> FLAC 1411kbps", skipping any empty part.
                    appendPart(sb, sampleRate);
                    appendPart(sb, codec);
                    appendPart(sb, bitrate);

                    // On API 34 and above, DAC info is shown only when a USB device reports a
                    // maximum rate above 48000 Hz. The label displays the device's current
                    // sampleRate. It goes in the separate view if there is one, otherwise it is
                    // appended after " | ".
                    if (Build.VERSION.SDK_INT >= 34) {
                        AudioFeature usbDevice = BassPlayer.usbDevice;
                        if (null != usbDevice && usbDevice.maxSampleRate > 48000) {
                            if (dac != null) {
                                dac.setText("USB DAC: " + AppUtils.formatKilohertz(usbDevice.sampleRate));
                                dac.setVisibility(View.VISIBLE);
                            } else {
                                sb.append(" | USB DAC: ");
                                sb.append(AppUtils.formatKilohertz(BassPlayer.usbDevice.sampleRate));
                            }
                        }
                    }
                    textView.setText(sb);
                    textView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Adds a single space separator only between non-empty parts, so null or empty values leave no
     * gaps or leading space.
     */
    public static void appendPart(StringBuilder builder, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(value);
        }
    }

    /**
     * Reduces a mime type or format string to an upper-case codec label. It takes the text after
     * the last '/', maps aliases, drops an "x-" prefix, then cuts at the first '-'. Examples:
     * "audio/x-ms-wma" becomes "wma" and then "WMA"; "audio/mpeg" with an .mp3 path gives "MP3". A
     * null or empty input is returned unchanged.
     */
    public static String normalizeCodec(String path, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }

        mimeType = mimeType.toLowerCase(Locale.ENGLISH);
        int index = mimeType.lastIndexOf("/");
        if (index >= 0) {
            mimeType = mimeType.substring(index + 1);
        }

        // handle codec aliases
        if ("mp4a-latm".equals(mimeType)) {
            String extension = AppUtils.getExtension(path);
            if (TextUtils.isEmpty(extension)) {
                extension = "mp4a";
            }
            mimeType = extension;
        }
        if ("x-ms-wma".equals(mimeType)) {
            mimeType = "wma";
        }
        if (mimeType.startsWith("ogg vorbis")) {
            mimeType = "ogg";
        }
        if (mimeType.startsWith("flac ")) {
            mimeType = "flac";
        }
        if (mimeType.startsWith("x-")) {
            mimeType = mimeType.substring(2);
        }

        // Keeps only the part before the first dash, for example "amr-wb" becomes "amr".
        index = mimeType.indexOf("-");
        if (index >= 0) {
            mimeType = mimeType.substring(0, index);
        }

        // "mpeg" is refined by extension only for mp3, m4a and m4b; any other extension stays
        // "MPEG".
        if ("mpeg".equals(mimeType)) {
            String extension = AppUtils.getExtension(path);

            if ("mp3".equals(extension)) {
                mimeType = "mp3";
            }
            if ("m4a".equals(extension)) {
                mimeType = "m4a";
            }
            if ("m4b".equals(extension)) {
                mimeType = "m4b";
            }
        } else if ("g711".equals(mimeType)) {
            mimeType = "pcm";
        }

        return mimeType.toUpperCase(Locale.ENGLISH);
    }
}
