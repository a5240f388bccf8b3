/*
 * Stand-in for com.privovio.crypto.variable.SecurityKeySet (the maker's crypto library, not available): the
 * names of a stored key set.
 */
package com.privovio.crypto.variable

sealed class SecurityKeySet {
    /** The names under which an AES key, its IV and its data key are kept. */
    class AesKeySet(val aesKeyName: String, val ivKeyName: String, val aesDataKeyName: String) : SecurityKeySet()
}
