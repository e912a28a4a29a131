/*
 * Reacts to a profile dialog click by starting a background load of the name typed into the input
 * field.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import de.cyvilor.pokedexscanner.MainActivity;

import tasks.DispatchTask;

public final class ProfileSubmitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText nameInput;

    public ProfileSubmitListener(MainActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.nameInput.getText().toString().trim();
        int length = name.length();
        int codePoint;
        // Only load a profile when the name contains at least one non-whitespace character
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = name.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                this.activity.statusText.setText("Profil wird geladen \u2026");
                // The trimmed name is passed on. An empty or all-whitespace name leaves the status
                // text unchanged and starts nothing.
                DispatchTask task = new DispatchTask(23, this.activity, name);
                this.activity.backgroundExecutor.execute(task);
                return;
            }
        }
    }
}
