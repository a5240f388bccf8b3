package cmoney.com.mroptions.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 底部分頁列：橫向排列 [BottomBarTab]，點選時通知 [OnTabSelectedListener]
 */
class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)

        fun onTabUnselected(position: Int)

        fun onTabReselected(position: Int)
    }

    private val tabs = mutableListOf<BottomBarTab>()
    private var listener: OnTabSelectedListener? = null

    /**
     * 目前選取的位置，第一個加入的分頁預設為選取
     */
    var currentItemPosition = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    /**
     * 依加入順序排位置，每個分頁平分寬度
     */
    fun addItem(tab: BottomBarTab): BottomBar {
        tab.tabPosition = tabs.size
        tab.setOnClickListener { select(tab.tabPosition) }
        tab.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        tabs.add(tab)
        addView(tab)
        return this
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        listener = onTabSelectedListener
    }

    fun setCurrentItem(position: Int) {
        select(position)
    }

    private fun select(position: Int) {
        if (position !in tabs.indices) return
        val prePosition = currentItemPosition
        if (position == prePosition) {
            listener?.onTabReselected(position)
            return
        }
        currentItemPosition = position
        tabs[prePosition].isSelected = false
        tabs[position].isSelected = true
        listener?.onTabSelected(position, prePosition)
        listener?.onTabUnselected(prePosition)
    }
}
