// Stand-in for XZ's BasicArrayCache under the name the files use: the shared cache that the property value "Basic" selects.
package unnamed;

public final class BasicByteArrayCache extends ByteArrayCache {
    public static final BasicByteArrayCache instance = new BasicByteArrayCache();
}
