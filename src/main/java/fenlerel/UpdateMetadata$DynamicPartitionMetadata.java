package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.google.protobuf.Parser;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import unnamed.DynamicPartitionMetadataOrBuilder;
import unnamed.BuilderBase;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.DynamicPartitionGroupOrBuilder;
import unnamed.DynamicPartitionMetadataBuilder;
import com.google.protobuf.CodedInputStream;

/**
 * Protobuf structure for storing group and partition information.
 */
public final class UpdateMetadata$DynamicPartitionMetadata extends GeneratedMessageLite
        implements DynamicPartitionMetadataOrBuilder {
    private UpdateMetadata$DynamicPartitionMetadata() {
        groups_ = emptyProtobufList();
        vabcCompressionParam_ = "";
    }

    private void clearSnapshotEnabled() {
        bitField0_ = (bitField0_ & ~0x01);
        snapshotEnabled_ = false;
    }

    private void clearVabcEnabled() {
        bitField0_ = (bitField0_ & ~0x02);
        vabcEnabled_ = false;
    }

    private void clearVabcCompressionParam() {
        bitField0_ = (bitField0_ & ~0x04);
        vabcCompressionParam_ = getDefaultInstance().getVabcCompressionParam();
    }

    private void setVabcCompressionParamBytes(
            ByteString value) {
        vabcCompressionParam_ = value.toStringUtf8();
        bitField0_ = (bitField0_ |= 0x04);
    }

    private void clearCowVersion() {
        bitField0_ = (bitField0_ & ~0x08);
        cowVersion_ = 0;
    }

    /**
     * <code>optional uint32 cow_version = 5;</code>
     */
    private void setCowVersion(int value) {
        bitField0_ |= 0x08;
        cowVersion_ = value;
    }

    public static final int VABC_FEATURE_SET_FIELD_NUMBER = 6;
    private UpdateMetadata$VABCFeatureSet vabcFeatureSet_;

    /**
     * <code>optional .fenlerel.VABCFeatureSet vabc_feature_set = 6;</code>
     */
    public boolean hasVabcFeatureSet() {
        return ((bitField0_ & 0x10) != 0);
    }

    /**
     * <code>optional .fenlerel.VABCFeatureSet vabc_feature_set = 6;</code>
     */
    public UpdateMetadata$VABCFeatureSet getVabcFeatureSet() {
        return vabcFeatureSet_ == null ? UpdateMetadata$VABCFeatureSet.getDefaultInstance() : vabcFeatureSet_;
    }

    /**
     * <code>optional .fenlerel.VABCFeatureSet vabc_feature_set = 6;</code>
     */
    private void setVabcFeatureSet(UpdateMetadata$VABCFeatureSet value) {
        value.getClass();
        vabcFeatureSet_ = value;
        bitField0_ |= 0x10;
    }

    /**
     * <code>optional .fenlerel.VABCFeatureSet vabc_feature_set = 6;</code>
     */
    private void mergeVabcFeatureSet(UpdateMetadata$VABCFeatureSet value) {
        value.getClass();
        if (vabcFeatureSet_ != null && vabcFeatureSet_ != UpdateMetadata$VABCFeatureSet.getDefaultInstance()) {
            BuilderBase builder = UpdateMetadata$VABCFeatureSet.newBuilder(vabcFeatureSet_);
            builder.mergeFrom(value);
            vabcFeatureSet_ = (UpdateMetadata$VABCFeatureSet) builder.buildPartial();
        } else {
            vabcFeatureSet_ = value;
        }
        bitField0_ |= 0x10;
    }

    /**
     * <code>optional .fenlerel.VABCFeatureSet vabc_feature_set = 6;</code>
     */
    private void clearVabcFeatureSet() {
        vabcFeatureSet_ = null;
        bitField0_ = (bitField0_ & ~0x10);
    }

    public static final int COMPRESSION_FACTOR_FIELD_NUMBER = 7;
    private long compressionFactor_;

    /**
     * <code>optional uint64 compression_factor = 7;</code>
     */
    public boolean hasCompressionFactor() {
        return ((bitField0_ & 0x20) != 0);
    }

    /**
     * <code>optional uint64 compression_factor = 7;</code>
     */
    public long getCompressionFactor() {
        return compressionFactor_;
    }

    /**
     * <code>optional uint64 compression_factor = 7;</code>
     */
    private void setCompressionFactor(long value) {
        bitField0_ |= 0x20;
        compressionFactor_ = value;
    }

    /**
     * <code>optional uint64 compression_factor = 7;</code>
     */
    private void clearCompressionFactor() {
        bitField0_ = (bitField0_ & ~0x20);
        compressionFactor_ = 0L;
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateMetadata$DynamicPartitionMetadata parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DynamicPartitionMetadataBuilder newBuilder() {
        return (DynamicPartitionMetadataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DynamicPartitionMetadataBuilder newBuilder(UpdateMetadata$DynamicPartitionMetadata prototype) {
        return (DynamicPartitionMetadataBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final int GROUPS_FIELD_NUMBER = 1;
    private ProtobufList groups_;

    public List<UpdateMetadata$DynamicPartitionGroup> getGroupsList() {
        return groups_;
    }

    public List<? extends DynamicPartitionGroupOrBuilder> getGroupsOrBuilderList() {
        return groups_;
    }

    public int getGroupsCount() {
        return groups_.size();
    }

    public UpdateMetadata$DynamicPartitionGroup getGroups(int index) {
        return (UpdateMetadata$DynamicPartitionGroup) groups_.get(index);
    }

    public DynamicPartitionGroupOrBuilder getGroupsOrBuilder(
            int index) {
        return (DynamicPartitionGroupOrBuilder) groups_.get(index);
    }

    private void ensureGroupsIsMutable() {
        ProtobufList tmp = groups_;
        if (!tmp.isModifiable()) {
            groups_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    private void setGroups(
            int index, UpdateMetadata$DynamicPartitionGroup value) {
        value.getClass();
        ensureGroupsIsMutable();
        groups_.set(index, value);
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    public void addGroups(UpdateMetadata$DynamicPartitionGroup value) {
        value.getClass();
        ensureGroupsIsMutable();
        groups_.add(value);
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    private void addGroups(
            int index, UpdateMetadata$DynamicPartitionGroup value) {
        value.getClass();
        ensureGroupsIsMutable();
        groups_.add(index, value);
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    private void addAllGroups(
            Iterable<? extends UpdateMetadata$DynamicPartitionGroup> values) {
        ensureGroupsIsMutable();
        AbstractMessageLite.addAll(
                values, groups_);
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    private void clearGroups() {
        groups_ = emptyProtobufList();
    }

    /**
     * <code>repeated .fenlerel.DynamicPartitionGroup groups = 1;</code>
     */
    private void removeGroups(int index) {
        ensureGroupsIsMutable();
        groups_.remove(index);
    }

    public static final int SNAPSHOT_ENABLED_FIELD_NUMBER = 2;
    private boolean snapshotEnabled_;

    /**
     * <code>optional bool snapshot_enabled = 2;</code>
     */
    public boolean hasSnapshotEnabled() {
        return ((bitField0_ & 0x01) != 0);
    }

    /**
     * <code>optional bool snapshot_enabled = 2;</code>
     */
    public boolean getSnapshotEnabled() {
        return snapshotEnabled_;
    }

    /**
     * <code>optional bool snapshot_enabled = 2;</code>
     */
    private void setSnapshotEnabled(boolean value) {
        bitField0_ |= 0x01;
        snapshotEnabled_ = value;
    }

    public static final int VABC_ENABLED_FIELD_NUMBER = 3;
    private boolean vabcEnabled_;

    /**
     * <code>optional bool vabc_enabled = 3;</code>
     */
    public boolean hasVabcEnabled() {
        return ((bitField0_ & 0x02) != 0);
    }

    /**
     * <code>optional bool vabc_enabled = 3;</code>
     */
    public boolean getVabcEnabled() {
        return vabcEnabled_;
    }

    /**
     * <code>optional bool vabc_enabled = 3;</code>
     */
    private void setVabcEnabled(boolean value) {
        bitField0_ |= 0x02;
        vabcEnabled_ = value;
    }

    public static final int VABC_COMPRESSION_PARAM_FIELD_NUMBER = 4;
    private String vabcCompressionParam_;

    /**
     * <code>optional string vabc_compression_param = 4;</code>
     */
    public boolean hasVabcCompressionParam() {
        return ((bitField0_ & 0x04) != 0);
    }

    /**
     * <code>optional string vabc_compression_param = 4;</code>
     */
    public String getVabcCompressionParam() {
        return vabcCompressionParam_;
    }

    /**
     * <code>optional string vabc_compression_param = 4;</code>
     */
    public ByteString
    getVabcCompressionParamBytes() {
        return ByteString.copyFromUtf8(vabcCompressionParam_);
    }

    /**
     * <code>optional string vabc_compression_param = 4;</code>
     */
    private void setVabcCompressionParam(
            String value) {
        value.getClass();
        bitField0_ |= 0x04;
        vabcCompressionParam_ = value;
    }

    public static final int COW_VERSION_FIELD_NUMBER = 5;
    private int cowVersion_;

    /**
     * <code>optional uint32 cow_version = 5;</code>
     */
    public boolean hasCowVersion() {
        return ((bitField0_ & 0x08) != 0);
    }

    /**
     * <code>optional uint32 cow_version = 5;</code>
     */
    public int getCowVersion() {
        return cowVersion_;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // get memoized is-initialized
            case 0: {
                return memoizedIsInitialized;
            }

            // set memoized is-initialized
            case 1: {
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }

            // build message info
            case 2: {
                Object[] objects =
                        new Object[]{
                                "bitField0_",
                                "groups_",
                                UpdateMetadata$DynamicPartitionGroup.class,
                                "snapshotEnabled_",
                                "vabcEnabled_",
                                "vabcCompressionParam_",
                                "cowVersion_",
                                "vabcFeatureSet_",
                                "compressionFactor_",
                        };
                String info =
                        "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0001"
                                + "\u0001\u041b\u0002\u1007\u0000\u0003\u1007\u0001\u0004\u1008\u0002"
                                + "\u0005\u100b\u0003\u0006\u1009\u0004\u0007\u1003\u0005";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            // new mutable instance
            case 3: {
                return new UpdateMetadata$DynamicPartitionMetadata();
            }

            // new builder
            case 4: {
                return new DynamicPartitionMetadataBuilder(DEFAULT_INSTANCE);
            }

            // get default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }

            // get parser
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateMetadata$DynamicPartitionMetadata.class) {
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

    private static final UpdateMetadata$DynamicPartitionMetadata DEFAULT_INSTANCE;

    static {
        UpdateMetadata$DynamicPartitionMetadata defaultInstance = new UpdateMetadata$DynamicPartitionMetadata();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UpdateMetadata$DynamicPartitionMetadata.class, defaultInstance);
    }

    public static UpdateMetadata$DynamicPartitionMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser PARSER;

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private int bitField0_;
    private byte memoizedIsInitialized = 2;
}
