package support

import java.security.Permission

/** Runs code that may end the process, and tells how it tried to: "exit <status>", or null. */
object ExitCatcher {
    private class Exit(val status: Int) : SecurityException()

    @Suppress("DEPRECATION", "removal")
    fun run(block: () -> Unit): String? {
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: Permission) {}
        })
        return try {
            block()
            null
        } catch (e: Exit) {
            "exit ${e.status}"
        } finally {
            System.setSecurityManager(before)
        }
    }
}
