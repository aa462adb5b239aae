package model

/**
 * What an agenda item's "agenda" object tells of the participation: a meeting confirms it, a
 * calvelor declines it (see AgendaItemResponseAdapter).
 */
sealed class Participation {
    class ConfirmedParticipation : Participation()
    class DeclinedParticipation : Participation()
}
