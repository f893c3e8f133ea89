/*
 * Holds a shared zero default value and one shared java.util.Random instance.
 */
package com.brivaza.base.utils

import java.util.Random

object Defaults {

    //基本数据类型默认值
    val defaultValue = 0


    val random = Random()

}
