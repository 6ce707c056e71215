package com.lantarix.voicekeyboard.feature.setup

import android.os.Looper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [check] holds, for at most [seconds]; a time-out names [what]. */
@JvmOverloads
fun waitUntil(what: String = "", seconds: Long = 10, check: () -> Boolean) {
  val end = System.nanoTime() + seconds * 1_000_000_000L
  while (true) {
    shadowOf(Looper.getMainLooper()).idle()
    if (check()) return
    assertTrue("timed out $what", System.nanoTime() < end)
    Thread.sleep(5)
  }
}

/** Runs [block] on the main dispatcher (where the settings store works) while the looper is idled. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> onMain(block: suspend () -> T): T {
  val result = MainScope().async { block() }
  waitUntil { result.isCompleted }
  return result.getCompleted()
}
