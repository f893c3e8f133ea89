package com.melladex.soundmeter.ui.activities

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.SimpleAdapter

/**
 * Static reference list with one row per HearingGrade.
 */
class HearingKnowledgeActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_hearing_knowledge

    override fun initViews() {
        val adapter = SimpleAdapter<HearingGrade>(
            R.layout.item_hearing_grade,
            { _, view -> HearingKnowledgeViewHolder(view) }
        )

        findViewById<RecyclerView>(R.id.rv_hearing_knowledge).apply {
            layoutManager = LinearLayoutManager(this@HearingKnowledgeActivity)
            this.adapter = adapter
        }

        // values() returns the enum in declaration order, so that order decides the row order.
        adapter.setData(HearingGrade.values().toList())

        findViewById<NestedScrollView>(R.id.nested_scroll_view).run {
            isNestedScrollingEnabled = false
        }
    }

}
