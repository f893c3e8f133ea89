package viewmodel.extras

/**
 * Concrete implementation of [CreationExtras] that allows modification (writing) of the extras
 * map.
 */
public class MutableCreationExtras : CreationExtras {

    /** Creates a [MutableCreationExtras] with no initial values */
    public constructor() : this(CreationExtras.Empty)

    /**
     * Creates a [MutableCreationExtras] initialized with the provided [initialExtras] map
     *
     * @param initialExtras [CreationExtras] to initialize this map with
     */
    public constructor(initialExtras: CreationExtras) {
        // Entries are copied at construction; changes to this instance's map are not written back
        // into initialExtras.
        this.map.putAll(initialExtras.map)
    }
}
