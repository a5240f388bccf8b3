/*
 * Builds a property delegate that calls willSet before each assignment and didSet after it,
 * passing neither the property nor its values.
 */
package cmoney.com.mroptions.extension

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

inline fun <T> observing(
        initialValue: T,
        noinline willSet: () -> Unit = {},
        noinline didSet: () -> Unit = {}
)
        :
        ObservableProperty<T> =
        object : ObservableProperty<T>(initialValue) {
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
                willSet()
                // Returning true never vetoes a change, so didSet runs on every assignment, even
                // an unchanged value.
                return true
            }

            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
                didSet()
            }
        }
