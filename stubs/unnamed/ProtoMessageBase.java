// Stand-in for protobuf-javalite's parser base under the name ProtoMessageAdapter extends.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.fl;

public abstract class ProtoMessageBase extends fl {
    protected ProtoMessageBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
