/*
 * Wraps each update-metadata message in a chainable builder whose setters return the builder
 * itself through apply. BuilderBase holds the message in instance. Each public method goes through
 * a private edit() that calls copyOnWrite and then changes that message in place. Builders nest:
 * adding a partition, group, extent or APEX entry takes another builder and stores what it builds
 * at that moment, so a manifest is assembled bottom-up, as the tests do.
 */
package unnamed

import com.google.protobuf.ByteString
import fenlerel.PartitionUpdateBuilder
import fenlerel.`UpdateMetadata$ApexInfo` as ApexInfo
import fenlerel.`UpdateMetadata$ApexMetadata` as ApexMetadata
import fenlerel.`UpdateMetadata$CowMergeOperation` as CowMergeOperation
import fenlerel.`UpdateMetadata$DeltaArchiveManifest` as DeltaArchiveManifest
import fenlerel.`UpdateMetadata$DynamicPartitionGroup` as DynamicPartitionGroup
import fenlerel.`UpdateMetadata$DynamicPartitionMetadata` as DynamicPartitionMetadata
import fenlerel.`UpdateMetadata$Extent` as Extent
import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import fenlerel.`UpdateMetadata$PartitionInfo` as PartitionInfo
import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate

// Builders of the update-metadata messages: each setter copies the message before its first change.

class DeltaArchiveManifestBuilder(defaultInstance: DeltaArchiveManifest) : BuilderBase(defaultInstance) {
    /**
     * Every setter reaches the message only through edit(), so copyOnWrite runs before each
     * change, never after it.
     */
    private fun edit(): DeltaArchiveManifest { copyOnWrite(); return instance as DeltaArchiveManifest }
    fun setBlockSize(value: Int) = apply { edit().setBlockSize(value) }
    fun setSecurityPatchLevel(value: String) = apply { edit().setSecurityPatchLevel(value) }
    /**
     * The nested builder is built at the time of the call. Each add appends, so two calls give two
     * entries in call order, as the tests' boot then system.
     */
    fun addPartitions(value: PartitionUpdateBuilder) = apply { edit().addPartitions(value.build() as PartitionUpdate) }
    /**
     * A set method replaces any earlier value instead of appending, so only the last metadata
     * passed is kept.
     */
    fun setDynamicPartitionMetadata(value: DynamicPartitionMetadataBuilder) = apply { edit().setDynamicPartitionMetadata(value.build() as DynamicPartitionMetadata) }
    fun addApexInfo(value: ApexInfoBuilder) = apply { edit().addApexInfo(value.build() as ApexInfo) }
}

class DynamicPartitionMetadataBuilder(defaultInstance: DynamicPartitionMetadata) : BuilderBase(defaultInstance) {
    private fun edit(): DynamicPartitionMetadata { copyOnWrite(); return instance as DynamicPartitionMetadata }
    /**
     * Each call appends one group built from the given builder at that moment.
     */
    fun addGroups(value: DynamicPartitionGroupBuilder) = apply { edit().addGroups(value.build() as DynamicPartitionGroup) }
}

class DynamicPartitionGroupBuilder(defaultInstance: DynamicPartitionGroup) : BuilderBase(defaultInstance) {
    private fun edit(): DynamicPartitionGroup { copyOnWrite(); return instance as DynamicPartitionGroup }
    fun setName(value: String) = apply { edit().setName(value) }
    fun setSize(value: Long) = apply { edit().setSize(value) }
    /**
     * One name per call, appended after the names already added.
     */
    fun addPartitionNames(value: String) = apply { edit().addPartitionNames(value) }
}

class ExtentBuilder(defaultInstance: Extent) : BuilderBase(defaultInstance) {
    private fun edit(): Extent { copyOnWrite(); return instance as Extent }
    /**
     * An extent is a start block and a block count, set independently; with start 5 and count 1 it
     * names block 5 alone.
     */
    fun setStartBlock(value: Long) = apply { edit().setStartBlock(value) }
    fun setNumBlocks(value: Long) = apply { edit().setNumBlocks(value) }
}

class PartitionInfoBuilder(defaultInstance: PartitionInfo) : BuilderBase(defaultInstance) {
    private fun edit(): PartitionInfo { copyOnWrite(); return instance as PartitionInfo }
    fun setSize(value: Long) = apply { edit().setSize(value) }
    fun setHash(value: ByteString) = apply { edit().setHash(value) }
}

class InstallOperationBuilder(defaultInstance: InstallOperation) : BuilderBase(defaultInstance) {
    private fun edit(): InstallOperation { copyOnWrite(); return instance as InstallOperation }
    /**
     * Takes the OperationType enum rather than its wire number.
     */
    fun setType(value: OperationType) = apply { edit().setType(value) }
    fun setDataOffset(value: Long) = apply { edit().setDataOffset(value) }
    fun setDataLength(value: Long) = apply { edit().setDataLength(value) }
    /**
     * Each call appends one destination extent, so an operation touching blocks 1 and 5 needs two
     * calls.
     */
    fun addDstExtents(value: ExtentBuilder) = apply { edit().addDstExtents(value.build() as Extent) }
}

class CowMergeOperationBuilder(defaultInstance: CowMergeOperation) : BuilderBase(defaultInstance) {
    private fun edit(): CowMergeOperation { copyOnWrite(); return instance as CowMergeOperation }
    fun setType(value: CowOperationType) = apply { edit().setType(value) }
    /**
     * Source and destination each take their own ExtentBuilder, built when set; setting one again
     * replaces it.
     */
    fun setSrcExtent(value: ExtentBuilder) = apply { edit().setSrcExtent(value.build() as Extent) }
    fun setDstExtent(value: ExtentBuilder) = apply { edit().setDstExtent(value.build() as Extent) }
}

class ApexInfoBuilder(defaultInstance: ApexInfo) : BuilderBase(defaultInstance) {
    private fun edit(): ApexInfo { copyOnWrite(); return instance as ApexInfo }
    fun setPackageName(value: String) = apply { edit().setPackageName(value) }
    /**
     * The version is a Long, so values past Int range are kept whole.
     */
    fun setVersion(value: Long) = apply { edit().setVersion(value) }
}

/**
 * It declares no setters, so it offers only what BuilderBase provides.
 */
class ApexMetadataBuilder(defaultInstance: ApexMetadata) : BuilderBase(defaultInstance)
