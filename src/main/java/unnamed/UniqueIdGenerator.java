/*
 * Builds an identifier from the current time, a process-wide counter and the process id, plus a
 * hash of the application identifier, and stores it in the static uniqueId returned by toString.
 * Each new instance overwrites the value seen by earlier ones.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueIdGenerator {
  public static String uniqueId;
  public static final AtomicLong sequence = new AtomicLong(0);

  public UniqueIdGenerator(ApplicationInfoProvider generatedComponent) {
    long epochSeconds = new Date().getTime();
    // Splits the millisecond clock; for example, 1234567 becomes 1234 seconds and 567 ms, stored
    // as bytes 0x02 0x37.
    long millis = epochSeconds % 1000;
    epochSeconds /= 1000;

    ByteBuffer timeBuffer = ByteBuffer.allocate(4);
    timeBuffer.putInt((int) epochSeconds);
    timeBuffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) timeBuffer).position(0);
    byte[] timeArr = timeBuffer.array();

    byte[] millisArr = toTwoBytes(millis);
    long seqVal = sequence.incrementAndGet();
    byte[] seqArr = toTwoBytes(seqVal);

    short pid = Integer.valueOf(Process.myPid()).shortValue();
    byte[] pidArr = toTwoBytes(pid);

    byte[] sessionInfo = new byte[] {
        timeArr[0],
        timeArr[1],
        timeArr[2],
        timeArr[3],
        millisArr[0],
        millisArr[1],
        seqArr[0],
        seqArr[1],
        pidArr[0],
        pidArr[1]
    };

    String hashedIdentifier = LyricsUtils.hashString(generatedComponent.getApplicationInfo().identifier);

    String sessionHex = LyricsUtils.toHexString(sessionInfo);
    // Uses the first 20 hex characters of the 10 session bytes and the first 12 characters of the
    // hash, and upper-cases with Locale.US so the device locale can't change the letters.
    uniqueId = String.format(Locale.US, "", sessionHex.substring(0, 12), sessionHex.substring(12, 16), sessionHex.subSequence(16, 20), hashedIdentifier.substring(0, 12))
        .toUpperCase(Locale.US);
  }

  /**
   * Keeps only the low 16 bits in big-endian order, so a counter value of 65537 yields 0x00 0x01.
   */
  public static byte[] toTwoBytes(long val) {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.putShort((short) val);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) buffer).position(0);
    return buffer.array();
  }

  @Override
  public final String toString() {
    return uniqueId;
  }
}
