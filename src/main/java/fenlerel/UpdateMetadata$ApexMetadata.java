package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ApexInfoOrBuilder;
import unnamed.ApexMetadataBuilder;
import unnamed.ApexMetadataOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal.ProtobufList;
import unnamed.ProtobufLists;

public final class UpdateMetadata$ApexMetadata extends GeneratedMessageLite implements ApexMetadataOrBuilder {
    public static final int APEX_INFO_FIELD_NUMBER = 1;
    private ProtobufList apexInfo_;
    private static final UpdateMetadata$ApexMetadata DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    private UpdateMetadata$ApexMetadata() {
        this.apexInfo_ = GeneratedMessageLite.emptyProtobufList();
    }

    public List<UpdateMetadata$ApexInfo> getApexInfoList() {
        return this.apexInfo_;
    }

    public List<? extends ApexInfoOrBuilder> getApexInfoOrBuilderList() {
        return this.apexInfo_;
    }

    public int getApexInfoCount() {
        return this.apexInfo_.size();
    }

    public UpdateMetadata$ApexInfo getApexInfo(int index) {
        return (UpdateMetadata$ApexInfo) this.apexInfo_.get(index);
    }

    public ApexInfoOrBuilder getApexInfoOrBuilder(int index) {
        return (ApexInfoOrBuilder)this.apexInfo_.get(index);
    }

    private void ensureApexInfoIsMutable() {
        ProtobufList tmp = this.apexInfo_;
        if (!tmp.isModifiable()) {
            this.apexInfo_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setApexInfo(int index, UpdateMetadata$ApexInfo value) {
        value.getClass();
        this.ensureApexInfoIsMutable();
        this.apexInfo_.set(index, value);
    }

    private void addApexInfo(UpdateMetadata$ApexInfo value) {
        value.getClass();
        this.ensureApexInfoIsMutable();
        this.apexInfo_.add(value);
    }

    private void addApexInfo(int index, UpdateMetadata$ApexInfo value) {
        value.getClass();
        this.ensureApexInfoIsMutable();
        this.apexInfo_.add(index, value);
    }

    private void addAllApexInfo(Iterable<? extends UpdateMetadata$ApexInfo> values) {
        this.ensureApexInfoIsMutable();
        ProtobufLists.addAll(values, this.apexInfo_);
    }

    private void clearApexInfo() {
        this.apexInfo_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeApexInfo(int index) {
        this.ensureApexInfoIsMutable();
        this.apexInfo_.remove(index);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexMetadata parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexMetadata parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$ApexMetadata parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ApexMetadataBuilder newBuilder() {
        return (ApexMetadataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ApexMetadataBuilder newBuilder(UpdateMetadata$ApexMetadata prototype) {
        return (ApexMetadataBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // new mutable instance
            case 3: {
                return new UpdateMetadata$ApexMetadata();
            }
            // new builder
            case 4: {
                return new ApexMetadataBuilder(DEFAULT_INSTANCE);
            }
            // build message info
            case 2: {
                Object[] objects = new Object[] {"apexInfo_", UpdateMetadata$ApexInfo.class};
                String info = "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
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
                    synchronized (UpdateMetadata$ApexMetadata.class) {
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
        DEFAULT_INSTANCE = new UpdateMetadata$ApexMetadata();
        GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$ApexMetadata.class, DEFAULT_INSTANCE);
    }
}
