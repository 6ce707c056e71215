package app.dictation

internal suspend fun observeExpandedState(viewModel: PendingTextsPanel) {
    // Suspends while the flow emits, passing each value to bindSavedTexts in order.
    viewModel.savedActionsLeft.collect { enabled -> viewModel.bindSavedTexts(enabled) }
}
