package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import unnamed.ExtentOrBuilder;
import unnamed.InstallOperationBuilder;
import unnamed.InstallOperationOrBuilder;
import com.google.protobuf.InvalidProtocolBufferException;
import unnamed.ListUtil;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.OperationType;
import unnamed.OperationTypeVerifier;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal.ProtobufList;

public final class UpdateMetadata$InstallOperation extends GeneratedMessageLite implements InstallOperationOrBuilder {
    private static final UpdateMetadata$InstallOperation DEFAULT_INSTANCE;
    public static final int DATA_LENGTH_FIELD_NUMBER = 3;
    public static final int DATA_OFFSET_FIELD_NUMBER = 2;
    public static final int DATA_SHA256_HASH_FIELD_NUMBER = 8;
    public static final int DST_EXTENTS_FIELD_NUMBER = 6;
    public static final int DST_LENGTH_FIELD_NUMBER = 7;
    private static volatile Parser PARSER;
    public static final int SRC_EXTENTS_FIELD_NUMBER = 4;
    public static final int SRC_LENGTH_FIELD_NUMBER = 5;
    public static final int SRC_SHA256_HASH_FIELD_NUMBER = 9;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int bitField0_;
    private long dataLength_;
    private long dataOffset_;
    private ByteString dataSha256Hash_;
    private ProtobufList dstExtents_;
    private long dstLength_;
    private byte memoizedIsInitialized;
    private ProtobufList srcExtents_;
    private long srcLength_;
    private ByteString srcSha256Hash_;
    private int type_;

