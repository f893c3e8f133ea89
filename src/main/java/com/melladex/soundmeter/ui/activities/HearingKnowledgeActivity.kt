/*
 * Lists every HearingGrade constant as a static reference list, with one
 * HearingKnowledgeViewHolder per grade. No view model or loading step is involved.
 */
package com.melladex.soundmeter.ui.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.SimpleAdapter

class HearingKnowledgeActivity : BaseActivity() {

    override val layoutId get() = R.layout.activity_hearing_knowledge

    override fun initViews() {
        val adapter = SimpleAdapter<HearingGrade>(
            R.layout.item_hearing_grade,
            { _, view -> HearingKnowledgeViewHolder(view) }
        )

        findViewById<RecyclerView>(R.id.rv_hearing_knowledge).apply {
            layoutManager = LinearLayoutManager(this@HearingKnowledgeActivity)
            this.adapter = adapter
        }

        // values() returns the constants in declaration order, so the rows follow the enum's
        // order.
        adapter.setData(HearingGrade.values().toList())

        findViewById<RecyclerView>(R.id.rv_hearing_knowledge).run {
            // Turns off nested scrolling for the list after its adapter and data are set.
            isNestedScrollingEnabled = false
        }
    }

}
