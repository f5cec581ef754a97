package galrinia;

/**
 * Implemented by the fragment component; the screen has no fields to inject.
 */
public interface GalriNiaInjector {
    void inject();
}
