/*
 * Wraps a confirmation panel that already exists inside a parent view and switches it between GONE
 * and VISIBLE. The constructor looks up the title, message and four buttons. Taps on the panel
 * background or the close button hide it, and the delete, save and no buttons share one listener
 * supplied by the caller. The visible flag makes show and hide do nothing when the panel is
 * already in the requested state.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.spin.random.decision.R;

public class DeleteDialog {

    public ConstraintLayout root;
    public TextView titleText;
    public TextView messageText;

    /**
     * Starts false, so the panel's layout must start hidden for the first show to take effect.
     */
    public boolean visible;

    public TextView closeButton;
    public TextView deleteButton;
    public TextView noButton;
    public TextView saveButton;

    public DeleteDialog(Activity activity, ViewGroup parent, View.OnClickListener action) {

        // View
        root = (ConstraintLayout) parent.findViewById(R.id.layoutDelete);
        closeButton = (TextView) root.findViewById(R.id.btnClose);

        messageText = (TextView) root.findViewById(R.id.message);
        titleText = (TextView) root.findViewById(R.id.titleMessage);

        deleteButton = (TextView) root.findViewById(R.id.btnDelete);
        noButton = (TextView) root.findViewById(R.id.btnNo);
        saveButton = (TextView) root.findViewById(R.id.btnSave);

        // Event
        root.setOnClickListener(new DeleteDismissListener(this));
        closeButton.setOnClickListener(new DeleteCloseListener(this));

        // One listener serves all three buttons, so it has to tell them apart, for example by the
        // clicked view's id.
        deleteButton.setOnClickListener(action);
        saveButton.setOnClickListener(action);
        noButton.setOnClickListener(action);
    }

    public void hide() {

        if (visible) {
            root.setVisibility(View.GONE);
            visible = false;
        }
    }

    public void show(String message) {
        if (!visible) {

            root.setVisibility(View.VISIBLE);
            // Only the delete button appears for this confirmation; save and no stay hidden even
            // if an earlier state showed them.
            saveButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            messageText.setText(message);
            titleText.setText("Delete?");
            deleteButton.setText("Delete");

            // Update
            visible = true;
        }
    }
}
