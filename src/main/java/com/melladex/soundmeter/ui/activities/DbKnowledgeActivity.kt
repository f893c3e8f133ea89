/*
 * Shows a fixed reference table of decibel grades, one row per DbGrade value, in a vertical
 * RecyclerView. The adapter inflates item_db_grade for each row and wraps it in GradeViewHolder.
 * That holder fills in the range text, title and description. Nested scrolling is turned off after
 * the data is set.
 */
package com.melladex.soundmeter.ui.activities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.DbGrade
import com.melladex.soundmeter.utils.SimpleAdapter
import com.melladex.soundmeter.utils.SimpleViewHolder

class DbKnowledgeActivity : BaseActivity() {

  override val layoutId: Int get() = R.layout.activity_db_knowledge

  override fun initViews() {
    // The factory ignores its first argument, so every row uses the same holder type.
    var adapter = SimpleAdapter(R.layout.item_db_grade) {
        _, view ->
      GradeViewHolder(view)
    }

    findViewById<RecyclerView>(R.id.rv_db_knowledge).apply {
      layoutManager = LinearLayoutManager(this@DbKnowledgeActivity, LinearLayoutManager.VERTICAL, false)
      this.adapter = adapter
    }

    // values() returns the grades in declaration order, and the rows follow that order.
    adapter.setData(DbGrade.values().asList())

    findViewById<RecyclerView>(R.id.rv_db_knowledge).apply {
      isNestedScrollingEnabled = false
    }
  }

  class GradeViewHolder(view : View) : SimpleViewHolder<DbGrade>(view) {
    override fun bind(data: DbGrade) {
      itemView.findViewById<TextView>(R.id.tv_db_range).text = data.rangeDesc()
      itemView.findViewById<TextView>(R.id.tv_db_grade).text = data.title
      itemView.findViewById<TextView>(R.id.tv_desc).text = data.desc

    }
  }
}
