package com.aldazo.sales.ui.makeup

// Default content type for lazy items: none.
class TugasItemNoContentType : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every item gets the same null type.
     */
    override fun invoke(it: Any?): Any? = null
}
