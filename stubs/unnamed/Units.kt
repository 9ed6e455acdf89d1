// Stand-in for kotlin.Unit under the names the files use; each holds the one real Unit.
package unnamed

class UnitValue private constructor() {
    companion object {
        @JvmField val INSTANCE = Unit
        @JvmField val instance = Unit
    }
}

class UnitObject private constructor() {
    companion object {
        @JvmField val INSTANCE = Unit
    }
}

class UnitResult private constructor() {
    companion object {
        @JvmField val INSTANCE = Unit
    }
}
