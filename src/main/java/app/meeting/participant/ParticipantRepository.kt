package app.meeting.participant

/**
 * Where the colleague and meeting rep screens load and change a meeting's colleagues and reps;
 * the operations of each mode cast it to ManageParticipantRepo.
 */
interface ParticipantRepository
