/*
 * Stand-in for the sign-in library's VerifyCodeStyleSetting (com.privovio.loginlibrary): the screen style that the app
 * sets; its Builder keeps each value it is given.
 */
package com.privovio.loginlibrary.module.style

class VerifyCodeStyleSetting private constructor(values: Map<String, Any>) : StyleValues(values) {
    class Builder : StyleBuilder<Builder>() {
        fun setTitleTextColor(value: Int) = put("setTitleTextColor", value)
        fun setBackgroundColor(value: Int) = put("setBackgroundColor", value)
        fun setVerifyCodeDurationTextColor(value: Int) = put("setVerifyCodeDurationTextColor", value)
        fun setVerifyCodeSendHasDoneInfoTextColor(value: Int) = put("setVerifyCodeSendHasDoneInfoTextColor", value)
        fun setCellphoneTextColor(value: Int) = put("setCellphoneTextColor", value)
        fun setEditTextInputInfoTextColor(value: Int) = put("setEditTextInputInfoTextColor", value)
        fun setEditTextBackgroundColor(value: Int) = put("setEditTextBackgroundColor", value)
        fun setEditTextTextColor(value: Int) = put("setEditTextTextColor", value)
        fun setEditTextHintTextColor(value: Int) = put("setEditTextHintTextColor", value)
        fun setEditTextBorderColor(value: Int) = put("setEditTextBorderColor", value)
        fun setEditTextBorderWidth(value: Int) = put("setEditTextBorderWidth", value)
        fun setResendButtonEnableTextColor(value: Int) = put("setResendButtonEnableTextColor", value)
        fun setResendButtonUnableTextColor(value: Int) = put("setResendButtonUnableTextColor", value)
        fun setRequestButtonStyleSettingBuilder(value: ButtonStyleSetting.Builder) = put("setRequestButtonStyleSettingBuilder", value)
        fun setVerifySuccessImage(value: Int) = put("setVerifySuccessImage", value)
        fun setVerifySuccessInfoTextColor(value: Int) = put("setVerifySuccessInfoTextColor", value)
        fun setSuccessAndUseAppButtonStyleSettingBuilder(value: ButtonStyleSetting.Builder) = put("setSuccessAndUseAppButtonStyleSettingBuilder", value)

        fun build() = VerifyCodeStyleSetting(LinkedHashMap(values))
    }
}
