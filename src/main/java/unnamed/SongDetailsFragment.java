/*
 * Dialog that lists a song's technical details as label and value rows. The caller must set song,
 * and may set the metadata fields, before onCreate runs; empty text fields show a dash.
 * formatInfoRow builds each row from a label resource and an HTML-escaped value. onCreate fills
 * the inflated layout and replaces the size placeholder with the real file size when the file
 * exists. It then installs the view and calls the base onCreate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draravel.omnia.model.Song;

import java.io.File;
import java.text.NumberFormat;
import java.util.concurrent.ConcurrentHashMap;

public final class SongDetailsFragment extends BaseDialog {
    /**
     * Null means unknown and is shown as a dash rather than yes or no.
     */
    public Boolean lossless;
    public String bitrate;
    public String bitDepth;
    public String format;
    public String sampleRate;
    /**
     * Must be non-null before onCreate. Its path drives the path, name and size rows.
     */
    public Song song;

    public SongDetailsFragment(Context context) {
        super(context);
    }

    /**
     * resId names the label string. A null value is concatenated as the text "null" rather than
     * being encoded.
     */
    public static Spanned formatInfoRow(int resId, Context context, String value) {
        // The value is escaped so that markup in file names or tags is shown as text.
        return Html.fromHtml(
                "" +
                        context.getResources().getString(resId) +
                        "" +
                        (value == null ? null : TextUtils.htmlEncode(value)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setTitle(StringResources.details);
        View content = LayoutInflater.from(this.getContext()).inflate(LayoutIds.info, null, false);
        TextView path = (TextView) content.findViewById(ViewIds.path);
        TextView name = (TextView) content.findViewById(ViewIds.name);
        TextView size = (TextView) content.findViewById(ViewIds.size);
        TextView format = (TextView) content.findViewById(ViewIds.format);
        TextView duration = (TextView) content.findViewById(ViewIds.duration);
        TextView bitrate = (TextView) content.findViewById(ViewIds.bitrate);
        TextView sampleRate = (TextView) content.findViewById(ViewIds.sample_rate);
        TextView bitDepth = (TextView) content.findViewById(ViewIds.bit_depth);
        TextView isLossless = (TextView) content.findViewById(ViewIds.lossless);
        final String songPath = this.song.path;
        final Context context = this.getContext();
        path.setText(formatInfoRow(StringResources.file_path, context, songPath));
        // The name is the part after the last slash. A path with no slash, or whose only slash is
        // at index 0, is shown whole; e.g. "/music/a.mp3" gives "a.mp3" but "/a.mp3" stays as is.
        int lastPathSeparatorIndex = song.path.lastIndexOf("/");
        final String songName =
                lastPathSeparatorIndex > 0 ?
                        song.path.substring(
                                lastPathSeparatorIndex + 1) :
                        song.path;
        final Context context0 = getContext();
        name.setText(formatInfoRow(StringResources.file_name, context0, songName));
        final String formattedDuration = AppUtils.formatDuration(this.song.duration);
        final Context context1 = getContext();
        duration.setText(formatInfoRow(StringResources.duration, context1, formattedDuration));
        // Size starts as a dash and is overwritten below only if the file exists on disk.
        final String songSize = "-";
        final Context context2 = getContext();
        size.setText(formatInfoRow(StringResources.size, context2, songSize));
        final String formatText = TextUtils.isEmpty(this.format) ? "-" : this.format;
        final Context context3 = getContext();
        format.setText(formatInfoRow(StringResources.format, context3, formatText));
        final String bitrateText = TextUtils.isEmpty(this.bitrate) ? "-" : this.bitrate;
        final Context context4 = getContext();
        bitrate.setText(formatInfoRow(StringResources.bitrate, context4, bitrateText));
        final String sampleRateText = TextUtils.isEmpty(this.sampleRate) ? "-" : this.sampleRate;
        final Context context5 = getContext();
        sampleRate.setText(formatInfoRow(StringResources.sample_rate, context5, sampleRateText));

        final String bitDepthText = TextUtils.isEmpty(this.bitDepth) ? "-" : this.bitDepth;
        final Context context6 = getContext();
        bitDepth.setText(formatInfoRow(StringResources.bit_depth, context6, bitDepthText));
        // The yes or no string is looked up only when the flag is known.
        final String lossless = this.lossless != null ?
                this.getContext().getString(this.lossless ? StringResources.yes : StringResources.no) :
                "-";
        final Context context7 = getContext();
        isLossless.setText(formatInfoRow(StringResources.lossless, context7, lossless));
        getContext();
        final String songPath0 = this.song.path;
        final ConcurrentHashMap cache = StorageUtils.volumesByPath;
        final File file = new File(songPath0);
        if (file.exists()) {
            Context context8 = getContext();
            final NumberFormat sizeFormat = AppUtils.twoDecimalFormat;
            // Each step divides by 1024 but the unit changes only at 1000. For example, 5,242,880
            // bytes is 5120 KB and shows as 5 in megabytes. 2,000,000,000 bytes passes 1000 MB and
            // shows as about 1.86 in gigabytes.
            final double kilobytes = file.length() / 1024.0;
            final String songSize0;
            if (kilobytes >= 1000.0) {
                final double megabytes = kilobytes / 1024.0;
                songSize0 = megabytes >= 1000.0 ? sizeFormat.format(megabytes / 1024.0) + "" : sizeFormat.format(megabytes) + "";
            } else {
                songSize0 = sizeFormat.format(kilobytes) + "";
            }
            size.setText(formatInfoRow(StringResources.size, context8, songSize0));
        }
        setDialogView(content);
        super.onCreate(savedInstanceState);
    }
}
