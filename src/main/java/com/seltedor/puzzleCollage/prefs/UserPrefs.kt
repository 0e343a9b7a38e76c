/*
 * Stores the coin balance and VIP flag in the "Zubut" preferences via SPUtils and pushes coin
 * changes to TitleBar observers held through weak references.
 */
package com.seltedor.puzzleCollage.prefs

import com.blankj.utilcode.util.SPUtils
import com.seltedor.puzzleCollage.bazh.TitleBar
import java.lang.ref.WeakReference

object UserPrefs {

    /**
     * Reads 150 when nothing is stored; a setter write notifies observers whose references are
     * still alive.
     */
    var coins: Int
        get() = SPUtils.getInstance("Zubut").getInt("coins", 150)
        set(value) {
            SPUtils.getInstance("Zubut").put("coins", value)
            observers.forEach {
                it.get()?.setCoins(value)
            }
        }

    var isVip: Boolean
        get() = SPUtils.getInstance("Zubut").getBoolean("isVip", false)
        set(value) {
            SPUtils.getInstance("Zubut").put("isVip", value)
            observers.forEach {
            }
        }

    val freeLimit: Int = 30

    /**
     * Removal uses WeakReference identity, so callers must pass the same instance they added.
     */
    private val observers = mutableListOf<WeakReference<TitleBar>>()

    fun addObserver(titleBar: WeakReference<TitleBar>) {
        observers.add(titleBar)
    }

    fun removeObserver(titleBar: WeakReference<TitleBar>) {
        observers.remove(titleBar)
    }

}
