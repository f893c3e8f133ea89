/*
 * Pairs an adapter action with the data it applies to.
 */
package adapterdata

import com.brivaza.base.ui.adapter.AdapterDataAction

class ActionData<T>(val action: AdapterDataAction, val data: T)
