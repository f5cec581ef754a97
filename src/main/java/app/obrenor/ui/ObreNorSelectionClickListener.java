/*
 * Plays the click sound, then passes the stored position to the onOptionSelect function of the
 * view model's current options state.
 */
package app.obrenor.ui;

import android.view.View;

import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;
import drawing.ui.SelectedToolOptionsPanelUIState;

/**
 * The position is fixed when the listener is built and passed unchanged to onOptionSelect.
 */
public final class ObreNorSelectionClickListener implements View.OnClickListener {

	public final ObreNorActivity activity;
	public final int position;


	public ObreNorSelectionClickListener(
			ObreNorActivity activity,
			int position
	) {
		this.activity = activity;
		this.position = position;
	}


	@Override
	public final void onClick(View view) {
		// The state is read when the click happens, so whichever onOptionSelect is current then
		// receives the position.
		activity.playButtonClickSound();
		((SelectedToolOptionsPanelUIState)
				activity.getObreNorViewModel().getSelectedToolOptionsStateFlow().getValue()
		).getOnOptionSelect().invoke(
				position
		);
	}

}
