package unnamed;

/**
 * Reads the given input as a ProtoReader through ProtoMessageBase; adds nothing else.
 */
public final class ProtoMessageAdapter extends ProtoMessageBase implements ProtoReader {
    public ProtoMessageAdapter(com.google.protobuf.D input) {
        super(input);
    }
}
