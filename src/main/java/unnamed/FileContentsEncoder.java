/*
 * Writes a file-contents object to a DataEncoder as two fields: its filename under the "filename"
 * key and its contents under "contents".
 */
package unnamed;

import java.io.IOException;

public final class FileContentsEncoder implements ObjectEncoder {
  public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();
  public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.of("filename");
  public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.of("contents");

  @Override
  public final void encode(Object object, Object dataContext) throws IOException {
    FileContents contents = (FileContents) object;
    DataEncoder encoder = (DataEncoder) dataContext;
    // The object must really be a FileContentsValue, since only that type exposes the two fields;
    // any other FileContents fails this cast.
    FileContentsValue value = (FileContentsValue) contents;
    encoder.add(FILENAME_KEY, value.filename);
    encoder.add(CONTENTS_KEY, value.contents);
  }
}
