package app.dictation

import androidx.emoji2.text.m_2

/**
 * The capture orchestrator's names for types that are one thing with the tree's own classes (the
 * queue's names are in QueueAliases.kt and CaptureSession.kt).
 */
typealias ErrorState = FailedState
typealias TimerRearmer = AutoSendRequest
typealias DictationOrchestrator = CaptureOrchestrator

/** The event that cancels the current capture session and its queued work. */
object CancelCapture : m_2()

/** The creation sequence of captures: strictly increasing, and at least the wall-clock time. */
typealias NextSequenceOperator = MonotonicTimeOperator
