/*
 * Exposes a nullable, writable binding of type VB from its holder.
 */
package core

interface VbHolder<VB> {
    var binding: VB?
}
