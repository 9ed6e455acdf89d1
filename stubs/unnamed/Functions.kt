// Stand-ins for Kotlin's function types and lambda bases under the names the files use; the readable
// interfaces extend Kotlin's function types, and their other names for invoke call it.
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

typealias Action = () -> Any?
typealias OneArgFunction = (Any?) -> Any?
typealias StateSetter = (Any?) -> Any?
typealias PayloadCallback = (Any?) -> Any?
typealias ValueCallback = (Any?) -> Any?
typealias TwoArgFunction = (Any?, Any?) -> Any?
typealias ThreeArgFunction = (Any?, Any?, Any?) -> Any?

interface Supplier : () -> Any? {
    fun get(): Any? = invoke()
    fun execute(): Any? = invoke()
    override fun invoke(): Any? = execute()
}

interface Callback0 : Supplier

interface NoArgCallback : Supplier

fun interface JobAction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?
}

fun interface BinaryFunction : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any?
}

fun interface BinaryAction : BinaryFunction

fun interface Callback2 : BinaryFunction

/**
 * A composable block with one argument (a receiver or a parameter): invoke(argument, composer, changed). Kotlin's
 * checked casts take an object that is also a two-argument function for one, so such blocks are told by this type.
 */
interface ScopedComposeFunction : (Any?, Any?, Any?) -> Any?

/** Kotlin's Lambda base under the names the files use: a function object of the given arity. */
abstract class AbstractLambda(arity: Int) : Lambda<Any?>(arity)

abstract class FunctionBase(arity: Int) : Lambda<Any?>(arity)

abstract class LambdaBase(arity: Int) : Lambda<Any?>(arity) {
    /** A two-argument lambda's body, for those that declare no function interface. */
    open fun invoke(p1: Any?, p2: Any?): Any? = throw UnsupportedOperationException("arity $arity")

    /** The lambda as a provided value. */
    open fun getValue(): Any? = this
}

object ClassRefs {
    @JvmStatic fun kotlinClass(type: Class<*>): KClass<*> = type.kotlin
}
