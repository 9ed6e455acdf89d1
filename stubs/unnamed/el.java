// Stand-in for protobuf-javalite's GeneratedMessageLite.Builder under its minified name el, with mergeFrom as f and buildPartial as a.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public abstract class el extends GeneratedMessageLite.Builder {
    protected el(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public el f(GeneratedMessageLite message) {
        return (el) mergeFrom(message);
    }

    public GeneratedMessageLite a() {
        return buildPartial();
    }
}
