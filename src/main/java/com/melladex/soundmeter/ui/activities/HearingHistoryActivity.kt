/*
 * Shows the saved hearing test history as a list. initViews builds a SimpleAdapter that creates
 * HearingHistoryViewHolder rows, attaches it to the RecyclerView, then wires HearingHistoryVm's
 * LiveData before calling load. Each histories emission toggles the empty-state container and
 * replaces the adapter's data. Tapping a row opens DetectResultActivity with that record's id. The
 * companion dateFormat is shared with the view holder, which formats every row's date through it.
 */
package com.melladex.soundmeter.ui.activities

import android.widget.Toast
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.SimpleAdapter
import com.melladex.soundmeter.vms.HearingHistoryVm
import java.text.SimpleDateFormat

class HearingHistoryActivity : BaseActivity() {

    override val layoutId get() = R.layout.activity_hearing_history

    val viewModel by viewModels<HearingHistoryVm>()

    companion object {
        // Precision stops at minutes, so two tests taken within the same minute show identical
        // timestamps.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
    }

    override fun initViews() {
        val adapter = SimpleAdapter<HearingHistoryBean>(
            R.layout.item_hearing_history,
            factory = { _, view -> HearingHistoryViewHolder(view, this) },
        ).apply {
            onItemClick = { _, data ->
                DetectResultActivity.open(this@HearingHistoryActivity, data.id)
            }
        }
        findViewById<RecyclerView>(R.id.rv_history).run {
            layoutManager = LinearLayoutManager(baseContext)
            this.adapter = adapter
        }

        // Observers are attached before load() is called, so they are in place before load runs.
        viewModel.run {
            bindLoading(this@HearingHistoryActivity)
            message.observe(this@HearingHistoryActivity) {
                Toast.makeText(this@HearingHistoryActivity, it!!, Toast.LENGTH_SHORT).show()
            }
            histories.observe(this@HearingHistoryActivity) {
                // A null or empty list shows the empty placeholder, and orEmpty below keeps
                // setData from ever receiving null.
                findViewById<ConstraintLayout>(R.id.container_empty).visibility =
                    if (it.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                adapter.setData(it.orEmpty())
            }
            load()
        }
    }

}
