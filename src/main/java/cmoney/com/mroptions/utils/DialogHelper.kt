/*
 * Builds AlertDialogs for one or two buttons. A missing title falls back to R.string.hint, and
 * missing button texts fall back to R.string.confirm or R.string.cancel. Every method shows its
 * dialog only while MrOptionsApplication.isAppInForeground holds true. Otherwise the dialog is
 * built but never shown, and the listener is never called. The object is marked @MainThread
 * because it builds UI.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.content.DialogInterface

import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog

import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R

@MainThread
object DialogHelper {

    /**
     * 兩按鈕，只有確認跟取消按鈕的對話框
     */
    fun showConfirmCancelButton(
        context: Context,
        title: String? = null,
        message: String,
        cancelable: Boolean? = true,
        listener: DialogInterface.OnClickListener
    ) {
        val realTitle = title ?: context.getString(R.string.hint)
        // The cancel button has a null listener, so pressing it only closes the dialog. A null
        // cancelable is treated as true.
        AlertDialog.Builder(context)
            .setTitle(realTitle)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, listener)
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(cancelable ?: true)
            .create().apply {
                // The check is == true, so a null value counts the same as background and the
                // dialog is not shown.
                if (MrOptionsApplication.isAppInForeground.value == true) {
                    show()
                }
            }
    }

    /**
     * 客製化兩按鈕
     */
    fun showCustomTwoButton(
        context: Context,
        title: String? = null,
        message: String,
        leftButtonText: String? = null,
        rightButtonText: String? = null,
        cancelable: Boolean,
        leftButtonListener: DialogInterface.OnClickListener? = null,
        rightButtonListener: DialogInterface.OnClickListener? = null
    ) {

        // The left text goes on the negative button and the right text on the positive button.
        // With no texts given, the left button reads cancel and the right reads confirm.
        val realTitle = title ?: context.getString(R.string.hint)
        val realLeftText = leftButtonText ?: context.getString(R.string.cancel)
        val realRightText = rightButtonText ?: context.getString(R.string.confirm)
        AlertDialog.Builder(context)
                .setTitle(realTitle)
                .setMessage(message)
                .setPositiveButton(realRightText, rightButtonListener)
                .setNegativeButton(realLeftText, leftButtonListener)
                .setCancelable(cancelable).create().apply {
                    // The same foreground check applies here; when the app is in the background
                    // the dialog is dropped.
                    if (MrOptionsApplication.isAppInForeground.value == true) {
                        show()
                    }
                }
    }

    /**
     * 只有一個按鈕的對話框
     */
    fun showOneButton(
        context: Context,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean? = true,
        buttonText: String? = null,
        listener: DialogInterface.OnClickListener? = null

    ) {

        // A null message becomes an empty string. A null cancelable again counts as true.
        val realTitle = title ?: context.getString(R.string.hint)
        val realButtonText = buttonText ?: context.getString(R.string.confirm)
        AlertDialog.Builder(context)
            .setTitle(realTitle)
            .setMessage(message ?: "")
            .setPositiveButton(realButtonText, listener)
            .setCancelable(cancelable ?: true)
            .create()
            .apply {
                if (MrOptionsApplication.isAppInForeground.value == true) {
                    show()
                }
            }
    }
}
