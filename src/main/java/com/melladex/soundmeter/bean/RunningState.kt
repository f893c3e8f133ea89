/*
 * Run states; FAIL is neither running nor complete, while IDEL and SUCCESS count as complete.
 */
package com.melladex.soundmeter.bean

enum class RunningState(val isRunning: Boolean = false, val complete: Boolean = false) {
  FAIL(), IDEL(complete = true), SUCCESS(complete = true), RUNNING(true);

  fun isComplete() = complete
}
