/*
 * Base activity that only adds a mutable isReady flag, which starts false.
 */
package ui.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    var isReady = false
}
