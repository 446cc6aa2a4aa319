/*
 * Carries one notes string as a request body, under the key notes.
 */
package com.aldazo.sales.data.model

data class VisitNotesRequest(val notes: String)
