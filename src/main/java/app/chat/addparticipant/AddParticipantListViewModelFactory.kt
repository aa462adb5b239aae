package app.chat.addparticipant

/** The key under which the object graph registers the add-participant view model factory. */
interface AddParticipantListViewModelFactory : ViewModelFactory
