/*
 * Stand-in for the sign-in library's LoginStyleSetting (com.privovio.loginlibrary): the screen style that the app
 * sets; its Builder keeps each value it is given.
 */
package com.privovio.loginlibrary.module.style

class LoginStyleSetting private constructor(values: Map<String, Any>) : StyleValues(values) {
    class Builder : StyleBuilder<Builder>() {
        fun setBackgroundImgResId(value: Int) = put("setBackgroundImgResId", value)
        fun setTopForegroundImgResId(value: Int) = put("setTopForegroundImgResId", value)
        fun setTopAppLogoImgResId(value: Int) = put("setTopAppLogoImgResId", value)
        fun setEditTextBackgroundColor(value: Int) = put("setEditTextBackgroundColor", value)
        fun setEditTextBorderColor(value: Int) = put("setEditTextBorderColor", value)
        fun setEditTextHintColorLogin(value: Int) = put("setEditTextHintColorLogin", value)
        fun setEditTextTextColor(value: Int) = put("setEditTextTextColor", value)
        fun setEditTextLoginAccountStartNoInputDrawable(value: Int) = put("setEditTextLoginAccountStartNoInputDrawable", value)
        fun setEditTextLoginAccountStartActiveDrawable(value: Int) = put("setEditTextLoginAccountStartActiveDrawable", value)
        fun setEditTextLoginPasswordStartNoInputDrawable(value: Int) = put("setEditTextLoginPasswordStartNoInputDrawable", value)
        fun setEditTextLoginPasswordStartActiveDrawable(value: Int) = put("setEditTextLoginPasswordStartActiveDrawable", value)
        fun setRegistryTextColor(value: Int) = put("setRegistryTextColor", value)
        fun setForgotPasswordTextColor(value: Int) = put("setForgotPasswordTextColor", value)
        fun setRememberTextColor(value: Int) = put("setRememberTextColor", value)
        fun setLoginRequestButtonStyleSettingBuilder(value: ButtonStyleSetting.Builder) = put("setLoginRequestButtonStyleSettingBuilder", value)
        fun setFirstUseButtonStyleSetting(value: ButtonStyleSetting.Builder) = put("setFirstUseButtonStyleSetting", value)
        fun setFirstUseBackgroundResId(value: Int) = put("setFirstUseBackgroundResId", value)
        fun setFirstUseTopLogoImg(value: Int) = put("setFirstUseTopLogoImg", value)
        fun setFirstUseHasAccountTextColor(value: Int) = put("setFirstUseHasAccountTextColor", value)
        fun setFirstUseCanClose(value: Boolean) = put("setFirstUseCanClose", value)
        fun setFirstUsePageCloseIconDrawable(value: Int) = put("setFirstUsePageCloseIconDrawable", value)
        fun setLoginRememberPasswordSwitchOffBackground(value: Int) = put("setLoginRememberPasswordSwitchOffBackground", value)
        fun setLoginRememberPasswordSwitchOnBackground(value: Int) = put("setLoginRememberPasswordSwitchOnBackground", value)

        fun build() = LoginStyleSetting(LinkedHashMap(values))
    }
}
