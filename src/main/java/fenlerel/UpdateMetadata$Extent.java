package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.ExtentBuilder;
import unnamed.ExtentOrBuilder;
import com.google.protobuf.CodedInputStream;

public final class UpdateMetadata$Extent extends GeneratedMessageLite
        implements ExtentOrBuilder {
    private UpdateMetadata$Extent() {
    }

    private int bitField0_;
    public static final int START_BLOCK_FIELD_NUMBER = 1;
    private long startBlock_;

    public boolean hasStartBlock() {
        return ((bitField0_ & 0x01) != 0);
    }

    public long getStartBlock() {
        return startBlock_;
    }

    public void setStartBlock(long value) {
        bitField0_ |= 0x01;
        startBlock_ = value;
    }

    private void clearStartBlock() {
        bitField0_ = (bitField0_ & ~0x01);
        startBlock_ = 0L;
    }

    public static final int NUM_BLOCKS_FIELD_NUMBER = 2;
    private long numBlocks_;

    public boolean hasNumBlocks() {
        return ((bitField0_ & 0x02) != 0);
    }

    public long getNumBlocks() {
        return numBlocks_;
    }

    public void setNumBlocks(long value) {
        bitField0_ |= 0x02;
        numBlocks_ = value;
    }

    private void clearNumBlocks() {
        bitField0_ = (bitField0_ & ~0x02);
        numBlocks_ = 0L;
    }

    public static UpdateMetadata$Extent parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$Extent parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$Extent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$Extent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$Extent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$Extent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$Extent parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$Extent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$Extent parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$Extent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$Extent parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$Extent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ExtentBuilder newBuilder() {
        return (ExtentBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExtentBuilder newBuilder(UpdateMetadata$Extent prototype) {
        return (ExtentBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // get memoized is-initialized
            case 0: {
                return (byte) 1;
            }

            // set memoized is-initialized
            case 1: {
                return null;
            }

            // build message info
            case 2: {
                Object[] objects =
                        new Object[]{
                                "bitField0_",
                                "startBlock_",
                                "numBlocks_",
                        };
                String info =
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000" +
                                "\u0001\u1003\u0000\u0002\u1003\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            // new mutable instance
            case 3: {
                return new UpdateMetadata$Extent();
            }

            // new builder
            case 4: {
                return new ExtentBuilder(DEFAULT_INSTANCE);
            }

            // get default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }

            // get parser
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateMetadata$Extent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessageAdapter(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final UpdateMetadata$Extent DEFAULT_INSTANCE;

    static {
        UpdateMetadata$Extent defaultInstance = new UpdateMetadata$Extent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UpdateMetadata$Extent.class, defaultInstance);
    }

    public static UpdateMetadata$Extent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
