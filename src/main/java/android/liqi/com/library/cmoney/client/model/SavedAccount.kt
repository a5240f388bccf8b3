package android.liqi.com.library.cmoney.client.model

/**
 * The account last signed in on this device: the sign-in name (an email or a phone number) and the
 * member's guid.
 */
data class SavedAccount(val account: String, val memberGuid: String, val potAuthTime: String) {
    val guid: String? get() = memberGuid.ifEmpty { null }

    /** The sign-in name when it is an email address. */
    val email: String? get() = account.takeIf { it.contains('@') }
}
