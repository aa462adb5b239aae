package poll

/** The chat engine's place for the polls of the messages; the engine holds one per session. */
class PollManager
