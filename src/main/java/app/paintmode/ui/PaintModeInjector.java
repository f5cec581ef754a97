/*
 * Injection entry point that BaseHiltFragment casts its generated component to on first attach.
 */
package app.paintmode.ui;

import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;

public interface PaintModeInjector {
    void inject(PaintModeActivity fragment);
}
