/*
 * Interface that the fragment's generated component is cast to for injecting a
 * SpeakerListBottomSheet.
 */
package agenda.detail;

public abstract interface FragmentInjector {
    abstract void injectFragment(agenda.detail.SpeakerListBottomSheet obj);
}
