/*
 * Builds a partition update message fluently: each setter goes through edit, which copies the
 * instance before writing, makes its change and returns the builder so calls chain. Nested
 * builders are built into their messages at the moment they are passed in.
 */
package fenlerel

import com.google.protobuf.MessageLiteOrBuilder
import unnamed.BuilderBase
import unnamed.CowMergeOperationBuilder
import unnamed.InstallOperationBuilder
import unnamed.PartitionInfoBuilder

/** Builder of UpdateMetadata$PartitionUpdate; each setter copies the message before its first change. */
class PartitionUpdateBuilder(defaultInstance: `UpdateMetadata$PartitionUpdate`) : BuilderBase(defaultInstance) {
    /**
     * The cast holds because the base was made from a PartitionUpdate default instance.
     */
    private fun edit(): `UpdateMetadata$PartitionUpdate` { copyOnWrite(); return instance as `UpdateMetadata$PartitionUpdate` }
    fun setPartitionName(value: String) = apply { edit().setPartitionName(value) }
    fun setNewPartitionInfo(value: PartitionInfoBuilder) = apply { edit().setNewPartitionInfo(value.build() as `UpdateMetadata$PartitionInfo`) }
    fun addOperations(value: InstallOperationBuilder) = apply { edit().addOperations(value.build() as `UpdateMetadata$InstallOperation`) }
    fun addMergeOperations(value: CowMergeOperationBuilder) = apply { edit().addMergeOperations(value.build() as `UpdateMetadata$CowMergeOperation`) }
}

interface PartitionUpdateOrBuilder : MessageLiteOrBuilder
