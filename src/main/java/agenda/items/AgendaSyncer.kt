/*
 * Declares the sync contract, which adds nothing to ParticipationUpdater.
 */
package agenda.items

import app.agenda.ParticipationUpdater

interface AgendaSyncer : ParticipationUpdater