    static {
        UpdateMetadata$InstallOperation defaultInstance = new UpdateMetadata$InstallOperation();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$InstallOperation.class, defaultInstance);
    }

    private UpdateMetadata$InstallOperation() {
        memoizedIsInitialized = (byte) 2;
        srcExtents_ = emptyProtobufList();
        dstExtents_ = emptyProtobufList();
        ByteString byteString = ByteString.EMPTY;
        dataSha256Hash_ = byteString;
        srcSha256Hash_ = byteString;
    }

    private void addAllDstExtents(Iterable<? extends UpdateMetadata$Extent> iterable) {
        ensureDstExtentsIsMutable();
        ListUtil.addAll(iterable, this.dstExtents_);
    }

    private void addAllSrcExtents(Iterable<? extends UpdateMetadata$Extent> iterable) {
        ensureSrcExtentsIsMutable();
        ListUtil.addAll(iterable, this.srcExtents_);
    }

    public void addDstExtents(UpdateMetadata$Extent value) {
        value.getClass();
        ensureDstExtentsIsMutable();
        this.dstExtents_.add(value);
    }

    private void addDstExtents(int index, UpdateMetadata$Extent value) {
        value.getClass();
        ensureDstExtentsIsMutable();
        this.dstExtents_.add(index, value);
    }

    private void addSrcExtents(UpdateMetadata$Extent value) {
        value.getClass();
        ensureSrcExtentsIsMutable();
        this.srcExtents_.add(value);
    }

    private void addSrcExtents(int index, UpdateMetadata$Extent value) {
        value.getClass();
        ensureSrcExtentsIsMutable();
        this.srcExtents_.add(index, value);
    }

    private void clearDataLength() {
        this.bitField0_ &= -5;
        this.dataLength_ = 0;
    }

    private void clearDataOffset() {
        this.bitField0_ &= -3;
        this.dataOffset_ = 0;
    }

    private void clearDataSha256Hash() {
        this.bitField0_ &= -33;
        this.dataSha256Hash_ = getDefaultInstance().getDataSha256Hash();
    }

    private void clearDstExtents() {
        this.dstExtents_ = emptyProtobufList();
    }

    private void clearDstLength() {
        this.bitField0_ &= -17;
        this.dstLength_ = 0;
    }

    private void clearSrcExtents() {
        this.srcExtents_ = emptyProtobufList();
    }

    private void clearSrcLength() {
        this.bitField0_ &= -9;
        this.srcLength_ = 0;
    }

    private void clearSrcSha256Hash() {
        this.bitField0_ &= -65;
        this.srcSha256Hash_ = getDefaultInstance().getSrcSha256Hash();
    }

    private void clearType() {
        this.bitField0_ &= -2;
        this.type_ = 0;
    }

    private void ensureDstExtentsIsMutable() {
        ProtobufList tmp = this.dstExtents_;
        if (!tmp.isModifiable()) {
            this.dstExtents_ = mutableCopy(tmp);
        }
    }

    private void ensureSrcExtentsIsMutable() {
        ProtobufList tmp = this.srcExtents_;
        if (!tmp.isModifiable()) {
            this.srcExtents_ = mutableCopy(tmp);
        }
    }

    public static UpdateMetadata$InstallOperation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InstallOperationBuilder newBuilder() {
        return (InstallOperationBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static InstallOperationBuilder newBuilder(UpdateMetadata$InstallOperation prototype) {
        return (InstallOperationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static UpdateMetadata$InstallOperation parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$InstallOperation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$InstallOperation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$InstallOperation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$InstallOperation parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$InstallOperation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$InstallOperation parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$InstallOperation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$InstallOperation parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$InstallOperation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$InstallOperation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$InstallOperation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeDstExtents(int index) {
        ensureDstExtentsIsMutable();
        this.dstExtents_.remove(index);
    }

    private void removeSrcExtents(int index) {
        ensureSrcExtentsIsMutable();
        this.srcExtents_.remove(index);
    }

    public void setDataLength(long value) {
        this.bitField0_ |= 4;
        this.dataLength_ = value;
    }

    public void setDataOffset(long value) {
        this.bitField0_ |= 2;
        this.dataOffset_ = value;
    }

    private void setDataSha256Hash(ByteString value) {
        value.getClass();
        this.bitField0_ |= 32;
        this.dataSha256Hash_ = value;
    }

    private void setDstExtents(int index, UpdateMetadata$Extent value) {
        value.getClass();
        ensureDstExtentsIsMutable();
        this.dstExtents_.set(index, value);
    }

    private void setDstLength(long value) {
        this.bitField0_ |= 16;
        this.dstLength_ = value;
    }

    private void setSrcExtents(int index, UpdateMetadata$Extent value) {
        value.getClass();
        ensureSrcExtentsIsMutable();
        this.srcExtents_.set(index, value);
    }

    private void setSrcLength(long value) {
        this.bitField0_ |= 8;
        this.srcLength_ = value;
    }

    private void setSrcSha256Hash(ByteString value) {
        value.getClass();
        this.bitField0_ |= 64;
        this.srcSha256Hash_ = value;
    }

    public void setType(OperationType value) {
        this.type_ = value.number;
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 3:
                return new UpdateMetadata$InstallOperation();
            case 4:
                return new InstallOperationBuilder(DEFAULT_INSTANCE);
            case 2:
                Class<UpdateMetadata$Extent> cls = UpdateMetadata$Extent.class;
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\t\0\u0001\u0001\t\t\0\u0002\u0001\u0001\u1d0c\0\u0002\u1003\u0001\u0003\u1003\u0002\u0004\u001b\u0005\u1003\u0003\u0006\u001b\u0007\u1003\u0004\b\u100a\u0005\t\u100a\u0006", new Object[]{"bitField0_", "type_", OperationTypeVerifier.INSTANCE, "dataOffset_", "dataLength_", "srcExtents_", cls, "srcLength_", "dstExtents_", cls, "dstLength_", "dataSha256Hash_", "srcSha256Hash_"});
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateMetadata$InstallOperation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public long getDataLength() {
        return this.dataLength_;
    }

    public long getDataOffset() {
        return this.dataOffset_;
    }

    public ByteString getDataSha256Hash() {
        return this.dataSha256Hash_;
    }

    public UpdateMetadata$Extent getDstExtents(int index) {
        return (UpdateMetadata$Extent) this.dstExtents_.get(index);
    }

    public int getDstExtentsCount() {
        return this.dstExtents_.size();
    }

    public List<UpdateMetadata$Extent> getDstExtentsList() {
        return this.dstExtents_;
    }

    public ExtentOrBuilder getDstExtentsOrBuilder(int index) {
        return (ExtentOrBuilder) this.dstExtents_.get(index);
    }

    public List<? extends ExtentOrBuilder> getDstExtentsOrBuilderList() {
        return this.dstExtents_;
    }

    public long getDstLength() {
        return this.dstLength_;
    }

    public UpdateMetadata$Extent getSrcExtents(int index) {
        return (UpdateMetadata$Extent) this.srcExtents_.get(index);
    }

    public int getSrcExtentsCount() {
        return this.srcExtents_.size();
    }

    public List<UpdateMetadata$Extent> getSrcExtentsList() {
        return this.srcExtents_;
    }

    public ExtentOrBuilder getSrcExtentsOrBuilder(int index) {
        return (ExtentOrBuilder) this.srcExtents_.get(index);
    }

    public List<? extends ExtentOrBuilder> getSrcExtentsOrBuilderList() {
        return this.srcExtents_;
    }

    public long getSrcLength() {
        return this.srcLength_;
    }

    public ByteString getSrcSha256Hash() {
        return this.srcSha256Hash_;
    }

    public OperationType getType() {
        OperationType result = OperationType.forNumber(this.type_);
        return result == null ? OperationType.REPLACE : result;
    }

    public boolean hasDataLength() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasDataOffset() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasDataSha256Hash() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasDstLength() {
        return (this.bitField0_ & 16) != 0;
    }

    public boolean hasSrcLength() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean hasSrcSha256Hash() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }
}
