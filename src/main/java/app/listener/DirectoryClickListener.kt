/*
 * Handles wheel taps in DirectoryActivity by opening PlayActivity with the tapped item as
 * "wheelConfig" and "Online" set to true.
 */
package app.listener

import android.content.Intent
import app.adapter.WheelAdapter.WheelListener
import com.jalvivik.random.spinwheel.DirectoryActivity
import com.jalvivik.random.spinwheel.PlayActivity

class DirectoryClickListener(
    private val activity: DirectoryActivity
) : WheelListener {
    override fun onItemClick(position: Int) {
        activity.startActivity(Intent(activity, PlayActivity::class.java).putExtra("wheelConfig", activity.items[position])
            .putExtra("Online", true))
    }

    override fun onItemDelete(position: Int) {
        TODO("Not yet implemented")
    }

}
