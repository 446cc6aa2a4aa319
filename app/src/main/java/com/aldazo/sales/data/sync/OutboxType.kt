package com.aldazo.sales.data.sync

/** All mutations the outbox knows how to replay. */
enum class OutboxType {
    VISIT_CHECK_IN,
    VISIT_CHECK_OUT,
    VISIT_SKIP,
    ATTENDANCE_CHECK_IN,
    ATTENDANCE_CHECK_OUT,
    ORDER_CREATE,
    STOCK_AUDIT_CREATE,
    POSM_CREATE,
    COMPETITOR_CREATE,
    PRICE_CHECK_CREATE,
    SURVEY_CREATE,
    INSTORE_SALE_CREATE,
    TASK_STATUS_UPDATE,
    LEAVE_CREATE,
}
