package app.listener

import java.util.function.BooleanSupplier

/**
 * Adapts a Kotlin Boolean lambda to Java's BooleanSupplier, invoking it on each getAsBoolean call.
 */
internal class WrappedBooleanSupplier(private val supplier: () -> Boolean) : BooleanSupplier {
    override fun getAsBoolean(): Boolean {
        return supplier.invoke()
    }
}
