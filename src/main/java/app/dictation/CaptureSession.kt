package app.dictation

/** One capture's identity: its id (the items' workId) and its creation sequence (createdAt). */
typealias CaptureSession = WorkIdentity

val WorkIdentity.id: String get() = workId

val WorkIdentity.sequence: Long get() = createdAt
