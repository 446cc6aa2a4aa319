/*
 * Wraps removing one photo as a no-argument callback that calls removePhoto with that photo's id.
 */
package com.aldazo.sales.ui.instore

class RemoveVenuePhotoAction(
    private val viewModel: VenueActivityViewModel,
    private val photo: VenuePhoto
) : () -> Unit {
    override fun invoke() {
        viewModel.removePhoto(photo.id)
    }
}
