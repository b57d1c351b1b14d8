/*
 * A stand-in for the Kotlin Android Extensions' synthetic accessors of layout activity_allocation_waiting_to_examine.
 */
package kotlinx.android.synthetic.main.activity_allocation_waiting_to_examine

import com.galrovio.canboss.R
import android.app.Activity
import android.support.v7.widget.RecyclerView

val Activity.rcyAllocationExamine: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rcyAllocationExamine)!!
