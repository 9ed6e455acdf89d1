package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import unnamed.CowMergeOperationBuilder;
import unnamed.CowMergeOperationOrBuilder;
import unnamed.CowOperationType;
import unnamed.ExtentBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;
import unnamed.ValidatorKind;

public final class UpdateMetadata$CowMergeOperation extends GeneratedMessageLite implements CowMergeOperationOrBuilder {
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public static final int SRC_EXTENT_FIELD_NUMBER = 2;
    private UpdateMetadata$Extent srcExtent_;
    public static final int DST_EXTENT_FIELD_NUMBER = 3;
    private UpdateMetadata$Extent dstExtent_;
    public static final int SRC_OFFSET_FIELD_NUMBER = 4;
    private int srcOffset_;
    private static final UpdateMetadata$CowMergeOperation DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private UpdateMetadata$CowMergeOperation() {
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public CowOperationType getType() {
        CowOperationType result = CowOperationType.forNumber(this.type_);
        return null == result ? CowOperationType.COW_COPY : result;
    }

    public void setType(CowOperationType value) {
        this.type_ = value.value;
        this.bitField0_ |= 1;
    }

    private void clearType() {
        this.bitField0_ &= ~1;
        this.type_ = 0;
    }

    public boolean hasSrcExtent() {
        return (this.bitField0_ & 2) != 0;
    }

    public UpdateMetadata$Extent getSrcExtent() {
        return null == this.srcExtent_ ? UpdateMetadata$Extent.getDefaultInstance() : this.srcExtent_;
    }

    public void setSrcExtent(UpdateMetadata$Extent value) {
        value.getClass();
        this.srcExtent_ = value;
        this.bitField0_ |= 2;
    }

    private void mergeSrcExtent(UpdateMetadata$Extent value) {
        value.getClass();
        if (null != this.srcExtent_ && UpdateMetadata$Extent.getDefaultInstance() != this.srcExtent_) {
            ExtentBuilder builder = UpdateMetadata$Extent.newBuilder(this.srcExtent_);
            builder.mergeFrom(value);
            this.srcExtent_ = (UpdateMetadata$Extent) builder.buildPartial();
        } else {
            this.srcExtent_ = value;
        }
        this.bitField0_ |= 2;
    }

    private void clearSrcExtent() {
        this.srcExtent_ = null;
        this.bitField0_ &= ~2;
    }

    public boolean hasDstExtent() {
        return (this.bitField0_ & 4) != 0;
    }

    public UpdateMetadata$Extent getDstExtent() {
        return null == this.dstExtent_ ? UpdateMetadata$Extent.getDefaultInstance() : this.dstExtent_;
    }

    public void setDstExtent(UpdateMetadata$Extent value) {
        value.getClass();
        this.dstExtent_ = value;
        this.bitField0_ |= 4;
    }

    private void mergeDstExtent(UpdateMetadata$Extent value) {
        value.getClass();
        if (null != this.dstExtent_ && UpdateMetadata$Extent.getDefaultInstance() != this.dstExtent_) {
            ExtentBuilder builder = UpdateMetadata$Extent.newBuilder(this.dstExtent_);
            builder.mergeFrom(value);
            this.dstExtent_ = (UpdateMetadata$Extent) builder.buildPartial();
        } else {
            this.dstExtent_ = value;
        }
        this.bitField0_ |= 4;
    }

    private void clearDstExtent() {
        this.dstExtent_ = null;
        this.bitField0_ &= ~4;
    }

    public boolean hasSrcOffset() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getSrcOffset() {
        return this.srcOffset_;
    }

    private void setSrcOffset(int value) {
        this.bitField0_ |= 8;
        this.srcOffset_ = value;
    }

    private void clearSrcOffset() {
        this.bitField0_ &= ~8;
        this.srcOffset_ = 0;
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$CowMergeOperation parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$CowMergeOperation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$CowMergeOperation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CowMergeOperationBuilder newBuilder() {
        return (CowMergeOperationBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CowMergeOperationBuilder newBuilder(UpdateMetadata$CowMergeOperation prototype) {
        return (CowMergeOperationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // new mutable instance
            case 3: {
                return new UpdateMetadata$CowMergeOperation();
            }
            // new builder
            case 4: {
                return new CowMergeOperationBuilder(DEFAULT_INSTANCE);
            }
            // build message info
            case 2: {
                Object[] objects = new Object[] {"bitField0_", "type_", ValidatorKind.COW_OPERATION_TYPE, "srcExtent_", "dstExtent_", "srcOffset_"};
                String info = "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u180c\u0000\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u100b\u0003";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            // default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // parser, created lazily
            case 6: {
                Parser parser = PARSER;
                if (null == parser) {
                    synchronized (UpdateMetadata$CowMergeOperation.class) {
                        parser = PARSER;
                        if (null == parser) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // memoized "is initialized"
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new UpdateMetadata$CowMergeOperation();
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$CowMergeOperation.class, DEFAULT_INSTANCE);
    }
}
