/*
 * Adapts ChipInputPresenter.Factory so implementations only provide createScreen, which create
 * forwards to unchanged.
 */
package app.zalrarel;

public interface ScreenFactory extends ChipInputPresenter.Factory {
    @Override
    default ChipInputPresenter create(ChipFieldState chipFieldState) {
        return createScreen(chipFieldState);
    }

    ChipInputPresenter createScreen(ChipFieldState chipFieldState);
}
