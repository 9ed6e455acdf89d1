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
import unnamed.DeltaArchiveManifestOrBuilder;
import unnamed.ApexInfoOrBuilder;
import unnamed.BuilderBase;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.DeltaArchiveManifestBuilder;
import com.google.protobuf.CodedInputStream;

public final class UpdateMetadata$DeltaArchiveManifest extends GeneratedMessageLite implements DeltaArchiveManifestOrBuilder {
   public static final int APEX_INFO_FIELD_NUMBER = 17;
   public static final int BLOCK_SIZE_FIELD_NUMBER = 3;
   public static final int DYNAMIC_PARTITION_METADATA_FIELD_NUMBER = 15;
   public static final int MAX_TIMESTAMP_FIELD_NUMBER = 14;
   public static final int MINOR_VERSION_FIELD_NUMBER = 12;
   private static volatile Parser PARSER;
   public static final int PARTIAL_UPDATE_FIELD_NUMBER = 16;
   public static final int PARTITIONS_FIELD_NUMBER = 13;
   public static final int SECURITY_PATCH_LEVEL_FIELD_NUMBER = 18;
   public static final int SIGNATURES_OFFSET_FIELD_NUMBER = 4;
   public static final int SIGNATURES_SIZE_FIELD_NUMBER = 5;
   private static final UpdateMetadata$DeltaArchiveManifest DEFAULT_INSTANCE = new UpdateMetadata$DeltaArchiveManifest();
   private int bitField0_;
   private UpdateMetadata$DynamicPartitionMetadata dynamicPartitionMetadata_;
   private long maxTimestamp_;
   private int minorVersion_;
   private boolean partialUpdate_;
   private long signaturesOffset_;
   private long signaturesSize_;
   private byte memoizedIsInitialized = 2;
   private int blockSize_ = 4096;
   private ProtobufList partitions_ = emptyProtobufList();
   private ProtobufList apexInfo_ = emptyProtobufList();
   private String securityPatchLevel_ = "";

