package android.liqi.com.library.cmoney.client.service.requests

/**
 * The service's answer is not laid out as expected (a column moved or was renamed).
 */
class CMResponseChangeException(message: String) : Exception(message)
