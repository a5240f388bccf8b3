/*
 * Stand-in for the backend client library's errors (com.privovio.backend2): a web call fails with ServerException
 * when the server answers an error with a message, with EmptyBodyException when an answer that needs a body has
 * none, and with retrofit2.HttpException otherwise.
 */
package com.privovio.backend2.base.model.exception

class EmptyBodyException(message: String = "empty body") : Exception(message)

class ServerException(val code: Int, message: String) : Exception(message)
