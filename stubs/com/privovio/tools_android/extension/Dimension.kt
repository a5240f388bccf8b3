/*
 * Stand-in for com.privovio.tools_android.extension (the maker's tools library, not available): dpToPx.
 */
package com.privovio.tools_android.extension

import android.content.res.Resources

/** This many dp in pixels, at the display's density. */
fun Number.dpToPx(): Float = toFloat() * Resources.getSystem().displayMetrics.density
