package com.draronor.allmodules.imagesavelib;

import android.content.DialogInterface;

/**
 * This class simply cancels a dialog when a button is clicked
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	
	final AlertDialogHelper owner;
	
	CancelClickListener(AlertDialogHelper owner) {
		this.owner = owner;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Cancel rather than dismiss so any cancel listener on the dialog runs, whichever button
		// was pressed.
		dialog.cancel();
	}
	
}
