/*
 * Base fragment that inflates the layout given by getLayoutResourceId and runs subclass hooks in a
 * fixed order: setViews, setListeners and initOthers on the new view, then bindData once
 * onViewCreated fires. The inherited disposable is cleared each time the view is destroyed.
 */
package cmoney.com.mroptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 自訂的Fragment進入點
 */
abstract class TemplateFragment : BaseFragment() {

    /**
     * 讓外面的設定自訂Layout
     */
    @LayoutRes
    abstract fun getLayoutResourceId(): Int

    /**
     * View初始化 ex : findviewById
     *
     * @param view 核心view
     */
    abstract fun setViews(view: View)

    abstract fun bindData()

    /**
     * listener初始化 ex: onClickListener
     *
     * @param view 核心view
     */
    abstract fun setListeners(view: View)

    /**
     * 在進入點提供設定其他的元件的機會
     *
     * @param view 核心view
     */
    abstract fun initOthers(view: View)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutResourceId(), container, false)
        if (view != null) {
            setViews(view)
            setListeners(view)
            initOthers(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after all three view hooks, so views and listeners already exist when data is
        // bound.
        bindData()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so work tied to the old view stops before that view is
        // torn down.
        disposable.clear()
        super.onDestroyView()
    }
}
