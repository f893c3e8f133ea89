/*
 * Task states; finish marks SUCCESS and FAIL as ending a task.
 */
package com.melladex.soundmeter.hearing

enum class TaskState(val finish: Boolean) {
    IDEL(false),
    WAIT(false),
    SUCCESS(true),
    FAIL(true);
}
