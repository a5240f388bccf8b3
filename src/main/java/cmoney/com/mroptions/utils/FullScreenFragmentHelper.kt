/*
 * Keeps one registered root BaseFragment and opens target fragments from it into
 * fragment_container through startWithoutTabs. The helper observes the root's lifecycle and drops
 * its reference when the root is destroyed. open does nothing when no root is registered.
 */
package cmoney.com.mroptions.utils

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.startWithoutTabs

@MainThread
object FullScreenFragmentHelper: LifecycleObserver {

    private var rootFragment: BaseFragment? = null

    fun registerRoot(fragment: BaseFragment) {
        // The old root stops being observed, so its later destroy event cannot clear the root
        // registered here.
        rootFragment?.lifecycle?.removeObserver(this)
        fragment.lifecycle.addObserver(this)
        rootFragment = fragment
    }

    fun open(target: BaseFragment) {
        rootFragment?.let {
            it.startWithoutTabs(R.id.fragment_container, fragment = target)
        }
    }


    /**
     * Clearing the reference on destroy means no destroyed fragment is used for later calls to
     * open.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearRoot() { rootFragment = null }
}
