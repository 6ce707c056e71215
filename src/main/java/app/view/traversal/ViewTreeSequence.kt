package app.view.traversal

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/** Pre-order walk of a view hierarchy. */
suspend fun SequenceScope<View>.viewTreeSequence(view: View) {
  // descendants excludes the group itself, so the root is yielded first.
  yield(view)
  if (view is ViewGroup) {
    yieldAll(view.descendants)
  }
}
