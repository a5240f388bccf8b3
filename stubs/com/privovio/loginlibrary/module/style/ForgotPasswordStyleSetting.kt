/*
 * Stand-in for the sign-in library's ForgotPasswordStyleSetting (com.privovio.loginlibrary): the screen style that the app
 * sets; its Builder keeps each value it is given.
 */
package com.privovio.loginlibrary.module.style

class ForgotPasswordStyleSetting private constructor(values: Map<String, Any>) : StyleValues(values) {
    class Builder : StyleBuilder<Builder>() {
        fun setBackgroundColor(value: Int) = put("setBackgroundColor", value)
        fun setPageInfoTextColor(value: Int) = put("setPageInfoTextColor", value)
        fun setTitleColor(value: Int) = put("setTitleColor", value)
        fun setTabIndicatorColor(value: Int) = put("setTabIndicatorColor", value)
        fun setSelectedTabTextColor(value: Int) = put("setSelectedTabTextColor", value)
        fun setTabBorderColor(value: Int) = put("setTabBorderColor", value)
        fun setTabBorderWidth(value: Int) = put("setTabBorderWidth", value)
        fun setUnselectedTabBackground(value: Int) = put("setUnselectedTabBackground", value)
        fun setUnselectedTabTextColor(value: Int) = put("setUnselectedTabTextColor", value)
        fun setEditTextBackgroundColor(value: Int) = put("setEditTextBackgroundColor", value)
        fun setEditTextBorderColor(value: Int) = put("setEditTextBorderColor", value)
        fun setEditTextTextColor(value: Int) = put("setEditTextTextColor", value)
        fun setEditTextBorderWidth(value: Int) = put("setEditTextBorderWidth", value)
        fun setCountryCodeTextColor(value: Int) = put("setCountryCodeTextColor", value)
        fun setCountryCodeSeparateLineColor(value: Int) = put("setCountryCodeSeparateLineColor", value)
        fun setNextStepButtonStyleSettingBuilder(value: ButtonStyleSetting.Builder) = put("setNextStepButtonStyleSettingBuilder", value)

        fun build() = ForgotPasswordStyleSetting(LinkedHashMap(values))
    }
}
