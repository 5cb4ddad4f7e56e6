/*
 * Immutable pair of an enabled flag and the version copied from a LoadResult at construction; a
 * null loadResult throws a NullPointerException.
 */
package app.consent;

public final class ConsentState {
    public final boolean enabled;
    public final int version;

    public ConsentState(boolean enabled, result.LoadResult loadResult) {
        this.enabled = enabled;
        this.version = loadResult.version;
    }
}
