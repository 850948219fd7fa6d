/*
 * Dialog with a text field and a confirm button, used to edit the text of a StickerTextView.
 * Confirm copies the trimmed input into textTarget, dismisses the dialog and clears the field.
 * textTarget has to be set before confirm is pressed.
 */
package com.draronor.allmodules.dpstatusenglish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.draronor.ninjaphotosuit.vq1.R;

public  class TextEditDialog extends Dialog {

    public StickerTextView textTarget;
    Button confirmButton;
    EditText editText;

    public TextEditDialog (Context context)
    {
        super(context);

        initViews();
        // Prompt text shown until the user edits it.
        editText.setText("Double To Edit");
    }

    public void initViews()
    {

        setContentView(R.layout.dp_dialog);
        confirmButton = findViewById(R.id.setText_inStickerView);
        editText = findViewById(R.id.textEdit_update);
        // Asks for the soft keyboard to be shown whenever the dialog window has focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        confirmButton.setOnClickListener(new ConfirmClickListener());
    }

    /**
     * Only the View.OnClickListener side is registered, on the confirm button; the DialogInterface
     * method does nothing.
     */
    class ConfirmClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {

        }

        public void onClick(View v) {
            textTarget.setText(editText.getText().toString().trim());
            dismiss();
            // Cleared after dismissing, so the field starts empty the next time the dialog is
            // shown.
            editText.setText(null);
        }
    }
}
