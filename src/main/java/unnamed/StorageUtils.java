/*
 * Maps content, file and document URIs to file system paths and keeps a cache of removable,
 * non-primary storage volumes used for that mapping. getFilePath picks a strategy by scheme and
 * authority, querying the _data column through getDataColumn or rebuilding the path from a volume
 * found by label. The static volumesByPath map and the initialized flag are shared by all callers:
 * ensureVolumes fills them once through loadVolumes, which tries the platform StorageVolume API,
 * then hidden methods called by reflection, then the system storage_list XML.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves URIs to file paths and keeps a cache of the storage volumes found on the device.
 */
public abstract class StorageUtils {

  /**
   * Reads the _data column of the first row the resolver returns. A query or column failure
   * returns null at once, and a row whose column is null also returns null. Only when there is no
   * cursor or no row does it try the URI's encoded path, returning it if a file exists there.
   */
  public static String getDataColumn(
      Context context,
      Uri uri,
      String selection,
      String[] selectionArgs) {
    final String column = "_data";
    final String[] projection = { column };
    Cursor cursor = null;
    String res;
    try {
      cursor = context.getContentResolver().query(uri, projection,
          selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(column);
        res = cursor.getString(columnIndex);
        cursor.close();
        return res;
      }
    } catch (Throwable ignored) {
      if (cursor != null) cursor.close();
      return null;
    }
    // Reached only when the query gave no cursor or an empty one.
    if (cursor != null) cursor.close();

    try {
      res = uri.getEncodedPath();
      if (res != null) {
        File f = new File(res);
        // Fall back to the encoded path when it names an existing file
        if (f.exists()) return res;
      }
    } catch (Throwable ignored) {}
    return null;
  }

