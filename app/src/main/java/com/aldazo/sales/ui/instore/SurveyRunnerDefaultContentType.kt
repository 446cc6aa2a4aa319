/*
 * Returns null as the content type for every survey runner item, whatever the item.
 */
package com.aldazo.sales.ui.instore

private object SurveyRunnerDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
