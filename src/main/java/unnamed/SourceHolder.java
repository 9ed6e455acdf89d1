/*
 * Holds one SourceValue in a final field set at construction.
 */
package unnamed;

public final class SourceHolder {
    public final SourceValue source;

    public SourceHolder(SourceValue source) {
        this.source = source;
    }
}
