package fenlerel;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import unnamed.ProtoMessage;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.SignatureOrBuilder;

/**
 * Holder of the Signature message of the update metadata.
 */
public final class UpdateMetadata$Signatures {
    private UpdateMetadata$Signatures() {
    }

    /**
     * optional uint32 version = 1, optional bytes data = 2, optional fixed32 unpadded_signature_size = 3.
     */
    public static final class Signature extends GeneratedMessageLite implements SignatureOrBuilder {
        private int bitField0_;
        private int version_;
        private ByteString data_ = ByteString.EMPTY;
        private int unpaddedSignatureSize_;

        private Signature() {
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u100a\u0001\u0003\u1006\u0002",
                            new Object[]{"bitField0_", "version_", "data_", "unpaddedSignatureSize_"});
                case 3:
                    return new Signature();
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

        private static final Signature DEFAULT_INSTANCE = new Signature();

        static {
            GeneratedMessageLite.registerDefaultInstance(Signature.class, DEFAULT_INSTANCE);
        }
    }
}
