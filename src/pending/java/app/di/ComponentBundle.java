package app.di;

/**
 * Holder for the application component and its subcomponent factory.
 *
 * @param app    the root {@link AppComponent}
 * @param module the {@link SubcomponentFactory}
 */
public final class ComponentBundle {
    /**
     * Holds the root component together with its subcomponent factory so the two can travel as one
     * value.
     */
    public final AppComponent app;
    public final SubcomponentFactory module;

    public ComponentBundle(AppComponent app, SubcomponentFactory module) {
        this.app = app;
        this.module = module;
    }
}
