/*
 * Lyrics3v2 field body holding one album string: the string constructor stores it, the buffer
 * constructor fills it by reading, and the copy constructor hands the source to the parent.
 */
package unnamed;

import java.nio.ByteBuffer;

public class AlbumFrame extends org.jaudiotagger.tag.lyrics3.AbstractLyrics3v2FieldFrameBody {
   public AlbumFrame(String album) {
      this.setObjectValue("Album", album);
   }

   public AlbumFrame() {
   }

   public AlbumFrame(AlbumFrame frame) {
      super(frame);
   }

   public AlbumFrame(ByteBuffer buffer) throws org.jaudiotagger.tag.InvalidTagException {
      this.read(buffer);
   }

   @Override
   public final String getIdentifier() {
      return "";
   }

   @Override
   public final void setupObjectList() {
      // This key must stay equal to the "Album" key that the string constructor passes to
      // setObjectValue.
      this.objectList.add(new org.jaudiotagger.tag.datatype.StringSizeTerminated("Album", this));
   }
}
