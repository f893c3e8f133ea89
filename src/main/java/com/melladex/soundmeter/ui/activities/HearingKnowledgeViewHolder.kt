/*
 * Fills one grade row with its name, its dbRage text wrapped in parentheses, and the quiet and
 * noisy environment descriptions, each shown after a fixed label prefix.
 */
package com.melladex.soundmeter.ui.activities

import android.view.View
import android.widget.TextView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.utils.SimpleViewHolder

class HearingKnowledgeViewHolder(view: View) : SimpleViewHolder<HearingGrade>(view) {
    override fun bind(data: HearingGrade) {
        itemView.findViewById<TextView>(R.id.tv_grade_name)
            .text = data.gradeName()
        // A dbRage value X is displayed as (X).
        itemView.findViewById<TextView>(R.id.tv_db_range).text = "(${data.dbRage})"
        itemView.findViewById<TextView>(R.id.tv_quiet_desc)
            .text = "安静环境下：${data.quietExp}"
        itemView.findViewById<TextView>(R.id.tv_noise_desc)
            .text = "嘈杂环境下：${data.noiseExp}"
    }


}
