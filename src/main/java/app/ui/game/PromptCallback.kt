/*
 * Runs checkForPrompts whether SmartApplication's initialization succeeds or fails.
 */
package app.ui.game

import app.core.SmartApplication

class PromptCallback(val activity: BaseGameActivity) : SmartApplication.InitCallback {
    override fun onInitialized() {
        activity.checkForPrompts()
    }

    override fun onInitFailed() {
        activity.checkForPrompts()
    }
}
