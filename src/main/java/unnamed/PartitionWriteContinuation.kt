/*
 * Writes one partition image by applying each install operation of a PartitionUpdate, in turn, to
 * <partitionName>.img under outputDir, and reports the file's channel position through onPosition
 * after every operation. The payload's type picks the path: a RandomAccessFile goes through
 * PayloadExtractor.applyFromFile (label 1), and a PayloadSource goes through applyFromSource
 * (label 2). Before each call the loop's locals are saved in fields so a resume can rebuild them.
 * The image file is closed on every exit, whether normal or thrown.
 */
package unnamed

import fenlerel.`UpdateMetadata$InstallOperation` as InstallOperation
import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate
import java.io.Closeable
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.Paths

class PartitionWriteContinuation(
    val outputDir: String,
    val partitionUpdate: PartitionUpdate,
    val payload: Any?,
    val payloadInfo: PayloadInfo,
    val onPosition: OneArgFunction,
    completion: Continuation? = null
) : ContinuationBase(2, completion), TwoArgFunction {
    /**
     * The fields from closeable to iterator hold the locals of invokeSuspend across a suspension.
     * They are written just before each extractor call and read back at labels 1 and 2.
     */
    var closeable: Closeable? = null
    var data: Any? = null
    var savedInfo: PayloadInfo? = null
    var sink: OneArgFunction? = null
    var file: RandomAccessFile? = null
    var iterator: Iterator<*>? = null
    var label: Int = 0

    override fun create(completion: Continuation?, value: Any?): Continuation =
        PartitionWriteContinuation(outputDir, partitionUpdate, payload, payloadInfo, onPosition, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val closeable1: Closeable
        val f: RandomAccessFile
        val ops: Iterator<*>
        val currentPayload: Any?
        val info: PayloadInfo
        val callback: OneArgFunction
        // True when resuming after an operation, so only its position is still to be reported
        var afterOperation: Boolean
        if (label == 0) {
            Results.throwOnFailure(result)
            // The directory and any missing parents are created first, because opening the image
            // in "rw" mode creates the file but not its directories.
            val dirPath = Paths.get(outputDir, *arrayOf())
            if (!Files.exists(dirPath)) {
                Files.createDirectories(dirPath)
            }
            f = RandomAccessFile(partitionImagePath(dirPath, partitionUpdate.partitionName), "rw")
            closeable1 = f
            // The main try block has not been entered yet, so a failure while reading the
            // operation list must close the newly opened file here.
            ops = try {
                val operationsList = partitionUpdate.operationsList
                operationsList.iterator()
            } catch (e: Throwable) {
                FlowSupport.closeFinally(closeable1, e)
                throw e
            }
            currentPayload = payload
            info = payloadInfo
            callback = onPosition
            afterOperation = false
        } else if (label == 1 || label == 2) {
            ops = iterator!!
            f = file!!
            callback = sink!!
            info = savedInfo!!
            currentPayload = data
            closeable1 = closeable!!
            try {
                Results.throwOnFailure(result)
            } catch (e: Throwable) {
                FlowSupport.closeFinally(closeable1, e)
                throw e
            }
            afterOperation = true
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            while (true) {
                if (!afterOperation) {
                    if (!ops.hasNext()) {
                        break
                    }
                    val op = ops.next() as InstallOperation
                    // A payload of neither type applies nothing for this operation, but its
                    // position is still reported below.
                    if (currentPayload is RandomAccessFile) {
                        closeable = closeable1
                        data = currentPayload
                        savedInfo = info
                        sink = callback
                        file = f
                        iterator = ops
                        label = 1
                        if (PayloadExtractor.applyFromFile(op, f, currentPayload, info.blockSize, info.dataOffset, this) == suspended) {
                            return suspended
                        }
                    } else if (currentPayload is PayloadSource) {
                        closeable = closeable1
                        data = currentPayload
                        savedInfo = info
                        sink = callback
                        file = f
                        iterator = ops
                        label = 2
                        if (PayloadExtractor.applyFromSource(op, f, currentPayload, info.blockSize, info.dataOffset, this) == suspended) {
                            return suspended
                        }
                    }
                }
                // Runs once per operation, so three operations give three callbacks, each with the
                // channel position as it stands after that operation's call.
                val position = f.channel.position()
                callback.invoke(position)
                afterOperation = false
            }
        } catch (e: Throwable) {
            FlowSupport.closeFinally(closeable1, e)
            throw e
        }
        // Reached only when the iterator is exhausted; the file is closed with no cause.
        FlowSupport.closeFinally(closeable1, null)
        return UnitValue.INSTANCE
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation, scope) as PartitionWriteContinuation).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Resolves the name plus ".img" against the normalized absolute directory and rejects any
     * result outside that directory or equal to it. For example "boot" gives <dir>/boot.img, while
     * "../x" resolves next to the directory and throws IllegalArgumentException.
     */
    private fun partitionImagePath(dirPath: java.nio.file.Path, partitionName: String): String {
        val base = dirPath.toAbsolutePath().normalize()
        val target = base.resolve(partitionName + ".img").normalize()
        if (!target.startsWith(base) || target == base) {
            throw IllegalArgumentException("Invalid partition name: $partitionName")
        }
        return target.toString()
    }
}
