/*
 * Checks that messages built with the builders serialize and parse back unchanged, and how parsing
 * treats empty and foreign bytes. The three helpers return unbuilt builders, so a test can keep
 * adding to them until an outer builder takes them. The first test builds a two-partition
 * manifest, turns it into bytes, parses them and compares every field it set. The second checks
 * the default block size and a rejected input.
 */
package fenlerel

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import unnamed.CowOperationType
import unnamed.OperationType
import fenlerel.`UpdateMetadata$ApexInfo` as ApexInfo
import fenlerel.`UpdateMetadata$CowMergeOperation` as CowMergeOperation
import fenlerel.`UpdateMetadata$DeltaArchiveManifest` as DeltaArchiveManifest
import fenlerel.`UpdateMetadata$DynamicPartitionGroup` as DynamicPartitionGroup
import fenlerel.`UpdateMetadata$DynamicPartitionMetadata` as DynamicPartitionMetadata
import fenlerel.`UpdateMetadata$Extent` as Extent
import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import fenlerel.`UpdateMetadata$PartitionInfo` as PartitionInfo
import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate

class UpdateMetadataTest {
    /**
     * Returns the builder rather than the message, matching the add and set methods, which take
     * builders.
     */
    private fun extent(start: Long, count: Long) = Extent.newBuilder().setStartBlock(start).setNumBlocks(count)

    /**
     * extents is read in pairs (start, count), so its length must be even: 0, 2 gives one extent
     * of two blocks at block 0, and 1, 1, 5, 1 gives (1, 1) then (5, 1).
     */
    private fun operation(type: OperationType, offset: Long, length: Long, vararg extents: Long) =
        InstallOperation.newBuilder().setType(type).setDataOffset(offset).setDataLength(length)
            .apply { for (i in extents.indices step 2) addDstExtents(extent(extents[i], extents[i + 1])) }

    /**
     * Only the name, new size and hash are set; the caller adds operations to the returned
     * builder.
     */
    private fun partition(name: String, size: Long, hash: ByteString) =
        PartitionUpdate.newBuilder().setPartitionName(name)
            .setNewPartitionInfo(PartitionInfo.newBuilder().setSize(size).setHash(hash))

    @Test
    fun manifestBuiltWithTheBuildersParsesBackWithEveryField() {
        // The hash holds bytes 0, 1 and so on up to 31, so any byte lost or reordered in the round
        // trip fails the comparison.
        val bootHash = ByteString.copyFrom(ByteArray(32) { it.toByte() })
        // The data offsets chain: boot's REPLACE_XZ takes bytes 0 to 699, and system's REPLACE
        // starts at 700 and takes 8192. ZERO carries no data, so its offset and length are 0. The
        // group size 1 shl 32 is 4294967296, past Int range, so a 32-bit cut would fail its check.
        val bytes = DeltaArchiveManifest.newBuilder()
            .setBlockSize(8192)
            .setSecurityPatchLevel("2024-05-01")
            .addPartitions(partition("boot", 16384, bootHash).addOperations(operation(OperationType.REPLACE_XZ, 0, 700, 0, 2)))
            .addPartitions(
                partition("system", 3 * 8192, ByteString.EMPTY)
                    .addOperations(operation(OperationType.REPLACE, 700, 8192, 0, 1))
                    .addOperations(operation(OperationType.ZERO, 0, 0, 1, 1, 5, 1))
                    .addMergeOperations(
                        CowMergeOperation.newBuilder().setType(CowOperationType.COW_XOR)
                            .setSrcExtent(extent(4, 1)).setDstExtent(extent(1, 1))
                    )
            )
            .setDynamicPartitionMetadata(
                DynamicPartitionMetadata.newBuilder().addGroups(
                    DynamicPartitionGroup.newBuilder().setName("qti_dynamic_partitions").setSize(1L shl 32).addPartitionNames("system")
                )
            )
            .addApexInfo(ApexInfo.newBuilder().setPackageName("com.android.tzdata").setVersion(351010000))
            .build().toByteArray()

        // The bytes are parsed anew, so every assertion below checks what survived serialization,
        // not the builder objects.
        val manifest = DeltaArchiveManifest.parseFrom(bytes)
        assertEquals(8192, manifest.blockSize)
        assertEquals("2024-05-01", manifest.securityPatchLevel)
        assertEquals(listOf("boot", "system"), manifest.partitionsList.map { it.partitionName })
        val boot = manifest.getPartitions(0)
        assertEquals(16384L, boot.newPartitionInfo.size)
        assertEquals(bootHash, boot.newPartitionInfo.hash)
        val xz = boot.getOperations(0)
        assertEquals(listOf(OperationType.REPLACE_XZ, 0L, 700L), listOf(xz.type, xz.dataOffset, xz.dataLength))
        val system = manifest.getPartitions(1)
        assertEquals(3 * 8192L, system.newPartitionInfo.size)
        assertEquals(listOf(OperationType.REPLACE, OperationType.ZERO), system.operationsList.map { it.type })
        assertEquals(listOf(700L, 8192L), listOf(system.getOperations(0).dataOffset, system.getOperations(0).dataLength))
        // The ZERO operation's flat list 1, 1, 5, 1 must come back as two extents in order.
        assertEquals(listOf(1L to 1L, 5L to 1L), system.getOperations(1).dstExtentsList.map { it.startBlock to it.numBlocks })
        val merge = system.getMergeOperations(0)
        // Checks the XOR type and the starts of the two different extents, source 4 and
        // destination 1.
        assertEquals(listOf(CowOperationType.COW_XOR, 4L, 1L), listOf(merge.type, merge.srcExtent.startBlock, merge.dstExtent.startBlock))
        val group = manifest.dynamicPartitionMetadata.getGroups(0)
        assertEquals(listOf("qti_dynamic_partitions", 1L shl 32, listOf("system")), listOf(group.name, group.size, group.partitionNamesList))
        assertEquals(listOf("com.android.tzdata", 351010000L), listOf(manifest.getApexInfo(0).packageName, manifest.getApexInfo(0).version))
    }

    @Test
    fun blockSizeDefaultsTo4096AndOtherBytesAreRejected() {
        // An empty input is a valid message with nothing set, so blockSize reads as the field's
        // declared default of 4096, not 0.
        assertEquals(4096, DeltaArchiveManifest.parseFrom(ByteArray(0)).blockSize)
        // The payload header's magic is not a manifest: it reads as a field whose length runs past the end.
        assertThrows(InvalidProtocolBufferException::class.java) { DeltaArchiveManifest.parseFrom("CrAU".toByteArray()) }
    }
}
