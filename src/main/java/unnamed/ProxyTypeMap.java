/*
 * Lookup table from Proxy.Type ordinal to a switch case: DIRECT is 1, HTTP is 2, and any other
 * type stays 0.
 */
package unnamed;

import java.net.Proxy;

// Ordinal lookup table used by switches over Proxy.Type
public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] map = new int[Proxy.Type.values().length];
        try {
            // A missing constant only leaves its slot at 0.
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
