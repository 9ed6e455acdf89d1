/*
 * Wraps a protobuf lite message through ProtoMessageBase and exposes it as a ProtoReader.
 */
package unnamed;

import com.google.protobuf.ProtoMessageBase;

public final class ProtoMessageAdapter extends ProtoMessageBase implements ProtoReader {
    public ProtoMessageAdapter(com.google.protobuf.GeneratedMessageLite input) {
        super(input);
    }
}