   static {
      GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$DeltaArchiveManifest.class, DEFAULT_INSTANCE);
   }

   private UpdateMetadata$DeltaArchiveManifest() {
   }

   private void addAllApexInfo(Iterable<? extends UpdateMetadata$ApexInfo> values) {
      this.ensureApexInfoIsMutable();
      AbstractMessageLite.addAll(values, this.apexInfo_);
   }

   private void addAllPartitions(Iterable<? extends UpdateMetadata$PartitionUpdate> values) {
      this.ensurePartitionsIsMutable();
      AbstractMessageLite.addAll(values, this.partitions_);
   }

   public void addApexInfo(UpdateMetadata$ApexInfo info) {
      info.getClass();
      this.ensureApexInfoIsMutable();
      this.apexInfo_.add(info);
   }

   private void addApexInfo(int index, UpdateMetadata$ApexInfo info) {
      info.getClass();
      this.ensureApexInfoIsMutable();
      this.apexInfo_.add(index, info);
   }

   public void addPartitions(UpdateMetadata$PartitionUpdate update) {
      update.getClass();
      this.ensurePartitionsIsMutable();
      this.partitions_.add(update);
   }

   private void addPartitions(int index, UpdateMetadata$PartitionUpdate update) {
      update.getClass();
      this.ensurePartitionsIsMutable();
      this.partitions_.add(index, update);
   }

   private void clearApexInfo() {
      this.apexInfo_ = emptyProtobufList();
   }

   private void clearBlockSize() {
      this.bitField0_ &= -2;
      this.blockSize_ = 4096;
   }

   private void clearDynamicPartitionMetadata() {
      this.dynamicPartitionMetadata_ = null;
      this.bitField0_ &= -33;
   }

   private void clearMaxTimestamp() {
      this.bitField0_ &= -17;
      this.maxTimestamp_ = 0L;
   }

   private void clearMinorVersion() {
      this.bitField0_ &= -9;
      this.minorVersion_ = 0;
   }

   private void clearPartialUpdate() {
      this.bitField0_ &= -65;
      this.partialUpdate_ = false;
   }

   private void clearPartitions() {
      this.partitions_ = emptyProtobufList();
   }

   private void clearSecurityPatchLevel() {
      this.bitField0_ &= -129;
      this.securityPatchLevel_ = getDefaultInstance().getSecurityPatchLevel();
   }

   private void clearSignaturesOffset() {
      this.bitField0_ &= -3;
      this.signaturesOffset_ = 0L;
   }

   private void clearSignaturesSize() {
      this.bitField0_ &= -5;
      this.signaturesSize_ = 0L;
   }

   private void ensureApexInfoIsMutable() {
      ProtobufList current = this.apexInfo_;
      ProtobufList list = current;
      // Copy the list before the first modification if it is still immutable
      if (!current.isModifiable()) {
         this.apexInfo_ = GeneratedMessageLite.mutableCopy(list);
      }

   }

   private void ensurePartitionsIsMutable() {
      ProtobufList current = this.partitions_;
      ProtobufList list = current;
      if (!current.isModifiable()) {
         this.partitions_ = GeneratedMessageLite.mutableCopy(list);
      }

   }

   public static UpdateMetadata$DeltaArchiveManifest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeDynamicPartitionMetadata(UpdateMetadata$DynamicPartitionMetadata metadata) {
      metadata.getClass();
      UpdateMetadata$DynamicPartitionMetadata current = this.dynamicPartitionMetadata_;
      if (current != null && current != UpdateMetadata$DynamicPartitionMetadata.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$DynamicPartitionMetadata.newBuilder(this.dynamicPartitionMetadata_);
         builder.mergeFrom(metadata);
         this.dynamicPartitionMetadata_ = (UpdateMetadata$DynamicPartitionMetadata)builder.buildPartial();
      } else {
         this.dynamicPartitionMetadata_ = metadata;
      }

      this.bitField0_ |= 32;
   }

   public static DeltaArchiveManifestBuilder newBuilder() {
      return (DeltaArchiveManifestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static DeltaArchiveManifestBuilder newBuilder(UpdateMetadata$DeltaArchiveManifest prototype) {
      return (DeltaArchiveManifestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(InputStream stream) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UpdateMetadata$DeltaArchiveManifest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void removeApexInfo(int index) {
      this.ensureApexInfoIsMutable();
      this.apexInfo_.remove(index);
   }

   private void removePartitions(int index) {
      this.ensurePartitionsIsMutable();
      this.partitions_.remove(index);
   }

   private void setApexInfo(int index, UpdateMetadata$ApexInfo info) {
      info.getClass();
      this.ensureApexInfoIsMutable();
      this.apexInfo_.set(index, info);
   }

   public void setBlockSize(int blockSize) {
      this.bitField0_ |= 1;
      this.blockSize_ = blockSize;
   }

   public void setDynamicPartitionMetadata(UpdateMetadata$DynamicPartitionMetadata metadata) {
      metadata.getClass();
      this.dynamicPartitionMetadata_ = metadata;
      this.bitField0_ |= 32;
   }

   private void setMaxTimestamp(long maxTimestamp) {
      this.bitField0_ |= 16;
      this.maxTimestamp_ = maxTimestamp;
   }

   private void setMinorVersion(int minorVersion) {
      this.bitField0_ |= 8;
      this.minorVersion_ = minorVersion;
   }

   private void setPartialUpdate(boolean partialUpdate) {
      this.bitField0_ |= 64;
      this.partialUpdate_ = partialUpdate;
   }

   private void setPartitions(int index, UpdateMetadata$PartitionUpdate update) {
      update.getClass();
      this.ensurePartitionsIsMutable();
      this.partitions_.set(index, update);
   }

   public void setSecurityPatchLevel(String securityPatchLevel) {
      securityPatchLevel.getClass();
      this.bitField0_ |= 128;
      this.securityPatchLevel_ = securityPatchLevel;
   }

   private void setSecurityPatchLevelBytes(ByteString byteString) {
      this.securityPatchLevel_ = byteString.toStringUtf8();
      this.bitField0_ |= 128;
   }

   private void setSignaturesOffset(long signaturesOffset) {
      this.bitField0_ |= 2;
      this.signaturesOffset_ = signaturesOffset;
   }

   private void setSignaturesSize(long signaturesSize) {
      this.bitField0_ |= 4;
      this.signaturesSize_ = signaturesSize;
   }

   // Dispatch used by the protobuf lite runtime, keyed by the method ordinal
   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         return this.memoizedIsInitialized;
      case 1:
         byte initialized;
         if (arg0 == null) {
            initialized = 0;
         } else {
            initialized = 1;
         }

         this.memoizedIsInitialized = initialized;
         return null;
      case 2:
         Object[] objects = new Object[]{"bitField0_", "blockSize_", "signaturesOffset_", "signaturesSize_", "minorVersion_", "partitions_", UpdateMetadata$PartitionUpdate.class, "maxTimestamp_", "dynamicPartitionMetadata_", "partialUpdate_", "apexInfo_", UpdateMetadata$ApexInfo.class, "securityPatchLevel_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\n\u0000\u0001\u0003\u0012\n\u0000\u0002\u0002\u0003\u100b\u0000\u0004\u1003\u0001\u0005\u1003\u0002\f\u100b\u0003\r\u041b\u000e\u1002\u0004\u000f\u1409\u0005\u0010\u1007\u0006\u0011\u001b\u0012\u1008\u0007", objects);
      case 3:
         return new UpdateMetadata$DeltaArchiveManifest();
      case 4:
         return new DeltaArchiveManifestBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UpdateMetadata$DeltaArchiveManifest.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new ProtoMessageAdapter(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public UpdateMetadata$ApexInfo getApexInfo(int index) {
      return (UpdateMetadata$ApexInfo)this.apexInfo_.get(index);
   }

   public int getApexInfoCount() {
      return this.apexInfo_.size();
   }

   public List<UpdateMetadata$ApexInfo> getApexInfoList() {
      return this.apexInfo_;
   }

   public ApexInfoOrBuilder getApexInfoOrBuilder(int index) {
      return (ApexInfoOrBuilder)this.apexInfo_.get(index);
   }

   public List<? extends ApexInfoOrBuilder> getApexInfoOrBuilderList() {
      return this.apexInfo_;
   }

   public int getBlockSize() {
      return this.blockSize_;
   }

   public UpdateMetadata$DynamicPartitionMetadata getDynamicPartitionMetadata() {
      UpdateMetadata$DynamicPartitionMetadata metadata = this.dynamicPartitionMetadata_;
      if (metadata == null) {
         metadata = UpdateMetadata$DynamicPartitionMetadata.getDefaultInstance();
      }

      return metadata;
   }

   public long getMaxTimestamp() {
      return this.maxTimestamp_;
   }

   public int getMinorVersion() {
      return this.minorVersion_;
   }

   public boolean getPartialUpdate() {
      return this.partialUpdate_;
   }

   public UpdateMetadata$PartitionUpdate getPartitions(int index) {
      return (UpdateMetadata$PartitionUpdate)this.partitions_.get(index);
   }

   public int getPartitionsCount() {
      return this.partitions_.size();
   }

   public List<UpdateMetadata$PartitionUpdate> getPartitionsList() {
      return this.partitions_;
   }

   public PartitionUpdateOrBuilder getPartitionsOrBuilder(int index) {
      return (PartitionUpdateOrBuilder)this.partitions_.get(index);
   }

   public List<? extends PartitionUpdateOrBuilder> getPartitionsOrBuilderList() {
      return this.partitions_;
   }

   public String getSecurityPatchLevel() {
      return this.securityPatchLevel_;
   }

   public ByteString getSecurityPatchLevelBytes() {
      return ByteString.copyFromUtf8(this.securityPatchLevel_);
   }

   public long getSignaturesOffset() {
      return this.signaturesOffset_;
   }

   public long getSignaturesSize() {
      return this.signaturesSize_;
   }

   public boolean hasBlockSize() {
      boolean present;
      if ((this.bitField0_ & 1) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasDynamicPartitionMetadata() {
      boolean present;
      if ((this.bitField0_ & 32) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasMaxTimestamp() {
      boolean present;
      if ((this.bitField0_ & 16) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasMinorVersion() {
      boolean present;
      if ((this.bitField0_ & 8) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasPartialUpdate() {
      boolean present;
      if ((this.bitField0_ & 64) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasSecurityPatchLevel() {
      boolean present;
      if ((this.bitField0_ & 128) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasSignaturesOffset() {
      boolean present;
      if ((this.bitField0_ & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasSignaturesSize() {
      boolean present;
      if ((this.bitField0_ & 4) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }
}
