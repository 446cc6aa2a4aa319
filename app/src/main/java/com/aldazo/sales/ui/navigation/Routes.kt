/*
 * Holds the string route keys used for navigation. Most are plain names; the chat room and case
 * group each pair a template constant, whose {conversationId} placeholder names the argument, with
 * a function that fills in a concrete id. A top-level helper adds the force-update download URL as
 * an encoded query argument.
 */
package com.aldazo.sales.ui.navigation

/**
 * Navigation routes & flat navigation helpers.
 */
object Routes {
    const val SPLASH = "splash"
    const val LOGIN = "login"
    const val FORGOT_PASSWORD = "forgot_password"

    const val MAIN = "main"
    const val HOME = "home"
    const val VISIT = "visit"
    const val TASK = "task"
    const val ATTENDANCE = "attendance"
    const val LEAVE = "leave"
    const val PERFORMANCE = "performance"
    const val BILLING = "billing"
    const val MORE = "more"

    const val PROFILE = "profile"
    const val SHOW_PROFILE = "show_profile"
    const val NOTIFICATIONS = "notifications"
    const val CHANGE_PASSWORD = "change_password"
    const val CHANGE_LANGUAGE = "change_language"
    const val CHANGE_THEME = "change_theme"
    const val FACE_REGISTRATION = "face_registration"
    const val DOCUMENTS = "documents"
    const val COVERAGE = "coverage"
    const val MAKEUP = "makeup"
    const val NEXT_BEST_STORE = "next_best_store"
    const val NEW_OUTLET = "new_outlet"
    const val CREATE_TASK = "create_task"
    const val FORCE_UPDATE = "force_update"
    const val WELCOME = "welcome"

    const val CREATE_LEAVE = "create_leave"
    const val ATTENDANCE_HISTORY = "attendance_history"
    const val ID_CARD = "id_card"

    // Chat
    const val CHAT = "chat"
    const val CREATE_CHAT = "create_chat"
    /**
     * The template and chatRoom must share the "chat_room/" prefix, so chatRoom("42") yields
     * "chat_room/42", which matches this pattern with conversationId = "42".
     */
    const val CHAT_ROOM = "chat_room/{conversationId}"
    fun chatRoom(id: String) = "chat_room/$id"

    // Approval
    const val ACCESS_APPROVAL = "access_approval"
    /**
     * Works like the chat room pair: caseGroup(id) must build the path this template matches.
     */
    const val CASE_GROUP = "case_group/{conversationId}"
    fun caseGroup(id: String) = "case_group/$id"
}

/** force_update with the download URL as its `url` argument (see [Routes.FORCE_UPDATE]). */
fun forceUpdateRoute(url: String) = "${Routes.FORCE_UPDATE}?url=${android.net.Uri.encode(url)}"
