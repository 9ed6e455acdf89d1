package fenlerel;

import com.google.protobuf.GeneratedMessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import com.google.protobuf.Parser;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import unnamed.BuilderBase;
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.CowMergeOperationOrBuilder;
import unnamed.InstallOperationOrBuilder;
import com.google.protobuf.CodedInputStream;
import unnamed.SignatureOrBuilder;

public final class UpdateMetadata$PartitionUpdate extends GeneratedMessageLite implements PartitionUpdateOrBuilder {
   private int bitField0_;
   private byte memoizedIsInitialized = 2;
   public static final int PARTITION_NAME_FIELD_NUMBER = 1;
   private String partitionName_ = "";
   public static final int RUN_POSTINSTALL_FIELD_NUMBER = 2;
   private boolean runPostinstall_;
   public static final int POSTINSTALL_PATH_FIELD_NUMBER = 3;
   private String postinstallPath_ = "";
   public static final int FILESYSTEM_TYPE_FIELD_NUMBER = 4;
   private String filesystemType_ = "";
   public static final int NEW_PARTITION_SIGNATURE_FIELD_NUMBER = 5;
   private ProtobufList newPartitionSignature_ = emptyProtobufList();
   public static final int OLD_PARTITION_INFO_FIELD_NUMBER = 6;
   private UpdateMetadata$PartitionInfo oldPartitionInfo_;
   public static final int NEW_PARTITION_INFO_FIELD_NUMBER = 7;
   private UpdateMetadata$PartitionInfo newPartitionInfo_;
   public static final int OPERATIONS_FIELD_NUMBER = 8;
   private ProtobufList operations_ = emptyProtobufList();
   public static final int POSTINSTALL_OPTIONAL_FIELD_NUMBER = 9;
   private boolean postinstallOptional_;
   public static final int HASH_TREE_DATA_EXTENT_FIELD_NUMBER = 10;
   private UpdateMetadata$Extent hashTreeDataExtent_;
   public static final int HASH_TREE_EXTENT_FIELD_NUMBER = 11;
   private UpdateMetadata$Extent hashTreeExtent_;
   public static final int HASH_TREE_ALGORITHM_FIELD_NUMBER = 12;
   private String hashTreeAlgorithm_ = "";
   public static final int HASH_TREE_SALT_FIELD_NUMBER = 13;
   private ByteString hashTreeSalt_;
   public static final int FEC_DATA_EXTENT_FIELD_NUMBER = 14;
   private UpdateMetadata$Extent fecDataExtent_;
   public static final int FEC_EXTENT_FIELD_NUMBER = 15;
   private UpdateMetadata$Extent fecExtent_;
   public static final int FEC_ROOTS_FIELD_NUMBER = 16;
   private int fecRoots_ = 2;
   public static final int VERSION_FIELD_NUMBER = 17;
   private String version_ = "";
   public static final int MERGE_OPERATIONS_FIELD_NUMBER = 18;
   private ProtobufList mergeOperations_ = emptyProtobufList();
   public static final int ESTIMATE_COW_SIZE_FIELD_NUMBER = 19;
   private long estimateCowSize_;
   public static final int ESTIMATE_OP_COUNT_MAX_FIELD_NUMBER = 20;
   private long estimateOpCountMax_;
   private static final UpdateMetadata$PartitionUpdate DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private UpdateMetadata$PartitionUpdate() {
      this.hashTreeSalt_ = ByteString.EMPTY;
      this.version_ = "";
   }

   public boolean hasPartitionName() {
      return (this.bitField0_ & 1) != 0;
   }

   public String getPartitionName() {
      return this.partitionName_;
   }

   public ByteString getPartitionNameBytes() {
      return ByteString.copyFromUtf8(this.partitionName_);
   }

   void setPartitionName(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 1;
      this.partitionName_ = value;
   }

   private void clearPartitionName() {
      this.bitField0_ &= -2;
      this.partitionName_ = getDefaultInstance().getPartitionName();
   }

   private void setPartitionNameBytes(ByteString value) {
      this.partitionName_ = value.toStringUtf8();
      this.bitField0_ |= 1;
   }

