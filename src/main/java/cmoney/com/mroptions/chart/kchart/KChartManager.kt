/*
 * Wraps a CandleStickChart: it sets up the chart once at construction, and each setData call turns
 * OHLCV entries into one candle data set. That call also picks fixed x-axis label positions by
 * frame size and formats the labels from each entry's timestamp. currentData holds the latest
 * converted data and is read by the label formatter and getEntryFromIndex, so both reflect only
 * what the last setData built. The visible x range is recorded before the data is swapped and
 * restored afterwards by rewriting the X scale of the touch matrix.
 */
package cmoney.com.mroptions.chart.kchart

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.liqi.com.library.extension.formatString

import cmoney.com.mroptions.chart.ChartSetting
import cmoney.com.mroptions.chart.NestedScrollChartTouchListener
import cmoney.com.mroptions.chart.custom.CustomCandleDataSet
import cmoney.com.mroptions.chart.custom.FixedLabelXAxisRender
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.toCandleEntry

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.roundToInt

class KChartManager(
  private val candleStickChart: CandleStickChart,
  val frameSize: DataFrameSize = DataFrameSize.Minutes
) {

  /**
   * Stays false until the first setData finishes, so the first call records no previous range and
   * applies the one-time 60-point maximum.
   */
  private var initOnce = false

  private var currentData: CandleData = CandleData()
  /**
   * -1 means there is no range to restore; only a positive value triggers rescaling.
   */
  private var currentVisibleRange = -1f

  init {
    this.initCandleChart()
  }

  fun setData(list: List<OHLCVEntry>, isNeedMoveToMax: Boolean = true) {
    //紀錄資料更新前的縮放大小
    currentVisibleRange = if (!initOnce) -1f else candleStickChart.visibleXRange

    candleStickChart.apply {
      data = this@KChartManager.convertOHLCVEntryToCandleData(list)
      // Half a unit of padding on each side keeps the first and last candles fully visible, e.g.
      // 100 entries give an axis from -0.5 to 99.5.
      xAxis.axisMinimum = -0.5f
      xAxis.axisMaximum = this.data.xMax + 0.5f

      //set x axis format
      val indexArray = ArrayList<Float>()
      val calendar = Calendar.getInstance()
      when (frameSize) {
        DataFrameSize.Minutes -> {
          //每30分鐘一個標籤
          list.forEachIndexed { index, ohlcvEntry ->
            calendar.timeInMillis = ohlcvEntry.timestamp
            // Marks entries on the hour or half hour, e.g. 09:00 and 09:30 but not 09:15; the list
            // index equals the candle's x because the conversion assigns x in list order.
            if (calendar.get(Calendar.MINUTE) % 30 == 0) {
              indexArray.add(index.toFloat())
            }
          }
          this.setXAxisRenderer(FixedLabelXAxisRender(
            this.viewPortHandler, this.xAxis,
            getTransformer(YAxis.AxisDependency.RIGHT), indexArray.toFloatArray()))
        }

        DataFrameSize.Day -> {
          //月 1日 或  16號
          list.forEachIndexed { index, ohlcvEntry ->
            calendar.timeInMillis = ohlcvEntry.timestamp
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Labels only entries falling on the 1st or 16th, so a half month whose 1st or 16th
            // has no entry gets no label.
            if (day == 1 || day == 16) indexArray.add(index.toFloat())
          }
          this.setXAxisRenderer(FixedLabelXAxisRender(
            this.viewPortHandler, this.xAxis,
            getTransformer(YAxis.AxisDependency.RIGHT), indexArray.toFloatArray()))
        }
      }

      xAxis.valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
          // Zero and negative positions get no label, so the first candle is never labeled.
          if (value <= 0) return ""
          var index = value.roundToInt()
          // Clamps a rounded position past the end, e.g. 99.6 with 100 entries rounds to 100 and
          // becomes 99.
          if (index >= currentData.entryCount) index = currentData.entryCount - 1
          // A missing or non-Long data value yields null, which falls through to an empty label.
          val timestamp = getEntryFromIndex(index)?.data as? Long
          return when (frameSize) {
            DataFrameSize.Minutes -> timestamp?.let { Date(it).formatString("HH:mm") }
            DataFrameSize.Day -> timestamp?.let { Date(it).formatString("MM/dd") }
          } ?: ""
        }
      }

      //先捲動到最大值
      if (isNeedMoveToMax)
        this.moveViewToX(this.data.xMax)

      notifyDataSetChanged()
      invalidate()

      //設定最大區間範圍
      if (!initOnce) {
        this.setVisibleXRangeMaximum(60f)
        initOnce = true
      }
      // Clearing both Y limits lets auto-scaling fit the new candles instead of keeping bounds
      // from earlier data.
      candleStickChart.axisLeft.run {
        resetAxisMaximum()
        resetAxisMinimum()
      }
      candleStickChart.axisRight.run {
        resetAxisMaximum()
        resetAxisMinimum()
      }

      // These limits let zooming range from 30 candles up to the whole series.
      this.setVisibleXRangeMinimum(30f)
      this.setVisibleXRangeMaximum(this.data.xMax + 0.5f)

      //畫面還原縮放大小
      if (currentVisibleRange > 0 && this.data.xMax > 30f) {
        // The previous visible width becomes a scale factor, e.g. xMax 120 with a previous range
        // of 40 gives scale 3; it is applied only if it differs from the current scale by more
        // than 0.1.
        val newScale = this.data.xMax / currentVisibleRange
        if (abs(this.scaleX - newScale) > 0.1) {
          setChartScaleX(newScale)
          invalidate()
        }
      }
    }
  }

  /**
   * 設定圖表縮放大小(X軸)
   */
  private fun setChartScaleX(scaleX: Float) {
    (candleStickChart.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
    //重設縮放大小
    val newMatrix = candleStickChart.viewPortHandler?.matrixTouch?.also {
      // Reads all nine matrix values and overwrites only the X scale, so translation and Y scale
      // stay as they were.
      val values = FloatArray(9)
      it.getValues(values)
      values[Matrix.MSCALE_X] = scaleX
      it.setValues(values)
    }
    //設定縮放大小
    newMatrix?.let { candleStickChart.viewPortHandler.refresh(it, candleStickChart, true) }
  }

  /**
   * Reads the first data set of currentData, so setData must have run first and index must be
   * within the entry range.
   */
  fun getEntryFromIndex(index: Int): CandleEntry? = currentData.getDataSetByIndex(0).getEntryForIndex(index)

  private fun initCandleChart() {
    candleStickChart.run {
      /** <<<START>>> -- 基本設定 */
      setNoDataText("") //無資料情況下畫面文字
      setMinOffset(0f) //圖表邊界
      description.isEnabled = false //說明文字設定
      legend.run {
        isEnabled = false
      }
      setDragEnabled(true)
      setHighlightPerDragEnabled(false)
      setHighlightPerTapEnabled(false)
      isDoubleTapToZoomEnabled = false/*雙擊放大*/
      setScaleYEnabled(false)/*Y軸縮放限制*/
      isAutoScaleMinMaxEnabled = true/*自動調整左右軸最大最小值*/

      // Extra space of 10 on the left, 5 on top, none on the right and 15 at the bottom, leaving
      // room for the x labels.
      setExtraOffsets(10f, 5f, 0f, 15f)

      setDrawMarkers(true)

      /*Touch*/
      maxHighlightDistance = 100000F

      /*Marker*/
      marker = KChartMarkerView(this.viewPortHandler, this@KChartManager.frameSize)

      /*Render*/
      renderer = KChartRenderer(this, this.animator, this.viewPortHandler)

      /*Touch*/
      onTouchListener = NestedScrollChartTouchListener(
        this as BarLineChartBase<BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<*>>>,
        this.viewPortHandler.matrixTouch, 3f)

      /** <<<END>>> -- 基本設定 */

      /** <<<START>>> -- X軸設定 */
      val xAxis = candleStickChart.xAxis
      xAxis.run {
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        setDrawAxisLine(false)
        textColor = ChartSetting.colorXAxisText
        textSize = 12f
        axisLineColor = Color.parseColor("#1e1f2c")
        axisLineWidth = 1f
      }
      /** <<<END>>> -- X軸設定 */

      /** <<<START>>> -- Y軸設定 */
      val leftAxis = candleStickChart.axisLeft
      leftAxis.run {
        setDrawAxisLine(false)
        setDrawGridLines(false)
        setDrawLabels(false)
      }

      val rightAxis = candleStickChart.axisRight
      rightAxis.run {
        setDrawAxisLine(false)
        position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        setLabelCount(5)
        textColor = ChartSetting.colorRightAxisText
        textSize = 8f
        // Fixing the right axis width at 30 keeps the plot area from shifting as label text widths
        // change.
        minWidth = 30f
        maxWidth = 30f
        gridColor = Color.parseColor("#1e1f2c")//水平線顏色
        gridLineWidth = 1f
      }
      /** <<<END>>> -- Y軸設定 */
    }
  }

  private fun convertOHLCVEntryToCandleData(data: List<OHLCVEntry>): CandleData {
    val candleEntry = ArrayList<CandleEntry>()

    val totalSize = data.size
    var count = 0

    for (i in 0 until totalSize) {
      // Hidden bars keep their timestamp but get -9999 for every value, so each candle's x stays
      // equal to its input index and time labels still line up.
      if (data[i].isKBarVisible) {
        candleEntry.add(data[i].toCandleEntry(count))
      } else {
        candleEntry.add(OHLCVEntry(
          data[i].timestamp, -9999f, -9999f, -9999f, -9999f, -9999f).toCandleEntry(count))
      }
      count++
    }

    val candleDataSet = CustomCandleDataSet(candleEntry, "KChart").apply {
      this.axisDependency = YAxis.AxisDependency.RIGHT
      this.shadowColorSameAsCandle = true
      this.shadowWidth = 0.7f
      this.increasingColor = ChartSetting.colorUpRed
      this.increasingPaintStyle = Paint.Style.FILL
      this.neutralColor = ChartSetting.colorNormal
      this.decreasingColor = ChartSetting.colorDownGreen
      this.decreasingPaintStyle = Paint.Style.FILL
      this.highLightColor = Color.WHITE

      this.setDrawValues(false)
    }
    // Stored so the formatter and getEntryFromIndex see the same entries the chart draws.
    currentData = CandleData(candleDataSet)
    return currentData
  }
}
