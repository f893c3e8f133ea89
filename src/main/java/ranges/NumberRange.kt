/*
 * Gives IntRange a second name; both are the same type.
 */
package ranges

typealias NumberRange = IntRange
