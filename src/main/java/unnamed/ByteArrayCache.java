/*
 * Picks one process-wide byte array cache when the class loads, based on a system property. By
 * default it is a plain instance that allocates a new array on every request and ignores releases;
 * "Basic" selects BasicByteArrayCache's shared instance instead.
 */
package unnamed;

public class ByteArrayCache {
    public static volatile ByteArrayCache shared;

    static {
        ByteArrayCache dummyCache = new ByteArrayCache();

        String name = System.getProperty("org.tukaani.xz.ArrayCache");
        if (name == null) {
            name = "Dummy";
        }

        if (name.equals("Basic")) {
            shared = BasicByteArrayCache.instance;
        } else if (name.equals("Dummy")) {
            shared = dummyCache;
        } else {
            // Any other property value fails class initialization with an Error, so every later
            // use of the class fails too.
            throw new Error("Unsupported value '" + name
                    + "' in the system property org.tukaani.xz.ArrayCache. Supported values: Dummy, Basic");
        }
    }

    public byte[] allocate(int size) {
        return new byte[size];
    }

    public void release(byte[] array) {
    }
}
