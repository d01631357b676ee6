package app.listener

import i.w.u.c.b

internal class WrappedBooleanSupplier(private val supplier: () -> Boolean) : b {
    override fun a(): Boolean {
        return supplier.invoke()
    }
}