   public boolean hasRunPostinstall() {
      return (this.bitField0_ & 2) != 0;
   }

   public boolean getRunPostinstall() {
      return this.runPostinstall_;
   }

   private void setRunPostinstall(boolean value) {
      this.bitField0_ |= 2;
      this.runPostinstall_ = value;
   }

   private void clearRunPostinstall() {
      this.bitField0_ &= -3;
      this.runPostinstall_ = false;
   }

   public boolean hasPostinstallPath() {
      return (this.bitField0_ & 4) != 0;
   }

   public String getPostinstallPath() {
      return this.postinstallPath_;
   }

   public ByteString getPostinstallPathBytes() {
      return ByteString.copyFromUtf8(this.postinstallPath_);
   }

   private void setPostinstallPath(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 4;
      this.postinstallPath_ = value;
   }

   private void clearPostinstallPath() {
      this.bitField0_ &= -5;
      this.postinstallPath_ = getDefaultInstance().getPostinstallPath();
   }

   private void setPostinstallPathBytes(ByteString value) {
      this.postinstallPath_ = value.toStringUtf8();
      this.bitField0_ |= 4;
   }

   public boolean hasFilesystemType() {
      return (this.bitField0_ & 8) != 0;
   }

   public String getFilesystemType() {
      return this.filesystemType_;
   }

   public ByteString getFilesystemTypeBytes() {
      return ByteString.copyFromUtf8(this.filesystemType_);
   }

   private void setFilesystemType(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 8;
      this.filesystemType_ = value;
   }

   private void clearFilesystemType() {
      this.bitField0_ &= -9;
      this.filesystemType_ = getDefaultInstance().getFilesystemType();
   }

   private void setFilesystemTypeBytes(ByteString value) {
      this.filesystemType_ = value.toStringUtf8();
      this.bitField0_ |= 8;
   }

   public List<UpdateMetadata$Signatures.Signature> getNewPartitionSignatureList() {
      return this.newPartitionSignature_;
   }

   public List<? extends SignatureOrBuilder> getNewPartitionSignatureOrBuilderList() {
      return this.newPartitionSignature_;
   }

   public int getNewPartitionSignatureCount() {
      return this.newPartitionSignature_.size();
   }

   public UpdateMetadata$Signatures.Signature getNewPartitionSignature(int index) {
      return (UpdateMetadata$Signatures.Signature)this.newPartitionSignature_.get(index);
   }

   public SignatureOrBuilder getNewPartitionSignatureOrBuilder(int index) {
      return (SignatureOrBuilder)this.newPartitionSignature_.get(index);
   }

