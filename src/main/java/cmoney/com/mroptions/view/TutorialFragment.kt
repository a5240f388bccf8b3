/*
 * Shows a full-screen tutorial dialog that pages through three images and can't be dismissed with
 * back or an outside tap. Once the activity exists, setView binds an ImagePagerAdapter and a dots
 * indicator to the pager, then setListener attaches the listeners. A page-change listener shows
 * the exit button on the last page and hides it elsewhere. Tapping that button saves a
 * watched-tutorial flag in AppConfig, then replaces the host activity with MainActivity.
 */
package cmoney.com.mroptions.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AppConfig
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import timber.log.Timber

class TutorialFragment : DialogFragment() {
    companion object {
        fun newInstance(): TutorialFragment {
            return TutorialFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullTransparentDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setDimAmount(0.5f)
        isCancelable = false
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    /**
     * Runs after onCreateView has returned the layout, so requireView() inside setView and
     * setListener finds the inflated views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
        setListener()
    }

    private fun setView() {
        val adapter = ImagePagerAdapter()
        adapter.imageResGroup = mutableListOf(
            R.drawable.tutorial_01,
            R.drawable.tutorial_02,
            R.drawable.tutorial_03
        )
        requireView().findViewById<ViewPager>(R.id.viewPager_tutorial).adapter = adapter
        // The indicator is bound to the same pager instance that just received the adapter.
        requireView().findViewById<DotsIndicator>(R.id.dots).setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager_tutorial))
    }

    private fun setListener() {
        requireView().findViewById<ImageButton>(R.id.imgb_i_know)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Timber.d("start MainActivity")
                    // The flag is saved before navigating away, so it is stored before the host
                    // activity finishes.
                    AppConfig.instance.hasWatchedAppTutorial = true
                    AppConfig.instance.save()
                    activity?.startActivity(Intent(activity, MainActivity::class.java))
                    activity?.finish()
                }
            })

        requireView().findViewById<ViewPager>(R.id.viewPager_tutorial)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The button is only shown on the third (last) tutorial page
                    if (position != 2) {
                        requireView().findViewById<ImageButton>(R.id.imgb_i_know).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageButton>(R.id.imgb_i_know).visibility = View.VISIBLE
                    }
                }
            })
    }

    class ImagePagerAdapter : PagerAdapter() {
        /**
         * Drawable resource IDs, one per page; getCount follows its size.
         */
        var imageResGroup: List<Int> = ArrayList()

        /**
         * instantiateItem returns the ImageView itself as the page key, so a plain equality check
         * matches a view to its key.
         */
        override fun isViewFromObject(view: View, theObject: Any): Boolean = view == theObject

        override fun getCount(): Int = imageResGroup.size

        /**
         * Each page gets a new ImageView stretched with FIT_XY, added to the pager and returned as
         * its own key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(imageResGroup[position])
                container.addView(this)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            // The key is the view itself, so casting it back to View is enough to remove it.
            container.removeView(view as View)
        }
    }
}
