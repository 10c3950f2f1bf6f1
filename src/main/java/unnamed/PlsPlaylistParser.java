/*
 * Reads a pls file line by line and keeps only fileN=path entries, resolving each path through
 * FileUtils against the parent item's path. A failure on one line is logged and that line skipped;
 * a failure opening or reading the file is logged and ends parsing, and the songs read so far are
 * returned.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a pls playlist file.
 */
public abstract class PlsPlaylistParser
{
    /**
     * Matches lines such as File1=song.mp3 in any case; Title and Length entries do not match.
     */
    public static final Pattern FILE_LINE_PATTERN = Pattern.compile("file[0-9]+=.+", Pattern.CASE_INSENSITIVE);

    public static ImportedPlaylist parse(SelectableItem playlistInfo)
    {
        File file = playlistInfo.file;
        SelectableItem parent = playlistInfo.getParent();
        // Without a parent there is no base path, so null is returned rather than an empty
        // playlist.
        if (parent == null)
        {
            return null;
        }

        ImportedPlaylist playlist = new ImportedPlaylist();
        playlist.path = file.getPath();

        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null)
            {
                try
                {
                    line = line.trim();
                    if (line.length() == 0)
                    {
                        continue;
                    }

                    Matcher matcher = FILE_LINE_PATTERN.matcher(line);
                    if (!matcher.matches())
                    {
                        continue;
                    }

                    // A path containing '=' splits into more than two parts and is dropped.
                    String[] parts = line.split("=");
                    if (parts.length == 2)
                    {
                        String songPath = parts[1].trim();
                        if (!TextUtils.isEmpty(songPath))
                        {
                            songPath = FileUtils.resolvePlaylistSongPath(parent.file.getPath(), songPath);
                            if (!TextUtils.isEmpty(songPath))
                            {
                                playlist.songs.add(songPath);
                            }
                        }
                    }
                } catch (Exception e)
                {
                    Logger2.logError("Error when parsing song path " + line + " for playlist file " + playlist.path + ": " + e.getMessage(), null);
                }
            }
        } catch (Throwable e)
        {
            Logger2.logError("Error when reading pls playlist " + playlist.path + ": " + e.getMessage(), null);
        } finally
        {
            FileUtils.closeQuietly(reader);
        }

        return playlist;
    }
}
