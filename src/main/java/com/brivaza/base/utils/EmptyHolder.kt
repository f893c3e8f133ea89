/*
 * Declares an empty class with no properties, methods or behavior.
 */
package com.brivaza.base.utils

class EmptyHolder
