/*
 * Declares a pull-style byte source that reads into a slice of a caller-supplied array.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length);
}
