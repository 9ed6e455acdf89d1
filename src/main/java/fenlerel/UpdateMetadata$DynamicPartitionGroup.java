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
import unnamed.ProtoMessageAdapter;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import unnamed.DynamicPartitionGroupBuilder;
import unnamed.DynamicPartitionGroupOrBuilder;
import com.google.protobuf.CodedInputStream;

public final class UpdateMetadata$DynamicPartitionGroup extends GeneratedMessageLite implements DynamicPartitionGroupOrBuilder {
   public static final int NAME_FIELD_NUMBER = 1;
   private static volatile Parser PARSER;
   public static final int PARTITION_NAMES_FIELD_NUMBER = 3;
   public static final int SIZE_FIELD_NUMBER = 2;
   private static final UpdateMetadata$DynamicPartitionGroup DEFAULT_INSTANCE = new UpdateMetadata$DynamicPartitionGroup();
   private int bitField0_;
   private long size_;
   private byte memoizedIsInitialized = 2;
   private String name_ = "";
   private ProtobufList partitionNames_ = emptyProtobufList();

   static {
      GeneratedMessageLite.registerDefaultInstance(UpdateMetadata$DynamicPartitionGroup.class, DEFAULT_INSTANCE);
   }

   private UpdateMetadata$DynamicPartitionGroup() {
   }

   private void addAllPartitionNames(Iterable<String> values) {
      this.ensurePartitionNamesIsMutable();
      AbstractMessageLite.addAll(values, this.partitionNames_);
   }

   public void addPartitionNames(String name) {
      name.getClass();
      this.ensurePartitionNamesIsMutable();
      this.partitionNames_.add(name);
   }

   private void addPartitionNamesBytes(ByteString byteString) {
      this.ensurePartitionNamesIsMutable();
      this.partitionNames_.add(byteString.toStringUtf8());
   }

   private void clearName() {
      this.bitField0_ &= -2;
      this.name_ = getDefaultInstance().getName();
   }

   private void clearPartitionNames() {
      this.partitionNames_ = emptyProtobufList();
   }

   private void clearSize() {
      this.bitField0_ &= -3;
      this.size_ = 0L;
   }

   private void ensurePartitionNamesIsMutable() {
      ProtobufList current = this.partitionNames_;
      ProtobufList list = current;
      // Copy the list before the first modification if it is still immutable
      if (!current.isModifiable()) {
         this.partitionNames_ = GeneratedMessageLite.mutableCopy(list);
      }

   }

   public static UpdateMetadata$DynamicPartitionGroup getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static DynamicPartitionGroupBuilder newBuilder() {
      return (DynamicPartitionGroupBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static DynamicPartitionGroupBuilder newBuilder(UpdateMetadata$DynamicPartitionGroup prototype) {
      return (DynamicPartitionGroupBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(InputStream stream) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static UpdateMetadata$DynamicPartitionGroup parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public void setName(String name) {
      name.getClass();
      this.bitField0_ |= 1;
      this.name_ = name;
   }

   private void setNameBytes(ByteString byteString) {
      this.name_ = byteString.toStringUtf8();
      this.bitField0_ |= 1;
   }

   private void setPartitionNames(int index, String name) {
      name.getClass();
      this.ensurePartitionNamesIsMutable();
      this.partitionNames_.set(index, name);
   }

   public void setSize(long size) {
      this.bitField0_ |= 2;
      this.size_ = size;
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
         Object[] objects = new Object[]{"bitField0_", "name_", "size_", "partitionNames_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0001\u0001\u1508\u0000\u0002\u1003\u0001\u0003\u001a", objects);
      case 3:
         return new UpdateMetadata$DynamicPartitionGroup();
      case 4:
         return new DynamicPartitionGroupBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UpdateMetadata$DynamicPartitionGroup.class) {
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

   public String getName() {
      return this.name_;
   }

   public ByteString getNameBytes() {
      return ByteString.copyFromUtf8(this.name_);
   }

   public String getPartitionNames(int index) {
      return (String)this.partitionNames_.get(index);
   }

   public ByteString getPartitionNamesBytes(int index) {
      return ByteString.copyFromUtf8((String)this.partitionNames_.get(index));
   }

   public int getPartitionNamesCount() {
      return this.partitionNames_.size();
   }

   public List<String> getPartitionNamesList() {
      return this.partitionNames_;
   }

   public long getSize() {
      return this.size_;
   }

   public boolean hasName() {
      boolean present;
      if ((this.bitField0_ & 1) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasSize() {
      boolean present;
      if ((this.bitField0_ & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }
}
