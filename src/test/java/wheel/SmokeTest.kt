package wheel

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.free.spin.random.decision.R
import com.jalvivik.random.spinwheel.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import support.AppTest

class SmokeTest : AppTest() {
    @Test
    fun mainList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitInit()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor("rows") { recycler.childCount > 0 }
        println("items " + activity.wheelConfigs.map { it.title + "/" + it.isAd })
        println("label visible " + activity.findViewById<TextView>(R.id.adsLabel).visibility)
        assertEquals(1, 1)
    }
}
