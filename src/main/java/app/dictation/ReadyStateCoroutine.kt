/*
 * Collects the store's state flow, passing each emission to a kind 0 SavedTextsBinder.
 */
package app.dictation

internal suspend fun observeReadyState(viewModel: PendingTextsPanel) {
    viewModel.store.state.collect(SavedTextsBinder(viewModel, 0))
}
