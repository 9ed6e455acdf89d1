package unnamed

import android.os.Looper
import android.os.Parcel
import kotlin.concurrent.thread
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeRuntimeTest {
    private class Node : ComposeUiNode {
        var children: List<Any?> = emptyList()
        var text: Any? = null

        override fun setMeasurePolicy(policy: Any?) {}

        override fun setModifier(modifier: Any?) {
            text = modifier
        }

        override fun setCompositionLocalMap(locals: LocalsMap) {}

        override fun setCompositeKeyHash(hash: Int) {}
    }

    private class NodeApplier(root: Node) : Applier(root) {
        override fun setChildren(parent: Any?, children: List<Any?>) {
            (parent as Node).children = children
        }
    }

    private val root = Node()
    private val composition = Composition(NodeApplier(root))
    private val remembered = ArrayList<Any?>()
    private var labelRuns = 0

    /** A restartable function written as the files write them: a remembered object, then a node showing text. */
    private fun label(text: StateHolder, composer: sb, changed: Int) {
        composer.startRestartGroup(-1001)
        labelRuns++
        var made = composer.rememberedValue()
        if (made === ComposerEmpty.VALUE) {
            made = Any()
            composer.updateRememberedValue(made)
        }
        remembered += made
        val value = text.getValue()
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(NodeConstructor { Node() }) else composer.useNode()
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, NodeSetters.SET_MODIFIER)
        }
        composer.endGroup(true)
        composer.endRestartGroup()?.block = { next, _ -> label(text, next as sb, changed or 1) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun dispose() = composition.dispose()

    @Test
    fun stateWriteRecomposesOnlyTheScopeThatReadItAndKeepsRememberedValues() {
        val text = ty("first", StatePolicies.defaultPolicy)
        var contentRuns = 0
        composition.setContent { composer, _ ->
            contentRuns++
            label(text, composer as sb, 0)
        }
        val node = root.children.single() as Node
        assertEquals("first", node.text)

        thread { text.setValue("second") }.join()
        idle()
        assertEquals("second", node.text)
        assertSame(node, root.children.single())
        assertSame(remembered[0], remembered[1])
        assertEquals(1, contentRuns)
        assertEquals(2, labelRuns)

        text.setValue("second")
        idle()
        assertEquals(2, labelRuns)
    }

    @Test
    fun providedLocalIsReadBelowItsProviderOnly() {
        val local = CompositionKey<String> { "default" }
        val provided = ty("blue", StatePolicies.defaultPolicy)
        val reads = ArrayList<Any?>()
        composition.setContent { composer, _ ->
            val value = provided.getValue()
            CoreSupport.provideLocal(local.provides(value), { inner, _ -> reads.add((inner as sb).consume(local)) }, composer as sb, 0)
            reads.add(composer.consume(local))
        }
        assertEquals(listOf("blue", "default"), reads)

        provided.setValue("red")
        idle()
        assertEquals(listOf("blue", "default", "red", "default"), reads)
    }

    @Test
    fun contentLeavingTheCompositionEndsItsEffectsAndNode() {
        val shown = ty(true, StatePolicies.defaultPolicy)
        val events = ArrayList<String>()
        val effect: suspend (Any?) -> Unit = {
            try {
                events += "launched"
                awaitCancellation()
            } finally {
                events += "cancelled"
            }
        }
        composition.setContent { composer, _ ->
            composer as sb
            if (shown.getValue() as Boolean) {
                composer.startReplaceGroup(7)
                Effects.launchedEffect(composer, effect, Unit)
                EffectHelpers.restartOnChange(arrayOf(Unit), JobAction { DisposableHandle { events += "disposed" } }, composer)
                label(ty("text", StatePolicies.defaultPolicy), composer, 0)
                composer.endGroup(false)
            }
            Effects.sideEffect({ events += "applied" }, composer)
        }
        idle()
        assertEquals(listOf("applied", "launched"), events)
        assertEquals(1, root.children.size)

        shown.setValue(false)
        idle()
        assertEquals(listOf("applied", "launched", "disposed", "applied", "cancelled"), events)
        assertTrue(root.children.isEmpty())
    }

    @Test
    fun savedStateComesBackThroughItsParcelWithItsPolicy() {
        val registry = SavedStateHost(null, SavedStateHost::canBeSavedToBundle)
        registry.registerProvider("k") { ty("saved", N0.R) }
        val parcel = Parcel.obtain()
        parcel.writeBundle(registry.toBundle())
        parcel.setDataPosition(0)
        val restored = SavedStateHost.fromBundle(parcel.readBundle()).consumeRestored("k") as ty
        assertEquals("saved", restored.getValue())
        assertSame(N0.R, restored.policy)

        parcel.setDataPosition(0)
        parcel.writeValue("x")
        parcel.writeInt(3)
        parcel.setDataPosition(0)
        val error = runCatching { StateCreator.readState(parcel, null) }.exceptionOrNull()
        assertEquals("Unsupported MutableState policy 3 was restored", error?.message)
        parcel.recycle()
    }
}
