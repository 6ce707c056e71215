package app.dictation

/** The processing phase the queue reports (transcribing, post-processing). */
typealias StreamPhase = DictationPhase

/** A capture's reservation in the queue, from its start until its item is queued. */
typealias ReservationEntry = Reservation

/** A queued capture, seen from the cleanup jobs (workId, audioFile). */
typealias PendingCapture = QueueItem

/** A text kept in the pending-texts store. */
typealias SavedText = PendingTranscript
