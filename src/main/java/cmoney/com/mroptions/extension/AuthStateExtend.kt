/*
 * Maps each UserAuthState to a pro flag; a Custom state counts as pro only when its code is 3.
 */
package cmoney.com.mroptions.extension

import android.liqi.com.library.cmoney.client.model.UserAuthState

/**
 * 用戶的商品型號是否為 專業版
 */
fun UserAuthState.isPro(): Boolean =
    when (this) {
        UserAuthState.PC_PAID -> true
        is UserAuthState.APP_PAID -> true
        is UserAuthState.Custom ->
            code == 3
        is UserAuthState.Trial -> false
    }
