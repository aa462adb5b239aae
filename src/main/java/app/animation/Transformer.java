/*
 * Makes a single transform method act as a ViewModelFactory: create forwards its input unchanged.
 */
package app.animation;

public interface Transformer extends ParticipantListViewModel.ViewModelFactory {
    ParticipantListViewModel transform(ParticipantListHostParcel it);

    @Override
    public default ParticipantListViewModel create(ParticipantListHostParcel input) {
        return transform(input);
    }
}
