/*
 * Wraps an optional payload together with a TaskState and a message.
 */
package app.detect

import com.melladex.soundmeter.hearing.TaskState

class TaskResult<T>(
    val data: T? = null,
    val state: TaskState,
    val msg: String
){
    override fun toString() = "TaskResult:data=$data, state=$state, msg=$msg"
}
