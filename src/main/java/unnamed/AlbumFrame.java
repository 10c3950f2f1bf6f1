package unnamed;

import java.nio.ByteBuffer;

public class AlbumFrame extends AbstractFrame {
   public AlbumFrame(String album) {
      this.setTextContent("Album", album);
   }

   public AlbumFrame() {
   }

   public AlbumFrame(AlbumFrame frame) {
      super(frame);
   }

   public AlbumFrame(ByteBuffer buffer) throws InvalidDataException {
      this.readFrom(buffer);
   }

   @Override
   public final String getIdentifier() {
      return "";
   }

   @Override
   public final void addFrames() {
      this.frames.add(new FrameBody("Album", this));
   }
}