   private void ensureNewPartitionSignatureIsMutable() {
      ProtobufList tmp = this.newPartitionSignature_;
      if (!tmp.isModifiable()) {
         this.newPartitionSignature_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   private void setNewPartitionSignature(int index, UpdateMetadata$Signatures.Signature value) {
      Objects.requireNonNull(value);
      this.ensureNewPartitionSignatureIsMutable();
      this.newPartitionSignature_.set(index, value);
   }

   private void addNewPartitionSignature(UpdateMetadata$Signatures.Signature value) {
      Objects.requireNonNull(value);
      this.ensureNewPartitionSignatureIsMutable();
      this.newPartitionSignature_.add(value);
   }

   private void addNewPartitionSignature(int index, UpdateMetadata$Signatures.Signature value) {
      Objects.requireNonNull(value);
      this.ensureNewPartitionSignatureIsMutable();
      this.newPartitionSignature_.add(index, value);
   }

   private void addAllNewPartitionSignature(Iterable<? extends UpdateMetadata$Signatures.Signature> values) {
      this.ensureNewPartitionSignatureIsMutable();
      AbstractMessageLite.addAll(values, this.newPartitionSignature_);
   }

   private void clearNewPartitionSignature() {
      this.newPartitionSignature_ = emptyProtobufList();
   }

   private void removeNewPartitionSignature(int index) {
      this.ensureNewPartitionSignatureIsMutable();
      this.newPartitionSignature_.remove(index);
   }

   public boolean hasOldPartitionInfo() {
      return (this.bitField0_ & 16) != 0;
   }

   public UpdateMetadata$PartitionInfo getOldPartitionInfo() {
      return this.oldPartitionInfo_ == null ? UpdateMetadata$PartitionInfo.getDefaultInstance() : this.oldPartitionInfo_;
   }

   private void setOldPartitionInfo(UpdateMetadata$PartitionInfo value) {
      Objects.requireNonNull(value);
      this.oldPartitionInfo_ = value;
      this.bitField0_ |= 16;
   }

   private void mergeOldPartitionInfo(UpdateMetadata$PartitionInfo value) {
      Objects.requireNonNull(value);
      if (this.oldPartitionInfo_ != null && this.oldPartitionInfo_ != UpdateMetadata$PartitionInfo.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$PartitionInfo.newBuilder(this.oldPartitionInfo_);
         builder.mergeFrom(value);
         this.oldPartitionInfo_ = (UpdateMetadata$PartitionInfo)builder.buildPartial();
      } else {
         this.oldPartitionInfo_ = value;
      }

      this.bitField0_ |= 16;
   }

   private void clearOldPartitionInfo() {
      this.oldPartitionInfo_ = null;
      this.bitField0_ &= -17;
   }

   public boolean hasNewPartitionInfo() {
      return (this.bitField0_ & 32) != 0;
   }

   public UpdateMetadata$PartitionInfo getNewPartitionInfo() {
      return this.newPartitionInfo_ == null ? UpdateMetadata$PartitionInfo.getDefaultInstance() : this.newPartitionInfo_;
   }

   void setNewPartitionInfo(UpdateMetadata$PartitionInfo value) {
      Objects.requireNonNull(value);
      this.newPartitionInfo_ = value;
      this.bitField0_ |= 32;
   }

   private void mergeNewPartitionInfo(UpdateMetadata$PartitionInfo value) {
      Objects.requireNonNull(value);
      if (this.newPartitionInfo_ != null && this.newPartitionInfo_ != UpdateMetadata$PartitionInfo.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$PartitionInfo.newBuilder(this.newPartitionInfo_);
         builder.mergeFrom(value);
         this.newPartitionInfo_ = (UpdateMetadata$PartitionInfo)builder.buildPartial();
      } else {
         this.newPartitionInfo_ = value;
      }

      this.bitField0_ |= 32;
   }

   private void clearNewPartitionInfo() {
      this.newPartitionInfo_ = null;
      this.bitField0_ &= -33;
   }

   public List<UpdateMetadata$InstallOperation> getOperationsList() {
      return this.operations_;
   }

   public List<? extends InstallOperationOrBuilder> getOperationsOrBuilderList() {
      return this.operations_;
   }

   public int getOperationsCount() {
      return this.operations_.size();
   }

   public UpdateMetadata$InstallOperation getOperations(int index) {
      return (UpdateMetadata$InstallOperation)this.operations_.get(index);
   }

   public InstallOperationOrBuilder getOperationsOrBuilder(int index) {
      return (InstallOperationOrBuilder)this.operations_.get(index);
   }

   private void ensureOperationsIsMutable() {
      ProtobufList tmp = this.operations_;
      if (!tmp.isModifiable()) {
         this.operations_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   private void setOperations(int index, UpdateMetadata$InstallOperation value) {
      Objects.requireNonNull(value);
      this.ensureOperationsIsMutable();
      this.operations_.set(index, value);
   }

   void addOperations(UpdateMetadata$InstallOperation value) {
      Objects.requireNonNull(value);
      this.ensureOperationsIsMutable();
      this.operations_.add(value);
   }

   private void addOperations(int index, UpdateMetadata$InstallOperation value) {
      Objects.requireNonNull(value);
      this.ensureOperationsIsMutable();
      this.operations_.add(index, value);
   }

   private void addAllOperations(Iterable<? extends UpdateMetadata$InstallOperation> values) {
      this.ensureOperationsIsMutable();
      AbstractMessageLite.addAll(values, this.operations_);
   }

   private void clearOperations() {
      this.operations_ = emptyProtobufList();
   }

   private void removeOperations(int index) {
      this.ensureOperationsIsMutable();
      this.operations_.remove(index);
   }

   public boolean hasPostinstallOptional() {
      return (this.bitField0_ & 64) != 0;
   }

   public boolean getPostinstallOptional() {
      return this.postinstallOptional_;
   }

   private void setPostinstallOptional(boolean value) {
      this.bitField0_ |= 64;
      this.postinstallOptional_ = value;
   }

   private void clearPostinstallOptional() {
      this.bitField0_ &= -65;
      this.postinstallOptional_ = false;
   }

   public boolean hasHashTreeDataExtent() {
      return (this.bitField0_ & 128) != 0;
   }

   public UpdateMetadata$Extent getHashTreeDataExtent() {
      return this.hashTreeDataExtent_ == null ? UpdateMetadata$Extent.getDefaultInstance() : this.hashTreeDataExtent_;
   }

   private void setHashTreeDataExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      this.hashTreeDataExtent_ = value;
      this.bitField0_ |= 128;
   }

   private void mergeHashTreeDataExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      if (this.hashTreeDataExtent_ != null && this.hashTreeDataExtent_ != UpdateMetadata$Extent.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$Extent.newBuilder(this.hashTreeDataExtent_);
         builder.mergeFrom(value);
         this.hashTreeDataExtent_ = (UpdateMetadata$Extent)builder.buildPartial();
      } else {
         this.hashTreeDataExtent_ = value;
      }

      this.bitField0_ |= 128;
   }

   private void clearHashTreeDataExtent() {
      this.hashTreeDataExtent_ = null;
      this.bitField0_ &= -129;
   }

   public boolean hasHashTreeExtent() {
      return (this.bitField0_ & 256) != 0;
   }

   public UpdateMetadata$Extent getHashTreeExtent() {
      return this.hashTreeExtent_ == null ? UpdateMetadata$Extent.getDefaultInstance() : this.hashTreeExtent_;
   }

   private void setHashTreeExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      this.hashTreeExtent_ = value;
      this.bitField0_ |= 256;
   }

   private void mergeHashTreeExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      if (this.hashTreeExtent_ != null && this.hashTreeExtent_ != UpdateMetadata$Extent.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$Extent.newBuilder(this.hashTreeExtent_);
         builder.mergeFrom(value);
         this.hashTreeExtent_ = (UpdateMetadata$Extent)builder.buildPartial();
      } else {
         this.hashTreeExtent_ = value;
      }

      this.bitField0_ |= 256;
   }

