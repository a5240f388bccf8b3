/*
 * Gesture callbacks with empty defaults, so implementers override only the ones they need.
 */
package cmoney.com.mroptions.chart

interface OnGestureEventListener {

    fun onScrollLeftEnd() {}

    fun onScrollMiddle() {}

    fun onScrollRightEnd() {}

    fun onTapLockedArea() {}

    fun onCancelHighlight() {}
}
