package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;
import unnamed.PartitionInfoBuilder;
import unnamed.PartitionInfoOrBuilder;

public final class UpdateMetadata$PartitionInfo extends GeneratedMessageLite implements PartitionInfoOrBuilder {
    private static final UpdateMetadata$PartitionInfo DEFAULT_INSTANCE;
    public static final int HASH_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    public static final int SIZE_FIELD_NUMBER = 1;
    private int bitField0_;
    private ByteString hash_;
    private long size_;

    static {
        UpdateMetadata$PartitionInfo defaultInstance = new UpdateMetadata$PartitionInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$PartitionInfo.class, defaultInstance);
    }

    private UpdateMetadata$PartitionInfo() {
        this.hash_ = ByteString.EMPTY;
    }

    private void clearHash() {
        this.bitField0_ &= -3;
        this.hash_ = getDefaultInstance().getHash();
    }

    private void clearSize() {
        this.bitField0_ &= -2;
        this.size_ = 0;
    }

    public static UpdateMetadata$PartitionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PartitionInfoBuilder newBuilder() {
        return (PartitionInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PartitionInfoBuilder newBuilder(UpdateMetadata$PartitionInfo prototype) {
        return (PartitionInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static UpdateMetadata$PartitionInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$PartitionInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$PartitionInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void setHash(ByteString value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.hash_ = value;
    }

    public void setSize(long value) {
        this.bitField0_ |= 1;
        this.size_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 3:
                return new UpdateMetadata$PartitionInfo();
            case 4:
                return new PartitionInfoBuilder(DEFAULT_INSTANCE);
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1003\0\u0002\u100a\u0001", new Object[]{"bitField0_", "size_", "hash_"});
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateMetadata$PartitionInfo.class) {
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

    public ByteString getHash() {
        return this.hash_;
    }

    public long getSize() {
        return this.size_;
    }

    public boolean hasHash() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasSize() {
        return (this.bitField0_ & 1) != 0;
    }
}
