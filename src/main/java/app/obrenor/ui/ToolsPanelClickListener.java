package app.obrenor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.paintmode.ui.ToolsSelectionAdapter;
import fireworks.ui.FireworksSelectionAdapter;
import obrenor.ToolSelectionPanelViewPagerAdapter;
import panel.PanelState;
import drawing.ui.SelectableOptionsItem;

/*
Custom click listener for unique behaviour after click
 */

public final class ToolsPanelClickListener implements View.OnClickListener {


	/**
	 * The adapterType decides how owner is cast. 0 requires a ToolSelectionPanelViewPagerAdapter, 1 a
	 * FireworksSelectionAdapter, 2 the draw mode's ToolsSelectionAdapter, and anything else the paint
	 * mode's ToolsSelectionAdapter, so a mismatch throws ClassCastException.
	 */
	public final int adapterType;
	public final RecyclerView.Adapter owner;
	public final PanelState uiState;
	public final int position;

	public ToolsPanelClickListener(
			RecyclerView.Adapter owner,
			PanelState uiState,
			int position,
			int adapterType
	) {
		this.adapterType = adapterType;
		this.owner = owner;
		this.uiState = uiState;
		this.position = position;
	}


	@Override
	public final void onClick(View view) {
		switch (adapterType) {
			case 0 -> {
				// Notify that item in list was clicked
				ToolSelectionPanelViewPagerAdapter adapter = (ToolSelectionPanelViewPagerAdapter) this.owner;

				// The adapter listener always runs before the item's own handler.
				adapter.listener.invoke();

				// The position was captured when the listener was built. It must still be inside
				// the current items, and that item must be a SelectableOptionsItem.
				SelectableOptionsItem item = (SelectableOptionsItem) uiState.getTools().get(position);

				Function0<Unit> onClick = item.getOnClick();
				// An item's handler is optional, and a null one is skipped.
				if (onClick != null) {
					onClick.invoke();
				}
			}
			case 1 -> {
				// The fireworks panel calls its click listener onAction.
				((FireworksSelectionAdapter) this.owner).getOnAction().invoke();

				Function0<Unit> onClick = ((SelectableOptionsItem) uiState.getTools().get(position)).getOnClick();
				if (onClick != null) {
					onClick.invoke();
				}
			}
			case 2 -> {
				// The draw mode's adapter: its tab sound first, then the item's own handler.
				app.drawing.ToolsSelectionAdapter adapter = (app.drawing.ToolsSelectionAdapter) this.owner;

				adapter.getPlayClickSound().invoke();

				SelectableOptionsItem item = (SelectableOptionsItem) uiState.getTools().get(position);

				Function0<Unit> onClick = item.getOnClick();
				if (onClick != null) {
					onClick.invoke();
				}
			}
			default -> {
				// Notify that item in list was clicked
				ToolsSelectionAdapter adapter = (ToolsSelectionAdapter) this.owner;

				adapter.listener.invoke();

				SelectableOptionsItem item = (SelectableOptionsItem) uiState.getTools().get(position);

				Function0<Unit> onClick = item.getOnClick();
				if (onClick != null) {
					onClick.invoke();
				}
			}
		}
	}

}
