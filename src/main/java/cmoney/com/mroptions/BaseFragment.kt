package cmoney.com.mroptions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    protected val TAG: String = this.javaClass.simpleName
    private val _bitmaps = ArrayList<Bitmap>()
    private val _drawables = ArrayList<Drawable>()
    protected val disposable = CompositeDisposable()

    var isTransactionSafe = false

    private var nowFragmentName: String? = null

    override fun onResume() {
        super.onResume()
        // Only a fragment shown with all its parents is visible; a hidden one waits for showHideFragment.
        if (isShownWithParents()) onSupportVisible()
        // Transactions count as safe only between onResume and onPause.
        isTransactionSafe = true
    }

    override fun onPause() {
        isTransactionSafe = false
        super.onPause()
    }

    override fun onDestroyView() {
        onSupportInvisible()
        // clear rather than dispose, so the same container still accepts subscriptions when the
        // view is recreated.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onStop() {
        // onSupportInvisible runs again in onDestroyView, so overrides must tolerate repeated
        // calls.
        onSupportInvisible()
        super.onStop()
    }

    protected fun showHideFragment(showFragment: BaseFragment?, hideFragment: BaseFragment?) {
        if (showFragment == null || hideFragment == null) {
            return
        }

        childFragmentManager.beginTransaction()
            .show(showFragment).apply { showFragment.dispatchSupportVisible(true) }
            .hide(hideFragment).apply { hideFragment.dispatchSupportVisible(false) }
            .commit()
        // The next lookup uses this as a tag, which matches only fragments added under their class
        // simpleName.
        nowFragmentName = showFragment::class.simpleName
    }

    protected fun showHideFragment(showFragment: BaseFragment?) {
        if (showFragment == null) {
            return
        }

        // hide current one
        val currentFrag = childFragmentManager.findFragmentByTag(nowFragmentName) as? BaseFragment
        // If no current fragment is found, for example when nowFragmentName is null, nothing is
        // shown; nor when the current one is the one to show (RadioGroup.check calls its listener
        // with the old id, then twice with the new one), which would otherwise be hidden.
        currentFrag?.takeIf { it != showFragment }?.let {
            childFragmentManager.beginTransaction()
                .show(showFragment).apply { showFragment.dispatchSupportVisible(true) }
                .hide(it).apply { it.dispatchSupportVisible(false) }
                .commit()

            nowFragmentName = showFragment::class.simpleName
        }
    }

    fun start(target: BaseFragment) {
        var fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(fragmentTransaction::class.simpleName)
        fragmentTransaction.add(R.id.fragment_container, target, "")
        fragmentTransaction.commit()
    }

    protected inline fun <reified T : BaseFragment> findChildFragment(): BaseFragment? {
        // The cast throws if the tag belongs to a fragment that is not a BaseFragment.
        return childFragmentManager.findFragmentByTag(T::class.simpleName) as BaseFragment?
    }

    protected fun loadMultipleRootFragment(containerViewId: Int, showPosition: Int, vararg fragments: BaseFragment?) {
        val ft = childFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            // A null entry ends the loop, so the fragments after it are never added.
            val fragment = fragments[i] ?: break

            // If showPosition is out of range, every fragment is hidden and nowFragmentName keeps
            // its old value.
            if (i != showPosition) {
                ft.add(containerViewId, fragment, fragment::class.simpleName).hide(fragment)
            } else {
                nowFragmentName = fragment::class.simpleName
                ft.add(containerViewId, fragment, fragment::class.simpleName).show(fragment)
            }
        }

        ft.commit()
    }

    protected fun pop() {
        // Pops the activity's back stack, not childFragmentManager.
        activity?.supportFragmentManager?.apply {
            popBackStack()
        }
    }

    private fun isShownWithParents(): Boolean =
        !isHidden && (parentFragment as? BaseFragment)?.isShownWithParents() != false

    /** Hands a change of visibility on to the shown child screens, which keep their feeds only while visible. */
    private fun dispatchSupportVisible(visible: Boolean) {
        if (visible) onSupportVisible() else onSupportInvisible()
        if (isAdded) childFragmentManager.fragments.filterIsInstance<BaseFragment>()
            .filter { !it.isHidden && it.isResumed }.forEach { it.dispatchSupportVisible(visible) }
    }

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

}
