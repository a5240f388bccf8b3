package android.liqi.com.library.cmoney.client.model

/**
 * The member's plan as the account service states it: paid on a PC plan, paid in the app, on the
 * daily trial, or a plan code the service names by number.
 */
sealed class UserAuthState {
    object PC_PAID : UserAuthState()
    object APP_PAID : UserAuthState()
    object Trial : UserAuthState()
    class Custom(val code: Int) : UserAuthState()
}
