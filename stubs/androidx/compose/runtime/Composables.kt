// Stand-in for androidx.compose.runtime's @Composable and remember: plain calls on the composer composing on the thread.
package androidx.compose.runtime

import unnamed.Composer
import unnamed.ComposerEmpty

/** Marks a function meant to run while composing (no compiler plugin: it uses Composer.current). */
annotation class Composable

/** The value calculation made where this call first ran, made again when a key changed. */
@Suppress("UNCHECKED_CAST")
fun <T> remember(vararg keys: Any?, calculation: () -> T): T {
    val composer = Composer.current
    var invalid = false
    for (key in keys) invalid = composer.changed(key) or invalid
    var value = composer.rememberedValue()
    if (invalid || value === ComposerEmpty.VALUE) {
        value = calculation()
        composer.updateRememberedValue(value)
    }
    return value as T
}