   private void clearHashTreeExtent() {
      this.hashTreeExtent_ = null;
      this.bitField0_ &= -257;
   }

   public boolean hasHashTreeAlgorithm() {
      return (this.bitField0_ & 512) != 0;
   }

   public String getHashTreeAlgorithm() {
      return this.hashTreeAlgorithm_;
   }

   public ByteString getHashTreeAlgorithmBytes() {
      return ByteString.copyFromUtf8(this.hashTreeAlgorithm_);
   }

   private void setHashTreeAlgorithm(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 512;
      this.hashTreeAlgorithm_ = value;
   }

   private void clearHashTreeAlgorithm() {
      this.bitField0_ &= -513;
      this.hashTreeAlgorithm_ = getDefaultInstance().getHashTreeAlgorithm();
   }

   private void setHashTreeAlgorithmBytes(ByteString value) {
      this.hashTreeAlgorithm_ = value.toStringUtf8();
      this.bitField0_ |= 512;
   }

   public boolean hasHashTreeSalt() {
      return (this.bitField0_ & 1024) != 0;
   }

   public ByteString getHashTreeSalt() {
      return this.hashTreeSalt_;
   }

   private void setHashTreeSalt(ByteString value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 1024;
      this.hashTreeSalt_ = value;
   }

   private void clearHashTreeSalt() {
      this.bitField0_ &= -1025;
      this.hashTreeSalt_ = getDefaultInstance().getHashTreeSalt();
   }

