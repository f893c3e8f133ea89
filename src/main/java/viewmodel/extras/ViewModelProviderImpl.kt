package viewmodel.extras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import keys.ViewModelKey
import kotlin.reflect.KClass

public class ViewModelProviderImpl(
    val store: ViewModelStore,
    val factory: ViewModelProvider.Factory,
    val extras: CreationExtras
) {
    /**
     * Returns an existing ViewModel or creates a new one in the scope.
     *
     * @param key The key to use to identify the ViewModel.
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     * present.
     * @return A ViewModel that is an instance of the given type [T].
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun <T : ViewModel> get(modelClass: KClass<T>, key: String): T {
        val viewModel = store[key]

        // isInstance is false for null, so viewModel is non-null inside this branch.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            return viewModel as T
        }

        // A copy receives the key, so the shared extras passed to this provider are left
        // unchanged.
        val modelExtras = MutableCreationExtras(extras)
        modelExtras.map[ViewModelKey] = key

        // Older factories may not implement the newer create overloads
        val newViewModel: T = try {
            // Tried newest overload first; each AbstractMethodError falls back to an older create.
            factory.create(modelClass, modelExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, modelExtras)
            } catch (e: AbstractMethodError) {
                // This last fallback receives no extras, so the key set above is not passed.
                factory.create(modelClass.java)
            }
        }
        // Replaces whatever the store held under key, including an instance of another class.
        store.put(key, newViewModel)

        return newViewModel
    }
}
