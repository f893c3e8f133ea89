/*
 * Declares an MMKV store property that is resolved lazily on first access.
 */
package com.brivaza.base.utils

import com.tencent.mmkv.MMKV

class SpManager {
  val sp:MMKV by lazy{

      throw NullPointerException()

  }

}
