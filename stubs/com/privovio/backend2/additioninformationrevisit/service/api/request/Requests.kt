/*
 * Stand-in for the backend client library's history request bodies (com.privovio.backend2).
 * RequestIds: the ids asked for (empty: all). GetRequestParam: the history params of the rows asked for (each an
 * IHistoryParam.getParam(api) string: a target key, or the param of a multiple query).
 */
package com.privovio.backend2.additioninformationrevisit.service.api.request

data class RequestIds(val ids: List<String> = emptyList())

data class GetRequestParam(val params: List<String>)
