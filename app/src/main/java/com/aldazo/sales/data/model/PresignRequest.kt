/*
 * Request body that holds a list of paths, sent under the JSON key paths.
 */
package com.aldazo.sales.data.model

data class PresignRequest(val paths: List<String>)