   public boolean hasFecDataExtent() {
      return (this.bitField0_ & 2048) != 0;
   }

   public UpdateMetadata$Extent getFecDataExtent() {
      return this.fecDataExtent_ == null ? UpdateMetadata$Extent.getDefaultInstance() : this.fecDataExtent_;
   }

   private void setFecDataExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      this.fecDataExtent_ = value;
      this.bitField0_ |= 2048;
   }

   private void mergeFecDataExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      if (this.fecDataExtent_ != null && this.fecDataExtent_ != UpdateMetadata$Extent.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$Extent.newBuilder(this.fecDataExtent_);
         builder.mergeFrom(value);
         this.fecDataExtent_ = (UpdateMetadata$Extent)builder.buildPartial();
      } else {
         this.fecDataExtent_ = value;
      }

      this.bitField0_ |= 2048;
   }

   private void clearFecDataExtent() {
      this.fecDataExtent_ = null;
      this.bitField0_ &= -2049;
   }

   public boolean hasFecExtent() {
      return (this.bitField0_ & 4096) != 0;
   }

   public UpdateMetadata$Extent getFecExtent() {
      return this.fecExtent_ == null ? UpdateMetadata$Extent.getDefaultInstance() : this.fecExtent_;
   }

   private void setFecExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      this.fecExtent_ = value;
      this.bitField0_ |= 4096;
   }

   private void mergeFecExtent(UpdateMetadata$Extent value) {
      Objects.requireNonNull(value);
      if (this.fecExtent_ != null && this.fecExtent_ != UpdateMetadata$Extent.getDefaultInstance()) {
         BuilderBase builder = UpdateMetadata$Extent.newBuilder(this.fecExtent_);
         builder.mergeFrom(value);
         this.fecExtent_ = (UpdateMetadata$Extent)builder.buildPartial();
      } else {
         this.fecExtent_ = value;
      }

      this.bitField0_ |= 4096;
   }

   private void clearFecExtent() {
      this.fecExtent_ = null;
      this.bitField0_ &= -4097;
   }

   public boolean hasFecRoots() {
      return (this.bitField0_ & 8192) != 0;
   }

   public int getFecRoots() {
      return this.fecRoots_;
   }

   private void setFecRoots(int value) {
      this.bitField0_ |= 8192;
      this.fecRoots_ = value;
   }

   private void clearFecRoots() {
      this.bitField0_ &= -8193;
      this.fecRoots_ = 2;
   }

   public boolean hasVersion() {
      return (this.bitField0_ & 16384) != 0;
   }

   public String getVersion() {
      return this.version_;
   }

   public ByteString getVersionBytes() {
      return ByteString.copyFromUtf8(this.version_);
   }

   private void setVersion(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 16384;
      this.version_ = value;
   }

   private void clearVersion() {
      this.bitField0_ &= -16385;
      this.version_ = getDefaultInstance().getVersion();
   }

   private void setVersionBytes(ByteString value) {
      this.version_ = value.toStringUtf8();
      this.bitField0_ |= 16384;
   }

   public List<UpdateMetadata$CowMergeOperation> getMergeOperationsList() {
      return this.mergeOperations_;
   }

   public List<? extends CowMergeOperationOrBuilder> getMergeOperationsOrBuilderList() {
      return this.mergeOperations_;
   }

   public int getMergeOperationsCount() {
      return this.mergeOperations_.size();
   }

   public UpdateMetadata$CowMergeOperation getMergeOperations(int index) {
      return (UpdateMetadata$CowMergeOperation)this.mergeOperations_.get(index);
   }

   public CowMergeOperationOrBuilder getMergeOperationsOrBuilder(int index) {
      return (CowMergeOperationOrBuilder)this.mergeOperations_.get(index);
   }

   private void ensureMergeOperationsIsMutable() {
      ProtobufList tmp = this.mergeOperations_;
      if (!tmp.isModifiable()) {
         this.mergeOperations_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   private void setMergeOperations(int index, UpdateMetadata$CowMergeOperation value) {
      Objects.requireNonNull(value);
      this.ensureMergeOperationsIsMutable();
      this.mergeOperations_.set(index, value);
   }

   void addMergeOperations(UpdateMetadata$CowMergeOperation value) {
      Objects.requireNonNull(value);
      this.ensureMergeOperationsIsMutable();
      this.mergeOperations_.add(value);
   }

   private void addMergeOperations(int index, UpdateMetadata$CowMergeOperation value) {
      Objects.requireNonNull(value);
      this.ensureMergeOperationsIsMutable();
      this.mergeOperations_.add(index, value);
   }

   private void addAllMergeOperations(Iterable<? extends UpdateMetadata$CowMergeOperation> values) {
      this.ensureMergeOperationsIsMutable();
      AbstractMessageLite.addAll(values, this.mergeOperations_);
   }

   private void clearMergeOperations() {
      this.mergeOperations_ = emptyProtobufList();
   }

   private void removeMergeOperations(int index) {
      this.ensureMergeOperationsIsMutable();
      this.mergeOperations_.remove(index);
   }

   public boolean hasEstimateCowSize() {
      return (this.bitField0_ & 32768) != 0;
   }

   public long getEstimateCowSize() {
      return this.estimateCowSize_;
   }

   private void setEstimateCowSize(long value) {
      this.bitField0_ |= 32768;
      this.estimateCowSize_ = value;
   }

   private void clearEstimateCowSize() {
      this.bitField0_ &= -32769;
      this.estimateCowSize_ = 0L;
   }

   public boolean hasEstimateOpCountMax() {
      return (this.bitField0_ & 65536) != 0;
   }

   public long getEstimateOpCountMax() {
      return this.estimateOpCountMax_;
   }

   private void setEstimateOpCountMax(long value) {
      this.bitField0_ |= 65536;
      this.estimateOpCountMax_ = value;
   }

   private void clearEstimateOpCountMax() {
      this.bitField0_ &= -65537;
      this.estimateOpCountMax_ = 0L;
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UpdateMetadata$PartitionUpdate parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static UpdateMetadata$PartitionUpdate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UpdateMetadata$PartitionUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PartitionUpdateBuilder newBuilder() {
      return (PartitionUpdateBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PartitionUpdateBuilder newBuilder(UpdateMetadata$PartitionUpdate prototype) {
      return (PartitionUpdateBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static UpdateMetadata$PartitionUpdate getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return this.memoizedIsInitialized;
         case 1:
            this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
         case 2:
            // Field names and types in the order the message-info descriptor refers to them.
            Object[] objects = new Object[]{"bitField0_", "partitionName_", "runPostinstall_", "postinstallPath_", "filesystemType_", "newPartitionSignature_", UpdateMetadata$Signatures.Signature.class, "oldPartitionInfo_", "newPartitionInfo_", "operations_", UpdateMetadata$InstallOperation.class, "postinstallOptional_", "hashTreeDataExtent_", "hashTreeExtent_", "hashTreeAlgorithm_", "hashTreeSalt_", "fecDataExtent_", "fecExtent_", "fecRoots_", "version_", "mergeOperations_", UpdateMetadata$CowMergeOperation.class, "estimateCowSize_", "estimateOpCountMax_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0014\0\u0001\u0001\u0014\u0014\0\u0003\u0002\u0001\u1508\0\u0002\u1007\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u001b\u0006\u1009\u0004\u0007\u1009\u0005\b\u041b\t\u1007\u0006\n\u1009\u0007\u000b\u1009\b\f\u1008\t\r\u100a\n\u000e\u1009\u000b\u000f\u1009\f\u0010\u100b\r\u0011\u1008\u000e\u0012\u001b\u0013\u1003\u000f\u0014\u1003\u0010", objects);
         case 3:
            return new UpdateMetadata$PartitionUpdate();
         case 4:
            return new PartitionUpdateBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(UpdateMetadata$PartitionUpdate.class) {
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

   static {
      UpdateMetadata$PartitionUpdate defaultInstance = new UpdateMetadata$PartitionUpdate();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$PartitionUpdate.class, defaultInstance);
   }
}
