/*
 * Tracks one probe tone: a fixed frequency and ear, plus an adjustable level and direction.
 */
package app.detect

class DetectInfo(val hz: Int, val left: Boolean) {
    var db = 40
    var up: Boolean = true
    override fun toString(): String {
        return "DetectInfo->left=$left, hz=$hz, db=$db"
    }
}