  /**
   * Retrieves the actual path of the file the provided URI refers to.
   *
   * @param context The current {@link Context}.
   * @param uri     The URI which refers to a local file.
   * @return The actual path of the file whose {@link Uri} is provided or null if the actual path
   * can't be determined.
   */
  public static String getFilePath(Context context, Uri uri) {
    // Each branch either returns a path or falls through to the final null. Any exception inside,
    // such as a media document id without a colon, is reported and also ends in null.
    try {
      // File URIs carry the path directly
      if ("file".equalsIgnoreCase(uri.getScheme()))
        return uri.getPath();
      // External storage documents: the volume is named at the start of the document id
      else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
        // For example, a document id of "primary:Download/a.txt" gives the volume "primary" and
        // the rest "Download/a.txt", which is taken after the volume name and colon in the decoded
        // last segment of the URI.
        String authDoc = URLDecoder.decode(uri.getLastPathSegment());
        // With no colon, or with a volume that is not found, no path is returned here and control
        // goes on to the checks below.
        if (authDoc.contains(":")) {
          String idd = authDoc.split(":")[0];
          String decoded = URLDecoder.decode(
              uri.toString().substring(uri.toString().lastIndexOf('/') + 1));
          // The one extra character skipped after the volume name is the colon.
          String rest = decoded.substring(decoded.indexOf(idd) + idd.length() + 1);
          if ("primary".equalsIgnoreCase(idd))
            return Environment.getExternalStorageDirectory() + "/" + rest;
          // Other volumes are matched by label: the volume UUID when loaded through the
          // StorageVolume API, the lowercased mount directory name when loaded by reflection or
          // XML.
          ExternalPath externalPath = findVolumeByLabel(context, idd);
          String volumeRoot = externalPath != null ? externalPath.path : null;
          if (!TextUtils.isEmpty(volumeRoot)) return volumeRoot + "/" + rest;
        }
      }
      // Document URIs from the downloads or media providers
      if (DocumentsContract.isDocumentUri(context, uri)) {
        if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
          String id = DocumentsContract.getDocumentId(uri);
          if (!TextUtils.isEmpty(id)) {
            // A raw: id carries a literal path after the prefix, e.g.
            // raw:/storage/emulated/0/Download/a.pdf gives /storage/emulated/0/Download/a.pdf.
            if (id.startsWith("raw:")) {
              return id.replaceFirst("raw:", "");
            }
            // Otherwise the id must be numeric and selects a row under public_downloads; a
            // non-numeric id returns null. An empty id reaches the final null.
            try {
              Uri contentUri = ContentUris.withAppendedId(
                  Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
              return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
              return null;
            }
          }
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
          String documentId = DocumentsContract.getDocumentId(uri);
          // The id has the form type:rowid. The row id is matched against _id in the media
          // collection chosen by the type, and any type but image, video or audio leaves
          // contentUri null.
          String[] documentIdSplit = documentId.split(":");
          String docType = documentIdSplit[0];
          Uri contentUri = null;
          switch (docType) {
            case "image":
              contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
              break;
            case "video":
              contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
              break;
            case "audio":
              contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
              break;
          }
          return getDataColumn(context, contentUri, "_id=?",
              new String[] { documentIdSplit[1] });
        }
      } else if ("com.sec.android.app.myfiles.FileProvider".equals(uri.getAuthority())) {
        // Samsung My Files provider
        String path = uri.toString();
        if (path.startsWith(
            "content://com.sec.android.app.myfiles.FileProvider/external/")) {
          // 60 is the length of the prefix tested above. For ABCD-1234/DCIM/a.jpg, offset is 9,
          // the label is ABCD-1234 and the result is that volume's path plus /DCIM/a.jpg. An empty
          // first segment or no slash gives no result.
          String volumePath = path.substring(60);
          int offset = volumePath.indexOf("/");
          ExternalPath externalPath;
          if (offset > 0 && (externalPath = findVolumeByLabel(context,
              volumePath.substring(0, offset))) != null && externalPath.path != null)
            return externalPath.path + volumePath.substring(offset);
        } else if (path.startsWith(
            "content://com.sec.android.app.myfiles.FileProvider/device_storage/")) {
          // 66 is the length of this prefix; the rest is taken as relative to the primary external
          // storage directory and returned only if that file exists.
          String volumePath = path.substring(66);
          File storage = Environment.getExternalStorageDirectory();
          if (storage != null) {
            String filePath = storage.getPath() + File.separator + volumePath;
            if (new File(filePath).exists()) return filePath;
          }
        }
      } else if ("content".equalsIgnoreCase(uri.getScheme())) {
        // getDataColumn already tries the encoded path, so the checks below run only when both
        // attempts failed.
        final String path = getDataColumn(context, uri, null, null);
        if (path != null) return path;
        String path2 = uri.getPath();
        if (path2 != null) {
          // Look for an absolute storage path inside the URI path
          int index = path2.indexOf("/storage");
          if (index >= 0) {
            String storagePath = path2.substring(index);
            File f = new File(storagePath);
            if (f.exists()) return storagePath;
          }
          index = path2.indexOf("/external");
          if (index >= 0) {
            // 9 is the length of /external, so /external/Download/a.txt leaves /Download/a.txt,
            // which is appended to the external storage root and returned if that file exists.
            path2 = path2.substring(index + 9);
            String root = Environment.getExternalStorageDirectory().getPath();
            File f = new File(root + path2);
            if (f.exists()) return root + path2;
          }
        }
      }
    } catch (Throwable t) {
      Logger2.reportException(t);
    }
    return null;
  }

  /**
   * Keyed by mount path, so a volume reported twice is stored once. Each loader skips volumes it
   * can tell are primary or non-removable.
   */
  public static final ConcurrentHashMap<String, ExternalPath>
      volumesByPath = new ConcurrentHashMap<>();
  /**
   * Set when loadVolumes finishes by any route; until then ensureVolumes loads on each call.
   */
  public static boolean initialized = false;

  /**
   * Exact, case-sensitive label match. With several matches, the first in map iteration order
   * wins, and an empty label returns null without loading volumes.
   */
  public static ExternalPath findVolumeByLabel(Context context, String label) {
    if (!TextUtils.isEmpty(label)) {
      ensureVolumes(context);
      for (ExternalPath volume : volumesByPath.values()) {
        if (label.equals(volume.label))
          return volume;
      }
    }
    return null;
  }

  /**
   * A string prefix test against each volume path; the first match in map iteration order is
   * returned.
   */
  public static ExternalPath findVolumeByPathPrefix(Context context, String path) {
    if (!TextUtils.isEmpty(path)) {
      ensureVolumes(context);
      for (ExternalPath volume : volumesByPath.values()) {
        if (volume.path != null && path.startsWith(volume.path))
          return volume;
      }
    }
    return null;
  }

  /**
   * Synchronized so concurrent first lookups load once. A null context skips loading and leaves
   * the cache unchanged.
   */
  public static synchronized void ensureVolumes(Context context) {
    if (!initialized && context != null) loadVolumes(context);
  }

  /**
   * Reads the mountPoint, primary and removable attributes of each storage tag in the platform's
   * storage_list XML resource. The label is the lowercased mount directory name, e.g. /mnt/sdcard2
   * gives sdcard2, and entries carry no description or StorageVolume.
   */
  public static void loadStorageListXml() {
    int id = Resources.getSystem().getIdentifier("storage_list", "xml", "android");
    if (id != 0) {
      XmlResourceParser xp = null;
      try {
        xp = Resources.getSystem().getXml(id);
        while (xp.getEventType() != XmlResourceParser.END_DOCUMENT) {
          if (xp.getEventType() == XmlResourceParser.START_TAG &&
              "storage".equals(xp.getName())) {
            String path = null;
            String removable = null;
            String primary = null;
            int i = 0;
            while (i < xp.getAttributeCount()) {
              String attr = xp.getAttributeName(i);
              if ("mountPoint".equals(attr)) {
                path = xp.getAttributeValue(i);
              } else if ("primary".equals(attr)) {
                primary = xp.getAttributeValue(i);
              } else if ("removable".equals(attr)) {
                removable = xp.getAttributeValue(i);
              }
              i++;
            }

            if (path != null) {
              String label = new File(path).getName().toLowerCase(Locale.ENGLISH);
              // keep only storage that is not marked non-removable or primary
              if (!"false".equals(removable) && !"true".equals(primary)) {
                volumesByPath.put(path, new ExternalPath(label, null, path, null));
              }
            }
          }
          xp.next();
        }
      } catch (Resources.NotFoundException e) {
        Logger2.logInfo("storage_list.xml resource can not be found.");
      } catch (Exception e) {
        Logger2.logError("Error when parsing storage_list.xml:", e);
      } finally {
        if (xp != null) xp.close();
      }
    } else Logger2.logInfo("storage_list.xml resource can not be found.");
  }

  /**
   * Calls StorageManager and StorageVolume methods by name. A volume lacking isRemovable or
   * isPrimary is kept. A missing getPath or any other failure is reported and returns false,
   * keeping entries already added. True means a non-empty list was walked, even if every volume
   * was skipped.
   */
  public static boolean loadVolumesViaReflection(Context context) {
    StorageManager sm = (StorageManager)
        context.getSystemService(Context.STORAGE_SERVICE);
    if (sm != null) {
      try {
        Method getList = sm.getClass().getMethod("getVolumeList");
        Object[] volumes = (Object[]) getList.invoke(sm);
        if (volumes != null && volumes.length != 0) {
          for (Object volume : volumes) {
            try {
              if (!(boolean) volume.getClass().getMethod("isRemovable").invoke(volume)) {
                continue;
              }
            } catch (NoSuchMethodException ignored) {}
            try {
              if ((boolean) volume.getClass().getMethod("isPrimary").invoke(volume)) {
                continue;
              }
            } catch (NoSuchMethodException ignored) {}
            String vPath = (String) volume.getClass().getMethod("getPath")
                .invoke(volume);
            String label = new File(vPath).getName().toLowerCase(Locale.ENGLISH);
            String userLabel = null;
            try {
              userLabel = (String) volume.getClass().getMethod("getUserLabel").invoke(volume);
            } catch (NoSuchMethodException ignored) {}
            volumesByPath.put(vPath, new ExternalPath(label, userLabel, vPath, null));
          }
          return true;
        }
      } catch (Throwable t) {
        Logger2.reportException(t);
      }
    }
    return false;
  }

  /**
   * Clears the cache and refills it from the newest source the OS level allows. From R on,
   * StorageVolume.getDirectory gives the path and an empty list gets no fallback. From N to Q,
   * getPath is called by reflection; an empty list or an exception falls back to reflection, then
   * XML. Below N only reflection and then XML are used.
   */
  public static void loadVolumes(Context context) {
    volumesByPath.clear();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StorageManager sm = (StorageManager) context
          .getSystemService(Context.STORAGE_SERVICE);
      if (sm != null) {
        try {
          List<StorageVolume> volumes = sm.getStorageVolumes();
          if (volumes.size() != 0) {
            for (Object volume : volumes) {
              StorageVolume vol = StorageVolumeCompat.asStorageVolume(volume);
              // The UUID becomes the label and the user-visible description the second field, with
              // the StorageVolume kept for canOpenVolumeIntent.
              if (StorageVolumeCompat.isPrimary(vol)) continue;
              if (!StorageVolumeCompat.isRemovable(vol)) continue;
              String label = StorageVolumeCompat.getUuid(vol);
              String description = StorageVolumeCompat.getDescription(vol, context);
              File volumeDirectory = StorageVolumeCompatR.getDirectory(vol);
              String path;
              // A volume without a directory is left out of the cache.
              if (volumeDirectory != null) {
                path = volumeDirectory.getPath();
                volumesByPath.put(path, new ExternalPath(label, description, path, vol));
              }
            }
          }
        } catch (Throwable t) {
          Logger2.reportException(t);
        }
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      StorageManager sm = (StorageManager) context
          .getSystemService(Context.STORAGE_SERVICE);
      if (sm != null) {
        try {
          List<StorageVolume> volumes = sm.getStorageVolumes();
          if (volumes.size() != 0) {
            for (Object volume : volumes) {
              StorageVolume vol = StorageVolumeCompat.asStorageVolume(volume);
              if (StorageVolumeCompat.isPrimary(vol)) continue;
              if (!StorageVolumeCompat.isRemovable(vol)) continue;
              String label = StorageVolumeCompat.getUuid(vol);
              String description = StorageVolumeCompat.getDescription(vol, context);
              String path = (String) vol.getClass().getMethod("getPath").invoke(vol);
              volumesByPath.put(path, new ExternalPath(label, description, path, vol));
            }
            // Only a non-empty list returns here; otherwise the fallbacks below run, after any
            // entries this loop added.
            initialized = true;
            return;
          }
        } catch (Throwable t) {
          Logger2.reportException(t);
        }
      }
      if (!loadVolumesViaReflection(context)) loadStorageListXml();
    } else if (!loadVolumesViaReflection(context)) loadStorageListXml();
    initialized = true;
  }

  /**
   * Checks whether the access intent of a known storage volume can be resolved. Always false
   * from Android 10 on.
   *
   * @param context The current context.
   * @return True when an activity can handle the access intent of a known volume.
   */
  public static boolean canOpenVolumeIntent(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      StorageVolume volume = null;
      // Takes the first cached entry holding a StorageVolume. Only entries from the StorageVolume
      // API carry one, so after a reflection or XML load this returns false. The cache is read as
      // it stands; ensureVolumes is not called.
      for (ExternalPath volumePath : volumesByPath.values()) {
        if (volumePath.volume != null) {
          volume = volumePath.volume;
          break;
        }
      }
      if (volume != null) {
        Intent intent = StorageVolumeCompat.createAccessIntent(volume);
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
      }
    }
    return false;
  }
}
