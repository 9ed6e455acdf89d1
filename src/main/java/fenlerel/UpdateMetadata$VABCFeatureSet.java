package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import unnamed.ProtoMessage;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * Virtual A/B compression features: optional bool threaded = 1, optional bool batch_writes = 2.
 */
public final class UpdateMetadata$VABCFeatureSet extends GeneratedMessageLite {
    private int bitField0_;
    private boolean threaded_;
    private boolean batchWrites_;

    private UpdateMetadata$VABCFeatureSet() {
    }

    public static ProtoMessage newBuilder(UpdateMetadata$VABCFeatureSet prototype) {
        return (ProtoMessage) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1007\u0000\u0002\u1007\u0001",
                        new Object[]{"bitField0_", "threaded_", "batchWrites_"});
            case 3:
                return new UpdateMetadata$VABCFeatureSet();
            case 4:
                return new ProtoMessage(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return new ProtoMessageAdapter(DEFAULT_INSTANCE);
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static final UpdateMetadata$VABCFeatureSet DEFAULT_INSTANCE = new UpdateMetadata$VABCFeatureSet();

    static {
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$VABCFeatureSet.class, DEFAULT_INSTANCE);
    }

    public static UpdateMetadata$VABCFeatureSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
