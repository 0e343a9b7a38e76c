/*
 * A title bar that inflates its own layout into itself and offers chainable setters for the title,
 * the coin count, a back icon and a "next" action. Every setter returns the bar, so calls can be
 * chained, as the screens using it do. The coin area and the next text share one slot. showCoins
 * and showNext each show one and hide the other, and hideAll hides both.
 */
package com.seltedor.puzzleCollage.bazh

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seltedor.puzzleCollage.R

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class TitleBar : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    /**
     * Attaching the inflated layout to this bar makes its children reachable through findViewById
     * in onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_base_bar, this, true)
    }

    private lateinit var titleBarLayout: RelativeLayout
    private lateinit var iconIv: ImageView
    private lateinit var titleText: TextView
    private lateinit var coinsLin: RelativeLayout
    private lateinit var coinsText: TextView
    private lateinit var nextText: TextView

    /**
     * The child views are bound only here, and this runs when the bar is inflated from XML. Until
     * it has run, every setter below throws UninitializedPropertyAccessException on its lateinit
     * field.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        titleBarLayout = findViewById<RelativeLayout>(R.id.base_title_bar)
        iconIv = findViewById<ImageView>(R.id.title_ic_back)
        titleText = findViewById<TextView>(R.id.tv_title)
        coinsText = findViewById<TextView>(R.id.text_coin_count)
        coinsLin = findViewById<RelativeLayout>(R.id.lin_coins)
        nextText = findViewById<TextView>(R.id.tv_next)
    }

    fun setTitle(text: String): TitleBar {
        titleText.text = text
        return this
    }

    fun setCoins(coins: Int): TitleBar {
        coinsText.text = coins.toString()
        return this
    }

    /**
     * Each call wraps the lambda in a new click listener, which replaces any earlier listener on
     * the icon.
     */
    fun setOnIconClickListener(clickFuc: () -> Unit): TitleBar {
        iconIv.setOnClickListener { clickFuc() }
        return this
    }

    fun setNextText(text: String): TitleBar {
        nextText.text = text
        return this
    }

    fun setOnNextClickListener(clickFuc: () -> Unit): TitleBar {
        nextText.setOnClickListener { clickFuc() }
        return this
    }

    fun showCoins(): TitleBar {
        coinsLin.visibility = View.VISIBLE
        nextText.visibility = View.GONE
        return this
    }

    fun showNext(): TitleBar {
        coinsLin.visibility = View.GONE
        nextText.visibility = View.VISIBLE
        return this
    }

    fun hideAll(): TitleBar {
        coinsLin.visibility = View.GONE
        nextText.visibility = View.GONE
        return this
    }

}
