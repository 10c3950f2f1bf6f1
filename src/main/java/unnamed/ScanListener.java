package unnamed;

/**
 * Marks the activity that runs library scans (MainActivity.startLibraryScan).
 */
public interface ScanListener {
}
