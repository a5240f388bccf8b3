/*
 * Data-binding adapters that let layout XML drive views directly. They cover a view's height from
 * a float, a numeric string colored by comparing it with a base value, a moving-average label,
 * text that is applied only when not null, and a candle entry written out as text. Each adapter
 * writes only to the view it is given and keeps no state between calls.
 */
package cmoney.com.mroptions.utils

import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter

import cmoney.com.mroptions.R
import cmoney.com.mroptions.chart.ChartSetting
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.isInvalid

/**
 * 動態設定 View 的高
 */
@BindingAdapter("android:layout_height")
fun setLayoutHeight(view: View, height: Float) {
    // Assumes the view already has layout params. Assigning them back, rather than only changing
    // the height, makes the view request a new layout. The float is truncated, so 12.9f becomes 12
    // px.
    val layoutParams = view.layoutParams
    layoutParams.height = height.toInt()
    view.layoutParams = layoutParams
}

/**
 * 設定文字顏色搭配漲跌
 *
 * @param view TextView
 * @param value 要顯示的數值, 會自動轉為 Float, 若無法轉換則以 baseValue 的數值判斷
 * @param baseValue 判斷的基準值
 */
@BindingAdapter(value = ["bind:setTextWithStockColor","bind:baseValue"], requireAll = false)
fun setTextAndColor(view: TextView, value: String?, baseValue: Float? = 0f) {
    // A null value leaves the previous text and color as they were.
    if (value == null) return
    // Text that doesn't parse falls back to the base value, so it compares equal and turns white.
    // For example, "--" with base 10 gives 10 and white, while "3.5" with base 0 gives red.
    val floatValue: Float = value.toFloatOrNull() ?: baseValue ?: 0f
    val color = when {
        floatValue > (baseValue ?: 0f) -> ChartSetting.colorUpRed
        floatValue < (baseValue ?: 0f) -> ChartSetting.colorDownGreen
        else -> Color.WHITE
    }
    // 清除 "null"
    view.text = value.replace("null","")
    view.setTextColor(color)
}



@BindingAdapter("bind:setMAValue")
fun setMAView(view: TextView, maValue: Float) {

    // The resource format string receives the float as its only argument.
    view.text =  String.format(view.context.getString(R.string.format_ma_value),maValue)
    view.setTextColor(Color.WHITE)
}

/**
 * This overrides the default android:text binding so that a null value keeps the existing text
 * instead of clearing it.
 */
@BindingAdapter("android:text")
fun setTextIfNotNull(view: TextView, text: String?) {
    if (text != null) {
        view.text = text
    }
}


/**
 * Both attributes must be present for this adapter to apply. A null entry leaves the text
 * unchanged.
 */
@BindingAdapter("bind:setOHLCVEntry","bind:setPage")
fun setOHLCVEntry(view: TextView, entry: OHLCVEntry?, page: Constant.PageIncludeKChart?) {
    if (entry != null) {
        val context = view.context
        if (entry.isInvalid()) {
            view.text = "開-   高-   收-   低- "
        } else {
            // Only the MarketLongShort page adds a MM/dd date taken from the entry timestamp.
            // Every other page uses the format without a date.
            if(page == Constant.PageIncludeKChart.MarketLongShort) {
                view.text = String.format(
                    context.getString(R.string.format_k_stick_with_date),
                    DateFormat.format("MM/dd", entry.timestamp),
                    entry.open,
                    entry.high,
                    entry.low,
                    entry.close
                )
            }else{
                view.text = String.format(
                    context.getString(R.string.format_k_stick_without_date),
                    entry.open,
                    entry.high,
                    entry.low,
                    entry.close
                )
            }
        }
    }
}
