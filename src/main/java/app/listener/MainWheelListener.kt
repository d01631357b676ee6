/*
 * Connects MainActivity's wheel list to navigation and deletion.
 */
package app.listener

import android.content.Intent
import app.adapter.WheelAdapter.WheelListener
import com.jalvivik.random.spinwheel.MainActivity
import com.jalvivik.random.spinwheel.PlayActivity

class MainWheelListener(private val activity: MainActivity) : WheelListener {
    override fun onItemClick(position: Int) {
        // A tap opens PlayActivity with wheelConfigs[position] as the "wheelConfig" extra.
        activity.startActivity(Intent(activity, PlayActivity::class.java).putExtra("wheelConfig", activity.wheelConfigs[position]))
    }

    override fun onItemDelete(position: Int) {
        // The position is stored on the activity before the confirmation dialog opens, so the
        // index remains available there.
        activity.position = position
        activity.deleteOptionDialog.show("Do you want delete this Spin?")
    }

}
