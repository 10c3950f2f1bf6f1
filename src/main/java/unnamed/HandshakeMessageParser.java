/*
 * Parser for HANDSHAKE messages: it checks the markers around a two-byte body, discards that body,
 * and builds a HandshakeMessage from the length and value passed in.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

public final class HandshakeMessageParser extends ParserBase {
   public static final ProtocolType[] types = {ProtocolType.HANDSHAKE};

   @Override
   public final ProtocolType[] getTypes() {
      // Returns a copy, so callers cannot alter the shared types array.
      return (ProtocolType[])types.clone();
   }

   @Override
   public final MessageBase parseMessage(long length, BigInteger value, ByteReader data) throws IOException {
      StreamUtils.validateStart(data);
      // the two bytes between the start and end markers are skipped
      data.read();
      data.read();
      StreamUtils.validateEnd(data);
      return new HandshakeMessage(ProtocolType.HANDSHAKE, length, value);
   }

   public HandshakeMessageParser(ArrayList list, boolean flag) {
      super(list, flag);
   }
}
