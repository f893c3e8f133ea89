/*
 * Marker interface with no members, used as a bound for list item types.
 */
package com.brivaza.base.bean

interface ListItem
