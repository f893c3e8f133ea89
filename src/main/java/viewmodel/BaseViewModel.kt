/*
 * Base ViewModel that exposes a mutable LiveData of LoadState to observers.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivaza.vms.LoadState

open class BaseViewModel : ViewModel() {
    val loadState = MutableLiveData<LoadState>()
}
