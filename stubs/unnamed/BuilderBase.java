// Stand-in for protobuf-javalite's GeneratedMessageLite.Builder under the name BuilderBase, open to the app's builders.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public abstract class BuilderBase extends GeneratedMessageLite.Builder {
    protected BuilderBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
