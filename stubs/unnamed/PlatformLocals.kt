// Stand-in for Compose UI's platform composition locals (LocalDensity, LocalLayoutDirection, LocalFocusManager,
// LocalSoftwareKeyboardController, LocalHapticFeedback, LocalViewConfiguration) under the holders the files read.
package unnamed

import android.view.ViewConfiguration

/** LocalViewConfiguration's value: the host's Android ViewConfiguration. */
class HostConfig(@JvmField val configuration: ViewConfiguration)

object CompositionLocals {
    @JvmField val localDensity = CompositionKey<Density> { throw IllegalStateException("CompositionLocal LocalDensity not present") }
    @JvmField val localLayoutDirection = CompositionKey<WritingDirection> { WritingDirection.Ltr }
    @JvmField val localFocusManager = CompositionKey<FocusManager> { throw IllegalStateException("CompositionLocal LocalFocusManager not present") }
    @JvmField val localHapticFeedback = CompositionKey<HapticFeedback> { throw IllegalStateException("CompositionLocal LocalHapticFeedback not present") }
    @JvmField val LocalHapticFeedback = localHapticFeedback
}

object Locals {
    @JvmField val density = CompositionLocals.localDensity
    @JvmField val densityKey = CompositionLocals.localDensity
    @JvmField val CONFIG = CompositionKey<HostConfig> { throw IllegalStateException("CompositionLocal LocalViewConfiguration not present") }
}

object DensityLocals {
    @JvmField val LOCAL_DENSITY = CompositionLocals.localDensity
}

object UiLocals {
    @JvmField val FOCUS_MANAGER = CompositionLocals.localFocusManager
    @JvmField val KEYBOARD = CompositionKey<KeyboardControl?> { null }
}
