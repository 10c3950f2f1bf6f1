/*
 * Heuristic scorers that rate how well a byte buffer fits a text encoding. adjustScore,
 * scoreEscapes and scoreStream each return a value within 0..100. adjustScore nudges a running
 * score by one character. scoreEscapes counts ESC-introduced sequences from a table against stray
 * ESC bytes. scoreStream walks characters produced by the abstract readNext, which subclasses
 * implement to advance a shared ScoreState, and weighs invalid frames against characters above
 * 0xFF.
 */
package unnamed;

import java.util.Arrays;

public abstract class ContentScorer extends DatabaseLookup {
    /**
     * A zero code costs 10 points, Latin-1 codes 32..255 or a newline earn 10, and any other code
     * leaves the score as is; e.g. code 65 with score 95 gives 105, clamped to 100.
     */
    public static int adjustScore(int code, int score) {
        if (code == 0) {
            score -= 10;
        } else if ((code >= 32 && code <= 0xFF) || code == '\n') {
            score += 10;
        }

        if (score < 0) {
            return 0;
        }
        if (score > 100) {
            return 100;
        }
        return score;
    }

    /**
     * Only the first length bytes are scanned. Each ESC that starts one of the sequences is a hit,
     * and the scan jumps past it. An ESC that matches none is a miss.
     */
    public static int scoreEscapes(final int length, final byte[] data, final byte[][] sequences) {
        int i = 0;
        int positive = 0;
        int negative = 0;
        int shifts = 0;

        while (i < length) {
            boolean matched = false;

            // 27 is the ESC byte that starts an escape sequence.
            if (data[i] == 27) {
                for (byte[] sequence : sequences) {
                    // A sequence is tried only if enough bytes remain. Its first byte is never
                    // compared, since data[i] is already known to be ESC.
                    if (length - i >= sequence.length) {
                        boolean match = true;

                        for (int s = 1; s < sequence.length; s++) {
                            if (sequence[s] != data[i + s]) {
                                match = false;
                                break;
                            }
                        }

                        if (match) {
                            positive++;
                            // Adding length-1 here and then the i++ below lands on the byte just
                            // after the matched sequence.
                            i += sequence.length - 1;
                            matched = true;
                            break;
                        }
                    }
                }

                if (!matched) {
                    negative++;
                }
            }

            // After a match, i points at the sequence's last byte, which is not checked for shift
            // bytes.
            if (!matched) {
                byte c = data[i];

                // Shift-out (14) and shift-in (15) bytes count toward the mixed total.
                if (c == 14 || c == 15) {
                    shifts++;
                }
            }

            i++;
        }

        // With no hits at all, the buffer gets no credit for this encoding.
        if (positive == 0) {
            return 0;
        }

        // Example: 3 hits and 1 miss give (300-100)/4 = 50. With no shift bytes, mixed is 3, so
        // the penalty below is 20 and the result is 30.
        int score = (positive * 100 - negative * 100) / (negative + positive);

        int mixed = positive + shifts;

        // Fewer than five hits plus shift bytes counts as weak evidence, and each missing unit
        // costs 10 points.
        if (mixed < 5) {
            score -= (5 - mixed) * 10;
        }

        return score < 0 ? 0 : score;
    }

    /**
     * A new ScoreCalculator is created on each call around the caller-supplied state array and
     * buffer.
     */
    public static int scoreWith(DetectorState detector, int[] state, byte[] buf, byte b) {
        return new ScoreCalculator(state, buf).score(detector, b);
    }

    /**
     * Pulls characters until readNext returns false. consecutiveInvalidFrames actually counts
     * valid characters above 0xFF, while missedChars counts those of them found in highByteFlags.
     */
    public int scoreStream(DetectorState detector, int[] highByteFlags) {
        int totalChars = 0;
        int missedChars = 0;
        int consecutiveInvalidFrames = 0;
        int invalidFrames = 0;
        ScoreState state = new ScoreState();
        state.value = 0;
        state.offset = 0;
        state.invalid = false;
        state.finished = false;
        while (readNext(state, detector)) {
            int charValue = state.value;
            totalChars++;
            boolean invalidFrame = state.invalid;

            if (invalidFrame) {
                invalidFrames++;
            } else {
                // Masking to an unsigned long makes negative int values compare as large code
                // points.
                long character = charValue & 0xFFFFFFFFL;
                if (character > 0xFF) {
                    consecutiveInvalidFrames++;
                    // binarySearch requires highByteFlags sorted ascending. A non-negative index
                    // means the character is listed, and only then is missedChars incremented.
                    boolean flagged = Arrays.binarySearch(highByteFlags, (int) character) < 0;
                    if (!flagged) {
                        missedChars++;
                    }
                }
            }

            // Stops early once there are at least two invalid frames and they reach a fifth of the
            // high characters, e.g. 2 invalid against 10 high.
            if (invalidFrames >= 2 && invalidFrames * 5 >= consecutiveInvalidFrames) {
                return 0;
            }
        }

        // With no invalid frames and at most 10 high characters, the score is a low 10. This needs
        // some high character or at least 10 characters in total; otherwise the result is 0.
        if (consecutiveInvalidFrames <= 10 && invalidFrames == 0) {
            if (consecutiveInvalidFrames != 0 || totalChars >= 10) {
                return 10;
            }
        } else if (consecutiveInvalidFrames >= invalidFrames * 20) {
            double total = 90.0 / Math.log(consecutiveInvalidFrames / 4f);
            missedChars++;
            return Math.min((int) (Math.log(missedChars) * total + 10.0), 100);
        }

        return 0;
    }

    /**
     * scoreStream reads state.value and state.invalid after each true result and stops at the
     * first false.
     */
    public abstract boolean readNext(ScoreState state, DetectorState detector);
}
