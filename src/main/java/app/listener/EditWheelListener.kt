package app.listener

import app.adapter.OptionAdapter.OptionListener
import com.jalvivik.random.spinwheel.EditWheelActivity

/**
 * Sends option-list taps in EditWheelActivity to the activity's dialogs, first recording which
 * option was touched.
 */
class EditWheelListener(private val activity: EditWheelActivity) : OptionListener {
    override fun onItemClick(position: Int) {
        activity.selectedOptionIndex = position
        // Edit and delete both set selectedOptionIndex before their dialog opens. Only edit also
        // raises isAddingOption and prefills the dialog with options[position].
        activity.isAddingOption = true
        activity.createOptionDialog.show(activity.wheelConfig.options[position])
    }

    override fun onItemDelete(position: Int) {
       activity.selectedOptionIndex = position
        activity.deleteOptionDialog.show("Do you want delete this option?")
    }

}
