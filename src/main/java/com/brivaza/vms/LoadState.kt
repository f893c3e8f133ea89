/*
 * Two-state flag telling whether a load is running or idle.
 */
package com.brivaza.vms

enum class LoadState { LOADING, IDLE }
