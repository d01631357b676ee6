/*
 * Shows short toasts through the application context, so the caller's context is not held.
 */
package ui.util

import android.content.Context
import android.widget.Toast

class ToastHelper(context: Context) {
    private val context = context.applicationContext

    fun show(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    companion object {
        var instance: ToastHelper? = null
    }
}
