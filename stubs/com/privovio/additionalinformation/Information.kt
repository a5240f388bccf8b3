/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) handler keys: how a class's history
 * is recovered and how its realtime rows are dealt with.
 */
package com.privovio.additionalinformation

object Information {
    enum class Recover { NON, ALL, MULTIPLE, TARGET }
    enum class DealWith { NON, ALL, MULTIPLE, TARGET }
}
