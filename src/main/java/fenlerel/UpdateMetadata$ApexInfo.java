package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ApexInfoBuilder;
import unnamed.ApexInfoOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

public final class UpdateMetadata$ApexInfo extends GeneratedMessageLite implements ApexInfoOrBuilder {
    private int bitField0_;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    private String packageName_;
    public static final int VERSION_FIELD_NUMBER = 2;
    private long version_;
    public static final int IS_COMPRESSED_FIELD_NUMBER = 3;
    private boolean isCompressed_;
    public static final int DECOMPRESSED_SIZE_FIELD_NUMBER = 4;
    private long decompressedSize_;
    private static final UpdateMetadata$ApexInfo DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private UpdateMetadata$ApexInfo() {
        this.packageName_ = "";
    }

    public boolean hasPackageName() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getPackageName() {
        return this.packageName_;
    }

    public ByteString getPackageNameBytes() {
        return ByteString.copyFromUtf8(this.packageName_);
    }

    public void setPackageName(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.packageName_ = value;
    }

    private void clearPackageName() {
        this.bitField0_ &= ~1;
        this.packageName_ = DEFAULT_INSTANCE.getPackageName();
    }

    private void setPackageNameBytes(ByteString value) {
        this.packageName_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getVersion() {
        return this.version_;
    }

    public void setVersion(long value) {
        this.bitField0_ |= 2;
        this.version_ = value;
    }

    private void clearVersion() {
        this.bitField0_ &= ~2;
        this.version_ = 0;
    }

    public boolean hasIsCompressed() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean getIsCompressed() {
        return this.isCompressed_;
    }

    private void setIsCompressed(boolean value) {
        this.bitField0_ |= 4;
        this.isCompressed_ = value;
    }

    private void clearIsCompressed() {
        this.bitField0_ &= ~4;
        this.isCompressed_ = false;
    }

    public boolean hasDecompressedSize() {
        return (this.bitField0_ & 8) != 0;
    }

    public long getDecompressedSize() {
        return this.decompressedSize_;
    }

    private void setDecompressedSize(long value) {
        this.bitField0_ |= 8;
        this.decompressedSize_ = value;
    }

    private void clearDecompressedSize() {
        this.bitField0_ &= ~8;
        this.decompressedSize_ = 0;
    }

    public static UpdateMetadata$ApexInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$ApexInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$ApexInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ApexInfoBuilder newBuilder() {
        return (ApexInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ApexInfoBuilder newBuilder(UpdateMetadata$ApexInfo prototype) {
        return (ApexInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // new mutable instance
            case 3: {
                return new UpdateMetadata$ApexInfo();
            }
            // new builder
            case 4: {
                return new ApexInfoBuilder(DEFAULT_INSTANCE);
            }
            // build message info
            case 2: {
                Object[] objects = new Object[] {"bitField0_", "packageName_", "version_", "isCompressed_", "decompressedSize_"};
                String info = "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1002\u0001\u0003\u1007\u0002\u0004\u1002\u0003";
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
                    synchronized (UpdateMetadata$ApexInfo.class) {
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
        DEFAULT_INSTANCE = new UpdateMetadata$ApexInfo();
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$ApexInfo.class, DEFAULT_INSTANCE);
    }
}
