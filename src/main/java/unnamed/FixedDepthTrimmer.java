package unnamed;

/**
 * Trims a stack trace to at most maxDepth frames, keeping the top and the bottom halves
 * (MultiHolder.trim's fallback).
 */
public final class FixedDepthTrimmer {
    public final int maxDepth;

    public FixedDepthTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= maxDepth) {
            return elements;
        }
        int top = maxDepth / 2;
        int bottom = maxDepth - top;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(elements, 0, trimmed, 0, top);
        System.arraycopy(elements, elements.length - bottom, trimmed, top, bottom);
        return trimmed;
    }
}
