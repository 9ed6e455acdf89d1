// Stand-in for the library names that ComposeUtils implements or calls back (rememberUpdatedState, Updater.set, the
// pointers-up wait, the selection handles and their restart), under the names the files use.
package unnamed

/** rememberUpdatedState in the composer-less style (the thread's composer). */
object StateUtils {
    fun <T> rememberUpdated(value: T): MutableState<T> = ComposeUtils.rememberUpdated(value, Composer.current)
}

object StateUtil {
    @JvmStatic
    fun <T> rememberUpdated(value: T, composer: Composer): MutableState<T> = ComposeUtils.rememberUpdated(value, composer)

    @JvmStatic
    fun set(composer: Composer, block: Function2<*, *, *>, value: Any?) = ComposeUtils.setProperty(composer, block, value)
}

suspend fun SharedOps.awaitAllUp(scope: PointerScope) = ComposeUtils.awaitAllPointersUp(scope)

/** ComposeUtils.selectionHandle's restart block. */
class SelectionHandleRestart(private val isStartHandle: Boolean, private val direction: ResolvedTextDirection, private val manager: SelectionManager, private val changed: Int) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        ComposeUtils.selectionHandle(isStartHandle, direction, manager, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** TextFieldSelectionHandle: the field's handle at the start or end of its selection. */
object SelectionHandles {
    /**
     * This stub always passes Ltr. Compose's TextFieldSelectionHandle takes the direction that the
     * caller resolves from the text layout at the handle's offset.
     */
    @JvmStatic
    fun selectionHandle(manager: SelectionManager, isStartHandle: Boolean, composer: Composer, changed: Int) =
        ComposeUtils.selectionHandle(isStartHandle, ResolvedTextDirection.Ltr, manager, composer, changed)

    /** Both handles of a field whose selection is not collapsed. */
    @JvmStatic
    fun selectionHandles(manager: SelectionManager, composer: Composer, changed: Int) {
        if (manager.state.isFocused() && !TextRanges.collapsed(manager.getValue().selection)) {
            ComposeUtils.selectionHandle(true, ResolvedTextDirection.Ltr, manager, composer, changed)
            ComposeUtils.selectionHandle(false, ResolvedTextDirection.Ltr, manager, composer, changed)
        }
    }
}
