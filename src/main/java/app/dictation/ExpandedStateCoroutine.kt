package app.dictation

internal suspend fun observeExpandedState(viewModel: PendingTextsPanel) {
    // Suspends while the flow emits, passing each value to the binder's kind 1 in order.
    viewModel.savedActionsLeft.collect(SavedTextsBinder(viewModel, 1))
}
