package unnamed;

/**
 * The screen that hosts the trimmer and takes its result; the trimmer's callbacks hand the
 * result back through it.
 */
public interface OnTrimVideoListener {
}
