/*
 * Base activity that releases bitmaps and drawables registered by subclasses in onDestroy, shows
 * or dismisses one lazily created loading dialog, and adds or finds fragments keyed by their class
 * simple name. loadRootFragment tags each fragment with that name, which is the tag findFragment
 * looks up, so the two must be used together.
 */
package cmoney.com.mroptions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import cmoney.com.mroptions.view.custom.LoadingFragment

abstract class BaseActivity : AppCompatActivity() {
    protected val TAG: String = this.javaClass.simpleName
    private val _bitmaps = ArrayList<Bitmap>()
    private val _drawables = ArrayList<Drawable>()

    private val loadingDialog by lazy { LoadingFragment.newInstance() }

    override fun onDestroy() {
        super.onDestroy()
        recycleAllUsedBitmaps()
        recycleAllUsedDrawables()
    }

    protected fun addUsedBitmap(bmp: Bitmap) {
        _bitmaps.add(bmp)
    }

    private fun recycleAllUsedBitmaps() {
        for (i in _bitmaps.indices) {
            val bmp = _bitmaps[i]

            if (!bmp.isRecycled) {
                bmp.recycle()
            }
        }
    }

    protected fun addUsedDrawable(drawable: Drawable) {
        _drawables.add(drawable)
    }

    private fun recycleAllUsedDrawables() {
        for (i in _drawables.indices) {
            // Drawables are not recycled; clearing the callback detaches each from any view it
            // would ask to redraw.
            _drawables[i].callback = null
        }
    }

    protected fun startLoading() {
        // A second call while the dialog is still added leaves it as it is; adding the same
        // instance again would throw.
        loadingDialog.takeUnless { it.isAdded }?.run {
            this.show(this@BaseActivity.supportFragmentManager, "loading")
        }
    }

    fun stopLoading() {
        // Dismisses only when the dialog exists and is showing, so a call before startLoading, or
        // a second call, does nothing.
        loadingDialog.takeIf { it.dialog != null }?.takeIf { it.dialog!!.isShowing }?.run {
            this.dismiss()
        }
    }

    protected inline fun <reified T : Fragment> findFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag(T::class.simpleName)
    }

    protected fun loadRootFragment(containerViewResId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerViewResId, fragment, fragment::class.simpleName)
            .commit()
    }

}
