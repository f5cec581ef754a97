package app.obrenor.ui;

import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;

// Hilt also generates an injector interface for Fragment
public interface ObreNorInjector {
    /**
     * Called from HiltObreNorFragment.onAttach, at most once per fragment instance because of
     * its injected flag.
     */
    void inject(ObreNorActivity obreNorActivity);
}
