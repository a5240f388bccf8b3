/*
 * Stand-in for the sign-in library's RegisterStyleSetting (com.privovio.loginlibrary): the screen style that the app
 * sets; its Builder keeps each value it is given.
 */
package com.privovio.loginlibrary.module.style

class RegisterStyleSetting private constructor(values: Map<String, Any>) : StyleValues(values) {
    class Builder : StyleBuilder<Builder>() {
        fun setBackgroundColor(value: Int) = put("setBackgroundColor", value)
        fun setTitleTextColor(value: Int) = put("setTitleTextColor", value)
        fun setCountryCodeTextColor(value: Int) = put("setCountryCodeTextColor", value)
        fun setCountryCodeSeparateLineColor(value: Int) = put("setCountryCodeSeparateLineColor", value)
        fun setEditTextTitleInfoTextColor(value: Int) = put("setEditTextTitleInfoTextColor", value)
        fun setEditTextTextColor(value: Int) = put("setEditTextTextColor", value)
        fun setEditTextHintTextColor(value: Int) = put("setEditTextHintTextColor", value)
        fun setEditTextBorderColor(value: Int) = put("setEditTextBorderColor", value)
        fun setEditTextBorderWidth(value: Int) = put("setEditTextBorderWidth", value)
        fun setEditTextBackgroundColor(value: Int) = put("setEditTextBackgroundColor", value)
        fun setEditTextInvalidBorderColor(value: Int) = put("setEditTextInvalidBorderColor", value)
        fun setEditTextInvalidTextColor(value: Int) = put("setEditTextInvalidTextColor", value)
        fun setRegisterButtonStyleSettingBuilder(value: ButtonStyleSetting.Builder) = put("setRegisterButtonStyleSettingBuilder", value)
        fun setSeparateLineColor(value: Int) = put("setSeparateLineColor", value)
        fun setSeparateTextColor(value: Int) = put("setSeparateTextColor", value)
        fun setGuestButtonStyle(value: Boolean) = put("setGuestButtonStyle", value)
        fun setRegisterIsNeedGuest(value: Boolean) = put("setRegisterIsNeedGuest", value)
        fun setPolicyTextColor(value: Int) = put("setPolicyTextColor", value)

        fun build() = RegisterStyleSetting(LinkedHashMap(values))
    }
}
