package cmoney.com.mroptions.utils

/**
 * 擴充方法，讓 enum 元件可以取得下一個
 */
inline fun <reified T : Enum<T>> T.next(): T {
    val values = enumValues<T>()
    // The result wraps past the last constant. With three values, ordinal 2 gives (3 + 3) % 3 = 0.
    val nextOrdinal = (ordinal.inc() + values.size) % values.size
    return values[nextOrdinal]
}

/**
 * 擴充方法，讓 enum 元件可以取得下一個且可預先跳過一個元件
 * ex. enum tuple { one, two, three }
 * one.nextWithSkipType(1) 則會取得 three
 */
inline fun <reified T : Enum<T>> T.nextWithSkipType(skipOrdinal: Int): T {
    val values = enumValues<T>()
    val nextOrdinal = (ordinal.inc() + values.size) % values.size
    // Only the immediate next ordinal is checked against skipOrdinal. one.nextWithSkipType(1)
    // finds next = 1 and returns values[2].
    return if (nextOrdinal == skipOrdinal) values[(nextOrdinal+1) % values.size] else values[nextOrdinal]
}
