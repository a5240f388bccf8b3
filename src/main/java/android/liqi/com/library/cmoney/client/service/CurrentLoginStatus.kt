package android.liqi.com.library.cmoney.client.service

/**
 * Whether a member is signed in.
 */
enum class CurrentLoginStatus {
    LOGIN,
    LOGOUT
}
