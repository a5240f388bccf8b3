/*
 * Stethoscope sub-pages resolved from an integer code by enum ordinal; null or unmatched codes
 * resolve to UNKNOWN.
 */
package cmoney.com.mroptions.model

enum class StethoscopeSubPage {
    Options,

    /**
     * 加權指數
     */
    TwStockIndexes,

    /**
     * 三大法人
     */
    SummationIndex,

    UNKNOWN;

    companion object {
        /**
         * E.g. 2 gives SummationIndex, and 3 matches UNKNOWN's own ordinal.
         */
        fun fromInt(code: Int?): StethoscopeSubPage {
            return values().firstOrNull {
                code != null && code == it.ordinal
            } ?: UNKNOWN
        }
    }
}
