/*
 * Exception subclass holding just a message, so catching it by type tells it apart from other
 * exceptions.
 */
package com.aldazo.sales.data.repository

class FaceVerifyException(message: String) : Exception(message)
