/*
 * Publishes an update payload's details to the MainViewModel's flows in one non-suspending step.
 * The request goes to outputState. A FileHeader with name, length and security patch level fills
 * fileState only if it is still null. Each manifest partition becomes an ImageInfo with its new
 * size, total operation data length and hash string. The partition list is likewise stored in
 * uiState only if that is null, and progressState then copies uiState's current value.
 */
package unnamed;

import fenlerel.UpdateMetadata$DeltaArchiveManifest;
import fenlerel.UpdateMetadata$InstallOperation;
import fenlerel.UpdateMetadata$PartitionUpdate;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Publishes the request, its header and a summary of every partition in the manifest.
public final class PartitionSummaryCollector extends ContinuationBase implements Function2 {
    public final MainViewModel model;
    public final PayloadInfo request;

    public PartitionSummaryCollector(MainViewModel model, PayloadInfo request, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.model = model;
        this.request = request;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion, Object obj) {
        return new PartitionSummaryCollector(this.model, this.request, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // invoke builds a fresh instance bound to the caller's continuation and runs its body
        // straight away, returning Unit.
        PartitionSummaryCollector collector = (PartitionSummaryCollector) create((kotlin.coroutines.Continuation) obj2, scope);
        Object unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any state is written.
        ResultKt.throwOnFailure(obj);
        MainViewModel model = this.model;
        MutableValueFlow requestState = model.outputState;
        PayloadInfo request = this.request;
        requestState.setValue(request);
        MutableValueFlow headerState = model.fileState;
        String name = request.fileName;
        UpdateMetadata$DeltaArchiveManifest manifest = request.manifest;
        String securityPatchLevel = manifest.getSecurityPatchLevel();
        FileHeader header = new FileHeader(name, request.fileLength, securityPatchLevel);
        // compareAndSet(null, header) keeps any header already present.
        headerState.compareAndSet(null, header);
        Iterable partitionsList = manifest.getPartitionsList();
        // The list is presized to the partition count, or to 10 when the Iterable is not a
        // Collection.
        int capacity = CollectionsKt.collectionSizeOrDefault(partitionsList, 10);
        ArrayList list = new ArrayList<>(capacity);
        for (UpdateMetadata$PartitionUpdate update : (Iterable<UpdateMetadata$PartitionUpdate>) partitionsList) {
            String partitionName = update.getPartitionName();
            long size = update.getNewPartitionInfo().getSize();
            // The partition's data size: the sum of its operations' data lengths (ZERO and
            // DISCARD carry none).
            long dataSpan = 0;
            for (UpdateMetadata$InstallOperation operation : update.getOperationsList()) {
                dataSpan += operation.getDataLength();
            }
            com.google.protobuf.ByteString hash = update.getNewPartitionInfo().getHash();
            // The hash bytes are joined with no separator, each formatted by HashByteFormat(4).
            String hashString = CollectionUtils.joinToString(hash, "", null, null, new HashByteFormat(4), 30);
            list.add(new ImageInfo(partitionName, size, dataSpan, hashString, false, 0.0F));
        }
        MutableValueFlow partitionsState = model.uiState;
        // When uiState already held a list, that older list, not the one just built, is what
        // progressState receives.
        partitionsState.compareAndSet(null, list);
        Object value = partitionsState.getValue();
        model.progressState.setValue(value);
        return Unit.INSTANCE;
    }
}
