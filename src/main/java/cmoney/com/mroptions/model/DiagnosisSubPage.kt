/*
 * Diagnosis sub-pages picked by enum ordinal from an integer code, with UNKNOWN as the fallback.
 */
package cmoney.com.mroptions.model

enum class DiagnosisSubPage {
    FuturesOption,

    /**
     * 現貨
     */
    ActualDiagnosis,

    UNKNOWN;

    companion object {
        /**
         * Null or unmatched codes give UNKNOWN; e.g. 1 gives ActualDiagnosis.
         */
        fun fromInt(code: Int?): DiagnosisSubPage {
            return values().firstOrNull {
                code != null && code == it.ordinal
            } ?: UNKNOWN
        }
    }
}
