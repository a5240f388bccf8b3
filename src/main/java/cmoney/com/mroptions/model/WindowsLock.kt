/*
 * Two-state lock flag; fold runs exactly one of the two callbacks, the one matching the current
 * state.
 */
package cmoney.com.mroptions.model

sealed class WindowsLock {
    object Lock : WindowsLock()
    object Unlock : WindowsLock()

    fun fold(lock: () -> Unit, unlock: () -> Unit) {
        when (this) {
            Lock -> lock()
            Unlock -> unlock()
        }
    }
}
