/*
 * Stand-in for the sign-in library's ButtonStyleSetting (com.privovio.loginlibrary): a style that the app sets;
 * its Builder keeps each value it is given (a button style is passed as its Builder).
 */
package com.privovio.loginlibrary.module.style

class ButtonStyleSetting {
    class Builder : StyleBuilder<Builder>() {
        fun setEnableBackgroundColor(value: Int) = put("setEnableBackgroundColor", value)
        fun setActiveBackgroundColor(value: Int) = put("setActiveBackgroundColor", value)
        fun setUnableBackgroundColor(value: Int) = put("setUnableBackgroundColor", value)
        fun setEnableTextColor(value: Int) = put("setEnableTextColor", value)
        fun setActiveTextColor(value: Int) = put("setActiveTextColor", value)
        fun setUnableTextColor(value: Int) = put("setUnableTextColor", value)
        fun setEnableBorderColor(value: Int) = put("setEnableBorderColor", value)
        fun setActiveBorderColor(value: Int) = put("setActiveBorderColor", value)
        fun setUnableBorderColor(value: Int) = put("setUnableBorderColor", value)
        fun setBorderWidth(value: Int) = put("setBorderWidth", value)
    }
}
