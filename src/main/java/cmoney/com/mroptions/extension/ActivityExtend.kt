/*
 * Activity helpers: a factory that builds view models from a lambda, and hiding the soft keyboard.
 */
package cmoney.com.mroptions.extension

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

/**
 * The requested class is ignored, and f's result is cast to T, so a type mismatch only fails where
 * the result is used.
 */
fun <VM : ViewModel> viewModelFactory(f: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
    }

inline fun <reified VM : ViewModel> AppCompatActivity.getViewModel(
    noinline f: () -> VM
): VM {
    return viewModelFactory(f).run {
        // ViewModelProviders keeps one instance per activity and class, so f runs only when none
        // is stored yet.
        ViewModelProviders.of(this@getViewModel, this).get(VM::class.java!!)
    }
}

fun Activity.hideSoftInput() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen.
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}
