/*
 * Part of the stand-in for the sign-in library's style settings (com.privovio.loginlibrary.module.style): the
 * values that a style builder keeps, by setter name, carried to the sign-in screen in its Intent.
 */
package com.privovio.loginlibrary.module.style

import java.io.Serializable

abstract class StyleValues(val values: Map<String, Any>) : Serializable

abstract class StyleBuilder<B : StyleBuilder<B>> : Serializable {
    val values = LinkedHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    protected fun put(name: String, value: Any): B {
        values[name] = if (value is StyleBuilder<*>) LinkedHashMap(value.values) else value
        return this as B
    }
}
