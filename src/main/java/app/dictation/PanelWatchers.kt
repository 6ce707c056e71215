package app.dictation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The pending-texts panel's four watchers, launched by its constructor on the panel scope. Each is
// the coroutine body handed to launch (a Function2 of scope and completion); the second
// constructor argument is the completion a compiled lambda carries, always null here.

/** Loads the saved texts from disk once the panel exists. */
class PanelTextsWatcher(private val panel: PendingTextsPanel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { LoadSavedTexts(panel).run() }).startCoroutineUninterceptedOrReturn(completion)
}

/** Re-renders the visible list when the busy ids change. */
class PanelBusyWatcher(private val panel: PendingTextsPanel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { QueueStarter(panel).run() }).startCoroutineUninterceptedOrReturn(completion)
}

/** Shows the store's texts: the badge count and, while open, the list. */
class PanelBadgeWatcher(private val panel: PendingTextsPanel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { observeReadyState(panel) }).startCoroutineUninterceptedOrReturn(completion)
}

/** Follows the saved_actions_left setting: row buttons on the left or the right. */
class PanelLockWatcher(private val panel: PendingTextsPanel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { observeExpandedState(panel) }).startCoroutineUninterceptedOrReturn(completion)
}
