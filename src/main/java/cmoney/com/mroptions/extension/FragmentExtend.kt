/*
 * Helpers for fragment transactions and a shared loading dialog. startWithoutTabs shows an
 * already-added fragment of the same class or adds the given one, tagging it by simple class name,
 * then pushes the transaction onto the back stack. lockWindows and unlockWindows both find the
 * dialog through the "LoadingFragment" tag in the parent fragment manager, so they must use the
 * same manager.
 */
package cmoney.com.mroptions.extension

import androidx.fragment.app.Fragment
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.view.custom.LoadingFragment

fun BaseFragment.startWithoutTabs(containerViewId: Int, fragment: BaseFragment) {
    // Skips the transaction when isTransactionSafe is false.
    if(!this.isTransactionSafe){
        return
    }

    activity?.let {

        val transaction = it.supportFragmentManager.beginTransaction()
        // When a fragment of the same class exists, it is shown and the passed instance is never
        // attached.
        val existFragment = it.supportFragmentManager.findFragmentByTag(fragment::class.simpleName)

        if(existFragment != null) {
            transaction.show(existFragment)
        }

        if(existFragment == null) {
            transaction.add(containerViewId, fragment, fragment::class.simpleName)
        }

        // The back-stack entry is named after the calling fragment's class, not the one being
        // shown.
        transaction
            .addToBackStack(this::class.simpleName)
            .commit()
    }
}

fun Fragment.lockWindows(){
    val lockWindowsFragment = parentFragmentManager.findFragmentByTag("LoadingFragment")

    // A tagged fragment that is being removed counts as absent, so a fresh dialog is shown.
    if (lockWindowsFragment != null && !lockWindowsFragment.isRemoving) {
        return
    } else {
        if(isDetached && lockWindowsFragment is LoadingFragment) {
            if(lockWindowsFragment.dialog != null && lockWindowsFragment.dialog!!.isShowing){
                return
            }
        }

        LoadingFragment.newInstance()
            .show(parentFragmentManager, "LoadingFragment")
    }
}
fun Fragment.unlockWindows(){
    val lockWindowsFragment = parentFragmentManager.findFragmentByTag("LoadingFragment")

    if (lockWindowsFragment != null
        && !lockWindowsFragment.isRemoving
        && lockWindowsFragment is LoadingFragment
        && lockWindowsFragment.dialog != null
        && lockWindowsFragment.dialog!!.isShowing) {
        // Dismissal still goes through after state has been saved.
        lockWindowsFragment.dismissAllowingStateLoss()
    }
}
