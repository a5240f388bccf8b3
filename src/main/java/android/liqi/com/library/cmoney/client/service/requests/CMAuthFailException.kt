package android.liqi.com.library.cmoney.client.service.requests

/**
 * The service refused the member's sign-in (guid and auth token).
 */
class CMAuthFailException(message: String) : Exception(message)
